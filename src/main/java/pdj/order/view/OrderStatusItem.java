/*
 * Draws one step of an order-progress track: a left connector line, a status icon, a right
 * connector line and a text label, inflated from order_state_sub_item. Callers first choose which
 * connector lines show with setposition. They then colour the step with setSelected for the
 * compact style, or with setDetailSelected, where the icon also depends on the step's index and
 * the track length.
 */
package pdj.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.pdj.R;

public class OrderStatusItem extends LinearLayout{

	public enum ListStatus
	{
		listItemBegin,
		listItemProgress,
		listItemDone,
		listDetailBegin,
		listDetailProgress,
		listDetailDone
	};
	
	public enum ListPositionStatus{
		start,
		middle,
		end
	}
	
	
	private ImageView mImageLine1;
	private ImageView mImageProgress;
	private ImageView mImageLine2;
	
	private TextView text;
	
	int[] itemImage = {
			R.drawable.order_status_undone, 
			R.drawable.order_status_done, 
			R.drawable.order_status_undone_line, 
			R.drawable.order_status_done_line
			};
	
	int[] detailImage = {
			R.drawable.order_detail_status_unbook, 
			R.drawable.order_detail_status_book,  
			R.drawable.order_detail_status_unprogress,
			R.drawable.order_detail_status_progress,
			R.drawable.order_detail_status_unend,
			R.drawable.order_detail_status_end,
			R.drawable.order_status_undone_line, 
			R.drawable.order_status_done_line
			};


	public OrderStatusItem(Context context) {
        this(context, null);  
    }
	
    /**
     * This form lets the view be built from XML. The inflated child fills this layout and is
     * centred vertically. initView runs here, so the image and text fields are set before any
     * setter is called.
     */
    public OrderStatusItem(Context context, AttributeSet attrs) {
        super(context, attrs);  
        View view = LayoutInflater.from(context).inflate(R.layout.order_state_sub_item, null);
        initView(view);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(view, layoutParams);
    }

	/**
	 * INVISIBLE keeps the hidden line's space, unlike GONE, so icons stay aligned with steps that
	 * show both lines. A null argument throws NullPointerException, because a switch on an enum
	 * reads its ordinal.
	 */
	public void setposition(ListPositionStatus index)
	{
		switch (index)
		{
		case start:
			mImageLine1.setVisibility(INVISIBLE);
			mImageLine2.setVisibility(VISIBLE);
			
			break;
		case middle:
			mImageLine1.setVisibility(VISIBLE);
			mImageLine2.setVisibility(VISIBLE);
			
			break;
		case end:
			mImageLine1.setVisibility(VISIBLE);
			mImageLine2.setVisibility(INVISIBLE);
			
			break;
		default:
			break;
		}
	}
	
	private void initView(View view)
	{
		mImageLine1 = (ImageView) view.findViewById(R.id.order_status_line_img_1);
		mImageProgress = (ImageView) view.findViewById(R.id.order_status_progress_img);
		mImageLine2 = (ImageView) view.findViewById(R.id.order_status_line_img_2);
		
		text = (TextView) view.findViewById(R.id.order_status_name);
	}
	
	public void setText(String value)
	{
		text.setText(value);
	}
	
	/**
	 * isEnd marks the last reached step. Its right line stays undone so the path beyond it reads
	 * as not reached, while earlier reached steps show done lines on both sides.
	 */
	public void setSelected(boolean iSelected, boolean isEnd)
	{
		if(iSelected)
		{
			mImageLine1.setImageResource(R.drawable.order_status_done_line);
			mImageProgress.setImageResource(R.drawable.order_status_done);
			if (isEnd) {
				mImageLine2.setImageResource(R.drawable.order_status_undone_line);			
			} else {
				mImageLine2.setImageResource(R.drawable.order_status_done_line);				
			}
			text.setTextColor(this.getContext().getResources().getColor(R.color.app_deep_red));
		}
		else
		{
			mImageLine1.setImageResource(R.drawable.order_status_undone_line);
			mImageProgress.setImageResource(R.drawable.order_status_undone);
			mImageLine2.setImageResource(R.drawable.order_status_undone_line);
			text.setTextColor(this.getContext().getResources().getColor(R.color.text_color_grey));
		}
	}
	
	/**
	 * The icon is chosen by index within a track of mLength steps, and the right line is done only
	 * when index is below curTrack. For example, with mLength 4 and curTrack 2, a selected step 1
	 * gets the pay icon and a done right line, while step 2 gets the passage icon and an undone
	 * right line.
	 */
	public void setDetailSelected(boolean iSelected, int mLength, int index, int curTrack)
	{
		
		if(iSelected)
		{
			if (index == 0) { //开始
				mImageProgress.setImageResource(R.drawable.order_detail_state_book);
			} else if(index == mLength - 1) { //结束
				mImageProgress.setImageResource(R.drawable.order_detail_status_end);	
			} else { //途中
				mImageProgress.setImageResource(R.drawable.order_detail_state_passage);
			}
			
			// Runs after the position chain, so on a four-step track it overrides the passage icon
			// for step 1.
			if (mLength == 4) {
				if (index == 1) { //支付
					mImageProgress.setImageResource(R.drawable.order_detail_state_pay);
				}
			}
			
			if (index >= curTrack) 
				mImageLine2.setImageResource(R.drawable.order_status_undone_line);			
			else
				mImageLine2.setImageResource(R.drawable.order_status_done_line);	
			
			mImageLine1.setImageResource(R.drawable.order_status_done_line);
			text.setTextColor(this.getContext().getResources().getColor(R.color.app_deep_red));
		}
		else
		{
			// Runs before the position chain, and the chain's last branch skips the same case, so
			// on a three-step track an unselected step 1 keeps the unpay icon instead of being
			// overwritten.
			if (mLength == 3) {
				if (index == 1) { //不用支付的时候
					mImageProgress.setImageResource(R.drawable.order_detail_state_unpay);
				} 		
			}
			
			if (index == 0) { //开始
				mImageProgress.setImageResource(R.drawable.order_detail_state_unbook);
			} else if(index == mLength - 1) { //结束
				mImageProgress.setImageResource(R.drawable.order_detail_status_unend);	
			} else if (!(mLength == 3 && index == 1)) { //途中
				mImageProgress.setImageResource(R.drawable.order_detail_state_unpassage);
			}
			
			mImageLine1.setImageResource(R.drawable.order_status_undone_line);
			mImageLine2.setImageResource(R.drawable.order_status_undone_line);
			text.setTextColor(this.getContext().getResources().getColor(R.color.text_color_grey));
		}
	}
	
}
