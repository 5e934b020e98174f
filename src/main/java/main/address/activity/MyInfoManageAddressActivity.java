/*
 * Lists the user's saved shipping addresses, lets the user delete one, and opens screens to create
 * an address or import one through MyInfoJDAddressActivity. onCreate binds the views, wires the
 * buttons and builds the adapter over mAllList. Each onStart reloads the list through
 * MyInfoUtil.getAllAddress, which refills mAllList in place and then refreshes the adapter and
 * empty-state views on the UI thread. A successful delete runs the same reload. An
 * UpdateAddressEvent closes the screen through the same path as the back button.
 */
package main.address.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoAddressResult;
import jd.MyInfoHelper;
import jd.MyInfoShippingAddress;
import jd.MyInfoUtil;
import jd.app.BaseActivity;
import jd.app.JDApplication;
import jd.app.Router;
import jd.point.DataPointUtils;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.ProgressBarHelper;
import jd.utils.OnBackListener;

import main.address.adapter.MyInfoAddressAdapter;
import main.address.callback.IAddressHandleCallback;
import main.address.util.EditAddressUtil;

public class MyInfoManageAddressActivity extends BaseActivity {
    public static final int MAX_AMOUNT_ADDRESS = 20;
    private View root;
    private ListView mListAddress;
    private ImageButton mBtnBack;
    private TextView mTxtTopTitle, mTxtGetJDAddress;
    private View mFooterView;
    private Button mBtnAddAddredd, mBtnCreateAddress;
    private LinearLayout mLayoutEmptyHint;
    private TextView mTxtAddAddress;
    private TextView mTxtLabel;
    private MyInfoAddressAdapter mAdapter;
    /**
     * The same list object is handed to mAdapter. initData refills it in place with clear and add
     * before notifyDataSetChanged, rather than assigning a new list.
     */
    private List<MyInfoShippingAddress> mAllList = new ArrayList<MyInfoShippingAddress>();

    /**
     * Lets the adapter report an item index. The address at that index is deleted at once, with no
     * confirmation dialog, unlike a long-press.
     */
    private OnAddressItemClickListener mAddressListener = new OnAddressItemClickListener() {
        @Override
        public void onClick(int itemIndex) {
            deleteAddress(itemIndex);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfo_manage_address_home);
        // Views are found first because registViewEvent and initViews both dereference the view
        // fields.
        findViews();
        registViewEvent();
        initViews();
    }

    private void findViews() {
        root = findViewById(R.id.root);
        mListAddress = (ListView) findViewById(R.id.list_manage_address);
        mBtnAddAddredd = (Button) findViewById(R.id.btn_top_bar_right);
        mBtnBack = (ImageButton) findViewById(R.id.btn_top_bar_left);
        mTxtTopTitle = (TextView) findViewById(R.id.txtLeftTitle);
        mTxtGetJDAddress = (TextView) findViewById(R.id.txt_manage_get_jd_address);
        mLayoutEmptyHint = (LinearLayout) findViewById(R.id.layout_myinfo_manage_empty_hint);
        mTxtAddAddress = (TextView) findViewById(R.id.txt_manage_add_address);
        mBtnCreateAddress = (Button) findViewById(R.id.btn_myinfo_create_address);
        mTxtLabel = (TextView) findViewById(R.id.txt_manage_add_label);
    }

