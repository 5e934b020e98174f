/*
 * Lets the user pick a shipping address by walking down a region hierarchy one level per tap, then
 * sends the chosen chain back through ResultDispatcher. Each tap or back step calls loadAddresses.
 * Its success callback updates addressStack, the picked path, and addressList, the children on
 * screen, then posts to QueryHandler, which hides the loading indicator, rebuilds the path text
 * and refreshes the adapter. When a loaded level has no children, the stack is mapped onto named
 * keys, returned, and the activity finishes. The requesting flag blocks new taps while a tap's
 * request is open.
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
import com.fennovel.sdk.adapter.ShippingAddressBakAdapter;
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

public class ActivityShippingAddressQueryBak extends ActivityBase {
    private static final String TAG = ActivityShippingAddressQueryBak.class.getName();

    private ImageView fab;
    private TextView resultText;
    private RecyclerView recyclerView;
    private ShippingAddressBakAdapter adapter;
    /**
     * Each entry is a child of the level last loaded, and the adapter shows this same list
     * instance, so clearing or filling it followed by notifyDataSetChanged is what updates the
     * screen.
     */
    private final int startLevel = 1;
    private ArrayList<AddressItemObject> addressList = new ArrayList<>();
    /**
     * Set by an item tap and cleared by the fab. The success callback reads it to choose between
     * pushing a new level and popping the top one.
     */
    private AddressItemObject selectedAddress;
    /**
     * Holds the picked path from the top level down: index 0 is the first level chosen, and the
     * top is the level whose children are shown.
     */
    private Stack<AddressItemObject> addressStack = new Stack<>();
    /**
     * A value of -1 asks the request for the top level, which is what onCreate loads. A tap
     * replaces it with the tapped entry's id, and new list entries copy it into parentAddressId.
     */
    private int parentId = -1;
    /**
     * Set true only when an item tap starts a request. The handler's messages and both failure
     * callbacks set it back to false, so taps are ignored until one of them runs.
     */
    public boolean requesting = false;
    public QueryHandler handler = new QueryHandler(this);

    /**
     * Takes the outcome of a load and moves it onto the UI. It was created with the activity on
     * the main thread, so its messages run only after onCreate returns, by which time resultText
     * and adapter exist.
     */
    public static class QueryHandler extends Handler {
        public WeakReference<ActivityShippingAddressQueryBak> activityRef;
        /**
         * handleMessage works through this field, which is read from the weak reference once, at
         * construction.
         */
        public ActivityShippingAddressQueryBak activity;

        QueryHandler(ActivityShippingAddressQueryBak activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 means children were loaded into addressList. With a non-empty stack,
                // the path text shows every stack name, each with a leading space: a stack holding
                // "North" then "Lake" shows " North Lake". The fab also becomes visible so the
                // user can step back. With an empty stack, as after the first load, only the list
                // is refreshed.
                case 1: {
                    if (activity != null) {
                        activity.requesting = false;
                        activity.dismissLoading();

                        int stackSize = activity.addressStack.size();
                        if (activity.addressStack != null && stackSize > 0) {
                            AddressItemObject addressItemObject = activity.addressStack.get(stackSize - 1);
                            if (addressItemObject != null) {
                                activity.resultText.setVisibility(View.VISIBLE);
                                String address= "";
                                if (activity.addressStack != null) {
                                    for (AddressItemObject item : activity.addressStack) {
                                        if(item != null && !TextUtils.isEmpty(item.addressName)) {
                                            address += (" " + item.addressName);
                                        }
                                    }
                                    // All names on the stack were null or empty, so the text view
                                    // is hidden and not left blank.
                                    if (TextUtils.isEmpty(address)) {
                                        activity.resultText.setVisibility(View.GONE);
                                    } else {
                                        activity.resultText.setText(address);
                                    }
                                }
                                activity.fab.setVisibility(View.VISIBLE);
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                }
                // Messages 225 and 2 do the same work: they end the request state, hide loading
                // and redraw the list, which the callback may have just cleared.
                case 225: {
                    if (activity != null) {
                        activity.requesting = false;
                        activity.dismissLoading();
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 2: {
                    if (activity != null) {
                        activity.requesting = false;
                        activity.dismissLoading();
                        activity.adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address_query);
        fab = (ImageView) this.findViewById(R.id.fab);
        // The fab steps one level up the path. None of its branches sets requesting.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int addressStackSize = addressStack.size();
                // With no levels picked, the top level is simply reloaded.
                if (0 == addressStackSize) {
                    selectedAddress = null;
                    fab.setVisibility(View.GONE);
                    resultText.setVisibility(View.GONE);
                    loadAddresses(-1);
                } else if (1 == addressStackSize) {
                    selectedAddress = null;
                    addressStack.pop();
                    fab.setVisibility(View.GONE);
                    resultText.setVisibility(View.GONE);
                    loadAddresses(-1);
                } else if (1 < addressStackSize) {
                    // The top entry is the level being shown, so the entry beneath it is loaded.
                    // The stack is left as it is until that load succeeds. With a stack of
                    // [P, C, A], C is loaded, and success drops A to leave [P, C].
                    selectedAddress = null;
                    AddressItemObject previous = addressStack.get(addressStackSize - 2);
                    if (previous != null) {
                        loadAddresses(previous.addressId);
                    }
                }
            }
        });
        // The request is started before the list views are found. This works because results reach
        // the views only through handler messages, which wait until onCreate has returned.
        loadCurrent();

        resultText = (TextView) this.findViewById(R.id.activity_address_result_tv);

        recyclerView = (RecyclerView) this.findViewById(R.id.activity_address_query_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, R.drawable.divider, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ShippingAddressBakAdapter(addressList);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new ShippingAddressBakAdapter.BakAddressItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtils.d(TAG, "------ onItemClick() ------>");
                // Ignoring taps during a tap's request keeps a second tap from pushing another
                // level onto the stack before the first load finishes.
                if (requesting == true) {
                    LogUtils.d(TAG, "------ onItemClick() isRequesting ------>");
                    return;
                }
                adapter.getAddresses();
                // The tapped entry becomes selectedAddress, which makes the success callback push
                // it, and its id becomes parentId for the children about to be listed.
                selectedAddress = adapter.getAddress(position);
                parentId = selectedAddress.addressId;
                if (selectedAddress != null) {
                    requesting = true;
                    loadAddresses(selectedAddress.addressId);
                }
                LogUtils.d(TAG, "<------ onItemClick() ------");
            }

            @Override
            public void onItemLongClick(View v, int position) {
                // A long click only shows the position as a toast.
                Toast.makeText(ActivityShippingAddressQueryBak.this, position + " long click", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the level below parentId, which is the top level on the first call from onCreate.
     */
    protected void loadCurrent() {
        loadAddresses(parentId);
    }

    /**
     * Serializable because stack entries are put into the SerializableMap carried in the result
     * Bundle. parentAddressId of a list entry is copied from parentId when the entry is made, and
     * a stack entry keeps the parentAddressId of the picked list entry.
     */
    public static class AddressItemObject implements Serializable {
        public int parentAddressId; // 上级ID
        public int addressId;  // 地址ID
        public String addressName;  // 地址名称

        /**
         * Used only for logging and debugging output.
         */
        @Override
        public String toString() {
            return "AddressItemObject{" +
                    "parentAddressId=" + parentAddressId +
                    ", addressId=" + addressId +
                    ", addressName='" + addressName + '\'' +
                    '}';
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG, "------ onStart() ------>");
        LogUtils.d(TAG, "<------ onStart() ------");
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "------ onResume() ------>");
        super.onResume();
        LogUtils.d(TAG, "<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(TAG, "------ onPause() ------>");
        LogUtils.d(TAG, "------ onPause() , isFinishing:" + isFinishing());
        LogUtils.d(TAG, "<------ onPause() ------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "------ onStop() ------>");
        LogUtils.d(TAG, "<------ onStop() ------");
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed so that no queued message reaches views once the activity
        // is destroyed. The executor's instance is cleared as well.
        super.onDestroy();
        LogUtils.d(TAG, "------ onDestroy() ------>");
        LogUtils.d(TAG, "------ onDestroy() , isFinishing:" + isFinishing());
        dismissLoading();
        HttpTaskExecutor.getInstance().clearInstance();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LogUtils.d(TAG, "<------ onDestroy() ------");
    }

    /**
     * Starts an asynchronous fetch of the children of addressId, with -1 meaning the top level.
     * Success decides what happens to the stack and list, and both failure callbacks only reset
     * the loading state. The loading indicator shown here is hidden again by the handler or by a
     * failure callback.
     */
    public void loadAddresses(final int addressId) {
        showLoading();
        RequestAddress requestAddress = new RequestAddress(new TypeToken<EntityAddress>() {
        }.getType());
        requestAddress.setArgs(addressId);
        requestAddress.setOnEventListener(new HttpTaskRunner.OnEventListener() {

            @Override
            public void onSuccess(Object result) {
                EntityAddress data = (EntityAddress) result;
                LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess() ------>");
                // Callbacks arriving after the activity is destroyed return before touching the
                // stack, the list or the handler.
                if (isDestroy) {
                    LogUtils.i(TAG, "<------ RequestAddress OnEventListener.onSuccess() ------");
                    return;
                }
                // A level joins the stack only after its children have loaded. A tap whose request
                // fails is never recorded, so the stack stays in step with the list on screen.
                // Going back drops the top level only once the level beneath it has loaded.
                if (selectedAddress != null) {
                    AddressItemObject item = new AddressItemObject();
                    item.addressId = selectedAddress.addressId;
                    item.addressName = selectedAddress.addressName;
                    item.parentAddressId = selectedAddress.parentAddressId;
                    addressStack.push(item);
                } else if (!addressStack.isEmpty()) {
                    addressStack.pop();
                }

                // The list is cleared before the response code is checked, so a null or error
                // response leaves an empty list once message 2 refreshes the adapter. The stack
                // change above has already been made by then.
                addressList.clear();

                if (data == null) {
                    LogUtils.i(TAG, "------ RequestFortune OnEventListener.onSuccess() entityAddress.data is null");
                    handler.sendEmptyMessage(2);
                } else if (ResultCode.ERROR.getValue() == data.code) {
                    LogUtils.i(TAG, "------ RequestFortune OnEventListener.onSuccess():  entityAddress.code = "
                            + data.code + " entityAddress.errorMsg = " + data.errorMsg);
                    handler.sendEmptyMessage(2);
                } else if (ResultCode.SUCCESS.getValue() == data.code) {
                    LogUtils.i(TAG, "------ RequestFortune OnEventListener.onSuccess():  entityAddress.code = "
                            + data.code + "  entityAddress.data=" + data.data);
                    if (data.data != null && data.data.answers != null && data.data.answers.answer != null) {
                        // A successful response with no children means the tapped entry is the
                        // last level, and it was pushed above. This completes the choice, so the
                        // path is returned to the caller rather than shown.
                        if (data.data.answers.answer.length <= 0) {
                            Message msg = handler.obtainMessage();
                            msg.what = 2;// dismiss dialog && update list
                            handler.sendMessage(msg);

                            if (addressStack != null) {
                                SerializableMap bundleMap = new SerializableMap();
                                HashMap map = new HashMap();

                                // Stack positions map onto fixed keys: 0 becomes province, 1 city,
                                // 2 area and 3 fourth. A three-level path such as [P, C, A] yields
                                // only province, city and area, and any entries past the fourth
                                // are dropped.
                                for (int idx = 0; idx < addressStack.size(); ++idx) {
                                    switch (idx) {
                                        case 0: {// 省
                                            map.put("province", addressStack.get(idx));
                                            break;
                                        }
                                        case 1: {// 城市
                                            map.put("city", addressStack.get(idx));
                                            break;
                                        }
                                        case 2: {// 区县
                                            map.put("area", addressStack.get(idx));
                                            break;
                                        }
                                        case 3: {// 乡镇
                                            map.put("fourth", addressStack.get(idx));
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                bundleMap.setMap(map);

                                // The map travels inside a Bundle under "shipping_query_tag", and
                                // the same string is sent as the "tag" extra, which lets the
                                // receiver find it.
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("shipping_query_tag", bundleMap);
                                intent.putExtra("bundle", bundle);
                                intent.putExtra("tag", "shipping_query_tag");
                                ResultDispatcher.dispatch(intent);

                                // Finishing right after dispatch closes the picker. Message 2,
                                // sent above, still hides the loading indicator first.
                                finish();
                            }
                            LogUtils.i(TAG, "<------ RequestAddress OnEventListener.onSuccess() ------");
                            return;
                        }

                        for (EntityAddress.Answer answer : data.data.answers.answer) {
                            AddressItemObject item = new AddressItemObject();
                            item.addressId = answer.id;
                            item.addressName = answer.name;
                            // Each child records parentId, which a tap has set to the tapped
                            // entry's id.
                            item.parentAddressId = parentId;
                            addressList.add(item);
                        }

                        // Message 1 is sent only after the list has been filled, so the adapter
                        // refresh and the path text reflect the new level.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;// dismiss dialog && update list
                        handler.sendMessage(msg);
                    } else {
                        // A SUCCESS code whose data or answers is null is handled like an error:
                        // the list stays empty.
                        handler.sendEmptyMessage(2);
                    }
                } else {    // 数据未成功返回
                    LogUtils.i(TAG, "------ RequestFortune OnEventListener.onSuccess():  entityAddress.code = "
                            + data.code + " entityAddress.errorMsg = " + data.errorMsg);

                    Message msg = handler.obtainMessage();
                    msg.what = 2;// dismiss dialog && update list
                    handler.sendMessage(msg);
                }
                LogUtils.i(TAG, "<------ RequestAddress OnEventListener.onSuccess() ------");
            }

            @Override
            public void onException(int responseCode, String responseContent, String description, Exception e) {
                LogUtils.e(TAG, "------ RequestAddress(),OnEventListener.onException() ----->");
                LogUtils.e(TAG, "------ RequestAddress(),OnEventListener.onException(),responseCode=" + responseCode
                        + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());

                // 各种原因数据请求失败
                if (isDestroy) {
                    LogUtils.i(TAG, "<------ RequestAddress(),OnEventListener.onException()");
                    return;
                }
                requesting = false;
                dismissLoading();
                showMessage(getString(R.string.no_service_tips));

                LogUtils.e(TAG, "<------ RequestAddress(),OnEventListener.onException() -----e:" + e.toString());
            }

            @Override
            public void onServerException(int responseCode, String responseContent, String description) {
                LogUtils.e(TAG, "------ RequestAddress(),OnEventListener.onServerException() ----->");
                LogUtils.e(TAG, "------ RequestAddress(),OnEventListener.onServerException(),responseCode=" + responseCode
                        + ",responseContent=" + responseContent + ",description=" + description);

                if (isDestroy) {
                    LogUtils.e(TAG, "<------ RequestAddress(),OnEventListener.onServerException()");
                    return;
                }
                requesting = false;
                dismissLoading();
                showMessage(getString(R.string.no_service_tips));
                LogUtils.e(TAG, "<------ RequestAddress(),OnEventListener.onServerException() -----");
            }
        });
        // The request runs on the shared executor, which onDestroy clears.
        HttpTaskExecutor.getInstance().execute(requestAddress);
    }
}
