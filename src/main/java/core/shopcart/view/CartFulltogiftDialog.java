/*
 * Shows a promotion's gifts or exchange items in a bottom dialog grid, lets the user keep at most
 * one picked, and sends that pick (or an empty pick) to the add-gift service. The constructor
 * copies the list and preselects the first item whose checkType is 1, then builds the views, the
 * adapter and the button listeners in that order. Item clicks in the adapter keep the single
 * choice in addgift, and the OK button passes it to AddGiftFromDialog. The request's success or
 * error callback notifies the registered listener and dismisses the dialog. Dismissing restores
 * every checkType from checkposition.
 */
package core.shopcart.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import base.utils.PriceLogoUtils;

import com.google.gson.Gson;
import com.weltetia.pdj.core.R;

import core.shopcart.data.result.CartGiftInfo;
import core.shopcart.data.result.CartResult;

import java.util.ArrayList;
import java.util.List;

import jd.AddGiftData;
import jd.MyInfoHelper;
import jd.Skuinfomation;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.view.PushFromBottomDialog;
import jd.ui.view.TextStyleView;
import jd.utils.ShowTools;
import jd.utils.StatisticsReportUtil;

/**
 * Only the list is copied; the CartGiftInfo objects are the caller's own, so checkType and
 * selected changes made here are visible to the caller until ReturnOriginal resets checkType.
 */
public class CartFulltogiftDialog extends PushFromBottomDialog {
	private TextView titleView;
	private TextView cancle;
	private TextView makesure ; 
	private TextView tipinfo ;  
	FulltogiftOnItemSelectedListener fulltogiftOnItemSelectedListener;
	/**
	 * Values 2 and 3 enable choosing; any other value shows the items read-only and disables OK.
	 */
	private int CanSelectType;
	/**
	 * Not final and not used by the comparisons below, which test against the literal 1.
	 */
	public int ACTIVITY_TYPE_FULLTOGIFT = 1;
	public final int ACTIVITY_TYPE_FULLTOCHANGE = 2;
	private CartGiftAdapter adapter;
	private int ActivityType;
	private GridView giftgridview;
	private LinearLayout rootview; 
	private List<CartGiftInfo> giftList;
	private Context mcontext;
	private static final int RESULT_COMMODITYACTIVITY = 1111;
	/**
	 * Currently chosen gift, or null when nothing is chosen; OK sends only this one item.
	 */
	private CartGiftInfo addgift;
	/**
	 * Index of the item preselected when the dialog opened, or -1; ReturnOriginal restores
	 * checkType from it.
	 */
	private int checkposition;
	/**
	 * Overwritten by every getView call, so it holds the id of the most recently bound item when
	 * the request is built.
	 */
	private String infoId;
	private String storeId; 
	private String venderId;
	private String tip;
	
	public CartFulltogiftDialog(Context context , List<CartGiftInfo> giftlist , int canSelectType ,int activityType ,String storeId , String venderId , String tip) {
		super(context, R.layout.cart_fulltogift_dialog_layout);
		mcontext = context ;
		giftList = new ArrayList<CartGiftInfo>();
		giftList.addAll(giftlist);  
		CanSelectType = canSelectType;
		ActivityType = activityType ;
		this.storeId = storeId ;
		this.venderId = venderId ;
		this.tip = tip ;
		// Example: checkTypes [0,1,1] give checkposition 1, so only the item at index 1 starts
		// selected.
		checkposition = getchecktypepostion(giftlist);
		if(checkposition>=0){
			addgift = giftList.get(checkposition);
			addgift.setSelected(true);
		}
		// initview must run first because processBiz and setListener use the views it looks up.
		initview();
		processBiz(); 
		setListener();
	} 

	public void initview() {

		rootview = (LinearLayout) findViewById(R.id.cart_gift_layout_rootview);
		giftgridview = (GridView)findViewById(R.id.giftgridview);
		titleView = (TextView)findViewById(R.id.cart_gift_activity);   
		cancle = (TextView)findViewById(R.id.cart_gift_cancel);
		tipinfo = (TextView)findViewById(R.id.cart_gift_tipinfo) ;
		makesure =  (TextView)findViewById(R.id.cart_gift_ok) ;
		if(!TextUtils.isEmpty(tip)){
			tipinfo.setText(tip);
		}else{
			tipinfo.setText("");
		}
		if(ActivityType == 1){
			titleView.setText("领取赠品");
		}else if(ActivityType == ACTIVITY_TYPE_FULLTOCHANGE){
			titleView.setText("换购商品");
			
		}  

		// Types other than 2 and 3 grey out OK, so the user can only cancel.
		if(CanSelectType==2||CanSelectType==3){
			makesure.setEnabled(true);
			makesure.setBackgroundColor(mcontext.getResources().getColor(R.color.red));
			
		}else{
			makesure.setEnabled(false);
			makesure.setBackgroundColor(mcontext.getResources().getColor(R.color.pdj_search_line));
		}  

	}

