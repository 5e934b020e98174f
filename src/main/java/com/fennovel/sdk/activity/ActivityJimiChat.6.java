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
import com.fennovel.sdk.entity.EntityAskAnswers;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.entity.EntityFortune;
import com.fennovel.sdk.entity.EntityPoem;
import com.fennovel.sdk.entity.EntitySatisfedShow;
import com.fennovel.sdk.entity.EntityWeather;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestFortune;
import com.fennovel.sdk.http.request.RequestPoem;
import com.fennovel.sdk.http.request.RequestSatisfiedShow;
import com.fennovel.sdk.http.request.RequestWeather;
import com.fennovel.sdk.utils.AppUtils;
import com.fennovel.sdk.utils.LogUtils;

import java.lang.reflect.Type;

/**
 * This activity receives chat answers and poem, weather, fortune and satisfaction results, and
 * hands each one to the handler as a Message. The what codes used here are 4, 5, 6 and 7 for
 * answer types, 17, 18 and 19 for poem, weather and fortune, 21 for code_note 1, 25 and 261 for
 * satisfaction. Changing a code here means changing the handler that reads it.
 */
public class ActivityJimiChat extends ActivityBase implements
        FragmentInviteEvaluate.OnFragmentInviteEvaluateListener,
        FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {

    /**
     * Must be assigned before any answer or network result arrives, because every dispatch path
     * calls obtainMessage on it.
     */
    public Handler handler;

    /**
     * 设置问题答案
     */
    private void setAskAnswer(String askType, EntityAskAnswers answers) {
        // Routes one parsed answer by its type string. Plain text is added directly, and every
        // other known type is posted to the handler.
        LogUtils.i("ActivityJimiChat", "------setAskAnswer() ----->");
        // An empty type or a null answer shows nothing, and the caller gets no signal beyond the
        // log.
        if (TextUtils.isEmpty(askType) || answers == null) {
            LogUtils.i("ActivityJimiChat", "<------setAskAnswer() -----type is null || answers is null");
            return;
        }
        // Each non-text branch fills this one message and stores its answer under "result". The
        // what code tells the handler which class to cast back to: 4 for image, 5 for fold, 6 for
        // user feedback, 7 for product.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        try {
            //文本
            if ("m_plain_text_answer".equals(askType) ||
                    "plain_text".equals(askType)) {  // 【文本回答】

                // The cast depends on the caller pairing askType with the matching answer class. A
                // mismatched pair throws ClassCastException, which the catch below only logs, so
                // nothing is shown for that answer.
                EntityAskTextAnswerImpl entityAskTextAnswers = (EntityAskTextAnswerImpl) answers;
                // The answer text is always added first, so any follow-up bubble from code_note
                // comes after it. code_note 3 adds code_answer with display type 2, code_note 2
                // adds it with type 11, code_note 1 posts what 21, and any other value only logs.
                addLeftTxtMsg(entityAskTextAnswers.answer, entityAskTextAnswers.answer_note, "", 0);
                if (3 == entityAskTextAnswers.code_note) {
                    if (!TextUtils.isEmpty(entityAskTextAnswers.code_answer)) {
                        LogUtils.i("ActivityJimiChat", "------ setAskAnswer()," +
                                "code_note == EntityAskTextAnswerImpl.TEL: ------ code_answer =" + entityAskTextAnswers.code_answer);
                        addLeftTxtMsg(entityAskTextAnswers.code_answer, 2, "", 0);
                    } else {
                        LogUtils.e("ActivityJimiChat", "------ setAskAnswer()," +
                                "code_note == EntityAskTextAnswerImpl.TEL,code_answer is null ------");
                    }
                } else if (2 == entityAskTextAnswers.code_note) {
                    if (!TextUtils.isEmpty(entityAskTextAnswers.code_answer)) {
                        LogUtils.i("ActivityJimiChat", "------ setAskAnswer()," +
                                "code_note == EntityAskTextAnswerImpl.DD: ------ code_answer =" + entityAskTextAnswers.code_answer);
                        addLeftTxtMsg(entityAskTextAnswers.code_answer, 11, "", 0);
                    } else {
                        LogUtils.e("ActivityJimiChat", "------ setAskAnswer()," +
                                "code_note == EntityAskTextAnswerImpl.DD,code_answer is null ------");
                    }
                } else if (1 == entityAskTextAnswers.code_note) {
                    // The handler receives only what 21 with no bundle; code_answer is not passed
                    // along on this path.
                    msg = handler.obtainMessage();
                    msg.what = 21;
                    handler.sendMessage(msg);
                } else {
                    LogUtils.i("ActivityJimiChat", "------ setAskAnswer() ------ code_note = "
                            + entityAskTextAnswers.code_note + " ,code_answer = " + entityAskTextAnswers.code_answer);
                }
            } else if ("m_image_show".equals(askType)) { // 【图片显示】
                msg.what = 4;
                EntityAskImageAnswerImpl entityAskImageAnswers = (EntityAskImageAnswerImpl) answers;
                bundle.putSerializable("result", entityAskImageAnswers);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if ("m_fold_answer".equals(askType)) { // 【折叠回答】
                msg.what = 5;
                EntityAskFoldAnswerImpl entityAskFoldAnswers = (EntityAskFoldAnswerImpl) answers;
                bundle.putSerializable("result", entityAskFoldAnswers);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if ("m_user_feedback".equals(askType)) { // 【用户反馈】
                msg.what = 6;
                EntityAskUserFBAnswerImpl askUserFBAnswerImpl = (EntityAskUserFBAnswerImpl) answers;
                bundle.putSerializable("result", askUserFBAnswerImpl);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if ("m_product_data".equals(askType)) { // 【商品数据;】
                msg.what = 7;
                EntityAskProductAnswerImpl askProductAnswerImpl = (EntityAskProductAnswerImpl) answers;
                bundle.putSerializable("result", askProductAnswerImpl);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                LogUtils.i("ActivityJimiChat", "<------getEntityAskAnswersImpl() dataJson.getString(\"ptype\") 未知类型");
            }
        } catch (Exception e) {
            LogUtils.e("ActivityJimiChat", "<------getEntityAskAnswersImpl() -----e:" + e.toString());
        }
    }


    /**
     * 诗词
     */
    private void requestPoem() {
        // The anonymous TypeToken subclass keeps the target type at runtime so the response can be
        // deserialised into an EntityPoem.
        Type type = new TypeToken<EntityPoem>() {
        }.getType();
        RequestPoem request = new RequestPoem(type);
        HttpTaskRunner.OnEventListener listener = new HttpTaskRunner.OnEventListener<EntityPoem>() {
            @Override
            public void onSuccess(EntityPoem responseContent) {
                LogUtils.i("ActivityJimiChat", "------ RequestPoem OnEventListener.onSuccess() ------>");
                // Results can arrive after the activity is destroyed. isDestroy stops them from
                // posting to the handler or showing UI at that point. The same guard opens every
                // callback in this file.
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestPoem OnEventListener.onSuccess() ------");
                    return;
                }
                if (null == responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestPoem OnEventListener.onSuccess():responseContent is null");
                } else {
                    LogUtils.i("ActivityJimiChat", "------ RequestPoem OnEventListener.onSuccess():" + responseContent.toString());
                    // Only ERROR and SUCCESS are acted on. Any other code, like a null body, ends
                    // with just a log and nothing shown.
                    if (ResultCode.ERROR.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "<------ RequestPoem OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                " responseContent.errorMsg = " + responseContent.errorMsg);
                    } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestPoem OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                "  responseContent.data=" + responseContent.data.toString());

                        // The handler receives the whole EntityPoem under "result" as what 17, not
                        // only its data field.
                        Message message = handler.obtainMessage();
                        message.what = 17;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", responseContent);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    LogUtils.i("ActivityJimiChat", "<------ RequestPoem OnEventListener.onSuccess() ------");
                }
            }

            // Transport failures only log, so the user sees nothing. Unlike onServerException, no
            // tip is shown here.
            @Override
            public void onException(final int responseCode, final String responseContent,
                                    final String description, Exception e) {
                LogUtils.e("ActivityJimiChat", "------ requestPoem(),OnEventListener.onException() ----->");
                LogUtils.e("ActivityJimiChat", "------ requestPoem(),OnEventListener.onException()," +
                        "responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());

                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ requestPoem(),OnEventListener.onException()");
                    return;
                }
                LogUtils.e("ActivityJimiChat", "<------ requestPoem(),OnEventListener.onException() -----e:" + e.toString());

            }

            @Override
            public void onServerException(final int responseCode, final String responseContent, final String description) {
                LogUtils.e("ActivityJimiChat", "------ requestPoem(),OnEventListener.onServerException() ----->");
                LogUtils.e("ActivityJimiChat", "------ requestPoem(),OnEventListener.onServerException()," +
                        "responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.e("ActivityJimiChat", "<------ requestAsk(),OnEventListener.onServerException()");
                    return;
                }
                // Server-side failures show the generic no-service tip. The request is not
                // retried.
                showMessage(getString(R.string.no_service_tips));
                LogUtils.e("ActivityJimiChat", "<------ requestPoem(),OnEventListener.onServerException() -----");
            }
        };
        request.setOnEventListener(listener);
        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * 天气
     */
    private void requestWeather() {

        Type type = new TypeToken<EntityWeather>() {
        }.getType();
        RequestWeather request = new RequestWeather(type);
        HttpTaskRunner.OnEventListener listener = new HttpTaskRunner.OnEventListener<EntityWeather>() {
            @Override
            public void onSuccess(EntityWeather responseContent) {
                LogUtils.i("ActivityJimiChat", "------ RequestWeather OnEventListener.onSuccess() ------>");
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestWeather OnEventListener.onSuccess() ActivityJimiChat is null");
                    return;
                }
                if (null == responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestWeather OnEventListener.onSuccess():responseContent is null");
                } else {
                    LogUtils.i("ActivityJimiChat", "------ RequestWeather OnEventListener.onSuccess():" + responseContent.toString());
                    if (ResultCode.ERROR.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestWeather OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                " responseContent.errorMsg = " + responseContent.errorMsg);
                    } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestWeather OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                "  responseContent.data=" + responseContent.data.toString());
                        // The whole EntityWeather goes under "result"; the handler reads data from
                        // it.
                        Message message = handler.obtainMessage();
                        message.what = 18;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", responseContent);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    LogUtils.i("ActivityJimiChat", "<------ RequestWeather OnEventListener.onSuccess() ------");
                }
            }

            @Override
            public void onException(final int responseCode, final String responseContent,
                                    final String description, Exception e) {
                LogUtils.e("ActivityJimiChat", "------ RequestWeather(),OnEventListener.onException() ----->");
                LogUtils.e("ActivityJimiChat", "------ RequestWeather(),OnEventListener.onException()," +
                        "responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestWeather(),OnEventListener.onException()");
                    return;
                }
                LogUtils.e("ActivityJimiChat", "<------ RequestWeather(),OnEventListener.onException() -----e:" + e.toString());

            }

            @Override
            public void onServerException(final int responseCode, final String responseContent, final String description) {
                LogUtils.e("ActivityJimiChat", "------ RequestWeather(),OnEventListener.onServerException() ----->");
                LogUtils.e("ActivityJimiChat", "------ RequestWeather(),OnEventListener.onServerException()," +
                        "responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.e("ActivityJimiChat", "<------ RequestWeather(),OnEventListener.onServerException()");
                    return;
                }
                showMessage(getString(R.string.no_service_tips));
                LogUtils.e("ActivityJimiChat", "<------ RequestWeather(),OnEventListener.onServerException() -----");
            }
        };
        request.setOnEventListener(listener);
        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * 运势
     */
    private void requestFortune() {

        Type type = new TypeToken<EntityFortune>() {
        }.getType();
        RequestFortune request = new RequestFortune(type);
        HttpTaskRunner.OnEventListener listener = new HttpTaskRunner.OnEventListener<EntityFortune>() {
            @Override
            public void onSuccess(EntityFortune responseContent) {
                LogUtils.i("ActivityJimiChat", "------ RequestFortune OnEventListener.onSuccess() ------>");
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestFortune OnEventListener.onSuccess() ActivityJimiChat.this is null");
                    return;
                }
                if (null == responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestFortune OnEventListener.onSuccess():responseContent is null");
                } else {
                    LogUtils.i("ActivityJimiChat", "------ RequestFortune OnEventListener.onSuccess():" + responseContent.toString());
                    if (ResultCode.ERROR.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestFortune OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                " responseContent.errorMsg = " + responseContent.errorMsg);
                    } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestFortune OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                "  responseContent.data=" + responseContent.data.toString());

                        // The whole EntityFortune goes under "result"; the handler reads data from
                        // it.
                        Message message = handler.obtainMessage();
                        message.what = 19;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", responseContent);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    LogUtils.i("ActivityJimiChat", "<------ RequestFortune OnEventListener.onSuccess() ------");
                }
            }

            @Override
            public void onException(final int responseCode, final String responseContent,
                                    final String description, Exception e) {
                LogUtils.e("ActivityJimiChat", "------ RequestFortune(),OnEventListener.onException() ----->");
                LogUtils.e("ActivityJimiChat", "------ RequestFortune(),OnEventListener.onException()," +
                        "responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestFortune(),OnEventListener.onException()");
                    return;
                }

                LogUtils.e("ActivityJimiChat", "<------ RequestFortune(),OnEventListener.onException() -----e:" + e.toString());

            }

            @Override
            public void onServerException(final int responseCode, final String responseContent, final String description) {
                LogUtils.e("ActivityJimiChat", "------ RequestFortune(),OnEventListener.onServerException() ----->");
                LogUtils.e("ActivityJimiChat", "------ RequestFortune(),OnEventListener.onServerException()," +
                        "responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.e("ActivityJimiChat", "<------ RequestFortune(),OnEventListener.onServerException()");
                    return;
                }
                showMessage(getString(R.string.no_service_tips));
                LogUtils.e("ActivityJimiChat", "<------ RequestFortune(),OnEventListener.onServerException() -----");
            }
        };
        request.setOnEventListener(listener);
        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * 打开“我的Jimi”页面
     */
    public void myJimi() {
        // Opens the "my Jimi" web page in the in-app web view, with the title taken from
        // resources.
        LogUtils.i("ActivityJimiChat", "------ myJimi() ------>");
        // Both the source and the domain name must be non-empty. Otherwise nothing opens, and the
        // user gets no message.
        if (TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.source)
                || TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            LogUtils.i("ActivityJimiChat", "<------ myJimi() JimiGlobalSetting.getInst().mSource is null or JimiGlobalSetting.getInst().mDomainName is null");
            return;
        }
        String url = "https://" +
                JimiGlobalSetting.getInst().mDomainName +
                "/app/myJimi?source=" +
                JimiGlobalSetting.getInst().ipcTransferObject.source;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", getResources().getString(R.string.title_my_jimi));
        ActivityNavigator.openWebPage(this, bundle);
    }


    /**
     * 请求服务器服务 (满意度，机器人主动邀请满意度显示)
     */
    public void doRequestSatisedShow(final int satisfedType, final int id, final int uid){
        // Asks the server whether the satisfaction view applies, then acts by satisfedType. id and
        // uid are used only for type 9, where they are passed on to doRequestSatisfied.
        LogUtils.i("ActivityJimiChat", "------ doRequestSatisedShow ------>");

        // When offline, the method returns before showing loading or sending anything, and the
        // user gets no message.
        if (AppUtils.isNetworkAvailable()) {
            // Each callback path below calls dismissLoading once it gets past the isDestroy guard.
            // A callback that arrives after destroy returns before reaching dismissLoading.
            showLoading();
        } else {
            LogUtils.i("ActivityJimiChat", "<------ doRequestSatisedShow isNetworkAvailable ------");
            return;
        }

        Type type = new TypeToken<EntitySatisfedShow>() {
        }.getType();
        RequestSatisfiedShow request = new RequestSatisfiedShow(type);
        HttpTaskRunner.OnEventListener listener = new HttpTaskRunner.OnEventListener<EntitySatisfedShow>() {
            @Override
            public void onSuccess(EntitySatisfedShow responseContent) {
                LogUtils.i("ActivityJimiChat", "------ RequestSatisfiedShow OnEventListener.onSuccess() ------>");
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestSatisfiedShow OnEventListener.onSuccess() ------");
                    return;
                }

                // Loading is dismissed before the body is checked, so a null body or an ERROR code
                // also clears it.
                dismissLoading();
                if (null == responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestSatisfiedShow OnEventListener.onSuccess(): responseContent is null");
                    LogUtils.i("ActivityJimiChat", "<------ RequestSatisfiedShow OnEventListener.onSuccess(): responseContent is null -----");
                    return;
                } else {
                    // An ERROR code only logs. The user gets neither a message nor a handler post.
                    if (ResultCode.ERROR.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestSatisfiedShow OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                " responseContent.errorMsg = " + responseContent.errorMsg);
                    } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestSatisfiedShow OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                "  responseContent.data=" + responseContent.data);
                        // For type 7, the raw int data is forwarded unchanged under "data" with
                        // what 261. The handler decides what it means.
                        if(7 == satisfedType){
                            Message message = handler.obtainMessage();
                            message.what = 261;
                            Bundle bundle = new Bundle();
                            bundle.putInt("data", responseContent.data);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }else if(9 == satisfedType){
                            // For type 9, data equal to 1 goes straight on to doRequestSatisfied
                            // with type 9 and the same id and uid. Any other value shows the
                            // invited message and posts what 25 with no data.
                            if(1 == responseContent.data){
                                doRequestSatisfied(9, id, null, uid);
                            }else{
                                showMessage(true, ActivityJimiChat.this.getString(R.string.title_invite_evaluate_invited));
                                Message message = handler.obtainMessage();
                                message.what = 25;
                                handler.sendMessage(message);
                            }
                        }else{
                            // Types other than 7 and 9 still reach the server and dismiss loading.
                            // Only the result is ignored.
                            LogUtils.e("ActivityJimiChat", "------ RequestSatisfiedShow OnEventListener.onSuccess(),satisfedType is illegal -----");
                        }
                    }
                }
            }

            @Override
            public void onException(final int responseCode, final String responseContent,
                                    final String description, Exception e) {
                LogUtils.e("ActivityJimiChat", "------ RequestSatisfiedShow,OnEventListener.onException() ----->");
                LogUtils.e("ActivityJimiChat", "------ RequestSatisfiedShow,OnEventListener.onException()," +
                        "responseCode=" + responseCode + ",responseContent=" + responseContent +
                        ",description=" + description + ",e:" + e.toString());
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestSatisfiedShow,OnEventListener.onException()");
                    return;
                }
                // Transport failures only clear loading and log. The user gets no message on this
                // path.
                dismissLoading();
                LogUtils.e("ActivityJimiChat", "<------ RequestSatisfiedShow,OnEventListener.onException() -----e:" + e.toString());
            }

            @Override
            public void onServerException(final int responseCode, final String responseContent, final String description) {
                LogUtils.e("ActivityJimiChat", "------ RequestSatisfiedShow,OnEventListener.onServerException() ----->");
                LogUtils.e("ActivityJimiChat", "------ RequestSatisfiedShow,OnEventListener.onServerException()," +
                        "responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.e("ActivityJimiChat", "<------ RequestSatisfiedShow,OnEventListener.onServerException()");
                    return;
                }
                // Server failures here clear loading and log, without the no-service tip the other
                // requests show.
                dismissLoading();
                LogUtils.e("ActivityJimiChat", "<------ RequestSatisfiedShow,OnEventListener.onServerException() -----");
            }
        };
        request.setOnEventListener(listener);
        HttpTaskExecutor.getInstance().execute(request);
        LogUtils.i("ActivityJimiChat", "<------ doRequestSatisedShow ------");
    }

}
