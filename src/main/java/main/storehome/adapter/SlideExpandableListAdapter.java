/*
 * Supplies the superclass with two child views of each row: the view with id tv_sort_title as the
 * expand toggle and the view with id ll_sort_content as the part that expands.
 */
package main.storehome.adapter;

import android.view.View;
import android.widget.ListAdapter;

import com.example.appmain.R;

public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {
    

    public SlideExpandableListAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    
    @Override
    public View getExpandToggleButton(View parentView) {
        return parentView.findViewById(R.id.tv_sort_title);
    }

     
    @Override
    public View getExpandableView(View parentView) {
        return parentView.findViewById(R.id.ll_sort_content);
    }

}
