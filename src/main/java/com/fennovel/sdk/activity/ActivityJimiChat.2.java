package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import com.fennovel.sdk.JimiGlobalSetting;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.ChatMessageAdapter;
import com.fennovel.sdk.adapter.message.BaseMsg;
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
import com.fennovel.sdk.base.ActivityBase;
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
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat screen. Results from other components reach the UI as Handler messages, and each msg.what
 * code adds, inserts or removes a chat entry in the adapter.
 */
public class ActivityJimiChat extends ActivityBase
        implements
        FragmentInviteEvaluate.OnFragmentInviteEvaluateListener,
        FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {
    private final int toolbar_right_btn_id = 1;

    private RecyclerView mRecyclerView = null;
    private ChatMessageAdapter mAdapterJimiChatRecyclerView = null;
    private List<BaseMsg> mList = new ArrayList<>();

    private boolean isShippingAddressReturn = false;

    /**
     * A Handler built with no Looper argument binds to the thread that creates it. This field is
     * set while the activity is constructed, so every branch below runs on that thread and may
     * touch the adapter and views directly. Most codes carry their payload under the bundle key
     * "result".
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null message is only logged; no entry is added.
            if (msg == null) {
                LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ msg is null");
            } else if (msg.what == 1) {
                // right text message
                if (msg != null && msg.getData() != null) {

                    String rightTxtResult = (String) msg.getData().getSerializable("result");
                    if (TextUtils.isEmpty(rightTxtResult)) {
                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:rightTxtResult is null");
                    } else {

                        // The first constructor argument differs for each kind of entry.
                        // removeMessagesByType(24) depends on the value used for the audio
                        // bubbles, so keep those values in step with it.
                        RightTxtMsg rightTxtMsg = new RightTxtMsg(17, rightTxtResult);
                        mAdapterJimiChatRecyclerView.addMessage(rightTxtMsg);
                        // Every branch that changes the adapter calls pullDownListView() straight
                        // after. Keep that pairing when adding new codes.
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:msg is null");
                }
            } else if (msg.what == 2) {
                // left text message
                if (msg != null && msg.getData() != null) {

                    EntityAskTextAnswerImpl leftTextResult = (EntityAskTextAnswerImpl) msg.getData().getSerializable("result");
                    if (leftTextResult == null || TextUtils.isEmpty(leftTextResult.answer)) {

                        // fall back to the default error text
                        leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        // The fallback entity has non-empty answer text, so the re-posted what=2
                        // message takes the display branch on its next pass. This holds only while
                        // R.string.ask_data_error is non-empty; an empty string would make this
                        // branch post itself again on every pass.
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        // The error bubble is queued rather than added here, so it appears after
                        // any messages already waiting in the queue.
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_TEXT_MSG:leftTextResult is null,显示ask请求默认异常文案");
                    } else {

                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_TEXT_MSG:msg is null");
                }
            } else if (msg.what == 3) {
                // welcome text
                if (msg != null && msg.getData() != null) {
                    String fromSp = (String) msg.getData().getSerializable("result");
                    // An empty stored welcome text falls back to the default welcome string. The
                    // two branches also pass different second arguments (0 and 12) to the entity.
                    if(TextUtils.isEmpty(fromSp)) {
                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.welcome_default_content), 0, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);

                        // The welcome bubble is added before requestAsk is issued, so it sits
                        // above whatever answer that request produces. Nothing is asked when
                        // unifiedEntry or its pid is missing.
                        if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null && !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
                            requestAsk(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid, JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid, JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.venderId, null);
                        }
                    }else{

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(fromSp, 12, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);

                        if (JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry != null && !TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid)) {
                            // This call passes a different argument list from the one in the
                            // empty-welcome branch above. Check both when changing the requestAsk
                            // signature.
                            requestAsk(JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.pid, JimiGlobalSetting.getInst().ipcTransferObject.unifiedEntry.venderId, null, null);
                        }
                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_WELCOME_TEXT_MSG:msg is null");
                }
            } else if (msg.what == 4) {
                // image answer
                if (msg != null && msg.getData() != null) {

                    EntityAskImageAnswerImpl leftImgResult = (EntityAskImageAnswerImpl) msg.getData().getSerializable("result");
                    // An image answer needs a title and at least one answer element. Anything less
                    // is turned into the generic error text through code 2.
                    if (leftImgResult == null || TextUtils.isEmpty(leftImgResult.answer_title) || leftImgResult.answer == null || leftImgResult.answer.length <= 0) {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_IMAGE_MSG:leftImgResult is null,显示ask请求默认异常文案");
                    } else {

                        ImgMsg imgMsg = new ImgMsg(2, leftImgResult);

                        mAdapterJimiChatRecyclerView.addMessage(imgMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_IMAGE_MSG:msg is null");
                }
            } else if (msg.what == 5) {
                // fold answer
                if (msg != null && msg.getData() != null) {

                    EntityAskFoldAnswerImpl leftFoldResult = (EntityAskFoldAnswerImpl) msg.getData().getSerializable("result");
                    if (leftFoldResult == null || TextUtils.isEmpty(leftFoldResult.answer_title) || leftFoldResult.answer == null || leftFoldResult.answer.length <= 0) {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_FOLD_MSG:leftFoldResult is null,显示ask请求默认异常文案");
                    } else {

                        FoldAnswerMsg foldAnswerMsg = new FoldAnswerMsg(3, leftFoldResult);

                        mAdapterJimiChatRecyclerView.addMessage(foldAnswerMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_FOLD_MSG:msg is null");
                }
            } else if (msg.what == 6) {
                // user feedback answer
                if (msg != null && msg.getData() != null) {

                    EntityAskUserFBAnswerImpl leftFBResult = (EntityAskUserFBAnswerImpl) msg.getData().getSerializable("result");
                    if (leftFBResult == null || TextUtils.isEmpty(leftFBResult.answer_title) || leftFBResult.answer == null || leftFBResult.answer.length <= 0) {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_FEEDBACK_MSG:leftFBResult is null,显示ask请求默认异常文案");
                    } else {

                        FeedBackMsg feedBackMsg = new FeedBackMsg(4, leftFBResult);
                        mAdapterJimiChatRecyclerView.addMessage(feedBackMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_FEEDBACK_MSG:msg is null");
                }
            } else if (msg.what == 7) {
                // product answer
                if (msg != null && msg.getData() != null) {

                    EntityAskProductAnswerImpl leftProductResult = (EntityAskProductAnswerImpl) msg.getData().getSerializable("result");
                    // Unlike the image, fold and feedback answers, a product answer is not
                    // required to have a title, only a non-empty answer array.
                    if (leftProductResult == null || leftProductResult.answer == null || leftProductResult.answer.length <= 0) {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(getString(R.string.ask_data_error), 0, "", 0);
                        Message toMessage = handler.obtainMessage();
                        toMessage.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result", leftTextResult);
                        toMessage.setData(bundle);
                        handler.sendMessage(toMessage);

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LEFT_PRODUCT_MSG:leftProductResult is null,显示ask请求默认异常文案");
                    } else {

                        ProductMsg productMsg = new ProductMsg(5, leftProductResult);
                        mAdapterJimiChatRecyclerView.addMessage(productMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LEFT_PRODUCT_MSG:msg is null");
                }
            } else if (msg.what == 22) {
                // delivery info
                if (msg != null && msg.getData() != null) {
                    Bundle bundle = msg.getData();
                    EntityDelivery deliveryResult = (EntityDelivery) bundle.getSerializable("result");
                    // Delivery, poem, weather, fortune and joke results that fail validation are
                    // only logged. No error bubble is posted, unlike codes 2 to 7.
                    if (deliveryResult == null || deliveryResult.data == null || deliveryResult.data.answers == null || deliveryResult.data.answers.answer == null || deliveryResult.data.answers.answer.length <= 0) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------DELIVERY:deliveryResult.data is null");
                    } else {
                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------DELIVERY:result:" + deliveryResult.toString());
                        // The delivery bubble needs both a usable answer array and a non-empty
                        // "addressStr" from the same bundle. If either is missing, nothing is
                        // shown.
                        String addressStr = bundle.getString("addressStr");
                        if (TextUtils.isEmpty(addressStr)) {
                            LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------DELIVERY:addressStr is null");
                        } else {

                            DeliverMsg deliverMsg = new DeliverMsg(21, deliveryResult, addressStr);
                            mAdapterJimiChatRecyclerView.addMessage(deliverMsg);
                            pullDownListView();

                        }
                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ DELIVERY:msg is null");
                }
            } else if (msg.what == 17) {
                // poem
                if (msg != null && msg.getData() != null) {
                    EntityPoem poemResult = (EntityPoem) msg.getData().getSerializable("result");
                    if (poemResult == null || poemResult.data == null || poemResult.data.answers == null || TextUtils.isEmpty(poemResult.data.answers.answer)) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------POEM:poemResult.data is null");
                    } else {

                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(poemResult.data.answers.answer, 0, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ POEM:msg is null");
                }
            } else if (msg.what == 18) {
                // weather
                if (msg != null && msg.getData() != null) {
                    EntityWeather weatherResult = (EntityWeather) msg.getData().getSerializable("result");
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
            } else if (msg.what == 19) {
                // fortune
                if (msg != null && msg.getData() != null) {
                    EntityFortune luckResult = (EntityFortune) msg.getData().getSerializable("result");
                    if (luckResult == null || luckResult.data == null || luckResult.data.answers == null || TextUtils.isEmpty(luckResult.data.answers.answer)) {

                        LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------LUCK:luckResult.data is null");
                    } else {
                        // This is the only text answer built with -1 as the second argument; the
                        // other text answers pass 0 here.
                        EntityAskTextAnswerImpl leftTextResult = new EntityAskTextAnswerImpl(luckResult.data.answers.answer, -1, "", 0);
                        LeftTxtMsg leftTxtMsg = new LeftTxtMsg(1, leftTextResult);
                        mAdapterJimiChatRecyclerView.addMessage(leftTxtMsg);
                        pullDownListView();

                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ LUCK:msg is null");
                }
            } else if (msg.what == 20) {
                // joke
                if (msg != null && msg.getData() != null) {
                    EntityJoke jokeResult = (EntityJoke) msg.getData().getSerializable("result");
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
            } else if (msg.what == 21) {
                // invite to evaluate
                if (msg != null) {
                    InviteMsg inviteMsg = new InviteMsg(20);
                    mAdapterJimiChatRecyclerView.addMessage(inviteMsg);
                    pullDownListView();
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ INVITE:msg is null");
                }
            } else if (msg.what == 24) {
                // evaluation result
                if (msg != null) {
                    Bundle bundle = msg.getData();
                    String resultInfo = bundle.getString("result");
                    // A missing "index" reads as -1.
                    int insertIndex = bundle.getInt("index", -1);

                    if (TextUtils.isEmpty(resultInfo)) {
                        resultInfo = getString(R.string.title_invite_result_ok);
                    }
                    RightTxtMsg rightTxtMsg = new RightTxtMsg(22, resultInfo);

                    // Only a positive index is inserted at that position. Index 0 or a missing
                    // index appends to the end instead.
                    if (insertIndex > 0) {
                        mAdapterJimiChatRecyclerView.insertMessage(insertIndex, rightTxtMsg);
                    } else {
                        mAdapterJimiChatRecyclerView.addMessage(rightTxtMsg);
                    }

                    pullDownListView();
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ INVITE:msg is null");
                }
            } else if (msg.what == 25) {
                // invite tip
                if (msg != null) {
                    InviteTipMsg inviteMsg = new InviteTipMsg(23);
                    mAdapterJimiChatRecyclerView.addMessage(inviteMsg);
                    pullDownListView();
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ INVITE:msg is null");
                }
            } else if (msg.what == 26) {
                // remove the invite view and show the result in its place
                if (msg != null) {

                    // removeInviteMessage() returns the position the invite entry held. Only a
                    // positive position continues, so nothing is shown when no invite was found.
                    int removeIndex = mAdapterJimiChatRecyclerView.removeInviteMessage();

                    if (removeIndex > 0) {

                        Bundle bundle = msg.getData();
                        if (bundle != null) {

                            // A missing "data" key reads as 1 and shows the OK text. Only an
                            // explicit 0 shows the cancel text.
                            int result = bundle.getInt("data", 1);

                            String resultStr;
                            if (result == 0) {
                                resultStr = getString(R.string.title_invite_result_cancel);
                            } else {
                                resultStr = getString(R.string.title_invite_result_ok);
                            }

                            // The result is handed to code 24 along with the removed invite's
                            // position. The result bubble therefore takes the invite's old slot
                            // instead of going to the end.
                            Message toMessage = handler.obtainMessage();
                            toMessage.what = 24;
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("result", resultStr);
                            bundle1.putInt("index", removeIndex);
                            toMessage.setData(bundle1);
                            // Inside the Handler this is the Handler's own sendMessage, the same
                            // as handler.sendMessage.
                            sendMessage(toMessage);

                        }
                    }
                }
            } else if (msg.what == 23) {
                // show or hide the menu item
                if (msg != null) {
                    Bundle data = msg.getData();
                    // getBoolean defaults to false, so a missing bundle or a missing "isShowDD"
                    // key hides the menu item.
                    if (data != null && data.getBoolean("isShowDD")) {
                        dynamicShowMenuItem(true);
                    } else {
                        dynamicShowMenuItem(false);
                    }
                }
            } else if (msg.what == 256) {
                // Code 256 only calls pullDownListView() and adds no entry.
                pullDownListView();
            } else if (msg.what == 257) {
                // Code 257 only starts the delivery request. Its result arrives later as code 22.
                doRequestDelivery();

            } else if (msg.what == 258) {
                // prefix suggestions
                if (msg != null) {
                    // The payload is an EntityPrefix.Answer, not the whole EntityPrefix. The pop
                    // view is shown only when there is at least one suggestion.
                    EntityPrefix.Answer answerObj = (EntityPrefix.Answer) msg.getData().getSerializable("result");
                    if (answerObj != null && answerObj.sugguestions != null && answerObj.sugguestions.length > 0) {
                        showPrefixPopView(answerObj);
                    } else {
                        LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_PREFIX_VIEW:answer is null");
                    }
                } else {
                    LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_PREFIX_VIEW:msg is null");
                }
            } else if (msg.what == 259) {
                // The prefix view is always closed. The close time is recorded only when a pin is
                // available, and the record is keyed by that pin.
                closePrefixTipView();

                if (JimiGlobalSetting.getInst().ipcTransferObject == null || TextUtils.isEmpty(JimiGlobalSetting.getInst().ipcTransferObject.pin)) {

                    LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ CLOSE_PREFIX_POP_VIEW:JimiGlobalSetting.getInst().mPin is null");
                } else {
                    PreferenceStore.getInstance().recordPrefixCloseTime(JimiGlobalSetting.getInst().ipcTransferObject.pin);
                }
            } else if (msg.what == 260) {
                if (msg.getData() != null) {
                    // This payload is a plain String under "result", read with getString rather
                    // than getSerializable.
                    String answerStr = (String) msg.getData().getString("result");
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
            } else if (msg.what == 261) {
                // satisfaction evaluation dialog
                if (msg != null && msg.getData() != null) {

                    // getInt defaults to 0, so a missing "data" key takes the already-invited
                    // branch. Only 1 opens the evaluation dialog.
                    int data = msg.getData().getInt("data");

                    try {
                        // No dialog is shown while the activity is finishing.
                        if (ActivityJimiChat.this != null && !ActivityJimiChat.this.isFinishing()) {

                            if (1 == data) {
                                FragmentInviteEvaluate fragmentInviteEvaluate;
                                if (!TextUtils.isEmpty(JimiGlobalSetting.getInst().mSatisfyStyle)) {
                                    LogUtils.i("ActivityJimiChat", "<------ onFragmentJimiChatInteraction():JimiGlobalSetting.getInst().mSatisfyStyle:" + JimiGlobalSetting.getInst().mSatisfyStyle);
                                    fragmentInviteEvaluate = FragmentInviteEvaluate.newInstance(JimiGlobalSetting.getInst().mSatisfyStyle);
                                } else {
                                    LogUtils.i("ActivityJimiChat", "<------ onFragmentJimiChatInteraction():JimiGlobalSetting.getInst().mSatisfyStyle is null");
                                    fragmentInviteEvaluate = FragmentInviteEvaluate.newInstance();
                                }

                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();

                                // The class name is used as the fragment tag, which lets the
                                // dialog be found again with findFragmentByTag.
                                fragmentInviteEvaluate.show(transaction, FragmentInviteEvaluate.class.getName());
                            } else {
                                showMessage(getString(R.string.title_invite_evaluate_invited));
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception while building or showing the dialog is logged instead of
                        // propagating out of handleMessage. This includes a fragment commit made
                        // after the activity state was saved.
                        LogUtils.e("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_SATISFIED_VIEW", ex);
                    }
                } else {
                    LogUtils.i("ActivityJimiChat", "------ handle.handleMessage() ------ SHOW_SATISFIED_VIEW:msg is null");
                }
            } else if (msg.what == 262) {
               // speech recognition in progress
               if (msg != null) {
                   // Code 262 adds a type-24 bubble with empty text while recognition is running.
                   RightAudioPopMsg rightAudioPopMsg = new RightAudioPopMsg(24, "");
                   mAdapterJimiChatRecyclerView.addMessage(rightAudioPopMsg);
                   pullDownListView();
               }
            } else if (msg.what == 263) {
               // speech recognition succeeded
               if (msg != null && msg.getData() != null) {
                   String textContent = msg.getData().getString("content");
                   if(!TextUtils.isEmpty(textContent)){

                       // A recognized text adds another type-24 bubble. Empty content adds
                       // nothing.
                       RightAudioPopMsg rightAudioPopMsg = new RightAudioPopMsg(24, textContent);
                       mAdapterJimiChatRecyclerView.addMessage(rightAudioPopMsg);
                       pullDownListView();
                   }
               }
           } else if (msg.what == 264) {
               // speech recognition cancelled
               mAdapterJimiChatRecyclerView.removeMessagesByType(24);
               // Code 264 removes every type-24 entry, both empty and filled ones, and then
               // scrolls.
               pullDownListView();
           }
        }
    };

}
