/*
 * Shows the food items of one dish category, each row with minus and plus buttons that change the
 * item's ordered count. A category arrives over the event bus in onEventMainThread. That method
 * stores it, writes its name and item count into the header, and hands its food items to the
 * pull-list manager. The adapter built by creatAdapter inflates rows and leaves filling them to
 * updateItemView. Button clicks reach onClick, which changes the item's count, re-totals the
 * category, posts the category wrapped in MsdjDcCatagoryItemEvent and redraws the row.
 */
package pdj.msdj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;

import com.weltetia.common.ui.listView.OnPullNextDownloadListener;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import pdj.login.LoginHelper;
import pdj.msdj.data.MsdjDcCatagoryItem;
import pdj.msdj.data.MsdjDcFoodItem;
import pdj.msdj.data.MsdjRestaurantData;

public class MsdjDcListFragment extends BaseFragment implements View.OnClickListener {

	@InjectView
	TextView catagoryName;
	
	@InjectView
	ListView foodList;

	/**
	 * Set only by onEventMainThread; onClick reads it with no null check to re-total the counts.
	 */
	public MsdjDcCatagoryItem msdjDcCatagoryItem;

	PullNextListManager pullNextListManager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.msdj_dc_food_fragment, null, false);
		Injector.injectInto(this, view);
		
		// The list manager and header view exist only after this runs, and onEventMainThread uses
		// both.
		pullNextListManager = new PullNextListManager(creatAdapter(), foodList, getActivity().getBaseContext());
		return view;
	}
	
	

	public class MsdjDcCatagoryItemEvent{
		MsdjDcCatagoryItem msdjDcCatagoryItem;
	}
	
	
	@Subscribe
	public void onEventMainThread(MsdjDcCatagoryItem msdjDcCatagoryItem) {

		this.msdjDcCatagoryItem = msdjDcCatagoryItem;

		// Header text, e.g. name "Soup" with 3 items gives "Soup (3道)"; String.valueOf turns a
		// null name into "null".
		catagoryName.setText(new StringBuilder(String.valueOf(msdjDcCatagoryItem.getName())).append(" (").append(msdjDcCatagoryItem.getFoodItems().size()).append("道)").toString());

		pullNextListManager.refreshData(msdjDcCatagoryItem.getFoodItems());

	}

	public PDJDownloadListAdapter creatAdapter() {
		PDJDownloadListAdapter pdjDownloadListAdapter = new PDJDownloadListAdapter(toString(), null, MsdjRestaurantData.class) {

			@Override
			public void downloadData(OnPullNextDownloadListener l, int currentPage) {

			}

			@Override
			public View creatItemView(int position, ViewGroup parent) {
				// Each new row gets a ViewHolder whose fields are injected from the row, stored as
				// the row's tag so updateItemView can read it back on reuse.
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.msdj_dc_food_item, null, false);
				ViewHolder mHolder = new ViewHolder();

				Injector.injectInto(mHolder, view);
				view.setTag(mHolder);
				return view;
			}

			@Override
			public void updateItemView(Object data, View convertView, ViewGroup parent) {
				MsdjDcFoodItem msdjDcFoodItem = (MsdjDcFoodItem) data;
				// A null item leaves the row showing whatever it was last bound to.
				if (msdjDcFoodItem != null) {
					ViewHolder holder = (ViewHolder) convertView.getTag();
					holder.msdjDcFoodItem = msdjDcFoodItem;

					MsdjDcListFragment.this.updateItemView(holder);
				}
			}

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}

			@Override
			public List getListFromData(Object data) {
				List list = new ArrayList();
				return list;
			}

		};
		return pdjDownloadListAdapter;
	}


	/**
	 * Holds one row's views and the food item bound to it; updateItemView also sets it as the tag
	 * of both buttons, which is how onClick finds the item.
	 */
	private final class ViewHolder{
		
		@InjectView
		ImageView dcFoodDecrease;
		
		@InjectView
		ImageView dcFoodIncrease;
		
		@InjectView
		TextView dcFoodName;
		
		@InjectView
		TextView dcFoodNum;
		
		@InjectView
		TextView dcFoodPrice;
		
		MsdjDcFoodItem msdjDcFoodItem;

	}
	

	@Override
	public void onClick(View v) {
		// The tag was set in updateItemView, so only the two buttons wired there can reach this
		// with a holder.
		ViewHolder holder = (ViewHolder) v.getTag();

		// Nothing changes unless LoginHelper.checkLogin returns true.
		boolean isContinue = LoginHelper.checkLogin(getActivity()) ;
		if(isContinue){//已登录
			
			if(v.getId() == R.id.dcFoodDecrease){
				holder.msdjDcFoodItem.setNum(holder.msdjDcFoodItem.getNum() - 1);
			}else if(v.getId() == R.id.dcFoodIncrease){
				holder.msdjDcFoodItem.setNum(holder.msdjDcFoodItem.getNum() + 1);
			}
			
			// Clamps at zero, e.g. a count of 0 decreased becomes -1 and is reset to 0.
			if(holder.msdjDcFoodItem.getNum() < 0){
				holder.msdjDcFoodItem.setNum(0);
			}
			
			// The category total is recomputed from every item rather than adjusted, e.g. items at
			// 2, 0 and 1 give 3.
			int num = 0;
			
			for (MsdjDcFoodItem itemlist : msdjDcCatagoryItem.getFoodItems()) {
				num += itemlist.getNum();
			}
			
			msdjDcCatagoryItem.setNum(num);
			
			// postEvent
			MsdjDcCatagoryItemEvent myEvent = new MsdjDcCatagoryItemEvent();
			myEvent.msdjDcCatagoryItem = msdjDcCatagoryItem;
			// The posted object is a MsdjDcCatagoryItemEvent, a different type from the
			// MsdjDcCatagoryItem that onEventMainThread here takes.
			eventBus.post(myEvent);
			
			// Redraws only this row so its count and minus button follow the new value.
			updateItemView(holder);
			
		}
	}
	
	private void checkLogin() {
		
	}

	
	/**
	 * Binds a row to its holder's item: the count and minus button show only while the count is
	 * above 0. Tags and listeners are set again on every bind because rows are reused for other
	 * items.
	 */
	public void updateItemView(ViewHolder holder) {
		MsdjDcFoodItem food = holder.msdjDcFoodItem;
		
		if (food != null) {
			holder.dcFoodName.setText(new StringBuilder(String.valueOf(food.getName())).toString());
			// E.g. price 12.5 with unit "份" gives "12.5 元/份".
			holder.dcFoodPrice.setText(new StringBuilder(ParseDouble(food.getPrice())).append(" 元/").append(food.getUnit()).toString());
			holder.dcFoodNum.setText(new StringBuilder(String.valueOf(food.getNum())).toString());
			holder.msdjDcFoodItem = food;
			if(food.getNum() > 0){
				holder.dcFoodNum.setVisibility(View.VISIBLE);
				holder.dcFoodDecrease.setVisibility(View.VISIBLE);
			}else{
				holder.dcFoodNum.setVisibility(View.GONE);
				holder.dcFoodDecrease.setVisibility(View.GONE);
			}
			holder.dcFoodDecrease.setTag(holder);
			holder.dcFoodIncrease.setTag(holder);
			holder.dcFoodDecrease.setOnClickListener(this);
			holder.dcFoodIncrease.setOnClickListener(this);
		}

	}

	/**
	 * Builds the text from String.valueOf(data): the part before the dot, then the part after. For
	 * 12.5 this gives "12.5". For 12.0 the part after the dot is "0", so the else branch appends
	 * ".0" and then "0", giving "12.00". NaN and Infinity have no dot, so indexOf returns -1 and
	 * substring throws.
	 */
	public String ParseDouble(double data) {
		int i = (int) (data * 100);
		int k = i % 100;
		int m = String.valueOf(data).indexOf(".");
		StringBuilder buidBuilder = new StringBuilder();
		String Strhead = (String.valueOf(data).substring(0, m));
		buidBuilder.append(Strhead);
		String Strfoot = String.valueOf(data).substring(m + 1);
		if (!"0".equals(Strfoot)) {
			buidBuilder.append(".");
			buidBuilder.append(Strfoot);
		} else {
			buidBuilder.append(".0");
			buidBuilder.append(Strfoot);
		}

		return buidBuilder.toString();
	}

}
