/*
 * Shows a list of addresses fetched for the logged-in user's jdPin and lets the user pick one to
 * continue in MyInfoMapPickerActivity. onCreate binds the views, wires the back and create
 * buttons, reads the "main" intent flag and sets the title. initData then builds the adapter and
 * hands it, with a request, to ListViewManager, which runs the fetch. The adapter's parse turns
 * the JSON response into MyInfoJDAddressData, and getListFromData pulls its items out.
 * updateItemView stores each item in its row's ViewHolder so onItemClick can read it back. Two
 * event handlers finish the screen when an address is saved or a destroy event arrives.
 */
package main.address.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import core.myinfo.util.AddressSavedEvent;
import core.myinfo.util.DestoryActivityEvent;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.MyInfoJDAddressData;
import jd.MyInfoJDAddressItem;
import jd.app.BaseActivity;
import jd.app.Router;
import jd.net.ServiceProtocol;
import jd.ui.listView.ListViewManager;
import jd.ui.listView.PDJListViewAdapter;
import jd.ui.view.ProgressBarHelper;

import main.address.util.EditAddressUtil;

public class MyInfoJDAddressActivity extends BaseActivity {
    private TextView mTxtTopTitle;
    private Button mBtnOk, mBtnCreateAddress;
    private ImageButton mBtnBack;
    private ListView mListView;
    private TextView mTxtEmptyHint;

    private ListViewManager pullNextListManager;
    private PDJListViewAdapter pdjDownloadListAdapter;


    /**
     * Handed to EditAddressUtil.goToCreateAddress when the create button is pressed. initData
     * clears it before each load, and this class itself never adds items to it.
     */
    private List<MyInfoJDAddressItem> mAllList = new ArrayList<MyInfoJDAddressItem>();

