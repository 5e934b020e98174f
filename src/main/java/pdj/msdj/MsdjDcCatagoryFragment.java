/*
 * Shows the food categories of one restaurant as a single-choice list, loaded from the dc list
 * request built from the ids in the hosting activity's intent. The list manager's start, failure
 * and completion are forwarded as ProgressEvent posts, because the activity draws the progress and
 * error bars itself. After a load the first category becomes the selection and is posted on the
 * event bus; a click selects and posts another category the same way. When a
 * MsdjDcCatagoryItemEvent arrives, the rows are redrawn to refresh their count badges and the
 * whole category list is posted to the activity for its totals. A MsdjRefreshEvent starts the load
 * again.
 */
package pdj.msdj;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;

import com.google.gson.Gson;
import com.weltetia.common.ui.listView.PDJDownloadListAdapter;
import com.weltetia.common.ui.listView.PullNextListManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragment;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import pdj.msdj.data.MsdjDcCatagoryItem;
import pdj.msdj.data.MsdjDcData;
import pdj.msdj.data.MsdjRestaurantData;

public class MsdjDcCatagoryFragment extends BaseFragment
{
    
    @InjectView
    ListView dcCateListView;
    /**
     * Replaced by each parse in getListFromData, so it holds the same objects the adapter shows
     * and the activity totals.
     */
    List list = new ArrayList(); 
    /**
     * The selected category; updateItemView highlights the row whose item equals it.
     */
    MsdjDcCatagoryItem mMsdjDcCatagoryItem = null;
    PullNextListManager pullNextListManager;
    PDJDownloadListAdapter pdjDownloadListAdapter;
	 
