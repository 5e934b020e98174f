/*
 * Shows the points detail screen: a top bar with a back button and a fixed title, and a list
 * fragment placed in layout_score_detail_list through MyInfoScoreHelper with TYPE_LIST. findViews
 * must run before registEvents and drawViews, because both use the bound views. onStart adds the
 * "pointdetail" page point and onStop removes it.
 */
package core.myinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myinfo.util.MyInfoScoreHelper;

import jd.app.BaseFragment;
import jd.point.DataPointUtils;

/**
 * 积分详情界面
 * 展示积分列表
 */
public class MyScoreDetailFragment extends BaseFragment {

    private View mRootView; // main view，fragment所有view的根节点
    private ImageButton mBtnBack;
    private TextView mTxtTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_score_detail, null, false);
        // 找到view并绑定事件
        findViews();
        registEvents();
        drawViews();

        addScoreListView();

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DataPointUtils.addFragmentPoint(this, "pointdetail");
    }

    @Override
    public void onStop() {
        super.onStop();
        DataPointUtils.removePointPv(mContext);
    }

    private void addScoreListView() {
        // The list goes into the activity's container with this id, not into this fragment's own
        // view.
        MyInfoScoreHelper.setFragment(getActivity(), R.id.layout_score_detail_list, MyInfoScoreHelper.TYPE_LIST);
    }

    private void findViews() {
        if (mRootView != null) {
            mBtnBack = (ImageButton) mRootView.findViewById(R.id.btn_top_bar_left);
            mTxtTitle = (TextView) mRootView.findViewById(R.id.txtLeftTitle);
        }
    }

    private void drawViews() {
        mTxtTitle.setText("积分明细");
    }

    private void registEvents() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back is forwarded only when the fragment is attached and the activity is not
                // finishing.
                if (MyScoreDetailFragment.this.getActivity() != null && !MyScoreDetailFragment.this.getActivity().isFinishing()) {
                    MyScoreDetailFragment.this.getActivity().onBackPressed();
                }
            }
        });
    }

}
