/*
 * Builds a two-column grid of cells from a list of floor cell data by appending rows to this
 * vertical LinearLayout, and forwards a tap on any cell to one registered listener along with the
 * cell's list index. setGridCateBeans inflates one row per pair of items and fills each cell's
 * image, title and words. It also tags each cell with its position, and the shared click handler
 * reads that tag back. Each call adds views after those already present. The first six positions
 * get their own title colour.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;

public class HomeFloor1_6CustomView extends LinearLayout{
	    
	    /**
	     * Single receiver of cell taps; while it is null, taps are read but not forwarded.
	     */
	    protected OnItemClickListener mItemClickListener;
	    
	    public HomeFloor1_6CustomView(Context context){
	        super(context);
	    }
	    
	    public HomeFloor1_6CustomView(Context context, AttributeSet attrs){
	        super(context, attrs);
	    }

	    public static interface OnItemClickListener
	    {
	    	void onItemClick(HomeFloor1_6CustomView parent, int position);
	    }
	    
	    public void setItemClickListener(OnItemClickListener itemClickListener)
	    {
	    	mItemClickListener = itemClickListener;
	    }
	    
	    /**
	     * Shared by every cell; it relies on setGridCateBeans having stored an Integer tag on the
	     * clicked view, because the unboxing cast would fail on any other tag.
	     */
	    protected View.OnClickListener mClickListener = new View.OnClickListener(){
	        @Override
	        public void onClick(View v) {
	            int position = (Integer)v.getTag();
	        	if (mItemClickListener != null) {
	        		mItemClickListener.onItemClick(HomeFloor1_6CustomView.this, position);
	        	}
	        }        
	    };
	    
	    
	    
	    /**
	     * The list must be non-null because its size is read at once; an empty list gives zero
	     * rows, so nothing is added.
	     */
	    public void setGridCateBeans(ArrayList<NewFloorHomeBean.FloorCellData> list) {
	        Point size = DeviceInfoUtils.getDisplayMetrics(getContext());

	        LayoutInflater inflater = LayoutInflater.from(getContext());
	        
	        int cols = 2;
	        // Ceiling division: 5 items give 5/2 = 2 plus 1 for the remainder, so 3 rows, and the
	        // last row holds a single cell.
	        int rows = list.size()/cols + (list.size() % cols == 0 ? 0 : 1);
	        for(int i = 0; i < rows; i++) {
	            // Inflated with attachToRoot false so the row gets layout params from this view,
	            // then added by hand; rows are added before their cells.
	            LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.pdj_searcher_row, this, false);
	            addView(ll);
	            
	            for(int j = 0; j < cols; j++){
	                // Row-major index, so row 1, column 1 maps to 2 + 1 = 3; in the last row,
	                // slots past the list end are skipped.
	                int position = i*cols + j;
	                
	                if(position < list.size()){
	                    View v = inflater.inflate(R.layout.pdj_home_floor_1_6, ll, false);
	                    // Each cell is half the display width taken from the display metrics, so a
	                    // 1080-pixel display gives 540.
	                    v.setLayoutParams(new LinearLayout.LayoutParams((int)(size.x/2.0f), LayoutParams.WRAP_CONTENT));
	                    
	                    ll.addView(v);
	                    
	                    ImageView mImageView 		= (ImageView)v.findViewById(R.id.image_view_p4);
	                    // An extra layout follows every cell, including the last one in a row, so
	                    // a full row reads cell, layout, cell, layout.
	                    LinearLayout itemListLayout = (LinearLayout)inflater.inflate(R.layout.home_line_col_tpl1_6, this, false);
	                    ll.addView(itemListLayout);
	                    
	                    TextView title = (TextView)v.findViewById(R.id.text_p4);
	                    TextView words = (TextView)v.findViewById(R.id.price_p4);
	                    words.setText((list.get(position).getFloorCommDatas().getWords()));
	                    title.setText(list.get(position).getFloorCommDatas().getTitle());	                    
                        JDDJImageLoader.getInstance().displayImage(list.get(position).getFloorCommDatas().getImgUrl(), R.drawable.default_product_old, mImageView);
                        
	                    v.setOnClickListener(mClickListener);
	                    // The tag is the index into list, which mClickListener hands to the
	                    // listener.
	                    v.setTag(position);
	                    
	                    // Only positions 0 to 5 get colours; from position 6 on, cells keep the
	                    // colours set in their layout.
	                    if(position == 0){
	                    	title.setTextColor(getResources().getColor(R.color.floor_1_6_0));
	                    	words.setTextColor(getResources().getColor(R.color.floor_1_6));
	                    }else if(position == 1){
	                    	title.setTextColor(getResources().getColor(R.color.floor_1_6_1));
	                    	words.setTextColor(getResources().getColor(R.color.floor_1_6));
	                    }else if(position == 2){
	                    	title.setTextColor(getResources().getColor(R.color.floor_1_6_2));
	                    	words.setTextColor(getResources().getColor(R.color.floor_1_6));
	                    }else if(position == 3){
	                    	title.setTextColor(getResources().getColor(R.color.floor_1_6_3));
	                    	words.setTextColor(getResources().getColor(R.color.floor_1_6));
	                    }else if(position == 4){
	                    	title.setTextColor(getResources().getColor(R.color.floor_1_6_4));
	                    	words.setTextColor(getResources().getColor(R.color.floor_1_6));
	                    }else if(position == 5){
	                    	title.setTextColor(getResources().getColor(R.color.floor_1_6_5));
	                    	words.setTextColor(getResources().getColor(R.color.floor_1_6));
	                    }
	                }
	            }
	            
	            // Separators go only between rows, so 3 rows get 2 separator lines.
	            if(i < rows -1){
	                LinearLayout line = (LinearLayout) inflater.inflate(R.layout.home_row_line, this, false);
	                addView(line);
	            }

	        }
	    }
}
