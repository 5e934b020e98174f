/*
 * Bottom popup that shares a WeChat message request to a single chat or to the Moments timeline.
 * Either constructor stores a request, ready-made or built by initWXWebpageObjectShare from a
 * link, title, text and thumbnail, and then init inflates the layout, creates the PopupWindow and
 * wires its buttons. Each share button checks WeChat support and network, sets the request's
 * scene, sends it through the application's WeChat API and closes the popup. Showing and closing
 * are guarded by isShowing, and closing also records a page-view removal.
 */
package jd.weixin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import base.utils.NetUtils;
import jd.utils.ShowTools;

import com.weltetia.pdj.business.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import jd.app.JDApplication;
import jd.point.DataPointUtils;
import jd.ui.view.ErroBarHelper;
import jd.utils.DPIUtil;

/**
 * 描述：分享弹出框
 * 
 */
public class SharePopWindow2 {

    /**
     * One request shared by both buttons; each click overwrites its scene before sending.
     */
    private SendMessageToWX.Req mReq;
    private PopupWindow pop;
    private Context context;
    private View shareFriend,shareFriendCircle;

    /**
     * The request is used as given; its scene is set later by whichever button is pressed.
     */
    public SharePopWindow2(Context context, SendMessageToWX.Req req) {
        super();
        this.mReq = req;
        this.context = context;
        init();
    }
    
    /**
     * Builds the request before init so the buttons have something to send.
     */
    public SharePopWindow2(Context context, String linkUrl, String title, String contentTxt, Bitmap bitmap) {
        super();
        this.context = context;
        this.initWXWebpageObjectShare(linkUrl, title, contentTxt, bitmap);
        init();
    }

    private void init() {
        // Inflated with the application context and no parent, so the PopupWindow supplies the
        // size instead of the root's own layout params.
        View view = LayoutInflater.from(JDApplication.getInstance()).inflate(R.layout.pdj_share_pop_1, null);
        initPopupWindow(view);
        initWidget(view);

        // Records a page view under share_app on every construction; closePop removes it.
        DataPointUtils.addPointPv(context, "share_app");
    }

    private void initWidget(View view) {
        // Tapping the background area of the layout closes the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closePop();
            }
        });

        shareFriend = view.findViewById(R.id.tv_share_friend);
        shareFriendCircle = view.findViewById(R.id.tv_share_friend_circle);

        shareFriend.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	DataPointUtils.addClick(context, "share_app", "share_weixin_group");
                        // Unsupported WeChat closes the popup before the message, while a missing
                        // network leaves it open so the user can retry.
                        if (!checkIsSupportShare()) {
                            closePop();
                            ShowTools.toast("您的微信版本过低或没有安装微信!");
                            return;
                        }
                        
                        if (!NetUtils.isNetworkConnected(context)) {
                            ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                            return;
                        }
                        
                        // WXSceneSession targets a single chat.
                        mReq.scene = SendMessageToWX.Req.WXSceneSession;
                        // sendReq reports whether the request was handed to WeChat; the popup
                        // closes either way and only a false result shows the failure toast.
                        boolean ret = JDApplication.getInstance().getWXApi().sendReq(mReq);
                        closePop();
                        
                        if (!ret) {
                            ShowTools.toast("分享失败!");
                        }
                    }
                });
        
        shareFriendCircle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	DataPointUtils.addClick(context, "share_app", "share_weixin_friend");
                if (!checkIsSupportShare()) {
                    closePop();
                    ShowTools.toast("您的微信版本过低或没有安装微信!");
                    return;
                }
                
                if (!NetUtils.isNetworkConnected(context)) {
                    ShowTools.toastInThread(ErroBarHelper.ERRO_TYPE_NET_INTERNET);
                    return;
                }
                
                // Same flow as the chat button, but WXSceneTimeline targets the Moments timeline.
                mReq.scene = SendMessageToWX.Req.WXSceneTimeline;
                boolean ret = JDApplication.getInstance().getWXApi().sendReq(mReq);
                closePop();
                
                if (!ret) {
                    ShowTools.toast("分享失败!");
                }
            }
        });
        
        // The cancel label is set in code, replacing the layout's text.
        Button cancle = (Button) view.findViewById(R.id.btn_wx_share_cancle);
        cancle.setText("取消");

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closePop();
            }
        });

    }

    private void initPopupWindow(View view) {
        // Height is screen height minus the title bar dimension and the status bar height; e.g.
        // 1920 - 144 - 72 = 1704 px.
        int pHeight = DPIUtil.getHeight() - context.getResources().getDimensionPixelSize(R.dimen.cell_top_title_bar_height) - getTitleBarHeight();
        // Width matches the parent, and the final true makes the window focusable.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, pHeight, true);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // A background drawable, here transparent, is set so touches outside the window can
        // dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.update();
    }

    /**
     * 显示popwindow
     */
    public void showPop(View v) {
        // Does nothing when the window already shows, avoiding a second showAtLocation on it.
        if (pop != null && !pop.isShowing()) {
            // Anchored to the bottom of the window that holds v, with no offset.
            pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 获取状态栏的高度
     */
    public int getTitleBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the status bar height resource id by reflection on the platform's internal
            // dimen class, then resolves it to pixels; any failure leaves 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return statusBarHeight;

    }

    /**
     * 一般可供裁剪的起始位置
     */
    public int getWindowFrameTop() {
        // Requires context to be an Activity, since the cast fails otherwise; returns the top of
        // the window's visible display frame.
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;

    }

    /**
     * 关闭popwindow
     */
    public void closePop() {
        if (pop != null && pop.isShowing()) {
            // The page-view removal pairs with addPointPv in init and only runs when the popup was
            // actually showing.
            DataPointUtils.removePointPv(context);
            pop.dismiss();
        }
    }

    // 是否支持分享到微信好友和朋友圈
    public boolean checkIsSupportShare() {
        int wxSdkVersion = JDApplication.getInstance().getWXApi().getWXAppSupportAPI();
        // Support means the API level WeChat reports is at least this fixed minimum.
        if (wxSdkVersion >= 0x21020001) {
            return true;
        }

        return false;
    }

    
    /**
     * 封装web链接分享目标信息
     */
    public void initWXWebpageObjectShare(String linkUrl, String title, String contentTxt, Bitmap bitmap) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = contentTxt;
        // setThumbImage turns the bitmap into the message's thumbnail data.
        msg.setThumbImage(bitmap);

        mReq = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds, so two calls in the same
        // millisecond get the same id.
        mReq.transaction = String.valueOf(System.currentTimeMillis());
        mReq.message = msg;
    }

}
