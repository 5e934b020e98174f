/*
 * ArrayAdapter that renders ShiftInfo entries as title rows for a popup and reuses the row view
 * when one is passed in. The selected entry gets a green title and a visible marker image, and the
 * others get grey text with no marker.
 */
package main.home.data;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

public class HomePopAdapter extends ArrayAdapter<ShiftInfo> {


    public HomePopAdapter(Context context, List<ShiftInfo> objects) {
        // Resource id -1 is passed because getView inflates home_pop_item itself and never uses
        // the superclass layout.
        super(context, -1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShiftInfo info = getItem(position);
        View v = null;
        if (convertView == null) {
            LayoutInflater inflater;
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.home_pop_item, null, false);
        } else {
            v = convertView;
        }

        if (info != null) {
            TextView txt_title = (TextView)v.findViewById(R.id.txt_title);
            ImageView txt_img = (ImageView)v.findViewById(R.id.txt_img);

            txt_title.setText(info.getTitle());
            // Both branches set color and visibility, so a reused row never keeps the selected
            // look of an earlier entry.
            if(info.isSelect()){
                txt_title.setTextColor(Color.parseColor("#47b34f"));
                txt_img.setVisibility(View.VISIBLE);
            }else{
                txt_title.setTextColor(Color.parseColor("#333333"));
                txt_img.setVisibility(View.GONE);
            }
        }

        return v;
    }

    /**
     * Wraps str in a SpannableString and, when alpha is positive, scales the one character before
     * srartIndex by alpha. For example, srartIndex 3 and alpha 1.5 draw the third character 1.5
     * times larger. A null or empty str yields an empty span.
     */
    private SpannableString getSpan(String str, int srartIndex, float alpha) {
        SpannableString spannableString;
        if (TextUtils.isEmpty(str) || alpha <= 0) {
            spannableString = new SpannableString(TextUtils.isEmpty(str) ? "" : str);
        } else {

            spannableString = new SpannableString(str);
            RelativeSizeSpan span = new RelativeSizeSpan(alpha);
            spannableString.setSpan(span, srartIndex - 1, srartIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
