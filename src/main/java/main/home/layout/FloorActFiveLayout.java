/*
 * Renders a home-page floor with five activity cells and, when the data carries a flash-sale bean,
 * puts a countdown card in the first cell. onCreateView inflates the fixed layout and stores the
 * inflater, and initData then rebuilds the first cell on each call through setActData. setActData
 * swaps in either the flash-sale card (initMiaoView plus initTime) or the ordinary card (initAct),
 * then fills cells 2 to 5 from floorActList. initTime turns the remaining seconds into two offsets
 * for MiaoShaUtil, whose callbacks write hours, minutes and seconds into the shared mDateDrawable.
 * Click handlers are bound per cell by onLayoutClick, and the flash-sale card opens a screen
 * chosen by mSeckill.
 */
package main.home.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.FloorMiaoShaBean;
import jd.NewFloorHomeBean;
import jd.app.JDApplication;
import jd.app.JDDJImageLoader;
import jd.app.Router;
import jd.open.OpenRouter;
import jd.utils.DPIUtil;

import main.home.BasePage;
import main.home.data.MiaoShaUtil;
import main.home.data.MyCountdownTimer;
import main.home.view.CountdownDrawable;
import main.miaosha.view.LimitBuyActivity2;
import main.miaosha.view.MiaoshaStoreListActivity;

/**
 * 首页秒杀活动楼层
 */
public class FloorActFiveLayout extends BasePage {

    /**
     * Floor header text and its container; setActData hides the container when the title or its
     * name is missing, and initData hides it when no data arrives.
     */
    private TextView mTextView;
    private View mViewLayout;
    
    /**
     * mImg1 lives in the ordinary first-cell card and is only assigned by initAct; mImg2 to mImg5
     * belong to the fixed layout found in initView.
     */
    private ImageView mImg1;
    private ImageView mImg2;
    private ImageView mImg3;
    private ImageView mImg4;
    private ImageView mImg5;
    private ImageView mRecommendTitle;
    
    private TextView mTitle;
    private TextView mTitle2;
    private TextView mTitle3;
    private TextView mTitle4;
    private TextView mTitle5;
    private TextView mWords;
    private TextView mWords2;
    private TextView mWords3;
    private TextView mWords4;
    private TextView mWords5;
    /**
     * The first cell is a LinearLayout because its content is replaced on every bind; the other
     * four cells are fixed views that only get new text, images and click listeners.
     */
    private LinearLayout mActLayout1;
    private View mActLayout2;
    private View mActLayout3;
    private View mActLayout4;
    private View mActLayout5;
    private View floorLine;
    
    /**
     * Views of the flash-sale card; they stay null until initMiaoView runs on a freshly inflated
     * card and are replaced on every flash-sale bind.
     */
    private TextView mBase;
    private TextView mTimeText;
    private ImageView mImageMiao;
    private ImageView mImageMiaoDefault;
    private ImageView mImgeTime;
    private View mMiaoshaLayout;
    /**
     * Countdown drawable shown in mImgeTime; initTime creates a new one per bind, and the
     * MiaoShaUtil callbacks write into whichever instance is current.
     */
    private CountdownDrawable mDateDrawable;
    private MiaoShaUtil miaoShaUtil;
    private Runnable refreshRunnable;
    /**
     * Flash-sale type copied from the bean; the card's click handler reads it at click time, so it
     * reflects the latest bind.
     */
    private String mSeckill;
    
    /**
     * Kept from onCreateView because setActData inflates the first-cell card later; setActData
     * therefore relies on onCreateView having run first.
     */
    private LayoutInflater mInflater;
    private View mView;
    
    
    /**
     * Cell list from the most recent bind, replaced on every setActData call.
     */
    public ArrayList<NewFloorHomeBean.FloorCellData> floorActList = null;
    private int index = 0;
    /**
     * Remaining time in seconds as passed to initTime, made non-negative there before use.
     */
    private long timeRemain = 0;
    private boolean refresh = false;
    
