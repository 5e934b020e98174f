package pdj.csdj.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;

import com.weltetia.pdj.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import pdj.csdj.model.GetWareCategoryData;

/**
 * 超市门店页侧滑菜单：列出门店的商品分类，点击后把该分类发给商品列表（ShopListFragmentEvent）。
 * 分类数据由页面请求后以 GetWareCategoryDataEvent 送来。
 */
public class CsdjMeumListFragment extends BaseFragment {

    private final List<GetWareCategoryData.WareCategoryItem> mItems = new ArrayList<GetWareCategoryData.WareCategoryItem>();
    private MenuAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        mAdapter = new MenuAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetWareCategoryData.WareCategoryItem item = mItems.get(position);
                item.key = "";
                CsdjShopListFragment.ShopListFragmentEvent event = new CsdjShopListFragment.ShopListFragmentEvent();
                event.wareCategoryItem = item;
                eventBus.post(event);
            }
        });
        return listView;
    }

    @Subscribe
    public void onEventMainThread(GetWareCategoryDataEvent event) {
        mItems.clear();
        if (event != null && event.getWareCategoryData != null && event.getWareCategoryData.getResult() != null) {
            mItems.addAll(event.getWareCategoryData.getResult());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 门店分类数据到达
     */
    public static class GetWareCategoryDataEvent {
        public GetWareCategoryData getWareCategoryData;
    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView instanceof TextView) {
                textView = (TextView) convertView;
            } else {
                textView = new TextView(getActivity());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(height / 3, 0, height / 3, 0);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            String title = mItems.get(position).getTitle();
            textView.setText(TextUtils.isEmpty(title) ? "" : title);
            return textView;
        }
    }
}
