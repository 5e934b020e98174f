/*
 * Renders grid cells from a list of maps through SimpleAdapter, then adds an icon background and a
 * two-line label to each cell. keys[0] and viewIds[0] must name the icon resource id and its
 * ImageView, keys[1] and viewIds[1] the label and its TextView.
 */
package com.fennovel.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fennovel.sdk.R;

import java.util.List;
import java.util.Map;

public class DeliveryGridAdapter extends SimpleAdapter
{
    // 上下文
    private Context context;

    //数据
    private List<? extends Map<String, Object>> data;

    //data中的key
    private String[] keys;

    //data中的view
    private int[] viewIds;

    public DeliveryGridAdapter(Context context, List<? extends Map<String, Object>> data, int resource,String[] from, int[] to)
    {
        super(context, data, resource, from, to);
        this.context = context;
        this.data = data;
        this.keys = from;
        this.viewIds = to;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // SimpleAdapter has already bound every from/to pair here; the lines below adjust that
        // result.
        View view = super.getView(position,convertView,parent);
        Map<String, Object> item = this.data.get(position);
        // The value under keys[0] must be a non-null Integer, since it is unboxed to int.
        int imageResourcsId = (Integer)item.get(this.keys[0]);
        String textViewStr = (String)item.get(this.keys[1]);

        ImageView imageView = (ImageView)view.findViewById(this.viewIds[0]);
        TextView textView = (TextView) view.findViewById(this.viewIds[1]);
        // A fixed two lines keeps every cell the same height whether or not the label wraps.
        textView.setLines(2);

        // An id of zero or less falls back to the default icon.
        if(imageResourcsId > 0)
        {
            imageView.setBackgroundResource(imageResourcsId);
        }
        else
        {
            imageView.setBackgroundResource(R.drawable.jd_default_icon);
        }

        // An empty label keeps whatever SimpleAdapter bound and only logs.
        if(!TextUtils.isEmpty(textViewStr))
        {
            textView.setText(textViewStr);
        }
        else
        {
            Log.e("DeliveryGridViewAdapter" , "------ getView() ------,mList.get("
                    +position+").get("+this.keys[1]+") is null");
        }

        return view;
    }
}
