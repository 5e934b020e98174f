/*
 * Shows a list of business zones whose rows come only from results pushed in through refreshData,
 * since the adapter's own parse step returns nothing. onCreateView builds the list manager, so
 * refreshData must run after the view exists. Tapping a row opens the "msdj/ct_list" route with
 * that zone's address and area id plus the city id of the last stored result.
 */
package pdj.msdj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.route.Router;

import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import pdj.msdj.data.MsdjBusinessZoneData;
import pdj.msdj.data.MsdjBusinessZoneItem;
import pdj.msdj.data.MsdjRestaurantData;

public class MsdjBusinessZoneFragment extends BaseFragment
{

	@InjectView
	private ListView listView;

	private PullNextListManager pullNextListManager;

	private MsdjBusinessZoneData msdjBusinessZoneData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.msdj_home_business_zone_fragment, null, false);
		Injector.injectInto(this, view);

		// The manager is created only here, so calling refreshData before the view exists would
		// hit a null manager.
		pullNextListManager = new PullNextListManager(creatAdapter(), listView, getActivity().getBaseContext());
		return view;
	}

	public void refreshData(MsdjBusinessZoneData result)
	{
		// The whole result is kept because onItemClick reads the city id from it rather than from
		// the tapped row.
		msdjBusinessZoneData = result;
		pullNextListManager.refreshData(result.getResult().getAddressItems());
	}

	public PDJDownloadListAdapter creatAdapter()
	{
		PDJDownloadListAdapter pdjDownloadListAdapter = new PDJDownloadListAdapter(toString(), null,
				MsdjRestaurantData.class)
		{

			@Override
			public View creatItemView(int i, ViewGroup viewGroup)
			{
				View root = LayoutInflater.from(MsdjBusinessZoneFragment.this.getActivity()).inflate( R.layout.msdj_home_business_zone_item,null,
						false );
				
				ViewHolder viewHolder = new ViewHolder();
				// The holder is stored as the view's tag so updateItemView and onItemClick reach
				// the injected TextView and the bound item without another lookup.
				Injector.injectInto(viewHolder, root);
				root.setTag(viewHolder);
				return root;
			}

			@Override
			public void updateItemView(Object objData, View convertView, ViewGroup parent)
			{
				MsdjBusinessZoneItem businessZoneItem = (MsdjBusinessZoneItem) objData;

				ViewHolder viewHolder = (ViewHolder) convertView.getTag();

				// A null address is shown as empty text instead of the string "null".
				viewHolder.business_zone_name.setText(businessZoneItem.getAddress() != null ? businessZoneItem
						.getAddress() + "" : "");
				// Binding the item to the holder lets the click handler read the address and area
				// id of exactly the row that was tapped.
				viewHolder.msdjBusinessZoneItem = businessZoneItem;
			}
			
			@Override
			public List getListFromData(Object arg0) {
				List list = new ArrayList();
				//商区列表不用刷新，更新条目数据在刷新时进行，因此这里返回空
				return list;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ViewHolder viewHolder = (ViewHolder) view.getTag();
				Bundle bundle = new Bundle();
				bundle.putString("address", viewHolder.msdjBusinessZoneItem.getAddress());
	            bundle.putInt("areaID", viewHolder.msdjBusinessZoneItem.getAreaID());
	            // The city id is shared by all rows and comes from the result stored by
	            // refreshData, so a click assumes refreshData has already run.
	            bundle.putInt("cityID", msdjBusinessZoneData.getResult().getCityId());

	            Router.getInstance().open("msdj/ct_list", getActivity(), bundle);
			}
		};

		return pdjDownloadListAdapter;
	}

	private final class ViewHolder
	{
		@InjectView
		TextView business_zone_name;
		
		MsdjBusinessZoneItem msdjBusinessZoneItem;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}
