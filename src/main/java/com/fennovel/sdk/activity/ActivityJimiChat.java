/*
 * Runs a chat screen where user input (typed text, voice results, suggestion taps and bottom-panel
 * buttons) becomes a right-side bubble plus a network request, and each reply becomes a left-side
 * bubble in a RecyclerView. Every change to the chat list goes through handleMessage on one
 * main-thread handler. Network callbacks, recognizer callbacks and click listeners post Messages
 * whose what code picks the branch that builds the row object and hands it to the adapter. Ask
 * replies go from requestAsk to getEntityAskAnswersImpl, which decodes them by ptype, and then to
 * setAskAnswer, which posts the matching message. Around this sit a prefix-suggestion panel driven
 * by typing, a satisfaction-evaluation flow, a delivery lookup fed by an address-picker result,
 * and a menu icon set from a config request. onCreate must build the adapter before starting any
 * request, because replies write to it.
 */
package com.fennovel.sdk.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fennovel.sdk.adapter.ChatMessageAdapter;
import com.fennovel.sdk.adapter.message.BaseMsg;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.widget.EditTextWithPastSmiley;
import java.util.List;
import java.util.Map;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.message.DeliverMsg;
import com.fennovel.sdk.adapter.message.FeedBackMsg;
import com.fennovel.sdk.adapter.message.FoldAnswerMsg;
import com.fennovel.sdk.adapter.message.ImgMsg;
import com.fennovel.sdk.adapter.message.InviteMsg;
import com.fennovel.sdk.adapter.message.InviteTipMsg;
import com.fennovel.sdk.adapter.message.LeftTxtMsg;
import com.fennovel.sdk.adapter.message.ProductMsg;
import com.fennovel.sdk.adapter.message.RightAudioPopMsg;
import com.fennovel.sdk.adapter.message.RightTxtMsg;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.entity.EntityDelivery;
import com.fennovel.sdk.entity.EntityFortune;
import com.fennovel.sdk.entity.EntityJoke;
import com.fennovel.sdk.entity.EntityPoem;
import com.fennovel.sdk.entity.EntityPrefix;
import com.fennovel.sdk.entity.EntityWeather;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.PreferenceStore;
import java.util.ArrayList;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.fennovel.sdk.base.ActivityNavigator;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.utils.AppUtils;
import com.fennovel.sdk.utils.BuriedPointUtils;
import java.util.regex.Pattern;
import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityAsk;
import com.fennovel.sdk.entity.EntityAskAnswers;
import com.fennovel.sdk.entity.EntityWelcome;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.http.request.RequestAsk;
import com.fennovel.sdk.http.request.RequestWelcome;
import com.fennovel.sdk.utils.NetworkUtils;
import java.lang.reflect.Type;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.fennovel.sdk.entity.EntitySatisfedShow;
import com.fennovel.sdk.http.request.RequestFortune;
import com.fennovel.sdk.http.request.RequestPoem;
import com.fennovel.sdk.http.request.RequestSatisfiedShow;
import com.fennovel.sdk.http.request.RequestWeather;
import android.content.Intent;
import android.net.Uri;
import com.fennovel.sdk.entity.EntityBase;
import com.fennovel.sdk.fragment.FragmentNoTitle;
import com.fennovel.sdk.http.request.RequestDelivery;
import com.fennovel.sdk.http.request.RequestSatisfied;
import com.fennovel.sdk.utils.SerializableMap;
import org.json.JSONArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import com.fennovel.sdk.entity.EntityKfConfig;
import com.fennovel.sdk.http.request.RequestClickDDRecord;
import com.fennovel.sdk.http.request.RequestKfConfig;
import com.fennovel.sdk.http.request.RequestPrefix;
import com.fennovel.sdk.utils.DensityUtils;

/**
 * Listens to both the evaluation dialog (commit or cancel) and the bottom chat panel, whose
 * buttons arrive either as id strings or as int ids. Callbacks share state through fields: the
 * prefix panel views are looked up lazily on the first suggestion reply, and the shipping-address
 * pair carries a picker result from onEventMainThread to onResume and on to doRequestDelivery.
 */
public class ActivityJimiChat extends ActivityBase implements FragmentInviteEvaluate.OnFragmentInviteEvaluateListener, FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {

    private static final String TAG = "ActivityJimiChat";
    private RecyclerView mRecyclerView = null;
    private ChatMessageAdapter mAdapterJimiChatRecyclerView = null;
    /**
     * Backing list handed to the adapter in initRecycleView. pullDownListView takes the last row
     * index from its size, so it must be the same list the adapter was built with.
     */
    private List<BaseMsg> mList = new ArrayList<>();
    private ImageButton prefixLayoutClose;
    /**
     * The three prefix panel views stay null until showPrefixPopView looks them up on the first
     * non-empty suggestion reply. onPause, dispatchTouchEvent and closePrefixTipView test
     * prefixLayout for null because of this.
     */
    private RelativeLayout prefixLayout;
    private LinearLayout prefixItemsContent;
    /**
     * Set to true by onEventMainThread when a picker reports an address, then consumed once by
     * onResume, which flips it back to false so a later resume does not repeat the lookup.
     */
    private boolean isShippingAddressReturn = false;
    /**
     * Picked address parts keyed province, city, area and the optional fourth, each an
     * AddressItemObject. doRequestDelivery reads it, and it is kept after use until the next
     * picker result replaces it.
     */
    private Map<String, Object> shippingAddressItem;

    private static final int MAX_TIME_INTERVAL = 60;


    /**
     * 刷新
     */
    public static final int FRESH_RECYCLEVIEW = 0x100;

    /**
     * 更新配送详情
     */
    public static final int REQUEST_DELIVERY_DETAIL = 0x101;

    /**
     * 推荐下拉
     */
    public static final int SHOW_PREFIX_VIEW = 0x102;

    /**
     * 关闭下拉
     */
    public static final int CLOSE_PREFIX_POP_VIEW = 0x103;

    /**
     * 显示左侧文本
     */
    public static final int SHOW_PREFIX_LEFT_TXT = 0x104;

    /**
     * 显示满意评价选项
     */
    public static final int SHOW_SATISFIED_VIEW = 0x105;

    /**
     * 显示右侧按钮拦语音提示
     */
    public static final int SHOW_RIGHT_AUDIO_POP = 0x106;

    /**
     * 移除右侧按钮栏语音提示
     */
    public static final int REMOVE_RIGHT_AUDIO_POP = 0x108;

    /**
     * 显示fragment的toast
     */
    public static final int SHOW_FRAGMENT_TOAST_TIP = 0x109;

    /**
     * 关闭fragment的toast
     */
    public static final int CLOSE_FRAGMENT_TOAST_TIP = 0x201;

    /**
     * 得到空数据
     */
    public static final int EMPTY_MSG = CLOSE_FRAGMENT_TOAST_TIP + 1;

