/*
 * Lets the user pick a shipping address one level at a time, fetching each level's children over
 * HTTP and handing the finished path to ResultDispatcher. Tapping a row stores it in
 * selectedAddress and requests that row's children. The response callback then updates
 * addressStack, rebuilds addressItems and posts a message to ShippingAddressHandler, which
 * refreshes the adapter and the path text. The floating button steps back one level or restarts
 * from the top level, -1. When a level comes back with no children, the stack is packed into a
 * map, dispatched, and the activity finishes.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.ShippingAddressAdapter;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.base.ResultDispatcher;
import com.fennovel.sdk.entity.EntityAddress;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestAddress;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.SerializableMap;
import com.fennovel.sdk.widget.DividerItemDecoration2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * 类描述：ActivityShippingAddressQuerys page
 */
public class ActivityShippingAddressQuery extends ActivityBase {
    // 类 TAG
    private static final String className = ActivityShippingAddressQuery.class.getName();

    /**
     * One list row and one addressStack entry. It is Serializable so that stack entries can be
     * carried inside the SerializableMap put into the result bundle.
     */
    public static class AddressItemObject implements Serializable {
        /**
         * Rows built from a response get the activity's parentId at that moment, which is the id
         * of the last tapped row, or -1 at the top level.
         */
        public int parentAddressId;// 父级id
        public int addressId;// 地址id
        public String addressName;// 地址名称

        @Override
        public String toString() {
            return "AddressItemObject{" +
                    "parentAddressId=" + parentAddressId +
                    ", addressId=" + addressId +
                    ", addressName='" + addressName + '\'' +
                    '}';
        }
    }

    // 消息处理
    public ShippingAddressHandler handler = new ShippingAddressHandler(this);

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the activity. The request callbacks post through it so that view and adapter updates run
     * there. The activity is read once from the weak reference in the constructor and kept in the
     * activity field, which every case uses.
     */
    public static class ShippingAddressHandler extends Handler {
        public WeakReference<ActivityShippingAddressQuery> activityRef;
        public ActivityShippingAddressQuery activity;

