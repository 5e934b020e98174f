/*
 * Draws a row of tabs, each inflated from a tab layout that holds a title, a count and an
 * underline image, and highlights one of them. setIndicator appends a tab, and updateTabIndicator
 * rewrites one in place. The two setIndicatorFocused methods restyle every tab, choosing the
 * focused one either by index or by matching the title of a clicked view. Tabs are identified only
 * by child position or title text, so the order of setIndicator calls fixes each tab's index.
 */
package jd.view.viewpager.indicator;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.business.R;

public class TabIndicator extends LinearLayout {
    
    private Context mContext ;
    private static final int MARGIN_RIGHT = 15;
    private static final int PADDING_HORIZONTAL = 10;
    private static final int PADDING_VERTICAL = 6;

    public TabIndicator(Context context) {
        super(context);
        mContext = context;
    }
    
    public TabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext  = context;
    }
    

    public void setIndicator(String title, String counts){
        LayoutInflater  fac = LayoutInflater.from(mContext); 
        View view = fac.inflate(R.layout.viewpager_tab_indicator_layout, null, false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, MARGIN_RIGHT, 0);
        view.setLayoutParams(lp);
        
        TextView  txtTitle = (TextView)view.findViewById(R.id.txt_title);
        TextView  txtCounts = (TextView)view.findViewById(R.id.txt_counts);
        
        // A null title is turned into an empty string before it is set.
        txtTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        setCount(txtCounts, counts);
        
        // These params replace the margin params set above and give every tab weight 1, so the
        // tabs split the row width evenly.
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        addView(view);
    }
    
    
    /**
     * An index outside 0 to child count minus one leaves every tab unfocused.
     */
    public void setIndicatorFocused(int focusedIndex){
        int counts = getChildCount();
        
        for (int i = 0; i < counts; i ++) {
            View view = getChildAt(i);
            if(view != null){
                TextView txtTitle = (TextView)view.findViewById(R.id.txt_title);
                TextView txtCounts = (TextView)view.findViewById(R.id.txt_counts);
                ImageView imgLine = (ImageView)view.findViewById(R.id.img_line);
                LinearLayout layout = (LinearLayout)view.findViewById(R.id.layout_tab_indicator);
                
                setViewStyle(txtTitle, i == focusedIndex);
                setViewStyle(txtCounts, i == focusedIndex);
                setViewStyle(imgLine, i == focusedIndex);
                setViewStyle(layout, i == focusedIndex);
            }
        }
    }
    
    /**
     * Focus goes to each tab whose title text equals the clicked view's txt_title text. The return
     * value is the last such index, or -1 when none matches. The clicked view must contain a
     * txt_title TextView.
     */
    public int setIndicatorFocused(View view){
        int counts = getChildCount();
        int focusIndex = -1;
        
        for (int i = 0; i < counts; i ++) {
            View child = getChildAt(i);
            if(child != null){
                TextView txtTitle = (TextView)child.findViewById(R.id.txt_title);
                TextView txtCounts = (TextView)child.findViewById(R.id.txt_counts);
                ImageView imgLine = (ImageView)child.findViewById(R.id.img_line);
                LinearLayout layout = (LinearLayout)child.findViewById(R.id.layout_tab_indicator);
                
                //click origin
                TextView clickOrigin = (TextView)view.findViewById(R.id.txt_title);
                
                boolean focus =  txtTitle.getText().equals(clickOrigin.getText());
                setViewStyle(txtTitle, focus );
                setViewStyle(txtCounts, focus);
                setViewStyle(imgLine, focus);
                setViewStyle(layout, focus);
                if(focus){
                    focusIndex = i;
                }
            }
        }
        return focusIndex;
    }
    
    /**
     * Focused text turns app_green and the underline shows. Unfocused text turns liggray and the
     * underline is hidden but keeps its space. The container layout is left as it is either way.
     */
    private void setViewStyle(View view, boolean focused) {
        if (mContext != null) {
            if (focused) {
                if (view instanceof TextView) { 
                    ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.app_green));

                } else if (view instanceof ImageView) {
                    view.setVisibility(View.VISIBLE);
                } else if (view instanceof LinearLayout) {
                }
            } else {
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(mContext.getResources().getColor(R.color.liggray));
                } else if (view instanceof ImageView) {
                    view.setVisibility(View.INVISIBLE);
                } else if (view instanceof LinearLayout) {
                }
            }
        }
    }
    
    public void updateTabIndicator(int position, String title, String counts){
        // A position at or past the child count is ignored, and an empty title or count keeps the
        // tab's current text.
        if(position < getChildCount()){
            View view = getChildAt(position);
            if(view != null){
                TextView txtTitle = (TextView)view.findViewById(R.id.txt_title);
                TextView txtCounts = (TextView)view.findViewById(R.id.txt_counts);
                if(!TextUtils.isEmpty(title)){
                    txtTitle.setText(title);
                }
                setCount(txtCounts, counts);
            }
        }
    }
    
    private void setCount(TextView view, String counts){
        if(!TextUtils.isEmpty(counts)){
            if(view != null && mContext != null){
                // Any count longer than three characters is capped before it goes into the
                // comment_counts format: "85" shows as 85, while "1200" shows as 999+.
                String content = counts.length() > 3 ? "999+" : counts;
                String format = mContext.getString(R.string.comment_counts);
                view.setText(String.format(format, content));
            }
        }
    }
}