    /**
     * Read from the boolean extra "main", which defaults to false. When true, picking an address
     * also finishes this screen after the map picker is opened.
     */
    private boolean mIsFromMainFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_jd_address_home);
        // Views must be found before listeners are attached and texts are set, or registViewEvent
        // and initViews would dereference null fields.
        findViews();
        registViewEvent();
        getIntentData();
        initViews();
        initData();
    }

    private void getIntentData() {
        mIsFromMainFragment = getIntent().getBooleanExtra("main", false);
    }

    public void findViews() {
        mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
        mBtnOk = (Button) findViewById(R.id.btn_top_bar_right);
        mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);
        mListView = (ListView) findViewById(R.id.list_myinfo_jd_address);
        mTxtEmptyHint = (TextView)findViewById(R.id.txt_myinfo_manage_empty_hint);
        mBtnCreateAddress = (Button)findViewById(R.id.btn_myinfo_create_address);
    }

    private void registViewEvent() {
        mBtnBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackBtnClick();
            }
        });
        mBtnCreateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressUtil.goToCreateAddress(mContext,mAllList);
            }
        });
    }

    private void initData() {
        if (mAllList != null) {
            mAllList.clear();
        }
        // Shows a progress bar on the list while the request runs.
        ProgressBarHelper.addProgressBar(mListView);
        pdjDownloadListAdapter = creatAdapter();
        pullNextListManager = new ListViewManager(pdjDownloadListAdapter, mListView, mContext);
        // The request is built from the logged-in user's jdPin; getLoginUser() is dereferenced
        // directly, so a user must be logged in when this screen opens.
        RequestEntity requestEntity = ServiceProtocol.getJdAddress(LoginHelper.getInstance().getLoginUser().jdPin);
        pullNextListManager.setReqesut(requestEntity);
        pullNextListManager.start();
        pullNextListManager.setOnUpdateViewListener(new ListViewManager.OnUpdateDataListener() {
            @Override
            public void onstart() {

            }

            @Override
            public void onFailed(String url) {

            }

            @Override
            public void onComplete(List lDatas, int totleSize, String url) {
                // The empty hint shows only for a non-null list of size 0. A list of 3 items or a
                // null list both take the else branch and hide it; INVISIBLE keeps its layout
                // space.
                if (lDatas!=null&&lDatas.size()==0) {
                   mTxtEmptyHint.setVisibility(View.VISIBLE);
                }else{
                    mTxtEmptyHint.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public PDJListViewAdapter creatAdapter() {
        // The first argument is this activity's toString(), a per-instance string; the other two
        // arguments are null.
        PDJListViewAdapter pdjDownloadListAdapter = new PDJListViewAdapter<MyInfoJDAddressData, MyInfoJDAddressItem>(this.toString(), null, null) {
            @Override
            public View creatItemView(int position, ViewGroup rootView) {
                // Inflating with a null parent means the row's root layout params from XML are not
                // applied against a parent here.
                final View v = LayoutInflater.from(mContext).inflate(R.layout.myinfo_jd_address_item, null, false);
                ViewHolder holder = new ViewHolder();
                holder.findViews(v);
                // The holder is kept as the view's tag so updateItemView and onItemClick can get
                // the row's TextViews and item without calling findViewById again.
                v.setTag(holder);
                return v;
            }


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewHolder holder = (ViewHolder) view.getTag();
                MyInfoJDAddressItem dataItem = holder.dataItem;
                // Only items that are open and have a non-empty full address go on to the picker.
                // An open item with an empty address, a closed item, or a row with no stored item
                // shows the toast instead.
                if (dataItem != null && dataItem.getOpen() && !TextUtils.isEmpty(dataItem.getFullAddress())) {
                    // The chosen item is passed serialized under "mappicker", with the "flag" and
                    // "isnew" booleans both set to true for the picker to read.
                    Bundle extra = new Bundle();
                    extra.putSerializable("mappicker", dataItem);
                    extra.putBoolean("flag", true);
                    extra.putBoolean("isnew", true);
                    Router.getInstance().open(MyInfoMapPickerActivity.class, MyInfoJDAddressActivity.this, extra);
                    if (mIsFromMainFragment) {
                        // Finishing here means pressing back from the picker does not return to
                        // this list.
                        closeActivity();
                    }
                } else {
                    ShowTools.toast("该地址未开通服务！");
                }
            }

            @Override
            public MyInfoJDAddressData parse(String result) {
                Gson gson = new Gson();
                MyInfoJDAddressData entity = null;
                // A null or unparsable response gives null, which the list manager reports as a
                // failure.
                try {
                    if (result != null)
                        entity = gson.fromJson(result, MyInfoJDAddressData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return entity;
            }

            @Override
            public List getListFromData(MyInfoJDAddressData result) {
                List<MyInfoJDAddressItem> list = new ArrayList<MyInfoJDAddressItem>();
                // Returns a new empty list when the data, its result or the result's contents are
                // missing. Otherwise it returns the list that getResult() gives.
                if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                    list = result.getResult();
                }
                return list;
            }

            @Override
            public void updateItemView(MyInfoJDAddressItem myInfoJDAddressItem, View itemView, ViewGroup parentView, int index) {
                final ViewHolder viewHolder = (ViewHolder) itemView.getTag();
                MyInfoJDAddressItem dataItem = myInfoJDAddressItem;
                // For a null item, the row keeps whatever texts and dataItem it held before.
                if (dataItem != null) {
                    viewHolder.mTxtName.setText(dataItem.getName());
                    viewHolder.mTxtMobile.setText(dataItem.getMobile());
                    viewHolder.mTxtAddress.setText(dataItem.getFullAddress());
                    // onItemClick reads this field. Without it, a click would see null and show
                    // the toast.
                    viewHolder.dataItem = dataItem;
                }
            }

            class ViewHolder {
                MyInfoJDAddressItem dataItem;
                public TextView mTxtName, mTxtMobile, mTxtAddress;

                public void findViews(View v) {
                    // For a null view the three TextView fields stay null.
                    if (v != null) {
                        mTxtName = (TextView) v.findViewById(R.id.txt_jd_add_name);
                        mTxtMobile = (TextView) v.findViewById(R.id.txt_jd_add_mobile);
                        mTxtAddress = (TextView) v.findViewById(R.id.txt_jd_add_detail);
                    }
                }
            }
        };
        return pdjDownloadListAdapter;
    }


    private void initViews() {
        mTxtTopTitle.setText("京东收货地址");
        // The right top-bar button is hidden but still takes up space.
        mBtnOk.setVisibility(View.INVISIBLE);
    }

    private void onBackBtnClick() {
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * A main-thread event handler, named by the event-bus convention. A DestoryActivityEvent
     * closes this screen.
     */
    public void onEventMainThread(DestoryActivityEvent e) {
        finish();
    }

    /**
     * Once an address is saved, this picker screen is no longer needed and finishes.
     */
    public void onEventMainThread(AddressSavedEvent event) {
        finish();
    }
}
