/*
 * Builds the header of a personal-info screen and refreshes it from the login state held by
 * LoginHelper. The constructor computes sizes from the screen width, inflates the layout, applies
 * those sizes and attaches listeners, in that order. Callers then pass banner data to initBanners
 * and call initMyInfoView to redraw the account block, rebuild the wallet tiles and start the
 * bounce animation on the VIP tap target. Wallet tiles are inflated once, on first use, and are
 * removed and re-added to their container on every refresh. Every tap lands in onClick, which
 * briefly disables the tapped view and sends logged-out users to login before any routing.
 */
package core.myinfo.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.utils.DeviceInfoUtils;
import jd.utils.ShowTools;
import base.utils.UiTools;

import com.weltetia.pdj.core.R;

import core.myinfo.activity.MyInfoCouponActivity;
import core.myinfo.util.MyInfoScoreHelper;
import core.myinfo.util.MyinfoAnimationUtil;

import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.LoginUser;
import jd.MyInfoTrasfer;
import jd.StoreBanner;
import jd.WalletInfo;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.open.OpenRouter;
import jd.point.DataPointUtils;
import jd.ui.autviewpager.AutoScrollViewPager;
import jd.ui.autviewpager.IndicatorView;
import jd.ui.dialog.JDDJDialogFactory;
import pdj.view.autviewpager.agent.OnLBTItemClickListener;
import jd.view.autviewpager.PDJAutoViewPager;
import jd.web.WebHelper;

public class MyInfoHeader implements View.OnClickListener {

    private View view;
    private Activity activity;
    /**
     * layout
     */
    private IndicatorView viewIndicator;

    private AutoScrollViewPager viewPager;

    /**
     * Top banner pager, sized in initView to the full screen width and one fifth of it in height;
     * it is hidden when initBanners gets no data.
     */
    private PDJAutoViewPager viewInfoCouponsBanner;

    /**
     * Divider that is shown and hidden together with the banner pager.
     */
    private View viewDeliver;

    /**
     * Row whose tap opens the "myinfo" route when logged in.
     */
    private RelativeLayout rlMyinfoItem;

    private RelativeLayout rlMyinfoHeader;

    private RelativeLayout rlMyinfoHeaderBg;

    private ImageView ivMyinfoHeaderImg;

    private ImageView ivDefaultBanner;

    private TextView tvMyinfoHeaderName;

    private TextView tvMyinfoHeaderNoLogin;

    private ImageView ivMyinfoHeaderVip;

    private LinearLayout llMyinfoHeaderContent;

    private TextView tvMyinfoHeaderTel;

    private LinearLayout llMyinfoHeaderTel;

    /**
     * Container of the wallet tiles; its children are rebuilt on each initWalletView call, so
     * their order follows the order of the wallet data plus the fallback tiles.
     */
    private LinearLayout viewMyinfoWalletBg;

    /**
     * Coupon
     */
    private RelativeLayout rlMyinfoWalletCoupon;

    /**
     * Null until initCouponView first runs, which is why initWalletView and notice check the tile
     * fields for null.
     */
    private TextView tvMyinfoWalletCouponNum;

    private TextView tvMyinfoWalletCouponTitle;

    /**
     * Baitiao
     */
    private RelativeLayout rlMyinfoWalletBaitiao;

    /**
     * Filled by initBaitiaoView on first use, like the coupon fields.
     */
    private TextView tvMyinfoWalletBaitiaoNum;

    private TextView tvMyinfoWalletBaitiaoTitle;

    /**
     * Integral
     */
    private RelativeLayout rlMyinfoWalletIntegral;

    /**
     * Filled by initIntegralView on first use; this tile only appears when the wallet data has an
     * entry of type "6".
     */
    private TextView tvMyinfoWalletIntegralNum;

    private TextView tvMyinfoWalletIntegralTitle;

    /**
     * notice icons
     */
    private ImageView ivMyinfoWalletCouponNotice;

    private ImageView ivMyinfoWalletBaitiaoNotice;

