package jd.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.SharedPreferencesUtils;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.google.gson.Gson;
import com.jd.mobiledd.sdk.JdImSdkWrapper;
import com.jd.mobiledd.sdk.config.Constant;
import com.jd.mobiledd.sdk.db.dao.ChatMessageDao;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferMessageEntity;
import com.jd.mobiledd.sdk.ui.entity.IpcTransferObject;
import com.jd.mobiledd.sdk.utils.GsonFactory;
import com.weltetia.pdj.business.R;

import jd.LoadResultForDD;
import jd.LoginHelper;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.notice.NoticeIconManager;
import jd.ui.dialog.JDDJDialog;
import jd.ui.dialog.JDDJDialogFactory;

public enum DDUtils {
    INSTANCE;

    private String TAG = DDUtils.class.getSimpleName();

    private boolean mIsShield = false;


    private final String SP_DD_SWITH = "DD_SWITH";
    private final String SP_DD_TEL = "DD_TEL";
    private final String SP_DD_NOTE = "DD_NOTE";

    /**
     * Turning shielding on quits the IM SDK. Turning it off initialises the SDK again and asks
     * NoticeIconManager for the unread-message state.
     */
    public void setIsShield(Context ctx,boolean state) {
        this.mIsShield = state;
        if(mIsShield) {
            logout(ctx);
        }else {
            login(ctx);
            NoticeIconManager.INSTANCE.requestDDHasMsg(ctx);
        }
    }

    /**
     * Returns false regardless of the context or mIsShield. As a result, login, chat entry,
     * getLastMsg and getUnreadMsg depend only on the login check.
     */
    public boolean isShield(Context ctx) {
        return false;
    }

    public void login(Context ctx) {
        if(!isShield(ctx) && LoginHelper.getInstance().isLogin()) {
            //空指针保护
            try {
                JdImSdkWrapper.init(ctx.getApplicationContext());
            } catch (NullPointerException e) {
                JdImSdkWrapper.init(ctx.getApplicationContext());
            }
        }
    }

    public void logout(Context ctx) {
        if(LoginHelper.getInstance().isLogin()) {
            //空指针保护
            if(JdImSdkWrapper.getContext() != null) {
                try{
                    JdImSdkWrapper.quit(true);
                }catch (Exception e){
                    DLog.e(TAG,e.toString());
                }
            }
        }
    }

    public void gotoChatList(Context ctx) {
        String from = "com.jd.start.dd.entryask";
        int customerType = -1;
        String content = null;
        String entry = "app_sdk_jd_daojia";
        gotoChat(ctx,from,customerType,content,entry,null,null,null,null,null,null,null,null,null,null,null,null);
    }

    /**
     * Arguments are positional across 17 parameters, so every caller must keep this order exactly.
     */
    private void gotoChat(Context ctx,String from,int customerType,String content,String entry
            ,String groupId,String venderId,String orderId,String orderValue,String orderTime,String orderUrl
            ,String pid,String purl,String pname,String pprice,String repairId,String pStoreName){
        if(isShield(ctx)){
            String mNote = SharedPreferencesUtils.getStringValue(ctx, SP_DD_NOTE,"");
            String mTel = SharedPreferencesUtils.getStringValue(ctx, SP_DD_TEL,"");
            // With no stored note, a fixed string resource is toasted instead of showing the
            // dialog.
            if(TextUtils.isEmpty(mNote)){
                ShowTools.toast(ctx.getString(R.string.msg_dd_close_tip));
            }else{
                showMsgTip(ctx,mTel,mNote);
            }
        }else {
            //IPC通信，进入咚咚聊天页面
            if(LoginHelper.getInstance().isLogin()) {
                IpcTransferObject ipcTransferObject = new IpcTransferObject();
                ipcTransferObject.unifiedEntry = new IpcTransferObject.UnifiedEntry();

                ipcTransferObject.pin = LoginHelper.getInstance().getLoginUser().jdPin;
                ipcTransferObject.from = from;
                // A value of -1 means no customer type and leaves the field unset.
                // gotoChatFromSevice passes 0, which is set.
                if(customerType!=-1){
                    ipcTransferObject.customer_type = customerType;
                }
                if(!TextUtils.isEmpty(content)){
                    ipcTransferObject.unifiedEntry.content = content;
                }
                if(!TextUtils.isEmpty(entry)){
                    ipcTransferObject.unifiedEntry.entry = entry;
                }
                if(!TextUtils.isEmpty(groupId)){
                    ipcTransferObject.unifiedEntry.groupId = groupId;
                }
                if(!TextUtils.isEmpty(venderId)){
                    ipcTransferObject.unifiedEntry.venderId = venderId;
                }
                // Order value, time and URL are copied only together with a non-empty order id,
                // and product fields only with a non-empty pid. Otherwise that group's values are
                // dropped.
                if(!TextUtils.isEmpty(orderId)){
                    ipcTransferObject.unifiedEntry.orderId = orderId;
                    ipcTransferObject.unifiedEntry.orderValue = orderValue;
                    ipcTransferObject.unifiedEntry.orderTime = orderTime;
                    ipcTransferObject.unifiedEntry.orderUrl = orderUrl;
                }

                if(!TextUtils.isEmpty(pid)){
                    ipcTransferObject.unifiedEntry.pid = pid;
                    ipcTransferObject.unifiedEntry.purl = purl;
                    ipcTransferObject.unifiedEntry.pname = pname;
                    ipcTransferObject.unifiedEntry.pprice = pprice;
                    ipcTransferObject.unifiedEntry.pStoreName= pStoreName;
                }

                if(!TextUtils.isEmpty(repairId)){
                    ipcTransferObject.unifiedEntry.repairId = repairId;
                }

                gotoDd(ctx,ipcTransferObject);
            }
        }
    }


