/*
 * Drives a single-choice list of comment options. Each row shows a Comment's text beside a radio
 * image whose drawable follows that Comment's checked flag. setDefault rewrites the flags, and the
 * list must be redrawn before getView shows the change. Rows are recycled through a holder kept in
 * the view tag, so view lookups happen once per inflated row.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.dd.R;

import java.util.List;

public class CommetAdapter extends SimpleyBaseAdapter<CommetAdapter.Comment> {
	static final String TAG = CommetAdapter.class.getName();
    private LayoutInflater mInflater;
    
    /**
     * This is the same list object the caller passed in, so changes the caller makes to it appear
     * on the next redraw.
     */
    private List<Comment> list;
    public CommetAdapter(Context context, List<Comment> list) {
    	super(context, list);
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids are just positions, so an item's id changes if the list is reordered.
     */
    @Override
    public long getItemId(int posiiton) {
        return posiiton;
    }
    
    /**
     * Marks only the entry at loc as checked and clears every other non-null entry. For example,
     * with three items and loc 1, items 0 and 2 become false and item 1 becomes true. A null list,
     * an empty list or a loc outside 0..len-1 leaves all flags untouched.
     */
    public void setDefault(int loc){
    	if(list == null){
    	    return;
    	}
    	int len = list.size(); 	
    	if(len<=0 || loc<0 || loc>= len){
    		return;
    	}
    	
    	for(int i=0; i<len; i++){
    		Comment vo = list.get(i);
    		if(vo == null){
    			continue;
    		}    	
    		if(i == loc){
    			vo.checked = true;
    		}else{
    			vo.checked = false;
    		}
    	}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	GridHolder holder = null;
		if (convertView == null) {
			convertView = (View) mInflater.inflate(R.layout.jd_dongdong_sdk_comment_lv_item, null);
			holder = new GridHolder();
			holder.radio = (ImageView) convertView.findViewById(R.id.jd_dongdong_sdk_comment_iv);
			holder.cotentTv = (TextView) convertView.findViewById(R.id.jd_dongdong_sdk_comment_tv);

			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder stored in its tag when it was first inflated.
			holder = (GridHolder) convertView.getTag();
		}
        
        if(holder!=null){
            Comment o = list.get(position);
            holder.cotentTv.setText(o.content);
            int picId = R.drawable.jd_dongdong_sdk_comment_btn_nomal;
            // Picks the pressed drawable for the checked entry and the normal one for every other
            // row.
            if(o.checked==true){
                picId = R.drawable.jd_dongdong_sdk_comment_btn_pressed;
            }
            holder.radio.setImageResource(picId);
        }

        return convertView;
    }
    
    private class GridHolder{
        TextView cotentTv;
        ImageView radio;
    }
    
  
    @Override
    public List<Comment> getAllListItem() {
        return null;
    }
	
	@Override
	public void notifyDataSetChanged(List<Comment> list) {
		super.notifyDataSetChanged();
	}
	
	public static class Comment{
	    public int score;
	    public String content;
	    public boolean checked;
	    
	}
	
}