    /**
     * 刷新右侧录音图标
     */
    public static final int FRESH_RIGHT_AUDIO_POP = 0x107;

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper;
     * anything posted here from network or recognizer threads updates the list on the UI thread.
     * Branches are chosen by the what value alone, so every code must stay distinct. The chat
     * codes run 1 to 7 and 17 to 26, and the screen codes run 0x100 to 0x109 plus 0x201 and 0x202
     * (EMPTY_MSG is 0x201 + 1). Payloads sit in the Bundle mostly under the key result, and each
     * branch casts them to the class it expects.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ msg is null");
            } else if (msg.what == RIGHT_TEXT_MSG) {
                // right text message
                if (msg != null && msg.getData() != null) {

                    // The user's own text arrives as a plain String stored with putSerializable.
                    // Empty text adds nothing, which is why sending an empty box shows no right
                    // bubble.
                    String rightTxtResult = (String) msg.getData().getSerializable("result");
                    if (TextUtils.isEmpty(rightTxtResult)) {
                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:rightTxtResult is null");
                    } else {

                        // The first constructor argument is the row type code. It is 17 for typed
                        // questions, 22 for evaluation results and 24 for voice bubbles.
                        // REMOVE_RIGHT_AUDIO_POP deletes rows by that code, so a code must not be
                        // reused for another kind of row.
                        RightTxtMsg rightTxtMsg = new RightTxtMsg(17, rightTxtResult);
                        mAdapterJimiChatRecyclerView.addMessage(rightTxtMsg);
                        // Each branch that adds a row ends with pullDownListView so the newest
                        // bubble scrolls into view.
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:msg is null");
                }
            } else if (msg.what == LEFT_TEXT_MSG) {
                // left text message
                if (msg != null && msg.getData() != null) {

                    EntityAskTextAnswerImpl leftTextResult = (EntityAskTextAnswerImpl) msg.getData().getSerializable("result");
                    // An absent answer, or one with empty text, is not added here. It is replaced
                    // by the ask_data_error text and re-posted as a new LEFT_TEXT_MSG, so the
                    // replacement passes through this same branch and scrolls like any other
                    // reply.
                    if (leftTextResult == null || TextUtils.isEmpty(leftTextResult.answer)) {

                        // fall back to the default error text
                        leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = LEFT_TEXT_MSG;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_TEXT_MSG:leftTextResult is null,显示ask请求默认异常文案");
                    } else {

                        // Type code 1 is used for every left text bubble in this class, whether it
                        // comes from ask, poem, weather, fortune, joke, prefix or the welcome.
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_TEXT_MSG:msg is null");
                }
            } else if (msg.what == LEFT_WELCOME_TEXT_MSG) {
                // welcome text
                if (msg != null && msg.getData() != null) {
                    // doWelcomeRequest has already applied its own fallback. This empty check
                    // covers a welcome message posted with no text, and shows the default welcome
                    // in that case.
                    String fromSp = (String) msg.getData().getSerializable("result");
                    if(TextUtils.isEmpty(fromSp)) {
                        // The default welcome carries answer note 0, while a server-supplied
                        // welcome below carries 12, so the note on the bubble records where the
                        // text came from.
                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.welcome_default_content), 0, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);

                        // When the launch data carried a unified entry with a product id, an ask
                        // starts right after the welcome bubble. It uses that pid as both question
                        // text and product id, plus the entry's vendor id. This branch does not
                        // scroll; the ask reply's own branch does.
                        if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null && !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
                            requestAsk(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid, JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid, JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.venderId, null);
                        }
                    }else{

                        // Server welcome text gets note 12. For example, a reply of Hello becomes
                        // a LeftTxtMsg with note 12, while an empty reply would have taken the
                        // default path with note 0.
                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(fromSp, 12, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);

                        if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null && !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
                            // This call passes the same argument list as the one in the
                            // empty-welcome branch above. Check both when changing the requestAsk
                            // signature.
                            requestAsk(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid, JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid, JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.venderId, null);
                        }
                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_WELCOME_TEXT_MSG:msg is null");
                }
            } else if (msg.what == LEFT_IMAGE_MSG) {
                // image answer
                if (msg != null && msg.getData() != null) {

                    EntityAskImageAnswerImpl leftImgResult = (EntityAskImageAnswerImpl) msg.getData().getSerializable("result");
                    // An image answer needs a title and at least one image. Otherwise the generic
                    // error bubble is shown; a reply with a title but an empty image array still
                    // ends in the error text.
                    if (leftImgResult == null || TextUtils.isEmpty(leftImgResult.answer_title) || leftImgResult.answer == null || leftImgResult.answer.length <= 0) {

                        // Same fallback as the text branch: the error text is posted as
                        // LEFT_TEXT_MSG rather than added directly.
                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = LEFT_TEXT_MSG;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_IMAGE_MSG:leftImgResult is null,显示ask请求默认异常文案");
                    } else {

                        // Type code 2 is for image answers; fold, feedback and product answers
                        // below use 3, 4 and 5.
                        ImgMsg imgMsg = new ImgMsg(2, leftImgResult);

                        mAdapterJimiChatRecyclerView.addMessage(imgMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_IMAGE_MSG:msg is null");
                }
            } else if (msg.what == LEFT_FOLD_MSG) {
                // fold answer
                if (msg != null && msg.getData() != null) {

                    EntityAskFoldAnswerImpl leftFoldResult = (EntityAskFoldAnswerImpl) msg.getData().getSerializable("result");
                    // A fold answer must have a title and a non-empty list of question/answer
                    // items, or the error text replaces it.
                    if (leftFoldResult == null || TextUtils.isEmpty(leftFoldResult.answer_title) || leftFoldResult.answer == null || leftFoldResult.answer.length <= 0) {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = LEFT_TEXT_MSG;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_FOLD_MSG:leftFoldResult is null,显示ask请求默认异常文案");
                    } else {

                        // Type 3 rows hold the whole fold answer object, with its title and all
                        // items.
                        FoldAnswerMsg foldAnswerMsg = new FoldAnswerMsg(3, leftFoldResult);

                        mAdapterJimiChatRecyclerView.addMessage(foldAnswerMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_FOLD_MSG:msg is null");
                }
            } else if (msg.what == LEFT_FEEDBACK_MSG) {
                // user feedback answer
                if (msg != null && msg.getData() != null) {

                    EntityAskUserFBAnswerImpl leftFBResult = (EntityAskUserFBAnswerImpl) msg.getData().getSerializable("result");
                    // Feedback answers follow the same rule as fold answers: a title and at least
                    // one item, otherwise the error text.
                    if (leftFBResult == null || TextUtils.isEmpty(leftFBResult.answer_title) || leftFBResult.answer == null || leftFBResult.answer.length <= 0) {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = LEFT_TEXT_MSG;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_FEEDBACK_MSG:leftFBResult is null,显示ask请求默认异常文案");
                    } else {

                        // Type 4 rows list the feedback questions. A tap on one comes back through
                        // requestFeedback, if the adapter calls it.
                        FeedBackMsg feedBackMsg = new FeedBackMsg(4, leftFBResult);
                        mAdapterJimiChatRecyclerView.addMessage(feedBackMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_FEEDBACK_MSG:msg is null");
                }
            } else if (msg.what == LEFT_PRODUCT_MSG) {
                // product answer
                if (msg != null && msg.getData() != null) {

                    EntityAskProductAnswerImpl leftProductResult = (EntityAskProductAnswerImpl) msg.getData().getSerializable("result");
                    // Product answers are checked only for a non-empty product array. Unlike the
                    // image, fold and feedback branches, no title is required.
                    if (leftProductResult == null || leftProductResult.answer == null || leftProductResult.answer.length <= 0) {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = LEFT_TEXT_MSG;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_PRODUCT_MSG:leftProductResult is null,显示ask请求默认异常文案");
                    } else {

                        // Type 5 rows show the product list.
                        ProductMsg productMsg = new ProductMsg(5, leftProductResult);
                        mAdapterJimiChatRecyclerView.addMessage(productMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_PRODUCT_MSG:msg is null");
                }
            } else if (msg.what == DELIVERY) {
                // delivery info
                if (msg != null && msg.getData() != null) {
                    Bundle bundle = msg.getData();
                    EntityDelivery deliveryResult = (EntityDelivery) bundle.getSerializable("result");
                    // The delivery reply is dropped unless the chain data.answers.answer holds at
                    // least one entry. No error bubble is posted here, unlike the ask branches
                    // above.
                    if (deliveryResult == null || deliveryResult.data == null || deliveryResult.data.answers == null || deliveryResult.data.answers.answer == null || deliveryResult.data.answers.answer.length <= 0) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------DELIVERY:deliveryResult.data is null");
                    } else {
                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------DELIVERY:result:" + deliveryResult.toString());
                        // The readable address text comes from doRequestDelivery in the same
                        // Bundle. Without it the reply is dropped too.
                        String addressStr = bundle.getString("addressStr");
                        if (TextUtils.isEmpty(addressStr)) {
                            LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------DELIVERY:addressStr is null");
                        } else {

                            // Type 21 rows carry both the delivery reply and the address text the
                            // user picked.
                            DeliverMsg deliverMsg = new DeliverMsg(21, deliveryResult, addressStr);
                            mAdapterJimiChatRecyclerView.addMessage(deliverMsg);
                            pullDownListView();

                        }
                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ DELIVERY:msg is null");
                }
            } else if (msg.what == POEM) {
                // poem
                if (msg != null && msg.getData() != null) {
                    EntityPoem poemResult = (EntityPoem) msg.getData().getSerializable("result");
                    // Poem, weather, fortune and joke replies each carry a single text under
                    // data.answers.answer. A gap anywhere in that chain is logged and nothing is
                    // shown, with no error bubble.
                    if (poemResult == null || poemResult.data == null || poemResult.data.answers == null || TextUtils.isEmpty(poemResult.data.answers.answer)) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------POEM:poemResult.data is null");
                    } else {

                        // The poem is shown as an ordinary left text bubble with note 0.
                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(poemResult.data.answers.answer, 0, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ POEM:msg is null");
                }
            } else if (msg.what == WEATHER) {
                // weather
                if (msg != null && msg.getData() != null) {
                    EntityWeather weatherResult = (EntityWeather) msg.getData().getSerializable("result");
                    // Weather gets the same check and the same kind of note-0 text bubble as the
                    // poem.
                    if (weatherResult == null || weatherResult.data == null || weatherResult.data.answers == null || TextUtils.isEmpty(weatherResult.data.answers.answer)) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------WEATHER:weatherResult.data is null");
                    } else {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(weatherResult.data.answers.answer, 0, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ WEATHER:msg is null");
                }
            } else if (msg.what == LUCK) {
                // fortune
                if (msg != null && msg.getData() != null) {
                    EntityFortune luckResult = (EntityFortune) msg.getData().getSerializable("result");
                    if (luckResult == null || luckResult.data == null || luckResult.data.answers == null || TextUtils.isEmpty(luckResult.data.answers.answer)) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LUCK:luckResult.data is null");
                    } else {
                        // Fortune text is the one service reply added with answer note -1 instead
                        // of 0.
                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(luckResult.data.answers.answer, -1, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LUCK:msg is null");
                }
            } else if (msg.what == JOKE) {
                // joke
                if (msg != null && msg.getData() != null) {
                    EntityJoke jokeResult = (EntityJoke) msg.getData().getSerializable("result");
                    // Same handling as the poem branch. The panel's joke button goes through
                    // requestAsk rather than this code, so its replies arrive through the ask
                    // branches.
                    if (jokeResult == null || jokeResult.data == null || jokeResult.data.answers == null || TextUtils.isEmpty(jokeResult.data.answers.answer)) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------JOKE:jokeResult.data is null");
                    } else {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(jokeResult.data.answers.answer, 0, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ JOKE:msg is null");
                }
            } else if (msg.what == INVITE) {
                // invite to evaluate
                if (msg != null) {
                    // Type 20 is the evaluation invitation card. setAskAnswer posts it when a text
                    // answer has code_note 1, and INVITE_REMOVE takes it out again once the
                    // evaluation is sent.
                    InviteMsg inviteMsg = new InviteMsg(20);
                    mAdapterJimiChatRecyclerView.addMessage(inviteMsg);
                    pullDownListView();
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ INVITE:msg is null");
                }
            } else if (msg.what == INVITE_RESULT) {
                // evaluation result
                if (msg != null) {
                    Bundle bundle = msg.getData();
                    String resultInfo = bundle.getString("result");
                    // index defaults to -1 when the sender supplied none.
                    int insertIndex = bundle.getInt("index", -1);

                    // An empty result text falls back to the satisfied wording.
                    if (TextUtils.isEmpty(resultInfo)) {
                        resultInfo = getString(R.string.title_invite_result_ok);
                    }
                    RightTxtMsg rightTxtMsg = new RightTxtMsg(22, resultInfo);

                    // Only a positive index is used as an insert position; 0 and -1 both append.
                    // For example, INVITE_REMOVE passes the position the invite card had, say 6,
                    // so the result bubble lands where the card was. doRequestSatisfied with flag
                    // 9 passes its index argument, so -1 appends.
                    if (insertIndex > 0) {
                        mAdapterJimiChatRecyclerView.insertMessage(insertIndex, rightTxtMsg);
                    } else {
                        mAdapterJimiChatRecyclerView.addMessage(rightTxtMsg);
                    }

                    pullDownListView();
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ INVITE:msg is null");
                }
            } else if (msg.what == INVITE_RESULT_TIP) {
                // invite tip
                if (msg != null) {
                    InviteTipMsg inviteMsg = new InviteTipMsg(23);
                    mAdapterJimiChatRecyclerView.addMessage(inviteMsg);
                    pullDownListView();
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ INVITE:msg is null");
                }
            } else if (msg.what == INVITE_REMOVE) {
                // remove the invite view and show the result in its place
                if (msg != null) {

                    // removeInviteMessage returns the position of the removed card. Only a
                    // positive value leads to a result bubble, so with no card, or a card at row
                    // 0, nothing more happens.
                    int removeIndex = mAdapterJimiChatRecyclerView.removeInviteMessage();

                    if (removeIndex > 0) {

                        Bundle bundle = msg.getData();
                        if (bundle != null) {

                            // data is the satisfaction flag sent by doRequestSatisfied with flag
                            // 7. 0 picks the cancel wording; anything else, including a missing
                            // key (default 1), picks the satisfied wording.
                            int result = bundle.getInt("data", 1);

                            String resultStr;
                            if (result == 0) {
                                resultStr = getString(R.string.title_invite_result_cancel);
                            } else {
                                resultStr = getString(R.string.title_invite_result_ok);
                            }

                            // The text is passed on as INVITE_RESULT instead of being added here,
                            // so the insert-at-index logic lives in one branch. The sendMessage
                            // call below is the handler's own.
                            Message toMessage = handler.obtainMessage();
                            toMessage.what = INVITE_RESULT;
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("result", resultStr);
                            bundle1.putInt("index", removeIndex);
                            toMessage.setData(bundle1);
                            sendMessage(toMessage);

                        }
                    }
                }
            } else if (msg.what == SHOWDD) {
                // show or hide the menu item
                if (msg != null) {
                    Bundle data = msg.getData();
                    // Missing data or a false isShowDD removes the menu icon. true sets the icon
                    // and its click again through initMenu.
                    if (data != null && data.getBoolean("isShowDD")) {
                        dynamicShowMenuItem(true);
                    } else {
                        dynamicShowMenuItem(false);
                    }
                }
            } else if (msg.what == FRESH_RECYCLEVIEW) {
                // Sent 500 ms late by onEventMainThread; it only scrolls to the last row.
                pullDownListView();
            } else if (msg.what == REQUEST_DELIVERY_DETAIL) {
                // Sent 500 ms after onResume when an address was picked. The lookup starts here on
                // the main thread and its request then runs asynchronously.
                doRequestDelivery();

            } else if (msg.what == SHOW_PREFIX_VIEW) {
                // prefix suggestions
                if (msg != null) {
                    EntityPrefix.Answer answerObj = (EntityPrefix.Answer) msg.getData().getSerializable("result");
                    // An empty suggestion array shows nothing and leaves any open panel as it was.
                    if (answerObj != null && answerObj.sugguestions != null && answerObj.sugguestions.length > 0) {
                        showPrefixPopView(answerObj);
                    } else {
                        LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_PREFIX_VIEW:answer is null");
                    }
                } else {
                    LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_PREFIX_VIEW:msg is null");
                }
            } else if (msg.what == CLOSE_PREFIX_POP_VIEW) {
                // Closing the panel with its close button also stores the close time for the
                // current pin. afterTextChanged asks isPrefixCloseExpired for that pin and
                // requests no suggestions until it reports true. Without a pin the panel still
                // closes but nothing is stored.
                closePrefixTipView();

                if (JimiGlobalSetting.getInst().ipcTransferObject == null || TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {

                    LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ CLOSE_PREFIX_POP_VIEW:JimiGlobalSetting.getInst().mPin is null");
                } else {
                    PreferenceStore.getInstance().recordPrefixCloseTime(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                }
            } else if (msg.what == SHOW_PREFIX_LEFT_TXT) {
                if (msg.getData() != null) {
                    // A suggestion that came with its own answer text is shown from that text,
                    // with no network call.
                    String answerStr = msg.getData().getString("result");
                    if (TextUtils.isEmpty(answerStr)) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_PREFIX_LEFT_TXT:answerStr is null");
                    } else {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(answerStr, 0, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_PREFIX_LEFT_TXT:msg is null");
                }
            } else if (msg.what == SHOW_SATISFIED_VIEW) {
                // satisfaction evaluation dialog
                if (msg != null && msg.getData() != null) {

                    // data comes from doRequestSatisedShow with type 7. 1 opens the evaluation
                    // dialog and any other value shows the already-invited toast. A missing key
                    // reads as 0 from getInt.
                    int data = msg.getData().getInt("data");

                    try {
                        // The dialog is shown only while the activity is not finishing. Any
                        // exception while showing it is logged rather than thrown out of the
                        // handler.
                        if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isFinishing()) {

                            if (1 == data) {
                                FragmentInviteEvaluate fragmentInviteEvaluate;
                                // A configured satisfy style picks the styled dialog; otherwise
                                // the default dialog is used.
                                if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mSatisfyStyle)) {
                                    LogUtils.i("ActivityJimiChat", "<------ onFragmentJimiChatInteraction():JimiGlobalSetting.getInst().mSatisfyStyle:" + JimiGlobalSetting.getInst().mSatisfyStyle);
                                    fragmentInviteEvaluate = FragmentInviteEvaluate.newInstance(JimiGlobalSetting.getInst().mSatisfyStyle);
                                } else {
                                    LogUtils.i("ActivityJimiChat", "<------ onFragmentJimiChatInteraction():JimiGlobalSetting.getInst().mSatisfyStyle is null");
                                    fragmentInviteEvaluate = FragmentInviteEvaluate.newInstance();
                                }

                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();

                                // This class implements the dialog's listener interface, and the
                                // commit result is handled in onFragmentInviteEvaluateCommit.
                                fragmentInviteEvaluate.show(transaction, FragmentInviteEvaluate.class.getName());
                            } else {
                                // Any value other than 1 means no new evaluation is offered, so
                                // only a toast is shown.
                                showMessage(getString(R.string.title_invite_evaluate_invited));
                            }
                        }
                    } catch (Exception ex) {
                        LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_SATISFIED_VIEW", ex);
                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_SATISFIED_VIEW:msg is null");
                }
            } else if (msg.what == SHOW_RIGHT_AUDIO_POP) {
               // speech recognition in progress
               if (msg != null) {
                   // An empty voice bubble, type 24, is added while recognition runs.
                   RightAudioPopMsg rightAudioPopMsg = new RightAudioPopMsg(24, "");
                   mAdapterJimiChatRecyclerView.addMessage(rightAudioPopMsg);
                   pullDownListView();
               }
            } else if (msg.what == FRESH_RIGHT_AUDIO_POP) {
               // speech recognition succeeded
               if (msg != null && msg.getData() != null) {
                   String textContent = msg.getData().getString("content");
                   // Recognized text posted by onResult adds a new type 24 bubble with that text.
                   // An empty result adds nothing.
                   if(!TextUtils.isEmpty(textContent)){

                       RightAudioPopMsg rightAudioPopMsg = new RightAudioPopMsg(24, textContent);
                       mAdapterJimiChatRecyclerView.addMessage(rightAudioPopMsg);
                       pullDownListView();
                   }
               }
           } else if (msg.what == REMOVE_RIGHT_AUDIO_POP) {
               // speech recognition cancelled
               mAdapterJimiChatRecyclerView.removeMessagesByType(24);
               // Every type 24 row was removed just above, empty and filled voice bubbles alike,
               // before the list scrolls to its new last row.
               pullDownListView();
           }
        }
    };

    // store the view of left bar on the chatting window.
    private View chattingBarLeftView;
    // the toolbar right button id
    private final int toolbar_right_btn_id = 1;

    //the control of speaking
    private ImageView mRecordMiddleIv;
    private TextView mRecordTv;
    private LinearLayout mRecordIndicatorRl;

    // the user input
    private EditTextWithPastSmiley editTextWithPastSmiley;
    /**
     * Bottom panel fragment found in initView. The audio callbacks, the send button and
     * dispatchTouchEvent depend on it.
     */
    FragmentJimiChatBottom mBottomFragment;
    private View imagebutton_send;

    //base msg type
    public static final int RIGHT_TEXT_MSG = 0x01;
    /**
     * Codes 1 to 7 select the chat-message branches of handleMessage. Each is sent with a
     * Serializable under result whose class must match the branch's cast; for example
     * LEFT_IMAGE_MSG needs an EntityAskImageAnswerImpl, or the cast throws ClassCastException.
     */
    public static final int LEFT_TEXT_MSG = 0x02;
    public static final int LEFT_WELCOME_TEXT_MSG = 0x03; // welcome text content
    public static final int LEFT_IMAGE_MSG = 0x04;
    public static final int LEFT_FOLD_MSG = 0x05;
    public static final int LEFT_FEEDBACK_MSG = 0x06;
    public static final int LEFT_PRODUCT_MSG = 0x07;

    /**
     * show evaluate
     */
    public static final int INVITE = 0x15;

    /**
     * Poem
     */
    public static final int POEM = 0x11;
    public static final int WEATHER = 0x12;

    /**
     * INVITE is 0x15 = 21. Together with POEM 0x11 = 17, WEATHER 0x12 = 18 and LUCK 0x13 = 19, the
     * codes 17 to 26 form one run with no repeats, so a new code in this range would collide.
     */
    public static final int LUCK = 0x13;
    public static final int JOKE = 20;
    public static final int DELIVERY = 22;
    public static final int SHOWDD = 23;
    public static final int INVITE_RESULT = 24;
    public static final int INVITE_RESULT_TIP = 25;
    public static final int INVITE_REMOVE = 26;

    /**
     * Order matters. initRecycleView builds the adapter that handleMessage writes to, and initView
     * wires the input box and bottom panel. Both run before requestDD and doWelcomeRequest start
     * requests whose callbacks post to the handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("ActivityJimiChat", "------ onCreate() ------>");
        setContentView(R.layout.activity_jimi_chat);
        // Without the global setting or its transfer object the screen finishes at once. The
        // layout is already set, but none of the views, listeners or requests below are created.
        if(JimiGlobalSetting.getInst() == null || JimiGlobalSetting.getInst().ipcTransferObject == null) {
            finish();
        } else {
            // 设置activity在显示时，adjustResize：能够调整界面的大小以便为软件盘腾出空间
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Title text comes from resources.
            setTitle(getString(R.string.jimi_intelligent_robot_name));
            // 初始化数据和控件
            initRecycleView();
            initView();
            requestDD();
            // 欢迎语请求
            doWelcomeRequest();
            // The menu icon is shown at once. The SHOWDD reply from requestDD may remove it again;
            // if that request fails, the icon stays.
            dynamicShowMenuItem(true);
            LogUtils.i("ActivityJimiChat", "<------ onCreate() ------");
        }
    }

    /**
     * Wires three input paths: a text watcher that asks for prefix suggestions, the recognizer UI
     * callbacks of the bottom fragment, and the fragment's prefix-cancel callback. It also shows a
     * one-time voice tip. It needs the layout set and the bottom fragment present in it.
     */
    private void initView() {
        editTextWithPastSmiley = (EditTextWithPastSmiley) findViewById(R.id.chatting_custom_et);
        // Only afterTextChanged does work; the other two watcher methods are left empty.
        editTextWithPastSmiley.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(), SharePreferenceUtil.getInstance().isShowPrefix("
                        + JimiGlobalSetting.getInst().ipcTransferObject.pin + ") = " + PreferenceStore.getInstance().isPrefixCloseExpired(JimiGlobalSetting.getInst().ipcTransferObject.pin));

                // Suggestions are considered only when there is a pin, the box is not empty, the
                // global prefix switch is on, and the stored close time for this pin has expired.
                // Failing any of these hides the panel, so clearing the box after a send closes
                // it.
                if(JimiGlobalSetting.getInst().ipcTransferObject != null &&
                        (!TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) && s != null &&
                        s.length() > 0 && JimiGlobalSetting.getInst().mShowPrefix &&
                        PreferenceStore.getInstance().isPrefixCloseExpired(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        int mOpeIntervalCount;
                        boolean onlyWordAndNumber = true;
                        int txtLength = s.length();
                        String txt = s.toString();
                        // The character class covers the ideograph range U+4E00 to U+9FFF plus the
                        // listed full-width and ASCII punctuation. The loop clears
                        // onlyWordAndNumber as soon as one character lies outside it, so a single
                        // Latin letter, digit or space makes the whole text fail the test.
                        Pattern p = Pattern.compile("[\u4e00-\u9fff\uff0c\u3002\uff1f\uff1a\uff1b\u2019\u2018\uff01\u201d\u201c\u3001\u2026\u2026,.?:;'!\"]");
                        for (int i = 0; i < txtLength; i++) {
                            if (!p.matcher("" + txt.charAt(i)).find()) {
                                onlyWordAndNumber = false;
                                break;
                            }
                        }
                        int mInitOpeDeletes = JimiGlobalSetting.getInst().mPrefixWordLimitA;
                        mOpeIntervalCount = JimiGlobalSetting.getInst().mPrefixWordLimitB;
                        // A is the length at which the first request fires and B is the step after
                        // it. With A = 2 and B = 3, text of matching characters triggers at
                        // lengths 2, 5 and 8, since (5 - 2) % 3 == 0, but not at 3 or 4. When B is
                        // 0 only length A triggers, and by operator grouping that case ignores
                        // onlyWordAndNumber, so mixed text of exactly A characters also fires.
                        if (((onlyWordAndNumber && mOpeIntervalCount != 0 && txtLength >= mInitOpeDeletes && (txtLength - mInitOpeDeletes) % mOpeIntervalCount == 0)) || mOpeIntervalCount == 0 && txtLength == mInitOpeDeletes) {
                            LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(),txt.length()=" + txtLength + ",获取前缀提示...");
                            // 请求联想语句
                            requestPrefix(s.toString());
                        } else {
                            LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(),不触发前缀提示,txt.length()=" + txtLength);
                        }
                    } else {
                        closePrefixTipView();
                        LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(),不触发前缀提示,txt is null");
                    }
                } else {
                    // When the gate fails the panel is hidden. The log line reads
                    // ipcTransferObject.pin, and the gate allowed that object to be null, so the
                    // line is kept inside try.
                    closePrefixTipView();
                    try {
                        LogUtils.i("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener(),前缀提示功能关闭,JimiGlobalSetting.getInst().mShowPrefix=" +
                                JimiGlobalSetting.getInst().mShowPrefix + ",SharePreferenceUtil.getInstance().isShowPrefix(" +
                                "JimiGlobalSetting.getInst().mPin)=" + PreferenceStore.getInstance().isPrefixCloseExpired(JimiGlobalSetting.getInst().ipcTransferObject.pin));
                    } catch (Exception e) {
                        LogUtils.e("ActivityJimiChat", "------ editTextWithPastSmiley.addTextChangedListener()", e);
                    }
                }
            }
        });

        // The recording overlay has three parts: a container, a hint text and a middle image that
        // shows either a static icon or the frame animation.
        this.mRecordIndicatorRl = (LinearLayout) findViewById(R.id.jd_jimi_sdk_audio_record_rl);
        mRecordTv = (TextView) findViewById(R.id.jimi_bottom_audio_record_tv);
        mRecordMiddleIv = (ImageView) findViewById(R.id.jimi_bottom_audio_record_middle_iv);

        // The bottom panel is a static fragment found by id in the layout; the rest of initView
        // uses it directly, so the layout must contain it.
        mBottomFragment = (FragmentJimiChatBottom) getSupportFragmentManager().findFragmentById(R.id.activity_chatting_bottom_panal);
        mBottomFragment.setOnAudioRecordUIListener(new FragmentJimiChatBottom.OnAudioRecordUIListener() {

            // Recognition start shows the overlay, resets the hint and starts the mic animation.
            // startFrameAnim replaces the image just set with the animation drawable.
            @Override
            public void onStarted() {
                LogUtils.i("ActivityJimiChat", "------ initView().onStarted ------");
                //开始语音识别
                mRecordIndicatorRl.setVisibility(View.VISIBLE);
                mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_1);
                mRecordTv.setBackgroundDrawable(null);
                mRecordTv.setText("手指上滑取消");
                startFrameAnim(mRecordMiddleIv);
            }

            @Override
            public void onChangeUi() {
                LogUtils.i("ActivityJimiChat", "------ initView().onChangeUi ------");
                // Posted with runOnUiThread so it works when the fragment calls it from another
                // thread. It stops the animation and hides the overlay, with a null test on each
                // view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if(mRecordMiddleIv != null){
                                stopFrameAnim(mRecordMiddleIv);
                            } else {
                                LogUtils.i("ActivityJimiChat", "------ initView().onChangeUi(),mRecordMiddleIv is null ------");
                            }
                            if(mRecordIndicatorRl != null){
                                mRecordIndicatorRl.setVisibility(View.GONE);
                            }else {
                                LogUtils.i("ActivityJimiChat", "------ initView().onChangeUi(),mRecordIndicatorRl is null ------");
                            }
                        }catch (Exception e){
                            LogUtils.e("ActivityJimiChat", "------ initView().onChangeUi() ------",e);
                        }
                    }
                });
            }

            @Override
            public void onTouchChange(boolean cancel) {
                LogUtils.i("ActivityJimiChat", "------ initView().onTouchChange ------");
                // With cancel true the animation stops and the stop icon plus the
                // release-to-cancel hint show. stopFrameAnim sets mic_2 first and the next line
                // overrides it, so the order must stay. With cancel false the mic icon, the
                // animation and the slide-up hint come back.
                if(cancel){

                    stopFrameAnim(mRecordMiddleIv);
                    mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_stop);
                    // Only the hint changes are posted to the UI thread; the image calls just
                    // above run on the calling thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                mRecordTv.setBackgroundResource(R.drawable.jimi_bottom_audio_record_tv_bg);
                                mRecordTv.setText("松开取消发送");
                            }catch (Exception e){
                                LogUtils.e("ActivityJimiChat", "------ initView().setOnAudioRecordUIListener().onTouchChange()------",e);
                            }
                        }
                    });
                }else{
                    mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_2);
                    mRecordTv.setBackgroundDrawable(null);
                    startFrameAnim(mRecordMiddleIv);
                    mRecordTv.setText("手指上滑取消");
                }
            }

            @Override
            public void onResult(String words) {
                // Recognized words go three ways: a FRESH_RIGHT_AUDIO_POP bubble, an ask with the
                // words as question, and a VOICE_TRANSLATE click record. Empty words add no bubble
                // and, with no product id, requestAsk returns early.
                LogUtils.i("ActivityJimiChat", "------ initView().onResult ------");
                // 语音输入文字后的回调接口
                Message msg = handler.obtainMessage();
                msg.what = FRESH_RIGHT_AUDIO_POP;
                Bundle data = new Bundle();
                data.putString("content", words);
                msg.setData(data);
                handler.sendMessage(msg);

                // 获取答案
                requestAsk(words, null, null, null);

                // The click record carries the recognized words as its value.
                BuriedPointUtils.sendClickRecord(RequestClickRecord.RecordType.VOICE_TRANSLATE.type, words);
            }

            @Override
            public void onEnd() {
                // Hides the overlay and stops the animation, which leaves the mic_2 icon set until
                // the next start.
                LogUtils.i("ActivityJimiChat", "------ initView().onEnd ------");
                mRecordIndicatorRl.setVisibility(View.GONE);
                // 结束语音识别
                stopFrameAnim(mRecordMiddleIv);
            }

            @Override
            public void onError(String words) {
                // Shows the warning icon and the error hint on the overlay for 1000 ms through the
                // handler, then hides the overlay and restores the mic icon and the default hint.
                // Both the immediate part and the delayed part catch and log their own exceptions.
                LogUtils.i("ActivityJimiChat", "------ initView().onError ------");
                try {

                    if(mRecordMiddleIv != null) {
                        stopFrameAnim(mRecordMiddleIv);
                    } else {
                        LogUtils.i("ActivityJimiChat", "------ initView().onError(),mRecordMiddleIv is null ------");
                    }

                    mRecordIndicatorRl.setVisibility(View.VISIBLE);
                    mRecordMiddleIv.setImageResource(R.drawable.jimi_warn);
                    mRecordTv.setBackgroundDrawable(null);
                    mRecordTv.setText("语音翻译异常");
                    // Posted on the main-thread handler, so the reset runs on the UI thread
                    // whatever thread reported the error.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                mRecordIndicatorRl.setVisibility(View.GONE);
                                mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_1);
                                mRecordTv.setBackgroundDrawable(null);
                                mRecordTv.setText("手指上滑取消");
                            }catch (Exception e){
                                LogUtils.e("ActivityJimiChat", "------ initView().onError().postDelayed() ------",e);
                            }
                        }
                    }, 1000);

                    LogUtils.i("ActivityJimiChat", "------ initView().onError(),errorDescription:" + words);
                }catch (Exception e){
                    LogUtils.e("ActivityJimiChat", "------ initView().onError() ------",e);
                }

            }
        });

        // The bottom fragment can close the suggestion panel through this callback.
        mBottomFragment.setonPrifixCancelListener(new FragmentJimiChatBottom.OnPrifixCancelListener() {

            @Override
            public void cancel() {
                closePrefixTipView();
            }
        });

        // 新手导航
        if (!PreferenceStore.getInstance().isNewhandTipsShow() && JimiGlobalSetting.getInst().mShowVoice && 3 == JimiGlobalSetting.getInst().mBottomStyle) {
            // The tip appears only when the store says it has not been shown, voice is enabled and
            // the bottom style is 3. Tapping it closes it and calls setShowVoice(true) on the
            // store.
            LogUtils.i("ActivityJimiChat", "------ show newHand tips view ------>");
            View view = LayoutInflater.from(ActivityJimiChat.this).inflate(R.layout.jimi_new_hands_tips, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored while the activity is finishing.
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isFinishing()) {
                        closeNewhandTipView();
                        PreferenceStore.getInstance().setShowVoice(true);
                    }
                }
            });
            showNewhandTipView(view);
            LogUtils.i("ActivityJimiChat", "<------ show newHand tips view ------");
        }
    }

	/**
	 * Sets up a vertical linear list with the default item animator, and gives the adapter this
	 * activity and mList. It must run before any handler message touches the adapter, which
	 * onCreate ensures.
	 */
	public void initRecycleView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_chatting_lv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapterJimiChatRecyclerView = new ChatMessageAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapterJimiChatRecyclerView);
	}

    @Override
    protected void onStart() {
        // Each time the screen becomes visible, the base class's onNetworkChanged runs.
        LogUtils.i("ActivityJimiChat", "------ onStart() ------>");
        super.onStart();
        onNetworkChanged();
        LogUtils.i("ActivityJimiChat", "<------ onStart() ------");
    }

	@Override
	public void onResume() {
        LogUtils.i("ActivityJimiChat", "------ onResume() ------>");
		super.onResume();
        // 商品地址选择界面选择后跳转回到该界面
        if(isShippingAddressReturn) {
            if(null != shippingAddressItem) {
                handler.sendEmptyMessageDelayed(REQUEST_DELIVERY_DETAIL, 500);
            }
            isShippingAddressReturn = !isShippingAddressReturn;
        }
        LogUtils.i("ActivityJimiChat", "<------ onResume() ------");
	}

    @Override
    protected void onPause() {
	    super.onPause();
        LogUtils.i("ActivityJimiChat", "------ onPause() ------>");
        LogUtils.i("ActivityJimiChat", "------ onPause() , isFinishing:" + isFinishing());
        // Hides the suggestion panel when leaving the screen, but only once the panel has been
        // created.
        if (prefixLayout != null) {
            closePrefixTipView();
        }
        LogUtils.i("ActivityJimiChat", "<------ onPause() ------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("ActivityJimiChat", "------ onStop() ------>");
        LogUtils.i("ActivityJimiChat", "<------ onStop() ------");
    }

    /**
     * Clears the shared HTTP executor instance when this screen is destroyed. Replies that still
     * arrive check isDestroy before touching the UI.
     */
    @Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i("ActivityJimiChat", "------ onDestroy() ------>");
		LogUtils.i("ActivityJimiChat", "------ onDestroy() , isFinishing:" + isFinishing());

        // 关闭网络连接池
        HttpTaskExecutor.getInstance().clearInstance();
        LogUtils.i("ActivityJimiChat", "<------ onDestroy() ------");
	}

    /**
     * Only ACTION_DOWN is inspected, and the event always continues to super, so taps still reach
     * their views. The touch y and getLocationInWindow are both measured from the window. With the
     * suggestion panel open and its top at y = 1200, a tap at y = 800 hides the extended panel,
     * the keyboard and the suggestions. With the panel closed, the bottom fragment's top is the
     * line instead, and only the extended panel and keyboard are hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float y = ev.getY();
                int[] location = new int[2];
                if (prefixLayout != null && prefixLayout.getVisibility() == View.VISIBLE) {
                    prefixLayout.getLocationInWindow(location);
                    if (y < location[1]) {
                        if (mBottomFragment.getView() != null) {
                            if(mBottomFragment.isExtendedPanelShow()) {
                                mBottomFragment.hidePanel();
                            }
                            // Whatever view has focus gives up the soft keyboard; with nothing
                            // focused the view passed on is null.
                            View view = getCurrentFocus();
                            AppUtils.hideSoftInput(getApplicationContext(), view);
                        }
                        closePrefixTipView();
                    }
                } else {
                    if (mBottomFragment.getView() != null) {
                        mBottomFragment.getView().getLocationInWindow(location);
                        if (y < location[1]) {
                            if(mBottomFragment.isExtendedPanelShow()) {
                                mBottomFragment.hidePanel();
                            }
                            View view = getCurrentFocus();
                            AppUtils.hideSoftInput(getApplicationContext(), view);
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * true installs the icon and its click through initMenu, false removes the icon. Used by
     * onCreate and by the SHOWDD branch.
     */
    private void dynamicShowMenuItem(Boolean isShow){
        if(isShow) {
            initMenu();
        } else {
            removeMenuIcon();
        }
    }

    /**
     * Sets the toolbar icon and a click that opens the DD screen. An empty pin is only logged and
     * the screen still opens; a failure to start it is caught and logged.
     */
    private void initMenu(){
        setMenuIcon(R.drawable.toolbar_dd_selector);
        setMenuOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("ActivityJimiChat", "------ DD onClick ------>");
                if (TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {
                    LogUtils.i("ActivityJimiChat", "<------ DD onClick ,JimiGlobalSetting.getInst().mPin == null");
                }
                try {
                    ActivityNavigator.startDDActivity(ActivityJimiChat.this);
                } catch (Exception e) {
                    LogUtils.e("ActivityJimiChat", "<------ DD onClick ------");
                }
                LogUtils.i("ActivityJimiChat", "<------ DD onClick ------");
            }
        });
    }

    /**
     * Maps the dialog's choice code to a satisfaction flag and reason. "1" gives 1 with no reason,
     * "0" gives 0, and "01", "02", "03" give 0 with the matching reason text; an unknown code
     * keeps the defaults 1 and no reason. The result is sent as flag 7 with index -1, so "02"
     * becomes doRequestSatisfied(7, 0, the not-understood-me text, -1).
     */
    @Override
    public void onFragmentInviteEvaluateCommit(String index) {
        LogUtils.i("ActivityJimiChat", "------ onFragmentInviteEvaluateCommit() ------>");
        String primaryReason = null;
        int mStatisfy = 1;
        if ("1".equals(index)) {
            mStatisfy = 1;
        } else if ("0".equals(index)) {
            mStatisfy = 0;
            primaryReason = null;
        } else if ("01".equals(index)) {
            primaryReason = getResources().getString(R.string.title_invite_evaluate_not_understand_answer);
            mStatisfy = 0;
        } else if ("02".equals(index)) {
            primaryReason = getResources().getString(R.string.title_invite_evaluate_not_understand_me);
            mStatisfy = 0;
        } else if ("03".equals(index)) {
            primaryReason = getResources().getString(R.string.title_invite_evaluate_wrong_answer);
            mStatisfy = 0;
        }

        // 评价请求
        doRequestSatisfied(7, mStatisfy, primaryReason, -1);
        LogUtils.i("ActivityJimiChat", "<------ onFragmentInviteEvaluateCommit() ------");
    }

    @Override
    public void onFragmentInviteEvaluateCancel() {
        // Cancelling the dialog sends nothing; the invite card stays in the list.
        LogUtils.i("ActivityJimiChat", "------ onFragmentInviteEvaluateCancel() ------>");
        LogUtils.i("ActivityJimiChat", "<------ onFragmentInviteEvaluateCancel() ------");
    }

    /**
     * 底部工具栏动作事件回调函数Id带字符串
     */
    @Override
    public void onFragmentJimiChatInteraction(String str) {
        // Panel buttons arrive as the id strings defined on FragmentJimiChatBottom. Each network
        // button checks connectivity first and shows the no-network toast otherwise.
        LogUtils.i("ActivityJimiChat", "------ onFragmentJimiChatInteraction() ------>");
        if (FragmentJimiChatBottom.chatting_bar_ext_delivery_layout.equals(str)) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_ext_delivery_layout() ------");
            if (NetworkUtils.isNetworkAvailable()) {
                try {
                    // Opens the first delivery step with an empty Bundle; a failure to start it is
                    // logged.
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
            // The logistics button only shows a fixed not-yet-available toast and sends no
            // request.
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
                // The joke button sends a fixed query through requestAsk instead of a dedicated
                // request, so its reply takes the ask path.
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
                    // myJimi opens a web page and can throw while building it, so the call is
                    // guarded.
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
                // An evaluation needs a pin. With one, doRequestSatisedShow(7, 1, -1) asks the
                // server whether the dialog may be shown.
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
        // The right bubble is posted before the ask, and both read the box before the last line
        // clears it. A configured recommended product id goes with every typed question; with one
        // set, even an empty box sends an ask, because requestAsk returns early only when text and
        // product id are both empty.
        if (R.id.chatting_bar_send_ib == id) {
            LogUtils.i("ActivityJimiChat", "------ R.id.chatting_bar_send_ib() ------");
            Message message = handler.obtainMessage();
            message.what = RIGHT_TEXT_MSG;
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", editTextWithPastSmiley.getText().toString());
            message.setData(bundle);
            handler.sendMessage(message);
            if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mRecommendProductId)) {
                requestAsk(editTextWithPastSmiley.getText().toString(), JimiGlobalSetting.getInst().mRecommendProductId, null, null);
            } else {
                requestAsk(editTextWithPastSmiley.getText().toString(), null, null, null);
            }
            editTextWithPastSmiley.setText("");
        }
        LogUtils.i("ActivityJimiChat", "<------ onFragmentJimiChatInteraction() ------");
    }

    /**
     * 请求欢迎语，失败时显示默认的欢迎语
     */
    private void doWelcomeRequest() {
        // Without network no welcome is shown at all. Otherwise the text is the server answer only
        // when the code is SUCCESS and data.answers.answer is non-empty. A null body, ERROR, an
        // unknown code or missing data all give the default welcome. The text is posted as
        // LEFT_WELCOME_TEXT_MSG, which also starts the unified-entry ask.
        LogUtils.i("ActivityJimiChat", "------ doWelcomeRequest------>");
        if (NetworkUtils.isNetworkAvailable()) {
            Type type = new TypeToken<EntityWelcome>() {
            }.getType();
            RequestWelcome requestWelcome = new RequestWelcome(type);
            requestWelcome.setOnEventListener(new HttpTaskRunner.OnEventListener<EntityWelcome>() {
                @Override
                public void onSuccess(EntityWelcome responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestWelcome OnEventListener.onSuccess() ------>");
                    // A reply arriving after the activity is destroyed posts nothing.
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isDestroy) {
                        String text;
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
                        // The chosen text, server or default, always reaches the handler, so a
                        // successful call shows exactly one welcome bubble.
                        Message message = handler.obtainMessage();
                        message.what = LEFT_WELCOME_TEXT_MSG;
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
                    // A network failure shows nothing, neither a welcome bubble nor a toast; it is
                    // only logged.
                    LogUtils.e("ActivityJimiChat", "------ RequestWelcome(),OnEventListener.onException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ RequestWelcome(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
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
                        // A server error shows the no-service toast, again with no welcome bubble.
                        showMessage(getString(R.string.no_service_tips));
                        LogUtils.e("ActivityJimiChat", "<------ RequestWelcome(),OnEventListener.onServerException() -----");
                    } else {
                        LogUtils.e("ActivityJimiChat", "<------ RequestWelcome(),OnEventListener.onServerException()");
                    }
                }
            });
            HttpTaskExecutor.getInstance().execute(requestWelcome);
        } else {
            LogUtils.i("ActivityJimiChat", "<------ doWelcomeRequest isNetworkAvailable ------");
        }
    }

    /**
     * Common entry for questions: typed text, voice, suggestions, feedback, the joke button and
     * the welcome product ask all end here. productId, venderId and fbJson are passed to
     * RequestAsk as given and may be null.
     */
    public void requestAsk(String requestText, String productId, String venderId, String fbJson) {
        LogUtils.i("ActivityJimiChat", "------ RequestAsk------>");
        LogUtils.i("ActivityJimiChat", "------ RequestAsk(),requestText=" + requestText + ",productId=" + productId + ",venderId=" + venderId + ",fbJson=" + fbJson);
        if (NetworkUtils.isNetworkAvailable()) {
            // Nothing is sent when there is neither question text nor product id, so a
            // product-only ask with empty text still goes out.
            if (TextUtils.isEmpty(requestText) && TextUtils.isEmpty(productId)) {
                LogUtils.i("ActivityJimiChat", "<------ RequestAsk:requestText is null && productId is null");
                return;
            }
            // 以"###"开头的文本走测试请求
            if (!TextUtils.isEmpty(requestText) && requestText.indexOf("###") == 0) {
                // Text starting with ### is answered by requestAskTest with no network call. The
                // connectivity check above still applies, so offline such text does nothing.
                requestAskTest(requestText, productId, venderId);
                return;
            }
            // The reply is kept as a raw JSONObject because the answer layout depends on ptype and
            // is decoded later by getEntityAskAnswersImpl.
            Type type = new TypeToken<JSONObject>() {
            }.getType();
            RequestAsk requestAsk = new RequestAsk(type);
            requestAsk.setArgs(requestText, productId, venderId, fbJson);
            requestAsk.setOnEventListener(new HttpTaskRunner.OnEventListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseJson) {
                    LogUtils.i("ActivityJimiChat", "------ RequestAsk OnEventListener.onSuccess() ------>");
                    if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isDestroy) {
                        EntityAsk entityAsk = new EntityAsk();
                        if (responseJson != null) {
                            LogUtils.i("ActivityJimiChat", "------ RequestAsk OnEventListener.onSuccess():responseJson:" + responseJson.toString());
                            try {
                                // org.json getters throw JSONException when a key is absent or of
                                // the wrong type, so a missing errorMsg, data or ptype lands in
                                // the catch below with code already set. Example: code SUCCESS
                                // with data {} throws at ptype, data is never assigned, and the
                                // SUCCESS branch after the catch shows the data-error text.
                                entityAsk.code = responseJson.getInt("code");
                                entityAsk.errorMsg = responseJson.getString("errorMsg");
                                if (ResultCode.SUCCESS.getValue() == entityAsk.code) {
                                    EntityAsk.Data data = new EntityAsk.Data();
                                    JSONObject dataJson = responseJson.getJSONObject("data");
                                    if (dataJson == null) {
                                        LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess() ----- responseJson.getInt(\"code\") = " + responseJson.getInt("code") + " ,responseJson.getJSONObject(\"data\") is null");
                                        return;
                                    }
                                    String dataJsonPtype = dataJson.getString("ptype");
                                    // An empty ptype cannot pick an answer class, so the
                                    // data-error text is posted and parsing stops.
                                    if (TextUtils.isEmpty(dataJsonPtype)) {
                                        EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                                        Message message = handler.obtainMessage();
                                        message.what = LEFT_TEXT_MSG;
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
                                    // getEntityAskAnswersImpl returns null for an unknown ptype or
                                    // unreadable answers, which shows the data-error text.
                                    EntityAskAnswers answersImpl = getEntityAskAnswersImpl(dataJsonPtype, dataJson);
                                    if (answersImpl != null) {
                                        data.answers = answersImpl;
                                        entityAsk.data = data;
                                    } else {
                                        EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                                        Message message = handler.obtainMessage();
                                        message.what = LEFT_TEXT_MSG;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("result", entityAskTextAnswer);
                                        message.setData(bundle);
                                        handler.sendMessage(message);
                                        LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess()，解析异常,显示默认提示文案，answers is null");
                                        return;
                                    }
                                } else {
                                    // A non-SUCCESS code leaves data empty; the code alone decides
                                    // what follows.
                                    entityAsk.data = null;
                                }
                            } catch (JSONException e) {
                                LogUtils.e("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess(),Exception:" + e.toString());
                            }

                            // After parsing, ERROR shows the ask_error text, SUCCESS with a
                            // complete data block goes to setAskAnswer, SUCCESS without one shows
                            // the data-error text, and any other code shows nothing.
                            if (ResultCode.ERROR.getValue() == entityAsk.code) {
                                EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_error), 0, "", 0);
                                Message message = handler.obtainMessage();
                                message.what = LEFT_TEXT_MSG;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("result", entityAskTextAnswer);
                                message.setData(bundle);
                                handler.sendMessage(message);
                                LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess():  responseContent.code = " + entityAsk.code + " responseContent.errorMsg = " + entityAsk.errorMsg + ",显示ask请求接口异常的默认提示文案");
                            } else if (ResultCode.SUCCESS.getValue() == entityAsk.code) {
                                LogUtils.i("ActivityJimiChat", "------ RequestAsk OnEventListener.onSuccess():  responseObject.code =" + entityAsk.code + ", responseObject.data = " + entityAsk.toString());
                                if (entityAsk.data != null && !TextUtils.isEmpty(entityAsk.data.ptype) && entityAsk.data.answers != null) {
                                    setAskAnswer(entityAsk.data.ptype, entityAsk.data.answers);
                                } else {
                                    EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                                    Message message = handler.obtainMessage();
                                    message.what = LEFT_TEXT_MSG;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("result", entityAskTextAnswer);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                    LogUtils.i("ActivityJimiChat", "<------ RequestAsk OnEventListener.onSuccess():  entityAsk.data is null");
                                }
                            }

                        } else {
                            // A null reply body is treated like an ERROR code and shows ask_error.
                            EntityAskTextAnswerImpl entityAskTextAnswer = new EntityAskTextAnswerImpl(getString(R.string.ask_error), 0, "", 0);
                            Message message = handler.obtainMessage();
                            message.what = LEFT_TEXT_MSG;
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
                    // A network failure is only logged, so the question gets no reply bubble and
                    // no toast.
                    LogUtils.e("ActivityJimiChat", "------ requestAsk(),OnEventListener.onException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ requestAsk(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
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
                        // A server error shows the no-service toast instead of a bubble.
                        showMessage(getString(R.string.no_service_tips));
                        LogUtils.e("ActivityJimiChat", "<------ requestAsk(),OnEventListener.onServerException() -----");
                    } else {
                        LogUtils.e("ActivityJimiChat", "<------ requestAsk(),OnEventListener.onServerException()");
                    }
                }
            });
            HttpTaskExecutor.getInstance().execute(requestAsk);
        } else {
            LogUtils.i("ActivityJimiChat", "<------ RequestAsk isNetworkAvailable");
        }
    }

    /**
     * 测试内容
     * @param requestText
     */
    public void requestAskTest(String requestText,String header,String keywords){
        // Answers a ###-prefixed question locally from fixed data built in code. ###product,
        // ###fold, ###fb and ###img go through setAskAnswer with their ptype, ###txt posts five
        // text bubbles directly, ###error throws and logs an index exception, and any other ###
        // text does nothing. The second parameter holds the product id that requestAsk received.
        LogUtils.i("ActivityJimiChat", "------ requestAskTest------>");
        if(TextUtils.isEmpty(requestText) && TextUtils.isEmpty(header) ){
            LogUtils.i("ActivityJimiChat", "<------ requestAskTest:requestText is null && productId is null");
        }else{

            // askReturnResult has the same shape requestAsk builds from a real reply, so each case
            // goes through the same setAskAnswer dispatch.
            EntityAsk askReturnResult = new EntityAsk();
            askReturnResult.code = ResultCode.SUCCESS.getValue();
            askReturnResult.errorMsg = "";
            if("###product".equals(requestText)){
                EntityAskProductAnswerImpl askAnswer = new EntityAskProductAnswerImpl();
                askAnswer.answer_note = 0;
                askAnswer.answer_title = "123123123";
                askAnswer.button_text = "";
                askAnswer.has_button = false;

                EntityAskProductAnswerImpl.ProductAnswer jdSpi1 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi1.wid = "1510479";
                jdSpi1.wname = "123索尼(SONY) E6883 Xperia Z5 尊享版 4K屏 侧边指纹解锁 双卡手机 镜像银";
                jdSpi1.imageurl = "http://item.shop.example/bigimage.aspx?id=1816276354#next";
                jdSpi1.wmeprice = "暂无报价";
                jdSpi1.url = "http://item.shop.example/1816276354.html";

                EntityAskProductAnswerImpl.ProductAnswer jdSpi2 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi2.wid = "2015887";
                jdSpi2.wname = "1234索尼(SONY) l55t Xperia Z3 三防移动4G手机 曜石黑";
                jdSpi2.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                jdSpi2.wmeprice = "3399.00";
                jdSpi2.url = "http://item.shop.example/1671990624.html";

                EntityAskProductAnswerImpl.ProductAnswer jdSpi3 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi3.wid = "2015877";
                jdSpi3.wname = "12345索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
                jdSpi3.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                jdSpi3.wmeprice = "1000.00";
                jdSpi3.url = "http://item.shop.example/1671990624.html";

                EntityAskProductAnswerImpl.ProductAnswer jdSpi4 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi4.wid = "2274245";
                jdSpi4.wname = "123456索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
                jdSpi4.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                jdSpi4.wmeprice = "1000.00";
                jdSpi4.url = "http://item.shop.example/1671990624.html";


                EntityAskProductAnswerImpl.ProductAnswer jdSpi5 = new EntityAskProductAnswerImpl.ProductAnswer();
                jdSpi5.wid = "2133339";
                jdSpi5.wname = "123457索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
                jdSpi5.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                jdSpi5.wmeprice = "1000.00";
                jdSpi5.url = "http://item.shop.example/1671990624.html";
                askAnswer.answer = new EntityAskProductAnswerImpl.ProductAnswer[]{jdSpi1, jdSpi2, jdSpi3, jdSpi4, jdSpi5};


                EntityAsk.Data data = new EntityAsk.Data();
                // The ptype string must match the ones setAskAnswer and getEntityAskAnswersImpl
                // compare against, or the answer would be dropped as unknown.
                data.ptype = "m_product_data";
                data.answers = askAnswer;
                askReturnResult.data = data;
                setAskAnswer(askReturnResult.data.ptype, askReturnResult.data.answers);
            }else if("###fold".equals(requestText)){
                EntityAskFoldAnswerImpl askAnswer = new EntityAskFoldAnswerImpl();
                askAnswer.answer_note = 0;
                askAnswer.answer_title = "fold answer title";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer1 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer1.id = 1816276354;
                foldAnswer1.q = "问题1问题1问题1";
                foldAnswer1.a = "问题1的答案";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer2 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer2.id = 1816276354;
                foldAnswer2.q = "问题2问题2问题2问题2问题2问题2问题2问题2";
                foldAnswer2.a = "问题2的答案";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer3 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer3.id = 1816276354;
                foldAnswer3.q = "\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983";
                foldAnswer3.a = "问题3的答案";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer4 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer4.id = 1816276354;
                foldAnswer4.q = "问题4问题4问题4问题4问题4问题4";
                foldAnswer4.a = "问题4的答案";

                EntityAskFoldAnswerImpl.FoldAnswer foldAnswer5 = new EntityAskFoldAnswerImpl.FoldAnswer();
                foldAnswer5.id = 1816276354;
                foldAnswer5.q = "问题5问题5问题5问题5问题5问题5问题5问题5问题5";
                foldAnswer5.a = "问题5的答案";
                askAnswer.answer = new EntityAskFoldAnswerImpl.FoldAnswer[]{foldAnswer1, foldAnswer2, foldAnswer3, foldAnswer4, foldAnswer5};


                EntityAsk.Data data = new EntityAsk.Data();
                // Fold answers dispatch under m_fold_answer to LEFT_FOLD_MSG.
                data.ptype = "m_fold_answer";
                data.answers = askAnswer;
                askReturnResult.data = data;
                setAskAnswer(askReturnResult.data.ptype, askReturnResult.data.answers);
            }else if("###fb".equals(requestText)){
                EntityAskUserFBAnswerImpl askAnswer = new EntityAskUserFBAnswerImpl();
                askAnswer.answer_note = 0;
                askAnswer.answer_title = "fold answer title";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback1 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback1.question = "电源线是多长的?";
                feedback1.classifyName = "问题1的答案问题1的答案问题1的答案问题1的答案问题1的答案";
                feedback1.cateId = 1;
                feedback1.value = "0.7630783701185841";
                feedback1.modelName = "gehujiankang7";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback2 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback2.question = "问题2";
                feedback2.classifyName = "撒的发生大幅度发撒旦法士大夫";
                feedback2.cateId = 2;
                feedback2.value = "2222";
                feedback2.modelName = "gehujiankang7";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback3 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback3.question = "问题3";
                feedback3.classifyName = "地方撒旦飞洒地方";
                feedback3.cateId = 3;
                feedback3.value = "2312312";
                feedback3.modelName = "gehujiankang7";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback4 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback4.question = "问题4";
                feedback4.classifyName = "地方撒旦飞洒地方";
                feedback4.cateId = 4;
                feedback4.value = "1111";
                feedback4.modelName = "水电费水电费发反反复复反复反复反复";
                EntityAskUserFBAnswerImpl.UserFeedbackAnswer feedback5 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
                feedback5.question = "问题5";
                feedback5.classifyName = "地方撒旦飞洒地方";
                feedback5.cateId = 5;
                feedback5.value = "1111";
                feedback5.modelName = "水电费水电费发反反复复反复反复反复";
                askAnswer.answer = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer[]{feedback1, feedback2, feedback3, feedback4, feedback5};

                EntityAsk.Data data = new EntityAsk.Data();
                // Feedback answers dispatch under m_user_feedback to LEFT_FEEDBACK_MSG. These
                // items are not stamped with a ptype, since getEntityAskAnswersImpl is skipped
                // here.
                data.ptype = "m_user_feedback";
                data.answers = askAnswer;
                askReturnResult.data = data;
                setAskAnswer(askReturnResult.data.ptype, askReturnResult.data.answers);

            }else if("###img".equals(requestText)){
                EntityAskImageAnswerImpl askAnswer = new EntityAskImageAnswerImpl();
                askAnswer.answer_note = 1;
                askAnswer.answer_title = "建议您尝试一下以下步骤操作";
                EntityAskImageAnswerImpl.ImageAnswer img1 = new EntityAskImageAnswerImpl.ImageAnswer();
                img1.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img1.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                EntityAskImageAnswerImpl.ImageAnswer img2 = new EntityAskImageAnswerImpl.ImageAnswer();
                img2.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img2.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                EntityAskImageAnswerImpl.ImageAnswer img3 = new EntityAskImageAnswerImpl.ImageAnswer();
                img3.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img3.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                EntityAskImageAnswerImpl.ImageAnswer img4 = new EntityAskImageAnswerImpl.ImageAnswer();
                img4.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img4.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                EntityAskImageAnswerImpl.ImageAnswer img5 = new EntityAskImageAnswerImpl.ImageAnswer();
                img5.simgurl = "http://img14.mallimg.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
                img5.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
                askAnswer.answer = new EntityAskImageAnswerImpl.ImageAnswer[]{img1, img2, img3, img4, img5};
                EntityAsk.Data data = new EntityAsk.Data();
                // Image answers dispatch under m_image_show to LEFT_IMAGE_MSG.
                data.ptype = "m_image_show";
                data.answers = askAnswer;
                askReturnResult.data = data;
                setAskAnswer(askReturnResult.data.ptype, askReturnResult.data.answers);
            }else if("###txt".equals(requestText)){

                EntityAskTextAnswerImpl askAnswer = new EntityAskTextAnswerImpl();
                askAnswer.answer_note = 0;
                askAnswer.answer = "你好，我是jimi";
                askAnswer.code_note = 0;
                askAnswer.code_answer = "";
                // Each text bubble is its own LEFT_TEXT_MSG, and the handler processes them in
                // posting order, so the five appear in this order. Posting directly skips
                // setAskAnswer, so askAnswer2's code_note 3 adds no second bubble here.
                Message msg = handler.obtainMessage();
                msg.what = LEFT_TEXT_MSG;
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", askAnswer);
                msg.setData(bundle);
                handler.sendMessage(msg);

                EntityAskTextAnswerImpl askAnswerTel = new EntityAskTextAnswerImpl();
                askAnswerTel.answer_note = 2;
                askAnswerTel.answer = "电话号码：如果没能解决您的 1300-000-0000问题请拨打400-000-0000，或者拨打电话号码4000000000";
                askAnswerTel.code_note = 0;
                askAnswerTel.code_answer = "";
                Message msgTel = handler.obtainMessage();
                msgTel.what = LEFT_TEXT_MSG;
                Bundle bundleTel = new Bundle();
                bundleTel.putSerializable("result", askAnswerTel);
                msgTel.setData(bundleTel);
                handler.sendMessage(msgTel);

                EntityAskTextAnswerImpl askAnswer2 = new EntityAskTextAnswerImpl();
                askAnswer2.answer_note = 0;
                askAnswer2.answer = "下面答案中有咚咚的电话号码";
                askAnswer2.code_note = 3;
                askAnswer2.code_answer = "电话号码：请拨打咚咚客户电话号码400-000-0000，或者拨打电话号码4000000000";
                Message msg2 = handler.obtainMessage();
                msg2.what = LEFT_TEXT_MSG;
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("result", askAnswer2);
                msg2.setData(bundle2);
                handler.sendMessage(msg2);

                EntityAskTextAnswerImpl askAnswer3 = new EntityAskTextAnswerImpl();
                askAnswer3.answer_note = 10;
                askAnswer3.answer = "jimiM：如果没能解决您的问题，点击<a href=\"jimiM://m.mall.example/user/apppay.action\">mall</a>,详细情况请点击<a href=\"jimiM://home.m.shop.example/user/xxxxxxxxx.action?functionId=yyyyyyyyy&sid=11111111111111111\">详情</a>，全部是跳转M页类型";
                askAnswer3.code_note = 0;
                askAnswer3.code_answer = "";
                Message msg3 = handler.obtainMessage();
                msg3.what = LEFT_TEXT_MSG;
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("result", askAnswer3);
                msg3.setData(bundle3);
                handler.sendMessage(msg3);

                EntityAskTextAnswerImpl askAnswer4 = new EntityAskTextAnswerImpl();
                askAnswer4.answer_note = 11;
                askAnswer4.answer = "jimiN：如果没能解决您的问题，点击我的<a href=\"jimiN://onlineservice\">咚咚</a>" +
                        "如果没能解决您的问题，点击<a href=\"jimiN://myorder\">我的订单</a>,我的钱包<a href=\"jimiN://mywallet\">金融钱包</a>";
                askAnswer4.code_note = 0;
                askAnswer4.code_answer = "";
                Message msg4 = handler.obtainMessage();
                msg4.what = LEFT_TEXT_MSG;
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("result", askAnswer4);
                msg4.setData(bundle4);
                handler.sendMessage(msg4);

                EntityAskTextAnswerImpl askAnswer5 = new EntityAskTextAnswerImpl();
                askAnswer5.answer_note = 12;
                askAnswer5.answer = "url：如果没能解决您的问题，请点击<a href=\"http://www.baidu.com\">百度</a>，购物请点击<a href=\"http://www.shop.example\">商城</a>,移动端购物请点击<a href=\"http://m.shop.example\">商城</a>";
                Message msg5 = handler.obtainMessage();
                msg5.what = LEFT_TEXT_MSG;
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("result", askAnswer5);
                msg5.setData(bundle5);
                handler.sendMessage(msg5);
            }else if("###error".equals(requestText)){
                LogUtils.i("ActivityJimiChat", "------ test error  ------>");
                // Reading index 100 of an empty list throws IndexOutOfBoundsException, which is
                // caught and only logged.
                try {
                    List<Integer> list = new ArrayList<Integer>();
                    int test = list.get(100);
                } catch (Exception e) {
                    LogUtils.e("ActivityJimiChat", "<------ test error  ------e:"+e.toString());
                }
            }
        }
    }


    /**
     * Decodes data.answers with Gson into the class matching ptype. m_plain_text_answer,
     * m_image_show, m_fold_answer, m_user_feedback and m_product_data each map to their Impl
     * class; plain_text is built by hand as a note-0 text answer; any other ptype returns null. A
     * null data object, or a JSONException such as an absent answers key, also returns null.
     */
    private EntityAskAnswers getEntityAskAnswersImpl(String ptype,JSONObject data){
        if(data == null){
            LogUtils.e("ActivityJimiChat", "<------getEntityAskAnswersImpl(),dataJson is null -----");
            return null;
        }else{
            Gson gson = new Gson();
            try {
                JSONObject jsonAnswers = data.getJSONObject("answers");
                if(jsonAnswers != null){
                    if("m_plain_text_answer".equals(ptype)){
                        return gson.fromJson(jsonAnswers.toString(),EntityAskTextAnswerImpl.class);
                    }else if("m_image_show".equals(ptype)){
                        return gson.fromJson(jsonAnswers.toString(),EntityAskImageAnswerImpl.class);
                    }else if("m_fold_answer".equals(ptype)){
                        return gson.fromJson(jsonAnswers.toString(),EntityAskFoldAnswerImpl.class);
                    }else if("m_user_feedback".equals(ptype)){
                        try {
                            EntityAskUserFBAnswerImpl userFBAnswermpl =gson.fromJson(jsonAnswers.toString(),EntityAskUserFBAnswerImpl.class);
                            // Each feedback item is stamped with the ptype. If that loop throws,
                            // for example because the answer array is null, the answers are parsed
                            // again without the stamp instead of failing.
                            for (int i = 0;i < userFBAnswermpl.answer.length;i ++){
                                userFBAnswermpl.answer[i].setPtype(ptype);
                            }
                            return userFBAnswermpl;
                        }catch (Exception e){
                            return gson.fromJson(jsonAnswers.toString(),EntityAskUserFBAnswerImpl.class);
                        }

                    }else if("m_product_data".equals(ptype)){
                        return gson.fromJson(jsonAnswers.toString(),EntityAskProductAnswerImpl.class);
                    }else if("plain_text".equals(ptype)){
                        LogUtils.i("ActivityJimiChat", "<------getEntityAskAnswersImpl() -----dataJson.getString(\"ptype\")：plain_text 未知类型,默认使用m_plain_text_answer类型显示");
                        EntityAskTextAnswerImpl askAnswer = new EntityAskTextAnswerImpl();
                        // Only the answer field is read. If it is absent, getString throws and the
                        // method returns null through the catch below.
                        askAnswer.answer = jsonAnswers.getString("answer");
                        askAnswer.answer_note = 0;
                        askAnswer.code_answer = "";
                        askAnswer.code_note = 0;
                        return askAnswer;
                    }else{
                        LogUtils.i("ActivityJimiChat", "<------getEntityAskAnswersImpl() -----dataJson.getString(\"ptype\") 未知类型");
                        return null;
                    }
                }else{
                    LogUtils.e("ActivityJimiChat", "<------getEntityAskAnswersImpl(), dataJson.getJSONObject(\"answers\") = null -----");
                    return null;
                }
            }catch(JSONException e){
                LogUtils.e("ActivityJimiChat","<------getEntityAskAnswersImpl() -----e:"+e.toString());
                return null;
            }
        }
    }

    /**
     * 设置问题答案
     */
    private void setAskAnswer(String askType, EntityAskAnswers answers) {
        // Turns a decoded answer into handler messages by ptype. Text answers add their bubble
        // through addLeftTxtMsg and may add a follow-up based on code_note; the other four types
        // put the answer object under result and post the matching LEFT_* code. A cast that does
        // not fit the ptype throws, and is caught and logged at the end, so that answer is not
        // shown.
        LogUtils.i("ActivityJimiChat", "------setAskAnswer() ----->");
        if (TextUtils.isEmpty(askType) || answers == null) {
            LogUtils.i("ActivityJimiChat", "<------setAskAnswer() -----type is null || answers is null");
            return;
        }
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        try {
            //文本
            if ("m_plain_text_answer".equals(askType) ||
                    "plain_text".equals(askType)) {  // 【文本回答】

                EntityAskTextAnswerImpl entityAskTextAnswers = (EntityAskTextAnswerImpl) answers;
                // The answer's own note travels with the bubble; an empty answer posts nothing,
                // but any code_note follow-up below is still handled.
                addLeftTxtMsg(entityAskTextAnswers.answer, entityAskTextAnswers.answer_note, "", 0);
                // code_note picks a follow-up after the main bubble: 3 adds code_answer as a
                // second bubble with note 2, 2 adds it with note 11, 1 posts the invitation card,
                // and any other value adds nothing. Example: answer X with note 0, code_note 3 and
                // code_answer Y gives two left bubbles, X with note 0, then Y with note 2. An
                // empty code_answer skips the follow-up.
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
                    msg = handler.obtainMessage();
                    msg.what = INVITE;
                    handler.sendMessage(msg);
                } else {
                    LogUtils.i("ActivityJimiChat", "------ setAskAnswer() ------ code_note = "
                            + entityAskTextAnswers.code_note + " ,code_answer = " + entityAskTextAnswers.code_answer);
                }
            } else if ("m_image_show".equals(askType)) { // 【图片显示】
                msg.what = LEFT_IMAGE_MSG;
                EntityAskImageAnswerImpl entityAskImageAnswers = (EntityAskImageAnswerImpl) answers;
                bundle.putSerializable("result", entityAskImageAnswers);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if ("m_fold_answer".equals(askType)) { // 【折叠回答】
                msg.what = LEFT_FOLD_MSG;
                EntityAskFoldAnswerImpl entityAskFoldAnswers = (EntityAskFoldAnswerImpl) answers;
                bundle.putSerializable("result", entityAskFoldAnswers);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if ("m_user_feedback".equals(askType)) { // 【用户反馈】
                msg.what = LEFT_FEEDBACK_MSG;
                EntityAskUserFBAnswerImpl askUserFBAnswerImpl = (EntityAskUserFBAnswerImpl) answers;
                bundle.putSerializable("result", askUserFBAnswerImpl);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if ("m_product_data".equals(askType)) { // 【商品数据;】
                msg.what = LEFT_PRODUCT_MSG;
                EntityAskProductAnswerImpl askProductAnswerImpl = (EntityAskProductAnswerImpl) answers;
                bundle.putSerializable("result", askProductAnswerImpl);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                // Reached for a ptype that getEntityAskAnswersImpl would also reject, or for a
                // direct caller passing an unknown one.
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
        // Fetches a poem with no connectivity check of its own; onFragmentJimiChatInteraction
        // checks first. SUCCESS posts the whole EntityPoem as POEM and the handler checks its
        // nested answer. ERROR and unknown codes only log, network failures only log, and a server
        // error shows the no-service toast.
        Type type = new TypeToken<EntityPoem>() {
        }.getType();
        RequestPoem request = new RequestPoem(type);
        HttpTaskRunner.OnEventListener listener = new HttpTaskRunner.OnEventListener<EntityPoem>() {
            @Override
            public void onSuccess(EntityPoem responseContent) {
                LogUtils.i("ActivityJimiChat", "------ RequestPoem OnEventListener.onSuccess() ------>");
                // Replies arriving after destruction are dropped before any UI work.
                if (ActivityJimiChat.this == null || isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestPoem OnEventListener.onSuccess() ------");
                    return;
                }
                if (null == responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestPoem OnEventListener.onSuccess():responseContent is null");
                } else {
                    LogUtils.i("ActivityJimiChat", "------ RequestPoem OnEventListener.onSuccess():" + responseContent.toString());
                    if (ResultCode.ERROR.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "<------ RequestPoem OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                " responseContent.errorMsg = " + responseContent.errorMsg);
                    } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestPoem OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                "  responseContent.data=" + responseContent.data);

                        Message message = handler.obtainMessage();
                        message.what = POEM;
                        Bundle bundle = new Bundle();
                        // The whole reply object travels in the Bundle; the POEM branch digs out
                        // the text.
                        bundle.putSerializable("result", responseContent);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                    LogUtils.i("ActivityJimiChat", "<------ RequestPoem OnEventListener.onSuccess() ------");
                }
            }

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

        // Same flow as requestPoem, posting the whole EntityWeather as WEATHER on SUCCESS; the
        // caller checks connectivity.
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
                                "  responseContent.data=" + responseContent.data);
                        Message message = handler.obtainMessage();
                        message.what = WEATHER;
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

        // Same flow as requestPoem, posting EntityFortune as LUCK on SUCCESS, where it becomes the
        // note -1 bubble.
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
                                "  responseContent.data=" + responseContent.data);

                        Message message = handler.obtainMessage();
                        message.what = LUCK;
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
        LogUtils.i("ActivityJimiChat", "------ myJimi() ------>");
        // Needs both the source from the launch data and the configured domain; if either is empty
        // nothing opens.
        if (TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.source)
                || TextUtils.isEmpty(JimiGlobalSetting.getInst().mDomainName)) {
            LogUtils.i("ActivityJimiChat", "<------ myJimi() JimiGlobalSetting.getInst().mSource is null or JimiGlobalSetting.getInst().mDomainName is null");
            return;
        }
        // The page address is https, then the domain, a fixed path, and the source as the source
        // query parameter.
        String url = "https://" +
                JimiGlobalSetting.getInst().mDomainName +
                "/app/myJimi?source=" +
                JimiGlobalSetting.getInst().ipcTransferObject.source;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", getResources().getString(R.string.title_my_jimi));
        // Opened in the shared web page screen with the my-Jimi title from resources.
        ActivityNavigator.openWebPage(this, bundle);
    }


    /**
     * 请求服务器服务 (满意度，机器人主动邀请满意度显示)
     */
    public void doRequestSatisedShow(final int satisfedType, final int id, final int uid){
        // Asks the server whether an evaluation may be shown. The loading indicator appears only
        // when the network is up; without it the method returns with nothing visible. satisfedType
        // 7, from the comment button, hands data to SHOW_SATISFIED_VIEW. Type 9 sends the
        // evaluation at once when data is 1, passing id and uid on as flagId and index; otherwise
        // it shows the already-invited toast and adds the invite tip row. Any other type is only
        // logged.
        LogUtils.i("ActivityJimiChat", "------ doRequestSatisedShow ------>");

        if (AppUtils.isNetworkAvailable()) {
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

                // Loading is dismissed before the body is checked, so a null body also clears it.
                dismissLoading();
                if (null == responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestSatisfiedShow OnEventListener.onSuccess(): responseContent is null");
                    LogUtils.i("ActivityJimiChat", "<------ RequestSatisfiedShow OnEventListener.onSuccess(): responseContent is null -----");
                    return;
                } else {
                    if (ResultCode.ERROR.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestSatisfiedShow OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                " responseContent.errorMsg = " + responseContent.errorMsg);
                    } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestSatisfiedShow OnEventListener.onSuccess():" +
                                "  responseContent.code = " + responseContent.code +
                                "  responseContent.data=" + responseContent.data);
                        // satisfedType decides what the server's data value is used for, as
                        // described on the method.
                        if(7 == satisfedType){
                            Message message = handler.obtainMessage();
                            message.what = SHOW_SATISFIED_VIEW;
                            Bundle bundle = new Bundle();
                            bundle.putInt("data", responseContent.data);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }else if(9 == satisfedType){
                            if(1 == responseContent.data){
                                // level is null here, so a type 9 evaluation carries no reason
                                // text.
                                doRequestSatisfied(9, id, null, uid);
                            }else{
                                showMessage(true, ActivityJimiChat.this.getString(R.string.title_invite_evaluate_invited));
                                Message message = handler.obtainMessage();
                                message.what = INVITE_RESULT_TIP;
                                handler.sendMessage(message);
                            }
                        }else{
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
                // Both failure kinds only dismiss the loading; no toast is shown.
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
                dismissLoading();
                LogUtils.e("ActivityJimiChat", "<------ RequestSatisfiedShow,OnEventListener.onServerException() -----");
            }
        };
        request.setOnEventListener(listener);
        HttpTaskExecutor.getInstance().execute(request);
        LogUtils.i("ActivityJimiChat", "<------ doRequestSatisedShow ------");
    }      //收货地址

    /**
     * 发送满意度评价请求
     *
     * @param flag   请求类型 7 或 9
     * @param flagId 评价值
     * @param level  评价等级
     * @param index  评论索引值
     */
    public void doRequestSatisfied(int flag, int flagId, String level, int index) {
        // Sends a satisfaction result. Without a pin it returns before showing any loading. The
        // arguments go to the request in the order flagId, level, flag. On success, flag 7 shows
        // the success toast and posts INVITE_REMOVE with flagId, so the invite card is replaced by
        // a result row. Flag 9 posts INVITE_RESULT with the ok text, or the cancel text for flagId
        // 0, at index. Other flags only dismiss the loading.
        LogUtils.i("ActivityJimiChat", "------ doRequestSatisfied() ------>");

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
                if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                    LogUtils.i("ActivityJimiChat", "<------ RequestSatisfied OnEventListener.onSuccess() ");
                    return;
                }

                // Loading is dismissed once for every flag before the flag is checked.
                dismissLoading();
                if (7 == flag) {
                    showMessage(true, getString(R.string.jimi_chat_comments_success));

                    Message message = handler.obtainMessage();
                    message.what = INVITE_REMOVE;
                    Bundle bundle = new Bundle();
                    bundle.putInt("data", flagId);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    if (9 == flag) {
                        showMessage(true, getString(R.string.jimi_chat_comments_success));

                        String result = getString(R.string.title_invite_result_ok);
                        // Example: flag 9 with flagId 0 and index 4 inserts the cancel wording at
                        // row 4; with index -1 it is appended instead.
                        if (0 == flagId) {
                            result = getString(R.string.title_invite_result_cancel);
                        }

                        Message message = handler.obtainMessage();
                        message.what = INVITE_RESULT;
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

                // Both failure kinds show the fail toast and dismiss the loading, leaving the
                // invite card in place.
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
        // Uses the address picked earlier; province, city and area are required and the fourth
        // level is optional. Example: province A (id 1), city B (2) and area C (3) with no fourth
        // give the text A B C and the arguments (1, 2, 3, -1). With a fourth level D (4), the text
        // becomes A B C D and the last argument 4.
        LogUtils.i("ActivityJimiChat", "------ ActivityJimiChat doRequestDelivery() ------>");
        if (null != shippingAddressItem && !shippingAddressItem.isEmpty()) {
            //1.获取省市县
            Object provinceObject = shippingAddressItem.get("province");  //返回省
            Object cityObject = shippingAddressItem.get("city");//返回市
            Object areaObject = shippingAddressItem.get("area");  //返回区县
            Object fourthObject = shippingAddressItem.get("fourth");  //返回乡镇

            // Any missing one of the three required levels ends the lookup with no request and no
            // message.
            if (null == provinceObject || null == cityObject || null == areaObject) {
                LogUtils.i("ActivityJimiChat", "<------ doRequestDelivery(), null == provinceItem || null == cityItem || null == areaItem");
                return;
            }

            ActivityShippingAddressQuery.AddressItemObject provinceItem = (ActivityShippingAddressQuery.AddressItemObject) provinceObject;
            ActivityShippingAddressQuery.AddressItemObject cityItem = (ActivityShippingAddressQuery.AddressItemObject) cityObject;
            ActivityShippingAddressQuery.AddressItemObject areaItem = (ActivityShippingAddressQuery.AddressItemObject) areaObject;

            //拼接给用户显示的收货地址
            LogUtils.i("ActivityJimiChat", "------ doRequestDelivery(),provinceItem=" + provinceItem.toString());
            LogUtils.i("ActivityJimiChat", "------ doRequestDelivery(),cityItem=" + cityItem.toString());
            LogUtils.i("ActivityJimiChat", "------ doRequestDelivery(),areaItem=" + areaItem.toString());
            String address = provinceItem.addressName + " " + cityItem.addressName + " " + areaItem.addressName;

            int provinceId = provinceItem.addressId;
            int cityId = cityItem.addressId;
            int areaId = areaItem.addressId;

            //处理乡镇
            int fourthId = -1;
            // fourthId stays -1 when no fourth level was picked, and -1 is what the request
            // receives.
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
            // A final copy is needed so the anonymous listener can capture the address built
            // above.
            final String finalAddress = address;
            requestDelivery.setOnEventListener(new HttpTaskRunner.OnEventListener<EntityDelivery>() {
                @Override
                public void onSuccess(final EntityDelivery deliveryResult) {
                    LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess() ------>");
                    if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                        LogUtils.i("ActivityJimiChat", "<------ RequestDelivery OnEventListener.onSuccess() ActivityJimiChat.this is null ------");
                        return;
                    }

                    // A null body dismisses the loading and shows nothing.
                    if (null == deliveryResult) {
                        LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess(): responseContent is null ");
                        dismissLoading();
                        return;
                    }

                    LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess():" + deliveryResult.toString());
                    dismissLoading();
                    // ERROR and unknown codes both show the delivery server-error text as a left
                    // bubble. SUCCESS posts DELIVERY with the result and the address text for the
                    // handler to check.
                    if (ResultCode.ERROR.getValue() == deliveryResult.code) {
                        //显示服务器异常提示
                        EntityAskTextAnswerImpl entityAskTextAnswerImpl = new EntityAskTextAnswerImpl(getString(R.string.deliver_server_default_error_tips), 0, "", 0);
                        Message messageServerError = handler.obtainMessage();
                        messageServerError.what = LEFT_TEXT_MSG;
                        Bundle bundleServerError = new Bundle();
                        bundleServerError.putSerializable("result", entityAskTextAnswerImpl);
                        messageServerError.setData(bundleServerError);
                        handler.sendMessage(messageServerError);

                        LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess():  responseContent.code = " + deliveryResult.code + " responseContent.errorMsg = " + deliveryResult.errorMsg + ",显示默认的服务异常提示语");
                    } else if (ResultCode.SUCCESS.getValue() == deliveryResult.code) {
                        LogUtils.i("ActivityJimiChat", "------ RequestDelivery OnEventListener.onSuccess():  responseContent.code = " + deliveryResult.code + "  responseContent.data=" + deliveryResult.data);
                        Message messageSuccess = handler.obtainMessage();
                        messageSuccess.what = DELIVERY;
                        Bundle bundleSuccess = new Bundle();
                        bundleSuccess.putSerializable("result", deliveryResult);

                        if (TextUtils.isEmpty(finalAddress)) {
                            //显示数据异常提示
                            EntityAskTextAnswerImpl entityAskTextAnswerImpl = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                            Message messageServerError = handler.obtainMessage();
                            messageServerError.what = LEFT_TEXT_MSG;
                            Bundle bundleServerError = new Bundle();
                            bundleServerError.putSerializable("result", entityAskTextAnswerImpl);
                            messageServerError.setData(bundleSuccess);
                            handler.sendMessage(messageServerError);

                            LogUtils.e("ActivityJimiChat", "<------ RequestDelivery OnEventListener.onSuccess() ------ deliverMap is null,显示默认数据异常提示语");
                        } else {
                            // addressStr travels in the same Bundle as result, and the DELIVERY
                            // branch needs both.
                            bundleSuccess.putString("addressStr", finalAddress);

                            messageSuccess.setData(bundleSuccess);
                            handler.sendMessage(messageSuccess);
                            LogUtils.i("ActivityJimiChat", "<------ RequestDelivery OnEventListener.onSuccess() ------");
                        }
                    } else {
                        //显示服务器异常提示
                        EntityAskTextAnswerImpl entityAskTextAnswerImpl = new EntityAskTextAnswerImpl(getString(R.string.deliver_server_default_error_tips), 0, "", 0);
                        Message messageServerError = handler.obtainMessage();
                        messageServerError.what = LEFT_TEXT_MSG;
                        Bundle bundleServerError = new Bundle();
                        bundleServerError.putSerializable("result", entityAskTextAnswerImpl);
                        messageServerError.setData(bundleServerError);
                        handler.sendMessage(messageServerError);

                        LogUtils.e("ActivityJimiChat", "<------ RequestDelivery OnEventListener.onSuccess()，未知的状态码， responseContent.code = " + deliveryResult.code + "显示默认异常的提示语");
                    }
                }

                @Override
                public void onException(final int responseCode, final String responseContent, final String detailMessage, final Exception e) {
                    LogUtils.e("ActivityJimiChat", "------ doRequestDelivery(),OnEventListener.onException() ----->");
                    LogUtils.e("ActivityJimiChat", "------ doRequestDelivery(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + detailMessage + ",e:" + e.toString());

                    if (null == ActivityJimiChat.this || ActivityJimiChat.this.isDestroy) {
                        LogUtils.i("ActivityJimiChat", "<------ doRequestDelivery(),OnEventListener.onException()");
                        return;
                    }

                    // A network failure only dismisses the loading; a server error also shows the
                    // no-service toast.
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
        // Sends a tapped feedback question back as an ask with context. An empty question is only
        // logged, and requestAsk then returns early because text and product id are both empty.
        // The right bubble is added only when tag is m_user_feedback.
        LogUtils.i("ActivityJimiChat", "------ requestFeedback() ------");
        if (TextUtils.isEmpty(question)) {
            LogUtils.i("ActivityJimiChat", "<------ requestFeedback():question is null");
        }

        if ("m_user_feedback".equals(tag)) {
            addRightTxtMsg(question);
        }

        try {
            // The fbJson body holds index, classifyName, question and a list of the offered items,
            // each with question, cateId, classifyName and modelName; value is not sent. Example:
            // index 2 with two offered items gives an object with index 2, the two strings, and a
            // two-element list.
            JSONObject jsonObjectBody = new JSONObject();
            jsonObjectBody.put("index", index);
            jsonObjectBody.put("classifyName", classifyName);
            jsonObjectBody.put("question", question);

            JSONArray jsonArray = new JSONArray();
            // With no offered items the list is sent empty rather than left out.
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
            // The question goes as the ask text with no product or vendor id; the reply comes back
            // through the normal ask branches.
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
        // Handles intents tagged shipping_query_tag or scroll_recycleview_tag; other tags and a
        // null intent are ignored. A shipping result stores the picked address map and sets the
        // flag that onResume turns into a delivery lookup; an absent map leaves the earlier map
        // and the flag unchanged. A scroll request scrolls to the last row after 500 ms.
        LogUtils.i("ActivityJimiChat", "------ onEventMainThread() ------>");
        if (null == message) {
            LogUtils.i("ActivityJimiChat", "<------ onEventMainThread() ------");
            return;
        }

        String tag = message.getStringExtra("tag");
        if ("shipping_query_tag".equals(tag)) {
            Bundle bundle = message.getBundleExtra("bundle");
            if (null != bundle) {
                SerializableMap serializableMap = (SerializableMap) bundle.get("shipping_query_tag");
                if (null != serializableMap && null != serializableMap.getMap()) {
                    shippingAddressItem = serializableMap.getMap();
                    isShippingAddressReturn = true;
                }
                LogUtils.i("ActivityJimiChat", "<------ onEventMainThread(),shipping_query_tag: ------");
            }
        } else if ("scroll_recycleview_tag".equals(tag)) {
            handler.sendEmptyMessageDelayed(FRESH_RECYCLEVIEW, 500);
        }
        LogUtils.i("ActivityJimiChat", "<------ onEventMainThread() ------");
    }

    /**
     * 弹出拨打电话确认框
     *
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        // Shows a confirmation dialog for the number. Confirming opens the dialer through
        // ACTION_DIAL with a tel: URI, which fills in the number without placing the call, and
        // cancel does nothing. Errors while building or showing the dialog are logged.
        LogUtils.i("ActivityJimiChat", "------ callPhone ------>");
        if (null != this) {
            try {
                if (!this.isFinishing()) {
                    FragmentNoTitle fragmentNoTitle = new FragmentNoTitle(phone, getResources().getString(R.string.title_call_phone), getResources().getString(R.string.title_call_cancel), new FragmentNoTitle.OnFragmentBtnClickListener() {
                        @Override
                        public void onFragmentCommit(String number) {
                            LogUtils.i("ActivityJimiChat", "------ callPhone：onFragmentCommit():number=" + number + " ------>");

                            try {
                                // The dialer is started only while the activity is alive; after
                                // destruction the confirm does nothing.
                                if (null != ActivityJimiChat.this && !ActivityJimiChat.this.isDestroy) {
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
        // Scrolls smoothly until the row at this adapter position is visible.
        mRecyclerView.smoothScrollToPosition(pullType);
    }

    public void pullDownListView() {
        // Scrolls to the last row, index size - 1, taken from mList. For example, 5 items scroll
        // to position 4; an empty list does nothing.
        if (mList != null && mList.size() > 0) {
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
        // Posts a left text bubble built from the four values; the second becomes the answer note,
        // as setAskAnswer's calls show. An empty message posts nothing.
        LogUtils.i("ActivityJimiChat", "------ addLeftTxtMsg() ------>");
        if (null != handler && !TextUtils.isEmpty(message)) {
            EntityAskTextAnswerImpl entityAskAnswerBase = new EntityAskTextAnswerImpl(message, informativeCat, output, type);
            Message messageRemoveWait = handler.obtainMessage();
            messageRemoveWait.what = LEFT_TEXT_MSG;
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
        // Posts the user's question as a right bubble; empty text posts nothing.
        LogUtils.i("ActivityJimiChat", "------ addRightTxtMsg ------>");
        if (null != handler && !TextUtils.isEmpty(question)) {
            Message message = handler.obtainMessage();
            message.what = RIGHT_TEXT_MSG;
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", question);
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            LogUtils.e("ActivityJimiChat", "------ addRightTxtMsg(),handler is null,question is null ------");
        }
        LogUtils.i("ActivityJimiChat", "<------ addRightTxtMsg ------");
    }

    private void requestPrefix(final String txt) {
        // Requests suggestions for the current text. A SUCCESS reply with a non-empty suggestion
        // array posts SHOW_PREFIX_VIEW with the answer object. ERROR, other codes and failures
        // only log, leaving any open panel as it was.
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
                    // The listener is raw, so the reply object is cast to EntityPrefix here.
                    handlePrefixResult((EntityPrefix) responseObj);
                }


                //前缀推荐刷新界面
                public void handlePrefixResult(EntityPrefix responseContent) {
                    LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess() ------>");
                    // Replies arriving after destruction are ignored.
                    if (ActivityJimiChat.this != null && !isDestroy) {

                        if (responseContent == null) {
                            LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():responseContent is null");

                        } else {
                            LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():" + responseContent.toString());

                            if (ResultCode.ERROR.getValue() == responseContent.code) {
                                LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg);

                            } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                                LogUtils.i("ActivityJimiChat", "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + "  responseContent.data=" + responseContent.data);

                                if (responseContent.data != null && !TextUtils.isEmpty(responseContent.data.ptype) && "prefix_question".equals("prefix_question") && responseContent.data.answers != null && responseContent.data.answers.answer != null && responseContent.data.answers.answer.sugguestions != null && responseContent.data.answers.answer.sugguestions.length > 0) {

                                    Message message = handler.obtainMessage();
                                    message.what = SHOW_PREFIX_VIEW;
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

    public void showPrefixPopView(final EntityPrefix.Answer answer) {
        // Looks up the panel views on every call, and the first call sets prefixLayout for the
        // other methods. It wires the close button to CLOSE_PREFIX_POP_VIEW, refills the rows and
        // makes the panel visible. Any exception during this is logged and the panel may stay
        // hidden.
        LogUtils.i("ActivityJimiChat", "------ showPrefixPopView() ------>");

        if (answer == null || answer.sugguestions == null || answer.sugguestions.length == 0) {
            LogUtils.e("ActivityJimiChat", "------ showPrefixPopView() ------,sugguestions is null");
        } else {
            try {
                prefixLayout = (RelativeLayout) findViewById(R.id.layout_main_action_overflow_item_layout);
                prefixLayoutClose = (ImageButton) findViewById(R.id.jimi_popview_prefixtips_close);
                prefixLayoutClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = handler.obtainMessage();
                        message.what = CLOSE_PREFIX_POP_VIEW;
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

    private void setPrefixPopViewData(LinearLayout controlsLayout, final EntityPrefix.Answer answer) {
        LogUtils.i("ActivityJimiChat", "------ setPrefixPopViewData() ------>");

        if (controlsLayout == null || answer == null || answer.sugguestions == null || answer.sugguestions.length == 0) {
            LogUtils.e("ActivityJimiChat", "------ setPrefixPopViewData() ------,sugguestions is null");
        } else {

            // Old rows are removed first, so each reply replaces the previous suggestions instead
            // of adding to them.
            controlsLayout.removeAllViews();

            for (int j = 0; j < answer.sugguestions.length; j++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // A 12 dp margin is converted to pixels for this screen and applied on all four
                // sides of each row.
                int margin = DensityUtils.dip2px(this, 12f);
                layoutParams.setMargins(margin, margin, margin, margin);

                // j changes on every pass, so a final copy is needed for the click listener to
                // capture this row's index.
                final int i = j;
                TextView button = new TextView(this);
                button.setLayoutParams(layoutParams);
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.END);
                button.setTextSize(16);
                button.setBackgroundResource(R.drawable.jimi_prefix_tv_backgroud);
                button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // A suggestion with empty question text shows a fixed fallback label.
                if (TextUtils.isEmpty(answer.sugguestions[i].question)) {
                    button.setText("未知内容");
                    LogUtils.e("ActivityJimiChat", "------ setPrefixPopViewData(),prefixData[" + i + "].question is null------");
                } else {
                    // qnormal is a substring to colour: its first occurrence in the question gets
                    // the suggestion colour. Example: question abcdef with qnormal cd gives start
                    // 2 and a span over 2 to 4. If qnormal does not occur, the plain text is
                    // shown.
                    String color = answer.qnormal;
                    if (TextUtils.isEmpty(color)) {
                        button.setText(answer.sugguestions[i].question);

                    } else {
                        SpannableString spannableString = new SpannableString(answer.sugguestions[i].question);
                        int start = answer.sugguestions[i].question.indexOf(color);
                        if (start >= 0) {
                            // ClickableSpan is used only for its draw state, giving the colour and
                            // no underline. Its onClick is empty and the row's own listener
                            // handles taps.
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {

                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(getResources().getColor(R.color.jimi_prefix_txt_color));
                                    ds.setUnderlineText(false);
                                }
                            }, start, start + color.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Colour 0 is fully transparent, so a tap draws no highlight box over
                            // the span.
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
                        // A tap posts the question as a right bubble. It then shows the
                        // suggestion's own answer without a request if it has one, or asks the
                        // server with the question. Clearing the box re-runs afterTextChanged with
                        // empty text, which also closes the panel; the explicit close and a
                        // PREFIX_SELECT click record follow.
                        if (ActivityJimiChat.this != null) {
                            Message message = handler.obtainMessage();
                            message.what = RIGHT_TEXT_MSG;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result", answer.sugguestions[i].question);
                            message.setData(bundle);
                            handler.sendMessage(message);

                            if (TextUtils.isEmpty(answer.sugguestions[i].answer)) {
                                requestAsk(answer.sugguestions[i].question, null, null, null);

                            } else {
                                Message tipsMessage = handler.obtainMessage();
                                tipsMessage.what = SHOW_PREFIX_LEFT_TXT;
                                Bundle tipsBundle = new Bundle();
                                tipsBundle.putString("result", answer.sugguestions[i].answer);
                                tipsMessage.setData(tipsBundle);
                                handler.sendMessage(tipsMessage);
                            }
                            editTextWithPastSmiley.setText("");
                            closePrefixTipView();
                            BuriedPointUtils.sendClickRecord(RequestClickRecord.RecordType.PREFIX_SELECT.type, answer.sugguestions[i].question);
                        } else {
                            LogUtils.e("TAG", "------ left_fold:button.setOnClickListener: mContext is null");
                        }
                    }
                });
                // Inserting at i right after removeAllViews keeps the rows in the reply's order.
                controlsLayout.addView(button, i);
            }
            controlsLayout.invalidate();
            LogUtils.i("ActivityJimiChat", "<------ setPrefixPopViewData() ------");
        }
    }

    /**
     * Runs through runOnUiThread, so recognizer or network threads may call it. It does nothing
     * before the panel exists or while the activity is finishing.
     */
    private void closePrefixTipView() {
        LogUtils.i("ActivityJimiChat", "------ closePrefixTipView() ------>");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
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
     * Sets the animation drawable resource and starts it. The cast expects that resource to
     * inflate to an AnimationDrawable.
     */
    private void startFrameAnim(ImageView recordAudio) {
        LogUtils.d("ActivityJimiChat", "------ startFrameAnim() ------>");
        recordAudio.setImageResource(R.drawable.jimi_bottom_record_audio_play_anim);
        AnimationDrawable drawable = (AnimationDrawable) recordAudio.getDrawable();
        drawable.start();
        LogUtils.d("ActivityJimiChat", "<------ startFrameAnim() ------");
    }

    /**
     * Acts only when the image is currently an AnimationDrawable: it stops it and leaves the mic_2
     * icon. A static image is left unchanged, so a second call has no further effect.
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
        // Asks for the service config that decides the menu icon. isShowDD is true only when
        // data.needJdKf is true; a null body or null data posts false and so removes the icon. If
        // the reply arrives after isDestroy is set, finish() is called instead. Failures only log,
        // leaving the icon onCreate showed.
        RequestKfConfig requestKfConfig = new RequestKfConfig(new TypeToken<EntityKfConfig>() {
        }.getType());
        requestKfConfig.setOnEventListener(new HttpTaskRunner.OnEventListener() {
            @Override
            public void onSuccess(Object responseObj) {

                handleKfConfigResult((EntityKfConfig) responseObj);
            }

            public void handleKfConfigResult(EntityKfConfig responseContent) {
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
                    message.what = SHOWDD;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShowDD", isShowDD);
                    message.setData(bundle);
                    handler.sendMessage(message);

                    LogUtils.i("ActivityJimiChat", "<------ RequestKfConfig.onSuccess() ------");
                } else {
                    finish();
                }
            }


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
        // Reports a click on the DD entry and does nothing without network. The reply is only
        // logged whatever its code, so nothing on screen depends on it.
        LogUtils.i("ActivityJimiChat", "------ doRequestDDClickRecord------>");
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