	public void processBiz() {

		adapter = new CartGiftAdapter(mcontext, giftList);
		giftgridview.setAdapter(adapter);
		// With more than six gifts, limit the dialog height to one full row plus half of the next
		if(giftList.size()>6){
			// The cast needs the dialog to be built with an Activity context, or it throws
			// ClassCastException.
			float scale = ((Activity)mcontext).getResources().getDisplayMetrics().density;
			float height = 85*scale; 
			View listitem1 = adapter.getView(0, null, giftgridview);
			// measure(0,0) passes UNSPECIFIED specs, so each item reports its natural height.
			listitem1.measure(0,0); 
			View listitem2 = adapter.getView(3, null, giftgridview);
			listitem2.measure(0,0); 
			// Example: density 2 and both items 200px tall give 170 + 200 + 100 = 470px; item 3 is
			// read because the grid is assumed to show three per row.
			height = height+listitem1.getMeasuredHeight()+(listitem2.getMeasuredHeight()/2);
			rootview.getLayoutParams().height = (int) height ;
			rootview.invalidate();
			
		}

	}

	public void setListener() {

		cancle.setOnClickListener(new android.view.View.OnClickListener() {



			@Override
			public void onClick(View v) {
				dismiss();

			}
		});  

		makesure.setOnClickListener(new android.view.View.OnClickListener() {


			@Override
			public void onClick(View v) { 
				if(addgift!=null){
					List<CartGiftInfo> addgiftlist = new ArrayList<CartGiftInfo>();
					addgiftlist.add(addgift);
					// The single pick is wrapped in a list because SetAddGiftData takes a list;
					// null means no gift is chosen.
					AddGiftFromDialog(addgiftlist);
				}else{
					AddGiftFromDialog(null);
				}
				
			} 
		});  
	}  


	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after every close, including cancel, a successful add and an error, so click
		// changes to checkType never outlive the dialog.
		ReturnOriginal();
	} 







	public class CartGiftAdapter extends BaseAdapter{
		private LayoutInflater mLayoutInflater;
		private List<CartGiftInfo> GiftList = new ArrayList<CartGiftInfo>();
		private Context context;

		public CartGiftAdapter(Context context , List<CartGiftInfo> giftlist) {
			super();
			this.context = context ;
			this.mLayoutInflater = LayoutInflater.from(context);
			// Holds the same list object as giftList, so ClearSelected and ReturnOriginal act on
			// what the grid shows.
			this.GiftList = giftlist;
		}

		@Override
		public int getCount() {

			if(GiftList!=null && GiftList.size()>0){
				return GiftList.size();
			}else{
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {
			if(GiftList!=null && GiftList.size()>0){
				return GiftList.get(position);
			}else{
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GiftViewHolder holder = null ;  
			if(convertView==null){
				convertView = mLayoutInflater.inflate(R.layout.cart_fulltogift_dialog_item, null);
				holder = new GiftViewHolder(convertView);  
				convertView.setTag(holder); 
			}else{
				holder = (GiftViewHolder) convertView.getTag(); 
			}  

			if(GiftList!=null && GiftList.size()>0){
				final CartGiftInfo giftInfo = GiftList.get(position) ; 
				// This binding also writes the outer infoId field, which SetAddGiftData later
				// sends.
				infoId = giftInfo.getInfoId();
				if(!TextUtils.isEmpty(giftInfo.getImageUrl())){
					DJImageLoader.getInstance().displayImage(giftInfo.getImageUrl(), holder.image); 
				}else{
					holder.image.setImageResource(R.drawable.csdj_icon_goods_detail_default_img);

				}


				if(CanSelectType==2||CanSelectType==3){
					holder.selected.setVisibility(View.VISIBLE); 
					holder.lin_giftinfo.setEnabled(true);
				}else{
					holder.selected.setVisibility(View.GONE); 
					holder.lin_giftinfo.setEnabled(false);
				}  
				holder.reddeleteline.setHasDeleteLine(true); 
				// Items that cannot be used get the half-transparent overlay and a grey price;
				// clicks on them only show a toast.
				if(!giftInfo.getCanUse()){
					holder.halftranview.setVisibility(View.VISIBLE);
					holder.price.setTextColor(context.getResources().getColor(R.color.text_color_grey)); 

				}else{
					holder.halftranview.setVisibility(View.GONE);
					holder.price.setTextColor(context.getResources().getColor(R.color.act_goods_item_color)); 

				}
				if(!TextUtils.isEmpty(giftInfo.getSkuName())){
					holder.name.setText(giftInfo.getSkuName());
				}else{
					holder.name.setText("");
				}

				if(!TextUtils.isEmpty(giftInfo.getLadderName())){
					holder.promotiontip.setText(giftInfo.getLadderName());
				}else{
					holder.promotiontip.setText("");
				} 

				if(giftInfo.getSkuState() == 1){ 
					holder.failimage.setVisibility(View.GONE); 
				} else {

					holder.failimage.setVisibility(View.VISIBLE); 
				}  
				if(!TextUtils.isEmpty(giftInfo.getPrice())){
					holder.price.setText(PriceLogoUtils.getSpan("￥"+giftInfo.getPrice(), 1, 0.8f));
				}else{
					holder.price.setText("暂无报价");
				} 
				if(!TextUtils.isEmpty(giftInfo.getBasePrice())){
					holder.reddeleteline.setText(PriceLogoUtils.getSpan("￥"+giftInfo.getBasePrice(), 1, 0.8f));
					holder.reddeleteline.setHasDeleteLine(true);
				}else{
					holder.reddeleteline.setText("暂无报价");
					holder.reddeleteline.setHasDeleteLine(false);
				}

				// Type 1 (gift) shows the struck-through base price; other types show the sale
				// price.
				if(ActivityType == 1){
					holder.price.setVisibility(View.GONE); 
					holder.reddeleteline.setVisibility(View.VISIBLE);  
				}else{
					holder.price.setVisibility(View.VISIBLE);
					holder.reddeleteline.setVisibility(View.GONE);  
				}

				// Rebinding derives selection from checkType, so after notifyDataSetChanged the
				// item clicked last, set to 1, becomes addgift again.
				if(giftInfo.getCheckType()==1) {
					holder.selected.setImageResource(R.drawable.csdj_icon_goods_selected);
					GiftList.get(position).setSelected(true);
					addgift = giftInfo;
				} else {
					holder.selected.setImageResource(R.drawable.upload_image_btn_unselected);
					GiftList.get(position).setSelected(false);
				}  

				final GiftViewHolder holder1 = holder ;
				holder.lin_giftinfo.setOnClickListener(new View.OnClickListener() { 

					@Override
					public void onClick(View v) { 
						if(GiftList.get(position).getCanUse()){
							if(!GiftList.get(position).getSelected()) {

								holder1.selected.setImageResource(R.drawable.csdj_icon_goods_selected);
								GiftList.get(position).setSelected(true); 
								GiftList.get(position).setCheckType(1);
								// If another item was selected, it is cleared and the grid is
								// redrawn so its mark goes away; otherwise addgift is set here
								// directly.
								if(ClearSelected(position)){
									notifyDataSetChanged();
								}else{
									addgift =GiftList.get(position); 
								} 

							} else {

								holder1.selected.setImageResource(R.drawable.upload_image_btn_unselected);
								GiftList.get(position).setSelected(false); 
								GiftList.get(position).setCheckType(0);
								// Clicking the chosen item again unselects it, leaving no gift to
								// send.
								addgift=null; 
							}
						}else{
							if(ActivityType == 1){
								ShowTools.toast("您无法领取该赠品");
							}else{
								ShowTools.toast("您无法换购该商品");

							} 

						}

					} 
				});





			}
			return convertView;
		}

		class GiftViewHolder{
			private RelativeLayout lin_giftinfo;
			private ImageView image;
			private TextView failimage ; 
			private ImageView selected ; 
			private ImageView halftranview ; 
			private TextView promotiontip ;
			private TextView name;
			private TextView price ; 
			private TextStyleView  reddeleteline;  

			public GiftViewHolder(View view){
				lin_giftinfo = (RelativeLayout) view.findViewById(R.id.lin_giftinfo);
				image = (ImageView) view.findViewById(R.id.image); 
				failimage = (TextView) view.findViewById(R.id.failImage);
				selected = (ImageView) view.findViewById(R.id.selected); 
				halftranview = (ImageView) view.findViewById(R.id.halftranview); 
				promotiontip = (TextView) view.findViewById(R.id.promotiontip); 
				name = (TextView) view.findViewById(R.id.name); 
				price = (TextView) view.findViewById(R.id.price);
				reddeleteline = (TextStyleView) view.findViewById(R.id.reddeleteline);
			}

		}
	} 

	/**
	 * Returns true only if some other item was selected, which tells the caller a redraw is
	 * needed; the item at position is not touched.
	 */
	public boolean ClearSelected(int position){  
		boolean isclear = false ;
		for(int i=0 ; i<giftList.size() ; i++){
			if(i!=position){  
				if(giftList.get(i).getSelected()==true){
					giftList.get(i).setSelected(false); 
					giftList.get(i).setCheckType(0);
					isclear = true;
				}
			} 
		}
		return isclear ; 
	}



	public void AddGiftFromDialog(List<CartGiftInfo> mgiftInfo){ 
		// OK stays disabled while the request runs; only the error path enables it again, since
		// success dismisses the dialog.
		makesure.setEnabled(false);
		AddGiftData addGiftData = SetAddGiftData(mgiftInfo);

		RequestEntity requestEntity = ServiceProtocol.getaddgift(addGiftData);
		JDListener<String> listener = new JDListener<String>(){ 

			@Override
			public void onResponse(String response) { 
				Gson gson = new Gson();
				try { 
					CartResult result = null;
					result = gson.fromJson(response, CartResult.class); 
					if(result!=null){
						// A code other than "0" is treated as a failure and its message is
						// toasted; a response that does not parse is only logged.
						if(!"0".equals(result.getCode())) {
							if(!TextUtils.isEmpty(result.getMsg())){
								ShowTools.toast(result.getMsg()); 
							}
						}
					} 
				} catch (Exception e) { 
					e.printStackTrace();
				}  

				// The listener is told in every case, success or failure, so the caller can
				// refresh the cart.
				if(fulltogiftOnItemSelectedListener!=null){
					fulltogiftOnItemSelectedListener.onItemSelected();
				}
				dismiss();
			}  
		};


		JDErrorListener errorListener = new JDErrorListener(){  

			@Override
			public void onErrorResponse(String msg, int code) { 

				if(fulltogiftOnItemSelectedListener!=null){
					fulltogiftOnItemSelectedListener.onItemSelected();
				}
				dismiss();
				makesure.setEnabled(true);
			}  
		};

		JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener); 			
		// The request is tagged with the context's string form, grouping it with that screen's
		// other requests.
		PDJRequestManager.addRequest(stringRequest,mcontext.toString()); 
	}


	public AddGiftData SetAddGiftData(List<CartGiftInfo> giftInfolist){ 

		AddGiftData addGiftData = new AddGiftData(); 
		List<Skuinfomation> skulist = new ArrayList<Skuinfomation>();  
		// An empty or null list sends null SKUs and an empty ladder id, so the request carries no
		// gift choice.
		if(giftInfolist!=null&&giftInfolist.size()>=1){
			for(CartGiftInfo giftinfo : giftInfolist){ 
				// Each chosen gift becomes one Skuinfomation built from its SKU id and the
				// constant 1.
				Skuinfomation skuInfo = new Skuinfomation(giftinfo.getSkuId(),1);
				skulist.add(skuInfo);
			} 
			addGiftData.setSkus(skulist);
			// The ladder id comes from the first gift alone, so every gift in the list is assumed
			// to share one ladder.
			addGiftData.setLadderId(giftInfolist.get(0).getLadderId()); 
		}else{
			addGiftData.setSkus(null);
			addGiftData.setLadderId(""); 
		}  

		addGiftData.setCartUuid(StatisticsReportUtil.getUUIDMD5()); 
		addGiftData.setLng(MyInfoHelper.getMyInfoShippingAddress().getLongitude());
		addGiftData.setLat(MyInfoHelper.getMyInfoShippingAddress().getLatitude());  
		addGiftData.setStoreId(storeId);  
		addGiftData.setPostionType(2);
		addGiftData.setIsReturnCart(true);
		addGiftData.setOrgCode(venderId);
		addGiftData.setInfoId(infoId);

		return addGiftData ; 
	}  



	/**
	 * Called once per add attempt, whether the request succeeded or failed.
	 */
	public interface FulltogiftOnItemSelectedListener {
		public void onItemSelected();
	}

	public void setOnItemSelectedListener(
			FulltogiftOnItemSelectedListener fulltogiftOnItemSelectedListener) {
		this.fulltogiftOnItemSelectedListener = fulltogiftOnItemSelectedListener;
	} 


	/**
	 * Returns the first index whose checkType is 1, or -1 when none is.
	 */
	public int getchecktypepostion(List<CartGiftInfo> mgiftList){
		for(int i=0 ; i<mgiftList.size() ; i++){
			if(mgiftList.get(i).getCheckType()==1){
				return i ;
			}
		}

		return -1 ;
	}

	/**
	 * Resets checkType only: the item at checkposition gets 1 and all others get 0, or all get 0
	 * when checkposition is -1; selected flags are left as the clicks set them.
	 */
	public void ReturnOriginal(){

		for(int i=0 ; i<giftList.size() ; i++){
			if(i==checkposition){
				giftList.get(checkposition).setCheckType(1);
			}else{
				giftList.get(i).setCheckType(0);
			}

		}

	}
}
