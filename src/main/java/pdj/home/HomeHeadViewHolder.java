/*
 * Builds the home list header: it inflates the header layout, injects its views, sets up the
 * banner pager so a tapped banner opens its activity URL in a web page, and creates the restaurant
 * floor holder. getStroreByConditionSend posts a store lookup only when a shipping address is set.
 * On a parsed reply it reveals the menu and restarts the banner and the floor holder. Reply or
 * error, it then closes the progress bar and clears isloading. The menu click handlers check
 * isloading first, and clear() returns the header to the loading state so clicks wait for the next
 * reply.
 */
package pdj.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.ShowTools;
import com.weltetia.pdj.view.ProgressBarHelper;
import com.weltetia.pdj.web.WebHelper;

import java.lang.reflect.Method;

import pdj.csdj.model.GetStroreByConditionData;
import pdj.myinfo.MyInfoHelper;
import pdj.view.autviewpager.agent.LunbotuItem;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import pdj.view.autviewpager.agent.PDJAutoViewPager;

public class HomeHeadViewHolder {

    @InjectView
    View homeFloorMenu, msdjFloor;
    @InjectView
    TextView shoplistTitle;
    /**
     * Starts true and is set false only when a store reply or error arrives; clear() sets it back,
     * so the first two menu clicks show a wait toast until then.
     */
    public boolean isloading = true;
    Activity activity;
    View view;
    /**
     * Parsed store lookup reply: null until a reply parses, and reset to null by clear().
     */
    GetStroreByConditionData getStroreByConditionData;
    HomeMsdjFloorHolder homeMsdjFloorHolder;
    public HomeHeadViewHolder(final Activity activity, HomeFragment homeFragment,ListView listView) {
        this.activity = activity;
        this.homeFragment = homeFragment;
        view = LayoutInflater.from(activity).inflate(R.layout.pdj_home_fragment_grid_header, null,
                false);
        // Must run before the lines below, which use the injected autoViewPager, homeFloorMenu,
        // msdjFloor and shoplistTitle.
        Injector.injectInto(this, view);
        autoViewPager.init(activity.toString(),ServiceProtocol.getHomeBannaerUrl());
        autoViewPager.setLBTItemClickListener(new OnLBTItemClickListener() {
            @Override
            public void onItemClick(View parent, int position, long id,
                                    Object dataObj) {
                // Banner items without data are ignored; otherwise the data is cast to LunbotuItem
                // for its activity URL.
                if (dataObj != null) {
                    LunbotuItem l = (LunbotuItem) dataObj;
                    WebHelper.openMyWeb(activity, l.getActivityUrl());
                }
            }
        });
        // Hidden until a store reply parses in getStroreByConditionSend.
        homeFloorMenu.setVisibility(View.INVISIBLE);
        homeMsdjFloorHolder = new HomeMsdjFloorHolder(msdjFloor,activity,homeFragment);
        hiddeShoplistTitle();
        this.listView = listView;
    }

    HomeFragment homeFragment;
    @OnClick(after = "pointHomeHeadview", id = R.id.home_fragment_grid_header_csdj)
    public void csdjOnClick(View view){
        if(isloading) {
            ShowTools.toast("正在获取数据请稍后");
            return;
        }
        // Routes only when the result list is non-empty and csinfo is present, passing csinfo's
        // storeId as "storeId"; any other case, including a failed parse, shows the no-store
        // toast.
        if(getStroreByConditionData!=null&&getStroreByConditionData.getResult()!=null&&getStroreByConditionData.getResult().size()!=0&&getStroreByConditionData.getCsinfo()!=null){
            Bundle bundle = new Bundle();
            bundle.putCharSequence("storeId",getStroreByConditionData.getCsinfo().getStoreId());
            Router.getInstance().open("csdj/balance",activity,bundle);
        }else{
            ShowTools.toast("您的位置没有超市门店");
        }
    }

    @OnClick(after = "pointHomeHeadview", id = R.id.home_fragment_grid_header_bjps)
    public void msdjOnClick(View view){
        if(isloading) {
            ShowTools.toast("正在获取数据请稍后");
            return;
        }
        // Needs no parsed data, only a finished request.
        Router.getInstance().open("msdj/ct_list");
    }

    @OnClick(after = "pointHomeHeadview", id = R.id.home_fragment_grid_header_sxdj)
    public void itemTabLinearLayout0OnClick(View view){
        // Shows its toast even while loading.
        ShowTools.toast("敬请期待");
    }

    /**
     * Called after each click handler of the header.
     */
    public void pointHomeHeadview(Method method, View view) {
        // Logs the handler name, e.g. "pointHomeHeadview[csdjOnClick]".
        L.d("pointHomeHeadview[" + method.getName() + "]");
    }

    /**
     * handleStatus 常量
     */
    private static final int DATA_ERROR = 1;

    @InjectView
    public PDJAutoViewPager autoViewPager;

    private  ListView listView;
    /**
     * Hides the menu, restaurant floor, list and banner. closeProgress re-shows only the banner;
     * the menu returns only on a parsed reply.
     */
    public void showProgress() {
        ProgressBarHelper.addProgressBarInThread(listView);
        homeFloorMenu.setVisibility(View.INVISIBLE);
        msdjFloor.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        autoViewPager.setVisibility(View.INVISIBLE);
    }
    public void closeProgress() {
        ProgressBarHelper.removeProgressBarInThread(listView);
        autoViewPager.setVisibility(View.VISIBLE);
    }
    public void clear(){
        isloading = true;
        getStroreByConditionData = null;
    }

    public View getView() {
        return view;
    }
    public void restart() {
         getStroreByConditionSend();
    }

    public void getStroreByConditionSend() {
        // With no shipping address nothing is sent, so isloading and the progress bar are left as
        // they are.
        if(MyInfoHelper.getMyInfoShippingAddress()!=null){
            RequestEntity requestEntity = ServiceProtocol.getStroreIdInCoordinatorAndType();
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Gson gson = new Gson();
                    try {
                        // A parse failure is printed and skips the assignment, so the field keeps
                        // its old value, which is null after clear().
                        getStroreByConditionData= gson.fromJson(response, GetStroreByConditionData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (getStroreByConditionData != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                homeFloorMenu.setVisibility(View.VISIBLE);
                            }
                        });
                        autoViewPager.init(activity.toString(),ServiceProtocol.getHomeBannaerUrl());
                        autoViewPager.restart();
                        homeMsdjFloorHolder.restart();
                    }
                    // Runs whether or not the reply parsed, so clicks are allowed again even when
                    // getStroreByConditionData stayed null.
                    closeProgress();
                    isloading = false;

                }

            };
            Response.ErrorListener errorListener = new PdjErrorLisenter(this) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    Log.i("SxdjBalanceActivity", error.toString());
                    // Cleared before the UI-thread step below, which closes the progress bar and
                    // reports DATA_ERROR to the fragment.
                    isloading = false;
                    activity.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {

                            closeProgress();
                            homeFragment.handleStatus(DATA_ERROR);
                        }
                    });
                }
            };
            // POSTs the protocol's URL and params; the reply or error reaches the listeners above.
            MyStringRequest request = new MyStringRequest(com.android.volley.Request.Method.POST, requestEntity.url,
                    requestEntity.getParams(), listener, errorListener);
            RequestManager.addRequest(request, activity);
        }
    }

    /**
     * Also called from the constructor, so the title starts GONE until showShoplistTitle.
     */
    public void hiddeShoplistTitle() {
        shoplistTitle.setVisibility(View.GONE);
    }

    public void showShoplistTitle() {
        shoplistTitle.setVisibility(View.VISIBLE);
    }
}
