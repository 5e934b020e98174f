package jd;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

/**
 * POI 列表: each row shows the place name and, below it, its address; with setShowIcon(true) a
 * location mark stands before the name.
 */
public class MyInfoPoiAdapter extends ArrayAdapter<MyInfoPoiItem> {
    private final int mResource;
    private boolean mShowIcon;

    public MyInfoPoiAdapter(Context context, int resource, List<MyInfoPoiItem> objects) {
        super(context, resource, objects);
        mResource = resource;
    }

    public void setShowIcon(boolean showIcon) {
        mShowIcon = showIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        TextView txtPoi = (TextView) view.findViewById(R.id.txt_myinfo_spinner_poi);
        MyInfoPoiItem item = getItem(position);
        if (txtPoi != null && item != null) {
            String text = item.getTitle() == null ? "" : item.getTitle();
            if (!TextUtils.isEmpty(item.getAddress())) {
                text = text + "\n" + item.getAddress();
            }
            txtPoi.setText(text);
            txtPoi.setCompoundDrawablesWithIntrinsicBounds(mShowIcon ? R.drawable.red_location : 0, 0, 0, 0);
        }
        return view;
    }
}
