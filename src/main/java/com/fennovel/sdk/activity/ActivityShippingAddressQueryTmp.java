/*
 * Lets the user pick an address by drilling down a hierarchy one level at a time, starting from a
 * root node, with each tapped entry triggering a server request for that node's children. Each
 * response with children is copied into addressItems (shown by the RecyclerView adapter) and
 * cached in addressCache under the queried node's id. The handler then updates the breadcrumb text
 * views and refreshes the list. A response with no children marks a leaf: the code walks
 * addressCache upward through parentId links, builds a map of province, city, area and fourth
 * items, dispatches it through ResultDispatcher and finishes. The isRequesting flag, set on taps
 * and cleared by handler messages or error callbacks, keeps a second tap from starting while a
 * load is in progress.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.AnswerAddressAdapter;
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

public class ActivityShippingAddressQueryTmp extends ActivityBase implements View.OnClickListener{

    private static final String TAG = ActivityShippingAddressQueryTmp.class.getName();
    private RecyclerView addressRecycler;
    private AnswerAddressAdapter addressAdapter;
    /**
     * Given to the adapter at construction and afterwards only cleared and refilled in place, each
     * change being followed by notifyDataSetChanged through the handler, so the reference must
     * never be reassigned.
     */
    private ArrayList<EntityAddress.Answer> addressItems = new ArrayList<EntityAddress.Answer>();
    /**
     * Maps a queried node's id to its AddressTmp, stored only when the node had children; leaf
     * handling walks it by parentId and breadcrumb clicks read it to show a level again without a
     * request.
     */
    private HashMap<Integer,AddressTmp> addressCache = new HashMap<Integer,AddressTmp>();
    private TextView level1View,level2View,level3View,level4View;
    /**
     * Set by item and breadcrumb taps, cleared by handler messages 1, 2 and 225 and by both error
     * callbacks; the initial root query in onCreate does not set it.
     */
    public boolean isRequesting = false;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity and its messages run after onCreate has returned and the adapter exists.
     */
    public WeakHandler handler = new WeakHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_shipping_address_query_tmp);
        removeMenuIcon();
        // Root query: id -1, parent -1, level 0; its children become level 1 entries. It is issued
        // before the views are looked up, relying on results being applied later through handler
        // messages.
        queryAddress(new Integer(-1), -1, 0, "中国");
        level1View = (TextView) this.findViewById(R.id.activity_address_result_tv1);
        level1View.setOnClickListener(this);
        level2View = (TextView)this.findViewById(R.id.activity_address_result_tv2);
        level2View.setOnClickListener(this);
        level3View = (TextView)this.findViewById(R.id.activity_address_result_tv3);
        level3View.setOnClickListener(this);
        level4View = (TextView)this.findViewById(R.id.activity_address_result_tv4);
        level4View.setOnClickListener(this);
        addressRecycler = (RecyclerView) this.findViewById(R.id.activity_address_query_lv);
        LinearLayoutManager addressLayoutManager = new LinearLayoutManager(this);
        addressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressRecycler.setLayoutManager(addressLayoutManager);
        addressRecycler.addItemDecoration(new DividerItemDecoration2(this, R.drawable.divider, 1));
        addressRecycler.setItemAnimator(new DefaultItemAnimator());
        addressAdapter = new AnswerAddressAdapter(addressItems);
        addressRecycler.setAdapter(addressAdapter);
        addressAdapter.setItemListener(new AnswerAddressAdapter.AnswerItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtils.d(TAG, "------ onItemClick() ------>");
                // Ignores taps while a load runs, so two overlapping responses cannot both clear
                // and refill addressItems.
                if (isRequesting) {
                    LogUtils.d(TAG, "------ onItemClick() isRequesting ------>");
                    return;
                }
                EntityAddress.Answer answer = addressAdapter.getAnswer(position);
                if (null != answer) {
                    isRequesting = true;
                    // The answer already carries its parent id and level, set when the parent's
                    // response was copied, so the leaf walk can later locate its ancestors in
                    // addressCache.
                    queryAddress(answer.id, answer.parentId, answer.addressLeval, answer.name);
                }
                LogUtils.d(TAG, "<------ onItemClick() ------");
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Long click only shows a toast with the adapter position.
                Toast.makeText(ActivityShippingAddressQueryTmp.this,position+" long click",Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void queryAddress(Integer addressId, int parentId, int addressLeval, String addressName) {
        // Delegates unchanged to requestShippingAddress.
        requestShippingAddress(addressId, parentId, addressLeval, addressName);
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
        LogUtils.d(TAG, "------ onPause() , isFinishing:" +isFinishing());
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
        super.onDestroy();
        LogUtils.d(TAG, "------ onDestroy() ------>");
        LogUtils.d(TAG, "------ onDestroy() , isFinishing:" + isFinishing());
        // The loading indicator is dismissed here because a request may still be running when the
        // activity goes away.
        dismissLoading();

        // Clears the shared executor instance, then drops any pending handler messages so none is
        // handled after destruction.
        HttpTaskExecutor.getInstance().clearInstance();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        LogUtils.d(TAG, "<------ onDestroy() ------");
    }

    /**
     * A null id returns before showLoading, so no indicator is left showing. Otherwise it builds
     * one request for the children of addressId, attaches the listener whose callbacks interpret
     * the reply, and hands it to the executor singleton; the four parameters describe the queried
     * node and are captured by the callbacks.
     */
    public void requestShippingAddress(final Integer addressId, final int parentId, final int addressLeval, final String addressName) {
        LogUtils.i(TAG, "------ requestShippingAddress ------>");
        if (null == addressId) {
            LogUtils.i(TAG, "<------ requestShippingAddress id is null");
            return;
        }
        showLoading();
        // Passes the EntityAddress type captured with Gson's TypeToken idiom; onSuccess casts its
        // argument to that class.
        RequestAddress requestAddress = new RequestAddress(new TypeToken<EntityAddress>() {
        }.getType());
        requestAddress.setArgs(addressId);

        requestAddress.setOnEventListener(new HttpTaskRunner.OnEventListener() {
            @Override
            public void onSuccess(Object object) {
                handleAddress((EntityAddress) object);
            }

            public void handleAddress(EntityAddress object) {
                LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess() ------>");

                // isDestroy comes from ActivityBase; once it is set the response is dropped so no
                // list or cache is touched after destruction.
                if (null == ActivityShippingAddressQueryTmp.this || ActivityShippingAddressQueryTmp.this.isDestroy) {
                    LogUtils.i(TAG, "<------ RequestAddress OnEventListener.onSuccess() ------");
                    return;
                }
                dismissLoading();
                // The list is emptied before the outcome is checked, so a null, error or
                // unknown-code response leaves an empty list when message 2 refreshes the adapter.
                addressItems.clear();
                EntityAddress entityAddress = object;
                if (null == entityAddress) {
                    LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess() entityAddress.data is null");
                    handler.sendEmptyMessage(2);
                } else if(ResultCode.ERROR.getValue() == entityAddress.code){
                    LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess():  entityAddress.code = "
                            + entityAddress.code + " entityAddress.errorMsg = "+ entityAddress.errorMsg);
                    handler.sendEmptyMessage(2);
                } else if (ResultCode.SUCCESS.getValue() == entityAddress.code) {
                    LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess():  entityAddress.code = "
                            + entityAddress.code + "  entityAddress.data=" + entityAddress.data);
                    if (null != entityAddress.data) {
                        if (null != entityAddress.data.answers) {
                            if (null == entityAddress.data.answers.answer || entityAddress.data.answers.answer.length <= 0) {
                                // No further children: the selected address is a leaf, so collect the chain and return it
                                Message msg = handler.obtainMessage();
                                // Message 2 is sent first so the flag and indicator are reset
                                // whether or not a result is dispatched below.
                                msg.what = 2;
                                handler.sendMessage(msg);
                                if (addressCache != null) {
                                    SerializableMap tmpmap = new SerializableMap();
                                    HashMap<String, Object> tmpMap = new HashMap<String, Object>();
                                    // Id of the node whose entry becomes "city" (the leaf's
                                    // grandparent for a level 4 leaf, its parent for a level 3
                                    // leaf); it stays 0 for leaves at other levels, which
                                    // dispatches nothing and leaves the activity open.
                                    int temp2Id = 0;

                                    // Example: leaf 501 at level 4 with parent 40; cache[40] has
                                    // parent 7, so 40 becomes "area" and temp2Id is 7; cache[7]
                                    // becomes "city" and its parent, say 3, is read from cache[3]
                                    // as "province".
                                    if (4 == addressLeval) {
                                        ActivityShippingAddressQuery.AddressItemObject item1 = new ActivityShippingAddressQuery.AddressItemObject();
                                        item1.addressId = addressId;
                                        item1.addressName = addressName;
                                        item1.parentAddressId = parentId;
                                        tmpMap.put("fourth", item1);
                                        // Ancestors come only from addressCache, so each must have
                                        // been queried in this activity; a missing entry is logged
                                        // and its key is left out of the map.
                                        AddressTmp adressTmp = addressCache.get(parentId);
                                        if (null != adressTmp) {
                                            ActivityShippingAddressQuery.AddressItemObject item2 = new ActivityShippingAddressQuery.AddressItemObject();
                                            item2.addressId = adressTmp.id;
                                            item2.addressName = adressTmp.name;
                                            item2.parentAddressId = adressTmp.parentId;
                                            tmpMap.put("area", item2);
                                            temp2Id = adressTmp.parentId;
                                        } else {
                                            LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess(): adressTmp3 is null");
                                        }
                                    } else if (3 == addressLeval) {
                                        ActivityShippingAddressQuery.AddressItemObject item2 = new ActivityShippingAddressQuery.AddressItemObject();
                                        item2.addressId = addressId;
                                        item2.addressName = addressName;
                                        item2.parentAddressId = parentId;
                                        tmpMap.put("area", item2);
                                        // For a level 3 leaf the leaf itself is "area" and its
                                        // direct parent becomes "city".
                                        temp2Id = parentId;
                                    }

                                    // A non-positive ancestor id, including the root's -1, stops
                                    // the walk with no dispatch.
                                    if (temp2Id > 0) {
                                        AddressTmp adressTmp2 = addressCache.get(temp2Id);
                                        if (null != adressTmp2) {
                                            ActivityShippingAddressQuery.AddressItemObject tmpItem3 = new ActivityShippingAddressQuery.AddressItemObject();
                                            tmpItem3.addressId = adressTmp2.id;
                                            tmpItem3.addressName = adressTmp2.name;
                                            tmpItem3.parentAddressId = adressTmp2.parentId;
                                            tmpMap.put("city", tmpItem3);

                                            // The province is the city's parent, looked up by the
                                            // parentId stored in the city's cache entry.
                                            AddressTmp adressTmp1 = addressCache.get(adressTmp2.parentId);
                                            if (null != adressTmp1) {
                                                ActivityShippingAddressQuery.AddressItemObject item4 = new ActivityShippingAddressQuery.AddressItemObject();
                                                item4.addressId = adressTmp1.id;
                                                item4.addressName = adressTmp1.name;
                                                item4.parentAddressId = adressTmp1.parentId;
                                                tmpMap.put("province", item4);
                                            } else {
                                                LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess(): adressTmp1 is null");
                                            }
                                        } else {
                                            LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess(): adressTmp2 is null");
                                        }
                                        // The map is wrapped in SerializableMap so it can be
                                        // stored in a Bundle with putSerializable.
                                        tmpmap.setMap(tmpMap);

                                        Intent data = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("shipping_query_tag", tmpmap);
                                        data.putExtra("bundle", bundle);
                                        data.putExtra("tag", "shipping_query_tag");
                                        // The result goes through ResultDispatcher instead of
                                        // setResult; the bundle key and the "tag" extra share the
                                        // same string.
                                        ResultDispatcher.dispatch(data);
                                        ActivityShippingAddressQueryTmp.this.finish();
                                    } else {
                                        LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess(): temp2Id <= 0");
                                    }
                                } else {
                                    LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess(): mListHashMap is null");
                                }
                            } else {
                                // Each child is copied into a new Answer whose parentId is the
                                // queried node and whose level is one deeper; only id and name are
                                // taken from the server entry.
                                EntityAddress.Answer[] answers = entityAddress.data.answers.answer;
                                EntityAddress.Answer tmpAnswer;
                                ArrayList<EntityAddress.Answer> childList = new ArrayList<EntityAddress.Answer>();
                                for (EntityAddress.Answer answer : answers) {
                                    tmpAnswer = new EntityAddress.Answer();
                                    tmpAnswer.id = answer.id;
                                    tmpAnswer.name = answer.name;
                                    tmpAnswer.parentId = addressId;
                                    tmpAnswer.addressLeval = addressLeval+1;
                                    childList.add(tmpAnswer);
                                    // The same objects go into childList, a separate list, so a
                                    // later addressItems.clear() does not empty the cached
                                    // children.
                                    addressItems.add(tmpAnswer);
                                }
                                // Only nodes that returned children reach the cache, which is why
                                // breadcrumb clicks and the leaf walk can expect a non-empty
                                // childList.
                                AddressTmp addressTmp = new AddressTmp(addressId, addressName, parentId,addressLeval,childList);
                                addressCache.put(addressId,addressTmp);
                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                Bundle bundle = new Bundle();
                                // AddressTmp is Serializable so it can ride in the message Bundle;
                                // the handler reads it back to update the breadcrumbs.
                                bundle.putSerializable("addressData",addressTmp);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        } else {
                            LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess(): entityAddress.data is null");
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess(): entityAddress.data is null");
                        handler.sendEmptyMessage(2);
                    }
                } else {
                    LogUtils.i(TAG, "------ RequestAddress OnEventListener.onSuccess():  entityAddress.code = "
                            + entityAddress.code + " entityAddress.errorMsg = " + entityAddress.errorMsg);
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
                LogUtils.i(TAG, "<------ RequestAddress OnEventListener.onSuccess() ------");
            }

            @Override
            public void onException(int responseCode, String responseContent, String description, Exception e) {
                LogUtils.e(TAG, "------ RequestAddress(),OnEventListener.onException() ----->");
                LogUtils.e(TAG, "------ RequestAddress(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                // Error paths send no handler message, so they reset isRequesting and the
                // indicator here and show a generic no-service message; the list keeps its
                // previous items.
                if (null == ActivityShippingAddressQueryTmp.this || ActivityShippingAddressQueryTmp.this.isDestroy) {
                    LogUtils.i(TAG, "<------ RequestAddress(),OnEventListener.onException()");
                    return;
                }
                dismissLoading();
                isRequesting = false;
                showMessage(getString(R.string.no_service_tips));
                LogUtils.e(TAG, "<------ RequestAddress(),OnEventListener.onException() -----e:" + e.toString());
            }

            @Override
            public void onServerException(int responseCode, String responseContent, String description) {
                LogUtils.e(TAG, "------ RequestAddress(),OnEventListener.onServerException() ----->");
                LogUtils.e(TAG, "------ RequestAddress(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                if (null == ActivityShippingAddressQueryTmp.this || ActivityShippingAddressQueryTmp.this.isDestroy) {
                    LogUtils.e(TAG, "<------ RequestAddress(),OnEventListener.onServerException()");
                    return;
                }
                dismissLoading();
                isRequesting = false;
                showMessage(getString(R.string.no_service_tips));
                LogUtils.e(TAG, "<------ RequestAddress(),OnEventListener.onServerException() -----");
            }
        });

        HttpTaskExecutor.getInstance().execute(requestAddress);
        LogUtils.i(TAG, "<------ requestShippingAddress ------");
    }

    /**
     * Shows breadcrumb views for the node whose children are now listed; each shown view is tagged
     * with that node's parentId, so clicking it reopens the parent's children from the cache. The
     * guard accepts parentId -1, so the root passes.
     */
    public void updateLevelViews(AddressTmp addressTmp) {
        if (addressTmp == null || addressTmp.id == null || addressTmp.parentId < -1||TextUtils.isEmpty(addressTmp.name) || addressTmp.addressLeval <0)return;
        Integer addressTMPId = addressTmp.id;
        int mParentId = addressTmp.parentId;
        String mAddressName = addressTmp.name;
        int mAddressLevel = addressTmp.addressLeval;
        // Level 0 is the root, so every breadcrumb is hidden.
        if (mAddressLevel == 0){
            level1View.setVisibility(View.GONE);
            level2View.setVisibility(View.GONE);
            level3View.setVisibility(View.GONE);
            level4View.setVisibility(View.GONE);
        } else if (mAddressLevel == 1){
            level1View.setVisibility(View.VISIBLE);
            level1View.setTag(mParentId);
            level1View.setText(mAddressName);
            level2View.setVisibility(View.GONE);
            level3View.setVisibility(View.GONE);
            level4View.setVisibility(View.GONE);
        } else if (mAddressLevel == 2){
            level2View.setVisibility(View.VISIBLE);
            level2View.setTag(mParentId);
            level2View.setText(mAddressName);
            level3View.setVisibility(View.GONE);
            level4View.setVisibility(View.GONE);
        } else if (mAddressLevel == 3){
            level3View.setVisibility(View.VISIBLE);
            level3View.setTag(mParentId);
            level3View.setText(mAddressName);
            level4View.setVisibility(View.GONE);
        } else if (mAddressLevel == 4){
            // At level 4 only level4View is hidden; the views for levels 1 to 3 keep their text
            // and tags.
            level4View.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == null)return;
        int viewId = view.getId();
        // Breadcrumb views carry the Integer set by updateLevelViews; a view that was never shown
        // has no tag and is ignored.
        Integer pId = (Integer) view.getTag();
        if (pId == null)return;
        if (isRequesting)return;
        AddressTmp addressTmp = addressCache.get(pId);
        // Only the four breadcrumb views with a cached node having children proceed; no network
        // request is made, the cached children are shown again.
        if ((viewId == R.id.activity_address_result_tv1||viewId==R.id.activity_address_result_tv2||
                viewId == R.id.activity_address_result_tv3||viewId == R.id.activity_address_result_tv4)
                && addressTmp != null && addressTmp.id != null && !TextUtils.isEmpty(addressTmp.name)
                && addressTmp.addressLeval >= 0 && addressTmp.childList != null && !addressTmp.childList.isEmpty()){
            // Loading and isRequesting are set even though the list is filled at once, because
            // message 1 resets both when it is handled.
            showLoading();
            isRequesting = true;
            addressItems.clear();
            addressItems.addAll(addressTmp.childList);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressData", addressTmp);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    /**
     * Cached record of one queried node: its id, name, parent id, level and the child answers
     * returned for it. It is Serializable so it can be put into message Bundles.
     */
    public static class AddressTmp implements Serializable{
        public Integer id;
        public String name;
        public int parentId;
        public int addressLeval;
        /**
         * This default list is replaced by the constructor argument, so childList holds whatever
         * list the caller passed.
         */
        public ArrayList<EntityAddress.Answer> childList = new ArrayList<>();
        public AddressTmp(Integer id,String name,int parentId,int addressLeval,ArrayList<EntityAddress.Answer> childList){
            this.childList = childList;
            this.name = name;
            this.id = id;
            this.parentId  = parentId ;
            this.addressLeval = addressLeval;
        }
    }

    /**
     * Applies results to the activity on the handler's looper. The activity field is resolved from
     * activityRef once at construction and is what handleMessage uses.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<ActivityShippingAddressQueryTmp> activityRef;
        public ActivityShippingAddressQueryTmp activity;
        WeakHandler(ActivityShippingAddressQueryTmp activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 carries an AddressTmp under "addressData": it resets the flag and
                // indicator, updates the breadcrumbs for that node, then refreshes the list
                // already filled by the sender.
                case 1:
                    if (activity != null) {
                        activity.isRequesting = false;
                        activity.dismissLoading();
                        Bundle bundle = msg.getData();
                        if (bundle != null && bundle.getSerializable("addressData")!=null) {
                            AddressTmp addressTmp = (AddressTmp) bundle.getSerializable("addressData");
                            activity.updateLevelViews(addressTmp);
                        }
                        activity.addressAdapter.notifyDataSetChanged();
                    }
                    break;
                // Message 2 carries no data; it resets the flag and indicator and refreshes the
                // list in its current state.
                case 2:
                    if (activity != null) {
                        activity.isRequesting = false;
                        activity.dismissLoading();
                        activity.addressAdapter.notifyDataSetChanged();
                    }
                    break;
                // Handled the same way as message 2.
                case 225:
                    if (activity != null) {
                        activity.isRequesting = false;
                        activity.dismissLoading();
                        activity.addressAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
