/*
 * Binds a list of chat history messages to a RecyclerView. Messages whose direction is SEND are
 * drawn on the right and those whose direction is RECEIVER on the left, with separate layouts for
 * text, image, link, voice and file bodies. getItemViewType turns each message's direction and
 * body type into a view-type code, onCreateViewHolder inflates the matching layout into one of the
 * inner holder classes, and onBindViewHolder fills the holder and wires its listeners. Long
 * presses open a copy dialog for text, or a speaker/headset chooser that downloads and plays voice
 * clips. Voice playback state is kept on each ChatMessage, so a rebound row shows the current
 * animation.
 */
package com.jd.mobiledd.sdk.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jd.mobiledd.sdk.R;
import com.jd.mobiledd.sdk.UserInfo;
import com.jd.mobiledd.sdk.db.bean.ChatMessage;
import com.jd.mobiledd.sdk.http.protocol.TBitmapUploader;
import com.jd.mobiledd.sdk.message.EnumMessageDirection;
import com.jd.mobiledd.sdk.message.TcpChatMessageBody;
import com.jd.mobiledd.sdk.ui.AppSetting;
import com.jd.mobiledd.sdk.ui.activity.ActivityHistory;
import com.jd.mobiledd.sdk.ui.activity.ActivityImagePreview;
import com.jd.mobiledd.sdk.ui.audio.AudioPlayUI;
import com.jd.mobiledd.sdk.ui.audio.DownloadAudio;
import com.jd.mobiledd.sdk.utils.DateUtils;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.jd.mobiledd.sdk.utils.FileUtils;
import com.jd.mobiledd.sdk.utils.ImageLoaderUtils;
import com.jd.mobiledd.sdk.utils.Log;
import com.jd.mobiledd.sdk.utils.SharePreferenceUtil;
import com.jd.mobiledd.sdk.utils.SmileyParser;
import com.jd.mobiledd.sdk.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMsgViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = HistoryMsgViewAdapter.class.getSimpleName();

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. The left
     * codes 1 to 5 are for received messages, and each right code is its left counterpart plus 16.
     * For example, left text is 1 and right text is 17, left voice is 5 and right voice is 21.
     */
    private final int LEFT_RECYCLER_VIEW_ITEM_TEXT = 1;
    private final int LEFT_RECYCLER_VIEW_ITEM_FILE = 2;
    private final int LEFT_RECYCLER_VIEW_ITEM_IMAGE = 3;
    private final int LEFT_RECYCLER_VIEW_ITEM_LINK = 4;
    private final int LEFT_RECYCLER_VIEW_ITEM_VOICE = 5;
    private final int RIGHT_RECYCLER_VIEW_ITEM_TEXT = 17;
    private final int RIGHT_RECYCLER_VIEW_ITEM_FILE = 18;
    private final int RIGHT_RECYCLER_VIEW_ITEM_IMAGE = 19;
    private final int RIGHT_RECYCLER_VIEW_ITEM_LINK = 20;
    private final int RIGHT_RECYCLER_VIEW_ITEM_VOICE = 21;
    /**
     * Returned for a null body, an unrecognised body type, or a direction that is neither SEND nor
     * RECEIVER. Such rows get a bare empty View, and onBindViewHolder returns at once for them.
     */
    private final int UNDEFINED_ITEM_TYPE = 32;

    /**
     * Rows of the long-press function dialog, each a map holding one label under the MSG_NAME key.
     * createCopyFunctionDialog clears and refills this same list every time it runs, so the
     * SimpleAdapter of the dialog being shown reads the labels built for it.
     */
    private ArrayList<Map<String, Object>> mTextFuncList = new ArrayList<>();
    /**
     * The caller's message list, used as-is rather than copied. The add methods insert into it
     * directly, and every element is cast to ChatMessage when read, so an element of another type
     * throws ClassCastException when its row is typed or bound.
     */
    private List<Object> mItems;
    private ActivityHistory historyMsgActivity;
    /**
     * Index handed to the image preview. Nothing in this class changes it, so the preview is
     * always opened at index 0, which matches the single ImageInfo passed by the bind code.
     */
    private int mCurrentShowPicIndex = 0;
    /**
     * Pixel sizes computed once in the constructor from dp values: the fixed thumbnail width used
     * for every image row, and the lower and upper bounds of the voice bubble width.
     */
    private int mImageFixWidth;
    private int mAudioMinWidth;
    private int mAudioMaxWidth;
    /**
     * Shared by every text row. ACTION_DOWN clears it, a long press sets it, and ACTION_UP returns
     * it, so the release that ends a long press is reported as consumed and does not reach the
     * TextView's own touch handling.
     */
    private boolean mUpReturn = false;

    /**
     * Banner shown after the user chooses speaker or headset playback, with the mode name in the
     * text view below. When the layout is null the choice still takes effect but no banner
     * appears.
     */
    private LinearLayout mSpeakModeLayout;
    private TextView mSpeakModeTextView;
    /**
     * Avatar url for received messages. When it is empty, left rows show the built-in waiter head
     * drawable instead.
     */
    private String mAvatar;

    /**
     * Keeps the caller's list and the two banner views, then converts the dp sizes to pixels using
     * the activity's display metrics. For example, at a density of 2.0, 48 dp gives 96 px, 40 dp
     * gives 80 px and 150 dp gives 300 px. The cast to int drops any fractional pixel.
     */
    public HistoryMsgViewAdapter(ActivityHistory context, List<Object> list, LinearLayout speakModeLayout, TextView speekModeTextView, String avatar) {
        this.mItems = list;
        this.historyMsgActivity = new WeakReference<>(context).get();
        this.mSpeakModeLayout = speakModeLayout;
        this.mSpeakModeTextView = speekModeTextView;

        this.mImageFixWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        this.mAudioMinWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        this.mAudioMaxWidth = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
        this.mAvatar = avatar;
    }

    /**
     * Casts the row to ChatMessage and picks a code from its direction and its body.type string.
     * For a sent message the type is first mapped to a small index (text 0, image 1, file 2, voice
     * 3, link 4), and that index then maps to the right-side code. A received message's type maps
     * straight to the left code. For example, a sent "image" yields 19 and a received "voice"
     * yields 5.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = (ChatMessage) mItems.get(position);
        TcpChatMessageBody body = chatMessage.body;

        if (EnumMessageDirection.SEND == chatMessage.msg_direction) {
            if (body == null) {
                Log.d(TAG, "getItemViewType(int position) >>> TcpUpAsk.body is null");
            } else {
                Log.d(TAG, "getItemViewType() >>> right, position : " + position + ", type : " + body.type);
                String type = body.type;
                // Stays -1 when the type string matches none of the cases. No case of the second
                // switch accepts -1, so control falls through to UNDEFINED_ITEM_TYPE.
                byte pos = -1;
                switch (type) {
                    case "voice":
                        pos = 3;
                        break;
                    case "image":
                        pos = 1;
                        break;
                    case "text":
                        pos = 0;
                        break;
                    case "file":
                        pos = 2;
                        break;
                    case "link":
                        pos = 4;
                        break;
                    default:
                        break;
                }

                switch (pos) {
                    case 0:
                        return RIGHT_RECYCLER_VIEW_ITEM_TEXT;
                    case 1:
                        return RIGHT_RECYCLER_VIEW_ITEM_IMAGE;
                    case 2:
                        return RIGHT_RECYCLER_VIEW_ITEM_FILE;
                    case 3:
                        return RIGHT_RECYCLER_VIEW_ITEM_VOICE;
                    case 4:
                        return RIGHT_RECYCLER_VIEW_ITEM_LINK;
                }
            }
        } else if (EnumMessageDirection.RECEIVER == chatMessage.msg_direction) {
            if (body == null) {
                Log.d(TAG, "getItemViewType(int position) >>> TcpDownAnswer.body is null");
            } else {
                Log.d(TAG, "getItemViewType() >>> left, position:" + position + ", type:" + body.type);
                switch (body.type) {
                    case "link":
                        return LEFT_RECYCLER_VIEW_ITEM_LINK;
                    case "text":
                        return LEFT_RECYCLER_VIEW_ITEM_TEXT;
                    case "image":
                        return LEFT_RECYCLER_VIEW_ITEM_IMAGE;
                    case "file":
                        return LEFT_RECYCLER_VIEW_ITEM_FILE;
                    case "voice":
                        return LEFT_RECYCLER_VIEW_ITEM_VOICE;
                }
            }
        }

        // Reached for null bodies, unknown type strings, and directions other than SEND and
        // RECEIVER.
        return UNDEFINED_ITEM_TYPE;
    }

    /**
     * The int argument is the code returned by getItemViewType, not a position. Each known code
     * inflates its layout without attaching it to the parent, as RecyclerView expects, and wraps
     * it in the matching holder class. That class is what onBindViewHolder later tests with
     * instanceof to choose its branch.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup spanner, int index) {
        RecyclerView.ViewHolder holder;
        View inflate;
        Log.d(TAG, "onCreateViewHolder() >>>");

        switch (index) {
            case UNDEFINED_ITEM_TYPE:
                // A bare View built on the activity stands in for a row that cannot be drawn. It
                // takes no space from any layout resource, and binding skips it.
                holder = new UndefinedRecyclerViewHolder(new View(this.historyMsgActivity));
                break;
            case LEFT_RECYCLER_VIEW_ITEM_TEXT:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_text_left_layout, spanner, false);
                holder = new LeftTextRecyclerViewHolder(inflate);
                break;
            case LEFT_RECYCLER_VIEW_ITEM_FILE:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_file_left_layout, spanner, false);
                holder = new LeftFileRecyclerViewHolder(inflate);
                break;
            case LEFT_RECYCLER_VIEW_ITEM_IMAGE:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_image_left_layout, spanner, false);
                holder = new LeftImageRecyclerViewHolder(inflate);
                break;
            case LEFT_RECYCLER_VIEW_ITEM_LINK:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_link_left_layout, spanner, false);
                holder = new LeftLinkRecyclerViewHolder(inflate);
                break;
            case LEFT_RECYCLER_VIEW_ITEM_VOICE:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_voice_left_layout, spanner, false);
                holder = new LeftVoiceRecyclerViewHolder(inflate);
                break;
            case RIGHT_RECYCLER_VIEW_ITEM_TEXT:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_text_right_layout, spanner, false);
                holder = new RightTextRecyclerViewHolder(inflate);
                break;
            case RIGHT_RECYCLER_VIEW_ITEM_FILE:
                // Sent file messages get the same empty placeholder. None of the bind branches
                // handles a right-side file, so such a message occupies a row with no content.
                holder = new UndefinedRecyclerViewHolder(new View(this.historyMsgActivity));
                break;
            case RIGHT_RECYCLER_VIEW_ITEM_IMAGE:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_image_right_layout, spanner, false);
                holder = new RightImageRecyclerViewHolder(inflate);
                break;
            case RIGHT_RECYCLER_VIEW_ITEM_LINK:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_link_right_layout, spanner, false);
                holder = new RightLinkRecyclerViewHolder(inflate);
                break;
            case RIGHT_RECYCLER_VIEW_ITEM_VOICE:
                inflate = LayoutInflater.from(spanner.getContext()).inflate(R.layout.jd_dongdong_sdk_chat_voice_right_layout, spanner, false);
                holder = new RightVoiceRecyclerViewHolder(inflate);
                break;
            default:
                holder = null;
                break;
        }

        return holder;
    }

    /**
     * Returns early for placeholder rows, an empty or null list, and null items. Otherwise it
     * branches first on message direction and then on the holder's class. Every branch loads the
     * head icon, lets setTime decide the time label, fills the content views and attaches
     * listeners. Holders are recycled between rows, so each branch sets visibility and listeners
     * again instead of relying on what the previous message left behind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder() >>> position is " + position);

        if (holder.getItemViewType() == UNDEFINED_ITEM_TYPE) {
            Log.d(TAG, "onBindViewHolder() >>> item type is undefined");
            return;
        }

        if (mItems == null || mItems.size() == 0) {
            Log.d(TAG, "onBindViewHolder() >>> mItems is null or size is zero");
            return;
        }

        // Read by position again rather than taken from the holder, so the message bound here and
        // the one setTime reads are the same list element.
        final ChatMessage baseMessage = (ChatMessage) mItems.get(position);
        if (baseMessage == null) {
            return;
        }

        Log.d(TAG, "onBindViewHolder() >>> item is " + baseMessage);

        if (baseMessage.msg_direction == EnumMessageDirection.SEND) {      // handle the session send message
            Log.d(TAG, "onBindViewHolder() >>> baseMessage instanceof TcpUpAsk");

            final TcpChatMessageBody body = baseMessage.body;
            if (body == null) {
                Log.d(TAG, "onBindViewHolder() >>>  body == null");
                return;
            }

            // The sender's avatar url is read from shared preferences under a key made of
            // m_user_avatar followed by the logged-in user's pin. When nothing is stored under
            // that key, the right-side head views are not loaded by this method.
            String headIconUrl = SharePreferenceUtil.getInstance().getString("m_user_avatar" + UserInfo.getInst().mPin);
            if (holder instanceof RightTextRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof RightTextRecyclerViewHolder");

                RightTextRecyclerViewHolder rightTextRecyclerViewHolder = (RightTextRecyclerViewHolder) holder;

                if (!TextUtils.isEmpty(headIconUrl)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, headIconUrl, rightTextRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_user_head);
                }

                setTime(position, rightTextRecyclerViewHolder.msgTime);
                rightTextRecyclerViewHolder.msgContent.setVisibility(View.VISIBLE);
                if (body.content != null) {
                    // Every occurrence of the eva_pre string resource is stripped before trimming
                    // and smiley parsing. The long-press copy below still passes the unmodified
                    // body.content, so the copied text can differ from the shown text.
                    String replace = body.content.replace(historyMsgActivity.getResources().getString(R.string.eva_pre), "");
                    String repalce_spec = replace.trim().toString();
                    CharSequence text = parseSmiley(repalce_spec);
                    rightTextRecyclerViewHolder.msgContent.setText(text);
                    // Works together with the long-click listener below. ACTION_DOWN clears
                    // mUpReturn, onLongClick sets it, and the following ACTION_UP returns true.
                    // The finger release after a long press is therefore consumed, while an
                    // ordinary tap returns false and is handled normally.
                    rightTextRecyclerViewHolder.msgContent.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                return mUpReturn;
                            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                mUpReturn = false;
                            }
                            return false;
                        }
                    });
                    rightTextRecyclerViewHolder.msgContent.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            // Passing true makes the dialog copy the text to the clipboard rather
                            // than treat it as a file path to save.
                            createCopyFunctionDialog(body.content, true);
                            mUpReturn = true;
                            // Returning false leaves the long click itself unconsumed. Swallowing
                            // the following up event is done through mUpReturn.
                            return false;
                        }
                    });
                }
            } else if (holder instanceof RightImageRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof RightImageRecyclerViewHolder");

                RightImageRecyclerViewHolder rightImageRecyclerViewHolder = (RightImageRecyclerViewHolder) holder;
                if (!TextUtils.isEmpty(headIconUrl)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, headIconUrl, rightImageRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_user_head);
                }

                setTime(position, rightImageRecyclerViewHolder.msgTime);
                rightImageRecyclerViewHolder.msgImage.setVisibility(View.VISIBLE);
                // Every image row is forced to the fixed 48 dp width, whatever the picture's own
                // size. The height is left as the layout defines it.
                ViewGroup.LayoutParams mParams = rightImageRecyclerViewHolder.msgImage.getLayoutParams();
                mParams.width = mImageFixWidth;
                rightImageRecyclerViewHolder.msgImage.setLayoutParams(mParams);

                // Sent images are loaded from body.url with the local-image loader, and both the
                // gif and non-gif branches pass the same path. When the url is null, nothing is
                // loaded and the recycled view keeps whatever picture it showed before.
                if (body.url != null) {
                    String thumbnailPath = body.url;
                    if (body.url.endsWith(".gif")) {
                        thumbnailPath = body.url;
                        Log.d(TAG, "------ handleRightImageMsg(), thumbnailPath: " + thumbnailPath + " ------");

                        ImageLoaderUtils.displayLocalImage(historyMsgActivity, thumbnailPath, rightImageRecyclerViewHolder.msgImage,
                                R.drawable.jd_dongdong_sdk_default_download_icon);
                    } else {
                        thumbnailPath = body.url;

                        Log.d(TAG, "------ handleRightImageMsg(), thumbnailPath: " + thumbnailPath + " ------");

                        ImageLoaderUtils.displayLocalImage(historyMsgActivity, thumbnailPath, rightImageRecyclerViewHolder.msgImage,
                                R.drawable.jd_dongdong_sdk_default_download_icon);
                    }
                }

                rightImageRecyclerViewHolder.msgImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives a single ImageInfo built from this message's url,
                        // mid and datetime. The send tag is passed along with it, while received
                        // rows pass rec.
                        ActivityImagePreview.ImageInfo imageInfo = new ActivityImagePreview.ImageInfo(body.url, null, String.valueOf(baseMessage.mid), baseMessage.datetime, null, null);
                        showActivityImagePreview(historyMsgActivity, imageInfo, mCurrentShowPicIndex, "send");
                    }
                });
            } else if (holder instanceof RightVoiceRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof RightVoiceRecyclerViewHolder");

                RightVoiceRecyclerViewHolder rightVoiceRecyclerViewHolder = (RightVoiceRecyclerViewHolder) holder;
                if (!TextUtils.isEmpty(headIconUrl)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, headIconUrl, rightVoiceRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_user_head);
                }

                setTime(position, rightVoiceRecyclerViewHolder.msgTime);
                rightVoiceRecyclerViewHolder.msgVoicePlayTime.setVisibility(View.VISIBLE);
                // The duration is followed by a double-quote sign, so a duration of 7 is shown as
                // the digit 7 and a quote mark.
                rightVoiceRecyclerViewHolder.msgVoicePlayTime.setText(body.duration + "\"");

                // Static third frame of the right-side animation. The long-press handler passes it
                // on, so onAudioClick restores it as the idle image after a download is cancelled,
                // fails or succeeds.
                final int id = R.drawable.jd_dongdong_sdk_audio_play_right_3;
                rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setImageResource(id);
                rightVoiceRecyclerViewHolder.chatImageWrapper.setBackgroundResource(R.drawable.jd_dongdong_sdk_chatto_bg);
                rightVoiceRecyclerViewHolder.chatImageWrapper.setVisibility(View.VISIBLE);
                rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setScaleType(ImageView.ScaleType.FIT_END);
                rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setAdjustViewBounds(false);

                // Width grows with the duration, capped at the maximum width
                ViewGroup.LayoutParams layoutParams = rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation.getLayoutParams();
                // The width grows linearly from the minimum to the maximum over the first ten
                // units of duration, then stays at the maximum. With a minimum of 80 px and a
                // maximum of 300 px, a duration of 3 gives 80 + 0.3 × 220 = 146 px. A duration of
                // 10 gives 300 px, 25 is capped at 300 px, and 0 gives 80 px. The float result is
                // truncated to int.
                layoutParams.width = (int) Math.min(mAudioMaxWidth,
                                                    mAudioMinWidth + (body.duration * 1.0f / 10) * (mAudioMaxWidth - mAudioMinWidth));
                rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setLayoutParams(layoutParams);

                rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setVisibility(View.VISIBLE);

                // Playback state comes from the message, not the holder. A recycled row therefore
                // animates only when its own message is playing, and the play listener in
                // onAudioClick keeps isAudioPlaying in step.
                if (baseMessage.isAudioPlaying) {
                    startFrameAnim(rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation, false);
                } else {
                    stopFrameAnim(rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation, false);
                }
                // A long press, not a tap, starts playback. It opens the speaker/headset chooser,
                // and the chosen mode then leads to downloading body.url and playing it in this
                // same ImageView.
                rightVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        createAudioPlayMode(v, body.url, false, id, baseMessage);
                        return false;
                    }
                });
            } else if (holder instanceof RightLinkRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof RightLinkRecyclerViewHolder");

                RightLinkRecyclerViewHolder rightLinkRecyclerViewHolder = (RightLinkRecyclerViewHolder) holder;
                if (!TextUtils.isEmpty(headIconUrl)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, headIconUrl, rightLinkRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_user_head);
                }

                setTime(position, rightLinkRecyclerViewHolder.msgTime);
                rightLinkRecyclerViewHolder.msgLinkImage.setVisibility(View.VISIBLE);

                // Computed once at bind time. A url with digits directly before .html is treated
                // as a product and opened through the app-scheme jump; any other non-null url is
                // opened as it is.
                final String productId = getProductId(body.url);
                rightLinkRecyclerViewHolder.msgLinkImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(productId)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // Parameters of the app-scheme jump, serialised as JSON and appended
                            // after params= without further encoding. The skuId is the number
                            // extracted from the url.
                            JSONObject wareInfo = new JSONObject();
                            try {
                                wareInfo.put("category", "jump");
                                wareInfo.put("des", "productDetail");
                                wareInfo.put("skuId", productId);
                                wareInfo.put("sourceType", "im_dongodng");
                                wareInfo.put("sourceValue", "");
                                wareInfo.put("landPageId", "");
                                String jumpUri = "openapp.jdmobile://virtual?params=" + wareInfo.toString();
                                intent.setData(Uri.parse(jumpUri));
                                historyMsgActivity.startActivity(intent);

                                Log.d(TAG, "------ JumpProductUri:" + jumpUri + " -------");
                            } catch (JSONException e) {
                                Log.e(TAG, "------ Exception:", e);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, "------ Exception:", e);
                            }
                        } else if (body.url != null) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(body.url);
                                intent.setData(content_url);
                                historyMsgActivity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, "------ Exception:", e);
                            }
                        }
                    }
                });
                // Title and description are set outside the listener, so they are shown even when
                // the url is null and the image tap does nothing.
                rightLinkRecyclerViewHolder.msgLinkTitle.setText(body.title);
                rightLinkRecyclerViewHolder.msgLinkDesc.setText(body.desc);
            }
        } else if (baseMessage.msg_direction == EnumMessageDirection.RECEIVER) {
            Log.d(TAG, "onBindViewHolder() >>> baseMessage instanceof TcpDownAnswer");

            // Handle the received message
            final TcpChatMessageBody body = baseMessage.body;
            if (body == null) {
                Log.d(TAG, "onBindViewHolder() >>> body == null");
                return;
            }

            if (holder instanceof LeftTextRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof LeftTextRecyclerViewHolder");

                final LeftTextRecyclerViewHolder leftTextRecyclerViewHolder = (LeftTextRecyclerViewHolder) holder;

                // A non-empty avatar url is loaded with the girl drawable as its placeholder.
                // Otherwise the waiter head resource is shown directly, so received rows always
                // get some head image.
                if (!TextUtils.isEmpty(mAvatar)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, mAvatar, leftTextRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_pic_girl114);
                }else{
                    ImageLoaderUtils.displayImage(historyMsgActivity, R.drawable.jd_dongdong_sdk_waiter_head, leftTextRecyclerViewHolder.headIcon);
                }
                setTime(position, leftTextRecyclerViewHolder.msgTime);
                if (body.content != null) {
                    String replace = body.content.replace(historyMsgActivity.getResources().getString(R.string.eva_pre), "");
                    String repalce_spec = replace.trim().toString();
                    CharSequence text = parseSmiley(repalce_spec);
                    leftTextRecyclerViewHolder.msgContent.setVisibility(View.VISIBLE);
                    leftTextRecyclerViewHolder.msgContent.setText(text);
                    leftTextRecyclerViewHolder.msgContent.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                return mUpReturn;
                            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                mUpReturn = false;
                            }
                            return false;
                        }
                    });
                    leftTextRecyclerViewHolder.msgContent.setOnLongClickListener(new View.OnLongClickListener() {
                        public boolean onLongClick(View v) {
                            createCopyFunctionDialog(body.content, true);
                            mUpReturn = true;
                            return false;
                        }
                    });
                }
            } else if (holder instanceof LeftImageRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof LeftImageRecyclerViewHolder");

                final LeftImageRecyclerViewHolder leftImageRecyclerViewHolder = (LeftImageRecyclerViewHolder) holder;
                if (!TextUtils.isEmpty(mAvatar)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, mAvatar, leftImageRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_pic_girl114);
                }else{
                    ImageLoaderUtils.displayImage(historyMsgActivity, R.drawable.jd_dongdong_sdk_waiter_head, leftImageRecyclerViewHolder.headIcon);
                }

                setTime(position, leftImageRecyclerViewHolder.msgTime);
                leftImageRecyclerViewHolder.msgImage.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams mParams = leftImageRecyclerViewHolder.msgImage.getLayoutParams();
                mParams.width = mImageFixWidth;
                leftImageRecyclerViewHolder.msgImage.setLayoutParams(mParams);
                if (body.url != null) {
                    String thumbnailPath = body.url;
                    // Received gifs load the full url. Other received images request a 200 by 200
                    // variant built by TBitmapUploader.splitUrl. This differs from sent images,
                    // which always pass body.url to the local loader.
                    if (body.url.endsWith(".gif")) {
                        thumbnailPath = body.url;
                        ImageLoaderUtils.displayImage(historyMsgActivity, thumbnailPath, leftImageRecyclerViewHolder.msgImage,
                                                R.drawable.jd_dongdong_sdk_default_download_icon);
                    } else {
                        thumbnailPath = TBitmapUploader.splitUrl(body.url, 200, 200, null);
                        ImageLoaderUtils.displayImage(historyMsgActivity, thumbnailPath, leftImageRecyclerViewHolder.msgImage,
                                                 R.drawable.jd_dongdong_sdk_default_download_icon);
                    }
                }

                leftImageRecyclerViewHolder.msgImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityImagePreview.ImageInfo imageInfo = new ActivityImagePreview.ImageInfo(body.url, null, String.valueOf(baseMessage.mid), baseMessage.datetime,
                                                            null, null);
                        showActivityImagePreview(historyMsgActivity, imageInfo, mCurrentShowPicIndex, "rec");
                    }
                });
            } else if (holder instanceof LeftFileRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof LeftFileRecyclerViewHolder");

                LeftFileRecyclerViewHolder leftFileRecyclerViewHolder = (LeftFileRecyclerViewHolder) holder;

                if (!TextUtils.isEmpty(mAvatar)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, mAvatar, leftFileRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_pic_girl114);
                } else {
                    // Unlike the other left rows, this branch uses the local-image loader for the
                    // waiter head, with the same drawable as its placeholder.
                    ImageLoaderUtils.displayLocalImage(historyMsgActivity, R.drawable.jd_dongdong_sdk_waiter_head, leftFileRecyclerViewHolder.headIcon,
                                                  R.drawable.jd_dongdong_sdk_waiter_head);
                }

                setTime(position, leftFileRecyclerViewHolder.msgTime);
                final String url = body.url;
                // The icon is chosen from the type that FileUtils.getFileType derives from the
                // file name, looked up through getFileResourceId. For example, type 9 gives the
                // zip icon and type 0 gives the undefined icon.
                int type = FileUtils.getFileType(baseMessage.body.name);
                leftFileRecyclerViewHolder.msgFileDes.setImageResource(getFileResourceId(type));
                leftFileRecyclerViewHolder.mFileName.setText(baseMessage.body.name);
                // The size label is shown only for a positive size. Zero or a negative size hides
                // it, so a recycled row never keeps a stale size from an earlier file.
                if (baseMessage.body.size > 0) {
                    leftFileRecyclerViewHolder.mFileSize.setVisibility(View.VISIBLE);
                    leftFileRecyclerViewHolder.mFileSize.setText(FileUtils.formatSizeShow(baseMessage.body.size));
                } else {
                    leftFileRecyclerViewHolder.mFileSize.setVisibility(View.GONE);
                }
                // Any exception while opening the url, including no matching activity, shows the
                // load-error toast instead of propagating out of the click.
                leftFileRecyclerViewHolder.mFileLin.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            historyMsgActivity.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showShortToast(R.string.load_file_error);
                        }
                    }
                });
            } else if (holder instanceof LeftVoiceRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof LeftVoiceRecyclerViewHolder");

                final LeftVoiceRecyclerViewHolder leftVoiceRecyclerViewHolder = (LeftVoiceRecyclerViewHolder) holder;
                if (!TextUtils.isEmpty(mAvatar)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, mAvatar, leftVoiceRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_pic_girl114);
                }else{
                    ImageLoaderUtils.displayImage(historyMsgActivity, R.drawable.jd_dongdong_sdk_waiter_head, leftVoiceRecyclerViewHolder.headIcon);
                }

                setTime(position, leftVoiceRecyclerViewHolder.msgTime);
                leftVoiceRecyclerViewHolder.msgVoicePlayTime.setVisibility(View.VISIBLE);
                leftVoiceRecyclerViewHolder.msgVoicePlayTime.setText(body.duration + "\"");

                final int id = R.drawable.jd_dongdong_sdk_audio_play_left_3;
                leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setImageResource(id);
                leftVoiceRecyclerViewHolder.chatImageWrapper.setBackgroundResource(R.drawable.jd_dongdong_sdk_chatfrom_bg);
                leftVoiceRecyclerViewHolder.chatImageWrapper.setVisibility(View.VISIBLE);
                // Left bubbles align the animation to the start and right bubbles to the end,
                // which keeps the icon on the speaker's side of the bubble as its width changes
                // with duration.
                leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setScaleType(ImageView.ScaleType.FIT_START);
                leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setAdjustViewBounds(false);

                // Width grows with the duration, capped at the maximum width
                ViewGroup.LayoutParams layoutParams = leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation.getLayoutParams();
                layoutParams.width = (int) Math.min(mAudioMaxWidth,
                                                    mAudioMinWidth + (body.duration * 1.0f / 10) * (mAudioMaxWidth - mAudioMinWidth));
                leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setLayoutParams(layoutParams);

                leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setVisibility(View.VISIBLE);

                if (baseMessage.isAudioPlaying) {
                    // Passing true selects the left-side animation frames, and later the left idle
                    // frame when the animation stops.
                    startFrameAnim(leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation, true);
                } else {
                    stopFrameAnim(leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation, true);
                }
                leftVoiceRecyclerViewHolder.msgPlayVoiceAnimation.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        createAudioPlayMode(v, body.url, true, id, baseMessage);
                        return false;
                    }
                });
            } else if (holder instanceof LeftLinkRecyclerViewHolder) {
                Log.d(TAG, "onBindViewHolder() >>> holder instanceof LeftLinkRecyclerViewHolder");
                LeftLinkRecyclerViewHolder leftLinkRecyclerViewHolder = (LeftLinkRecyclerViewHolder) holder;

                if (!TextUtils.isEmpty(mAvatar)) {
                    ImageLoaderUtils.displayImage(historyMsgActivity, mAvatar, leftLinkRecyclerViewHolder.headIcon, R.drawable.jd_dongdong_sdk_pic_girl114);
                }else{
                    ImageLoaderUtils.displayImage(historyMsgActivity, R.drawable.jd_dongdong_sdk_waiter_head, leftLinkRecyclerViewHolder.headIcon);
                }

                setTime(position, leftLinkRecyclerViewHolder.msgTime);

                // Same rule as the sent link branch: a product id sends the tap to the app-scheme
                // jump, and otherwise the raw url is opened.
                final String productId = getProductId(body.url);
                leftLinkRecyclerViewHolder.msgLinkImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(productId)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            JSONObject wareInfo = new JSONObject();
                            try {
                                wareInfo.put("category", "jump");
                                wareInfo.put("des", "productDetail");
                                wareInfo.put("skuId", productId);
                                wareInfo.put("sourceType", "im_dongodng");
                                wareInfo.put("sourceValue", "");
                                wareInfo.put("landPageId", "");
                                String jumpUri = "openapp.jdmobile://virtual?params=" + wareInfo.toString();
                                intent.setData(Uri.parse(jumpUri));
                                historyMsgActivity.startActivity(intent);

                                Log.d(TAG, "------ JumpProductUri:" + jumpUri + " -------");
                            } catch (JSONException e) {
                                Log.e(TAG, "------ Exception:", e);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, "------- Exception:", e);
                            }
                        } else if (body.url != null) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(body.url);
                                intent.setData(content_url);
                                historyMsgActivity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.e(TAG, "------- Exception:", e);
                            }
                        }
                    }
                });

                leftLinkRecyclerViewHolder.msgLinkTitle.setText(body.title);
                leftLinkRecyclerViewHolder.msgLinkDesc.setText(body.desc);
            }
        }
    }

    /**
     * A null list counts as empty, so RecyclerView asks for no rows.
     */
    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * The position itself serves as the id, so an item's id changes whenever rows are inserted
     * before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Extracts the digits in front of ".html" from a product url
    public static String getProductId(String pInput) {
        // Finds the first run of digits directly before .html and drops the suffix; for example, a
        // url ending in item/12345.html yields 12345. An empty input returns null, and so does an
        // input with no such run. Any later match in the string is ignored.
        if (TextUtils.isEmpty(pInput)) {
            return null;
        }

        String regEx = "([0-9]+)\\.html";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(pInput);
        String result = null;
        if (matcher.find()) {
            result = matcher.group();
        }
        if (!TextUtils.isEmpty(result)) {
            // The match always ends with the dot of .html and contains no other dot, so cutting at
            // the first dot leaves only the digits.
            int index = result.indexOf('.');
            result = result.substring(0, index);
            Log.d(TAG, "getProductId() >>> result is " + result);
        }
        return result;
    }

    /**
     * Runs the infinite animation resource on the loading icon while audio downloads. The linear
     * interpolator and the 1000 ms duration set here replace whatever the resource defines for
     * them.
     */
    private void startInflateAnim(ImageView imageView) {
        Animation anim = AnimationUtils.loadAnimation(historyMsgActivity, R.anim.jd_dongdong_sdk_infinite_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setDuration(1000);
        imageView.startAnimation(anim);
    }

    private void stopInflateAnim(ImageView imageView) {
        imageView.clearAnimation();
        imageView.setVisibility(View.GONE);
    }

    /**
     * Builds the row list from the text_history_function string array, shows it in a dialog, and
     * acts on a row tap. When isText is true, a tap copies content to the clipboard. Otherwise
     * content is treated as a file path: the file is copied into the picture copy folder and the
     * media scanner is told about it. Both callers in this class pass true.
     */
    private void createCopyFunctionDialog(final String content, final boolean isText) {
        String[] mTextFunctions = historyMsgActivity.getResources().getStringArray(R.array.text_history_function);
        mTextFuncList.clear();
        String[] functions = mTextFunctions;
        int count = functions.length;

        for (int index = 0; index < count; ++index) {
            String item = functions[index];
            Map<String, Object> data = new HashMap<>();

            if ((!isText) && (data.size() == 0)) {
                data.put("MSG_NAME", "保存");
            } else {
                data.put("MSG_NAME", item);
            }
            mTextFuncList.add(data);
        }

        // The close button and a touch outside the dialog both dismiss it without doing anything
        // else.
        final Dialog dialog = DialogFactory.creatRequestDialog(historyMsgActivity, R.layout.jd_dongdong_sdk_chat_text_function_dailog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.jd_dongdong_sdk_lv_text_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView textFuncListView = (ListView) dialog.findViewById(R.id.jd_dongdong_sdk_lv_text_function);
        SimpleAdapter textFuncAdapter = new SimpleAdapter(historyMsgActivity, mTextFuncList, R.layout.jd_dongdong_sdk_chat_text_function_item,
                                                          new String[]{"MSG_NAME"},
                                                          new int[]{R.id.jd_dongdong_sdk_tv_text_func_item_msg});
        textFuncListView.setAdapter(textFuncAdapter);
        textFuncListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                // Every row performs the same action; the tapped position is not read.
                if (isText) {
                    try {
                        // The content ClipboardManager exists from Honeycomb on, while older
                        // releases only have the text one. This explains the version check and the
                        // NewApi suppression.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager cmb = (ClipboardManager) historyMsgActivity.getSystemService(historyMsgActivity.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("data", content));
                        } else {
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) historyMsgActivity.getSystemService(historyMsgActivity.CLIPBOARD_SERVICE);
                            cmb.setText(content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Dismissed in finally, so the dialog closes even when writing to the
                        // clipboard throws.
                        dialog.dismiss();
                    }
                } else {
                    File srcFile = new File(content);
                    // The copy keeps the source file's name. A source path ending in /a/b/pic.jpg
                    // becomes the copy folder from FileUtils followed by pic.jpg.
                    String file = content.substring(content.lastIndexOf(File.separator) + 1);
                    String destPicName = FileUtils.getCopyPicturePath() + file;
                    File destPic = new File(destPicName);
                    // Nothing is copied when the source is missing or a file of that name already
                    // exists in the folder. The dialog is still dismissed below.
                    if (srcFile.exists() && !destPic.exists()) {
                        FileInputStream fis = null;
                        FileOutputStream fos = null;
                        try {
                            fis = new FileInputStream(srcFile);
                            fos = new FileOutputStream(destPic);
                            byte[] buf = new byte[1024];
                            int len;
                            // Copies in 1 KB chunks until read returns -1 at the end of the file.
                            // A read of 0 would also end the loop.
                            while (0 < (len = fis.read(buf))) {
                                fos.write(buf, 0, len);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Both streams are closed in finally, whether or not the copy threw.
                            try {
                                if (fis != null) {
                                    fis.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        // Let the media scanner pick up the saved picture
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(destPic);
                        intent.setData(uri);

                        historyMsgActivity.sendBroadcast(intent);
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows a chooser between speaker and headset playback. Either choice dismisses the dialog,
     * stores the mode in AppSetting (0 for speaker, 1 for headset), and shows the banner with the
     * mode name for 3000 ms. It then starts download and playback through onAudioClick with the
     * same arguments. Closing the dialog without choosing plays nothing.
     */
    private void createAudioPlayMode(final View view, final String content, final boolean isComeFinal, final int id,  
            final ChatMessage verForDBorUiFianal) {
        final Dialog dialog = DialogFactory.creatRequestDialog(historyMsgActivity, R.layout.jd_dongdong_sdk_audio_play_mode_dailog);
        dialog.setCanceledOnTouchOutside(true);
        TextView speakerTv = (TextView) dialog.findViewById(R.id.jd_dongdong_sdk_audio_mode_speaker_btn);
        TextView headsetTv = (TextView) dialog.findViewById(R.id.jd_dongdong_sdk_audio_mode_headset_btn);
        speakerTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The mode is stored on the shared AppSetting instance rather than on the message.
                AppSetting.getInst().mAudioPlayMode = 0;
                if (mSpeakModeLayout != null) {
                    mSpeakModeLayout.setVisibility(View.VISIBLE);
                    mSpeakModeTextView.setText(R.string.speaker);
                    mSpeakModeTextView.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            mSpeakModeLayout.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
                onAudioClick(view, content, isComeFinal, id, verForDBorUiFianal);
            }
        });
        headsetTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppSetting.getInst().mAudioPlayMode = 1;
                if (mSpeakModeLayout != null) {
                    mSpeakModeLayout.setVisibility(View.VISIBLE);
                    mSpeakModeTextView.setText(R.string.headphone);
                    mSpeakModeTextView.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            mSpeakModeLayout.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
                onAudioClick(view, content, isComeFinal, id, verForDBorUiFianal);
            }
        });
        
        dialog.show();
    }

    /**
     * Downloads the clip at content into the long-pressed ImageView and, on success, plays the
     * downloaded result with AudioPlayUI. While downloading, the view shows a loading icon with
     * the animation from startInflateAnim. On cancel, error or success it is reset to the idle
     * frame id. The play listener then swaps the frame animation in and out and mirrors playback
     * into the message's isAudioPlaying field, which onBindViewHolder reads when the row is
     * rebound.
     */
    private void onAudioClick(final View v, final String content, final boolean isComeFinal, final int id,
            final ChatMessage verForDBorUiFianal) {
        Log.d(TAG, "onAudioClick() ------>");
        DownloadAudio downloadAudio = new DownloadAudio();
        downloadAudio.setDownloadListener(new DownloadAudio.DownloadListener() {

            @Override
            public void onCancell(final ImageView imageView) {
                // clearAnimation is posted through the activity's runOnUiThread, while the idle
                // image is set directly in the callback.
                historyMsgActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        imageView.clearAnimation();
                    }
                });
                imageView.setImageResource(id);
            }

            @Override
            public void onError(String errorMsg, final ImageView imageView) {
                historyMsgActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        imageView.clearAnimation();
                    }
                });
                imageView.setImageResource(id);
                ToastUtil.showShortToast(R.string.audio_down_error);
            }

            @Override
            public void onStart(ImageView imageView) {
                // Clears the background drawable so only the loading icon shows during the
                // download.
                imageView.setBackgroundDrawable(null);
                imageView.setImageResource(R.drawable.jd_dongdong_sdk_loading);
                startInflateAnim(imageView);
                Log.d(TAG, "onAudioClick(), Download onStart() ------>");
            }

            @Override
            public void onSuccess(String content, final ImageView imageView) {
                historyMsgActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        imageView.clearAnimation();
                    }
                });
                imageView.setImageResource(id);
                Log.d(TAG, "onAudioClick(), Download onSuccess():" + content + " ------>");
                AudioPlayUI audioPlayUI = new AudioPlayUI(historyMsgActivity, isComeFinal, content, imageView);

                audioPlayUI.setAudioPlayUiListener(new AudioPlayUI.AudioPlayUiListener() {
                    @Override
                    public void onAudioPlayUiStop(ImageView imageView) {
                        // Stopping restores the idle frame. Clearing the flag makes a later rebind
                        // of this row show it as not playing.
                        stopFrameAnim(imageView, isComeFinal);
                        verForDBorUiFianal.isAudioPlaying = false;
                    }

                    @Override
                    public void onAudioPlayUiStart(ImageView imageView) {
                        startFrameAnim(imageView, isComeFinal);
                        // Setting the flag lets a row that scrolls away and back resume showing
                        // the animation while the clip plays.
                        verForDBorUiFianal.isAudioPlaying = true;
                    }

                    @Override
                    public void onAudioPlayUiError(ImageView imageView, String errorMsg) {
                        stopFrameAnim(imageView, isComeFinal);
                        verForDBorUiFianal.isAudioPlaying = false;
                        ToastUtil.showLongToast(errorMsg);
                    }
                });
                audioPlayUI.startPlay();
            }
        });
        // The cast requires the long-pressed view to be an ImageView. The voice rows pass their
        // msgPlayVoiceAnimation view, so this holds for them.
        downloadAudio.download(content, (ImageView) v);
    }

    /**
     * Appends to the shared list; a null list or a null entity is ignored. notifyDataSetChanged
     * rebinds every row, which also refreshes time labels, because setTime compares each row with
     * the one before it.
     */
    public void addEntity(ChatMessage entity) {        
        if (mItems == null || entity == null) {            
            return;
        }
        
        mItems.add(entity);
        notifyDataSetChanged();
    }

    /**
     * Inserts at pos and shifts later rows down. An index outside 0 to size throws
     * IndexOutOfBoundsException from List.add.
     */
    public void addEntity(int pos, ChatMessage entity) {        
        if (mItems == null || entity == null) {
            return;
        }
        
        mItems.add(pos, entity);
        notifyDataSetChanged();
    }

    /**
     * Inserts all the messages at position in their given order. For example, a batch inserted at
     * 0 ends up above all existing rows. Every row is then rebound, as in addEntity.
     */
    public void addEntityBatch(int position, List<ChatMessage> message) {
        mItems.addAll(position, message);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the side-specific animation drawable and starts it. The cast assumes both resources
     * inflate to AnimationDrawable; any other drawable type would throw ClassCastException here.
     */
    private void startFrameAnim(ImageView imageView, boolean isComMsg) {
        imageView.setImageResource(
                isComMsg ? R.drawable.jd_dongdong_sdk_frame_audio_left_play_anim : R.drawable.jd_dongdong_sdk_frame_audio_right_play_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Acts only when an animation drawable is showing, so calling it on an idle row changes
     * nothing. Otherwise it stops the animation, clears any view animation, and restores that
     * side's static third frame.
     */
    private void stopFrameAnim(ImageView imageView, boolean isComMsg) {
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            int i = isComMsg ? R.drawable.jd_dongdong_sdk_audio_play_left_3 : R.drawable.jd_dongdong_sdk_audio_play_right_3;
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.stop();
            imageView.clearAnimation();
            imageView.setImageResource(i);
        }
    }

    /**
     * Returns null for null input, since instanceof is false for null. Any other string gets its
     * smiley spans added by SmileyParser.
     */
    private CharSequence parseSmiley(String txt) {
        CharSequence text = null;
        if (txt instanceof String) {
            String content = txt;
            text = SmileyParser.getInstance().addSmileySpans(content);
        }
        return text;
    }

    /**
     * Maps the numeric type from FileUtils.getFileType to an icon. Types 0 and 1, and any value
     * not listed, all give the undefined-file icon. Types 2 to 9 give excel, exe, image, music,
     * ppt, txt, word and zip, in that order.
     */
    public int getFileResourceId(int filetype) {
        int fileuri = R.drawable.jd_dongdong_sdk_file_undefine;
        
        switch (filetype) {
        case 0:
            fileuri = R.drawable.jd_dongdong_sdk_file_undefine;
            break;
        case 1:
            break;
        case 2:
            fileuri = R.drawable.jd_dongdong_sdk_file_excel;
            break;
        case 3:
            fileuri = R.drawable.jd_dongdong_sdk_file_exe;
            break;
        case 4:
            fileuri = R.drawable.jd_dongdong_sdk_file_image;
            break;
        case 5:
            fileuri = R.drawable.jd_dongdong_sdk_file_music;
            break;
        case 6:
            fileuri = R.drawable.jd_dongdong_sdk_file_ppt;
            break;
        case 7:
            fileuri = R.drawable.jd_dongdong_sdk_file_txt;
            break;
        case 8:
            fileuri = R.drawable.jd_dongdong_sdk_file_word;
            break;
        case 9:
            fileuri = R.drawable.jd_dongdong_sdk_file_zip;
            break;
        default:
            fileuri = R.drawable.jd_dongdong_sdk_file_undefine;
            break;
        }
        
        return fileuri;
    }

    /**
     * Starts the preview with a list of images and the index to open first. The extras also set
     * from to history and carry whether the images were sent or received.
     */
    public static void showActivityImagePreview(Context context, ArrayList<ActivityImagePreview.ImageInfo> images, int currentIndex, String sendOrRec) {
        Intent intent = new Intent(context, ActivityImagePreview.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", images);
        bundle.putInt("index", currentIndex);
        bundle.putString("sendOrRec", sendOrRec);
        bundle.putString("from", "history");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras as the list overload, but with a single parcelable under the images
     * key. That key therefore holds a different type depending on which overload was called.
     */
    public static void showActivityImagePreview(Context context, ActivityImagePreview.ImageInfo image, int currentIndex, String sendOrRec) {
        Intent intent = new Intent(context, ActivityImagePreview.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("images", image);
        bundle.putInt("index", currentIndex);
        bundle.putString("sendOrRec", sendOrRec);
        bundle.putString("from", "history");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Shows a formatted time on the first row. On any other row the time is shown only when
     * DateUtils.compareDatetimeBetween5Minutes, given the previous and the current datetime,
     * returns false; when it returns true the label is hidden. A message with an empty datetime is
     * not touched, so its label keeps whatever state the recycled view had.
     */
    public void setTime(int position, TextView msgTime) {
        ChatMessage baseMessage = (ChatMessage) mItems.get(position);
        if (!TextUtils.isEmpty(baseMessage.datetime)) {
            boolean isDisPlay = false;            
            String displayString = "";
            String preDate = "";
            String nextDate = baseMessage.datetime;            
            if (position != 0) {
                ChatMessage previousMessage = (ChatMessage) mItems.get(position - 1);
                // A null previous message leaves preDate as the empty string, and that empty
                // string is what gets compared.
                if (previousMessage != null) {
                    preDate = previousMessage.datetime;
                }
                isDisPlay = DateUtils.compareDatetimeBetween5Minutes(preDate, nextDate);
                if (isDisPlay == false) {
                    msgTime.setVisibility(View.VISIBLE);
                    displayString = DateUtils.getDisplayDateTime(baseMessage.datetime, true);
                } else {
                    msgTime.setVisibility(View.GONE);
                }
            } else {
                // The first row has no predecessor to compare with, so its time is always shown.
                displayString = DateUtils.getDisplayDateTime(baseMessage.datetime, true);
                msgTime.setVisibility(View.VISIBLE);
            }            
            msgTime.setText(displayString);
        }
        
    }

    /**
     * Views of a sent text row. Right-side holders look up the head icon under the user-head id,
     * while left-side holders use the vender-head id; both sides share the msg_time id for the
     * time label.
     */
    public class RightTextRecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView msgTime;
        public ImageView headIcon;
        public TextView msgContent;
        public ImageView msgSpecialSmiley;

        public RightTextRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, " RightTextRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_user_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
            msgContent = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_common_text);
            msgSpecialSmiley = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_smiley_text);
        }
    }

    /**
     * Views of a received text row. In addition to the fields of the sent variant, it looks up an
     * identify text view.
     */
    public class LeftTextRecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView msgTime;
        public ImageView headIcon;
        public TextView msgContent;
        public ImageView msgSpecialSmiley;
        public TextView msgIdentify;

        public LeftTextRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, "LeftTextRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_vender_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
            msgContent = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_common_text);
            msgSpecialSmiley = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_smiley_text);
            msgIdentify = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_identify_text);
        }
    }

    /**
     * Views of a sent image row. msgImage gets its fixed width and click listener at bind time.
     */
    public class RightImageRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView msgTime;
        public ImageView msgImage;

        public RightImageRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, "RightImageRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_user_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
            msgImage = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_iv_chatimage);
        }
    }

    /**
     * Views of a received image row, built on the same ids as the sent variant except for the head
     * icon.
     */
    public class LeftImageRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView msgTime;
        public ImageView msgImage;

        public LeftImageRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, "LeftImageRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_vender_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
            msgImage = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_iv_chatimage);
        }
    }

    /**
     * Views of a received file row. Its private fields are still reachable from onBindViewHolder,
     * because inner-class members are visible to the enclosing class.
     */
    public class LeftFileRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView msgTime;
        public ImageView msgFileDes;
        private TextView mFileSize;
        private TextView mFileName;
        private LinearLayout mFileLin;

        public LeftFileRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, "LeftFileRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_vender_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);

            mFileLin = (LinearLayout) convertView.findViewById(R.id.jd_dongdong_sdk_file_lin);
            msgFileDes = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_file_image);
            mFileName = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_file_name);
            mFileSize = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_file_size);
        }
    }

    // 语音消息（左右之分）
    public class RightVoiceRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView msgTime;
        public TextView msgVoicePlayTime;
        /**
         * Shows the idle frame, then the loading icon during the download, then the frame
         * animation during playback. Its width is set from the clip's duration.
         */
        public ImageView msgPlayVoiceAnimation;
        public FrameLayout chatImageOverlay;
        public RelativeLayout chatImageWrapper;

        public RightVoiceRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, "RightVoiceRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_user_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
            msgVoicePlayTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_audio_play_time);
            msgPlayVoiceAnimation = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_iv_chatimage);
            chatImageOverlay = (FrameLayout) convertView.findViewById(R.id.jd_dongdong_sdk_rl_chatimage_overlay);
            chatImageWrapper = (RelativeLayout) convertView.findViewById(R.id.jd_dongdong_sdk_rl_chatimage_wrapper);
        }
    }

    // 语音消息（左右之分）
    public class LeftVoiceRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView msgTime;
        public TextView msgVoicePlayTime;
        /**
         * Same role as in the sent voice holder, but drawn with left-side frames and aligned to
         * the start.
         */
        public ImageView msgPlayVoiceAnimation;
        public FrameLayout chatImageOverlay;
        public RelativeLayout chatImageWrapper;

        public LeftVoiceRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, "LeftVoiceRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_vender_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
            msgVoicePlayTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_audio_play_time);
            msgPlayVoiceAnimation = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_iv_chatimage);
            chatImageOverlay = (FrameLayout) convertView.findViewById(R.id.jd_dongdong_sdk_rl_chatimage_overlay);
            chatImageWrapper = (RelativeLayout) convertView.findViewById(R.id.jd_dongdong_sdk_rl_chatimage_wrapper);
        }
    }

    /**
     * Views of a sent link row. Only msgLinkImage receives a click listener.
     */
    public class RightLinkRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView msgTime;
        public ImageView msgLinkImage;
        public TextView msgLinkTitle;
        public TextView msgLinkDesc;

        public RightLinkRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, "RightLinkRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_user_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
            msgLinkImage = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_link_image);
            msgLinkTitle = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_link_title);
            msgLinkDesc = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_link_desc);
        }
    }

    /**
     * Views of a received link row, laid out like the sent variant apart from the head icon id.
     */
    public class LeftLinkRecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView headIcon;
        public TextView msgTime;
        public ImageView msgLinkImage;
        public TextView msgLinkTitle;
        public TextView msgLinkDesc;

        public LeftLinkRecyclerViewHolder(View convertView) {
            super(convertView);
            Log.d(TAG, "LeftLinkRecyclerViewHolder() >>>");

            headIcon = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_vender_head);
            msgTime = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_msg_time);
            msgLinkImage = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_link_image);
            msgLinkTitle = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_link_title);
            msgLinkDesc = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_link_desc);
        }
    }

    /**
     * Holder around an empty View for rows that cannot be drawn. It has no child views to look up
     * or bind.
     */
    public class UndefinedRecyclerViewHolder extends RecyclerView.ViewHolder {

        public UndefinedRecyclerViewHolder(View convertView) {
            super(convertView);
        }
    }
}
