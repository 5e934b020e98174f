/*
 * Hosts one checkout fragment, picked by the "type" extra, and keeps that fragment's order-remark
 * edit text scrolled to match the soft keyboard. onCreate chooses the fragment, hands it the whole
 * extras bundle and installs a global-layout listener that spots the keyboard showing or hiding.
 * Back presses and activity results go to the fragment first. Touches outside the remark field
 * hide the keyboard. A BaseEvent suppresses the scroll-to-bottom on keyboard show. On destroy a
 * SettlementFrom event carrying the origin and the type is posted.
 */
package core.settlement.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import base.utils.EventBusManager;
import base.utils.InputMethodTools;
import base.utils.log.DLog;

import com.weltetia.pdj.core.R;

import core.SettlementFrom;
import core.settlement.base.Settlement;
import core.settlement.base.settlementBaseFragment;
import core.settlement.fragment.CsdjSettlementFragment;
import core.settlement.fragment.ElemeSettlementFragment;
import core.settlement.fragment.GroupSettlementFragment;
import core.settlement.fragment.KillingSettlementFragment;
import core.settlement.fragment.MsdjSettlementFragment;
import core.settlement.fragment.SingleSettlementFragment;
import core.settlement.model.BaseEvent;
import core.settlement.model.FinishActivtyEvent;

import jd.app.BaseFragmentActivity;
import jd.utils.ViewUtils;

public class SettlementActivity extends BaseFragmentActivity {
    /**
     * A value of 0, or one that matches no case below, closes the activity without adding a
     * fragment.
     */
    private int type;
    private String fromActivity;
    /**
     * Only onEvent(BaseEvent) sets this flag. Within this class it is cleared only in the branch
     * that runs while it is already false, so once it is set, later keyboard-shown callbacks skip
     * the bottom scroll.
     */
    private boolean isRequest;
    /**
     * Stays null only when the type matched no case.
     */
    private settlementBaseFragment mFrament;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_settlement_activity);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        fromActivity = bundle.getString("fromActivity");
        if (type == 0) {
            // finish() only schedules the close, so execution still reaches the switch; the null
            // check below is what stops the fragment setup.
            finish();
        }

        switch (type) {

            case Settlement.CSDJ:
                mFrament = new CsdjSettlementFragment();
                break;
            case Settlement.MEISHI:
                mFrament = new MsdjSettlementFragment();
                break;
            case Settlement.ELEME:
                mFrament = new ElemeSettlementFragment();
                break;
            case Settlement.SINGLE:
                mFrament = new SingleSettlementFragment();
                break;
            case Settlement.KILLING:
                mFrament = new KillingSettlementFragment();
                break;
            case Settlement.GROUP:
                mFrament = new GroupSettlementFragment();
                break;
            default:
                finish();
                break;
        }
        // 未知类型时页面已关闭，不再添加Fragment
        if (mFrament == null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment receives the activity's full extras and reads its own keys from them.
        mFrament.setArguments(bundle);
        fragmentTransaction.add(R.id.container, mFrament);
        fragmentTransaction.commit();
        addOnSoftKeyBoardVisibleListener(this,new OnSoftKeyBoardVisibleListener(){
            @Override
            public void onSoftKeyBoardVisible(boolean visible) {
                if(!visible){

                    // Scrolling is posted through mHandler, so it runs in a later message after
                    // this layout callback returns.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DLog.i("scroll","top");
                            if(mFrament.getOrderMarkEditText()!=null){
                                mFrament.getOrderMarkEditText().scrollTo(0, 0);
                                DLog.i("settlement","++++++++++++"+mFrament.getOrderMarkEditText().hasFocus());
                                if(mFrament.getOrderMarkEditText().hasFocus()){
                                }
                            }
                        }
                    });

                }else{
                    if(!isRequest){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DLog.i("scroll","bottom");
                                if(mFrament.getOrderMarkEditText()!=null){
                                    // Scrolling by the view's own height moves the remark text to
                                    // its bottom while the keyboard is up.
                                    mFrament.getOrderMarkEditText().scrollTo(0, mFrament.getOrderMarkEditText().getHeight());
                                }
                            }
                        });
                        isRequest=false;
                    }

                }
            }
        });
    }

    /**
     * Last reported keyboard state, starting at false. Only changes are reported, so a first
     * layout with the keyboard hidden produces no callback.
     */
    private boolean sLastVisiable;

    /**
     * Compares the visible window frame with the decor view height on each global layout. Example:
     * with a height of 1920, a frame of 1000 gives 0.52, which is under 0.80 and counts as shown;
     * a frame of 1800 gives 0.94 and counts as hidden. Because of the double division, a height of
     * 0 raises no exception: the ratio is infinite or NaN, the comparison fails, and the keyboard
     * counts as hidden.
     */
    public void addOnSoftKeyBoardVisibleListener(Activity act,
                                                 final OnSoftKeyBoardVisibleListener listener) {
        final View decorView = act.getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // 计算出可见屏幕的高度
                        int displayHight = rect.bottom - rect.top;
                        // 获得屏幕整体的高度
                        int hight = decorView.getHeight();
                        // 可见区域小于整体的80%时认为键盘弹出
                        boolean visible = false;
                        if (((double) displayHight / hight) < 0.80) {
                            visible = true;
                        }
                        if (visible != sLastVisiable) {
                            listener.onSoftKeyBoardVisible(visible);
                        }
                        sLastVisiable = visible;
                    }
                });
    }


    /**
     * Any BaseEvent sets the flag and scrolls the remark field back to its top.
     */
    public void onEvent(BaseEvent onEvent) {
        isRequest=true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mFrament.getOrderMarkEditText()!=null){
                    mFrament.getOrderMarkEditText().scrollTo(0, 0);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests launched from this activity are handed on to the fragment.
        mFrament.onActivityResult(requestCode, resultCode, data);
    }

    interface OnSoftKeyBoardVisibleListener {
        void onSoftKeyBoardVisible(boolean isVisible);
    }

    // 用户点击空白区域隐藏输入法
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                if(mFrament.getOrderMarkEditText()!=null){
                    if(!ViewUtils.checkArea(mFrament.getOrderMarkEditText(),event)){
                        InputMethodTools.hideSoftInput(view.getWindowToken(), mContext);
                    }
                }else{
                    InputMethodTools.hideSoftInput(view.getWindowToken(), mContext);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets first refusal; a true result consumes the press and the activity stays
        // open.
        if (mFrament == null || !mFrament.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onEvent(FinishActivtyEvent finishActivtyEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, so listeners learn which origin and checkout type this
        // screen was opened with.
        EventBusManager.getInstance().post(new SettlementFrom(fromActivity, type));
    }
}
