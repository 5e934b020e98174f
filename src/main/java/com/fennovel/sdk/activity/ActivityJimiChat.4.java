package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.base.ActivityNavigator;
import com.fennovel.sdk.entity.EntityAsk;
import com.fennovel.sdk.entity.EntityAskAnswers;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityWelcome;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestAsk;
import com.fennovel.sdk.http.request.RequestWelcome;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.NetworkUtils;
import com.fennovel.sdk.widget.EditTextWithPastSmiley;
import java.lang.reflect.Type;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen. It receives bottom toolbar actions both as string keys and as view ids. Results
 * reach the UI as handler messages: what=1 carries the user's text, what=2 an ask answer entity,
 * what=3 the welcome text.
 */
public class ActivityJimiChat extends ActivityBase implements FragmentInviteEvaluate.OnFragmentInviteEvaluateListener, FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {
    private EditTextWithPastSmiley editTextWithPastSmiley;

    /**
     * Every message sent here carries its payload under the "result" key of the message Bundle.
     */
    public Handler handler;

    /**
     * 底部工具栏动作事件回调函数Id带字符串
     */
    @Override
    public void onFragmentJimiChatInteraction(String str) {
        LogUtils.i("ActivityJimiChat", "------ onFragmentJimiChatInteraction() ------>");
        // Each toolbar key checks the network before acting and shows no_network_short_tips
        // otherwise. The logistics key is the only one that always shows a fixed notice without a
        // network check.
        if (FragmentJimiChatBottom.chatting_bar_ext_delivery_layout.equals(str)) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_ext_delivery_layout() ------");
            if (NetworkUtils.isNetworkAvailable()) {
                try {
                    // Navigation failures are caught and logged, so a failing start does not
                    // escape this callback.
                    ActivityNavigator.startDeliverStep1(this, new Bundle());
                } catch (Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ onFragmentJimiChatInteraction().deliver ------", e);
                }
            } else {
                if (this == null || this.isFinishing()) {
                    LogUtils.e("ActivityJimiChat", "------ onFragmentJimiChatInteraction().deliver ------ ActivityJimiChat is null");
                } else {
                    showMessage(getString(R.string.no_network_short_tips));
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_logistics_layout.equals(str)) {
            showMessage("订单服务暂时没有开通");
        } else if (FragmentJimiChatBottom.chatting_bar_ext_duishi_layout.equals(str)) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_ext_duishi_layout() ------");
            if (NetworkUtils.isNetworkAvailable()) {
                requestPoem();
            } else {
                if (this == null || this.isFinishing()) {
                    LogUtils.e("ActivityJimiChat", "------ onFragmentJimiChatInteraction().duishi ------ ActivityJimiChat is null");
                } else {
                    showMessage(getString(R.string.no_network_short_tips));
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_weather_layout.equals(str)) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_ext_weather_layout() ------");
            if (NetworkUtils.isNetworkAvailable()) {
                requestWeather();
            } else {
                if (this == null || this.isFinishing()) {
                    LogUtils.e("ActivityJimiChat", "------ onFragmentJimiChatInteraction().weather ------ ActivityJimiChat is null");
                } else {
                    showMessage(getString(R.string.no_network_short_tips));
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_joke_layout.equals(str)) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_ext_joke_layout() ------");
            if (NetworkUtils.isNetworkAvailable()) {
                // The joke entry reuses the ask request with a fixed query text instead of a
                // dedicated request.
                requestAsk("笑话", null, null, null);
            } else {
                if (this == null || this.isFinishing()) {
                    LogUtils.e("ActivityJimiChat", "------ onFragmentJimiChatInteraction().joke ------ ActivityJimiChat is null");
                } else {
                    showMessage(getString(R.string.no_network_short_tips));
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_today_lucky_layout.equals(str)) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_ext_today_lucky_layout() ------");
            if (NetworkUtils.isNetworkAvailable()) {
                requestFortune();
            } else {
                if (this == null || this.isFinishing()) {
                    LogUtils.e("ActivityJimiChat", "------ onFragmentJimiChatInteraction().lucky ------ ActivityJimiChat is null");
                } else {
                    showMessage(getString(R.string.no_network_short_tips));
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_myjimi_layout.equals(str)) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_ext_myjimi_layout() ------");
            if (NetworkUtils.isNetworkAvailable()) {
                try {
                    myJimi();
                } catch (Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ onFragmentJimiChatInteraction().myjimi ------", e);
                }
            } else {
                if (this == null || this.isFinishing()) {
                    LogUtils.e("ActivityJimiChat", "------ onFragmentJimiChatInteraction().myjimi ------ ActivityJimiChat is null");
                } else {
                    showMessage(getString(R.string.no_network_short_tips));
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_comments_btn.equals(str)) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_ext_comments_btn() ------");
            if (NetworkUtils.isNetworkAvailable()) {
                // The comment entry needs a non-empty pin. Without one it only logs, and the user
                // sees nothing.
                if (TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
                    LogUtils.i("ActivityJimiChat", "<------ onFragmentJimiChatInteraction() chatting_bar_ext_comments_btn------JimiGlobalSetting.getInst().mPin is null");
                } else {
                    doRequestSatisedShow(7, 1, -1);
                }
            } else {
                showMessage(getResources().getString(R.string.no_network_short_tips));
            }
        }
    }

    /**
     * 底部工具栏动作事件回调函数
     */
    @Override
    public void onFragmentJimiChatInteraction(int id) {
        if (R.id.chatting_bar_send_ib == id) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_send_ib() ------");
            // The typed text is posted as a what=1 message before the ask request is made, so the
            // user's line is queued ahead of any reply. It is read here and at 146/148 before the
            // field is cleared at 150.
            Message message = handler.obtainMessage();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", editTextWithPastSmiley.getText().toString());
            message.setData(bundle);
            handler.sendMessage(message);
            // When a recommended product id is set, it goes with every typed question. Because of
            // it, even empty input still produces a request.
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mRecommendProductId)) {
                requestAsk(editTextWithPastSmiley.getText().toString(), JimiGlobalSetting.getInst().mRecommendProductId, null, null);
            } else {
                requestAsk(editTextWithPastSmiley.getText().toString(), null, null, null);
            }
            // Clearing has to stay after both reads. If it moved earlier, the handler would get
            // empty text and requestAsk would return at 241 unless a recommended product id is
            // set.
            editTextWithPastSmiley.setText("");
        }
        LogUtils.i("ActivityJimiChat", "<------ onFragmentJimiChatInteraction() ------");
    }

    /**
     * 请求欢迎语，失败时显示默认的欢迎语
     */
    private void doWelcomeRequest() {
        LogUtils.i("ActivityJimiChat", "------ doWelcomeRequest------>");
        if (NetworkUtils.isNetworkAvailable()) {
            // The welcome response is mapped directly to EntityWelcome.
            Type type = new TypeToken<EntityWelcome>() {
            }.getType();
            RequestWelcome requestWelcome = new RequestWelcome(type);
            requestWelcome.setOnEventListener(new HttpTaskRunner.OnEventListener<EntityWelcome>() {
                @Override
                public void onSuccess(EntityWelcome responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestWelcome OnEventListener.onSuccess() ------>");
                    // Once isDestroy is set, the welcome text is not posted.
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isDestroy) {
                        String text;
                        // Only a SUCCESS code with a non-empty answers.answer shows server text. A
                        // null response, an ERROR code, an unknown code, or missing data or
                        // answers all fall back to welcome_default_content.
                        if (responseContent == null) {
                            LogUtils.i("ActivityJimiChat", "------ RequestWelcome OnEventListener.onSuccess(): responseContent is null");
                            text = getString(R.string.welcome_default_content);
                            LogUtils.i("ActivityJimiChat", "<------ RequestWelcome OnEventListener.onSuccess(): responseContent is null ----- 显示默认的欢迎语");
                        } else {
                            LogUtils.i("ActivityJimiChat", "------ RequestWelcome OnEventListener.onSuccess():responseContent=" + responseContent.toString());
                            if (ResultCode.ERROR.getValue() == responseContent.code) {
                                text = getString(R.string.welcome_default_content);
                                LogUtils.i("ActivityJimiChat", "<------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg + ",显示默认的欢迎语");
                            } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                                LogUtils.i("ActivityJimiChat", "------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + "  responseContent.data=" + responseContent.data);
                                if (responseContent.data != null) {
                                    if (responseContent.data.answers != null && !TextUtils.isEmpty(responseContent.data.answers.answer)) {
                                        text = responseContent.data.answers.answer;
                                    } else {
                                        text = getString(R.string.welcome_default_content);
                                        LogUtils.i("ActivityJimiChat", "<------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + "  responseContent.data.answers is null");
                                    }
                                } else {
                                    text = getString(R.string.welcome_default_content);
                                    LogUtils.i("ActivityJimiChat", "<------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + "  responseContent.data is null");
                                }
                            } else {
                                text = getString(R.string.welcome_default_content);
                                LogUtils.i("ActivityJimiChat", "<------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " 未知的code，显示默认的欢迎语");
                            }
                        }
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", text);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        LogUtils.i("ActivityJimiChat", "<------ RequestWelcome OnEventListener.onSuccess() ------");
                    }
                }

                @Override
                public void onException(int responseCode, String responseContent, String description, Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ RequestWelcome(),OnEventListener.onException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ RequestWelcome(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                    // A transport exception leaves the chat without any welcome, not even the
                    // default one, which is only posted from onSuccess.
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isDestroy) {
                        LogUtils.e("ActivityJimiChat", "<------ RequestWelcome(),OnEventListener.onException() -----e:" + e.toString());
                    } else {
                        LogUtils.i("ActivityJimiChat", "<------ RequestWelcome(),OnEventListener.onException()");
                    }
                }

                @Override
                public void onServerException(int responseCode, String responseContent, String description) {
                    LogUtils.e("ActivityJimiChat", "------ RequestWelcome(),OnEventListener.onServerException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ RequestWelcome(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isDestroy) {
                        // A server-side failure shows no_service_tips instead of the default
                        // welcome.
                        showMessage(getString(R.string.no_service_tips));
                        LogUtils.e("ActivityJimiChat", "<------ RequestWelcome(),OnEventListener.onServerException() -----");
                    } else {
                        LogUtils.e("ActivityJimiChat", "<------ RequestWelcome(),OnEventListener.onServerException()");
                    }
                }
            });
            HttpTaskExecutor.getInstance().execute(requestWelcome);
        } else {
            // When offline, no welcome is shown at all; the default text is only used inside the
            // success callback.
            LogUtils.i("ActivityJimiChat", "<------ doWelcomeRequest isNetworkAvailable ------");
        }
    }

    /**
     * Sends one ask request. productId, venderId and fbJson are optional and are passed to
     * RequestAsk unchanged. Every answer or error text from onSuccess is posted to the handler as
     * what=2.
     */
    public void requestAsk(String requestText, String productId, String venderId, String fbJson) {
        LogUtils.i("ActivityJimiChat", "------ RequestAsk------>");
        LogUtils.i("ActivityJimiChat", "------ RequestAsk(),requestText=" + requestText + ",productId=" + productId + ",venderId=" + venderId + ",fbJson=" + fbJson);
        if (NetworkUtils.isNetworkAvailable()) {
            // The request is skipped only when both the text and the product id are empty; a
            // product id alone is enough to ask.
            if (TextUtils.isEmpty(requestText) && TextUtils.isEmpty(productId)) {
                LogUtils.i("ActivityJimiChat", "<------ RequestAsk:requestText is null && productId is null");
                return;
            }
            // 以"###"开头的文本走测试请求
            if (!TextUtils.isEmpty(requestText) && requestText.indexOf("###") == 0) {
                // The test path takes no fbJson, so any feedback JSON given to this call is not
                // passed on.
                requestAskTest(requestText, productId, venderId);
                return;
            }
            // The ask response is kept as a raw JSONObject and its fields are read by hand below,
            // unlike the welcome response, which is mapped straight to EntityWelcome.
            Type type = new TypeToken<JSONObject>() {
            }.getType();
            RequestAsk requestAsk = new RequestAsk(type);
            requestAsk.setArgs(requestText, productId, venderId, fbJson);
            requestAsk.setOnEventListener(new HttpTaskRunner.OnEventListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseJson) {
                    LogUtils.i("ActivityJimiChat", "------ RequestAsk OnEventListener.onSuccess() ------>");
                    // Callbacks can arrive after the screen is gone. Once isDestroy is set, the
                    // result is only logged and nothing is posted to the handler.
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isDestroy) {
                        EntityAsk entityAsk = new EntityAsk();
                        if (responseJson != null) {
                            LogUtils.i("ActivityJimiChat", "------ RequestAsk OnEventListener.onSuccess():responseJson:" + responseJson.toString());
                            try {
                                // getInt and getString throw JSONException when a key is missing.
                                // That skips the rest of this try block, and the code checks from
                                // 312 on run with whatever entityAsk holds at that point.
                                entityAsk.code = responseJson.getInt("code");
                                entityAsk.errorMsg = responseJson.getString("errorMsg");
                                if (ResultCode.SUCCESS.getValue() == entityAsk.code) {
                                    EntityAsk.Data data = new EntityAsk.Data();
                                    JSONObject dataJson = responseJson.getJSONObject("data");
                                    if (dataJson == null) {
                                        LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess() ----- responseJson.getInt(\"code\") = " + responseJson.getInt("code") + " ,responseJson.getJSONObject(\"data\") is null");
                                        return;
                                    }
                                    // An empty ptype shows the ask_data_error text and stops here.
                                    // A missing ptype throws and goes to the catch instead.
                                    String dataJsonPtype = dataJson.getString("ptype");
                                    if (TextUtils.isEmpty(dataJsonPtype)) {
                                        EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                                        Message message = handler.obtainMessage();
                                        message.what = 2;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("result", entityAskTextAnswer);
                                        message.setData(bundle);
                                        handler.sendMessage(message);
                                        LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess() ----- dataJson.getString(\"ptype\") is null，解析异常,显示默认提示文案");
                                        return;
                                    } else {
                                        data.ptype = dataJsonPtype;
                                    }

                                    if (dataJson.getJSONObject("answers") == null) {
                                        LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess() -----dataJson.getJSONObject(\"answers\") is null");
                                    }
                                    // The answers are built from the ptype and the data object. A
                                    // null result counts as an unparseable payload and is shown as
                                    // ask_data_error.
                                    EntityAskAnswers answersImpl = getEntityAskAnswersImpl(dataJsonPtype, dataJson);
                                    if (answersImpl != null) {
                                        data.answers = answersImpl;
                                        entityAsk.data = data;
                                    } else {
                                        EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                                        Message message = handler.obtainMessage();
                                        message.what = 2;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("result", entityAskTextAnswer);
                                        message.setData(bundle);
                                        handler.sendMessage(message);
                                        LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess()，解析异常,显示默认提示文案，answers is null");
                                        return;
                                    }
                                } else {
                                    // Only a SUCCESS code carries data; for any other code the
                                    // data is left unset.
                                    entityAsk.data = null;
                                }
                            } catch (JSONException e) {
                                LogUtils.e("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess(),Exception:" + e.toString());
                            }

                            // An ERROR code shows the ask_error text, which is kept apart from
                            // ask_data_error, used for malformed SUCCESS payloads. A code that is
                            // neither SUCCESS nor ERROR shows nothing.
                            if (ResultCode.ERROR.getValue() == entityAsk.code) {
                                EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_error), 0, "", 0);
                                Message message = handler.obtainMessage();
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("result", entityAskTextAnswer);
                                message.setData(bundle);
                                handler.sendMessage(message);
                                LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess():  responseContent.code = " + entityAsk.code + " responseContent.errorMsg = " + entityAsk.errorMsg + ",显示ask请求接口异常的默认提示文案");
                            } else if (ResultCode.SUCCESS.getValue() == entityAsk.code) {
                                LogUtils.i("ActivityJimiChat", "------ RequestAsk OnEventListener.onSuccess():  responseObject.code =" + entityAsk.code + ", responseObject.data = " + entityAsk.toString());
                                // Only a complete answer (data, non-empty ptype and answers)
                                // reaches setAskAnswer. Anything less is shown as ask_data_error.
                                if (entityAsk.data != null && !TextUtils.isEmpty(entityAsk.data.ptype) && entityAsk.data.answers != null) {
                                    setAskAnswer(entityAsk.data.ptype, entityAsk.data.answers);
                                } else {
                                    EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                                    Message message = handler.obtainMessage();
                                    message.what = 2;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("result", entityAskTextAnswer);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                    LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess():  entityAsk.data is null");
                                }
                            }

                        } else {
                            // A null response body is treated like an ERROR code and shown as
                            // ask_error.
                            EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_error), 0, "", 0);
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", entityAskTextAnswer);
                            message.setData(bundle);
                            handler.sendMessage(message);
                            LogUtils.e("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess(), responseJson is null");
                        }
                    } else {
                        LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess() ------");
                    }
                }

                @Override
                public void onException(int responseCode, String responseContent, String description, Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ requestAsk(),OnEventListener.onException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ requestAsk(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                    // A transport exception is only logged; the user sees no message for it,
                    // unlike onServerException below.
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isDestroy) {
                        LogUtils.e("ActivityJimiChat", "<------ requestAsk(),OnEventListener.onException() -----e:" + e.toString());
                    } else {
                        LogUtils.i("ActivityJimiChat", "<------ requestAsk(),OnEventListener.onException()");
                    }
                }

                @Override
                public void onServerException(int responseCode, String responseContent, String description) {
                    LogUtils.e("ActivityJimiChat", "------ requestAsk(),OnEventListener.onServerException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ requestAsk(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isDestroy) {
                        // A server-side failure is the only ask failure outside onSuccess that
                        // shows a tip to the user.
                        showMessage(getString(R.string.no_service_tips));
                        LogUtils.e("ActivityJimiChat", "<------ requestAsk(),OnEventListener.onServerException() -----");
                    } else {
                        LogUtils.e("ActivityJimiChat", "<------ requestAsk(),OnEventListener.onServerException()");
                    }
                }
            });
            HttpTaskExecutor.getInstance().execute(requestAsk);
        } else {
            // When offline, the request is dropped silently. The toolbar entries check the network
            // themselves and show a tip first, but the send button at 137 does not, so offline the
            // typed text is still posted while no reply is requested.
            LogUtils.i("ActivityJimiChat", "<------ RequestAsk isNetworkAvailable");
        }
    }
}
