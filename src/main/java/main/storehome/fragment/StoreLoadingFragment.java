/*
 * Shows a cart animation while fetching store info, then hands the result to the store home screen
 * through the event bus. onCreateView reads the fragment arguments, binds the views, wires the
 * back button and starts the first request. fillInitData sends the request; on success it packs
 * the arguments, the raw response and derived display flags into a Bundle and posts a
 * "StoreLoadingFinish" StoreHomeEvent. A non-zero code, a parse exception or a network error
 * instead stops the animation and shows an error bar whose retry action calls fillInitData again.
 * The back button and a matching "StoreBack" event both post "StoreFinish".
 */
package main.storehome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.EventBusManager;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.app.BaseFragment;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.ErroBarHelper;

import main.csdj.model.storehome.StoreInfoData;
import main.storehome.data.StoreHomeEvent;
import main.storehome.utils.StoreAnimationPlayer;

public class StoreLoadingFragment extends BaseFragment {
    private View mView;
    private View mBack;
    private ViewGroup mLayoutAniBg;
    private ImageView mImgCartAnimation;
    private StoreAnimationPlayer player;
    private String storeId ;
    private String activityId ;
    private String orgCode ;
    private String skuId ;
    private String promotionType ;
    private int type;
    private boolean addcart;
    /**
     * Retry action given to every error bar; it reruns fillInitData, which removes the bar,
     * restarts the animation and sends a fresh request.
     */
    private Runnable failRunalbeForStore;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_store_home_loading, container,
                false);
        // Order matters: fillInitData needs the arguments read by initData and the views bound by
        // initView, so it runs last.
        initData();
        initView(view);
        initEvent();
        fillInitData();
        return view;
    }

    private void initData() {
        // Assumes arguments were set; a missing Bundle makes these reads throw
        // NullPointerException, while missing keys give null strings, type 0 and addcart false.
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        orgCode = bundle.getString("orgCode");
        skuId = bundle.getString("skuId");
        promotionType = bundle.getString("promotionType");
        activityId = bundle.getString("activityId");
        type = bundle.getInt("type");
        addcart = bundle.getBoolean("addcart");
        failRunalbeForStore = new Runnable() {
            @Override
            public void run() {
                fillInitData();
            }
        };
        // One player per created view, reused by every retry so start and stop act on the same
        // instance.
        player = new StoreAnimationPlayer(mContext);
    }

    private void initView(View view) {
        mView = view.findViewById(R.id.view_store_bg);
        mImgCartAnimation = (ImageView) view.findViewById(R.id.img_store_cart_animation);
        mLayoutAniBg = (ViewGroup) view.findViewById(R.id.layout_store_home_ani_back);
        mBack = view.findViewById(R.id.iv_store_back);
    }

    private void startCartAnimation() {
        player.startCartAnimation(mImgCartAnimation);
    }

    private void stopCartAnimation(boolean delay) {
        player.stopCartAnimation();


    }
    private void initEvent() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment does not close itself; it posts "StoreFinish" with mContext as the
                // event context and leaves closing to whoever handles that event.
                EventBusManager.getInstance().post(new StoreHomeEvent("StoreFinish", mContext));
            }
        });
    }
    private void fillInitData() {
        // Clears the error bar of a previous failed attempt so a retry starts from a clean
        // animation area.
        ErroBarHelper.removeErroBar(mLayoutAniBg);
        startCartAnimation();
        RequestEntity requestParamForList =
                ServiceProtocol.getStoreInfo(storeId, skuId, promotionType, activityId);
        JDListener<String> stringJDListener = new JDListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    StoreInfoData storeInfoData = gson.fromJson(response, StoreInfoData.class);
                    // Only code "0" counts as success; any other code shows the server's msg in
                    // the error bar with the retry action.
                    if("0".equals(storeInfoData.getCode())){
                        Bundle bundle = new Bundle();
                        // The server's orgCode fills in only when the arguments had none, e.g. an
                        // empty argument and a store orgCode "x" sends "x"; a non-empty argument
                        // always wins.
                        if((TextUtils.isEmpty(orgCode)) &&(storeInfoData.getResult() != null && storeInfoData.getResult().getStoreInfo() != null)){
                            orgCode = storeInfoData.getResult().getStoreInfo().getOrgCode();
                        }
                        bundle.putString("storeId",storeId);
                        bundle.putString("orgCode",orgCode);
                        bundle.putString("skuId",skuId);
                        bundle.putString("promotionType",promotionType);
                        bundle.putString("activityId",activityId);
                        // The raw JSON string, not the parsed object, is forwarded under
                        // storeInfo.
                        bundle.putString("storeInfo",response);
                        bundle.putInt("type",type);
                        bundle.putBoolean("addcart",addcart);
                        String showType = (storeInfoData.getResult() != null && storeInfoData.getResult().getStoreInfo() != null)
                                ? storeInfoData.getResult().getStoreInfo().getShowType() : null;
                        // showType "1", "2" or "3" maps to "small"; anything else, including null,
                        // empty or missing store info, maps to "big".
                        if(!TextUtils.isEmpty(showType) && ("1".equals(showType) || "2".equals(showType) || "3".equals(showType))){
                            bundle.putString("showType","small");
                        }else{
                            bundle.putString("showType","big");
                        }
                        // displayType "1" gives loadingType "single"; any other value or a null
                        // result gives "double".
                        if(storeInfoData.getResult() != null && storeInfoData.getResult().getDisplayType() != null && "1".equals(storeInfoData.getResult().getDisplayType())){
                            bundle.putString("loadingType","single");
                        }else{
                            bundle.putString("loadingType","double");
                        }

                        stopCartAnimation(true);
                        EventBusManager.getInstance().post(new StoreHomeEvent("StoreLoadingFinish", bundle));

                    }else {
                        stopCartAnimation(false);
                        ErroBarHelper.addErroBar(mLayoutAniBg,storeInfoData.getMsg(),failRunalbeForStore);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    stopCartAnimation(false);
                    ErroBarHelper.addErroBar(mLayoutAniBg,ErroBarHelper.ERRO_TYPE_PARSE_NAME,failRunalbeForStore);
                }
            }
        };
        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int errorCodeNum) {
                // Network failures always show the generic network error bar; the error text and
                // code number are not shown.
                stopCartAnimation(false);
                ErroBarHelper.addErroBar(mLayoutAniBg, ErroBarHelper.ERRO_TYPE_NET_INTERNET, failRunalbeForStore);
            }
        };
        JDStringRequest stringRequest = new JDStringRequest(requestParamForList, stringJDListener, errorListener);
        // this.toString() is the request tag, tying the request to this fragment instance.
        PDJRequestManager.addRequest(stringRequest, this.toString());
    }

    /**
     * Event-bus callback: only a "StoreBack" whose context is the same object as mContext becomes
     * "StoreFinish", so back events from other screens are ignored.
     */
    public void onEvent(StoreHomeEvent event) {
        if (event != null) {
            if ("StoreBack".equals(event.getAction())
                    && mContext == event.getContext()) {
                EventBusManager.getInstance().post(new StoreHomeEvent
                        ("StoreFinish", mContext));
            }

        }
    }

}
