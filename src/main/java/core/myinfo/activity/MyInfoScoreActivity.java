/*
 * Hosts the score summary fragment in layout_my_score_main and passes score details down to it.
 * setScoreInfo stores the score and URL, then forwards them to the fragment when that fragment is
 * a MyScoreSummaryFragment.
 */
package core.myinfo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weltetia.pdj.core.R;

import core.myinfo.fragment.MyScoreSummaryFragment;
import core.myinfo.util.MyInfoScoreHelper;

import jd.app.BaseFragmentActivity;

public class MyInfoScoreActivity extends BaseFragmentActivity {

    private int mBundleScore;
    private String mBundleUrl;
    private Fragment mSummaryFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        getDataFromIntent();
        findViews();
        registEvents();
        initViews();
        setFragment();
    }

    private void getDataFromIntent() {

    }

    private void findViews() {

    }

    private void registEvents() {

    }

    private void initViews() {

    }

    private void setFragment(){
        // The fragment reference is kept so that setScoreInfo can later reach it.
        mSummaryFragment = MyInfoScoreHelper.setFragment(this,R.id.layout_my_score_main,MyInfoScoreHelper.TYPE_SUMMARY);
    }

    public void setScoreInfo(int score, String url){
        mBundleScore = score;
        mBundleUrl = url;
        // If this runs before setFragment, or the helper returned another fragment type, the
        // values are only stored here.
        if(mSummaryFragment != null && mSummaryFragment instanceof MyScoreSummaryFragment){
            ((MyScoreSummaryFragment) mSummaryFragment).setScoreInfo(mBundleScore,mBundleUrl);
        }
    }

}
