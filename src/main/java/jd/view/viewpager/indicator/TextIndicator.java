/*
 * Shows a page counter in the form current / total as three TextViews on a dark rounded
 * background. initView builds the row for a given page count, and updateIndex then rewrites the
 * current number as the pager moves.
 */
package jd.view.viewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

public class TextIndicator extends LinearLayout {
    private static final int PADDING_DIVIDOR = 4;
    private static final int PADDING_HORIZONTAL = 26;
    private static final String DIVIDOR = "/";       
    private static final int FONT_SIZE = 16;
    
    private TextView mTxtTotal;
    private TextView mTxtCurrentIndex;
    private TextView mTxtDividor;
    private Context mContext ;

    public TextIndicator(Context context) {
        super(context);
        mContext = context;
    }
    
    public TextIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TextIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext  = context;
    }
    
  
    public void initView(int pages){
        // With one page or fewer, nothing is built or removed, so updateIndex stays a no-op until
        // initView runs with several pages. Calling initView again clears and rebuilds the row.
        if(pages > 1 && mContext != null){
            removeAllViews();
            setBackgroundResource(R.drawable.shape_roundrect_dark_grey);
            int mColor = mContext.getResources().getColor(R.color.white);
            int mFontPixelSize = FONT_SIZE;
            mTxtTotal = new TextView(mContext);
            mTxtTotal.setTextColor(mColor);
            mTxtTotal.setTextSize(mFontPixelSize);
            mTxtTotal.setPadding(0, 0, PADDING_HORIZONTAL, 0);
            mTxtCurrentIndex = new TextView(mContext);
            mTxtCurrentIndex.setTextColor(mColor);
            // setTextSize takes scaled pixels, so the current number is 18 sp against 16 sp for
            // the divider and the total.
            mTxtCurrentIndex.setTextSize(FONT_SIZE + 2);
            mTxtCurrentIndex.setPadding(PADDING_HORIZONTAL, 0, 0, 0);
            mTxtDividor = new TextView(mContext);
            mTxtDividor.setTextColor(mColor);
            mTxtDividor.setTextSize(mFontPixelSize);
            mTxtDividor.setPadding(PADDING_DIVIDOR, 0, PADDING_DIVIDOR, 0);
            mTxtTotal.setText(pages + "");
            mTxtDividor.setText(DIVIDOR);
            addView(mTxtCurrentIndex);
            addView(mTxtDividor);
            addView(mTxtTotal);
            updateIndex(0);
        }
    }
    
    public void updateIndex(int current){
        if(mTxtCurrentIndex != null){
            // Indexes are zero-based, so updateIndex(0) shows 1, and with 5 pages the row reads 1
            // / 5.
            mTxtCurrentIndex.setText((current + 1) + "");
        }
    }

}
