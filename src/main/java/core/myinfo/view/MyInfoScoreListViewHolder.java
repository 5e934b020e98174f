/*
 * Binds one score history row: the title, creation time and signed point value of a MyScoreItem
 * are written into three TextViews that findViews looks up once.
 */
package core.myinfo.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weltetia.pdj.core.R;

import core.myinfo.data.score.MyScoreItem;
import core.receipt.listFragment.CommonListFragmentViewHolder;

public class MyInfoScoreListViewHolder extends CommonListFragmentViewHolder<MyScoreItem> {

    private TextView mTxtTitle;
    private TextView mTxtDate;
    private TextView mTxtScore;

    private MyScoreItem mScoreItem;

    /**
     * The context argument is not kept; only the row view reaches the base class.
     */
    public MyInfoScoreListViewHolder(Context context, View convertView) {
        super(convertView);
    }

    @Override
    public void findViews(View convertView) {
        if (convertView != null) {
            mTxtTitle = (TextView) convertView.findViewById(R.id.txt_si_title);
            mTxtDate = (TextView) convertView.findViewById(R.id.txt_si_date);
            mTxtScore = (TextView) convertView.findViewById(R.id.txt_si_score);
        }
    }

    @Override
    public void registerEvent() {
    }

    @Override
    public void drawViews(MyScoreItem data) {
        mScoreItem = data;
        if (mScoreItem != null) {
            mTxtTitle.setText(mScoreItem.getTypeName());
            mTxtDate.setText(mScoreItem.getCreateTime());
            // Positive points get one color and a leading plus, so 5 shows "+5". Zero and negative
            // values get the other color and print as they are, so -3 shows "-3" and 0 shows "0".
            mTxtScore.setTextColor(mScoreItem.getPoints() > 0 ? 0xFF47B34F : 0xFFFF5757);
            String contentStr = mScoreItem.getPoints() > 0 ? "+" : "";
            contentStr += mScoreItem.getPoints();
            mTxtScore.setText(contentStr);
        }
    }

    /******************
     * 成员变量
     ***************************/
    private boolean mIsTheLastLine;

    @Override
    public void isTheLastLine(boolean yesOrNo) {
        mIsTheLastLine = yesOrNo;
    }
}