    private ImageView ivMyinfoWalletIntegralNotice;

    /**
     * int
     */
    private int headWidth;

    /**
     * Screen width in pixels; the banner and the header background both take this width.
     */
    private int adWidth;

    /**
     * One fifth of adWidth, truncated to int.
     */
    private int adHeight;

    /**
     * Two fifths of headWidth, truncated to int; getHeadHight reports it minus 55dp.
     */
    private int headHight;

    /**
     * Bounce distance in pixels passed to MyinfoAnimationUtil.upAndDown.
     */
    private int animY;

    /**
     * Logic
     */
    private boolean playing = false;

    /**
     * Created lazily by playAnimation and reused, so every animation reports through the same
     * callback.
     */
    private MyinfoAnimationUtil.OnAnimationState animationState;

    /**
     * Tap target over the VIP badge; it is also the view that bounces, and it is hidden whenever
     * the badge is hidden or the user is logged out.
     */
    private View viewVipClick;

    /**
     * initData must run before initView, because initView applies the sizes it computes; initEvent
     * must run last, because it attaches listeners to the views initView finds.
     */
    public MyInfoHeader(final Activity activity) {
        this.activity = activity;
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        // Inflating with a null parent leaves the root without layout params, but the child views
        // keep theirs, so the banner and header background params below are not null.
        view = LayoutInflater.from(activity).inflate(R.layout.myinfo_fragment_header, null, false);
        viewInfoCouponsBanner = view.findViewById(R.id.autoViewPager);
        viewPager = view.findViewById(R.id.viewPager);
        viewIndicator = view.findViewById(R.id.indicator);
        viewVipClick = view.findViewById(R.id.view_myinfo_header_vip_click);
        viewDeliver = view.findViewById(R.id.view_header_deliver);

        rlMyinfoHeader = view.findViewById(R.id.rl_myinfo_header);
        rlMyinfoHeaderBg = view.findViewById(R.id.rl_myinfo_header_layout);
        ivMyinfoHeaderImg = view.findViewById(R.id.iv_myinfo_header_img);
        ivDefaultBanner = view.findViewById(R.id.defaultImage);
        llMyinfoHeaderContent = view.findViewById(R.id.ll_myinfo_header_content);
        tvMyinfoHeaderName = view.findViewById(R.id.tv_myinfo_header_name);
        ivMyinfoHeaderVip = view.findViewById(R.id.iv_myinfo_header_vip);
        tvMyinfoHeaderTel = view.findViewById(R.id.tv_myinfo_header_tel);
        llMyinfoHeaderTel = view.findViewById(R.id.ll_myinfo_header_tel);
        tvMyinfoHeaderNoLogin = view.findViewById(R.id.tv_myinfo_header_no_login);
        rlMyinfoItem = view.findViewById(R.id.rl_myinfo_item);
        viewMyinfoWalletBg = view.findViewById(R.id.view_myinfo_wallet_bg);

        // Replaces the XML size with the computed one, e.g. on a 1080 px wide screen the banner
        // becomes 1080 by 216 px.
        ViewGroup.LayoutParams adLp = viewInfoCouponsBanner.getLayoutParams();
        adLp.width = adWidth;
        adLp.height = adHeight;
        viewInfoCouponsBanner.setLayoutParams(adLp);

        // With the same 1080 px screen, the header background becomes 1080 by 432 px.
        ViewGroup.LayoutParams headLp = rlMyinfoHeaderBg.getLayoutParams();
        headLp.width = headWidth;
        headLp.height = headHight;
        rlMyinfoHeaderBg.setLayoutParams(headLp);
    }