    public void gotoChatFromOrder(Context ctx,String strNo,String strPrice,String strTime,String strImg) {
        //IPC通信，进入咚咚聊天页面
        String from = "com.jd.start.dd.entryask";
        int customerType = -1;
        String content = null;
        String entry = "app_sdk_jd_daojia_order";
        String groupId = null;
        String venderId = null;
        String pid = null;
        String purl = null;
        String pname = null;
        String pprice = null;
        String pStoreName = null;
        String repairId = null;

        gotoChat(ctx,from,customerType,content,entry,groupId,venderId,strNo,strPrice,strTime,strImg,pid,purl,pname,pprice,repairId,pStoreName);
    }

    public void gotoChatFromSevice(Context ctx) {
        String from = "com.jd.start.dd.customer.service.mgr";
        String entry = "jddj_app_fwfk";
        gotoChat(ctx,from,0,null,entry,null,null,null,null,null,null,null,null,null,null,null,null);
    }

    public void gotoChatFromHome(Context ctx,String orderId,String skuId
            ,String skillId,String entry) {
        String from = "com.jd.start.dd.entryask";
        // The skill id is sent as the group id and the SKU id as the pid.
        gotoChat(ctx,from,-1,null,entry,skillId,null,orderId,null,null,null,skuId,null,null,null,null,null);
    }

    /**
     *
     * @param ctx
     * @param storeName 门店名称
     * @param skuId
     * @param pUrl 商品 图片url
     * @param pName 商品名称
     * @param pPrice 商品 价格
     * @param skillId 技能组id
     * @param entry
     */
    public void gotoChatForMedicine(Context ctx,String storeName,String skuId,String pUrl,String pName
            ,String pPrice
            ,String skillId,String entry) {
        String from = "com.jd.start.dd.entryask";
        // The store name travels with the product fields, so it is sent only when skuId is
        // non-empty.
        gotoChat(ctx,from,-1,null,entry,skillId,null,null,null,null,null,skuId,pUrl,pName,pPrice,null,storeName);
    }

