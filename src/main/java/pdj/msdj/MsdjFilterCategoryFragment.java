/*
 * Shows restaurant category names in a grid and posts the tapped name on the event bus. The
 * map-taking constructor copies the map's keys into listData and puts "全部餐厅" in front, and
 * onCreateView builds the adapter over that list. A tap on a cell posts a ChoiceCategoryEvent with
 * that cell's name, which MsdjHomeActivity handles by applying the choice and reopening the
 * restaurant list.
 */
package pdj.msdj;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.EventBus;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;

import com.weltetia.pdj.R;
import com.weltetia.pdj.adapter.AbstractBaseAdapter;
import com.weltetia.pdj.app.BaseFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pdj.msdj.data.ChoiceCategoryEvent;
import pdj.msdj.data.MsdjRestaurantCatagoryItem;

public class MsdjFilterCategoryFragment extends BaseFragment {
	private List<String> listData = new ArrayList<String>();

	@InjectView
	private GridView gridFilterCategory;

	private MyAdapter adapter;

	/**
	 * For the system when it re-creates the fragment. The grid stays empty until the activity's
	 * new load replaces the fragment.
	 */
	public MsdjFilterCategoryFragment() {
	}

	/**
	 * Key order follows the map's keySet iteration. The fixed entry is inserted at index 0 after
	 * the loop, so it always comes first, and an empty map yields a grid with only that entry.
	 */
	public MsdjFilterCategoryFragment(Map<String, MsdjRestaurantCatagoryItem> msdjRestaurantCatagoryMap) {
		for (String key : msdjRestaurantCatagoryMap.keySet()) {
			listData.add(key);
		}
		listData.add(0, "全部餐厅");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.msdj_filter_category_fragment, null);
		Injector.injectInto(this, view);
		adapter = new MyAdapter(mContext, eventBus, listData, R.layout.msdj_cell_filter_category_item);
		gridFilterCategory.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
		
		return view;
	}

	
	public void pointTitleAction(Method method, View view) {
		this.dataPoint4ClickEvent(method, view);
	}
	
	public void pointChoiceCategory(Method method, View view) {
		this.dataPoint4ClickEvent(method, view);
	}

	class MyAdapter extends AbstractBaseAdapter<String> {

		public MyAdapter(Context c, EventBus eventBus, List<String> mList, int layoutId) {
			super(c, eventBus, mList, layoutId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder holder = (MyViewHolder) createViewAndHolder(position, convertView, parent);
			
			// Stored on the holder so the click handler posts the name of the position this cell
			// currently shows.
			holder.categroyName = mList.get(position);
			
			holder.txtCategory.setText(holder.categroyName);
			
			// Position 0 is the "全部餐厅" entry added by the constructor.
			if (position == 0) {
				holder.txtCategory.setTextColor(Color.RED);
			}
			
			return holder.convertView;
		}

		@Override
		protected AbstractBaseAdapter.ViewHolder newViewHolder(View convertView) {
			return new MyViewHolder(convertView);
		}

	}

	class MyViewHolder extends AbstractBaseAdapter.ViewHolder {

		@InjectView
		public TextView txtCategory;
		
		public String categroyName;

		public MyViewHolder(View convertView) {
			super(convertView);
		}

		@OnClick(before = "pointChoiceCategory", id = R.id.txtCategory)
		public void txtCategoryOnClick(View v) {

			// Received by MsdjHomeActivity.onChoiceCategoryEvent.
			MsdjFilterCategoryFragment.this.eventBus.post(new ChoiceCategoryEvent(categroyName));
			
			txtCategory.setTextColor(Color.RED);
		}
	}
}