    private void initEvent() {
        tvMyinfoHeaderNoLogin.setOnClickListener(this);
        ivMyinfoHeaderImg.setOnClickListener(this);
        rlMyinfoItem.setOnClickListener(this);
        llMyinfoHeaderTel.setOnClickListener(this);
        viewVipClick.setOnClickListener(this);
        // The object handed to the item click is a StoreBanner from the list given to
        // initBannerForMyInfo, so its route target and params decide the screen to open.
        viewInfoCouponsBanner.setLBTItemClickListener(new OnLBTItemClickListener() {

            @Override
            public void onItemClick(final View itemView, final int position,
                                    final long size, final Object obj) {
                if (obj != null) {
                    StoreBanner storeBanner = (StoreBanner) obj;
                    if (storeBanner != null) {
                        OpenRouter.toActivity(activity, storeBanner.getTo(), storeBanner.getParams());
                    }
                }
            }
        });
    }

    private void initData() {
        // Everything is derived from this width; e.g. 720 px gives a 144 px banner and a 288 px
        // header.
        adWidth = DeviceInfoUtils.getScreenWidth(activity);
        adHeight = (int) (adWidth * 0.2);
        headWidth = adWidth;
        headHight = (int) (headWidth * 0.4);
        // Converted from dp so the bounce keeps the same physical size on different screen
        // densities.
        animY = UiTools.dip2px(5);
    }

