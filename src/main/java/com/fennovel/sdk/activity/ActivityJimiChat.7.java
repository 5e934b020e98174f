package com.fennovel.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.message.BaseMsg;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.entity.EntityBase;
import com.fennovel.sdk.entity.EntityDelivery;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.fragment.FragmentNoTitle;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestDelivery;
import com.fennovel.sdk.http.request.RequestSatisfied;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.SerializableMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能客服聊天界面
 */
public class ActivityJimiChat extends ActivityBase implements FragmentInviteEvaluate.OnFragmentInviteEvaluateListener, FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {

    /**
     * All list updates are posted through this handler as message codes with their data in a
     * Bundle.
     */
    public Handler handler;
    private RecyclerView mRecyclerView;

    /**
     * pullDownListView() reads this list's size to find the last position.
     */
    private List<BaseMsg> mList;

    /**
     * Set to true when a shipping address selection arrives through onEventMainThread.
     */
    private boolean isShippingAddressReturn = false;   //是否选择收货地址完成返回
    /**
     * Keys read are "province", "city", "area" and the optional "fourth".
     */
    private Map<String, Object> shippingAddressItem;      //收货地址

    /**
     * 发送满意度评价请求
     *
     * @param flag   请求类型 7 或 9
     * @param flagId 评价值
     * @param level  评价等级
     * @param index  评论索引值
     */
    public void doRequestSatisfied(int flag, int flagId, String level, int index) {
        LogUtils.i("ActivityJimiChat", "------ doRequestSatisfied() ------>");

        // Without a pin the method returns before showLoading, so no loading view is left open and
        // no request is made.
        if (TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
            LogUtils.i("ActivityJimiChat", "<------ doRequestSatisfied(): JimiGlobalSetting.getInst().mPin is null");
            return;
        }

        showLoading();
        //异步请求
        RequestSatisfied requestSatisfied = new RequestSatisfied(new TypeToken<EntityBase>() {}.getType());
        requestSatisfied.setArgs(flagId, level, flag);
        requestSatisfied.setOnEventListener(new HttpTaskRunner.OnEventListener<EntityBase>() {
            @Override
            public void onSuccess(final EntityBase responseContent) {
                LogUtils.i("ActivityJimiChat", "------ RequestSatisfied OnEventListener.onSuccess() ------>");
                // Every callback returns early once the activity is destroyed, so no views,
                // strings or handler messages are touched after teardown.
                if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestSatisfied OnEventListener.onSuccess() ");
                    return;
                }

                dismissLoading();
                // Only flags 7 and 9 post a follow-up message. Flag 7 sends code 26 with flagId
                // under "data". Flag 9 sends code 24 with "result" and "index". Any other flag
                // only dismisses the loading view.
                if (7 == flag) {
                    showMessage(true, getString(R.string.jimi_chat_comments_success));

                    Message message = handler.obtainMessage();
                    message.what = 26;
                    Bundle bundle = new Bundle();
                    bundle.putInt("data", flagId);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    if (9 == flag) {
                        showMessage(true, getString(R.string.jimi_chat_comments_success));

                        String result = getString(R.string.title_invite_result_ok);
                        // A flagId of 0 shows the cancel text, and any other value shows the OK
                        // text.
                        if (0 == flagId) {
                            result = getString(R.string.title_invite_result_cancel);
                        }

                        Message message = handler.obtainMessage();
                        message.what = 24;
                        Bundle bundle = new Bundle();
                        bundle.putString("result", result);
                        bundle.putInt("index", index);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }

                    LogUtils.i("ActivityJimiChat", "<------ RequestSatisfied OnEventListener.onSuccess() ------");
                }
            }

            @Override
            public void onException(final int responseCode, final String responseContent, final String detailMessage, final Exception e) {
                LogUtils.e("ActivityJimiChat", "------ RequestSatisfied(),OnEventListener.onException() ----->");
                LogUtils.e("ActivityJimiChat", "------ RequestSatisfied(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + detailMessage + ",e:" + e.toString());
                if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestSatisfied(),OnEventListener.onException()");
                    return;
                }

                showMessage(false, getString(R.string.jimi_chat_comments_fail));
                LogUtils.e("ActivityJimiChat", "<------ RequestSatisfied(),OnEventListener.onException() -----" + "e:" + e.toString());
                dismissLoading();
            }

            @Override
            public void onServerException(int responseCode, String responseContent, String detailMessage) {
                LogUtils.e("ActivityJimiChat", "------ RequestSatisfied(),OnEventListener.onServerException() ----->");
                LogUtils.e("ActivityJimiChat", "------ RequestSatisfied(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + detailMessage);
                if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                    LogUtils.e("ActivityJimiChat", "<------ RequestSatisfied(),OnEventListener.onServerException()");
                    return;
                }

                showMessage(false, getString(R.string.jimi_chat_comments_fail));
                LogUtils.e("ActivityJimiChat", "<------ RequestSatisfied(),OnEventListener.onServerException() -----");
                dismissLoading();
            }
        });
        HttpTaskExecutor.getInstance().execute(requestSatisfied);
        LogUtils.i("ActivityJimiChat", "<------ doRequestSatisfied() ------");
    }

    /**
     * 同步收货地址选择结果
     */
    private void doRequestDelivery() {
        LogUtils.i("ActivityJimiChat", "------ ActivityJimiChat doRequestDelivery() ------>");
        // A null or empty selection map sends no request and shows no loading view.
        if (null != shippingAddressItem && !shippingAddressItem.isEmpty()) {
            //1.获取省市县
            Object provinceObject = shippingAddressItem.get("province");  //返回省
            Object cityObject = shippingAddressItem.get("city");//返回市
            Object areaObject = shippingAddressItem.get("area");  //返回区县
            Object fourthObject = shippingAddressItem.get("fourth");  //返回乡镇

            // Province, city and area are all required, and a missing one sends no request. Only
            // the fourth (township) level is optional.
            if (null == provinceObject || null == cityObject || null == areaObject) {
                LogUtils.i("ActivityJimiChat", "<------ doRequestDelivery(), null == provinceItem || null == cityItem || null == areaItem");
                return;
            }

            // Values under these keys must be ActivityShippingAddressQuery.AddressItemObject, or
            // these casts throw ClassCastException.
            ActivityShippingAddressQuery.AddressItemObject provinceItem = (ActivityShippingAddressQuery.AddressItemObject) provinceObject;
            ActivityShippingAddressQuery.AddressItemObject cityItem = (ActivityShippingAddressQuery.AddressItemObject) cityObject;
            ActivityShippingAddressQuery.AddressItemObject areaItem = (ActivityShippingAddressQuery.AddressItemObject) areaObject;

            //拼接给用户显示的收货地址
            LogUtils.i("ActivityJimiChat", "------ doRequestDelivery(),provinceItem=" + provinceItem.toString());
            LogUtils.i("ActivityJimiChat", "------ doRequestDelivery(),cityItem=" + cityItem.toString());
            LogUtils.i("ActivityJimiChat", "------ doRequestDelivery(),areaItem=" + areaItem.toString());
            // Names are joined with single spaces, and the fourth level is appended the same way.
            // For example, "A", "B", "C" plus "D" gives "A B C D".
            String address = provinceItem.addressName + " " + cityItem.addressName + " " + areaItem.addressName;

            int provinceId = provinceItem.addressId;
            int cityId = cityItem.addressId;
            int areaId = areaItem.addressId;

            //处理乡镇
            int fourthId = -1;
            if (null != fourthObject) {
                ActivityShippingAddressQuery.AddressItemObject fourthItem = (ActivityShippingAddressQuery.AddressItemObject) fourthObject;
                LogUtils.i("ActivityJimiChat", "------ doRequestDelivery(),fourthItem=" + fourthItem.toString());

                address += (" " + fourthItem.addressName);
                fourthId = fourthItem.addressId;
            }

            showLoading();
            RequestDelivery requestDelivery = null;
            requestDelivery = new RequestDelivery(new TypeToken<EntityDelivery>() {}.getType());
            requestDelivery.setArgs(provinceId, cityId, areaId, fourthId);
            // address is reassigned when a fourth level exists, so this final copy is what the
            // anonymous listener can capture.
            final String finalAddress = address;
            requestDelivery.setOnEventListener(new HttpTaskRunner.OnEventListener<EntityDelivery>() {
                @Override
                public void onSuccess(final EntityDelivery deliveryResult) {
                    LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess() ------>");
                    if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                        LogUtils.i("ActivityJimiChat", "<------ RequestDelivery OnEventListener.onSuccess() ActivityJimiChat.this is null ------");
                        return;
                    }

                    if (null == deliveryResult) {
                        LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess(): responseContent is null ");
                        return;
                    }

                    LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess():" + deliveryResult.toString());
                    dismissLoading();
                    // A result code that is neither ERROR nor SUCCESS falls to the last branch and
                    // shows the same default server-error text as ERROR.
                    if (ResultCode.ERROR.getValue() == deliveryResult.code) {
                        //显示服务器异常提示
                        EntityAskTextAnswerImpl entityAskTextAnswerImpl = new EntityAskTextAnswerImpl(getString(R.string.deliver_server_default_error_tips), 0, "", 0);
                        Message messageServerError = handler.obtainMessage();
                        messageServerError.what = 2;
                        Bundle bundleServerError = new Bundle();
                        bundleServerError.putSerializable("result", entityAskTextAnswerImpl);
                        messageServerError.setData(bundleServerError);
                        handler.sendMessage(messageServerError);

                        LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess():  responseContent.code = " + deliveryResult.code + " responseContent.errorMsg = " + deliveryResult.errorMsg + ",显示默认的服务异常提示语");
                    } else if (ResultCode.SUCCESS.getValue() == deliveryResult.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess():  responseContent.code = " + deliveryResult.code + "  responseContent.data=" + deliveryResult.data.toString());
                        Message messageSuccess = handler.obtainMessage();
                        messageSuccess.what = 22;
                        Bundle bundleSuccess = new Bundle();
                        // On success the receiver of code 22 gets the whole EntityDelivery under
                        // "result" and the joined address text under "addressStr".
                        bundleSuccess.putSerializable("result", deliveryResult);

                        if (TextUtils.isEmpty(finalAddress)) {
                            //显示数据异常提示
                            EntityAskTextAnswerImpl entityAskTextAnswerImpl = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                            Message messageServerError = handler.obtainMessage();
                            messageServerError.what = 2;
                            Bundle bundleServerError = new Bundle();
                            bundleServerError.putSerializable("result", entityAskTextAnswerImpl);
                            // Message code 2 is the same code addLeftTxtMsg uses to show a
                            // left-side text answer built from an EntityAskTextAnswerImpl under
                            // "result".
                            messageServerError.setData(bundleSuccess);
                            handler.sendMessage(messageServerError);

                            LogUtils.e("ActivityJimiChat", "<------ RequestDelivery OnEventListener.onSuccess() ------ deliverMap is null,显示默认数据异常提示语");
                        } else {
                            bundleSuccess.putString("addressStr", finalAddress);

                            messageSuccess.setData(bundleSuccess);
                            handler.sendMessage(messageSuccess);
                            LogUtils.i("ActivityJimiChat", "<------ RequestDelivery OnEventListener.onSuccess() ------");
                        }
                    } else {
                        //显示服务器异常提示
                        EntityAskTextAnswerImpl entityAskTextAnswerImpl = new EntityAskTextAnswerImpl(getString(R.string.deliver_server_default_error_tips), 0, "", 0);
                        Message messageServerError = handler.obtainMessage();
                        messageServerError.what = 2;
                        Bundle bundleServerError = new Bundle();
                        bundleServerError.putSerializable("result", entityAskTextAnswerImpl);
                        messageServerError.setData(bundleServerError);
                        handler.sendMessage(messageServerError);

                        LogUtils.e("ActivityJimiChat", "<------ RequestDelivery OnEventListener.onSuccess()，未知的状态码， responseContent.code = " + deliveryResult.code + "显示默认异常的提示语");
                    }
                }

                // A transport failure only dismisses the loading view, while a server failure also
                // shows the no-service tip.
                @Override
                public void onException(final int responseCode, final String responseContent, final String detailMessage, final Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ doRequestDelivery(),OnEventListener.onException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ doRequestDelivery(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + detailMessage + ",e:" + e.toString());

                    if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                        LogUtils.i("ActivityJimiChat", "<------ doRequestDelivery(),OnEventListener.onException()");
                        return;
                    }

                    LogUtils.e("ActivityJimiChat", "<------ doRequestDelivery(),OnEventListener.onException() -----" + "e:" + e.toString());
                    dismissLoading();
                }

                @Override
                public void onServerException(int responseCode, String responseContent, String detailMessage) {
                    LogUtils.e("ActivityJimiChat", "------ doRequestDelivery(),OnEventListener.onServerException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ doRequestDelivery(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + detailMessage);
                    if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                        LogUtils.e("ActivityJimiChat", "<------ doRequestDelivery(),OnEventListener.onServerException()");
                        return;
                    }

                    showMessage(getString(R.string.no_service_tips));
                    LogUtils.e("ActivityJimiChat", "<------ doRequestDelivery(),OnEventListener.onServerException() -----");
                    dismissLoading();
                }
            });
            HttpTaskExecutor.getInstance().execute(requestDelivery);
        } else {
            LogUtils.i("ActivityJimiChat", "<------ doRequestDelivery() ------ deliverMap is null");
        }
    }

    /**
     * 留言问题的意见反馈处理
     *
     * @param tag               标签值 m_user_feedback
     * @param index             问题所在位置
     * @param question          留言问题
     * @param classifyName      问题所在类型
     * @param userFBAnswerImpls 常见留言问题列表
     */
    public void requestFeedback(String tag, int index, String question, String classifyName, EntityAskUserFBAnswerImpl userFBAnswerImpls) {
        LogUtils.i("ActivityJimiChat", "------ requestFeedback() ------");
        if (TextUtils.isEmpty(question)) {
            LogUtils.i("ActivityJimiChat", "<------ requestFeedback():question is null");
        }

        // Only the "m_user_feedback" tag echoes the question on the right side before the request.
        if ("m_user_feedback".equals(tag)) {
            addRightTxtMsg(question);
        }

        try {
            // The body has the shape {"index", "classifyName", "question", "list": [{question,
            // cateId, classifyName, modelName}, ...]}. With org.json, putting a null value removes
            // the key instead of writing null.
            JSONObject jsonObjectBody = new JSONObject();
            jsonObjectBody.put("index", index);
            jsonObjectBody.put("classifyName", classifyName);
            jsonObjectBody.put("question", question);

            // "list" is always present, and it is an empty array when there are no answers.
            JSONArray jsonArray = new JSONArray();
            if (null != userFBAnswerImpls && null != userFBAnswerImpls.answer && userFBAnswerImpls.answer.length > 0) {
                for (EntityAskUserFBAnswerImpl.UserFeedbackAnswer userFeedbackAnswer : userFBAnswerImpls.answer) {
                    JSONObject jsonObjectItem = new JSONObject();
                    jsonObjectItem.put("question", userFeedbackAnswer.question);
                    jsonObjectItem.put("cateId", userFeedbackAnswer.cateId);
                    jsonObjectItem.put("classifyName", userFeedbackAnswer.classifyName);
                    jsonObjectItem.put("modelName", userFeedbackAnswer.modelName);
                    jsonArray.put(jsonObjectItem);
                }
            }

            jsonObjectBody.put("list", jsonArray);
            LogUtils.i("ActivityJimiChat", "------ requestFeedback():affixQuestions=" + jsonObjectBody.toString());
            // The serialized body goes as the fourth argument, and the second and third are null.
            requestAsk(question, null, null, jsonObjectBody.toString());
        } catch (JSONException e) {
            LogUtils.e("ActivityJimiChat", "<------ requestFeedback():e:" + e.toString());
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * 事件响应方法：处理收货地址选择结果和列表滚动请求
     *
     * @param message 携带 tag 的事件
     */
    public void onEventMainThread(Intent message) {
        LogUtils.i("ActivityJimiChat", "------ onEventMainThread() ------>");
        if (null == message) {
            LogUtils.i("ActivityJimiChat", "<------ onEventMainThread() ------");
            return;
        }

        String tag = message.getStringExtra("tag");
        // Both the Intent extra and the Bundle key are "shipping_query_tag". A null map keeps any
        // earlier selection and leaves the flag unchanged.
        if ("shipping_query_tag".equals(tag)) {
            Bundle bundle = message.getBundleExtra("bundle");
            if (null != bundle) {
                SerializableMap serializableMap = (SerializableMap) bundle.get("shipping_query_tag");
                if (null != serializableMap && null != serializableMap.getMap()) {
                    shippingAddressItem = serializableMap.getMap();
                    // This is the only place the flag is set, and it is set only when a non-null
                    // map arrives.
                    isShippingAddressReturn = true;
                }
                LogUtils.i("ActivityJimiChat", "<------ onEventMainThread(),shipping_query_tag: ------");
            }
        } else if ("scroll_recycleview_tag".equals(tag)) {
            // Code 256 is posted with a 500 ms delay. Other tags, and a null Intent, are ignored.
            handler.sendEmptyMessageDelayed(256, 500);
        }
        LogUtils.i("ActivityJimiChat", "<------ onEventMainThread() ------");
    }

    /**
     * 弹出拨打电话确认框
     *
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        LogUtils.i("ActivityJimiChat", "------ callPhone ------>");
        if (null != this) {
            try {
                // No dialog is shown on a finishing activity. Any exception from building or
                // showing it is logged, not thrown.
                if (!this.isFinishing()) {
                    FragmentNoTitle fragmentNoTitle = new FragmentNoTitle(phone, getResources().getString(R.string.title_call_phone), getResources().getString(R.string.title_call_cancel), new FragmentNoTitle.OnFragmentBtnClickListener() {
                        @Override
                        public void onFragmentCommit(String number) {
                            LogUtils.i("ActivityJimiChat", "------ callPhone：onFragmentCommit():number=" + number + " ------>");

                            try {
                                // Confirming after the activity is destroyed does nothing.
                                if (null != ActivityJimiChat.this && !ActivityJimiChat.this.isDestroy) {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // and the user still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    LogUtils.i("ActivityJimiChat", "<------ callPhone：onFragmentCommit:mContext is null ------");
                                    return;
                                }
                            } catch (Exception e) {
                                LogUtils.e("ActivityJimiChat", "------ callPhone().onFragmentCommit() ------", e);
                            }

                            LogUtils.i("ActivityJimiChat", "<------ callPhone：onFragmentCommit() ------");
                        }

                        @Override
                        public void onFragmentCancel() {
                        }
                    });

                    fragmentNoTitle.show(getSupportFragmentManager().beginTransaction(), FragmentNoTitle.class.getName());
                }
            } catch (Exception e) {
                LogUtils.e("ActivityJimiChat", "------ callPhone ------", e);
            }
        }
        LogUtils.i("ActivityJimiChat", "<------ callPhone ------");
    }

    /**
     * 列表平滑滚动到指定位置
     *
     * @param pullType 目标位置
     */
    public void pullDownListView(int pullType) {
        // pullType is an adapter position and is passed straight to the RecyclerView.
        mRecyclerView.smoothScrollToPosition(pullType);
    }

    public void pullDownListView() {
        if (mList != null && mList.size() > 0) {
            // The target is the last index, so a list of 5 items scrolls to position 4. A null or
            // empty list does not scroll.
            pullDownListView(mList.size() - 1);
        }
    }

    /**
     * 在列表左侧显示一条文本回答
     *
     * @param message        回答内容
     * @param informativeCat 回答参数
     * @param output         回答参数
     * @param type           回答类型
     */
    public void addLeftTxtMsg(String message, int informativeCat, final String output, int type) {
        LogUtils.i("ActivityJimiChat", "------ addLeftTxtMsg() ------>");
        // A null handler or an empty message posts nothing and only logs. Otherwise the answer is
        // added when the handler processes code 2, not during this call.
        if (null != handler && !TextUtils.isEmpty(message)) {
            EntityAskTextAnswerImpl entityAskAnswerBase = new EntityAskTextAnswerImpl(message, informativeCat, output, type);
            Message messageRemoveWait = handler.obtainMessage();
            messageRemoveWait.what = 2;
            Bundle bundleMessageAnswer = new Bundle();
            bundleMessageAnswer.putSerializable("result", entityAskAnswerBase);
            messageRemoveWait.setData(bundleMessageAnswer);
            handler.sendMessage(messageRemoveWait);
        } else {
            LogUtils.e("ActivityJimiChat", "------ addLeftTxtMsg(),handler is null,answer is null ------");
        }
        LogUtils.i("ActivityJimiChat", "<------ addLeftTxtMsg() ------");
    }

    /**
     * 在列表右侧显示用户输入的问题
     */
    public void addRightTxtMsg(String question) {
        LogUtils.i("ActivityJimiChat", "------ addRightTxtMsg ------>");
        // A null handler or an empty question posts nothing. Code 1 carries the question text
        // under "result".
        if (null != handler && !TextUtils.isEmpty(question)) {
            Message message = handler.obtainMessage();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", question);
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            LogUtils.e("ActivityJimiChat", "------ addRightTxtMsg(),handler is null,question is null ------");
        }
        LogUtils.i("ActivityJimiChat", "<------ addRightTxtMsg ------");
    }
}