    public FloorActFiveLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.ad_p5_layout, null);
        initView(view);
        return view;
    }

    
    /**
     * Binds the flash-sale card's views and sets its click handler. It must run on the new card
     * before setActData touches mTimeText, mImageMiao, mImgeTime or mBase.
     */
    private void initMiaoView(View layout) {
        mImgeTime = (ImageView) layout.findViewById(R.id.layout_limit_buy_time);
        mImageMiao = (ImageView) layout.findViewById(R.id.image_miao_comm);
        mImageMiaoDefault = (ImageView) layout.findViewById(R.id.image_miao_default);
        mBase = (TextView) layout.findViewById(R.id.base);
        mTimeText = (TextView) layout.findViewById(R.id.timeText);
        mMiaoshaLayout = layout.findViewById(R.id.miaoshaitem);
        mMiaoshaLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // "1" opens MiaoshaStoreListActivity and "2" opens LimitBuyActivity2, both through
                // Router.openByNewTask; any other value, or an empty one, makes the click do
                // nothing.
                if(!TextUtils.isEmpty(mSeckill)){
                    if("1".equals(mSeckill)){
                        // 普通秒杀
                        Router.getInstance().openByNewTask(MiaoshaStoreListActivity.class, mContext);
                    }
                    else if("2".equals(mSeckill)){
                        //限时购
                        Router.getInstance().openByNewTask(LimitBuyActivity2.class, mContext);
                    }
                }
            }
        });
    }
    
    
    /**
     * Looks up the first-slot views inside the ordinary card just added to mActLayout1; it is
     * called after each inflate because the previous card's views were removed.
     */
    private void initAct(View layout){
        mImg1 = (ImageView) layout.findViewById(R.id.img1);
        mTitle = (TextView) layout.findViewById(R.id.title);
        mWords = (TextView) layout.findViewById(R.id.words);
        mRecommendTitle=(ImageView) layout.findViewById(R.id.recommend_title);
    }

    /**
     * Finds the header, the divider and the views of cells 2 to 5 in the fixed layout; the first
     * cell's views come later from the card that setActData inflates.
     */
    private void initView(View view) {
        mTextView = (TextView) view.findViewById(R.id.store_name);
        mViewLayout = view.findViewById(R.id.store_title_layout);
        floorLine = view.findViewById(R.id.floor_line_hr);
        mImg2 = (ImageView) view.findViewById(R.id.img2);
        mImg3 = (ImageView) view.findViewById(R.id.img3);
        mImg4 = (ImageView) view.findViewById(R.id.img4);
        mImg5 = (ImageView) view.findViewById(R.id.img5);
        
        mTitle2 = (TextView) view.findViewById(R.id.title2);
        mTitle3 = (TextView) view.findViewById(R.id.title3);
        mTitle4 = (TextView) view.findViewById(R.id.title4);
        mTitle5 = (TextView) view.findViewById(R.id.title5);
        mWords2 = (TextView) view.findViewById(R.id.words2);
        mWords3 = (TextView) view.findViewById(R.id.words3);
        mWords4 = (TextView) view.findViewById(R.id.words4);
        mWords5 = (TextView) view.findViewById(R.id.words5);
        mActLayout1 = (LinearLayout) view.findViewById(R.id.actlayout1);
        mActLayout2 = view.findViewById(R.id.actlayout2);
        mActLayout3 = view.findViewById(R.id.actlayout3);
        mActLayout4 = view.findViewById(R.id.actlayout4);
        mActLayout5 = view.findViewById(R.id.actlayout5);
    }
    

    @Override
    public void initData(NewFloorHomeBean datas) {
        // A null bean hides only the header; cells keep whatever an earlier bind put in them.
        if (datas != null) {
            setActData(datas);
        } else {
            mViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds the whole floor. The header and divider are set first; the first cell is then
     * rebuilt only when the cell list is non-empty, taking the flash-sale path if a
     * FloorMiaoShaBean exists and the ordinary path otherwise.
     */
    private void setActData(NewFloorHomeBean datas) {
        if (datas != null) {
            NewFloorHomeBean.NewTitle title = datas.getFloorTitle();
            if (title != null && !TextUtils.isEmpty(title.getName())) {
                mTextView.setText(title.getName());
                mViewLayout.setVisibility(View.VISIBLE);
            } else {
                mViewLayout.setVisibility(View.GONE);
            }

            // The divider is shown only when the edge flag equals "true" ignoring case, so "TRUE"
            // shows it and an empty or missing flag hides it.
            if (!TextUtils.isEmpty(datas.getEdge()) && "true".equalsIgnoreCase(datas.getEdge()))
                floorLine.setVisibility(View.VISIBLE);
            else
                floorLine.setVisibility(View.GONE);

            // With an empty or null cell list, nothing below runs and the first cell keeps the
            // card from the previous bind.
            floorActList = datas.getFloorcellData();
            FloorMiaoShaBean bean = datas.getFloorMiao();
            if (floorActList != null && floorActList.size() > 0) {
                if (bean != null) {
                    mSeckill = bean.getSeckillType();
                    // The previous MiaoShaUtil gets countdownCancel before a new one replaces the
                    // reference, so its callbacks stop writing into the shared drawable.
                    if(miaoShaUtil != null){
                        miaoShaUtil.countdownCancel();
                    }
                    miaoShaUtil = new MiaoShaUtil();
                    mView = mInflater.inflate(R.layout.miao_item_common_first_5,null);
                    initMiaoView(mView);
                    // The old card is removed before the new one is added; otherwise repeated
                    // binds would stack cards inside the first cell.
                    mActLayout1.removeAllViews();
                    mActLayout1.addView(mView);
                    mTimeText.setText(bean.getTimeRemainName());
                    JDDJImageLoader.getInstance().displayImage(bean.getImgUrl(), R.drawable.csdj_store_bg, mImageMiao);
                    mImgeTime.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(bean.getTitle())){//第一条标题
                    }
                    if(!TextUtils.isEmpty(bean.getAdwords())){//第二条
                        mBase.setText(bean.getAdwords());
                    }
                    // The bean carries the remaining time as a string of seconds; when it is
                    // empty, the card keeps its drawable-less time view and no countdown starts.
                    String timeRemain = bean.getTimeRemain();
                    if(!TextUtils.isEmpty(timeRemain)){//显示倒计时
                        initTime(Long.parseLong(timeRemain));
                    }
                    // Cell 0 of the list is not drawn in this branch because the flash-sale card
                    // fills the first slot; only indexes 1 to 4 are used, and any cells after
                    // index 4 are ignored.
                    for (int i = 0; i < floorActList.size(); i++) {
                        NewFloorHomeBean.FloorCellData data = floorActList.get(i);
                        NewFloorHomeBean.NewData newData = data.getFloorCommDatas();
                        if(newData != null){
                            String wordsTitle = newData.getTitle();
                            // Titles over 6 characters keep their first 6 plus "..", so a
                            // 9-character title shows as 8 characters; descriptions are cut the
                            // same way at 8.
                            if (!TextUtils.isEmpty(wordsTitle) && wordsTitle.length() > 6) {
                                wordsTitle = wordsTitle.substring(0, 6) + "..";
                            }
                            String words = newData.getWords();
                            if (!TextUtils.isEmpty(words) && (words.length() > 8)) {
                                words = words.substring(0, 8) + "..";
                            }
                            if(i == 1){
                                mTitle2.setText(wordsTitle);
                                mWords2.setText(words);
                                JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg2);
                                onLayoutClick(mActLayout2,newData);
                            }
                            if(i == 2){
                                mTitle3.setText(wordsTitle);
                                mWords3.setText(words);
                                JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg3);
                                onLayoutClick(mActLayout3,newData);
                            }
                            if(i == 3){
                                mTitle4.setText(wordsTitle);
                                mWords4.setText(words);
                                JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg4);
                                onLayoutClick(mActLayout4,newData);
                            }
                            if(i == 4){
                                mTitle5.setText(wordsTitle);
                                mWords5.setText(words);
                                JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg5);
                                onLayoutClick(mActLayout5,newData);
                            }
                        }
                    }
                } else {
                    // Without a flash-sale bean, a countdown left from an earlier flash-sale bind
                    // is cancelled, but the MiaoShaUtil reference is kept.
                    if(miaoShaUtil != null){
                        miaoShaUtil.countdownCancel();
                    }
                    // The ordinary card is added to mActLayout1 before initAct, and initAct then
                    // looks up its views from that card.
                    mView = mInflater.inflate(R.layout.act_item_first_5,null);
                    mActLayout1.removeAllViews();
                    mActLayout1.addView(mView);
                    initAct(mView);
                    
                    for (int i = 0; i < floorActList.size(); i++) {
                        NewFloorHomeBean.FloorCellData data = floorActList.get(i);
                        NewFloorHomeBean.NewData newData = data.getFloorCommDatas();
                        if(newData != null){
                            String wordsTitle = newData.getTitle();
                            if (!TextUtils.isEmpty(wordsTitle) && wordsTitle.length() > 6) {
                                wordsTitle = wordsTitle.substring(0, 6) + "..";
                            }
                            String words = newData.getWords();
                            if (!TextUtils.isEmpty(words) && (words.length() > 8)) {
                                words = words.substring(0, 8) + "..";
                            }
                            
                            // Cell 0 fills the ordinary card. A font image URL, when present,
                            // replaces the text title with an image, and both branches set the
                            // description and picture.
                            if(i == 0){
                                String fontImg=newData.getFontImgUrl();
                                if(!TextUtils.isEmpty(fontImg)){
                                    mTitle.setVisibility(View.GONE);
                                    mRecommendTitle.setVisibility(View.VISIBLE);
                                    JDDJImageLoader.getInstance().displayImage(fontImg,mRecommendTitle);
                                    mWords.setText(words);
                                    JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg1);
                                }else{
                                    mTitle.setVisibility(View.VISIBLE);
                                    mRecommendTitle.setVisibility(View.GONE);
                                    mTitle.setText(wordsTitle);
                                    mWords.setText(words);
                                    JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg1);
                                }
                                onLayoutClick(mActLayout1,newData);
                            }
                            if(i == 1){
                                mTitle2.setText(wordsTitle);
                                mWords2.setText(words);
                                JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg2);
                                onLayoutClick(mActLayout2,newData);
                            }
                            if(i == 2){
                                mTitle3.setText(wordsTitle);
                                mWords3.setText(words);
                                JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg3);
                                onLayoutClick(mActLayout3,newData);
                            }
                            if(i == 3){
                                mTitle4.setText(wordsTitle);
                                mWords4.setText(words);
                                JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg4);
                                onLayoutClick(mActLayout4,newData);
                            }
                            if(i == 4){
                                mTitle5.setText(wordsTitle);
                                mWords5.setText(words);
                                JDDJImageLoader.getInstance().displayImage(newData.getImgUrl(), R.drawable.csdj_store_bg, mImg5);
                                onLayoutClick(mActLayout5,newData);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the countdown drawable with 00:00:00 and hands the countdown to miaoShaUtil, which
     * setActData must have created beforehand. Values are in seconds on input and milliseconds for
     * MiaoShaUtil.
     */
    private void initTime(long _timeRemain) {
        timeRemain = _timeRemain;
        mDateDrawable = new CountdownDrawable(mContext);
        // Text size scales with screen width from a 720-pixel base: width 1080 gives 26 * 1080 /
        // 720 = 39.
        int textSize = 26 * DPIUtil.getWidth() / 720;
        mDateDrawable.setTextColor(Color.RED);
        mDateDrawable.setTextSize(textSize);
        mDateDrawable.setHour("00");
        mDateDrawable.setMinute("00");
        mDateDrawable.setSecond("00");
        mImgeTime.setImageDrawable(mDateDrawable);
        long curtime = System.currentTimeMillis();
        // endTime is one second before now, so timeR below is always 1000 ms and the start offset
        // is always -1000.
        long endTime = curtime - 1000;
        try {

            // A negative remaining time is used as its absolute value, so -90 behaves like 90.
            if (timeRemain < 0) {
                timeRemain = Math.abs(timeRemain);
            }
            long timeR = curtime - endTime;
            long tmpstartRemainTime = 0 - timeR;
            // Worked example: timeRemain 90 gives an end offset of 90 * 1000 - 1000 = 89000 ms.
            long tempEndRemainTime = timeRemain * 1000 - timeR;

            // The start offset is never positive, so this branch depends only on the end offset: a
            // remaining time of 0 or 1 second shows 00:00:00 and no countdown starts.
            if (tmpstartRemainTime <= 0 && tempEndRemainTime <= 0) {
                mDateDrawable.setHour("00");
                mDateDrawable.setMinute("00");
                mDateDrawable.setSecond("00");
                mDateDrawable.invalidateSelf();
            } else {
                miaoShaUtil.setCountdown(tmpstartRemainTime, tempEndRemainTime,
                        new MiaoShaUtil.CountDownListener() {

                            @Override
                            public boolean finish(MyCountdownTimer timer, long endRemainTime, int what) {

                                mDateDrawable.setHour("00");
                                mDateDrawable.setMinute("00");
                                mDateDrawable.setSecond("00");

                                // When the countdown finishes, pending posts of refreshRunnable on
                                // the application handler are removed after the digits are reset.
                                JDApplication.getInstance().getHanlder().removeCallbacks(refreshRunnable);

                                return false;
                            }

                            @Override
                            public void changed(MyCountdownTimer timer, long millisUntilFinished,
                                    long[] hourMinuteSecond, int what) {
                                try {
                                    if (hourMinuteSecond != null) {
                                        // Each part is padded to two digits: {1, 5, 30} becomes
                                        // 01:05:30, while values of 10 or more, such as 100 hours,
                                        // stay as they are.
                                        String _hh = "" + hourMinuteSecond[0];
                                        String _mm = "" + hourMinuteSecond[1];
                                        String _ss = "" + hourMinuteSecond[2];
                                        mDateDrawable.setHour(_hh.length() <= 1 ? "0" + _hh : _hh);
                                        mDateDrawable.setMinute(_mm.length() <= 1 ? "0" + _mm : _mm);
                                        mDateDrawable.setSecond(_ss.length() <= 1 ? "0" + _ss : _ss);
                                        mDateDrawable.invalidateSelf();
                                    }
                                } catch (Exception e) {
                                }

                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the cell's click listener with one bound to this bind's data. The jump point is
     * recorded before the target check, so an empty target is still logged but opens nothing.
     */
    private void onLayoutClick(View view,final NewFloorHomeBean.NewData data) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (data != null) {
                    OpenRouter.addJumpPoint(mContext, data.getTo(), JDApplication.pageSource, data.getUserAction());
                    if (TextUtils.isEmpty(data.getTo())) {
                        return;
                    } else {
                        OpenRouter.toActivity(mContext, data.getTo(), data.getParams(), "0");
                    }
                }
            }
        });
    }

    /**
     * Refreshing the page does nothing here; new data arrives only through initData.
     */
    @Override
    public void onRefresh() {
    }

    
    /**
     * Shows the flash-sale card and its time view and hides the default picture, also clearing the
     * refresh flag; each view is null-checked because they exist only after a flash-sale bind.
     */
    private void hidenDefaultPic(){
        refresh =false;
        if (mMiaoshaLayout != null) {
            mMiaoshaLayout.setVisibility(View.VISIBLE);
        }
        if (mImgeTime != null) {
            mImgeTime.setVisibility(View.VISIBLE);
        }
        if (mImageMiaoDefault != null) {
            mImageMiaoDefault.setVisibility(View.GONE);
        }
    }
    
}
