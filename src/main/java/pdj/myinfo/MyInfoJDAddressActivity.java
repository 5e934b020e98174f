/*
 * Shows the address list fetched for the current user's pin and lets the user pass one address on
 * to the map picker route. onCreate sets the layout, injects the views, builds the adapter over
 * mAllList in initViews and then starts the fetch in initData. The fetch runs on a background
 * thread, and every change to mAllList and to the views is posted back with runOnUiThread. Any
 * failure, network or parsing, replaces the progress bar with an error bar whose retry action
 * reruns initData from the start.
 */
package pdj.myinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.http.rest.HttpResponseHandler;
import cn.salesuite.saf.http.rest.RestClient;
import cn.salesuite.saf.http.rest.RestException;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;
import cn.salesuite.saf.log.L;
import cn.salesuite.saf.route.Router;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseActivity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.view.ErroBarHelper;
import com.weltetia.pdj.view.ProgressBarHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import pdj.login.LoginUtil;
import pdj.login.data.LoginUser;
import pdj.myinfo.adapter.MyInfoJDAddressAdapter;
import pdj.myinfo.data.MyInfoJDAddressData;
import pdj.myinfo.data.MyInfoJDAddressItem;
import pdj.myinfo.util.MyInfoUtil;

public class MyInfoJDAddressActivity extends BaseActivity {

    private MyInfoJDAddressAdapter mAdapter;

    @InjectView(id = R.id.btn_top_bar_left)
    private ImageButton mBtnBack;

    @InjectView(id = R.id.btn_top_bar_right)
    private Button mBtnOk;

    @InjectView(id = R.id.txtLeftTitle)
    private TextView mTxtTopTitle;

    @InjectView(id = R.id.list_myinfo_jd_address)
    private ListView mListView;

    @InjectView(id = R.id.txt_myinfo_manage_empty_hint)
    private TextView mTxtEmptyHint;

    /**
     * List handed to the adapter in initViews; cleared at the start of each fetch and appended to
     * only on the UI thread.
     */
    private List<MyInfoJDAddressItem> mAllList = new ArrayList<MyInfoJDAddressItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_jd_address_home);
        // Views must be injected before initViews touches them, and initViews must run before
        // initData so mAdapter exists when the fetch result arrives.
        Injector.injectInto(this);

        initViews();

        initData();
    }

    /**
     * Each call, including a retry from the error bar, clears the list first, so a repeated fetch
     * does not append duplicates.
     */
    private void initData() {
        if (mAllList != null) {
            mAllList.clear();
        }

        ProgressBarHelper.addProgressBar(mListView);

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Only pin is filled, so the request body is the JSON of a LoginUser that carries
                // the current pin and default values in its other fields.
                LoginUser loginUser = new LoginUser();
                loginUser.pin = LoginUtil.getWJLoginHelper().getPin();
                String loginUserString = JSON.toJSONString(loginUser);
                try {
                    // Encoded because the JSON travels in the body query parameter; if encoding
                    // throws, the raw JSON is sent as it is.
                    loginUserString = URLEncoder.encode(loginUserString, "utf-8");
                } catch (UnsupportedEncodingException e1) {

                    e1.printStackTrace();
                }

                // The service is chosen by the functionId query parameter and receives the encoded
                // JSON as body; no other parameters are added.
                RestClient.get(ServiceProtocol.BASE_URL +
                                "?functionId=addresspdj/getJDAddressList" + "&body=" + loginUserString,
                        new HttpResponseHandler() {

                            @Override
                            public void onSuccess(String content) {
                                L.d("onSuccess[" + content + "]");
                                Gson gson = new Gson();
                                try {
                                    MyInfoJDAddressData resultData =
                                            gson.fromJson(content, MyInfoJDAddressData.class);
                                    // A reply with no result list, or malformed JSON, throws here
                                    // or in the loop and is handled by the catch below the same
                                    // way as a network failure.
                                    final List<MyInfoJDAddressItem> fetched = resultData.getResult();
                                    for (MyInfoJDAddressItem address : fetched) {
                                        // Every fetched item gets the same fixed label in its
                                        // email field before the items reach the list.
                                        address.setEmail("京东地址");
                                    }

                                    //将获取结果放在UI线程回显
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // The append and the adapter notification happen
                                            // together on the UI thread, so the list never changes
                                            // without the adapter being told.
                                            mAllList.addAll(fetched);
                                            mAdapter.notifyDataSetChanged();
                                            ProgressBarHelper.removeProgressBar(mListView);
                                            // An empty result shows the empty hint and a non-empty
                                            // one hides it, which matters when a retry follows an
                                            // earlier empty result.
                                            if (mAllList != null && mAllList.size() == 0) {
                                                mTxtEmptyHint.setVisibility(View.VISIBLE);
                                            } else {
                                                mTxtEmptyHint.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    L.e(e.toString());
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            ProgressBarHelper.removeProgressBar(mListView);
                                            // The retry action calls initData, which clears the
                                            // list and adds a fresh progress bar before fetching
                                            // again.
                                            ErroBarHelper.addErroBar(mListView, "请检查您的网络连接", new Runnable() {

                                                @Override
                                                public void run() {
                                                    initData();
                                                }
                                            });
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onFail(RestException e) {
                                // Same recovery as a parse failure, with the view work posted
                                // through runOnUiThread as in the success path.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        ProgressBarHelper.removeProgressBar(mListView);
                                        ErroBarHelper.addErroBar(mListView, "请检查您的网络连接", new Runnable() {

                                            @Override
                                            public void run() {
                                                initData();
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        }).start();

    }

    private void initViews() {
        mTxtTopTitle.setText("京东收货地址");
        mBtnOk.setVisibility(View.INVISIBLE);

        mAdapter =
                new MyInfoJDAddressAdapter(mContext, eventBus,
                        mAllList, R.layout.myinfo_jd_address_item);
        mListView.setAdapter(mAdapter);

        // A tap opens the map picker only when MyInfoUtil.hasPdjService accepts the item's full
        // address; otherwise the tap does nothing here.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
                                    long id) {
                MyInfoJDAddressItem item = mAllList.get(position);
                if (MyInfoUtil.hasPdjService(mContext, item.getFullAddress())) {
                    Bundle bundle = new Bundle();
                    // The item is passed as a Serializable under mappicker with flag set to true,
                    // and the activity finishes right after the route is opened.
                    bundle.putSerializable("mappicker", mAllList.get(position));
                    bundle.putBoolean("flag", true);
                    Router.getInstance().open("myinfo/mappicker/flag", mContext, bundle);
                    closeActivity();
                }
            };
        });
    }

    /**
     * The before attribute names pointMyInfo, to be run ahead of this handler, which only finishes
     * the activity.
     */
    @OnClick(before = "pointMyInfo", id = R.id.btn_top_bar_left)
    private void onBackBtnClick() {
        closeActivity();
    }

    /**
     * Single exit used by both the back button and a successful item tap.
     */
    private void closeActivity() {
        finish();
    }

}
