/*
 * Lays out floor cells in a two-column grid appended to this vertical LinearLayout. Each cell
 * shows an image, a name and one line of secondary text. The cell's "to" value decides whether
 * that line comes from the words field or the price field. Each cell carries a map tag holding its
 * index and a string, and the shared click handler unpacks the tag and passes both to the
 * registered listener. Each call appends to any rows already present.
 */
package main.home.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.utils.DeviceInfoUtils;

import com.example.appmain.R;

import java.util.ArrayList;
import java.util.HashMap;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;

public class HomeFloor2CustomView extends LinearLayout{
    protected OnItemClickListener mItemClickListener;
    private int options;
    public HomeFloor2CustomView(Context context){
        super(context);
    }
    
    public HomeFloor2CustomView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public static interface OnItemClickListener
    {
        /**
         * The string argument is whatever the cell's tag map holds under the "type" key.
         */
        void onItemClick(HomeFloor2CustomView parent, int position,String URL);
    }
    
    public void setItemClickListener(OnItemClickListener itemClickListener)
    {
        mItemClickListener = itemClickListener;
    }
    
    protected View.OnClickListener mClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Unchecked cast; it works only because setGridCateBeans tags each cell with a HashMap
            // holding "index" and "type".
            HashMap<String,Object> map=(HashMap<String, Object>) v.getTag();
            if (mItemClickListener != null) {
                int index=(Integer) map.get("index");
                String URL=(String) map.get("type");
                mItemClickListener.onItemClick(HomeFloor2CustomView.this,index,URL);
            }
        }        
    };
    

    public void setGridCateBeans(ArrayList<NewFloorHomeBean.FloorCellData> list) {
        // A null or empty list returns before anything is inflated, so the view stays unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        
        Point size = DeviceInfoUtils.getDisplayMetrics(getContext());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        
        int cols = 2;
        // Ceiling division: 3 items give 1 + 1 = 2 rows, the second holding one cell.
        int rows = list.size()/cols + (list.size() % cols == 0 ? 0 : 1);
        for(int i = 0; i < rows; i++) {
            LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.pdj_searcher_row, this, false);
            addView(ll);
            
            for(int j = 0; j < cols; j++){
                int position = i*cols + j;
                
                if(position < list.size()){
                    View v = inflater.inflate(R.layout.pdj_home_floor_row2, ll, false);
                    // Integer division of the display width by the column count, so 1081 pixels
                    // give 540 per cell.
                    v.setLayoutParams(new LinearLayout.LayoutParams(size.x/cols, LayoutParams.WRAP_CONTENT));
                        
                    ll.addView(v);
                    
                    ImageView mImageView        = (ImageView)v.findViewById(R.id.image_view);
                    // Every cell is followed by this extra layout inside the same row.
                    LinearLayout itemListLayout = (LinearLayout)inflater.inflate(R.layout.home_line_col, this, false);
                    ll.addView(itemListLayout);
                    
                    TextView title = (TextView)v.findViewById(R.id.text);
                    title.setText(list.get(position).getFloorCommDatas().getName());
                    
                    TextView words = (TextView)v.findViewById(R.id.price);                  
                    String mSkuUrl = list.get(position).getFloorCommDatas().getTo();
                    String mImgePath=list.get(position).getFloorCommDatas().getImgUrl();
                    
                    // The constant is on the left, so a null "to" value falls to the price branch
                    // instead of throwing.
                    if("msdjStore".equals(mSkuUrl)){
                        String string = list.get(position).getFloorCommDatas().getWords();
                        // Empty or null text leaves the layout's default text in place.
                        if(!TextUtils.isEmpty(string)){
                            words.setText(string);
                        }
                        JDDJImageLoader.getInstance().displayImage(mImgePath, mImageView);
                    }else{
                        String string = list.get(position).getFloorCommDatas().getPrice();
                        if(!TextUtils.isEmpty(string)){
                            words.setText(string);
                        }
                        //数据返回里有图片地址，图片
                        JDDJImageLoader.getInstance().displayImage(mImgePath, mImageView);
                    }
                    
                    // The map keys must match the ones mClickListener reads, "index" and "type".
                    HashMap<String, Object> map =new HashMap<String, Object>();
                    v.setOnClickListener(mClickListener);
                    v.setVisibility(View.VISIBLE);
                    map.put("index", position);
                    map.put("type", "");
                    
                    v.setTag(map);
                    
                }
            }
            
            // No separator after the final row: with 2 rows only one line is added.
            if (i < rows -1) {
                LinearLayout line = (LinearLayout) inflater.inflate(R.layout.home_row_line, this, false);
                addView(line);
            }

        }
    }
}
