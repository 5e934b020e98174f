/*
 * Supplies rows for a list dialog whose items are plain strings, each shown as the label of a
 * checkbox row. createItemView inflates the row and createViewHolder returns a VHMore. The VHMore
 * finds its views in setupViewItem and writes the string in fillViewItem.
 */
package com.jd.mobiledd.sdk.foreground.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.jd.mobiledd.sdk.ui.adapter.VH;
import com.jd.mobiledd.sdk.ui.adapter.VHAdapter;
import com.weltetia.dd.R;

/**
 * 自定义的适配器
 */
public class ListDialogAdapter2 extends VHAdapter {

    public ListDialogAdapter2(Activity context) {
        super(context);
    }

    @Override
    protected View createItemView(int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.jd_dongdong_sdk_item_list_dialog2, null);
        return view;
    }

    @Override
    protected VH createViewHolder(int position) {
        VH holder = new VHMore();
        return holder;
    }
    /**
     * 列表项 holder
     */
    private class VHMore extends VH {
    	CheckBox item_checkbox;
        ImageView item_line;

        VHMore(){
        }

        @Override
        public void setupViewItem(View v, int position) {
            // A null view leaves both fields unset.
            if( null != v ){
            	item_checkbox = (CheckBox)v.findViewById(R.id.item_list_dialog_checkbox);
            	item_line = (ImageView)v.findViewById(R.id.item_list_dialog_line);
            }
        }

        @Override
        public void fillViewItem(Object obj, int position) {
            // Items must be Strings. A null item leaves the checkbox text unchanged.
            if( null != obj ){
            	String item = (String)obj;
            	item_checkbox.setText(item);
            }
        }
    }
}
