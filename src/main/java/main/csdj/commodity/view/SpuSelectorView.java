/*
 * Shows a bottom dialog where the user picks product specification values from up to two rows of
 * tags, turns the picked combination into a sku id, and reports settlement clicks to an
 * ISpuEventListener. requestWindow stores the ids and starts handleLoadData. A successful response
 * is kept in mDatas and drawn by updateView, and the dialog itself is created only on the first
 * successful load. Tag clicks go through handleSpuItemClicked: a resolved sku id triggers a fresh
 * load for that sku, otherwise the other row is cleared and its items' validity is recomputed.
 * mCanGoToSettlement gates the settlement buttons, and mWindowClosed stops a late response from
 * reopening a closed dialog.
 */
package main.csdj.commodity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;
import base.utils.log.DLog;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.utils.PriceTools;
import jd.utils.StatisticsReportUtil;

import main.csdj.R;
import main.csdj.commodity.view.settlementview.PintuanSettlementView;
import main.csdj.customView.tagview.FlowLayout;
import main.csdj.customView.tagview.SpuTagTextView;
import main.csdj.customView.tagview.TagAdapter;
import main.csdj.customView.tagview.TagFlowLayout;
import main.csdj.model.pruductInfoNew.GroupSkuVO;
import main.csdj.model.spuInfo.OtherAttrValueSkuMap;
import main.csdj.model.spuInfo.SaleAttrList;
import main.csdj.model.spuInfo.SaleAttrValueList;
import main.csdj.model.spuInfo.SpuData;

public class SpuSelectorView {

    private static final String TAG = "SpuSelectorView";

    /**
     * Full-width colon appended after every attribute label and group-buy price label.
     */
    private static final String DIVIDOR_STRING = "：";

    private static final String DEFAULT_BTN_LABEL = "加入购物车";

    private static final String MSG_NETWORD_ERROR = "网络开小差，请稍后再试试吧";

    private static final String MSG_GET_SPU_FAILED = "获取商品列表失败";

    private static final String MSG_LACK_DATA = "请选择商品规格";

    /**
     * Responses with more attribute rows than this are not drawn at all by updateView, since only
     * two TagFlowLayouts exist.
     */
    private static final int MAX_LINES = 2;
    /**
     * Fallback minimum width in ems for both labels when neither has any text.
     */
    private static final int MIN_EMS = 2;

    private Context mContext;
    private View mDialogView;
    private AlertDialog mAlertDialog;

    private ImageButton mBtnClose;
    private LinearLayout mRootLayout;
    private View mLayoutPrice;
    private View mLayoutPintuan;
    private View mLayoutPintuanBar;
    private ImageView mImgSkuImage;
    private TextView mTxtSkuPrice;
    private TextView mTxtSkuPriceIcon;
    private Button mBtnSettlement;

    private TextView mTxtValueMain;
    private TextView mTxtLabelMain;
    private TextView mTxtValueSub;
    private TextView mTxtLabelSub;

    private TextView mTxtPricePintuan;
    private TextView mTxtLabelPintuan;

    private TextView mTxtPriceNormal;
    private TextView mTxtLabelNormal;

    private TagFlowLayout mFlowSpuFirst;
    private TagFlowLayout mFlowSpuSecond;

    private PintuanSettlementView mPintuanSettlementBar;

    private ISpuEventListener mSpuEventListener;

    private static final int COLOR_WHITE = 0xFFFFFFFF;
    /**
     * Background of a tag row's wrapper while nothing in that row is selected, so rows still
     * needing a choice stand out.
     */
    private static final int COLOR_HIHG_LIGHT = 0xFFFFF9E5;

    private static final int TIME_DELAY = 200;

    /**
     * Current sku: replaced by a sku resolved from tag clicks and by the non-empty sku id returned
     * by the server, and sent to the listener on close and settlement.
     */
    private String mSkuId;
    private String mStoreId;
    private String mOrgCode;

    /**
     * Last response that had code "0" and a non-empty attribute list; a failed reload leaves it
     * unchanged, and every lookup helper reads from it.
     */
    private SpuData mDatas;

    /**
     * True only after a successful load or a click that resolved a sku; while false, settlement
     * clicks show a toast instead of proceeding.
     */
    private boolean mCanGoToSettlement;