    /**
     * A null or empty list hides both the banner and its divider. Banners with an empty image URL
     * add no image and are left out of the item data too.
     */
    public void initBanners(final List<StoreBanner> banners) {
        if (null != banners && !banners.isEmpty()) {
            ArrayList<String> imgUrls = new ArrayList<String>();
            List<StoreBanner> shownBanners = new ArrayList<StoreBanner>();

            // The image URLs and the banners are added together, so both lists stay index-aligned
            // and a pager position maps to the banner whose image it shows.
            for (StoreBanner storeBanner : banners) {
                if (!TextUtils.isEmpty(storeBanner.getImgUrl())) {
                    imgUrls.add(storeBanner.getImgUrl());
                    shownBanners.add(storeBanner);
                }
            }
            // The banner and divider are made visible before the data is set, because a previous
            // call may have hidden them.
            viewInfoCouponsBanner.setVisibility(View.VISIBLE);
            viewDeliver.setVisibility(View.VISIBLE);

            viewInfoCouponsBanner.initBannerForMyInfo(
                    R.drawable.bg_myinfo_place_default, imgUrls,
                    shownBanners);
            viewInfoCouponsBanner.restart();
        } else {
            viewInfoCouponsBanner.setVisibility(View.GONE);
            viewDeliver.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the account block, then the wallet tiles, then starts the bounce; it reads
     * LoginHelper on every call, so it can be called again after the login state changes.
     */
    public void initMyInfoView() {
        initMyAccount();
        initWalletView();
        playAnimation();
    }


    /**
     * Shows either the account block or the login prompt. For the name, nickname wins over user
     * name, and the name view is hidden when both are empty; the phone row shows the number or a
     * bind prompt.
     */
    private void initMyAccount() {
        if (LoginHelper.getInstance().isLogin()) { // 显示我的账号
            tvMyinfoHeaderNoLogin.setVisibility(View.GONE);
            llMyinfoHeaderContent.setVisibility(View.VISIBLE);
            String nickName = LoginHelper.getInstance().getLoginUser()
                    .getNickName();
            String tel = LoginHelper.getInstance().getLoginUser().mobileNum;
            String userName = LoginHelper.getInstance().getLoginUser()
                    .getUserName();
            if (!TextUtils.isEmpty(nickName)) {
                tvMyinfoHeaderName.setText(nickName);
                tvMyinfoHeaderName.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(userName)) {
                tvMyinfoHeaderName.setText(userName);
                tvMyinfoHeaderName.setVisibility(View.VISIBLE);
            } else {
                tvMyinfoHeaderName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tel)) {
                tvMyinfoHeaderTel.setText(tel);
                llMyinfoHeaderTel.setVisibility(View.VISIBLE);
            } else {
                tvMyinfoHeaderTel.setText("绑定手机号");
                llMyinfoHeaderTel.setVisibility(View.VISIBLE);
            }

            // Runs after the steps above and overrides them: with no phone, nickname or user name,
            // the pin is shown as the name and the phone row is hidden.
            if (TextUtils.isEmpty(tel) && TextUtils.isEmpty(nickName)
                    && TextUtils.isEmpty(userName)) {
                tvMyinfoHeaderName.setText(LoginHelper.getInstance()
                        .getLoginUser().pin);
                tvMyinfoHeaderName.setVisibility(View.VISIBLE);
                llMyinfoHeaderTel.setVisibility(View.GONE);
            }

            String headUrl = LoginHelper.getInstance().getLoginUser()
                    .getUserImg();
            // With an empty avatar URL the local default icon is set; otherwise the same icon
            // serves as the placeholder while the image loads, and the image is cropped to a
            // circle.
            if (TextUtils.isEmpty(headUrl)) {
                ivMyinfoHeaderImg.setImageResource(R.drawable.icon_myinfo_header_for_login);
            } else {
                DJImageLoader.getInstance().displayImage(
                        headUrl,
                        R.drawable.icon_myinfo_header_for_login,
                        null,
                        ivMyinfoHeaderImg, JDDJImageLoader.ROUND_VALUE_CIRCULAR);
            }

            int vipStatus = LoginHelper.getInstance().getLoginUser().getVipStatus();
            // A status of -1 hides both the badge and its tap target; 2 shows the VIP icon, and
            // any other value shows the non-VIP icon.
            if (vipStatus == -1) {
                ivMyinfoHeaderVip.setVisibility(View.GONE);
                viewVipClick.setVisibility(View.GONE);
            } else {
                ivMyinfoHeaderVip.setVisibility(View.VISIBLE);
                viewVipClick.setVisibility(View.VISIBLE);
                if (vipStatus == 2) {
                    ivMyinfoHeaderVip.setImageResource(R.drawable.icon_vip);
                } else {
                    ivMyinfoHeaderVip.setImageResource(R.drawable.icon_unvip);
                }
            }

        } else { // 显示登录
            // The VIP tap target is hidden here too, since a previous logged-in refresh may have
            // made it visible.
            viewVipClick.setVisibility(View.GONE);
            tvMyinfoHeaderNoLogin.setVisibility(View.VISIBLE);
            llMyinfoHeaderContent.setVisibility(View.GONE);
            ivMyinfoHeaderImg
                    .setImageResource(R.drawable.icon_myinfo_header);
        }
    }

    private void initWalletView() {

        // The wallet data is read before the login check, so getWalletInfo() must return an object
        // even for a logged-out user.
        List<WalletInfo> walletInfos = LoginHelper.getInstance()
                .getWalletInfo().getData1();

        // Detaching the tiles first lets them be added again below without a view having two
        // parents, which ViewGroup rejects, and keeps the tile order in line with the current
        // data.
        viewMyinfoWalletBg.removeView(rlMyinfoWalletCoupon);
        viewMyinfoWalletBg.removeView(rlMyinfoWalletBaitiao);
        viewMyinfoWalletBg.removeView(rlMyinfoWalletIntegral);

        if (LoginHelper.getInstance().isLogin()) {

            if (walletInfos != null) {
                for (WalletInfo walletInfo : walletInfos) {
                    // Type "1" is the coupon tile, "3" the Baitiao tile and "6" the integral tile;
                    // other types are skipped. Each type is expected at most once per list,
                    // because a tile that is already in the container cannot be added again.
                    if ("1".equals(walletInfo.getAcctype())) {
                        initCouponView();
                        // An empty coupon value is shown as "0", while an empty Baitiao value
                        // below is shown as the dash placeholder.
                        if (TextUtils.isEmpty(walletInfo.getValue())) {
                            tvMyinfoWalletCouponNum.setText("0");
                        } else {
                            tvMyinfoWalletCouponNum.setText(walletInfo.getValue());
                        }

                        String couponTitle = walletInfo.getAccName();
                        if (TextUtils.isEmpty(couponTitle)) {
                            tvMyinfoWalletCouponTitle.setText("优惠券");
                        } else {
                            tvMyinfoWalletCouponTitle.setText(couponTitle);
                        }

                        viewMyinfoWalletBg.addView(rlMyinfoWalletCoupon);
                    } else if ("3".equals(walletInfo.getAcctype())) {
                        initBaitiaoView();
                        if (TextUtils.isEmpty(walletInfo.getValue())) {
                            tvMyinfoWalletBaitiaoNum.setText("— —");
                        } else {
                            tvMyinfoWalletBaitiaoNum.setText(walletInfo
                                    .getValue());
                        }

                        String baitiaoTitle = walletInfo.getAccName();
                        if (TextUtils.isEmpty(baitiaoTitle)) {
                            tvMyinfoWalletBaitiaoTitle.setText("白条");
                        } else {
                            tvMyinfoWalletBaitiaoTitle.setText(baitiaoTitle);
                        }

                        // The WalletInfo rides on the tile's tag, so onClick can read the open URL
                        // and pin type of the current data.
                        rlMyinfoWalletBaitiao.setTag(walletInfo);
                        viewMyinfoWalletBg.addView(rlMyinfoWalletBaitiao);
                    } else if ("6".equals(walletInfo.getAcctype())) {
                        initIntegralView();
                        if (TextUtils.isEmpty(walletInfo.getValue())) {
                            tvMyinfoWalletIntegralNum.setText("0");
                        } else {
                            tvMyinfoWalletIntegralNum.setText(walletInfo
                                    .getValue());
                        }

                        String integralTitle = walletInfo.getAccName();
                        if (TextUtils.isEmpty(integralTitle)) {
                            tvMyinfoWalletIntegralTitle.setText("积分");
                        } else {
                            tvMyinfoWalletIntegralTitle.setText(integralTitle);
                        }
                        viewMyinfoWalletBg.addView(rlMyinfoWalletIntegral);
                    }
                }
            }

            // Numbers get the dark color only when logged in; the null checks cover tiles that
            // have never been inflated.
            if (tvMyinfoWalletCouponNum != null) {
                tvMyinfoWalletCouponNum.setTextColor(Color.parseColor("#333333"));
            }
            if (tvMyinfoWalletBaitiaoNum != null) {
                tvMyinfoWalletBaitiaoNum.setTextColor(Color.parseColor("#333333"));
            }
            if (tvMyinfoWalletIntegralNum != null) {
                tvMyinfoWalletIntegralNum.setTextColor(Color.parseColor("#333333"));
            }
        }


        // The coupon and Baitiao tiles are always present after a refresh: when the data lacks
        // them, or the user is logged out, they are added with a grey dash placeholder and a
        // default title. For example, a logged-out refresh shows exactly these two tiles, coupon
        // first.
        if (viewMyinfoWalletBg.indexOfChild(rlMyinfoWalletCoupon) == -1) {
            // 优惠券
            initCouponView();
            tvMyinfoWalletCouponNum.setText("— —");
            tvMyinfoWalletCouponTitle.setText("优惠券");
            tvMyinfoWalletCouponNum.setTextColor(Color.parseColor("#999999"));
            viewMyinfoWalletBg.addView(rlMyinfoWalletCoupon);
        }



        if (viewMyinfoWalletBg.indexOfChild(rlMyinfoWalletBaitiao) == -1) {
            // 白条
            initBaitiaoView();
            tvMyinfoWalletBaitiaoNum.setText("— —");
            tvMyinfoWalletBaitiaoTitle.setText("白条");
            tvMyinfoWalletBaitiaoNum.setTextColor(Color.parseColor("#999999"));
            // Clearing the tag makes a tap on the placeholder Baitiao tile do nothing, since
            // onClick skips a null tag.
            rlMyinfoWalletBaitiao.setTag(null);
            viewMyinfoWalletBg.addView(rlMyinfoWalletBaitiao);
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Shared handler for the header views and the wallet tiles; the tapped view is compared by
     * identity with the stored fields to pick the action.
     */
    @Override
    public void onClick(final View view) {
        // Disables the tapped view for 500 ms so a quick second tap is ignored, then re-enables it
        // from a runnable posted on that view.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);

        // When logged out, any tap opens login instead of its own action.
        if (!LoginHelper.getInstance().isLogin()) {
            invokLoginModel();
            return;
        }

        if (view == ivMyinfoHeaderImg) {
            gotoAccount();
        } else if (view == rlMyinfoItem) {
            gotoWallet();
        } else if (view == rlMyinfoWalletCoupon) {
            gotoWalletCoupon();
        } else if (view == rlMyinfoWalletBaitiao) {
            // The tag was set in initWalletView; it is null for the placeholder tile, in which
            // case nothing happens.
            WalletInfo info = (WalletInfo) view.getTag();
            if (info != null) {
                String openUrl = info.getOpenUrl();
                String pinType = info.getPinType();
                MyInfoTrasfer.INSTANCE.gotoWalletWeb(activity, openUrl, "白条", pinType);
                DataPointUtils.getClickPvMap(activity, "whitebar");
            }
        } else if (view == rlMyinfoWalletIntegral) {
            MyInfoScoreHelper.gotoMyInfoScoreView(activity);
        } else if (view == llMyinfoHeaderTel) {
            bindPhone();
        } else if (view == viewVipClick) {
            // Opens the VIP page URL from the current login user; this tap target is only visible
            // when logged in with a status other than -1.
            WebHelper.openMyWeb(activity, LoginHelper.getInstance().getLoginUser().getVipUrl());
        }
    }

    private void gotoWallet() {
        OpenRouter.toActivity(activity, "myinfo");
    }

    private void gotoAccount() {
        OpenRouter.toActivity(activity, "myInfoAccount");
    }

    private void gotoWalletCoupon() {
        Router.getInstance().open(MyInfoCouponActivity.class, activity);
    }


    private void invokLoginModel() {

        // On success only a toast is shown; the header is not redrawn here, so the caller must
        // call initMyInfoView again to show the new account.
        LoginHelper.getInstance().startLogin(activity, false, new LoginHelper.OnLoginListener() {
            @Override
            public void onSucess(LoginUser loginUser) {
                ShowTools.toast("登录成功");
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private boolean isLogin() {
        return LoginHelper.getInstance().isLogin();
    }

    /**
     * 根据类型来显示有或没有消息通知的图标
     *
     * @param flag  1、优惠券 7、积分
     * @param state 是否显示通知图标
     */
    public void notice(int flag, boolean state) {
        //1、优惠券
        if (flag == 1 && ivMyinfoWalletCouponNotice != null) {
            // Flags other than 1 and 7 are ignored, and a notice sent before its tile is inflated
            // is dropped because the icon field is still null. INVISIBLE keeps the icon's space in
            // the tile, so the layout does not shift.
            if (state) {
                ivMyinfoWalletCouponNotice.setVisibility(View.VISIBLE);
            } else {
                ivMyinfoWalletCouponNotice.setVisibility(View.INVISIBLE);
            }
            //7、积分
        } else if (flag == 7 && ivMyinfoWalletIntegralNotice != null) {
            if (state) {
                ivMyinfoWalletIntegralNotice.setVisibility(View.VISIBLE);
            } else {
                ivMyinfoWalletIntegralNotice.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        if (!isLogin()) {
            invokLoginModel();
        } else {
            // The login user's mobile URL with a fixed source query, used for both the change and
            // the bind flow.
            final String url = LoginHelper.getInstance().getLoginUser().getMobileUrl() + "?source=7";
            // With a number already bound, the page opens only after the user confirms a change in
            // a dialog, and that choice is logged as a click point; without a number, the page
            // opens directly.
            if (!TextUtils.isEmpty(LoginHelper.getInstance().getLoginUser().mobileNum)) {
                JDDJDialogFactory.createDialog(activity).setTitle("提示")
                        .setMsg("修改手机号")
                        .setFirstOnClickListener("取消", null)
                        .setSecondOnClickListener("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyInfoTrasfer.INSTANCE.gotoWalletWeb(activity, url, "绑定手机", "daojia");
                                DataPointUtils.getClickPvMap(activity, "editphonenumber");
                            }
                        }).show();
            } else {
                MyInfoTrasfer.INSTANCE.gotoWalletWeb(activity, url, "绑定手机", "daojia");
            }
        }
    }

    /**
     * Inflates the coupon tile once and keeps it for later refreshes. Zero width with weight 1
     * makes it split the container's width evenly with the other tiles.
     */
    private void initCouponView() {
        if (rlMyinfoWalletCoupon == null) {
            rlMyinfoWalletCoupon = (RelativeLayout) LayoutInflater.from(
                    activity).inflate(
                    R.layout.myinfo_fragment_wallet_item, null);
            tvMyinfoWalletCouponNum = rlMyinfoWalletCoupon
                    .findViewById(R.id.tv_myinfo_wallet_item_num);
            tvMyinfoWalletCouponTitle = rlMyinfoWalletCoupon
                    .findViewById(R.id.tv_myinfo_wallet_item_title);
            ivMyinfoWalletCouponNotice = rlMyinfoWalletCoupon
                    .findViewById(R.id.iv_myinfo_wallet_item_notice);
            rlMyinfoWalletCoupon.setOnClickListener(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            rlMyinfoWalletCoupon.setLayoutParams(lp);
        }
    }

    /**
     * Same lazy, one-time setup as the coupon tile, using the same item layout.
     */
    private void initBaitiaoView() {
        if (rlMyinfoWalletBaitiao == null) {
            rlMyinfoWalletBaitiao = (RelativeLayout) LayoutInflater.from(
                    activity).inflate(
                    R.layout.myinfo_fragment_wallet_item, null);
            tvMyinfoWalletBaitiaoNum = rlMyinfoWalletBaitiao
                    .findViewById(R.id.tv_myinfo_wallet_item_num);
            tvMyinfoWalletBaitiaoTitle = rlMyinfoWalletBaitiao
                    .findViewById(R.id.tv_myinfo_wallet_item_title);
            ivMyinfoWalletBaitiaoNotice = rlMyinfoWalletBaitiao
                    .findViewById(R.id.iv_myinfo_wallet_item_notice);
            rlMyinfoWalletBaitiao.setOnClickListener(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            rlMyinfoWalletBaitiao.setLayoutParams(lp);
        }
    }

    /**
     * Same lazy, one-time setup for the integral tile, whose notice icon is the one notice()
     * toggles for flag 7.
     */
    private void initIntegralView() {
        if (rlMyinfoWalletIntegral == null) {
            rlMyinfoWalletIntegral = (RelativeLayout) LayoutInflater.from(
                    activity).inflate(
                    R.layout.myinfo_fragment_wallet_item, null);
            tvMyinfoWalletIntegralNum = rlMyinfoWalletIntegral
                    .findViewById(R.id.tv_myinfo_wallet_item_num);
            tvMyinfoWalletIntegralTitle = rlMyinfoWalletIntegral
                    .findViewById(R.id.tv_myinfo_wallet_item_title);
            ivMyinfoWalletIntegralNotice = rlMyinfoWalletIntegral
                    .findViewById(R.id.iv_myinfo_wallet_item_notice);
            rlMyinfoWalletIntegral.setOnClickListener(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            rlMyinfoWalletIntegral.setLayoutParams(lp);
        }
    }

    private void playAnimation() {
        if (animationState == null) {
            animationState = new MyinfoAnimationUtil.OnAnimationState() {
                @Override
                public void onAnimation(boolean state) {
                    playing = state;
                }
            };
        }
        // If initMyInfoView is called again while a bounce is running, the callback has set
        // playing to true, so no second bounce starts on the same view.
        if (!playing) {
            MyinfoAnimationUtil.upAndDown(viewVipClick, animY, animationState);
        }
    }

    /**
     * Header height minus 55dp; e.g. a 432 px header at a density of 3 gives 432 - 165 = 267 px.
     */
    public int getHeadHight() {
        return headHight - UiTools.dip2px(55);
    }
}
