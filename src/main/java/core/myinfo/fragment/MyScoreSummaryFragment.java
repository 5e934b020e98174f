/*
 * Shows the points summary: title, score, an underlined link to the points explanation, an amount
 * hint, and a list fragment beneath it, with a button that swaps the detail fragment into
 * layout_my_score_main. The score and readme URL start as 0 and null; setScoreInfo replaces them
 * and redraws, so the host can push values after the first page loads. findViews must run before
 * registEvents and drawScoreSummary, which use its views.
 */
package core.myinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myinfo.util.MyInfoScoreHelper;

import jd.app.BaseFragment;
import jd.web.WebHelper;

/**
 * 积分首页界面
 *
 * 展示积分信息和积分列表
 */
public class MyScoreSummaryFragment extends BaseFragment {


    /**
     * Null until setScoreInfo runs; until then the description link opens nothing.
     */
    private String mBundleUrl;
    /**
     * Zero until setScoreInfo runs; drawScoreSummary shows it as "0".
     */
    private int mBundleScore;

    private View mRootView; // main view，fragment所有view的根节点
    private Button mBtnGotoDetail;
    private TextView mTxtDescription;
    private ImageButton mBtnBack;
    private TextView mTxtTitle;
    private TextView mTxtScore;
    private TextView mTxtUnit;
    private TextView mTxtAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_score_summary, null, false);
        // 找到view并绑定事件
        findViews();
        registEvents();

        addScoreListView();

        drawScoreSummary();

        return mRootView;
    }

    /**
     * 接受积分和说明信息
     *
     * @param score
     * @param readmeUrl
     */
    public void setScoreInfo(int score, String readmeUrl) {
        mBundleScore = score;
        mBundleUrl = readmeUrl;
        // Redrawing touches the views, so setScoreInfo relies on onCreateView having run first.
        drawScoreSummary();
    }

    private void addScoreListView() {
        // setMaxPage(3) is applied only when setFragment returns a MyScoreListFragment; a null or
        // different result gets no limit.
        Fragment oldFragment = MyInfoScoreHelper.setFragment(getActivity(), R.id.layout_score_list, MyInfoScoreHelper.TYPE_LIST);
        if (oldFragment != null && (oldFragment instanceof MyScoreListFragment)) {
            MyScoreListFragment scoreListFragment = (MyScoreListFragment) oldFragment;
            scoreListFragment.setMaxPage(3);
        }
    }

    private void findViews() {
        if (mRootView != null) {
            mBtnGotoDetail = (Button) mRootView.findViewById(R.id.btn_goto_detail);
            mTxtDescription = (TextView) mRootView.findViewById(R.id.txt_score_summary_des);
            mBtnBack = (ImageButton) mRootView.findViewById(R.id.btn_top_bar_left);
            mTxtTitle = (TextView) mRootView.findViewById(R.id.txtLeftTitle);
            mTxtScore = (TextView) mRootView.findViewById(R.id.txt_score_summary_score);
            mTxtUnit = (TextView) mRootView.findViewById(R.id.txt_score_summary_unit);
            mTxtAmount = (TextView) mRootView.findViewById(R.id.txt_score_summary_label);
        }
    }

    private void registEvents() {
        mBtnGotoDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The detail fragment goes into the main container of the activity rather than the
                // list container.
                MyInfoScoreHelper.setFragment(getActivity(), R.id.layout_my_score_main, MyInfoScoreHelper.TYPE_DETAIL);
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyScoreSummaryFragment.this.getActivity() != null && !MyScoreSummaryFragment.this.getActivity().isFinishing()) {
                    MyScoreSummaryFragment.this.getActivity().onBackPressed();
                }
            }
        });

        mTxtDescription.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the explanation page only once a non-empty URL has been received.
                if (!TextUtils.isEmpty(mBundleUrl)) {
                    WebHelper.openMyWeb(getActivity(), mBundleUrl, "积分说明");
                }
            }
        });
    }

    private void drawScoreSummary() {
        // The u tag underlines the text so it reads as a link.
        mTxtDescription.setText(Html.fromHtml("<u>积分说明</u>"));
        mTxtTitle.setText("我的积分");
        // Concatenating with "" turns the int into text, for example 3200 becomes "3200".
        mTxtScore.setText("" + mBundleScore);
        // With no context the amount label keeps its layout text; otherwise "30" is placed into
        // the resource's format string.
        if (mContext != null) {
            String amountAlert = mContext.getResources().getString(R.string.my_info_summary_amount_alert);
            mTxtAmount.setText(String.format(amountAlert, "30"));
        }
    }

}