    private Animation mAniRotateIn;

    /**
     * Reset by requestWindow and set by handleClose; handleLoadDataSuccessful checks it so a
     * response arriving after the user closed the dialog does not create a new one.
     */
    private boolean mWindowClosed;

    /**
     * Entry point: nothing is shown yet, the dialog appears only when the first load succeeds, and
     * mContext must be set here before createWindow uses it.
     */
    public void requestWindow(Context context, String skuId, String storeId, String orgCode, ISpuEventListener spuEventListener) {
        mContext = context;
        mSpuEventListener = spuEventListener;
        mSkuId = skuId;
        mStoreId = storeId;
        mOrgCode = orgCode;
        mWindowClosed = false;

        handleLoadData();
    }

    /**
     * Builds and shows the dialog; it relies on mContext from requestWindow and is called from
     * handleLoadDataSuccessful once per request.
     */
    public void createWindow() {
        LayoutInflater inflater = LayoutInflater.from(JDApplication.getInstance());
        mDialogView = inflater.inflate(R.layout.spu_selector_layout, null);

        if (mDialogView != null) {

            // Makes the content at least as wide as the screen so the bottom-anchored dialog spans
            // the full width.
            mDialogView.setMinimumWidth(StatisticsReportUtil.getScreenWidth());

            mAlertDialog = new AlertDialog.Builder(mContext).create();
            // An outside touch or back press cancels the dialog, and the cancel listener routes
            // that through handleClose so the closed state and the listener callback stay
            // consistent.
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    handleClose();
                }
            });

            Window window = mAlertDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.myinfo_gg_activity_animation);

            // The custom content is set after show(), once the dialog has built its own layout, so
            // that default layout does not replace the inflated view.
            mAlertDialog.show();
            window.setContentView(mDialogView);

            // Views are looked up only after the content is attached; updateView, which is called
            // right after this method, depends on these fields being set.
            initViews(mDialogView);
        }
    }

    private void initViews(View dialogView) {
        mBtnClose = (ImageButton) dialogView.findViewById(R.id.btn_spu_close);
        // Returning false lets the touch continue to normal button handling; on release the close
        // icon rotates, and the end of the rotation closes the dialog.
        mBtnClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //点击关闭窗口后的事件动画
                    startAnimationIn();
                }
                return false;
            }
        });

        mRootLayout = (LinearLayout) dialogView.findViewById(R.id.layout_root);
        mLayoutPrice = dialogView.findViewById(R.id.layout_spu_price_info);
        mLayoutPintuan = dialogView.findViewById(R.id.layout_spu_pintuan_info);
        mLayoutPintuanBar = dialogView.findViewById(R.id.layout_spu_pintuan_bar);
        mTxtLabelMain = (TextView) dialogView.findViewById(R.id.txt_spu_label_1);
        mTxtLabelSub = (TextView) dialogView.findViewById(R.id.txt_spu_label_2);
        mTxtValueMain = (TextView) dialogView.findViewById(R.id.txt_spu_attr_main);
        mTxtValueSub = (TextView) dialogView.findViewById(R.id.txt_spu_attr_sub);
        mImgSkuImage = (ImageView) dialogView.findViewById(R.id.img_spu_image);
        mTxtSkuPrice = (TextView) dialogView.findViewById(R.id.txt_spu_price);
        mTxtSkuPriceIcon = (TextView) dialogView.findViewById(R.id.txt_spu_price_icon);

        mFlowSpuFirst = (TagFlowLayout) dialogView.findViewById(R.id.flow_spu_label_1);
        mFlowSpuSecond = (TagFlowLayout) dialogView.findViewById(R.id.flow_spu_label_2);
        mBtnSettlement = (Button) dialogView.findViewById(R.id.btn_spu_settlement);
        mBtnSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSettlementClicked(false);
            }
        });

        mTxtLabelPintuan = (TextView) dialogView.findViewById(R.id.txt_pintuan_info_pintuan_label);
        mTxtLabelNormal = (TextView) dialogView.findViewById(R.id.txt_pintuan_info_normal_label);
        mTxtPricePintuan = (TextView) dialogView.findViewById(R.id.txt_pintuan_info_pintuan_price);
        mTxtPriceNormal = (TextView) dialogView.findViewById(R.id.txt_pintuan_info_normal_price);

        // Half-turn rotation for the close icon, reused on every press.
        mAniRotateIn = createAnimation(0f, 180f);
    }

    /**
     * Enables or disables the single settlement button and both group-buy buttons together; a null
     * or empty label keeps the button's current text.
     */
    private void handleSurfaceSettlementBtn(String btnLabel, boolean surface) {
        if (mBtnSettlement != null) {
            mBtnSettlement.setEnabled(surface);
            if (!TextUtils.isEmpty(btnLabel)) {
                mBtnSettlement.setText(btnLabel);
            }
        }

        if (mPintuanSettlementBar != null) {
            mPintuanSettlementBar.setNormalEnable(surface);
            mPintuanSettlementBar.setPintuanEnable(surface);
        }
    }

    /**
     * Returns the row wrapper that holds a tag layout, or null when there is no View parent;
     * callers change that wrapper's background and visibility.
     */
    private View getFlowLayoutFather(TagFlowLayout layout) {
        View father = null;
        if (layout == null) {
            return father;
        }

        ViewParent parent = layout.getParent();
        if (parent != null) {
            if (parent instanceof View) {
                father = (View) parent;
            }
        }

        return father;
    }

    /**
     * A row with any selection gets a white background, and a row with an empty or null selection
     * set gets the highlight color.
     */
    private void setLayoutBackground(TagFlowLayout layout) {
        if (layout != null) {
            View parentView = getFlowLayoutFather(layout);
            // 未选中任何项时，高亮包裹层背景
            int color = COLOR_WHITE;
            Set<Integer> selectedList = layout.getSelectedList();
            if (selectedList == null || selectedList.size() == 0) {
                color = COLOR_HIHG_LIGHT;
            }
            if (parentView != null) {
                parentView.setBackgroundColor(color);
            }
        }
    }

    private void handleDrawBackground() {
        setLayoutBackground(mFlowSpuFirst);
        setLayoutBackground(mFlowSpuSecond);
    }

    /**
     * Redraws the dialog from a response. Nothing is drawn when the result is missing, or when
     * there are zero or more than two attribute rows. Otherwise it fills one or two tag rows,
     * aligns the label widths, loads the image and price, highlights unselected rows and shows
     * either the plain settlement button or the group-buy bar.
     */
    private void updateView(SpuData data) {
// 参数检查部分
        if (data != null) {
            if (data.getResult() != null) {
            } else {
                return;
            }
        } else {
            return;
        }
// 绘制部分
        int lines = getFlowLines(); // 最多支持两行
        if (lines == 0) {
            return;
        } else if (lines > MAX_LINES) {
            return;
        } else {
            if (lines == 1) { // 只有一行tags时
// 第一行
                if (data != null && data.getResult() != null) {
                    // get(0) is safe here because lines equals the list size and is 1.
                    setFlowDatas(mFlowSpuFirst, data.getResult().getSaleAttrList().get(0), R.layout.commodity_spu_item_icon, mTxtLabelMain);
                }
            } else if (lines == 2) { // 有两行tags时
// 先绘制第一行
                if (data != null && data.getResult() != null) {
                    setFlowDatas(mFlowSpuFirst, data.getResult().getSaleAttrList().get(0), R.layout.commodity_spu_item_icon, mTxtLabelMain);
                    setFlowDatas(mFlowSpuSecond, data.getResult().getSaleAttrList().get(1), R.layout.commodity_spu_item_icon, mTxtLabelSub);
                }
            }
// 记录基本信息
            measureTextLength();
            if (data != null && data.getResult() != null) {
                JDDJImageLoader.getInstance().displayImage(data.getResult().getImgUrl(), mImgSkuImage);
                PriceTools.setPriceText(mTxtSkuPriceIcon, mTxtSkuPrice, data.getResult().getPrice());
                handleDrawBackground();
                setTextViewContent(mTxtValueMain, data.getResult().getMainAttrValueName());
                setTextViewContent(mTxtValueSub, data.getResult().getSubAttrValueName());

                final GroupSkuVO info = data.getResult().getGroupSkuVO();
                // Group-buy display is used only when group info exists and the product type is 6
                // or 7; any other case falls back to the plain price and single button.
                if (info != null && (data.getResult().getProductType() == 6 || data.getResult().getProductType() == 7)) {
                    // INVISIBLE rather than GONE keeps the plain price area's space in the layout
                    // while the group-buy prices show.
                    mLayoutPrice.setVisibility(View.INVISIBLE);
                    mLayoutPintuan.setVisibility(View.VISIBLE);
                    mBtnSettlement.setVisibility(View.INVISIBLE);
                    mTxtLabelPintuan.setText(info.getGroupPriceDisplay() + DIVIDOR_STRING);
                    mTxtLabelNormal.setText(info.getDjPriceDisplay() + DIVIDOR_STRING);
                    PriceTools.setPriceText(mTxtPricePintuan, info.getGroupPrice(), "3");
                    PriceTools.setPriceText(mTxtPriceNormal, info.getDjPrice(), "3");
                    handlePintuanBar(info);
                } else {
                    mLayoutPrice.setVisibility(View.VISIBLE);
                    mLayoutPintuan.setVisibility(View.GONE);
                    mLayoutPintuanBar.setVisibility(View.GONE);
                    mBtnSettlement.setVisibility(View.VISIBLE);
                    // With an empty mode name the button keeps its previous label, and its enabled
                    // state comes from the server's flag.
                    if (!TextUtils.isEmpty(data.getResult().getSettlementModeName())) {
                        handleSurfaceSettlementBtn(data.getResult().getSettlementModeName(), data.getResult().isButtonEnable());
                    } else {
                        handleSurfaceSettlementBtn(null, data.getResult().isButtonEnable());
                    }
                }
            }
        }
    }

    /**
     * The group-buy bar is created once and reused on later loads. Each call resets its data,
     * redraws it, swaps its view into the container after removeAllViews so it is never added
     * twice, and rebinds the click handlers. mContext must be an Activity because it is cast here.
     */
    private void handlePintuanBar(final GroupSkuVO info) {
        if (mContext != null && info != null) {
            if (mPintuanSettlementBar == null) {
                mPintuanSettlementBar = new PintuanSettlementView((Activity)mContext);
            }

            mPintuanSettlementBar.setPintuanData(info);
            mPintuanSettlementBar.draw();
            mPintuanSettlementBar.handleEvent();
            if (mPintuanSettlementBar.getView() != null) {
                if (mLayoutPintuanBar != null) {
                    if (mLayoutPintuanBar instanceof LinearLayout) {
                        LinearLayout father = (LinearLayout) mLayoutPintuanBar;
                        father.removeAllViews();
                        father.addView(mPintuanSettlementBar.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        mLayoutPintuanBar.setVisibility(View.VISIBLE);
                        handlePintuanSettleEvent(mPintuanSettlementBar);
                    }
                }
            }
        } else {
            // Without context or group info, the bar container is hidden.
            mLayoutPintuanBar.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the bar's own button handlers: the normal button settles as a plain purchase and
     * the group button settles as group-buy, and both go through the same gate.
     */
    private void handlePintuanSettleEvent(PintuanSettlementView settlementBar) {
        if (settlementBar != null) {
            View normalBtn = settlementBar.getBtnNormal();
            if (normalBtn != null) {
                normalBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleSettlementClicked(false);
                    }
                });
            }

            View pintuanBtn = settlementBar.getBtnPintuan();
            if (pintuanBtn != null) {
                pintuanBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleSettlementClicked(true);
                    }
                });
            }
        }
    }

    /**
     * Updates the selected-value text next to a row: the first row writes the main value view, and
     * any other layout writes the sub view. An empty name hides the text view.
     */
    private void handleSkuInfoIfClicked(FlowLayout layout, String name) {
        if (layout != null) {
            TextView target = null;
            if (layout == mFlowSpuFirst) {
                target = mTxtValueMain;
            } else {
                target = mTxtValueSub;
            }

            if (target != null) {
                if (TextUtils.isEmpty(name)) { //为空时，将TextView隐藏
                    target.setVisibility(View.GONE);
                } else {
                    target.setVisibility(View.VISIBLE);
                    target.setText(name);
                }
            }
        }
    }

    /**
     * Unlike handleSkuInfoIfClicked, this always leaves the view visible and shows an empty string
     * for a null or empty value.
     */
    private void setTextViewContent(TextView txt, String value) {
        if (txt != null) {
            txt.setVisibility(View.VISIBLE);
            txt.setText(TextUtils.isEmpty(value) ? "" : value);
        }
    }

    private void dismissWindow() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    private boolean isWindowShowing() {
        return mAlertDialog != null ? mAlertDialog.isShowing() : false;
    }

    /**
     * Fills one tag row from an attribute group: it hides the row wrapper when there are no
     * values, otherwise shows it, sets the label to the attribute name plus colon, and binds an
     * adapter and click handling.
     */
    private void setFlowDatas(final TagFlowLayout layout, SaleAttrList datas, final int tagViewLayoutId, TextView labelView) {
        if (layout != null) {
            View rootView = getFlowLayoutFather(layout);
            if (datas == null || datas.getSaleAttrValueList().size() == 0) {
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }
            } else {
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(datas.getAttrName())) {
                    if (labelView != null) {
                        labelView.setText(datas.getAttrName() + DIVIDOR_STRING);
                    }
                }

                List<SaleAttrValueList> tags = datas.getSaleAttrValueList();
                if (tags != null && tags.size() != 0) {
                    // At most one value per row can be selected, so getSkuIdBySelector only needs
                    // the first entry of the selected set.
                    layout.setMaxSelectCount(1);
                    layout.setAdapter(new TagAdapter<SaleAttrValueList>(tags) {
                        @Override
                        public View getView(FlowLayout flowLayout, int position, SaleAttrValueList data) {
                            LayoutInflater inflater = LayoutInflater.from(JDApplication.getInstance());
                            View tag = inflater.inflate(tagViewLayoutId, layout, false);
                            // A null name becomes the text "null" through the concatenation below,
                            // but the empty-name check then hides that tag, so it is never seen.
                            if (tag != null) {
                                if (tag instanceof SpuTagTextView) {
                                    if (data != null) {
                                        ((SpuTagTextView)tag).setText("" + data.getName()); // + "" 避免空指针
                                        ((SpuTagTextView)tag).setValid(data.isValid());
                                        ((SpuTagTextView)tag).setCurStatus(data.getSelectAttr());
                                    }
                                }

                                // 数据无效或名称为空时隐藏该tag
                                if (data == null || TextUtils.isEmpty(data.getName())) {
                                    if (tag != null) {
                                        tag.setVisibility(View.GONE);
                                    }
                                }
                            }
                            return tag;
                        }
                    });

                    // The tag layout must inflate to SpuTagTextView because of the cast below.
                    layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // Sku resolution runs first because it may clear the other row and its
                            // value text; this row's value text is set afterwards from the clicked
                            // tag.
                            handleSpuItemClicked(position, parent);
                            handleSkuInfoIfClicked(parent, ((SpuTagTextView)view).getText().toString());
                            // Returning true reports the click as handled by this listener.
                            return true;
                        }
                    });

                    // 监听事件
                    layout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                        @Override
                        public void onSelected(Set<Integer> selectPosSet) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Rotates around the view's center for 300 ms, and fill-after keeps the final angle until the
     * dialog closes.
     */
    private RotateAnimation createAnimation(float startDegrees, float toDegrees) {
        RotateAnimation animation = new RotateAnimation(startDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    // 关闭按钮旋转动画，结束后关闭弹框
    public void startAnimationIn() {
        // Clears any running rotation so a repeated press restarts from the beginning.
        if (mBtnClose != null) {
            mBtnClose.clearAnimation();
        }
        if (mAniRotateIn != null) {
            mBtnClose.setAnimation(mAniRotateIn);
            mAniRotateIn.startNow();
            // The end callback is what closes the dialog, so the dialog closes only after the
            // rotation has finished.
            mAniRotateIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    handleClose();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
    }

    /**
     * Gives both labels the same minimum width, equal to the longer label's character count, so
     * the two tag rows line up. For example, labels of 3 and 5 characters both get 5 ems, and two
     * empty labels both get MIN_EMS.
     */
    private void measureTextLength() {
        int lLength = getTextLength(mTxtLabelMain);
        int rLength = getTextLength(mTxtLabelSub);
        int maxLength = lLength > rLength ? lLength : rLength;
        // 保护措施
        if (maxLength <= 0) {
            maxLength = MIN_EMS;
        }

        mTxtLabelMain.setMinEms(maxLength);
        mTxtLabelSub.setMinEms(maxLength);
    }

    /**
     * Counts characters in the view's text and returns 0 for a null view or null text.
     */
    private int getTextLength(TextView txt) {
        int length = 0;
        if (txt != null) {
            if (txt.getText() != null) {
                length = txt.getText().length();
            }
        }
        return length;
    }

    /**
     * Marks the window closed before dismissing it, so a request still in flight will not recreate
     * the dialog; the listener receives the sku id current at close time.
     */
    private void handleClose() {
        mWindowClosed = true;
        dismissWindow();
        mSpuEventListener.onSpuWindowClosed(mSkuId);
    }

    /**
     * With a resolved sku id, it adopts the id, allows settlement and reloads, and the reload
     * redraws everything from the server. Without one, it clears the other row, redraws the
     * highlights, blocks settlement, hides the other row's value text and recomputes which of that
     * row's items can still be chosen.
     */
    private void handleSpuItemClicked(int position, FlowLayout layout) {
        if (layout != null) { // 选中事件
            String skuId = getSkuIdBySelector(position, layout);
            if (TextUtils.isEmpty(skuId)) { // skuId为空，不允许进入结算页面
                DLog.d(TAG, "No matched skuId, Nothing to do!");
                FlowLayout nextLayout = getNextFlowLayout(layout);
                // 下一级的选择全部取消，同时重绘背景
                if (nextLayout != null) {
                    ((TagFlowLayout)nextLayout).clearAllSelectedItem();
                }
                handleDrawBackground();
                //策略：不可结算，按钮要恢复初始状态
                setCanGotoSettlement(false);
                // The button stays enabled with the default label, so pressing it shows the
                // "please choose specification" toast because settlement is blocked.
                handleSurfaceSettlementBtn(DEFAULT_BTN_LABEL, true);
                handleSkuInfoIfClicked(nextLayout, "");

                updateNextFlowStatus(layout, position);
            } else {
                mSkuId = skuId;
                setCanGotoSettlement(true);
                handleLoadData();
            }
        }
    }

    /**
     * Marks each item of the other row as valid only if one of its OtherAttrValueSkuMap keys
     * equals the clicked item's saleId. For example, after clicking an item with saleId "r1", an
     * item in the other row whose map has key "r1" stays valid and the rest become invalid. Items
     * with no map are left untouched, and a clicked item without a saleId makes every mapped item
     * invalid.
     */
    private void updateNextFlowStatus(FlowLayout layout, int currentPos) {
        FlowLayout nextLayout = getNextFlowLayout(layout);
        int currentIndex = (layout == mFlowSpuFirst) ? 0 : 1;
        // 根据当前选中项的saleId，在下一级的数据中匹配，判断下一级各项是否有效
        String skuId = null;

        SaleAttrValueList data = getSaleAttrValueList(currentIndex, currentPos);
        if (data != null) {
            skuId = data.getSaleId();
        }

        if (nextLayout != null) {
            int nextIndex = (nextLayout == mFlowSpuSecond) ? 1 : 0;
            // 循环下一级
            SaleAttrList nextLayoutSaleAttrList = null;
            if (mDatas != null && mDatas.getResult() != null) {
                if (mDatas.getResult().getSaleAttrList() != null) {
                    if (nextIndex < mDatas.getResult().getSaleAttrList().size()) {
                        nextLayoutSaleAttrList = mDatas.getResult().getSaleAttrList().get(nextIndex);
                    }
                }
            }
            if (nextLayoutSaleAttrList != null) {
                List<SaleAttrValueList> saleAttrValueLists = nextLayoutSaleAttrList.getSaleAttrValueList();
                if (saleAttrValueLists != null) {
                    for (int i = 0; i < saleAttrValueLists.size(); i++) {
                        boolean flag = false;
                        SaleAttrValueList currentDataList = getSaleAttrValueList(nextIndex, i);
                        if (currentDataList != null) {
                            List<OtherAttrValueSkuMap> otherAttrValueSkuMaps = currentDataList.getOtherAttrValueSkuMap();
                            if (otherAttrValueSkuMaps != null) {
                                for (OtherAttrValueSkuMap map : otherAttrValueSkuMaps) {
                                    if (!TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(map.getKey())) {
                                        if (map.getKey().equals(skuId)) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                }
                                ((TagFlowLayout)nextLayout).setItemToValid(flag, i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Bounds-checked two-level lookup: aIndex picks the attribute row and bIndex the value within
     * it, and any null or out-of-range step yields null.
     */
    private SaleAttrValueList getSaleAttrValueList(int aIndex, int bIndex) {
        SaleAttrValueList item = null;

        if (mDatas != null && mDatas.getResult() != null) {
            List<SaleAttrList> listSale = mDatas.getResult().getSaleAttrList();
            if (listSale != null && aIndex >= 0 && aIndex < listSale.size()) {
                SaleAttrList a = listSale.get(aIndex);
                if (a != null) {
                    List<SaleAttrValueList> listSaleValue = a.getSaleAttrValueList();
                    if (listSaleValue != null && bIndex >= 0 && bIndex < listSaleValue.size()) {
                        SaleAttrValueList b = listSaleValue.get(bIndex);
                        item = b;
                    }
                }
            }
        }

        return item;
    }

    /**
     * With one row, the clicked value's own skuId is used. With two rows, the clicked value's
     * saleId is the key, and the sku is found in the map of the value currently selected in the
     * other row. For example, a click on saleId "r1" with the other row's selection mapping "r1"
     * to "100" and "r2" to "101" gives "100". With no selection there, zero rows, or more than two
     * rows, it returns null.
     */
    private String getSkuIdBySelector(int index, FlowLayout layout) {
        String skuId = null;

        if (layout == null) { //layout is null
            return skuId;
        }

        int currentLines = getFlowLines();
        if (currentLines == 0) {
            return skuId;
        } else if (currentLines == 1) {
            SaleAttrValueList aData = getSaleAttrValueList(0, index);
            skuId = (aData == null) ? null : aData.getSkuId();
        } else if (currentLines == 2) { // 要根据选择的项及数据结构里面的skuid来判断
            int currentIndex = (layout == mFlowSpuFirst) ? 0 : 1;
            String key = null;

            SaleAttrValueList aData = getSaleAttrValueList(currentIndex, index);
            if (aData != null) {
                key = aData.getSaleId();
            }

            FlowLayout nextFlowLayout = getNextFlowLayout(layout);
            if (nextFlowLayout != null) {
                int nextIndex = (nextFlowLayout == mFlowSpuSecond) ? 1 : 0;
                int nextSelectIndex = -1;
                Set<Integer> selectSet = ((TagFlowLayout)nextFlowLayout).getSelectedList();
                if (selectSet != null && selectSet.size() > 0) {
                    Iterator<Integer> iterator = selectSet.iterator();
                    while (iterator.hasNext()) {
                        nextSelectIndex = iterator.next();
                        break;
                    }
                }
                // 没有选择另一层的项，结果必为无效，无需循环匹配
                if (nextSelectIndex < 0) {
                    return skuId;
                } else {
                    List<OtherAttrValueSkuMap> list = null;
                    SaleAttrValueList bData = getSaleAttrValueList(nextIndex, nextSelectIndex);
                    if (bData != null) {
                        list = bData.getOtherAttrValueSkuMap();
                    }
                    if (list != null) {
                        for (OtherAttrValueSkuMap map : list) {
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(map.getKey())) {
                                if (map.getKey().equals(key)) {
                                    skuId = map.getValue();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return skuId;
    }

    /**
     * With exactly two rows it returns the other row: first maps to second, and anything else maps
     * to first. Otherwise it returns null.
     */
    private FlowLayout getNextFlowLayout(FlowLayout layout) {
        FlowLayout nextLayout = null;
        if (layout != null) {
            int lines = getFlowLines();
            if (lines == 0) {
                return null;
            } else if (lines == 1) { // 无下一级
                return null;
            } else if (lines == 2) {
                nextLayout = (layout == mFlowSpuFirst) ? mFlowSpuSecond : mFlowSpuFirst;
            }
        }
        return nextLayout;
    }

    /**
     * Number of attribute rows in the last accepted response, which is 0 before any data has
     * loaded.
     */
    private int getFlowLines() { // 获取有效选择项的行数
        int lines = 0;

        lines = (mDatas == null || mDatas.getResult() == null || mDatas.getResult().getSaleAttrList() == null) ? 0 : mDatas.getResult().getSaleAttrList().size();

        return lines;
    }

    /**
     * Disables the settlement buttons while the request is in flight; they are enabled again only
     * through the server's button flag in updateView. The request is tagged with TAG in the
     * request manager.
     */
    private void handleLoadData() {
        handleSurfaceSettlementBtn(null, false);
        RequestEntity requestEntity = ServiceProtocol.getSpuInfo(mStoreId, mSkuId, mOrgCode);

        JDListener<String> listener = new JDListener<String>() {
            @Override
            public void onResponse(String o) {
                SpuData datas = null;
                Gson gson = new Gson();
                try {
                    // A parse exception is only printed, and datas stays null, so the response is
                    // handled below as a failed load.
                    datas = gson.fromJson(o, SpuData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (datas != null) {
                    // A response is accepted only when its code is "0", the result is present and
                    // the attribute list is non-empty; otherwise the server message, or the
                    // default text, is shown.
                    if ("0".equals(datas.getCode()) && datas.getResult() != null) {
                        if (datas.getResult().getSaleAttrList() == null || datas.getResult().getSaleAttrList().size() == 0) {
                            handleLoadDataFailed(MSG_GET_SPU_FAILED);
                        } else {
                            mDatas = datas;
                            handleLoadDataSuccessful(mDatas);
                        }
                    } else {
                        handleLoadDataFailed(TextUtils.isEmpty(datas.getMsg()) ? MSG_GET_SPU_FAILED : datas.getMsg());
                    }
                } else {
                    handleLoadDataFailed(MSG_GET_SPU_FAILED);
                }
            }
        };

        JDErrorListener errorListener = new JDErrorListener() {
            @Override
            public void onErrorResponse(String s, int i) {
                // A null error message causes no failure report, so the buttons stay disabled and
                // the listener is not told.
                if (s != null) {
                    DLog.i(TAG, "" + s);
                    handleLoadDataFailed(MSG_NETWORD_ERROR);
                }
            }
        };

        JDStringRequest request = new JDStringRequest(requestEntity, listener, errorListener);
        PDJRequestManager.addRequest(request, TAG);
    }

    private void setCanGotoSettlement(boolean flag) {
        mCanGoToSettlement = flag;
    }

    /**
     * Blocked with a toast until a sku is resolved. Otherwise the dialog is dismissed rather than
     * cancelled, so the cancel listener does not run, handleClose is skipped and the listener gets
     * only the settlement callback with the current sku and the group-buy flag.
     */
    private void handleSettlementClicked(boolean isPintuan) {
        if (!mCanGoToSettlement) {
            ShowTools.toast(MSG_LACK_DATA);
            return;
        } else {
            // 消除弹框
            dismissWindow();

            if (mSpuEventListener != null) {
                mSpuEventListener.onBtnSettlementClicked(mSkuId, isPintuan);
            }
        }
    }

    private void handleError() {
    }

    /**
     * Allows settlement and adopts the server's sku id. An open dialog is redrawn in place, a
     * not-yet-shown dialog is created, drawn and reported as opened, and a dialog the user has
     * already closed is left alone.
     */
    private void handleLoadDataSuccessful(SpuData data) {
        setCanGotoSettlement(true);
        if (data != null && data.getResult() != null) {
            saveSkuInfo(data.getResult().getSkuId());
        }

        if (isWindowShowing()) {
            updateView(data);
        } else if (!mWindowClosed) {
            createWindow();
            updateView(data);
            mSpuEventListener.onSpuWindowOpened();
        }
    }

    /**
     * An empty sku id from the server keeps the one chosen locally.
     */
    private void saveSkuInfo(String skuId) {
        if (!TextUtils.isEmpty(skuId)) {
            mSkuId = skuId;
        }
    }

    /**
     * The toast falls back to the default text, but the listener receives the raw message, which
     * may be empty. The buttons are disabled and any open dialog stays as it is.
     */
    private void handleLoadDataFailed(String msg) {
        ShowTools.toast(TextUtils.isEmpty(msg) ? MSG_GET_SPU_FAILED : msg);

        handleSurfaceSettlementBtn(null, false);

        if (mSpuEventListener != null) {
            mSpuEventListener.onGetSpuDataFailed(msg);
        }
    }

}
