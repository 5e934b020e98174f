/*
 * Lists search history keywords plus one extra entry, the clear-history string, which the last row
 * shows in a separate delete-style text view. Each keyword is displayed only up to its first
 * underscore. The constructor appends that entry to the caller's own list, so the caller's list
 * grows by one.
 */
package main.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> mSearchList;

    public SearchAdapter(Context context, List<String> keywords) {
        mInflater = LayoutInflater.from(context);
        mSearchList = keywords;
        // Modifies the passed list: it gains the clear-history label at its end, so getCount is
        // the keyword count plus one, and the list must accept add.
        mSearchList.add(context.getResources().getString(R.string.clear_history));
    }

    @Override
    public int getCount() {
        return mSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pdj_searcher_delete, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mText = (TextView) convertView.findViewById(R.id.mText);
            viewHolder.mTdel = (TextView) convertView.findViewById(R.id.mTdel);
            viewHolder.search_line_view = convertView.findViewById(R.id.search_line_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String keyword = mSearchList.get(position);
        // Only the text before the first underscore is shown, so "milk_12" shows "milk". An entry
        // like "_12" is shown whole.
        String[] str = keyword.split("_");
        // The last position holds the label added by the constructor and is shown in mTdel with
        // the divider hidden; every other row uses mText with the divider shown.
        if (str.length >= 2 && !TextUtils.isEmpty(str[0])) {
            if (!TextUtils.isEmpty(str[0])) {
                if (position == mSearchList.size() - 1) {
                    viewHolder.mText.setVisibility(View.GONE);
                    viewHolder.search_line_view.setVisibility(View.GONE);
                    viewHolder.mTdel.setVisibility(View.VISIBLE);
                    viewHolder.mTdel.setText(str[0]);
                } else {
                    viewHolder.mTdel.setVisibility(View.GONE);
                    viewHolder.search_line_view.setVisibility(View.VISIBLE);
                    viewHolder.mText.setVisibility(View.VISIBLE);
                    viewHolder.mText.setText(str[0]);
                }
            }
        } else {
            // Without text before an underscore, the whole keyword is shown.
            if (position == mSearchList.size() - 1) {
                viewHolder.mText.setVisibility(View.GONE);
                viewHolder.search_line_view.setVisibility(View.GONE);
                viewHolder.mTdel.setVisibility(View.VISIBLE);
                viewHolder.mTdel.setText(keyword);
            } else {
                viewHolder.mTdel.setVisibility(View.GONE);
                viewHolder.search_line_view.setVisibility(View.VISIBLE);
                viewHolder.mText.setVisibility(View.VISIBLE);
                viewHolder.mText.setText(keyword);
            }
        }
        return convertView;
    }

    /**
     * Holds the three cached views of a row; every row has all three, and visibility picks which
     * appear.
     */
    class ViewHolder {
        TextView mText;
        TextView mTdel;
        View search_line_view;
    }
}
