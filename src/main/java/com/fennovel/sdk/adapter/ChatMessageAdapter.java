/*
 * Drives a RecyclerView of chat bubbles from a caller-owned list of BaseMsg objects, choosing a
 * layout and holder from each message's integer type and filling that holder in onBindViewHolder.
 * Binding turns answer payloads into HTML text, tappable phone numbers and link spans, image
 * thumbnails, reply buttons, a product card that steps through recommendations, and a grid of
 * delivery services. Taps on these call back into the hosting ActivityJimiChat, so the context
 * given to the constructor is cast to that activity. The add, insert and remove methods change the
 * same list and fire the matching notify call, which keeps adapter positions in step with the
 * view. The product card's selected index is kept in the JimiGlobalSetting singleton, so every
 * product message shares it and it persists across rebinding.
 */
package com.fennovel.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.adapter.message.BaseMsg;
import com.fennovel.sdk.adapter.message.DeliverMsg;
import com.fennovel.sdk.adapter.message.FeedBackMsg;
import com.fennovel.sdk.adapter.message.FoldAnswerMsg;
import com.fennovel.sdk.adapter.message.ImgMsg;
import com.fennovel.sdk.adapter.message.InviteMsg;
import com.fennovel.sdk.adapter.message.LeftTxtMsg;
import com.fennovel.sdk.adapter.message.ProductMsg;
import com.fennovel.sdk.adapter.message.RightAudioPopMsg;
import com.fennovel.sdk.adapter.message.RightTxtMsg;
import com.fennovel.sdk.base.ActivityNavigator;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.entity.EntityDelivery;
import com.fennovel.sdk.fragment.FragmentCopyPaste;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.utils.AppUtils;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.ImageLoader;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.SmileyData;
import com.fennovel.sdk.widget.DeliveryGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag passed to every LogUtils call in this adapter, including the calls made from the inner
     * span and listener classes.
     */
    private String     logTag = ChatMessageAdapter.class.getSimpleName();
    /**
     * Host context. Click handlers cast it to ActivityJimiChat, or to Activity, to request answers
     * and feedback, place calls and navigate, so binding under any other kind of context makes
     * those casts fail when the user taps.
     */
    protected Context  context;
    /**
     * The caller's list, held by reference and not copied. addMessage, insertMessage and the
     * remove methods change the caller's list directly, and indices into it are the adapter
     * positions.
     */
    private List<BaseMsg> messages;
    /**
     * Inflater for the extra views built during binding, namely the product card and the delivery
     * grid. They are inflated with no parent, so layout params are attached by hand where they are
     * needed.
     */
    private LayoutInflater   inflater;

    /**
     * @param context Context
     * @param list    bindAdapter source  message list
     */
    public ChatMessageAdapter(Context context, List<BaseMsg> list) {
        // Stores the list as given and creates the inflater from the same context. addMessage,
        // insertMessage and removeInviteMessage tolerate a null list, but getItemCount and
        // getItemViewType need a non-null one.
        super();
        this.context = context;
        this.messages = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the type field of the message at the position, which also serves as the view type
     * that onCreateViewHolder and onBindViewHolder switch on. A position past the end, for example
     * position 5 in a 5-item list, logs an error and yields 0, a type that no case handles.
     */
    @Override
    public int getItemViewType(int position) {
        LogUtils.i(logTag, "------ getItemViewType() ------");
        int type = 0;
        if (position > messages.size() - 1) {
            LogUtils.e(logTag, "<------ getItemViewType(),position > list.size ------");
        } else {
            type = messages.get(position).type;
        }
        return type;
    }

    /**
     * Maps each handled type to a layout and holder: 1 TextViewHolder, 2 ImageViewHolder, 3
     * FoldViewHolder, 4 FeedbackViewHolder, 5 ProductViewHolder, 17 RightQuestionViewHolder, 20
     * InviteViewHolder, 21 DeliveryViewHolder, 22 InviteResultViewHolder, 23 InviteTipViewHolder
     * and 24 RightAudioPopViewHolder. Types 3 and 4 inflate the same layout, and their holders
     * look up the same ids. Any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_left_text, parent, false);
                holder = new TextViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_left_img, parent, false);
                holder = new ImageViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_left_fold, parent, false);
                holder = new FoldViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_left_fold, parent, false);
                holder = new FeedbackViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_left_product_recommend, parent, false);
                holder = new ProductViewHolder(view);
                break;
            case 17:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_right_question, parent, false);
                holder = new RightQuestionViewHolder(view);
                break;
            case 20:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_invit, parent, false);
                holder = new InviteViewHolder(view);
                break;
            case 21:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_delivery, parent, false);
                holder = new DeliveryViewHolder(view);
                break;
            case 22:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_invit_result, parent, false);
                holder = new InviteResultViewHolder(view);
                break;
            case 23:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_invit_tip, parent, false);
                holder = new InviteTipViewHolder(view);
                break;
            case 24:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main_item_msg_right_audio_pop, parent, false);
                holder = new RightAudioPopViewHolder(view);
                break;

            default:
                break;
        }

        return holder;
    }

    /**
     * Binds in three stages. First, the switch fills the type-specific views and may choose a left
     * avatar, a right avatar and a TextView whose tag holds copyable text. Second, both avatars
     * are loaded from JimiGlobalSetting URLs. Third, the chosen TextView gets a long-press copy
     * dialog. Any early return inside the switch skips the second and third stages. Because
     * holders are recycled, each case resets visibility, text or child views before filling them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.i(logTag, "------ onBindViewHolder() ------>");

        //add display data for UI
        ImageView headIcon = null;
        // Each case sets at most these three; a variable still null after the switch means its
        // stage at the end of the method is skipped.
        ImageView headIconRight = null;
        TextView textView = null;

        // Protects the list reads below: a null or empty list returns before any view is touched.
        if (messages == null || messages.size() == 0) {
            LogUtils.i(logTag, "<------ onBindViewHolder() list size = null------");
            return; // 数据集为空
        }
        switch (getItemViewType(position)) {
            case 1:
                // The cast depends on the type field matching the message class, as it does in
                // every case below; a mismatch throws ClassCastException.
                LeftTxtMsg msgEntity = (LeftTxtMsg) messages.get(position);
                LogUtils.i(logTag, msgEntity.toString());

                TextViewHolder leftImageTextViewHolder = (TextViewHolder) holder;
                // If a view is missing from the inflated layout, the bind ends here, which also
                // skips the avatar and copy setup.
                if (null == leftImageTextViewHolder.answerText || null == leftImageTextViewHolder.headIcon) {
                    LogUtils.i(logTag, "------ null == leftImageTextViewHolder.textView");
                    return;
                }

                // Text and tag are cleared first so that a recycled view does not keep the
                // previous message's text or copy content when textAnswer is null.
                leftImageTextViewHolder.answerText.setText("");
                leftImageTextViewHolder.answerText.setTag(null);
                if (msgEntity != null && msgEntity.textAnswer != null) {
                    String answerString = null;
                    EntityAskTextAnswerImpl leftTxtMsg = msgEntity.textAnswer;

                    answerString = leftTxtMsg.answer;
                    // answer_note chooses the renderer. 0, and any value not listed, renders HTML
                    // with a plain-text fallback. 2 makes phone numbers tappable. 10, 11 and 12
                    // turn HTML anchors into UrlClickableSpan links. -1 shows the text without
                    // parsing.
                    int javascriptAndHrefFlag = leftTxtMsg.answer_note;
                    String code_answer = leftTxtMsg.code_answer;
                    int code_note = leftTxtMsg.code_note;

                    if (0 == javascriptAndHrefFlag) {
                        if (!TextUtils.isEmpty(answerString)) {
                            LogUtils.i(logTag, "------ msgEntity.leftTxtMsg, EntityAskTextAnswerImpl.TXT: ------ answer =" + answerString);
                            try {
                                // If parsing throws, the catch shows the raw string instead, so
                                // the bubble still gets text.
                                Spanned span = Html.fromHtml(answerString);
                                leftImageTextViewHolder.answerText.setText(span);

                            } catch (Exception e) {
                                LogUtils.e(logTag, "------ msgEntity.leftTxtMsg, EntityAskTextAnswerImpl.TXT ------", e);
                                leftImageTextViewHolder.answerText.setText(answerString);
                            }

                        } else {
                            LogUtils.e(logTag, "------ msgEntity.leftTxtMsg, EntityAskTextAnswerImpl.TXT,answer is null ------");
                        }

                    } else if (2 == javascriptAndHrefFlag) {
                        if (!TextUtils.isEmpty(answerString)) {
                            LogUtils.i(logTag, "------ msgEntity.leftTxtMsg,  EntityAskTextAnswerImpl.TEL: ------ answer =" + answerString);
                            // setTelLinks scans for digit groups and wraps each match in a span
                            // that dials it through the activity.
                            setTelLinks(leftImageTextViewHolder.answerText, answerString);
                        } else {
                            LogUtils.e(logTag, "------ msgEntity.leftTxtMsg, EntityAskTextAnswerImpl.TEL,answer is null ------");
                        }

                    } else if (10 == javascriptAndHrefFlag) {
                        if (!TextUtils.isEmpty(answerString)) {
                            LogUtils.i(logTag, "------ msgEntity.leftTxtMsg,  EntityAskTextAnswerImpl.URLM: ------ answer =" + answerString);
                            // Values 10, 11 and 12 are handled the same way here; each link's
                            // behaviour is decided later from its own href in
                            // UrlClickableSpan.onClick.
                            setHtmlLinks(leftImageTextViewHolder.answerText, answerString);
                        } else {
                            LogUtils.e(logTag, "------ msgEntity.leftTxtMsg, EntityAskTextAnswerImpl.URLM,answer is null ------");
                        }

                    } else if (11 == javascriptAndHrefFlag) {
                        if (!TextUtils.isEmpty(answerString)) {
                            LogUtils.i(logTag, "------ msgEntity.leftTxtMsg,  EntityAskTextAnswerImpl.URLN: ------ answer =" + answerString);
                            setHtmlLinks(leftImageTextViewHolder.answerText, answerString);
                        } else {
                            LogUtils.e(logTag, "------ msgEntity.leftTxtMsg, EntityAskTextAnswerImpl.URLN,answer is null ------");
                        }
                    } else if (12 == javascriptAndHrefFlag) {
                        if (!TextUtils.isEmpty(answerString)) {
                            LogUtils.i(logTag, "------ msgEntity.leftTxtMsg,  EntityAskTextAnswerImpl.URL: ------ answer =" + answerString);
                            setHtmlLinks(leftImageTextViewHolder.answerText, answerString);
                        } else {
                            LogUtils.e(logTag, "------ msgEntity.leftTxtMsg, EntityAskTextAnswerImpl.URL,answer is null ------");
                        }

                    } else if (-1 == javascriptAndHrefFlag) {
                        if (!TextUtils.isEmpty(answerString)) {
                            LogUtils.i(logTag, "------ msgEntity.leftTxtMsg,  未定义的answer_note类型 ------" + "answer_note =" + javascriptAndHrefFlag + "answer =" + answerString);
                            // The string is shown exactly as received, so any markup in it appears
                            // literally.
                            leftImageTextViewHolder.answerText.setText(answerString);

                        } else {
                            LogUtils.e(logTag, "------ msgEntity.leftTxtMsg, EntityAskTextAnswerImpl.NONE_HTML,answer is null ------");
                        }
                    } else {
                        if (!TextUtils.isEmpty(answerString)) {
                            LogUtils.i(logTag, "------ msgEntity.leftTxtMsg,  未定义的answer_note类型 ------" + "answer_note =" + javascriptAndHrefFlag + "answer =" + answerString);
                            try {
                                leftImageTextViewHolder.answerText.setText(Html.fromHtml(answerString));
                            } catch (Exception e) {
                                LogUtils.e(logTag, "------ msgEntity.leftTxtMsg ------", e);
                                leftImageTextViewHolder.answerText.setText(answerString);
                            }

                        } else {
                            LogUtils.e(logTag, "------ msgEntity.leftTxtMsg,answer is null ------");
                        }
                    }
                    // The long-press copy dialog reads this tag rather than the rendered text, so
                    // copying returns the original answer string, markup included.
                    leftImageTextViewHolder.answerText.setTag(answerString);
                    textView = leftImageTextViewHolder.answerText;

                } else {
                    LogUtils.i(logTag, "------ msgEntity.leftTxtMsg is null ------");
                }
                // This is set even when textAnswer is null, so the avatar still loads.
                headIcon = leftImageTextViewHolder.headIcon;

                break;

            case 2:
                ImgMsg imgMsg = (ImgMsg) messages.get(position);
                LogUtils.i(logTag, imgMsg.toString());
                ImageViewHolder leftImgViewHolder = (ImageViewHolder) holder;
                // All five views must exist. The three pictures are then hidden, so a recycled row
                // shows only the slots this message fills in again.
                if (null == leftImgViewHolder.headIcon || null == leftImgViewHolder.answerText
                        || null == leftImgViewHolder.picture1
                        || null == leftImgViewHolder.picture2
                        || null == leftImgViewHolder.picture3) {
                    LogUtils.e(logTag, "------ left_img:null = leftImgViewHolder.item_msg_left_tag_three_headicon_iv");
                    return;
                } else {
                    leftImgViewHolder.picture1.setVisibility(View.GONE);
                    leftImgViewHolder.picture2.setVisibility(View.GONE);
                    leftImgViewHolder.picture3.setVisibility(View.GONE);
                }
                headIcon = leftImgViewHolder.headIcon;

                if (null == imgMsg || null == imgMsg.imgAnswer) {
                    LogUtils.i(logTag, "------ left_img:msgEntity.leftFoldAnserMsg is null");
                } else {
                    EntityAskImageAnswerImpl imgAnswer = imgMsg.imgAnswer;
                    // Nothing beyond the avatar is bound unless there is a title and at least one
                    // image entry.
                    if (null == imgAnswer || TextUtils.isEmpty(imgAnswer.answer_title)
                            || imgAnswer.answer == null || imgAnswer.answer.length <= 0) {
                        LogUtils.i(logTag, "------ left_img:msgEntity.leftFoldAnserMsg is null");
                    } else {
                        leftImgViewHolder.answerText.setText(imgAnswer.answer_title.toString());
                        // Collects the large-image URL of every entry, not only the first three,
                        // with an empty string for a missing one so that list positions match
                        // answer indices. Each thumbnail's click passes this list and its own
                        // index to the preview. For example, with four entries where the second
                        // has no bimgurl, the list is [url0, "", url2, url3], and tapping the
                        // third thumbnail sends index 2.
                        final ArrayList<String> imageUrls = new ArrayList<String>();
                        for (int i = 0; i < imgAnswer.answer.length; i++) {
                            if (!TextUtils.isEmpty(imgAnswer.answer[i].bimgurl)) {
                                imageUrls.add(imgAnswer.answer[i].bimgurl);
                            } else {
                                imageUrls.add("");
                            }
                            // Only indices 0 to 2 have a thumbnail view. Entries from the fourth
                            // onwards appear only in the URL list handed to the preview.
                            if (i == 0) {
                                leftImgViewHolder.picture1.setVisibility(View.VISIBLE);
                                ImageView picture1View = leftImgViewHolder.picture1;
                                // The slot is made visible before this check, so an entry without
                                // a small-image URL shows an empty slot and gets no new click
                                // handler.
                                if (this.context != null && !TextUtils.isEmpty(imgAnswer.answer[i].simgurl)) {
                                    ImageLoader.loadImage(context,
                                            imgAnswer.answer[i].simgurl, picture1View, R.drawable.defualt_jd_picture);
                                    // Copied to a final local because the anonymous listener can
                                    // capture only effectively final values, and the loop variable
                                    // i keeps changing.
                                    final int index = i;
                                    picture1View.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putStringArrayList("picture", imageUrls);
                                            bundle.putInt("index", index);
                                            // Casts the context to ActivityJimiChat to open the
                                            // preview, then records the tap with an empty label.
                                            ActivityNavigator.openImagePreview((ActivityJimiChat) context, bundle);
                                            BuriedPointUtils.sendClickRecord(RequestClickRecord.RecordType.ANSWER_IMAGE.type, "");

                                        }
                                    });
                                } else {
                                    LogUtils.e(logTag, "------ left_img:mContext is null");
                                }
                            }

                            if (1 == i) {
                                leftImgViewHolder.picture2.setVisibility(View.VISIBLE);
                                ImageView picture2View = leftImgViewHolder.picture2;
                                if (this.context != null && !TextUtils.isEmpty(imgAnswer.answer[i].simgurl)) {
                                    ImageLoader.loadImage(context,
                                            imgAnswer.answer[i].simgurl, picture2View, R.drawable.defualt_jd_picture);
                                    final int index = i;
                                    picture2View.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putStringArrayList("picture", imageUrls);
                                            bundle.putInt("index", index);
                                            ActivityNavigator.openImagePreview((ActivityJimiChat) context, bundle);
                                            BuriedPointUtils.sendClickRecord(RequestClickRecord.RecordType.ANSWER_IMAGE.type, "");

                                        }
                                    });
                                } else {
                                    LogUtils.e(logTag, "------ left_img:mContext is null");
                                }
                            }

                            if (2 == i) {
                                leftImgViewHolder.picture3.setVisibility(View.VISIBLE);

                                ImageView picture3View = leftImgViewHolder.picture3;
                                if (this.context != null && !TextUtils.isEmpty(imgAnswer.answer[i].simgurl)) {
                                    ImageLoader.loadImage(context,
                                            imgAnswer.answer[i].simgurl, picture3View, R.drawable.defualt_jd_picture);
                                    final int index = i;
                                    picture3View.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putStringArrayList("picture", imageUrls);
                                            bundle.putInt("index", index);
                                            ActivityNavigator.openImagePreview((ActivityJimiChat) context, bundle);
                                            BuriedPointUtils.sendClickRecord(RequestClickRecord.RecordType.ANSWER_IMAGE.type, "");

                                        }
                                    });
                                } else {
                                    LogUtils.e(logTag, "------ left_img:mContext is null");
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                FoldAnswerMsg foldMsg = (FoldAnswerMsg) messages.get(position);
                LogUtils.i(logTag, foldMsg.toString());
                FoldViewHolder leftFoldViewHolder = (FoldViewHolder) holder;
                // Fold answers become a column of tappable rows, one for each entry; each row asks
                // a follow-up question by that entry's id.
                if (null == leftFoldViewHolder.headIcon || null == leftFoldViewHolder.answerText
                        || null == leftFoldViewHolder.buttonLayout) {
                    LogUtils.i(logTag, "------ left_fold:null = leftFoldViewHolder.item_msg_left_tag_three_headicon_iv");
                    return;
                }
                headIcon = leftFoldViewHolder.headIcon;
                // The button column stays hidden until the payload is known to be usable, so a row
                // that shows the placeholder text has no stale buttons next to it.
                leftFoldViewHolder.buttonLayout.setVisibility(View.GONE);
                if (null == foldMsg || null == foldMsg.foldAnswer) {
                    LogUtils.e("TAG", "------ left_fold:msgEntity.leftFoldAnserMsg is null");
                    leftFoldViewHolder.answerText.setText("未知内容");
                } else {
                    final EntityAskFoldAnswerImpl foldAnswer = foldMsg.foldAnswer;
                    if (null == foldAnswer || TextUtils.isEmpty(foldAnswer.answer_title) ||
                            null == foldAnswer.answer || foldAnswer.answer.length <= 0) {
                        LogUtils.e("TAG", "------ left_fold:leftFoldAnserMsg is null");
                        leftFoldViewHolder.answerText.setText("未知内容");
                    } else {
                        leftFoldViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                        LinearLayout buttonLayout = leftFoldViewHolder.buttonLayout;
                        // Holders are recycled, so the previous message's buttons are removed
                        // before new ones are added.
                        buttonLayout.removeAllViews();
                        try {
                            leftFoldViewHolder.answerText.setText(Html.fromHtml(foldAnswer.answer_title.toString()));
                        } catch (Exception e) {
                            leftFoldViewHolder.answerText.setText(foldAnswer.answer_title.toString());
                        }
                        for (int i = 0; i < foldAnswer.answer.length; i++) {
                            if (this.context != null) {
                                // The height of 70 and margins of 10 are raw pixels, because
                                // LinearLayout.LayoutParams and setMargins take pixel values, so
                                // the physical size varies with screen density.
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        70);
                                param.setMargins(0, 10, 0, 10);
                                TextView button = new TextView(context);
                                button.setLayoutParams(param);
                                button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                button.setBackgroundResource(R.drawable.button_fold_background_selector);
                                button.setSingleLine();
                                button.setEllipsize(TextUtils.TruncateAt.END);
                                button.setTextColor(context.getResources().getColor(R.color.jimi_font_dian_lan));
                                button.setTextSize(14);
                                button.setPadding(10, 0, 10, 0);
                                // An entry without q text still gets a button with a placeholder
                                // label, and clicking it still sends that entry's id.
                                if (TextUtils.isEmpty(foldAnswer.answer[i].q)) {
                                    button.setText("未知内容");
                                    LogUtils.e(logTag, "------ EntityItemJimiChat.left_fold:leftFoldAnserMsg.answer["
                                            + i + "].q = null ------");
                                } else {
                                    try {
                                        button.setText(Html.fromHtml(foldAnswer.answer[i].q));
                                    } catch (Exception e) {
                                        button.setText(foldAnswer.answer[i].q);
                                    }
                                }
                                // Final copy of i for the listener, which looks up the entry again
                                // in foldAnswer.answer when it is clicked.
                                final int index = i;
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (null != context) {
                                            // Without a network, only a toast is shown. With a
                                            // network, the entry's id is converted to a string and
                                            // sent through requestAsk, with the other three
                                            // arguments null.
                                            if (AppUtils.isNetworkAvailable()) {
                                                if (null != context) {
                                                    ((ActivityJimiChat) context).requestAsk(""
                                                                    + foldAnswer.answer[index].id,
                                                            null,
                                                            null,
                                                            null);
                                                } else {
                                                    LogUtils.i(logTag, "------ msgEntity.leftTxtMsg,mContext is null,txtMsg is null");
                                                }
                                            } else {
                                                Toast.makeText(context, "没有网也想玩儿我啊!", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            LogUtils.e("TAG", "------ left_fold:button.setOnClickListener: mContext is null");
                                        }
                                    }
                                });
                                buttonLayout.addView(button);
                            }
                        }
                    }
                }
                break;
            case 4:
                // Feedback answers use the same button column as fold answers, but they skip null
                // entries and send clicks to requestFeedback.
                FeedBackMsg feedBackMsg = (FeedBackMsg) messages.get(position);
                LogUtils.i(logTag, feedBackMsg.toString());
                FeedbackViewHolder leftFBViewHolder = (FeedbackViewHolder) holder;
                if (null == leftFBViewHolder.headIcon || null == leftFBViewHolder.answerText
                        || null == leftFBViewHolder.buttonLayout) {
                    LogUtils.i(logTag, "------ left_feedback:null = leftFBViewHolder.item_msg_left_tag_three_headicon_iv");
                    return;
                }
                headIcon = leftFBViewHolder.headIcon;
                leftFBViewHolder.buttonLayout.setVisibility(View.GONE);
                if (null == feedBackMsg || null == feedBackMsg.feedBackAnswer) {
                    LogUtils.i(logTag, "------ left_feedback:msgEntity.left_feedback is null");
                    leftFBViewHolder.answerText.setText("未知内容");
                } else {
                    final EntityAskUserFBAnswerImpl feedBackAnswer = feedBackMsg.feedBackAnswer;
                    if (null == feedBackAnswer || TextUtils.isEmpty(feedBackAnswer.answer_title)
                            || null == feedBackAnswer.answer || feedBackAnswer.answer.length <= 0) {
                        LogUtils.i(logTag, "------ left_feedback:leftFoldAnserMsg is null");
                        leftFBViewHolder.answerText.setText("未知内容");
                    } else {
                        leftFBViewHolder.buttonLayout.setVisibility(View.VISIBLE);
                        final LinearLayout buttonLayout = leftFBViewHolder.buttonLayout;
                        buttonLayout.removeAllViews();
                        try {
                            leftFBViewHolder.answerText.setText(Html.fromHtml(feedBackAnswer.answer_title.toString()));
                        } catch (Exception e) {
                            leftFBViewHolder.answerText.setText(feedBackAnswer.answer_title.toString());
                        }
                        for (int i = 0; i < feedBackAnswer.answer.length; i++) {
                            // Null entries get no button, so button positions can differ from
                            // answer indices. The index captured below is the answer index, not
                            // the button's position.
                            if (null != context && null != feedBackAnswer.answer[i]) {
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        70);
                                param.setMargins(0, 10, 0, 10);
                                TextView button = new TextView(context);
                                button.setLayoutParams(param);
                                button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                button.setBackgroundResource(R.drawable.button_fold_background_selector);
                                button.setSingleLine();
                                button.setEllipsize(TextUtils.TruncateAt.END);
                                button.setTextColor(context.getResources().getColor(R.color.jimi_font_dian_lan));
                                button.setTextSize(14);
                                button.setPadding(10, 0, 10, 0);
                                // An empty question leaves the button blank. Its click then only
                                // logs, because the handler checks the question again.
                                if (!TextUtils.isEmpty(feedBackAnswer.answer[i].question)) {
                                    try {
                                        button.setText(Html.fromHtml(feedBackAnswer.answer[i].question));
                                    } catch (Exception e) {
                                        button.setText(feedBackAnswer.answer[i].question);
                                    }
                                }
                                final int index = i;
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends the entry's ptype, its index in the answer array,
                                        // the question, classifyName and the whole answer object
                                        // to the activity, then records the click with the
                                        // question as its label.
                                        if (null != context && !TextUtils.isEmpty(feedBackAnswer.answer[index].question)) {
                                            ((ActivityJimiChat) context).requestFeedback(feedBackAnswer.answer[index].getPtype(), index,
                                                    feedBackAnswer.answer[index].question, feedBackAnswer.answer[index].classifyName, feedBackAnswer);
                                            BuriedPointUtils.sendClickRecord(RequestClickRecord.RecordType.ANSWER_FEEDBACK.type, feedBackAnswer.answer[index].question);
                                        } else {
                                            LogUtils.e("TAG", "------ left_feedback:button.setOnClickListener: mContext is null");
                                        }
                                    }
                                });
                                buttonLayout.addView(button);
                            }
                        }
                    }
                }
                break;
            case 5:
                // Product messages show an optional HTML title and a single product card whose
                // change button steps through the recommendations.
                final ProductMsg productMsg = (ProductMsg) messages.get(position);
                LogUtils.i(logTag, productMsg.toString());
                ProductViewHolder leftProductViewHolder = (ProductViewHolder) holder;
                if (null == leftProductViewHolder.headIcon || null == leftProductViewHolder.answerText
                        || null == leftProductViewHolder.extraLayout) {
                    LogUtils.i(logTag, "------ left_product:left_product:null = rightTextViewHolder.item_msg_right_question_text_tv");
                    return;
                }
                headIcon = leftProductViewHolder.headIcon;
                // A missing payload and an empty product list both fall back to the placeholder
                // text and an emptied, hidden extra area. Only the empty-list case also makes the
                // title row visible.
                if (null == productMsg || null == productMsg.productAnswer) {
                    LogUtils.i(logTag, "------ msgEntity.left_product is null ------");
                    leftProductViewHolder.answerText.setText("暂时没有商品推荐");
                    leftProductViewHolder.extraLayout.removeAllViews();
                    leftProductViewHolder.extraLayout.setVisibility(View.GONE);
                } else {
                    final EntityAskProductAnswerImpl productAnswer = productMsg.productAnswer;
                    LogUtils.i(logTag, "------ left_product:null = msgEntity.leftProductAnserMsg");
                    if (null == productAnswer || null == productAnswer.answer || productAnswer.answer.length <= 0) {
                        LogUtils.i(logTag, "------ left_product:null = leftProductResult");

                        leftProductViewHolder.titleLayout.setVisibility(View.VISIBLE);
                        leftProductViewHolder.answerText.setText("暂时没有商品推荐");
                        leftProductViewHolder.extraLayout.removeAllViews();
                        leftProductViewHolder.extraLayout.setVisibility(View.GONE);
                    } else {
                        // An empty title hides both the title row and the answer text, so only the
                        // card is shown.
                        if (TextUtils.isEmpty(productAnswer.answer_title)) {
                            leftProductViewHolder.answerText.setVisibility(View.GONE);
                            leftProductViewHolder.titleLayout.setVisibility(View.GONE);
                            LogUtils.e(logTag, "------ left_product:leftProductResult.answer_title is null");
                        } else {
                            leftProductViewHolder.titleLayout.setVisibility(View.VISIBLE);
                            leftProductViewHolder.answerText.setVisibility(View.VISIBLE);
                            leftProductViewHolder.answerText.setText(Html.fromHtml(productAnswer.answer_title));
                        }
                        // One card is rebuilt on each bind, replacing whatever a recycled holder
                        // had added before.
                        leftProductViewHolder.extraLayout.removeAllViews();
                        leftProductViewHolder.extraLayout.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        // Inflated without a parent, so the params created above are attached by
                        // hand before the card is added to the extra area.
                        final LinearLayout productLayout = (LinearLayout) ((this.inflater).inflate(R.layout.activity_main_item_msg_left_product_recommend_item, null));
                        productLayout.setLayoutParams(param);

                        final EntityAskProductAnswerImpl.ProductAnswer[] products = productAnswer.answer;
                        // The card opens at the product index stored globally by the change
                        // button, so every product message starts from the same index. A stored
                        // index of 0, or one outside this product array, falls back to 0. For
                        // example, a stored 2 opens the third product when there are three
                        // products, and the first when there are two.
                        if (JimiGlobalSetting.getInst().mRecommendProductIndex > 0
                                && JimiGlobalSetting.getInst().mRecommendProductIndex < products.length) {
                            bindProductView(productLayout, products, JimiGlobalSetting.getInst().mRecommendProductIndex, true);
                        } else {
                            bindProductView(productLayout, products, 0, true);
                        }

                        leftProductViewHolder.extraLayout.addView(productLayout);
                    }
                }
                break;

            case 17:
                // User question bubble. The send-fail button is hidden when isLeft is set and
                // shown otherwise, and tapping it resends the text.
                RightTxtMsg rightMsg = (RightTxtMsg) messages.get(position);
                LogUtils.i(logTag, rightMsg.toString());
                RightQuestionViewHolder rightTextViewHolder = (RightQuestionViewHolder) holder;
                if (null == rightTextViewHolder.questionText || null == rightTextViewHolder.sendFailButton
                        || null == rightTextViewHolder.headIcon) {
                    LogUtils.e(logTag, "------ null = rightTextViewHolder.item_msg_right_question_text_tv");
                    return;
                }

                if (null == rightMsg) {
                    LogUtils.e(logTag, "------ EntityItemJimiChat.right_msg_text,rightMsg is null");
                    return;
                } else {
                    if (rightMsg.isLeft) {
                        rightTextViewHolder.sendFailButton.setVisibility(View.GONE);
                    } else {
                        rightTextViewHolder.sendFailButton.setVisibility(View.VISIBLE);
                    }
                }
                final String text = rightMsg.text;

                // SmileyData converts the text for display, while the raw text goes into the tag
                // for copying.
                rightTextViewHolder.questionText.setText(SmileyData.getInstance().convertText(text));

                rightTextViewHolder.questionText.setTag(text);
                textView = rightTextViewHolder.questionText;
                headIconRight = rightTextViewHolder.headIcon;

                // On a retry with a network, the failed bubble is removed, a new bubble with the
                // same text is appended through addRightTxtMsg, and the question is sent again
                // with requestAsk; without a network, only a toast is shown. removeMessage finds
                // the message with indexOf, not by the position bound here.
                rightTextViewHolder.sendFailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isNetworkAvailable()) {
                            removeMessage(rightMsg);
                            if (null != context && !TextUtils.isEmpty(text)) {
                                ((ActivityJimiChat) context).addRightTxtMsg(text);
                            } else {
                                LogUtils.i(logTag, "------ msgEntity.leftTxtMsg,mContext is null,txtMsg is null");
                            }

                            ((ActivityJimiChat) context).requestAsk(text, null, null, null);
                        } else {
                            Toast.makeText(context, "没有网也想玩儿我啊！", Toast.LENGTH_SHORT).show();
                        }


                    }
                });


                break;

            case 20:
                // Invite row. Each button reports a choice through doRequestSatisedShow: 9 as the
                // first argument, 0 for cancel or 1 for ok, and the position captured at bind
                // time. It then removes the invite message even when the report was skipped
                // because there was no network or context.
                InviteMsg inviteMsg = (InviteMsg) messages.get(position);
                LogUtils.i(logTag, inviteMsg.toString());
                InviteViewHolder invitetViewHolder = (InviteViewHolder) holder;
                if (null == invitetViewHolder.cancelButton || null == invitetViewHolder.okButton) {
                    LogUtils.i(logTag, "------ null = invitetViewHolder.invit_comments_cancel_btn || null == invitetViewHolder.invit_comments_ok_btn");
                    return;
                }

                if (null == inviteMsg) {
                    LogUtils.e(logTag, "------ invitetViewHolder.invite,inviteMsg is null");
                    return;
                }

                invitetViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isNetworkAvailable() && null != context) {
                            ((ActivityJimiChat) context).doRequestSatisedShow(9, 0, position);


                        } else {
                            LogUtils.i(logTag, "------ invitetViewHolder.invit_comments_cancel_btn.setOnClickListener: CommonUtils.isNetworkAvailable() && null != mContext");

                        }
                        removeMessage(inviteMsg);
                    }
                });
                invitetViewHolder.okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppUtils.isNetworkAvailable() && null != context) {
                            ((ActivityJimiChat) context).doRequestSatisedShow(9, 1, position);
                        } else {
                            LogUtils.i(logTag, "------ invitetViewHolder.invit_comments_ok_btn.setOnClickListener: CommonUtils.isNetworkAvailable() && null != mContext");
                        }
                        removeMessage(inviteMsg);
                    }
                });
                break;

            case 21:
                LogUtils.i(logTag, "------ deliver ------");
                // Delivery message: a text line with the address highlighted and, when services
                // are present, a grid of their icons whose taps add an explanation bubble.
                DeliverMsg rightDeliverMsg = (DeliverMsg) messages.get(position);
                LogUtils.i(logTag, rightDeliverMsg.toString());
                DeliveryViewHolder deliverViewHolder = (DeliveryViewHolder) holder;
                if (null == deliverViewHolder) {
                    LogUtils.e(logTag, "------ EntityItemJimiChat.deliver,deliverViewHolder is null ------");
                    return;
                }

                if (null != deliverViewHolder.answerText) {
                    deliverViewHolder.answerText.setVisibility(View.VISIBLE);
                }

                if (null != deliverViewHolder.headIcon) {
                    headIcon = deliverViewHolder.headIcon;
                }

                if (null == rightDeliverMsg) {
                    LogUtils.e(logTag, "------ EntityItemJimiChat.deliver,deliverMsg is null ------");
                    return;
                }

                //deliver tip
                String prefix = "您选择的配送地址是：";
                // beg marks where the address starts, so the red span covers exactly the address.
                // With a 10-character prefix and a 6-character address, the span runs from 10 to
                // 16 and the closing sentence stays uncoloured. With an empty address, beg equals
                // lengthAddress and the span is empty.
                int beg = prefix.length();


                String address = prefix;
                if (!TextUtils.isEmpty(rightDeliverMsg.address)) {
                    address = prefix + rightDeliverMsg.address;
                }

                int lengthAddress = address.length();

                String deliverTip = address + "这个地区支持的配送服务。";
                SpannableStringBuilder styledText = new SpannableStringBuilder(deliverTip);
                styledText.setSpan(new ForegroundColorSpan(Color.RED), beg, lengthAddress, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                deliverViewHolder.answerText.setText(styledText);

                // The grid is built only when the nested deliver.data.answers.answer array exists
                // and is non-empty; otherwise the extra area is hidden.
                if (null != rightDeliverMsg && null != rightDeliverMsg.deliver
                        && null != rightDeliverMsg.deliver.data && null != rightDeliverMsg.deliver.data.answers
                        && null != rightDeliverMsg.deliver.data.answers.answer
                        && rightDeliverMsg.deliver.data.answers.answer.length > 0) {
                    // Cleared first because a recycled holder may already contain a grid.
                    deliverViewHolder.extraLayout.removeAllViews();
                    deliverViewHolder.extraLayout.setVisibility(View.VISIBLE);
                    DeliveryGridView gridView = (DeliveryGridView) this.inflater.inflate(R.layout.activity_main_delivery_gridview, null);
                    deliverViewHolder.extraLayout.addView(gridView);
                    // Maps service names from the response to drawable ids. Lookups are exact
                    // string matches, several names share one drawable, and a name missing from
                    // the table gets the default icon below.
                    final HashMap<String, Integer> deliverIcons = new HashMap<String, Integer>();

                    deliverIcons.put("211限时达", R.drawable.post_211);
                    deliverIcons.put("定时达", R.drawable.post_time);
                    deliverIcons.put("货到付款", R.drawable.post_pay);
                    deliverIcons.put("自提", R.drawable.post_self);
                    deliverIcons.put("隔日达", R.drawable.post_after_day_arrive);
                    deliverIcons.put("次日达", R.drawable.post_next_day_arrive);
                    deliverIcons.put("当日达", R.drawable.post_today_arrive);

                    deliverIcons.put("大家电211", R.drawable.post_appliance_211);
                    deliverIcons.put("开箱验机", R.drawable.post_open);
                    deliverIcons.put("极速达", R.drawable.post_quick);
                    deliverIcons.put("夜间配", R.drawable.post_night);
                    deliverIcons.put("第三方配送", R.drawable.post_thrid);
                    deliverIcons.put("快速退款", R.drawable.post_quick_pay_return);
                    deliverIcons.put("先款送京豆", R.drawable.post_first_pay_change_jingdou);
                    deliverIcons.put("售后到家", R.drawable.post_sale_to_home);
                    deliverIcons.put("免运费", R.drawable.post_free_delivery);
                    deliverIcons.put("京东配送", R.drawable.post_default);

                    deliverIcons.put("79免运费", R.drawable.post_free_delivery);
                    deliverIcons.put("79元免运费", R.drawable.post_free_delivery);
                    deliverIcons.put("99元免运费", R.drawable.post_free_delivery);


                    deliverIcons.put("一小时达", R.drawable.post_hour);
                    deliverIcons.put("大家电次日达", R.drawable.post_appliance_mext);
                    deliverIcons.put("大家电隔日达", R.drawable.post_appliance_after);
                    deliverIcons.put("大家电夜间配", R.drawable.post_appliance_night);
                    deliverIcons.put("上门安装", R.drawable.post_home_install);
                    deliverIcons.put("送货上门", R.drawable.post_home);
                    deliverIcons.put("礼品购", R.drawable.post_feedback_shopping);

                    deliverIcons.put("运费险", R.drawable.post_fee_insurance);
                    deliverIcons.put("京东帮", R.drawable.post_jd_faction);
                    deliverIcons.put("安装收费标准", R.drawable.post_install_fee_scale);


                    // Each service becomes one map keyed by grid item names. Only the icon and
                    // name keys are bound to views through from and to; the explanation and URL
                    // stay in the same map for the click handler.
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    for (EntityDelivery.Answer answer : rightDeliverMsg.deliver.data.answers.answer) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("delivery_gridview_item_tv", answer.deliveryServiceName);
                        LogUtils.i(logTag, "------ deliver: answer.deliveryServiceName:" + answer.deliveryServiceName);
                        LogUtils.i(logTag, "------ deliver: deliverIcons.get(answer.deliveryServiceName):" + deliverIcons.get(answer.deliveryServiceName));

                        Integer iconId = deliverIcons.get(answer.deliveryServiceName);
                        LogUtils.i(logTag, "------ deliver: iconId:" + iconId);
                        // Covers both a name missing from the table (null) and a value that is not
                        // positive.
                        if (iconId != null && iconId > 0) {
                            map.put("delivery_gridview_item_iv", iconId);
                        } else {
                            map.put("delivery_gridview_item_iv", R.drawable.jd_default_icon);
                        }

                        map.put("delivery_gridview_item_explain", answer.deliveryServiceExplain);
                        map.put("delivery_gridview_item_url", answer.deliveryServiceDetailURL);
                        list.add(map);

                    }

                    // Returning here leaves the grid without an adapter and also skips the avatar
                    // and long-press setup at the end of the method.
                    if (null == context) {
                        LogUtils.i(logTag, "<------ deliver: mContext is null ------");
                        return;
                    }

                    String[] from = {"delivery_gridview_item_iv", "delivery_gridview_item_tv"};
                    int[] to = {R.id.delivery_gridview_item_iv, R.id.delivery_gridview_item_tv};
                    DeliveryGridAdapter adapter = new DeliveryGridAdapter(context, list, R.layout.activity_main_delivery_gridview_item, from, to);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String explain = "";
                            // getItemAtPosition returns one of the maps built above, which is why
                            // the cast to HashMap holds. An empty explanation falls back to a
                            // fixed message.
                            HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
                            if (null != map && !map.isEmpty()) {
                                String explainTemp = (String) map.get("delivery_gridview_item_explain");

                                if (!TextUtils.isEmpty(explainTemp)) {
                                    explain = explainTemp;
                                } else {
                                    explain = "暂时没有详细信息。";
                                }
                            }


                            // Adds the explanation as a new left text bubble, passing 0, an empty
                            // string and 0 for the remaining parameters.
                            if (null != context) {
                                ((ActivityJimiChat) context).addLeftTxtMsg(explain, 0, "", 0);
                            } else {
                                LogUtils.i(logTag, "------ msgEntity.deliver,mContext is null");
                            }
                        }
                    });
                } else {
                    deliverViewHolder.extraLayout.setVisibility(View.GONE);
                }

                break;
            case 22:
                LogUtils.i(logTag, "------ invite_result ------");
                // The invite result reuses RightTxtMsg. Empty text falls back to the
                // title_invite_result_ok string resource.
                RightTxtMsg inviteResultMsg = (RightTxtMsg) messages.get(position);
                LogUtils.i(logTag, inviteResultMsg.toString());
                InviteResultViewHolder invitetResultViewHolder = (InviteResultViewHolder) holder;
                if (null == invitetResultViewHolder.descriptionText) {
                    LogUtils.i(logTag, "------ invitetViewHolder.invit_comment_result is null");
                    return;
                }

                if (null != inviteResultMsg) {
                    String resultStr = inviteResultMsg.text;
                    if (TextUtils.isEmpty(resultStr)) {
                        LogUtils.e(logTag, "------ msgEntity.rightTxtMsg is null");
                        invitetResultViewHolder.descriptionText.setText(R.string.title_invite_result_ok);
                    } else {
                        invitetResultViewHolder.descriptionText.setText(resultStr);
                    }

                } else {
                    LogUtils.e(logTag, "------ EntityItemJimiChat.invite_result,inviteResultMsg is null");
                    return;
                }

                break;

            // The tip layout has no data to bind, so this case only logs.
            case 23:
                LogUtils.i(logTag, "------ invite_result_tip ------");
                break;

            case 24://气泡
                LogUtils.i(logTag, "------ right_audio_pop ------>" + ",position = " + position);
                // Audio bubble. When audioText is present, it is shown in the chat text colour,
                // stored in the tag and made copyable. Otherwise a default string and colour from
                // resources are shown, and no copy target is chosen.
                RightAudioPopMsg rightAudioPopMsg = (RightAudioPopMsg) messages.get(position);
                LogUtils.i(logTag, "------ right_audio_pop ------>" + ",rightAudioPopMsg=" + rightAudioPopMsg.toString());
                RightAudioPopViewHolder righAudioPopHolder = (RightAudioPopViewHolder) holder;
                if (null != righAudioPopHolder) {
                    if (null != righAudioPopHolder.headIcon) {
                        headIconRight = righAudioPopHolder.headIcon;
                    }
                    if (null == righAudioPopHolder.popText) {
                        LogUtils.e(logTag, "------ right_audio_pop ------ righAudioPopHolder.item_msg_right_pop_text_tv is null");
                    } else if (null == rightAudioPopMsg || TextUtils.isEmpty(rightAudioPopMsg.audioText) || null == context) {
                        righAudioPopHolder.popText.setText(context.getResources().getString(R.string.jimi_msg_right_pop_tv_default_txt));
                        righAudioPopHolder.popText.setTextColor(context.getResources().getColor(R.color.jimi_msg_right_pop_tv_default_color));
                        LogUtils.i(logTag, "------ right_audio_pop ------ rightAudioPop.rightTxtMsg is null ,no fresh");
                    } else {
                        righAudioPopHolder.popText.setText(rightAudioPopMsg.audioText);
                        righAudioPopHolder.popText.setTag(rightAudioPopMsg.audioText);
                        righAudioPopHolder.popText.setTextColor(context.getResources().getColor(R.color.jimiTextColorJimiChat));
                        textView = righAudioPopHolder.popText;
                        LogUtils.i(logTag, "------ right_audio_pop ------ rightAudioPopMsg.rightTxtMsg = " + rightAudioPopMsg.audioText);
                    }
                } else {
                    LogUtils.e(logTag, "<------ right_audio_pop ------ righAudioPopHolder is null");
                }
                LogUtils.i(logTag, "<------ right_audio_pop ------");
                break;

            default:
                break;
        }

        // Left avatar: the global jimiImageUrl is loaded with ImageLoader's transformed loader,
        // using the bundled icon as placeholder. An empty URL sets the bundled icon directly.
        if (null != headIcon) {
            if (TextUtils.isEmpty(JimiGlobalSetting.getInst().jimiImageUrl)) {
                LogUtils.i(logTag, "------ jimiImageUrl is null ------");
                headIcon.setImageResource(R.drawable.jimi_icon);

            } else {
                ImageLoader.loadTransformedImage(headIcon.getContext(), JimiGlobalSetting.getInst().jimiImageUrl,
                        headIcon, R.drawable.jimi_icon);
            }

        }

        // The right avatar follows the same rule, using userHeadUrl and the default user icon.
        if (null != headIconRight) {
            if (TextUtils.isEmpty(JimiGlobalSetting.getInst().userHeadUrl)) {
                LogUtils.i(logTag, "------ userHeadUrl is  null ------");
                headIconRight.setImageResource(R.drawable.jimi_default_user_icon);
            } else {
                LogUtils.i(logTag, "------ userHeadUrl is not null ------");

                ImageLoader.loadTransformedImage(headIconRight.getContext(), JimiGlobalSetting.getInst().userHeadUrl,
                        headIconRight, R.drawable.jimi_default_user_icon);
            }
        }

        // The listener reads the tag when the view is pressed, not at bind time, so it copies
        // whatever the tag holds at that moment. Returning true consumes the long press even when
        // the tag is empty.
        if (null != textView) {
            final TextView finalTextView = textView;
            textView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    String content = (String) finalTextView.getTag();
                    if (!TextUtils.isEmpty(content)) {
                        showCopyDialog(finalTextView, content);
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Shows FragmentCopyPaste with the content through the activity's support fragment manager,
     * unless the activity is finishing. Any exception, including a failed cast of the context, is
     * logged instead of reaching the caller.
     */
    private void showCopyDialog(View view, String content) {
        LogUtils.i(logTag, "------ showListDialog ------>");

        try {
                    if (null != context && !((ActivityJimiChat) context).isFinishing()) {
                        if (!TextUtils.isEmpty(content)) {
                            FragmentCopyPaste fragment = FragmentCopyPaste.newInstance(content);
                            fragment.show(((ActivityJimiChat) context).getSupportFragmentManager().beginTransaction(), FragmentCopyPaste.class.getName());
                        } else {
                            LogUtils.e(logTag, "------ showListDialog(),mContent is null || content is null");
                        }
                    }

        } catch (Exception e) {
            LogUtils.e(logTag, "------ showListDialog() ------", e);
        }
        LogUtils.i(logTag, "<------ showListDialog ------");
}

    /**
     * Reads the live list size, so every list change must be followed by a notify call, as the add
     * and remove methods here do.
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }


    /**
     * Appends to the end and notifies with the old size, which is the new item's position: with 4
     * items, the new one is reported at position 4. A null list makes the call do nothing.
     */
    public void addMessage(BaseMsg entity) {
        if (messages != null) {
            int lastItem = messages.size();
            messages.add(entity);
            notifyItemInserted(lastItem);
        }
    }

    /**
     * insert entity to list
     */
    public void insertMessage(int index, BaseMsg obj) {

        // Accepts indices from 0 to the list size. An index equal to the size delegates to
        // addMessage; a smaller one inserts there and shifts later items down by one; any other
        // index is ignored with no notification. Exceptions are caught and logged.
        LogUtils.i(logTag, "------ insert() ------>");
        try {
            if (null == obj || null == messages) {
                LogUtils.e(logTag, "<------ insert(),index=" + index + ",obj=" + obj.toString() + ",list is null");
                return;
            }

            if (index == messages.size()) {
                addMessage(obj);
                LogUtils.i(logTag, "<------ insert(),add() ------");
            } else if (index >= 0 && index < messages.size()) {
                messages.add(index, obj);
                notifyItemInserted(index);
            }
        } catch (Exception e) {
            LogUtils.e(logTag, "<------ insert(),Exception ------", e);
        }
        LogUtils.i(logTag, "<------ insert() ------");
    }

    /**
     * remove obj from Adapter
     */
    public void removeMessage(BaseMsg obj) {
        // Looks up the index before removing, so the notify call gets the position the item had.
        // List.remove(Object) compares with equals and removes only the first match.
        LogUtils.i(logTag, "------ remove() ------>");
        if (obj != null) {
            try {
                int index = messages.indexOf(obj);
                messages.remove(obj);
                notifyItemRemoved(index);
            } catch (Exception e) {
                LogUtils.e(logTag, "------ remove() ------", e);
            }
        }
        LogUtils.i(logTag, "<------ remove() ------");
    }

    /**
     * Walks from the end so that a removal never shifts an index that has not been visited yet.
     * For types [1, 20, 20] and type 20, i=2 is removed and then i=1, each with its own
     * notifyItemRemoved.
     */
    public void removeMessagesByType(int type) {
        LogUtils.i(logTag, "------ removeItemByType() ------>");
        try {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (type == messages.get(i).type) {
                    messages.remove(i);
                    notifyItemRemoved(i);
                }
            }
        } catch (Exception e) {
            LogUtils.e(logTag, "------ removeItemByType() ------", e);
        }
        LogUtils.i(logTag, "<------ removeItemByType() ------");
    }

    /**
     * Makes phone-like runs of 9 to 12 digits tappable. The regex takes three groups of 3 or 4
     * digits, with an optional hyphen between groups. For example, "Call 400-800-1234" gets a span
     * from 5 to 17, an unbroken run of 11 digits also matches, and a run of 8 digits does not.
     */
    private void setTelLinks(TextView tv, String answer) {
        LogUtils.i(logTag, "------ setTelNumberClickEvent ------>");
        if (TextUtils.isEmpty(answer)) {
            // An empty answer is set as it is, and no movement method is installed.
            tv.setText(answer);
            LogUtils.i(logTag, "<------ setTelNumberClickEvent：answer is null ------");
            return;
        }

        String regex = "[0-9]{3,4}-?[0-9]{3,4}-?[0-9]{3,4}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(answer);
        SpannableString spannble = new SpannableString(answer);


        // find resumes after the previous match, so matches never overlap, and each span captures
        // its own number.
        while (matcher.find()) {
            final String phone = matcher.group();
            int begIndex = matcher.start();
            int endIndex = matcher.end();

            ClickableSpan mClickSpan = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The super call first applies the default link style; the colour is then
                    // replaced with the highlight colour and the underline is removed.
                    ds.setColor(ChatMessageAdapter.this.context.getResources().getColor(R.color.jimi_text_high_light_blue));
                    ds.setUnderlineText(false);

                }

                @Override
                public void onClick(View arg0) {
                    // Dialling is passed to the activity's callPhone with the matched text,
                    // hyphens included.
                    if (null != context) {
                        ((ActivityJimiChat) context).callPhone(phone);

                    } else {
                        LogUtils.i(logTag, "<------ setTelNumberClickEvent：mContext is null ------");

                    }

                }
            };

            spannble.setSpan(mClickSpan, begIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }

        // A fully transparent highlight keeps the TextView from tinting a span while it is
        // pressed.
        tv.setHighlightColor(0x00000000);

        tv.setText(spannble);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the spans
        // would still be drawn but would never receive clicks.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        LogUtils.i(logTag, "<------ setTelNumberClickEvent ------");
    }

    /**
     * Renders the html text and replaces its URLSpans with UrlClickableSpan.
     */
    private void setHtmlLinks(TextView tv, String htmlLinkText) {
        // Sets the parsed HTML first and the movement method second. Once a movement method is
        // set, the TextView holds its text as a Spannable, which the instanceof check below
        // expects.
        LogUtils.i(logTag, "------ setTvHtmlLinkInflater() ------>");
        LogUtils.i(logTag, "------ setTvHtmlLinkInflater() ------htmlLinkText=" + htmlLinkText);
        tv.setText(Html.fromHtml(htmlLinkText));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) tv.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span from the copy, including any bold or colour styling
            // from the HTML, so only the link ranges keep a span. Start and end positions are read
            // from the original spannable, which still has them.
            style.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at a span's end would join
                // the link; the text is not edited after this point.
                style.setSpan(new UrlClickableSpan(context, urlSpan.getURL()), spannable.getSpanStart(urlSpan),
                        spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(style);
        }
        LogUtils.i(logTag, "<------ setTvHtmlLinkInflater() ------");
    }

    /**
     * Views of the user question row, found once when the holder is created. The type 17 bind
     * returns early if any of them is missing.
     */
    public class RightQuestionViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        ImageView headIcon;
        ImageButton sendFailButton;

        RightQuestionViewHolder(View view) {
            super(view);
            questionText = (TextView) view.findViewById(R.id.item_msg_right_question_text_tv);
            headIcon = (ImageView) view.findViewById(R.id.item_msg_right_question_text_headicon_iv);
            sendFailButton = (ImageButton) view.findViewById(R.id.item_msg_right_question_text_sendfail_ib);
        }

    }

    /**
     * Avatar and answer text of the type 1 row. The answer text is also the row's copy target.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        ImageView headIcon;
        TextView answerText;

        TextViewHolder(View view) {
            super(view);
            headIcon = (ImageView) view.findViewById(R.id.item_msg_left_request_text_headicon_iv);
            answerText = (TextView) view.findViewById(R.id.item_msg_left_request_text_ansewer_tv);
        }
    }

    /**
     * Avatar, title text and three fixed thumbnail slots for type 2. Answers with more than three
     * images still show only these three slots.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView headIcon;
        TextView answerText;
        ImageView picture1;
        ImageView picture2;
        ImageView picture3;

        ImageViewHolder(View view) {
            super(view);
            headIcon = (ImageView) view.findViewById(R.id.item_msg_left_request_img_headicon_iv);
            answerText = (TextView) view.findViewById(R.id.item_msg_left_request_img_ansewer_tv);
            picture1 = (ImageView) view.findViewById(R.id.item_msg_left_request_img_btn_ll_img1);
            picture2 = (ImageView) view.findViewById(R.id.item_msg_left_request_img_btn_ll_img2);
            picture3 = (ImageView) view.findViewById(R.id.item_msg_left_request_img_btn_ll_img3);
        }
    }

    /**
     * Type 3 holder. It reads the same view ids as FeedbackViewHolder because both come from the
     * same layout, and its button layout is emptied and refilled on each bind.
     */
    public class FoldViewHolder extends RecyclerView.ViewHolder {
        LinearLayout buttonLayout;
        TextView answerText;
        ImageView headIcon;

        FoldViewHolder(View view) {
            super(view);
            buttonLayout = (LinearLayout) view.findViewById(R.id.item_msg_left_request_tag_three_btn_ll);
            answerText = (TextView) view.findViewById(R.id.item_msg_left_request_tag_three_ansewer_tv);
            headIcon = (ImageView) view.findViewById(R.id.item_msg_left_request_tag_three_headicon_iv);

        }
    }

    /**
     * Type 4 holder over the same layout as the fold row, filled with feedback buttons instead of
     * fold buttons.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        LinearLayout buttonLayout;
        TextView answerText;
        ImageView headIcon;

        FeedbackViewHolder(View view) {
            super(view);
            buttonLayout = (LinearLayout) view.findViewById(R.id.item_msg_left_request_tag_three_btn_ll);
            answerText = (TextView) view.findViewById(R.id.item_msg_left_request_tag_three_ansewer_tv);
            headIcon = (ImageView) view.findViewById(R.id.item_msg_left_request_tag_three_headicon_iv);

        }
    }

    /**
     * Type 5 holder. titleLayout and answerText are shown together when the product title is
     * non-empty and hidden together otherwise; extraLayout receives the single inflated product
     * card.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView answerText;
        ImageView headIcon;
        LinearLayout extraLayout;
        RelativeLayout titleLayout;


        ProductViewHolder(View view) {
            super(view);
            titleLayout = (RelativeLayout) view.findViewById(R.id.jimi_left_product_title_ll);
            answerText = (TextView) view.findViewById(R.id.item_msg_left_product_recommend_answer_tv);
            headIcon = (ImageView) view.findViewById(R.id.item_msg_left_product_recommend_headicon_iv);
            extraLayout = (LinearLayout) view.findViewById(R.id.item_msg_left_product_recommend_extra_ll);

        }


    }

    /**
     * Link span for the anchors that setHtmlLinks produces. It keeps the href and the context and,
     * on click, decides from substrings of the href whether to open the online service screen or a
     * web page, or only to show an error toast.
     */
    private class UrlClickableSpan extends ClickableSpan {

        private String mUrl;
        private Context mContext;

        /**
         * Keeps the adapter's context, which onClick later casts to an activity.
         */
        UrlClickableSpan(Context context, String Url) {
            mUrl = Url;
            mContext = context;
        }

        @Override
        public void onClick(View widget) {
            LogUtils.i(logTag, "------ MyURLSpan.onClick() ------>");
            if (null == mContext || TextUtils.isEmpty(mUrl)) {
                LogUtils.i(logTag, "<------ MyURLSpan.onClick() ------mContext is null || mUrl is null");
            }

            if (mUrl.contains("myorder")) {//订单详情
                LogUtils.i(logTag, "------ MyURLSpan.onClick() ------myorder");

                String urlTemp = mUrl;
                if (urlTemp.contains("jimiN://")) {
                    urlTemp = urlTemp.replace("jimiN://", "https://");
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.jimi_webjs_url_error_tips), Toast.LENGTH_SHORT).show();
                }
            } else if (mUrl.contains("onlineservice")) {//在线客服
                LogUtils.i(logTag, "------ MyURLSpan.onClick() ------onlineservice");
                String urlTemp = mUrl;
                if (urlTemp.contains("jimiN://")) {
                    urlTemp = urlTemp.replace("jimiN://", "https://");
                }
                // Opens the online service screen whatever the rest of the href says; this needs
                // the context to be an ActivityJimiChat.
                ActivityNavigator.openOnlineService((ActivityJimiChat) mContext);
            } else if (mUrl.contains("mywallet")) {
                LogUtils.i(logTag, "------ MyURLSpan.onClick() ------mywallet");
                Toast.makeText(mContext, mContext.getResources().getString(R.string.jimi_webjs_url_error_tips), Toast.LENGTH_SHORT).show();
            } else { // http
                LogUtils.i(logTag, "------ MyURLSpan.onClick() ------http");
                if (mUrl.contains("http://") || mUrl.contains("https://")) {//正常的跳转到webView
                    Bundle bundle=new Bundle();
                    bundle.putString("url", mUrl);
                    bundle.putString("title", "");
                    ActivityNavigator.openWebPage((Activity) mContext, bundle);
                } else {

                    String urlTemp = mUrl;
                    if (urlTemp.contains("jimiM://")) {
                        urlTemp = urlTemp.replace("jimiM://", "https://");
                    }
                    if (urlTemp.contains("jimiN://")) {
                        urlTemp = urlTemp.replace("jimiN://", "https://");
                    }
                    // Any other href only shows the error toast.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.jimi_webjs_url_error_tips), Toast.LENGTH_SHORT).show();
                }
            }

            LogUtils.i(logTag, "<------ MyURLSpan.onClick() ------");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Fixed link colour from a hex literal and no underline. super is not called, so the
            // default link style is replaced, not adjusted.
            ds.setColor(Color.parseColor("#66A9F3"));
            ds.setUnderlineText(false);

        }
    }

    /**
     * Fills the single product card with the product at index and sets the change button to rebind
     * the same card at the next index, so products change without rebuilding the row.
     * isRightOrLeft is the current stepping direction; true moves toward higher indices.
     */
    private void bindProductView(final LinearLayout productLayout, final EntityAskProductAnswerImpl.ProductAnswer[] products, int index
            , boolean isRightOrLeft) {
        LogUtils.i(logTag, "------ initProductView() ------>");
        if (products != null && products.length > 0) {
            // Brings any index into range. For 3 products, 5 becomes 2, and -4 becomes 1, because
            // -4 % 3 is -1 in Java.
            index = Math.abs(index % products.length);
            final EntityAskProductAnswerImpl.ProductAnswer product = products[index];
            // A product without a wid or a wname is not drawn, which leaves the card as it was
            // inflated or last bound, change button listener included.
            if (product != null && !TextUtils.isEmpty(product.wid) && !TextUtils.isEmpty(product.wname)) {
                ImageView imageView = (ImageView) productLayout.findViewById(R.id.main_activity_item_msg_recommend_product_icon_iv);
                if (!TextUtils.isEmpty(product.imageurl)) {
                    if (this.context != null) {
                        try {
                            ImageLoader.loadImage(context,
                                    product.imageurl, imageView, R.drawable.jd_default_icon);
                        } catch (Exception e) {
                            LogUtils.e(logTag, "------initProductView(), left_product------", e);
                        }

                    }
                } else {
                    LogUtils.i(logTag, "------ left_product:productArr[0].imageurl is null");
                    imageView.setImageResource(R.drawable.jd_default_icon);

                }
                // Both the picture and the name open the product detail page for wid through
                // openProductPage.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductPage(product.wid);
                    }
                });
                TextView tv = (TextView) productLayout.findViewById(R.id.main_activity_item_msg_recommend_product_name_tv);
                tv.setText(product.wname);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProductPage(product.wid);
                    }
                });

                TextView tvPrefix = (TextView) productLayout.findViewById(R.id.jimi_product_recommend_price_prefix);
                tvPrefix.setVisibility(View.VISIBLE);
                TextPaint tpPrefix = tvPrefix.getPaint();
                tpPrefix.setFakeBoldText(true);

                TextView tvPostfix = (TextView) productLayout.findViewById(R.id.jimi_product_recommend_price_postfix);
                tvPostfix.setVisibility(View.VISIBLE);
                TextPaint tpPostfix = tvPostfix.getPaint();
                tpPostfix.setFakeBoldText(true);


                TextView tvPrice = (TextView) productLayout.findViewById(R.id.main_activity_item_msg_recommend_product_price_tv);
                TextPaint tp = tvPrice.getPaint();
                tp.setFakeBoldText(true);
                // If the price is empty or equals the fixed no-quote text, that text is shown and
                // the prefix and postfix are hidden. A numeric price is truncated toward zero, so
                // "1999.90" shows 1999. An unparsable price is shown raw, also without prefix and
                // postfix.
                if (TextUtils.isEmpty(product.wmeprice) || "暂无报价".equals(product.wmeprice)) {
                    LogUtils.i(logTag, "------ left_product:productArr[0].wmeprice=" + product.wmeprice);
                    tvPrefix.setVisibility(View.GONE);
                    tvPostfix.setVisibility(View.GONE);
                    tvPrice.setText("暂无报价");
                } else {
                    try {
                        tvPrice.setText("" + (new Double(product.wmeprice).intValue()));
                    } catch (Exception e) {
                        tvPrefix.setVisibility(View.GONE);
                        tvPostfix.setVisibility(View.GONE);
                        tvPrice.setText(product.wmeprice);
                        LogUtils.e(logTag, "------ left_product ------", e);
                    }
                }

                final LinearLayout changeButton = (LinearLayout) productLayout.findViewById(R.id.main_activity_item_msg_recommend_product_change_btn);
                // With a single product, the change button, its divider and the button row are
                // hidden, and no listener is attached.
                if (1 == products.length) {//only one
                    changeButton.setVisibility(View.GONE);
                    productLayout.findViewById(R.id.jimi_product_div).setVisibility(View.GONE);
                    ((RelativeLayout) productLayout.findViewById(R.id.jimi_product_btn_ll)).setVisibility(View.GONE);
                } else {//more than one
                    // Computes the next index as a back-and-forth walk. Moving right, it steps up
                    // until the last product and then reverses; moving left, it steps down to 0
                    // and then reverses. For 3 products starting at 0 and moving right, successive
                    // clicks show 1, 2, 1, 0, 1 and so on.
                    int targetIndex = index;
                    boolean direction = isRightOrLeft;
                    if (isRightOrLeft && index < products.length - 1) {//isRight
                        targetIndex = index + 1;
                    } else if (!isRightOrLeft && index > 0) {//isLeft
                        targetIndex = index - 1;
                    } else if (isRightOrLeft && index == products.length - 1) {//isRight turn to isLeft,index-1
                        targetIndex = index - 1;
                        direction = !isRightOrLeft;

                    } else if (!isRightOrLeft && index == 0) {//isLeft turn to isRight,index+1
                        targetIndex = index + 1;
                        direction = !isRightOrLeft;
                    } else { //default
                        direction = true;
                        targetIndex = 0;
                    }
                    final int nextIndex = targetIndex;
                    final boolean nextDirection = direction;
                    // The click stores the new index and wid in JimiGlobalSetting before
                    // rebinding, so the next type 5 bind of any row starts from this product. An
                    // out-of-range index resets the stored id to empty and the index to 0.
                    changeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int productIndex = Math.abs(nextIndex);
                            if (nextIndex >= 0 && nextIndex < products.length) {
                                JimiGlobalSetting.getInst().mRecommendProductId = products[productIndex].wid;
                                JimiGlobalSetting.getInst().mRecommendProductIndex = productIndex;
                            } else {
                                JimiGlobalSetting.getInst().mRecommendProductId = "";
                                JimiGlobalSetting.getInst().mRecommendProductIndex = 0;
                                LogUtils.e(logTag, "------ left_product:setOnClickListener() ------ JimiGlobalSetting.getInst().mRecommendProductId is null");
                                LogUtils.e(logTag, "------ left_product:setOnClickListener() ------ JimiGlobalSetting.getInst().mRecommendProductIndex = 0");
                            }

                            // Rebinds the same layout recursively. Each call replaces the card's
                            // listeners, so only the newest target index and direction are active.
                            bindProductView(productLayout, products, nextIndex, nextDirection);
                        }
                    });
                }
            }
        }
        LogUtils.i(logTag, "<------ initProductView() ------");
    }

    /**
     * Does nothing without a context; otherwise passes the product id to ActivityNavigator.
     */
    private void openProductPage(String wid) {
        if (this.context != null) {
            ActivityNavigator.openProductDetail(context, wid);
        }
    }

    /**
     * Removes only the first message of type 20 and returns its former position. Returns -1 when
     * no such message is found or when the list is null or empty.
     */
    public int removeInviteMessage() {
        LogUtils.i(logTag, "------ removeInViteView() ------>");
        int removeIndex = -1;
        if (messages != null && !messages.isEmpty()) {
            try {
                for (int index = 0; index < messages.size(); index++) {
                    if (20 == messages.get(index).type) {
                        removeIndex = index;
                        messages.remove(index);
                        notifyItemRemoved(index);
                        LogUtils.i(logTag, "<------ removeInViteView() ------");
                        return removeIndex;
                    }

                }
            } catch (Exception e) {
                LogUtils.e(logTag, "------ removeInViteView() ------", e);
            }
            LogUtils.i(logTag, "<------ removeInViteView() ------");
        }
        return removeIndex;
    }

    /**
     * Type 22 holder with a single description text, set from the message text or the default
     * string resource.
     */
    private class InviteResultViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText;

        InviteResultViewHolder(View view) {
            super(view);
            descriptionText = (TextView) view.findViewById(R.id.invit_comment_result_description_tv);
        }
    }

    /**
     * Type 20 holder. Its button listeners are replaced on every bind, so they capture the current
     * message and position.
     */
    private class InviteViewHolder extends RecyclerView.ViewHolder {
        Button cancelButton;
        Button okButton;

        InviteViewHolder(View view) {
            super(view);
            cancelButton = (Button) view.findViewById(R.id.invit_comments_cancel_btn);
            okButton = (Button) view.findViewById(R.id.invit_comments_ok_btn);
        }
    }

    /**
     * Type 23 holder with no views looked up; the layout is shown unchanged.
     */
    private class InviteTipViewHolder extends RecyclerView.ViewHolder {

        InviteTipViewHolder(View view) {
            super(view);
        }

    }


    /**
     * Type 24 holder. Its avatar uses the same view id as the user question row, and the
     * right-avatar stage fills it the same way.
     */
    public class RightAudioPopViewHolder extends RecyclerView.ViewHolder {
        ImageView headIcon;
        TextView popText;

        RightAudioPopViewHolder(View view) {
            super(view);
            headIcon = (ImageView) view.findViewById(R.id.item_msg_right_question_text_headicon_iv);
            popText = (TextView) view.findViewById(R.id.item_msg_right_pop_text_tv);
        }
    }

    /**
     * Type 21 holder. When services exist, extraLayout receives one newly inflated
     * DeliveryGridView per bind.
     */
    private class DeliveryViewHolder extends RecyclerView.ViewHolder {
        TextView answerText;
        ImageView headIcon;
        LinearLayout extraLayout;

        DeliveryViewHolder(View view) {
            super(view);
            answerText = (TextView) view.findViewById(R.id.item_msg_left_delivery_answer_tv);
            headIcon = (ImageView) view.findViewById(R.id.item_msg_left_delivery_headicon_iv);
            extraLayout = (LinearLayout) view.findViewById(R.id.item_msg_left_delivery_extral_ll);
        }

    }

}
