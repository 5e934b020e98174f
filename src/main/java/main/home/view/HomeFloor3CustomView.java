/*
 * Renders a category's SKU list as a three-column grid of product cells appended to this vertical
 * LinearLayout, showing each product's name, price and image. Every cell is tagged with its list
 * index. The shared click handler passes that index to the registered listener. A separator layout
 * is inserted between consecutive rows.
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
import java.util.List;

import jd.NewFloorHomeBean;
import jd.app.JDDJImageLoader;

public class HomeFloor3CustomView extends LinearLayout{
        protected OnItemClickListener mItemClickListener;
        
        public HomeFloor3CustomView(Context context){
            super(context);
        }
        
        public HomeFloor3CustomView(Context context, AttributeSet attrs){
            super(context, attrs);
        }

        /**
         * Receives the index into the SKU list that was rendered.
         */
        public static interface OnItemClickListener {
            void onItemClick(HomeFloor3CustomView parent, int index);
        }
        
        public void setItemClickListener(OnItemClickListener itemClickListener){
            mItemClickListener = itemClickListener;
        }
        
        /**
         * Handles taps on every product cell and relies on each cell's Integer tag set during
         * binding.
         */
        protected View.OnClickListener mClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int position = (Integer)v.getTag();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(HomeFloor3CustomView.this, position);
                }
            }        
        };
        
        
        /**
         * Needs a non-null item with a non-null SKU list; an empty list returns before anything is
         * inflated.
         */
        public void setGridCateBeans2SKUlist(final NewFloorHomeBean.NewCateList item){
            List<NewFloorHomeBean.NewData> list=item.getSkuList();
            if(list.size()==0){
                return;
            }
            Point size = DeviceInfoUtils.getDisplayMetrics(getContext());

            LayoutInflater inflater = LayoutInflater.from(getContext());
            
            int cols = 3;
            // Ceiling division for three columns: 7 items give 2 + 1 = 3 rows, the last holding
            // one cell.
            int rows = list.size()/cols + (list.size() % cols == 0 ? 0 : 1);
            for(int i = 0; i < rows; i++) {
                LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.pdj_searcher_row, this, false);
                addView(ll);
                
                for(int j = 0; j < cols; j++){
                    // Row-major index: row 2, column 0 is 2 * 3 + 0 = 6.
                    int position = i*cols + j;
                    
                    if(position < list.size()){
                        View v = inflater.inflate(R.layout.home_product_item, ll, false);
                        // Each cell gets a third of the display width by integer division: 1080
                        // pixels give 360.
                        v.setLayoutParams(new LinearLayout.LayoutParams(size.x/cols, LayoutParams.WRAP_CONTENT));
                            
                        ll.addView(v);
                        ImageView mImageView        = (ImageView)v.findViewById(R.id.image_view);
                        // An extra layout is appended after every product cell in the row.
                        LinearLayout itemListLayout = (LinearLayout)inflater.inflate(R.layout.line_col, this, false);
                        ll.addView(itemListLayout);
                        
                        TextView title = (TextView)v.findViewById(R.id.text);
                        title.setText(list.get(position).getName());
                        
                        TextView words = (TextView)v.findViewById(R.id.price);
                        TextView tagimg = (TextView)v.findViewById(R.id.tagimg);
                        ArrayList<NewFloorHomeBean.NewData.Tags> tags=list.get(position).getTags();
                        if(tags!=null&&tags.size()>0){
                            
                        }
                        String string = list.get(position).getPrice();
                        // An empty price leaves the layout's default text; otherwise the yuan sign
                        // is prefixed, so "12.50" shows as "￥12.50".
                        if(!TextUtils.isEmpty(string)){
                            words.setText("￥"+string);
                        }                                                   
                        JDDJImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), R.drawable.default_product_old, mImageView);
                        v.setOnClickListener(mClickListener);
                        v.setVisibility(View.VISIBLE);
                        
                        // This index is what mClickListener passes to the listener.
                        v.setTag(position);
                    }
                }
                
                // Separators go only between rows, never after the last one.
                if (i < rows -1) {
                    LinearLayout line = (LinearLayout) inflater.inflate(R.layout.home_row_line, this, false);
                    addView(line);
                }

            }
        }
}