        ShippingAddressHandler(ActivityShippingAddressQuery activity) {
            activityRef = new WeakReference<ActivityShippingAddressQuery>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 1 means a new level of rows was loaded. Codes 2 and 225 only end the request
            // and redraw the list, which may have been cleared. onSuccess sends only 1 and 2.
            switch (msg.what) {
                case 1:
                    if (activity != null) {
                        activity.requesting = false;
                        activity.dismissLoading();
                        int count = activity.addressStack.size();
                        // Path text and the back button are shown only when the stack has a
                        // non-null top entry. The text is rebuilt from the whole stack, bottom to
                        // top, with a space before each name. For example, a stack holding entries
                        // named A and B gives " A B".
                        if (activity.addressStack != null && count > 0 && activity.addressStack.get(count-1) != null) {
                            activity.resultText.setVisibility(View.VISIBLE);
                            if (activity.addressStack != null) {
                                String addressResult = "";
                                for (AddressItemObject addressItemObject : activity.addressStack) {
                                    if (addressItemObject != null && !TextUtils.isEmpty(addressItemObject.addressName)) {
                                        addressResult = addressResult + " " + addressItemObject.addressName;
                                    }
                                }
                                // If every entry has an empty name, the built string stays empty
                                // and the path text is hidden again.
                                if (TextUtils.isEmpty(addressResult)) {
                                    activity.resultText.setVisibility(View.GONE);
                                } else {
                                    activity.resultText.setText(addressResult);
                                }
                            }
                            activity.fab.setVisibility(View.VISIBLE);
                        }
                        // The adapter was built on the same addressItems list, so this redraws the
                        // rows that onSuccess already added.
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (activity != null) {
                        activity.requesting = false;
                        activity.dismissLoading();
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                case 225:
                    if (activity != null) {
                        activity.requesting = false;
                        activity.dismissLoading();
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 结果Text
    private TextView resultText;
    // 查询List
    private RecyclerView addressList;
    // addressItems集合
    private ArrayList<AddressItemObject> addressItems = new ArrayList<>();
    // addressItems适配器
    private ShippingAddressAdapter adapter;
    // float Button
    private ImageView fab;
    // 选中的地址
    private AddressItemObject selectedAddress;
    // 已选地址栈
    private Stack<AddressItemObject> addressStack = new Stack<>();
    // 起始级别
    private final int startLevel = 1;
    // 父id
    private int parentId = -1;
    // 正在请求
    public boolean requesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_query);

        fab = (ImageView) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 当前Stack ，栈深度
                int count = addressStack.size();
                // At depth 0 or 1, the path is reset to the top level. The selection is cleared
                // first so that onSuccess pushes nothing. At depth 1 the only entry is popped
                // here, so onSuccess finds an empty stack and pops nothing more.
                if (0 == count) {
                    selectedAddress = null;
                    fab.setVisibility(View.GONE);
                    resultText.setVisibility(View.GONE);
                    loadAddress(-1);
                    return;
                } else if (1 == count) {
                    selectedAddress = null;
                    addressStack.pop();
                    fab.setVisibility(View.GONE);
                    resultText.setVisibility(View.GONE);
                    loadAddress(-1);
                    return;
                } else if (1 < count) {
                    // Reloads the children of the level before the current one. The stack is left
                    // as it is until that load succeeds, then onSuccess drops the current level.
                    // For example, [P, C] stays until P's children arrive, then becomes [P].
                    selectedAddress = null;
                    // A null entry one below the top ends the click without any load, leaving the
                    // stack and list as they were.
                    AddressItemObject lastGood = addressStack.get(count - 2);
                    if (null == lastGood)
                        return;
                    loadAddress(lastGood.addressId);
                }
            }
        });

        // 页面加载地址
        reloadAddress();

        // The list views are set up after reloadAddress has been called. The handler reads
        // resultText and adapter only when a response message is handled.
        resultText = (TextView) findViewById(R.id.activity_address_result_tv);
        // addressList 组件
        addressList = (RecyclerView) findViewById(R.id.activity_address_query_lv);
        // 布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressList.setLayoutManager(layoutManager);
        // divider
        addressList.addItemDecoration(new DividerItemDecoration2(this, R.drawable.divider, LinearLayoutManager.VERTICAL));
        // 动画
        addressList.setItemAnimator(new DefaultItemAnimator());
        // 适配器
        adapter = new ShippingAddressAdapter(addressItems);
        // set adapter
        addressList.setAdapter(adapter);
        // 设置点击 事件
        adapter.setItemListener(new ShippingAddressAdapter.AddressItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.d(className,"------ onItemClick() ------>");
                if (requesting) {
                    LogUtils.d(className,"------ onItemClick() isRequesting ------>");
                    return;
                }
                adapter.getAddresses();
                // The tapped row becomes selectedAddress, which onSuccess copies onto the stack
                // once the response for this load arrives.
                AddressItemObject addressItemObject = adapter.getAddress(position);
                selectedAddress = addressItemObject;
                // parentId is updated before the load. The rows built from the response then
                // record this id as their parentAddressId.
                parentId = addressItemObject.addressId;
                // 根据此addressId查下个级别
                if (null == addressItemObject)
                    return;
                // While requesting is set, further row taps are ignored. The handler or either
                // error callback clears it.
                requesting = true;
                loadAddress(addressItemObject.addressId);
                LogUtils.d(className,"<------ onItemClick() ------");
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(ActivityShippingAddressQuery.this, position + " long click", Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 加载
    protected void reloadAddress() {
        // Loads the children of the current parentId. On first creation this is -1, the same
        // top-level value that the back button loads.
        loadAddress(parentId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(className,"------ onStart() ------>");
        onNetworkChanged();
        LogUtils.d(className,"<------ onStart() ------");
    }

    @Override
    public void onResume() {
        LogUtils.d(className,"------ onResume() ------>");
        super.onResume();
        LogUtils.d(className,"<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(className, "------ onPause() ------>");
        LogUtils.d(className, "------ onPause() , isFinishing:" + isFinishing());
        LogUtils.d(className, "<------ onPause() ------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(className, "------ onStop() ------>");

        LogUtils.d(className, "<------ onStop() ------");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(className, "------ onDestroy() ------>");
        LogUtils.d(className, "------ onDestroy() , isFinishing:" + isFinishing());
        dismissLoading();
        // Clearing pending messages stops any queued list update from reaching this activity after
        // it is destroyed.
        HttpTaskExecutor.getInstance().clearInstance();

        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        LogUtils.d(className, "<------ onDestroy() ------");
    }

    /**
     * 请求加载Address数据
     */
    public void loadAddress(final int parentId) {
        // The loading view shown here is dismissed by the handler, or by onException or
        // onServerException.
        showLoading();

        // The anonymous TypeToken subclass captures EntityAddress as the type that the request
        // parses its response into.
        RequestAddress request = new RequestAddress(new TypeToken<EntityAddress>() {
        }.getType());
        // The parameter is the parent to query, not the parentId field. The back button passes an
        // older level's id here without changing the field.
        request.setArgs(parentId);
        request.setOnEventListener(new HttpTaskRunner.OnEventListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object object) {
                EntityAddress entityAddress = (EntityAddress) object;
                LogUtils.i(className, "------ RequestAddress OnEventListener.onSuccess() ------>");
                // Responses that arrive after the activity is destroyed are dropped before they
                // touch the stack or views.
                if (ActivityShippingAddressQuery.this == null || isDestroy) {
                    LogUtils.i(className, "<------ RequestAddress OnEventListener.onSuccess() ------");
                    return;
                }

                // The chosen address is pushed as a copy whenever a response arrives, before its
                // code is checked. This applies to both list responses and the final empty
                // response. After the back button, the current level is dropped instead.
                if (selectedAddress != null) {
                    AddressItemObject addressItemObject = new AddressItemObject();
                    addressItemObject.addressId = selectedAddress.addressId;
                    addressItemObject.addressName = selectedAddress.addressName;
                    addressItemObject.parentAddressId = selectedAddress.parentAddressId;
                    addressStack.push(addressItemObject);
                } else if (!addressStack.isEmpty()) {
                    addressStack.pop();
                }

                // 清空 addressItems
                addressItems.clear();

                // 结果为空
                if (null == entityAddress) {
                    LogUtils.i(className, "------ RequestFortune OnEventListener.onSuccess() entityAddress.data is null");
                    Message fortuneMsg = handler.obtainMessage();
                    fortuneMsg.what = 2;// 列表已清空，刷新
                    handler.sendMessage(fortuneMsg);
                } else if (ResultCode.ERROR.getValue() == entityAddress.code) {
                    LogUtils.i(className, "------ RequestFortune OnEventListener.onSuccess():  entityAddress.code = " + entityAddress.code + " entityAddress.errorMsg = " + entityAddress.errorMsg);
                    showMessage(getResources().getString(R.string.deliver_default_error_tips));
                    Message fortuneMsg = handler.obtainMessage();
                    fortuneMsg.what = 2;// 列表已清空，刷新
                    handler.sendMessage(fortuneMsg);
                } else if (ResultCode.SUCCESS.getValue() == entityAddress.code) {
                    LogUtils.i(className, "------ RequestFortune OnEventListener.onSuccess():  entityAddress.code = " + entityAddress.code + "  entityAddress.data=" + entityAddress.data);
                    // 获取数据
                    if (null == entityAddress.data || null == entityAddress.data.answers || null == entityAddress.data.answers.answer) {
                        Message fortuneMsg = handler.obtainMessage();
                        fortuneMsg.what = 2;// 列表已清空，刷新
                        handler.sendMessage(fortuneMsg);
                        LogUtils.i(className, "<------ RequestAddress OnEventListener.onSuccess() ------");
                        return;
                    }
                    // An empty answer array means the tapped address has no children. The stack
                    // now holds the full chosen path, with the final choice already pushed above.
                    if (entityAddress.data.answers.answer.length <= 0) {// 获取最后一层数据为空
                        // handler 刷新列表
                        Message fortuneMsg = handler.obtainMessage();
                        fortuneMsg.what = 2;// 列表已清空，刷新
                        handler.sendMessage(fortuneMsg);
                        if (addressStack != null) {
                            SerializableMap tmpMap = new SerializableMap();
                            HashMap serializeMap = new HashMap<>();
                            // The stack position sets the key: 0 is province, 1 is city, 2 is area
                            // and 3 is fourth. Entries at index 4 or higher are not put in the
                            // map. For example, a three-entry stack gives keys province, city and
                            // area.
                            for (int i = 0; i < addressStack.size(); i++) {
                                if (0 == i) {
                                    serializeMap.put("province",addressStack.get(i));
                                } else if (1 == i) {
                                    serializeMap.put("city",addressStack.get(i));
                                } else if (2 == i) {
                                    serializeMap.put("area",addressStack.get(i));
                                } else if (3 == i) {
                                    serializeMap.put("fourth",addressStack.get(i));
                                }
                            }
                            tmpMap.setMap(serializeMap);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The map goes under key "shipping_query_tag" inside the "bundle"
                            // extra. The "tag" extra repeats the same string.
                            bundle.putSerializable("shipping_query_tag", tmpMap);
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("tag", "shipping_query_tag");
                            ResultDispatcher.dispatch(intent);
                            // The activity closes right after dispatch. Message 2 was already sent
                            // to the handler, but onDestroy clears any message still queued.
                            finish();
                        }
                    } else {
                        // 遍历Item 组成适配器对象 AddressItemObject
                        EntityAddress.Answer[] answers = entityAddress.data.answers.answer;
                        // Each answer becomes a row with its id and name, and the parentId field
                        // as its parent.
                        for (EntityAddress.Answer answer : answers) {
                            AddressItemObject addressItemObject = new AddressItemObject();
                            addressItemObject.addressId = answer.id;
                            addressItemObject.addressName = answer.name;
                            addressItemObject.parentAddressId = ActivityShippingAddressQuery.this.parentId;
                            addressItems.add(addressItemObject);
                        }
                        // handler 处理数据
                        Message fortuneMsg = handler.obtainMessage();
                        // Message 1 redraws the rows and also refreshes the path text and back
                        // button from the stack.
                        fortuneMsg.what = 1;// 更新地址列表
                        handler.sendMessage(fortuneMsg);
                    }
                } else {
                    LogUtils.i(className, "------ RequestFortune OnEventListener.onSuccess():  entityAddress.code = " + entityAddress.code + " entityAddress.errorMsg = " + entityAddress.errorMsg);
                    // handler 清空列表
                    Message fortuneMsg = handler.obtainMessage();
                    fortuneMsg.what = 2;// 列表已清空，刷新
                    handler.sendMessage(fortuneMsg);
                }
                LogUtils.i(className, "<------ RequestAddress OnEventListener.onSuccess() ------");
            }

            @Override
            public void onException(int responseCode, String responseContent, String description, Exception e) {
                LogUtils.e(className, "------ RequestAddress(),OnEventListener.onException() ----->");
                LogUtils.e(className, "------ RequestAddress(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                if (ActivityShippingAddressQuery.this == null || isDestroy) {
                    LogUtils.i(className, "<------ RequestAddress(),OnEventListener.onException()");
                    return;
                }
                // Only the loading view is dismissed and requesting cleared here. No handler message
                // is sent, so the list keeps whatever state onSuccess last left.
                requesting = false;
                dismissLoading();
                showMessage(getString(R.string.no_service_tips));
                LogUtils.e(className, "<------ RequestAddress(),OnEventListener.onException() -----" + "e:" + e.toString());
                return;
            }

            @Override
            public void onServerException(int responseCode, String responseContent, String description) {
                LogUtils.e(className, "------ RequestAddress(),OnEventListener.onServerException() ----->");
                LogUtils.e(className, "------ RequestAddress(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                if (ActivityShippingAddressQuery.this == null || isDestroy) {
                    LogUtils.e(className, "<------ RequestAddress(),OnEventListener.onServerException()");
                    return;
                }
                // Handled like onException: requesting is cleared, the loading view is dismissed
                // and the service tip is shown. The stack and list keep their current state.
                requesting = false;
                dismissLoading();
                showMessage(getString(R.string.no_service_tips));
                LogUtils.e(className, "<------ RequestAddress(),OnEventListener.onServerException() -----");
                return;
            }
        });
        // 执行Request
        HttpTaskExecutor.getInstance().execute(request);
    }

}
