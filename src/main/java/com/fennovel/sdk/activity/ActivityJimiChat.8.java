package com.fennovel.sdk.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.entity.EntityBase;
import com.fennovel.sdk.entity.EntityKfConfig;
import com.fennovel.sdk.entity.EntityPrefix;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestClickDDRecord;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.http.request.RequestKfConfig;
import com.fennovel.sdk.http.request.RequestPrefix;
import com.fennovel.sdk.utils.AppUtils;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.DensityUtils;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.widget.EditTextWithPastSmiley;

/**
 * Chat screen that shows server-suggested questions above the input and decides whether to show
 * the DD entrance. Network callbacks pass their results to handler as messages instead of changing
 * views directly, so handler must be assigned before any request here starts.
 */
public class ActivityJimiChat extends ActivityBase
        implements FragmentInviteEvaluate.OnFragmentInviteEvaluateListener, FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {

    //根据用户输入请求联想词后，联想词的布局
    private RelativeLayout prefixLayout;
    //联想词布局的关闭按钮
    private ImageButton prefixLayoutClose;
    //联想词的列表布局,用来展示联想词数据
    private LinearLayout prefixItemsContent;
    private EditTextWithPastSmiley editTextWithPastSmiley;
    /**
     * Receives message codes 1, 23, 258, 259 and 260 from this class. Each sender puts its payload
     * in a Bundle under the key the handler reads, either "result" or "isShowDD".
     */
    public Handler handler;

    /**
     * Asks the server for suggestions matching the typed text. Empty or null text sends nothing
     * and leaves any open popup as it is.
     */
    private void requestPrefix(final String txt) {
        LogUtils.i("ActivityJimiChat", "------ requestPrefix() ------>");
        if (TextUtils.isEmpty(txt)) {
            LogUtils.e("ActivityJimiChat", "------ requestPrefix(), txt is null ------");
        } else {
            //HttpRequest
            RequestPrefix requestPrefix = new RequestPrefix(new TypeToken<EntityPrefix>() {
            }.getType());
            requestPrefix.setArgs(txt);

            requestPrefix.setOnEventListener(new HttpTaskRunner.OnEventListener() {

                @Override
                public void onSuccess(Object responseObj) {
                    handlePrefixResult((EntityPrefix) responseObj);
                }


                //前缀推荐刷新界面
                public void handlePrefixResult(EntityPrefix responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess() ------>");
                    // A reply can arrive after the activity is destroyed; it is then dropped
                    // without posting to handler.
                    if (ActivityJimiChat.this != null && !isDestroy) {

                        if (responseContent == null) {
                            LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():responseContent is null");

                        } else {
                            LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():" + responseContent.toString());

                            // Only a SUCCESS code with at least one suggestion reaches the UI.
                            // ERROR, unknown codes and empty lists only log.
                            if (ResultCode.ERROR.getValue() == responseContent.code) {
                                LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg);

                            } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                                LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + "  responseContent.data=" + responseContent.data);

                                if (responseContent.data != null && !TextUtils.isEmpty(responseContent.data.ptype) && "prefix_question".equals("prefix_question") && responseContent.data.answers != null && responseContent.data.answers.answer != null && responseContent.data.answers.answer.sugguestions != null && responseContent.data.answers.answer.sugguestions.length > 0) {

                                    // The whole Answer travels as a Serializable under "result" in
                                    // message 258, so EntityPrefix.Answer has to stay Serializable
                                    // for this to compile.
                                    Message message = handler.obtainMessage();
                                    message.what = 258;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("result", responseContent.data.answers.answer);

                                    message.setData(bundle);
                                    handler.sendMessage(message);

                                } else {
                                    LogUtils.e("ActivityJimiChat", "------ RequestPrefix.onSuccess(),responsContent is null ,responseContent = " + responseContent.toString());
                                }

                            } else {
                                LogUtils.e("ActivityJimiChat", "------ RequestPrefix.onSuccess(),非法的 code -----");
                            }
                            LogUtils.i("ActivityJimiChat", "<------ RequestPrefix.onSuccess(), OnEventListener.onSuccess() -----");

                        }
                    } else {
                        LogUtils.i("ActivityJimiChat", "<------ RequestPrefix.onSuccess(), OnEventListener.onSuccess()");
                    }
                }

                @Override
                public void onException(int responseCode, String responseContent, String description, Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ RequestPrefix.onException(), OnEventListener.onException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ RequestPrefix.onException(), OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                    // Failures only log: the popup is neither shown nor closed, and nothing is
                    // retried.
                    if (ActivityJimiChat.this != null && !isDestroy) {
                        LogUtils.e("ActivityJimiChat", "<------ RequestPrefix.onException(), OnEventListener.onException() -----" + "e:" + e.toString());
                    } else {
                        LogUtils.i("ActivityJimiChat", "<------ RequestJoke.onException(),OnEventListener.onException()");
                    }

                }

                @Override
                public void onServerException(int responseCode, String responseContent, String description) {
                    LogUtils.e("ActivityJimiChat", "------ RequestPrefix.onServerException(), OnEventListener.onServerException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ RequestPrefix.onServerException(), OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                    if (ActivityJimiChat.this != null && !isDestroy) {
                        LogUtils.e("ActivityJimiChat", "<------ RequestPrefix.onServerException(), OnEventListener.onServerException() -----");
                    } else {
                        LogUtils.e("ActivityJimiChat", "<------ RequestPrefix, OnEventListener.onServerException()");
                    }

                }
            });
            HttpTaskExecutor
                    .getInstance()
                    .execute(requestPrefix);
            LogUtils.i("ActivityJimiChat", "<------ requestPrefix() ------");
        }

    }

    /**
     * Fills and shows the suggestion popup. A null answer or an empty suggestion list leaves the
     * popup as it was rather than hiding it.
     */
    public void showPrefixPopView(final EntityPrefix.Answer answer) {
        LogUtils.i("ActivityJimiChat", "------ showPrefixPopView() ------>");

        if (answer == null || answer.sugguestions == null || answer.sugguestions.length == 0) {
            LogUtils.e("ActivityJimiChat", "------ showPrefixPopView() ------,sugguestions is null");
        } else {
            // Any error while finding or filling views is logged and swallowed, so a missing view
            // leaves the chat usable without the popup.
            try {
                prefixLayout = (RelativeLayout) findViewById(R.id.layout_main_action_overflow_item_layout);
                prefixLayoutClose = (ImageButton) findViewById(R.id.jimi_popview_prefixtips_close);
                // The listener is set again on each call and replaces the previous one. Closing
                // only posts message 259 and leaves the reaction to handler.
                prefixLayoutClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = handler.obtainMessage();
                        message.what = 259;
                        handler.sendMessage(message);
                    }
                });
                prefixItemsContent = (LinearLayout) findViewById(R.id.jimi_popview_prefixtips_items_content);
                setPrefixPopViewData(prefixItemsContent, answer);
                prefixLayout.setVisibility(View.VISIBLE);
                LogUtils.i("ActivityJimiChat", "------ showPrefixPopView() ------ prefixLayout.getMeasuredHeight()=" + prefixLayout.getMeasuredHeight());
                LogUtils.i("ActivityJimiChat", "------ showPrefixPopView() ------ prefixLayout.getHeight()=" + prefixLayout.getHeight());
                LogUtils.i("ActivityJimiChat", "------ showPrefixPopView() ------ prefixLayout.getWidth()=" + prefixLayout.getWidth());
            } catch (Exception e) {
                LogUtils.e("ActivityJimiChat", "------ showPrefixPopView() ------", e);
            }

            LogUtils.i("ActivityJimiChat", "<------ showPrefixPopView() ------");
        }
    }

    /**
     * Rebuilds one TextView per suggestion, in array order.
     */
    private void setPrefixPopViewData(LinearLayout controlsLayout, final EntityPrefix.Answer answer) {
        LogUtils.i("ActivityJimiChat", "------ setPrefixPopViewData() ------>");

        if (controlsLayout == null || answer == null || answer.sugguestions == null || answer.sugguestions.length == 0) {
            LogUtils.e("ActivityJimiChat", "------ setPrefixPopViewData() ------,sugguestions is null");
        } else {

            // Clearing first keeps repeated calls from stacking old suggestions under new ones,
            // and it keeps index i in addView equal to the current child count.
            controlsLayout.removeAllViews();

            for (int j = 0; j < answer.sugguestions.length; j++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Margins of neighbouring items add up in a LinearLayout, so rows sit 24dp apart
                // and 12dp from the edges.
                int margin = DensityUtils.dip2px(this, 12f);
                layoutParams.setMargins(margin, margin, margin, margin);

                // The click listener captures the index, and Java only lets it capture an
                // effectively final copy, not the loop variable j.
                final int i = j;
                TextView button = new TextView(this);
                button.setLayoutParams(layoutParams);
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.END);
                button.setTextSize(16);
                button.setBackgroundResource(R.drawable.jimi_prefix_tv_backgroud);
                button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // An empty question shows a placeholder instead of a blank row.
                if (TextUtils.isEmpty(answer.sugguestions[i].question)) {
                    button.setText("未知内容");
                    LogUtils.e("ActivityJimiChat", "------ setPrefixPopViewData(),prefixData[" + i + "].question is null------");
                } else {
                    // qnormal is searched for inside each question. Only its first occurrence is
                    // coloured, and a question that lacks it is shown plain. Example: question
                    // "how to return goods" with qnormal "return" gives start 7 and colours
                    // characters 7 to 12, with end 13 exclusive.
                    String color = answer.qnormal;
                    if (TextUtils.isEmpty(color)) {
                        button.setText(answer.sugguestions[i].question);

                    } else {
                        SpannableString spannableString = new SpannableString(answer.sugguestions[i].question);
                        int start = answer.sugguestions[i].question.indexOf(color);
                        if (start >= 0) {
                            // The span is used only for its colour. Its onClick does nothing, and
                            // taps are handled by the row's own listener.
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {

                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // super applies the link colour and underline; the two calls
                                    // after it replace both.
                                    super.updateDrawState(ds);
                                    ds.setColor(getResources().getColor(R.color.jimi_prefix_txt_color));
                                    ds.setUnderlineText(false);
                                }
                            }, start, start + color.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // A highlight colour with zero alpha keeps the row from showing a
                            // highlight when pressed.
                            button.setHighlightColor(0x000000);
                            button.setText(spannableString);

                        } else {
                            button.setText(answer.sugguestions[i].question);
                        }
                    }

                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActivityJimiChat.this != null) {
                            // The chosen question is posted first so it appears before its answer,
                            // since messages sent to one Handler are handled in the order they
                            // were sent.
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", answer.sugguestions[i].question);
                            message.setData(bundle);
                            handler.sendMessage(message);

                            // A suggestion without a stored answer goes to the server as a normal
                            // question. One that has an answer is shown directly through message
                            // 260, with no request.
                            if (TextUtils.isEmpty(answer.sugguestions[i].answer)) {
                                requestAsk(answer.sugguestions[i].question, null, null, null);

                            } else {
                                Message tipsMessage = handler.obtainMessage();
                                tipsMessage.what = 260;
                                Bundle tipsBundle = new Bundle();
                                tipsBundle.putString("result", answer.sugguestions[i].answer);
                                tipsMessage.setData(tipsBundle);
                                handler.sendMessage(tipsMessage);
                            }
                            // After a choice, the input is cleared and the popup closed, whichever
                            // way the question was answered.
                            editTextWithPastSmiley.setText("");
                            closePrefixTipView();
                            // Every selection is recorded with its question text.
                            BuriedPointUtils.sendClickRecord(RequestClickRecord.RecordType.PREFIX_SELECT.type, answer.sugguestions[i].question);
                        } else {
                            LogUtils.e("TAG", "------ left_fold:button.setOnClickListener: mContext is null");
                        }
                    }
                });
                controlsLayout.addView(button, i);
            }
            controlsLayout.invalidate();
            LogUtils.i("ActivityJimiChat", "<------ setPrefixPopViewData() ------");
        }
    }

    /**
     * Can be called from any thread, because the view change is posted to the UI thread.
     */
    private void closePrefixTipView() {
        LogUtils.i("ActivityJimiChat", "------ closePrefixTipView() ------>");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // prefixLayout stays null until the popup has been shown once, and a finishing
                    // activity is left alone.
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isFinishing() && prefixLayout != null) {
                        prefixLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ closePrefixTipView() ------", e);
                }


            }
        });
        LogUtils.i("ActivityJimiChat", "<------ closePrefixTipView() ------");
    }

    /**
     * The resource must be an animation-list, because the drawable is cast to AnimationDrawable;
     * any other type throws ClassCastException.
     */
    private void startFrameAnim(ImageView recordAudio) {
        LogUtils.d("ActivityJimiChat", "------ startFrameAnim() ------>");
        recordAudio.setImageResource(R.drawable.jimi_bottom_record_audio_play_anim);
        AnimationDrawable drawable = (AnimationDrawable) recordAudio.getDrawable();
        drawable.start();
        LogUtils.d("ActivityJimiChat", "<------ startFrameAnim() ------");
    }

    /**
     * Only an image still holding the frame animation is stopped and reset to the static mic
     * image. Other drawables are left as they are.
     */
    private void stopFrameAnim(ImageView recordAudio) {
        LogUtils.d("ActivityJimiChat", "------ stopFrameAnim() ------>");
        Drawable drawable = recordAudio.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            recordAudio.clearAnimation();
            recordAudio.setImageResource(R.drawable.jimi_chat_record_mic_2);
        } else if (drawable instanceof BitmapDrawable) {

        }
        LogUtils.d("ActivityJimiChat", "<------ stopFrameAnim() ------");
    }

    //请求客服配置，判断是否显示DD入口
    private void requestDD() {
        RequestKfConfig requestKfConfig = new RequestKfConfig(new TypeToken<EntityKfConfig>() {
        }.getType());
        requestKfConfig.setOnEventListener(new HttpTaskRunner.OnEventListener() {
            @Override
            public void onSuccess(Object responseObj) {

                handleKfConfigResult((EntityKfConfig) responseObj);
            }

            public void handleKfConfigResult(EntityKfConfig responseContent) {
                // Starts as false, so a null reply or missing data still posts message 23 with the
                // entrance hidden. Only needJdKf set by the server turns it on.
                boolean isShowDD = false;
                if (ActivityJimiChat.this != null && !isDestroy) {
                    if (responseContent != null) {
                        LogUtils.i("ActivityJimiChat", "------ RequestKfConfig.onSuccess() ------ responseContent:" + responseContent);
                        if (responseContent.data != null) {
                            if (responseContent.data.needJdKf) {
                                isShowDD = true;

                            } else {
                                LogUtils.i("ActivityJimiChat", "------ RequestKfConfig.onSuccess() ------ responseContent.data.needJdKf=" + responseContent.data.needJdKf);
                            }

                        } else {
                            LogUtils.i("ActivityJimiChat", "------ RequestKfConfig.onSuccess() ------ responseContent.data is null");
                        }
                    } else {
                        LogUtils.i("ActivityJimiChat", "------ RequestKfConfig.onSuccess() ------ responseContent is null");
                    }
                    Message message = handler.obtainMessage();
                    message.what = 23;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowDD", isShowDD);
                    message.setData(bundle);
                    handler.sendMessage(message);

                    LogUtils.i("ActivityJimiChat", "<------ RequestKfConfig.onSuccess() ------");
                } else {
                    // A reply that arrives after destruction finishes the activity instead of
                    // posting.
                    finish();
                }
            }


            // Network and server failures post nothing, so the entrance keeps whatever state it
            // already had.
            @Override
            public void onException(int responseCode, String responseContent, String description, Exception e) {
                LogUtils.e("ActivityJimiChat", "------ OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
            }

            @Override
            public void onServerException(int responseCode, String responseContent, String description) {
                LogUtils.e("ActivityJimiChat", "------ ,OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
            }
        });

        HttpTaskExecutor
                .getInstance()
                .execute(requestKfConfig);
    }

    //上报DD入口的点击记录
    public void doRequestDDClickRecord() {
        LogUtils.i("ActivityJimiChat", "------ doRequestDDClickRecord------>");
        // Without a network the click is neither sent nor queued for later, so that record is
        // lost.
        if (!AppUtils.isNetworkAvailable()) {
            LogUtils.i("ActivityJimiChat", "<------ doRequestDDClickRecord isNetworkAvailable ------");
        } else {
            RequestClickDDRecord requestClickRecord = new RequestClickDDRecord(new TypeToken<EntityBase>() {
            }.getType());

            requestClickRecord.setOnEventListener(new HttpTaskRunner.OnEventListener() {

                @Override
                public void onSuccess(Object responseObj) {

                    handleSatisfiedSuccess((EntityBase) responseObj);
                }

                // The reply only goes to the log; no code value changes the UI.
                public void handleSatisfiedSuccess(EntityBase responseContent) {

                    LogUtils.i("ActivityJimiChat", "------ RequestClickDDRecord OnEventListener.onSuccess() ------>");
                    if (ActivityJimiChat.this != null && !isDestroy) {

                        if (responseContent == null) {
                            LogUtils.i("ActivityJimiChat", "------ RequestClickDDRecord OnEventListener.onSuccess(): responseContent is null");
                            LogUtils.i("ActivityJimiChat", "<------ RequestClickDDRecord OnEventListener.onSuccess(): responseContent is null -----");

                        } else if (ResultCode.ERROR.getValue() == responseContent.code) {
                            LogUtils.i("ActivityJimiChat", "<------ RequestClickDDRecord OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg);

                        } else {
                            if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                                LogUtils.i("ActivityJimiChat", "------ RequestClickDDRecord OnEventListener.onSuccess():  responseContent.code = " + responseContent.code);

                            } else {
                                LogUtils.i("ActivityJimiChat", "<------ RequestClickDDRecord OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " 未知的code，显示默认的欢迎语");
                            }
                        }
                    } else {
                        LogUtils.i("ActivityJimiChat", "<------ RequestClickDDRecord OnEventListener.onSuccess() ------");
                    }
                }


                @Override
                public void onException(int responseCode, String responseContent, String description, Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ RequestClickDDRecord(),OnEventListener.onException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ RequestClickDDRecord(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
                    if (ActivityJimiChat.this != null && !isDestroy) {
                        LogUtils.e("ActivityJimiChat", "<------ RequestClickDDRecord(),OnEventListener.onException() -----" + "e:" + e.toString());
                    } else {
                        LogUtils.i("ActivityJimiChat", "<------ RequestClickDDRecord(),OnEventListener.onException()");
                    }

                }

                @Override
                public void onServerException(int responseCode, String responseContent, String description) {
                    LogUtils.e("ActivityJimiChat", "------ RequestClickDDRecord(),OnEventListener.onServerException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ RequestClickDDRecord(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
                    if (ActivityJimiChat.this != null && !isDestroy) {
                        LogUtils.e("ActivityJimiChat", "<------ RequestClickDDRecord(),OnEventListener.onServerException() -----");
                    } else {
                        LogUtils.e("ActivityJimiChat", "<------ RequestClickDDRecord(),OnEventListener.onServerException()");
                    }

                }
            });
            HttpTaskExecutor
                    .getInstance()
                    .execute(requestClickRecord);
            LogUtils.i("ActivityJimiChat", "<------ doRequestDDClickRecord ------");
        }
    }

}