    public void gotoDd(Context ctx,
                       IpcTransferObject ipcTransferObject) {
        if (ctx == null) {
            return;
        }

        try {
            Intent intent = new Intent(Constant.IM_INTENT_ACTION);
            // The whole object is sent as one JSON string in the "action" extra. A missing handler
            // or a serialisation error is printed and swallowed.
            String ipcJson = GsonFactory.getInstance().toJson(ipcTransferObject);
            intent.putExtra("action", ipcJson);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMsgTip(final Context ctx,final String mTel,String mNote){
        JDDJDialog builder = JDDJDialogFactory.createDialog(ctx).setMsg(mNote);
        if(!TextUtils.isEmpty(mTel)) {
            // A tap on the phone row opens the dialer with the number filled in; ACTION_DIAL does
            // not place the call itself.
            View view = LayoutInflater.from(ctx).inflate(R.layout.myinfo_dd_dialog_item,null);
            TextView tvTel = (TextView) view.findViewById(R.id.tv_myinfo_dd_dialog_item);
            tvTel.setText(mTel);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTel));
                    ctx.startActivity(intent);
                }
            });
            builder.setView(view);
        }
        builder.setFirstOnClickListener("取消",null);
        builder.show();
    }


    public void getLastMsg(Context ctx){
        if(!isShield(ctx) && LoginHelper.getInstance().isLogin()) {
            try {
                Intent intent = new Intent("com.jd.IM_JIMI_RESPONSE_LATEST_MSG_DAOJIA");
                // The broadcast is limited to this app's package. It is sent even when there is no
                // last message, in which case it carries no extras.
                intent.setPackage(ctx.getPackageName());
                //获取最后一条消息
                IpcTransferMessageEntity ipcTransferMessageEntity = JdImSdkWrapper.getLastMsg();
                if (ipcTransferMessageEntity != null) {
                    intent.putExtra("content", ipcTransferMessageEntity.getContent());
                    intent.putExtra("date", ipcTransferMessageEntity.getDate());
                    String kefuPin = ipcTransferMessageEntity.getCustomerName();
                    intent.putExtra("customerName", kefuPin);
                    intent.putExtra("customerType", ipcTransferMessageEntity.getCustomertype());
                    intent.putExtra("customerHeadIconUrl", ipcTransferMessageEntity.getCustomerHeadIconUrl());
                }
                ctx.sendBroadcast(intent);
            } catch (Exception e) {
                DLog.e(TAG, e.toString());
            }
        }
    }

    public void getUnreadMsg(Context ctx){
        if(!isShield(ctx) && LoginHelper.getInstance().isLogin()) {
            try {
                // The SDK is initialised before its message table is read.
                JdImSdkWrapper.init(ctx.getApplicationContext());
                Intent intent = new Intent("com.jd.IM_JIMI_SEND_UNREAD_MSG_COUNT_DAOJIA");
                intent.setPackage(ctx.getPackageName());
                //获取未读消息数
                int unreadMsgCount = ChatMessageDao.getInst().getUnreadChatMsgNumber(LoginHelper.getInstance().getLoginUser().jdPin);
                intent.putExtra("unreadMsgCount", unreadMsgCount);
                ctx.sendBroadcast(intent);
            }catch (Exception e){
                DLog.e(TAG,e.toString());
            }
        }
    }

    public void requestDDSwitch(final Context ctx){
        RequestEntity requestEntity = ServiceProtocol.getIsNeedDD();
        // The request is sent without the request layer's login handling.
        requestEntity.isHandleLogin = false;
        JDStringRequest stringRequest = new JDStringRequest(requestEntity, new JDListener<String>() {
            @Override
            public void onResponse(String strResult) {
                try {
                    LoadResultForDD resultForDD = new Gson().fromJson(strResult, LoadResultForDD.class);
                    // Only a code of "0" is acted on. A value of "1" clears shielding and "2" sets
                    // it; any other value keeps the current state.
                    if("0".equals(resultForDD.getCode())) {
                        //1 开启 2关闭
                        if("1".equals(resultForDD.getResult().getValue())){
                            setIsShield(ctx,false);
                            // The stored flag holds the shield state, so false means chat is open.
                            SharedPreferencesUtils.putBooleanValue(ctx,SP_DD_SWITH,false);
                        }else if("2".equals(resultForDD.getResult().getValue())){
                            setIsShield(ctx,true);
                            SharedPreferencesUtils.putBooleanValue(ctx,SP_DD_SWITH,true);
                        }
                        // Tel and note are overwritten on every "0" response, even when the switch
                        // value is unrecognised. gotoChat reads them when shielded.
                        SharedPreferencesUtils.putStringValue(ctx,SP_DD_TEL,resultForDD.getResult().getTel());
                        SharedPreferencesUtils.putStringValue(ctx,SP_DD_NOTE,resultForDD.getResult().getNote());

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        }, new JDErrorListener() {
            @Override
            public void onErrorResponse(String error, int code) {

            }
        });
        PDJRequestManager.addRequest(stringRequest, ctx.toString());

    }

    public String resolveChatType(Context mContext,String strContent){
        // Null or empty content yields an empty string.
        String strResult = "";
        if(!TextUtils.isEmpty(strContent)){
            // A marker counts only when it is found after the first character. At index 0 it is
            // treated as absent, and the text is summarised as non-image content.
            if(strContent.indexOf("image-file") <= 0 && strContent.indexOf("message-img") <= 0){
                // Each known smiley text is replaced with "[表情]"; other text stays as it is.
                if(strContent.contains("#E-")){
                    String[] strs = mContext.getResources().getStringArray(R.array.default_smiley_texts);
                    for(String strTmp : strs){
                        if (strContent.contains(strTmp)) {
                            strContent = strContent.replace(strTmp, "[表情]");
                        }
                    }
                    strResult = strContent;
                }else{
                    // Content that names a .spx file is summarised as "[语音]".
                    if(strContent.contains(".spx")){
                        strResult = "[语音]";
                    }else{
                        strResult = strContent;
                    }
                }
            }else{
                strResult = "[图片]";
            }
        }
        return strResult;
    }

}