    int restaurantId;
    int areaID;
    int cityID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.msdj_dc_categroy_fragment, null, false);
        Injector.injectInto(this, root);
        dcCateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        pdjDownloadListAdapter= creatAdapter();
        
        pullNextListManager = new PullNextListManager(pdjDownloadListAdapter, dcCateListView,
                getActivity().getBaseContext());
        pullNextListManager.setOnUpdateViewListener(new PullNextListManager.OnUpdateDataListener() {
			@Override
			public void onstart() {
				MsdjDcActivity.ProgressEvent event = new MsdjDcActivity.ProgressEvent();
				event.state = MsdjDcActivity.ProgressEvent.STATE_START;
				EventBusManager.getInstance().post(event);
			}
			
			@Override
			public void onFailed(String error) {
				MsdjDcActivity.ProgressEvent event = new MsdjDcActivity.ProgressEvent();
				event.state = MsdjDcActivity.ProgressEvent.STATE_FAILED;
				EventBusManager.getInstance().post(event);
			}
			
			@Override
			public void onComplete(List fetchData, int excuteSuccessCount) {
				// An empty result leaves the selection unchanged and posts nothing, but the end
				// event is still sent so the progress bar is removed.
				if(fetchData.size() > 0){
					mMsdjDcCatagoryItem = (MsdjDcCatagoryItem) fetchData.get(0);
					EventBusManager.getInstance().post(fetchData.get(0));
				}

				MsdjDcActivity.ProgressEvent event = new MsdjDcActivity.ProgressEvent();
				event.state = MsdjDcActivity.ProgressEvent.STATE_END;
				EventBusManager.getInstance().post(event);
			}
		});
        
        // These intent keys match those read by MsdjDcActivity; each id is -1 when missing.
        Intent intent = getActivity().getIntent();
        restaurantId = intent.getIntExtra("restaurantId", -1);
        areaID = intent.getIntExtra("areaID", -1);
        cityID = intent.getIntExtra("cityID", -1);
        // The request entity is set here so it is ready before onActivityCreated starts the load.
        pdjDownloadListAdapter.setRequestEntity(ServiceProtocol.getDcListUrl(restaurantId,cityID,areaID));
        // The manager's own bars are turned off, since the activity shows them from ProgressEvent
        // posts.
        pullNextListManager.setShowProgressBar(false);
        pullNextListManager.setShowErroBar(false);
        
        return root;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
		pullNextListManager.start();
    }

    /**
     * The redraw updates the badges from the changed counts, then the full list goes to the
     * activity, which recomputes price and dish count from it.
     */
    @Subscribe
    public void onEventMainThread(MsdjDcListFragment.MsdjDcCatagoryItemEvent data)
    {
        ((BaseAdapter) dcCateListView.getAdapter()).notifyDataSetChanged();
        
        if(list != null) {
        	MsdjDcActivity.MsdjDcMsdjCatagoryItemsEvent event = new MsdjDcActivity.MsdjDcMsdjCatagoryItemsEvent();
        	event.list = list;
        	eventBus.post(event);
        }
     }
    
    @Subscribe
    public void onEventMainThread(MsdjDcActivity.MsdjRefreshEvent event)
    {
		// Reloads with the same request entity, so the list is parsed again and the first category
		// becomes the selection again.
		pullNextListManager.start();
    }
    
    public PDJDownloadListAdapter creatAdapter()
    {
        PDJDownloadListAdapter adapter = new PDJDownloadListAdapter(toString(), null, MsdjRestaurantData.class)
        {
            @Override
            public View creatItemView(int postion, ViewGroup parent)
            {
                View root =
                        LayoutInflater.from(MsdjDcCatagoryFragment.this.getActivity()).inflate(
                                R.layout.msdj_dc_categroy_item, null, false);
                
                ViewHolder viewHolder = new ViewHolder();
                Injector.injectInto(viewHolder, root);
                root.setTag(viewHolder);
                
                root.setTag(viewHolder);
                return root;
            }
            
            @Override
            public void updateItemView(Object object, View convertView, ViewGroup parent)
            {
                MsdjDcCatagoryItem msdjDcCatagoryItem = (MsdjDcCatagoryItem) object;
                
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                
                viewHolder.catagoryName.setText(msdjDcCatagoryItem.getName() != null ? msdjDcCatagoryItem.getName()
                        + "" : "");
                
                // The badge is shown only for a positive count; zero or a negative count hides it.
                if (msdjDcCatagoryItem.getNum() > 0) {
                	viewHolder.catagoryNum.setText(msdjDcCatagoryItem.getNum() + "");
                	viewHolder.catagoryNum.setVisibility(View.VISIBLE);
                
				}else {
					viewHolder.catagoryNum.setText(msdjDcCatagoryItem.getNum() + "");
                	viewHolder.catagoryNum.setVisibility(View.GONE);
				}
                

                // Rows that are not selected have their background cleared, so a reused view does
                // not keep an old highlight.
                if( mMsdjDcCatagoryItem != null && mMsdjDcCatagoryItem.equals(msdjDcCatagoryItem))
                {
                    viewHolder.itemRoot.setBackgroundResource( R.drawable.msdj_bg_dc_food_item );
                } else {
                    viewHolder.itemRoot.setBackground( null );
                }
                
            }
            
            @Override
            public List getListFromData(Object objData)
            {
                // The payload is parsed as a JSON string; a null payload or a null result, body or
                // category list at any level gives an empty list, and null category entries are
                // skipped.
                Gson gson = new Gson();
                List msdjRestaurantItems = new ArrayList();
                
                if (objData != null)
                {
                    MsdjDcData msdjDcData =
                            gson.fromJson((String) objData, MsdjDcData.class);
                    if (msdjDcData != null && msdjDcData.getResult() != null
                            && msdjDcData.getResult().getBody() != null
                            && msdjDcData.getResult().getBody().getFoodCatagoryItems() != null)
                    {
                        msdjDcData.getResult().getBody();
                        
                        for (MsdjDcCatagoryItem msdjDcCatagoryItem : msdjDcData.getResult().getBody().getFoodCatagoryItems()
                                )
                        {
                            if (msdjDcCatagoryItem != null)
                                msdjRestaurantItems.add(msdjDcCatagoryItem);
                        }
                    }
                }
                
                // The fragment's list is replaced with the parsed categories, even when that list
                // is empty.
                MsdjDcCatagoryFragment.this.list = msdjRestaurantItems;
                return msdjRestaurantItems;
            }
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Object object = parent.getItemAtPosition(position);
                
                if (object != null)
                {
                    MsdjDcCatagoryItem data = (MsdjDcCatagoryItem) object;
                    mMsdjDcCatagoryItem = data;
                    EventBusManager.getInstance().post(data);
                    
                    // 同时刷新右边和左边的数据。
		            pullNextListManager.notifyDataSetChanged();
                }
            }
        };
        return adapter;
    }
    
    private final class ViewHolder
    {
        @InjectView
        TextView catagoryName;
        @InjectView
        TextView catagoryNum;
        @InjectView
        View itemRoot;
    }
}