    private void initViews() {
        mTxtTopTitle.setText(getResources().getString(R.string.myinfo_address_title_manage_address));
        // The adapter gets the event bus from BaseActivity, the shared list, the row layout, the
        // delete listener and the ListView itself.
        mAdapter = new MyInfoAddressAdapter(this, eventBus, mAllList,
                R.layout.myinfo_manage_address_item, mAddressListener, mListAddress);
        addFooter();
        mListAddress.setAdapter(mAdapter);
        mListAddress.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are forwarded to the adapter with the row position.
                mAdapter.onListItemClick(position);
            }
        });

        mListAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int itemIndex, long id) {
                // A long-press asks for confirmation. Only the second (confirm) button deletes;
                // the first button closes the dialog without doing anything.
                JDDJDialogFactory.createDialog(MyInfoManageAddressActivity.this)
                        .setTitle("提示")
                        .setMsg("确定删除该地址？")
                        .setSecondOnClickListener("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAddress(itemIndex);
                            }
                        }).setFirstOnClickListener("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 不做任何事情
                    }
                }).show();
                // Returning true consumes the long-press, so the ordinary item click does not also
                // fire.
                return true;
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded on every start, so it is fresh when the user returns from the
        // create or import screens.
        if (MyInfoHelper.getMyInfoShippingAddress() != null) {
            initData();
        } else {
            initData();
        }
    }

    /**
     * Fetches the last-used address, then loads the full list on success. If the failure type is
     * CODE_IS_NEED_RELOGIN, it forces a re-login with the failure message. Any other failure shows
     * a network error bar whose retry calls this method again. The progress bar is removed on both
     * failure paths.
     */
    private void initDataByLastUsedData() {
        ProgressBarHelper.addProgressBar(mListAddress);
        MyInfoHelper.requestLastUsedAddressData(new OnBackListener<MyInfoShippingAddress, String>() {
            @Override
            public void onSuccess(MyInfoShippingAddress data) {
                initData();
            }

            @Override
            public void onFailed(String failuredMsg, int failedType) {
                if (failedType == MyInfoHelper.CODE_IS_NEED_RELOGIN) {
                    LoginHelper.getInstance().forceReLogin(JDApplication.getInstance(), new LoginHelper.OnLoginListener() {
                        @Override
                        public void onSucess(LoginUser mLoginUser) {


                        }

                        @Override
                        public void onFailed() {

                        }
                    }, failuredMsg);
                } else {
                    ErroBarHelper.addErroBar(mListAddress, "请检查您的网络连接", new Runnable() {
                        @Override
                        public void run() {
                            initDataByLastUsedData();
                        }
                    });
                }
                ProgressBarHelper.removeProgressBar(mListAddress);
            }
        }, this.toString());
    }

    /**
     * On success with a non-null entity, the list contents are replaced and the UI is refreshed. A
     * null entity changes neither the list nor the progress bar.
     */
    private void initData() {
        ProgressBarHelper.addProgressBar(mListAddress);
        MyInfoUtil.getAllAddress(mContext, new MyInfoUtil.OnGetAllAddressCompletedListener() {
            @Override
            public void onSuccess(MyInfoAddressResult entity) {
                if (entity != null) {
                    if (mAllList != null) {
                        mAllList.clear();
                    }
                    // getResult() is iterated directly, so it has to be non-null whenever the
                    // entity is.
                    for (MyInfoShippingAddress data : entity.getResult()) {
                        mAllList.add(data);
                    }
                    // The list is changed first, and the view updates are then posted to the UI
                    // thread because they touch widgets.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                            // 移除进度条
                            ProgressBarHelper.removeProgressBar(mListAddress);
                            // With 0 addresses, showEmptyHint is true: the empty hint shows and
                            // the label is gone. With 3 addresses, the hint is hidden and the
                            // label shows. The create button is visible either way.
                            boolean showEmptyHint = mAllList != null && mAllList.isEmpty();
                            handleUiByAddressCount(showEmptyHint);
                        }
                    });
                }
            }

            @Override
            public void onFailed() {
                // Uses the in-thread removal here, while the success path removes the bar inside
                // runOnUiThread.
                ProgressBarHelper.removeProgressBarInThread(mListAddress);
                handleUiNoConnection();
                ErroBarHelper.addErroBar(mListAddress, "请检查您的网络连接", new Runnable() {
                    @Override
                    public void run() {
                        // Retry runs the whole load again, including a new progress bar.
                        initData();

                    }
                });
            }
        });
    }

    private void handleUiNoConnection() {
        // With no connection, the create button and empty hint are hidden and only the label
        // stays, so a network error is not shown as an empty list.
        mBtnCreateAddress.setVisibility(View.GONE);
        mLayoutEmptyHint.setVisibility(View.INVISIBLE);
        mTxtLabel.setVisibility(View.VISIBLE);
    }


    private void handleUiByAddressCount(boolean showEmptyHint) {
        mLayoutEmptyHint.setVisibility(showEmptyHint ? View.VISIBLE : View.INVISIBLE);
        mBtnCreateAddress.setVisibility(View.VISIBLE);
        mTxtLabel.setVisibility(showEmptyHint ? View.GONE : View.VISIBLE);
    }

    private void registViewEvent() {
        // The add-address text and the create button both lead to onRightButtonClick.
        mTxtAddAddress.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onRightButtonClick();
            }
        });
        mBtnBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackBtnClick();
            }
        });
        mTxtGetJDAddress.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onGetJDAddressClick();
            }
        });
        mBtnCreateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
    }


    private void onRightButtonClick() {
        EditAddressUtil.goToCreateAddress(mContext, mAllList);
        // Records the click under "manage_address" / "new" after the create screen is opened.
        DataPointUtils.addClick(mContext, "manage_address", "new");
    }

    private void onBackBtnClick() {
        // Hides the soft keyboard using the root view's window token before finishing; the step is
        // skipped if the service is null.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        finish();
    }

    private void deleteAddress(final int itemIndex) {
        // An empty list or an out-of-range index returns with no request and no progress bar. For
        // example, with 3 addresses, index 3 or -1 does nothing.
        if (mAllList == null || mAllList.isEmpty() || itemIndex < 0 || itemIndex >= mAllList.size()) {
            return;
        }
        ProgressBarHelper.addProgressBar(mListAddress);
        EditAddressUtil.deleteAddress(mContext,
                mAllList.get(itemIndex).getId(), new IAddressHandleCallback() {
                    @Override
                    public void deleteSuccess() {
                        // Reloads the list after a delete so both the adapter and the empty-state
                        // views reflect it.
                        initData();
                        ProgressBarHelper.removeProgressBar(mListAddress);
                    }

                    @Override
                    public void deleteFailed() {
                        ProgressBarHelper.removeProgressBar(mListAddress);
                    }
                });
    }

    private void onGetJDAddressClick() {
        // The import screen opens only when maxAmountCheck returns true for the current list;
        // otherwise the max-address alert is shown.
        if (MyInfoUtil.maxAmountCheck(mAllList)) {
            Router.getInstance().open(MyInfoJDAddressActivity.class, MyInfoManageAddressActivity.this, new Bundle());
        } else {
            MyInfoUtil.alertMaxAddress(mContext);
        }
    }


    /**
     * A posting-thread handler, named by the event-bus convention. It leaves through
     * onBackBtnClick, so the keyboard is hidden too.
     */
    public void onEvent(MyInfoAddressAdapter.UpdateAddressEvent e) {
        onBackBtnClick();
    }

    private void removeFooter() {
        // Does nothing if either the list or the footer view is null.
        if (mListAddress != null) {
            if (mFooterView != null) {
                mListAddress.removeFooterView(mFooterView);
            }
        }
    }

    private void addFooter() {
    }

    /**
     * Inflates the import-button layout and wires its button to the same limit check as the import
     * text. Returns null when mContext is null.
     */
    private View getListFooter() {
        View result = null;
        View root = null;
        if (mContext != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            root = inflater.inflate(R.layout.myinfo_btn_import_jd_address, null);
        }
        if (root != null) {
            result = root;
            TextView txtView = (TextView) root.findViewById(R.id.btn_myinfo_selector_import_jd);
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGetJDAddressClick();
                }
            });
        }
        return result;
    }

    /**
     * Called with an index into mAllList. The index passed through mAddressListener is deleted at
     * once.
     */
    public interface OnAddressItemClickListener {
        public void onClick(int itemIndex);
    }
}
