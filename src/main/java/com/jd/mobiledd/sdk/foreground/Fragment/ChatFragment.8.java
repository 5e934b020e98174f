package com.jd.mobiledd.sdk.foreground.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jd.mobiledd.sdk.AppPreference;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageLoader;
import com.jd.mobiledd.sdk.asyncloadbitmap.ImageMgr;
import com.jd.mobiledd.sdk.foreground.ForegroundAppSetting;
import com.jd.mobiledd.sdk.foreground.ForegroundPacketBroadcastListener;
import com.jd.mobiledd.sdk.foreground.adapter.ChatMsgViewAdapter;
import com.jd.mobiledd.sdk.foreground.adapter.SlideMenuChatListAdapter;
import com.jd.mobiledd.sdk.foreground.view.GestureDetectView;
import com.jd.mobiledd.sdk.http.HttpTaskRunner;
import com.jd.mobiledd.sdk.http.protocol.TBoChatList;
import com.jd.mobiledd.sdk.http.protocol.TBoEvaluate;
import com.jd.mobiledd.sdk.http.protocol.TBoGetProductInfo;
import com.jd.mobiledd.sdk.http.protocol.TBoLinkPop;
import com.jd.mobiledd.sdk.http.protocol.TBoRequestService;
import com.jd.mobiledd.sdk.http.protocol.TBoWaiterInfo;
import com.jd.mobiledd.sdk.message.MessageFactory;
import com.jd.mobiledd.sdk.message.iep.receive.IepChatList;
import com.jd.mobiledd.sdk.message.receive.TcpDownAnswer;
import com.jd.mobiledd.sdk.utils.DialogFactory;
import com.weltetia.dd.R;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ChatFragment extends BaseFragment implements View.OnClickListener, ForegroundPacketBroadcastListener,
		AdapterView.OnItemClickListener, GestureDetectView.OnGestureListener, SensorEventListener {

    private TextView mCenterTitlebarTextView;
    private PullToRefreshListView mChatListView;
    private ChatMsgViewAdapter mChatAdapter;
    // Conversation bodies by id. The chat-list branch rebuilds it to match list, and waiter info
    // adds or updates entries.
    private HashMap<String, Object> map;
    public String mPin;
    protected Handler mHandler;
    TBoRequestService mTBoRequestService;
    TBoEvaluate mTBoEvaluate;
    TBoLinkPop mTBoLinkPop;
    TBoGetProductInfo mTBoGetProductInfo;
    TBoWaiterInfo mTBoWaiterInfo;
    private ForegroundAppSetting setting;
    // Retry budget shared by request-service, link-pop and chat-list failures. A retry in any of
    // them draws from the same count. The post-decrement check still decrements on the failing
    // test, so from 0 it ends at -1.
    private int times;
    // Counts system lines added locally to the chat, such as evaluation results.
    private int systemMsgNum;
    private TBoChatList mTBoChatList;
    private SlideMenuChatListAdapter chatListAdapter;
    private ImageLoader mBitmapLoader;
    // Conversation list shown in the slide menu, with the fixed "jdserver.com" entry first.
    private ArrayList<Object> list;
    private Dialog dia;

    // Routes the results of all six TBo requests through one listener. Each branch reads the
    // matching field, not msg.obj, so the fields must already hold the instances this listener is
    // attached to. All six must be non-null before this runs, or the registration at the end
    // throws.
    void initTask() {
        HttpTaskRunner.IEventListener listener = new HttpTaskRunner.IEventListener() {
            {
                Class<Hack> c = Hack.class;
            }

            @Override
            public void onFinished(Message msg) {

                // what 1 carries a finished request in msg.obj and what 2 is handled below as a
                // timeout. Any other value is ignored.
                if (1 == msg.what) {
                    if (msg.obj != null) {
                        String error_string = null;
                        if (msg.obj instanceof TBoRequestService) {
                            removeWaiter();
                            if (mTBoRequestService.responseSuccess()) {//分配京东客服成功
                                mMainFragment.dialog.dismiss();

                                processRequestServiceResult(mTBoRequestService);
                            } else {

                                error_string = mTBoRequestService.mErrorInfo;
                                // retry the request later while attempts remain
                                if (mTBoRequestService.mIepRequestService != null
                                        && mTBoRequestService.mIepRequestService.code == 3 && times-- > 0) {
                                    // Removing first keeps at most one retry message 12 queued.
                                    // times is decremented only when code is 3, because && stops
                                    // before it. With times at 2, two retries are sent and the
                                    // third failure falls through to the dialog below.
                                    mHandler.removeMessages(12);
                                    mHandler.sendEmptyMessageDelayed(12, 2000);
                                } else if (!TextUtils.isEmpty(error_string)) {
                                    // Both failure paths drop the stored link time for this user
                                    // before the dialog. The key is the user pin plus
                                    // "m_link_jd_time".
                                    AppPreference.remove(getActivity(), ForegroundAppSetting.getInst().mgPin
                                            + "m_link_jd_time");
                                    mMainFragment.dialog.dismiss();

                                    // The dialog is left only through its button, which also
                                    // finishes the activity.
                                    dia = DialogFactory.showDialogLinkPopFailure(getActivity(), "分配客服失败，请稍后重试", "确定",
                                            new View.OnClickListener() {
                                                {
                                                    Class<Hack> c = Hack.class;
                                                }

                                                @Override
                                                public void onClick(View arg0) {
                                                    dia.dismiss();
                                                    getActivity().finish();
                                                }

                                            }, new DialogInterface.OnKeyListener() {
                                                {
                                                    Class<Hack> c = Hack.class;
                                                }

                                                // consumes back key presses so the dialog stays until confirmed
                                                @Override
                                                public boolean onKey(DialogInterface arg0, int keyCode,
                                                        KeyEvent event) {
                                                    return (KeyEvent.KEYCODE_BACK == event.getKeyCode())
                                                            && (KeyEvent.ACTION_DOWN == event.getAction());
                                                }
                                            });
                                } else {
                                    AppPreference.remove(getActivity(), ForegroundAppSetting.getInst().mgPin
                                            + "m_link_jd_time");
                                    mMainFragment.dialog.dismiss();
                                    dia = DialogFactory.showDialogLinkPopFailure(getActivity(), "分配客服失败，请稍后重试", "确定",
                                            new View.OnClickListener() {
                                                {
                                                    Class<Hack> c = Hack.class;
                                                }

                                                @Override
                                                public void onClick(View arg0) {
                                                    dia.dismiss();
                                                    getActivity().finish();
                                                }

                                            }, new DialogInterface.OnKeyListener() {
                                                {
                                                    Class<Hack> c = Hack.class;
                                                }

                                                // consumes back key presses so the dialog stays until confirmed
                                                @Override
                                                public boolean onKey(DialogInterface arg0, int keyCode,
                                                        KeyEvent event) {
                                                    return (KeyEvent.KEYCODE_BACK == event.getKeyCode())
                                                            && (KeyEvent.ACTION_DOWN == event.getAction());
                                                }
                                            });

                                }
                            }
                        } else if (msg.obj instanceof TBoWaiterInfo) {
                            if (mTBoWaiterInfo.responseSuccess()) {
                                if (mTBoWaiterInfo.mIepWaiterInfo.body != null) {
                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.avatar != null) {
                                        // The avatar is looked up in the cache under avatarLocal
                                        // but downloaded from avatar, so a cache hit skips the
                                        // download.
                                        Bitmap bit = ImageMgr.getInstance().getBitmapFromCache(
                                                mTBoWaiterInfo.mIepWaiterInfo.body.avatarLocal);
                                        if (bit == null) {
                                            mBitmapLoader.start(mTBoWaiterInfo.mIepWaiterInfo.body.avatar);
                                        }

                                    }
                                }
                                // The title names the waiter by nickname, else by id, else falls
                                // back to a fixed title. Type 1 prefixes the shortened vendor
                                // name. Type 2 leaves the title as it is.
                                if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 1) {
                                        if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.venderName)) {
                                            String[] strs = getActivity().getResources().getStringArray(
                                                    R.array.pop_name_filter);
                                            // Cuts the vendor name in front of each filter entry
                                            // it contains. Each entry tests the name as already
                                            // shortened by earlier entries. With an entry "X",
                                            // "abcXdef" becomes "abc". An empty entry cuts the
                                            // name to "".
                                            for (String str : strs) {
                                                if (mTBoWaiterInfo.mIepWaiterInfo.body.venderName.contains(str)) {

                                                    mTBoWaiterInfo.mIepWaiterInfo.body.venderName = mTBoWaiterInfo.mIepWaiterInfo.body.venderName
                                                            .substring(
                                                                    0,
                                                                    mTBoWaiterInfo.mIepWaiterInfo.body.venderName
                                                                            .indexOf(str));

                                                }
                                            }

                                            // Only rewrites a title that still shows this waiter's
                                            // id or nickname. A title naming neither is kept.
                                            if (mCenterTitlebarTextView.getText().toString()
                                                    .contains(mTBoWaiterInfo.mIepWaiterInfo.body.id)
                                                    || mCenterTitlebarTextView.getText().toString()
                                                            .contains(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                                mCenterTitlebarTextView
                                                        .setText(mTBoWaiterInfo.mIepWaiterInfo.body.venderName + "|"
                                                                + mTBoWaiterInfo.mIepWaiterInfo.body.nickname);
                                            }
                                        } else {
                                            if (mCenterTitlebarTextView.getText().toString()
                                                    .contains(mTBoWaiterInfo.mIepWaiterInfo.body.id)
                                                    || mCenterTitlebarTextView.getText().toString()
                                                            .contains(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                                mCenterTitlebarTextView.setText(mTBoWaiterInfo.mIepWaiterInfo.body.nickname);
                                            }
                                        }

                                    } else if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 2) {

                                    }
                                } else if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.id)) {
                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 1) {
                                        if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.venderName)) {
                                            String[] strs = getActivity().getResources().getStringArray(
                                                    R.array.pop_name_filter);
                                            for (String str : strs) {
                                                if (mTBoWaiterInfo.mIepWaiterInfo.body.venderName.contains(str)) {

                                                    mTBoWaiterInfo.mIepWaiterInfo.body.venderName = mTBoWaiterInfo.mIepWaiterInfo.body.venderName
                                                            .substring(
                                                                    0,
                                                                    mTBoWaiterInfo.mIepWaiterInfo.body.venderName
                                                                            .indexOf(str));

                                                }
                                            }

                                            if (mCenterTitlebarTextView.getText().toString()
                                                    .contains(mTBoWaiterInfo.mIepWaiterInfo.body.id)
                                                    || mCenterTitlebarTextView.getText().toString()
                                                            .contains(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                                mCenterTitlebarTextView
                                                        .setText(mTBoWaiterInfo.mIepWaiterInfo.body.venderName + "|"
                                                                + mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                            }
                                        } else {
                                            if (mCenterTitlebarTextView.getText().toString()
                                                    .contains(mTBoWaiterInfo.mIepWaiterInfo.body.id)
                                                    || mCenterTitlebarTextView.getText().toString()
                                                            .contains(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                                mCenterTitlebarTextView.setText(mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                            }
                                        }

                                    } else if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 2) {

                                    }
                                } else {
                                    mCenterTitlebarTextView.setText("京东咚咚");
                                }

                                // map holds conversation bodies keyed by id. An existing entry is
                                // updated in place, while a missing one is created and added.
                                // Either way it is written to the database before the slide menu
                                // is rebuilt.
                                Object from = map.get(mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                String productBrand = null;
                                // For type 2, the product's brand wins over the waiter's own
                                // brandName once product info has arrived.
                                if (mTBoGetProductInfo.mIepGetProduct != null) {
                                    productBrand = mTBoGetProductInfo.mIepGetProduct.body.brandName;
                                }
                                IepChatList.Body body1 = null;
                                if (from != null) {
                                    body1 = (IepChatList.Body) from;
                                    body1.nickname = mTBoWaiterInfo.mIepWaiterInfo.body.nickname;

                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 1) {

                                        body1.venderName = mTBoWaiterInfo.mIepWaiterInfo.body.venderName;

                                    } else if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 2) {
                                        body1.brandName = productBrand == null ? mTBoWaiterInfo.mIepWaiterInfo.body.brandName
                                                : productBrand;
                                    }
                                    body1.avatar = mTBoWaiterInfo.mIepWaiterInfo.body.avatar;
                                    body1.type = mTBoWaiterInfo.mIepWaiterInfo.body.type;
                                    setting.db().updateConversationWaiterInfoInChatFragment(mPin, body1);
                                    initSlideMenuData();
                                } else {
                                    body1 = new IepChatList.Body();
                                    body1.id = mTBoWaiterInfo.mIepWaiterInfo.body.id;
                                    body1.nickname = mTBoWaiterInfo.mIepWaiterInfo.body.nickname;
                                    if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 1) {

                                        body1.venderName = mTBoWaiterInfo.mIepWaiterInfo.body.venderName;

                                    } else if (mTBoWaiterInfo.mIepWaiterInfo.body.type == 2) {
                                        body1.brandName = productBrand == null ? mTBoWaiterInfo.mIepWaiterInfo.body.brandName
                                                : productBrand;
                                    }
                                    body1.avatar = mTBoWaiterInfo.mIepWaiterInfo.body.avatar;
                                    body1.type = mTBoWaiterInfo.mIepWaiterInfo.body.type;
                                    map.put(mTBoWaiterInfo.mIepWaiterInfo.body.id, body1);
                                    setting.db().updateConversationWaiterInfoInChatFragment(mPin, body1);
                                    initSlideMenuData();
                                }

                            }

                        } else if (msg.obj instanceof TBoLinkPop) {
                            // On success the link result is applied first, then data, product and
                            // waiter info are requested in that order.
                            if (mTBoLinkPop.responseSuccess()) {
                                processLinkPopResult(mTBoLinkPop);
                                initData();
                                requestProduct(mMainFragment.pid);
                                requestWaiterInfor();
                            } else if (mTBoLinkPop.mIepLinkPop != null && mTBoLinkPop.mIepLinkPop.code == 3
                                    && times-- > 0) {
                                // Same rule as the request-service retry: one queued message 12 at
                                // most, and it draws on the shared times budget.
                                mHandler.removeMessages(12);
                                mHandler.sendEmptyMessageDelayed(12, 2000);
                            } else {
                                mMainFragment.dialog.dismiss();
                                // Removing before sending keeps a single message 5 queued.
                                mHandler.removeMessages(5);
                                mHandler.sendEmptyMessage(5);
                                if (!TextUtils.isEmpty(error_string)) {
                                    showMsg(error_string);
                                } else {
                                    showMsg("分配客服失败，请稍后重试");
                                }
                            }
                        } else if (msg.obj instanceof TBoGetProductInfo) {
                            if (mTBoGetProductInfo.responseSuccess()) {
                                IepChatList.Body b = new IepChatList.Body();
                                // Saves the product's brand and shop names on the conversation of
                                // setting.mPopWaiterPin, with status 1.
                                b.id = setting.mPopWaiterPin;
                                b.status = 1;
                                b.brandName = mTBoGetProductInfo.mIepGetProduct.body.brandName;
                                b.venderName = mTBoGetProductInfo.mIepGetProduct.body.shopName;
                                setting.db().updateConversationBrandName(mPin, b);

                                // In the title, brand is preferred over shop name. The waiter's
                                // nickname or id is used once waiter info has loaded; otherwise
                                // the nickname or pin kept in setting is used.
                                if (mTBoWaiterInfo.mIepWaiterInfo != null) {

                                    // The name filter runs after b was handed to
                                    // updateConversationBrandName, so here it shapes the title
                                    // text.
                                    if (!TextUtils.isEmpty(b.brandName)) {
                                        String[] strs = getActivity().getResources().getStringArray(
                                                R.array.pop_name_filter);
                                        for (String str : strs) {
                                            if (b.brandName.contains(str)) {
                                                b.brandName = b.brandName.substring(0, b.brandName.indexOf(str));

                                            }
                                        }
                                        if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                            mCenterTitlebarTextView.setText(b.brandName + "|"
                                                    + mTBoWaiterInfo.mIepWaiterInfo.body.nickname);
                                        } else if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.id)) {
                                            mCenterTitlebarTextView.setText(b.brandName + "|"
                                                    + mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                        } else {
                                            mCenterTitlebarTextView.setText("京东咚咚");
                                        }
                                    } else if (!TextUtils.isEmpty(b.venderName)) {
                                        String[] strs = getActivity().getResources().getStringArray(
                                                R.array.pop_name_filter);
                                        for (String str : strs) {
                                            if (b.venderName.contains(str)) {
                                                b.venderName = b.venderName.substring(0, b.venderName.indexOf(str));

                                            }
                                        }
                                        if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.nickname)) {
                                            mCenterTitlebarTextView.setText(b.venderName + "|"
                                                    + mTBoWaiterInfo.mIepWaiterInfo.body.nickname);
                                        } else if (!TextUtils.isEmpty(mTBoWaiterInfo.mIepWaiterInfo.body.id)) {
                                            mCenterTitlebarTextView.setText(b.venderName + "|"
                                                    + mTBoWaiterInfo.mIepWaiterInfo.body.id);
                                        } else {
                                            mCenterTitlebarTextView.setText("京东咚咚");
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(b.brandName)) {
                                        String[] strs = getActivity().getResources().getStringArray(
                                                R.array.pop_name_filter);
                                        for (String str : strs) {
                                            if (b.brandName.contains(str)) {
                                                b.brandName = b.brandName.substring(0, b.brandName.indexOf(str));

                                            }
                                        }
                                        if (!TextUtils.isEmpty(setting.mPopWaiterNickname)) {
                                            mCenterTitlebarTextView
                                                    .setText(b.brandName + "|" + setting.mPopWaiterNickname);
                                        } else if (!TextUtils.isEmpty(setting.mPopWaiterPin)) {
                                            mCenterTitlebarTextView.setText(b.brandName + "|" + setting.mPopWaiterPin);
                                        } else {
                                            mCenterTitlebarTextView.setText("京东咚咚");
                                        }
                                    } else if (!TextUtils.isEmpty(b.venderName)) {
                                        String[] strs = getActivity().getResources().getStringArray(
                                                R.array.pop_name_filter);
                                        for (String str : strs) {
                                            if (b.venderName.contains(str)) {
                                                b.venderName = b.venderName.substring(0, b.venderName.indexOf(str));

                                            }
                                        }
                                        if (!TextUtils.isEmpty(setting.mPopWaiterNickname)) {
                                            mCenterTitlebarTextView.setText(b.venderName + "|"
                                                    + setting.mPopWaiterNickname);
                                        } else if (!TextUtils.isEmpty(setting.mPopWaiterPin)) {
                                            mCenterTitlebarTextView
                                                    .setText(b.venderName + "|" + setting.mPopWaiterPin);
                                        } else {
                                            mCenterTitlebarTextView.setText("京东咚咚");
                                        }
                                    }

                                }

                            } else {
                                mMainFragment.dialog.dismiss();
                                error_string = mTBoGetProductInfo.mErrorInfo;
                                if (!TextUtils.isEmpty(error_string)) {
                                    showMsg(error_string);
                                }

                            }
                        }

                        else if (msg.obj instanceof TBoEvaluate) {
                            // Both outcomes add a local system line with chatMsgType 4 and
                            // msg_state 1, carrying either the success text or the
                            // already-submitted text. The list scrolls to that line and it is
                            // counted in systemMsgNum.
                            mMainFragment.dialog.dismiss();
                            TcpDownAnswer entity;
                            if (mTBoEvaluate.responseSuccess()) {
                                entity = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1,
                                        getString(R.string.jd_dongdong_sdk_commit_success));
                                entity.verForDBorUi.chatMsgType = 4;
                                entity.verForDBorUi.msg_state = 1;

                                mChatAdapter.addEntity(entity);
                                ((ListView)mChatListView.getRefreshableView()).setSelection(mChatAdapter.getCount() - 1);
                                systemMsgNum++;

                            } else {
                                entity = (TcpDownAnswer) MessageFactory.createTcpDownAnswer(0, 1,
                                        getString(R.string.jd_dongdong_sdk_commited_finished));
                                entity.verForDBorUi.chatMsgType = 4;
                                entity.verForDBorUi.msg_state = 1;
                                mChatAdapter.addEntity(entity);

                                ((ListView)mChatListView.getRefreshableView()).setSelection(mChatAdapter.getCount() - 1);
                                systemMsgNum++;
                            }

                        } else if (msg.obj instanceof TBoChatList) {
                            if (mTBoChatList.responseSuccess()) {
                                if (mTBoChatList.mIepChatList != null && mTBoChatList.mIepChatList.body != null
                                        && mTBoChatList.mIepChatList.body.size() > 0) {

                                    // Copies the received bodies and saves them. Then it reloads
                                    // the full list from the database, so the menu shows stored
                                    // conversations, not only this response.
                                    list = new ArrayList<Object>(mTBoChatList.mIepChatList.body);
                                    setting.db().updateConversationList(setting.mgPin, list);
                                    list = setting.db().getConversationList(setting.mgPin);
                                    // The fixed "jdserver.com" entry is removed and put back at
                                    // index 0 so it heads the list. remove and contains go by
                                    // Body.equals.
                                    IepChatList.Body b = new IepChatList.Body();
                                    b.id = "jdserver.com";
                                    b.status = 1;
                                    list.remove(b);
                                    if (!list.contains(b)) {
                                        list.add(0, b);
                                    }
                                    chatListAdapter.setItems(list);
                                    chatListAdapter.getUnreadMsgAndLastMsg();
                                    chatListAdapter.startDownloadBitmap();
                                    // map is rebuilt from the list, so it mirrors the list. With
                                    // duplicate ids the later body wins.
                                    map.clear();
                                    for (Object ic : list) {
                                        map.put(((IepChatList.Body) ic).id, ic);
                                    }

                                } else if (list == null || list.size() == 0) {

                                    // An empty response only resets the list when none is loaded
                                    // yet, so an earlier list stays. The new list holds just the
                                    // fixed entry, and remove and contains find nothing to act on.
                                    list = new ArrayList<Object>();
                                    IepChatList.Body b = new IepChatList.Body();
                                    b.id = "jdserver.com";
                                    b.status = 1;
                                    list.remove(b);
                                    if (!list.contains(b)) {
                                        list.add(0, b);
                                    }
                                    chatListAdapter.setItems(list);
                                    chatListAdapter.getUnreadMsgAndLastMsg();
                                    chatListAdapter.startDownloadBitmap();
                                    map.clear();
                                    for (Object ic : list) {
                                        map.put(((IepChatList.Body) ic).id, ic);
                                    }
                                }
                            } else {
                                // Chat-list failures retry after 5 seconds as message 257 while
                                // the shared budget lasts. After that, the server's error text is
                                // shown, or a default one.
                                if (times-- > 0) {
                                    mHandler.sendEmptyMessageDelayed(257, 5000);
                                } else {
                                    error_string = mTBoChatList.mErrorInfo;
                                    if (!TextUtils.isEmpty(error_string)) {
                                        showMsg(error_string);
                                    } else {
                                        showMsg("会话列表，请稍候重试");
                                    }
                                }

                            }
                        }
                    }
                } else if (2 == msg.what) {
                    // A timeout dismisses the progress dialog and shows the network hint only when
                    // msg.obj is set.
                    if (msg.obj != null) {
                        mMainFragment.dialog.dismiss();
                        showMsg("请求超时，请检查网络");
                    }
                }
            }

        };
        // One listener serves all six requests, and its branches tell them apart by the type of
        // msg.obj.
        mTBoRequestService.setOnEventListener(listener);
        mTBoLinkPop.setOnEventListener(listener);
        mTBoEvaluate.setOnEventListener(listener);
        mTBoGetProductInfo.setOnEventListener(listener);
        mTBoChatList.setOnEventListener(listener);
        mTBoWaiterInfo.setOnEventListener(listener);
    }
}
