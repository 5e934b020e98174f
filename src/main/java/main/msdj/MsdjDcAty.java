/*
 * Runs a restaurant ordering screen. It reads restaurant parameters from the launching Intent,
 * requests the menu and a store-license link over the network, and shows categories in a left list
 * beside dishes in a pinned-header sectioned list. The parsed menu reaches the Handler, which
 * builds both adapters over one shared category list, and the counts kept on those items are the
 * cart itself. Plus and minus taps from the menu and from a pop-up cart panel all go to the
 * activity's onClick, which updates item and category counts and then calls totalPrice to redraw
 * the badge, the total and the settle button. Settling builds a MsdjDcSettleSend from the Intent
 * values and the selected dishes and passes it to SettlementDispatcher.
 */
package main.msdj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.imageloader.open.DJImageLoader;
import base.net.open.JDErrorListener;
import base.net.open.JDListener;
import base.net.open.JDStringRequest;
import base.net.open.RequestEntity;
import jd.utils.ShowTools;

import com.example.appmain.R;
import com.google.gson.Gson;

import jd.data.request.MsdjDcSettleSend;
import core.settlement.utils.SettlementDispatcher;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import jd.LoginHelper;
import jd.MsdjDcFoodItemSend;
import jd.SectionedBaseAdapter;
import jd.app.BaseFragmentActivity;
import jd.net.PDJRequestManager;
import jd.net.ServiceProtocol;
import jd.ui.dialog.JDDJDialogFactory;
import jd.ui.view.ErroBarHelper;
import jd.ui.view.PinnedHeaderListView;
import jd.ui.view.ProgressBarHelper;
import jd.ui.view.TitleLinearLayout;
import jd.utils.PriceTools;
import jd.utils.StatisticsReportUtil;
import jd.web.WebHelper;

import main.msdj.adapter.MsdjDcCataegoryAdapter;
import main.msdj.data.ElemeRestaurantInfo;
import main.msdj.data.MsdjDcCatagoryItem;
import main.msdj.data.MsdjDcData;
import main.msdj.data.MsdjDcFoodItem;

/**
 * 点餐Activity
 * 
 */
public class MsdjDcAty extends BaseFragmentActivity implements View.OnClickListener {
	private Button mBtnSettle;
	private TextView totalPrice;
	private ListView listview_category;
	private PinnedHeaderListView listview_data;

	private TitleLinearLayout title;
	private MsdjDcCataegoryAdapter catagoryAdapter;
	private MsdjDcListAdapter listAdapter;
	private View root;
	private View windowLayout;
	/**
	 * When false, the cart panel's global-layout listener slides frame_cart upward. Count clicks
	 * and exitShopAnim set it to true so that later layout passes do not repeat that slide.
	 */
	private boolean isClick;
	/**
	 * Measured pixel height of the cart panel, used as the upward offset of frame_cart. The exit
	 * animation's end resets it to 0, and totalPrice only closes the panel while it is above 0.
	 */
	private int toYValue;

	/**
	 * Menu categories, shared by reference with both adapters. Each food item's num is its
	 * quantity in the cart, and onClick keeps each category's num equal to the sum of its items'
	 * nums.
	 */
	private ArrayList<MsdjDcCatagoryItem> list;
	private int cityID;// 城市ID
	private int areaID;// 行政区ID
	private int restaurantId;// 餐厅ID
	private double freightPrice;// 配送费
	private double delayTime;// 承诺送达时间(分钟)
	private String deliveryDelay;// 延迟送达提示语
	private int takeStatus;// 餐厅营业状态：0歇业；1营业
	private int packagingCostPolicy;// 打包费策略
	private int amstartTime;// 午餐营业开始时间（小时）
	private int amendTime;// 上午营业结束时间（小时）
	private int pmstartTime;// 下午营业开始时间（小时）
	private int pmendTime;// 晚上营业结束时间（小时）
	private double packagingParameter;// 打包费参数
	private String restaurantName;
	private double deliver_amount;// 起订金额
	/**
	 * The what-code used to post the parsed menu to handler. Within this class it hides Activity's
	 * own RESULT_OK.
	 */
	private final int RESULT_OK = 1001;
	/**
	 * Holds the cart panel layout until showBottoViewWindow first inflates it into windowLayout.
	 */
	private ViewStub viewStub;
	private FrameLayout frame_cart;
	/**
	 * Adapter of the cart panel. It is created from the current cart when the panel opens and set
	 * to null when the exit animation ends, so each opening reads the cart again.
	 */
	private MsdjDcAty.ElemeAdapter shopAdapter;
	private TextView txt_count;
	private ListView shop_listView;
	private Button btnGotoCart;
	private TextView totalNum;

	private View bottomLayout;

	private TextView txt_clear;

	private TextView tvLicense;

	/**
	 * Opened by the license text. It stays null until the restaurant-info response brings a
	 * non-empty result.
	 */
	private String storeCertificateUrl;

	/**
	 * Kept so the previous listener can be removed before a new one is added each time the panel
	 * is shown, which stops listeners from piling up on the observer.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener cartLayoutListener;

	/**
	 * Order matters here. The Intent must be read before processBiz uses restaurantName and the
	 * IDs in requests, and the views must be found before setListener attaches anything.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msdj_dc_aty);

		fromIntent();

		assignViews();

		processBiz();

		setListener();

	}

	/**
	 * With no extras every field keeps its default, restaurantName stays null and processBiz then
	 * closes the screen. Missing city and area keys default to -1, and the other keys default to 0
	 * or null.
	 */
	private void fromIntent() {
		if (getIntent().getExtras() != null) {
			cityID = getIntent().getExtras().getInt("cityID", -1);
			areaID = getIntent().getExtras().getInt("areaID", -1);
			restaurantId = getIntent().getExtras().getInt("restaurantId");
			freightPrice = getIntent().getExtras().getDouble("freightPrice");
			delayTime = getIntent().getExtras().getDouble("delayTime");
			amendTime = getIntent().getExtras().getInt("amendTime");
			deliveryDelay = getIntent().getExtras().getString("deliveryDelay");
			takeStatus = getIntent().getExtras().getInt("takeStatus");
			restaurantName = getIntent().getExtras().getString("restaurantName");
			packagingCostPolicy = getIntent().getExtras().getInt("packagingCostPolicy");
			amstartTime = getIntent().getExtras().getInt("amstartTime");
			pmstartTime = getIntent().getExtras().getInt("pmstartTime");
			pmendTime = getIntent().getExtras().getInt("pmendTime");
			packagingParameter = getIntent().getExtras().getDouble("packagingParameter");
			deliver_amount = getIntent().getExtras().getDouble("deliver_amount");
		}
	}

	private void assignViews() {
		root = (RelativeLayout) this.findViewById(R.id.root);
		title = (TitleLinearLayout) this.findViewById(R.id.title);
		mBtnSettle = (Button) findViewById(R.id.btn_cart_bottom_right);
		totalPrice = (TextView) this.findViewById(R.id.totalPrice);
		listview_category = (ListView) this.findViewById(R.id.listview_category);
		listview_data = (PinnedHeaderListView) this.findViewById(R.id.listview_data);
		viewStub = (ViewStub) this.findViewById(R.id.viewStub);
		frame_cart = (FrameLayout) this.findViewById(R.id.frame_cart);
		txt_count = (TextView) findViewById(R.id.txt_count);
		btnGotoCart = (Button) findViewById(R.id.btnGotoCart);
		totalNum = (TextView) findViewById(R.id.totalNum);
		tvLicense = (TextView) this.findViewById(R.id.menu_text);

	}

	/**
	 * A null restaurant name ends the activity before any request is sent, so the title and
	 * loading steps only run with a name.
	 */
	private void processBiz() {
		if (restaurantName == null) {
			finish();
		} else {
			title.setTextcontent(restaurantName);
			loadData();
		}
	}

	/**
	 * Shows the progress bar, runs the menu request and separately requests the license link. Only
	 * the menu request's callbacks remove the progress bar.
	 */
	private void loadData() {
		ProgressBarHelper.addProgressBar(root);
		runOnUiThread(refreshRunnable);
		requestRestaurantInfo();
	}

	private void setListener() {
		tvLicense.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebHelper.openMyWeb(MsdjDcAty.this.mContext, storeCertificateUrl);
			}
		});
		btnGotoCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel opens only when at least one dish has a positive count and the panel
				// is not already showing. isClick is cleared so the panel's layout listener slides
				// the cart frame up.
				if (getShopCarList().size() >= 1) {
					if (windowLayout == null || !windowLayout.isShown()) {
						isClick = false;
						showBottoViewWindow();
					}
				}
			}
		});
		title.getBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mBtnSettle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// processFlag debounces the button. It is cleared here and TimeThread sets it back
				// after 500 ms, so repeat taps inside that window are ignored, and this also holds
				// when a check below returns early.
				if (processFlag) {
					setProcessFlag();
					new TimeThread().start();
					// A category whose num is positive is taken to contain selected dishes.
					boolean isShop = false;// 判断是否选择商品
					for (MsdjDcCatagoryItem msdjDcCatagoryItem : list) {
						if (msdjDcCatagoryItem.getNum() > 0) {
							isShop = true;
							break;
						}
					}
					if (list == null || list.isEmpty() || !isShop) {
						ShowTools.toast("您还没有选中商品呢！");
						return;
					}
					// checkLogin decides whether settlement goes on; when it returns false the
					// click stops here.
					boolean isContine = LoginHelper.getInstance().checkLogin(MsdjDcAty.this);
					if (!isContine) {// 判断是否登录
						return;
					}
					// The restaurant details come straight from the Intent extras read in
					// fromIntent, not from the menu response.
					MsdjDcSettleSend msdjDcSettleSend = new MsdjDcSettleSend();
					msdjDcSettleSend.setCityId(cityID);
					msdjDcSettleSend.setAreaId(areaID);
					msdjDcSettleSend.setRestaurantId(restaurantId);
					msdjDcSettleSend.setFreightPrice(freightPrice);
					msdjDcSettleSend.setDelayTime(delayTime);
					msdjDcSettleSend.setPackagingCostPolicy(packagingCostPolicy);
					msdjDcSettleSend.setAmStartTime(amstartTime);
					msdjDcSettleSend.setAmEndTime(amendTime);
					msdjDcSettleSend.setPmStartTime(pmstartTime);
					msdjDcSettleSend.setDeliveryDelay(deliveryDelay);
					msdjDcSettleSend.setPmEndTime(pmendTime);
					msdjDcSettleSend.setPackagingParameter(packagingParameter);
					List<MsdjDcFoodItemSend> foodItemList = new ArrayList<MsdjDcFoodItemSend>();
					for (MsdjDcCatagoryItem msdjDcCatagoryItem : list) {
						if (msdjDcCatagoryItem.getFoodItems() != null) {
							for (MsdjDcFoodItem msdjDcFoodItem : msdjDcCatagoryItem.getFoodItems()) {
								if (msdjDcFoodItem.getNum() > 0) {
									MsdjDcFoodItemSend msdjDcFoodItemSend = new MsdjDcFoodItemSend();
									msdjDcFoodItemSend.setQuantity(msdjDcFoodItem.getNum());
									// The unit price is sent multiplied by 100; for example, a
									// price of 12.5 is sent as 1250.0.
									msdjDcFoodItemSend.setPrice(msdjDcFoodItem.getPrice() * 100);
									msdjDcFoodItemSend.setFoodId(msdjDcFoodItem.getFoodID());
									// The packaging box ID travels as the sub-food ID of each
									// line.
									msdjDcFoodItemSend.setSubFoodId(msdjDcFoodItem.getPackagingBoxID());
									foodItemList.add(msdjDcFoodItemSend);
								}
							}
						}
					}
					if (foodItemList == null || foodItemList.size() == 0) {
						ShowTools.toast("您还没有选中商品呢！");
						return;
					}
					// 若网络不可用，toast提示
					if (StatisticsReportUtil.getNetworkTypeName(MsdjDcAty.this).equals("UNKNOWN")) {
						ShowTools.toast("网络故障，请稍后再试!");
					}
					msdjDcSettleSend.setFoodItemList(foodItemList);
					if (foodItemList != null && foodItemList.size() != 0) {
						request1(msdjDcSettleSend);
					}

				}

			}

		});

		// Marks only the tapped category as selected, then scrolls the dish list to that
		// category's header. The flat position adds every earlier category's dish count to one
		// header row per earlier section. With categories of 3 and 4 dishes, tapping the third
		// gives 3 + 4 + 2 = 9.
		listview_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
				for (int i = 0; i < list.size(); i++) {
					if (i == location) {
						list.get(i).setSelected(true);
					} else {
						list.get(i).setSelected(false);
					}
				}
				catagoryAdapter.notifyDataSetChanged();
				int select = 0;
				// The first category's header sits at position 0, so no sum is needed.
				if (location == 0) {
					select = location;
				} else {
					for (int i = 0; i < location; i++) {
						select += list.get(i).getFoodItems().size();
					}
				}
				listview_data.setSelection(select + location);
			}

		});
	}

	/**
	 * 获取当前购物车的商品
	 * 
	 * @return
	 */
	private List<MsdjDcFoodItem> getShopCarList() {
		// Builds a new list on each call and skips categories whose total is zero. The entries are
		// the same objects held in list, so changing a returned item's num also changes the menu.
		List<MsdjDcFoodItem> foodList = new ArrayList<MsdjDcFoodItem>();
		if (list == null) {
			return foodList;
		}
		for (MsdjDcCatagoryItem msdjDcCatagoryItem : list) {
			if (msdjDcCatagoryItem.getNum() > 0) {
				for (MsdjDcFoodItem msdjDcFoodItem : msdjDcCatagoryItem.getFoodItems()) {
					if (msdjDcFoodItem.getNum() > 0) {
						foodList.add(msdjDcFoodItem);
					}
				}
			}
		}
		return foodList;
	}

	/**
	 * The license text is shown only when the response parses with code "0" and a non-empty
	 * result. A parse exception, any other code or a network error hides it.
	 */
	private void requestRestaurantInfo() {
		RequestEntity requestEntity = ServiceProtocol.getMeiShiRestaurantInfo(cityID, areaID, restaurantId);
		JDListener<String> listener = new JDListener<String>() {
			@Override
			public void onResponse(String string) {
				try {
					Gson gson = new Gson();
					ElemeRestaurantInfo elemeRestaurantInfo = gson.fromJson(string, ElemeRestaurantInfo.class);
					if (elemeRestaurantInfo != null && "0".equals(elemeRestaurantInfo.code) && !TextUtils.isEmpty(elemeRestaurantInfo.result)) {
						storeCertificateUrl = elemeRestaurantInfo.result;
						if (!TextUtils.isEmpty(storeCertificateUrl)){
							shopZizhi(true);
						}else{
							shopZizhi(false);
						}
					} else {
						shopZizhi(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					shopZizhi(false);
				}

			}

		};
		JDErrorListener errorListener = new JDErrorListener() {
			@Override
			public void onErrorResponse(String error, int code) {

				shopZizhi(false);
			}
		};
		JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
		PDJRequestManager.addRequest(stringRequest, getRequestTag());
	}

	/**
	 * 商家执照是否显示
	 * 
	 * @param isShop
	 */
	private void shopZizhi(boolean isShop) {
		// Only toggles the license text between VISIBLE and GONE, so a hidden link takes no layout
		// space.
		if (isShop) {
			tvLicense.setVisibility(View.VISIBLE);
		}else{
			tvLicense.setVisibility(View.GONE);
		}
	}

	/**
	 * 购物车对应的商品详情
	 */
	public void showBottoViewWindow() {
		// The ViewStub is inflated once; later calls reuse windowLayout and the views found in it.
		if (windowLayout == null) {
			windowLayout = viewStub.inflate();
			shop_listView = (ListView) windowLayout.findViewById(R.id.shop_listView);
			txt_clear = (TextView) windowLayout.findViewById(R.id.txt_clear);
		}
		if (!windowLayout.isShown()) {
			windowLayout.setVisibility(View.VISIBLE);
		}
		// Reused while non-null. The exit animation's end handler nulls it so that the next
		// opening lists the cart as it is then.
		if (shopAdapter == null) {
			shopAdapter = new ElemeAdapter(getShopCarList(), this);
			shop_listView.setAdapter(shopAdapter);
		}
		// Panel height is 50 pixels per row times the density truncated to an int, capped at five
		// rows, plus 90 when that truncated density is 2 and 140 otherwise. At density 2 with
		// three dishes this gives 50 * 2 * 3 + 90 = 390; with eight dishes the cap gives 50 * 2 *
		// 5 + 90 = 590.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int length;
		if ((int) dm.density == 2) {
			length = 90;
		} else {
			length = 140;
		}
		int height;
		if (getShopCarList().size() > 5) {
			height = 50 * (int) dm.density * 5 + length;
		} else {
			height = 50 * (int) dm.density * getShopCarList().size() + length;
		}
		bottomLayout = this.windowLayout.findViewById(R.id.bottomLayout);
		bottomLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		bottomLayout.getLayoutParams().height = height;
		bottomLayout.invalidate();
		Animation enter = AnimationUtils.loadAnimation(this, R.anim.pop_enter1);
		bottomLayout.startAnimation(enter);

		ViewTreeObserver vto = bottomLayout.getViewTreeObserver();
		if (cartLayoutListener != null) {
			vto.removeGlobalOnLayoutListener(cartLayoutListener);
		}
		cartLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs on each layout pass while isClick is false. It measures the panel and moves
				// frame_cart up by that height over 300 ms, and fillAfter keeps it there
				// afterwards.
				if (!isClick) {
					toYValue = bottomLayout.getHeight();
					Animation tranlateGo = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, -toYValue);
					tranlateGo.setDuration(300);
					tranlateGo.setFillAfter(true);
					frame_cart.startAnimation(tranlateGo);
				}
			}
		};
		vto.addOnGlobalLayoutListener(cartLayoutListener);

		// A tap on the panel's own area closes it, under the same 500 ms debounce as settlement.
		windowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (processFlag) {
					setProcessFlag();
					exitShopAnim();
					new TimeThread().start();
				}
			}
		});

		txt_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitShopCarDialog();
			}
		});

	}

	/**
	 * True when a debounced click may run. setProcessFlag clears it and TimeThread restores it
	 * after 500 ms.
	 */
	private boolean processFlag = true;

	private synchronized void setProcessFlag() {
		processFlag = false;
	}

	/**
	 * City and area are set on the request again before it is passed, along with the restaurant ID
	 * and name, to SettlementDispatcher.
	 */
	public void request1(MsdjDcSettleSend msdjDcSettleSend) {

		msdjDcSettleSend.setCityId(cityID);
		msdjDcSettleSend.setAreaId(areaID);

		SettlementDispatcher.gotoMsdjSettlement(MsdjDcAty.this, restaurantId, restaurantName, msdjDcSettleSend);

	}

	/**
	 * Handles the plus and minus buttons of both adapters. Each adapter registers the activity as
	 * the click listener and stores its ViewHolder in the button's tag, and the view ID decides
	 * which holder type the tag is cast to. The login check runs before any count changes.
	 */
	@Override
	public void onClick(View v) {
		if (processFlag) {
			setProcessFlag();
			new TimeThread().start();
			boolean isContine = LoginHelper.getInstance().checkLogin(MsdjDcAty.this);
			if (!isContine) {// 判断是否登录
				return;
			}
			switch (v.getId()) {
			// In the cart panel, the new count is written to the tapped item and copied to every
			// menu item with the same food ID. Then every category total is recomputed from its
			// items.
			case R.id.txt_food_Decrease:
			case R.id.txt_food_Increase:
				ElemeAdapter.ViewHolder viewHolder2 = (ElemeAdapter.ViewHolder) v.getTag();
				// Set so that the panel's layout pass after notifyDataSetChanged does not slide
				// the cart frame again.
				isClick = true;
				if (R.id.txt_food_Decrease == v.getId()) {
					// When the decrement reaches zero, the held item is removed from the panel's
					// list. The loop only confirms that an item with that food ID is present
					// before the removal.
					viewHolder2.msdjDcFoodItem.setNum(viewHolder2.msdjDcFoodItem.getNum() - 1);
					for (MsdjDcFoodItem msdj : shopAdapter.getList()) {
						if (viewHolder2.msdjDcFoodItem.getFoodID() == msdj.getFoodID()) {
							if (viewHolder2.msdjDcFoodItem.getNum() == 0) {
								shopAdapter.getList().remove(viewHolder2.msdjDcFoodItem);
							}
							break;
						}
					}
				} else if (R.id.txt_food_Increase == v.getId()) {
					int tempCount = viewHolder2.msdjDcFoodItem.getNum() + 1;
					// A count above 50 is refused with a toast. The handler returns before any
					// adapter refresh or totalPrice call, so nothing else changes.
					if (tempCount > 50) {
						ShowTools.toast("最多可以购买50种菜品");
						return;
					}
					viewHolder2.msdjDcFoodItem.setNum(tempCount);
				}
				shopAdapter.notifyDataSetChanged();
				for (MsdjDcCatagoryItem res : list) {
					int nulm1 = 0;
					for (MsdjDcFoodItem msdj : res.getFoodItems()) {
						if (viewHolder2.msdjDcFoodItem.getFoodID() == msdj.getFoodID()) {
							msdj.setNum(viewHolder2.msdjDcFoodItem.getNum());
						}
						nulm1 += msdj.getNum();
					}
					res.setNum(nulm1);
				}
				listAdapter.notifyDataSetChanged();
				break;

			case R.id.dcFoodDecrease:
			case R.id.dcFoodIncrease:
				MsdjDcListAdapter.ViewHolder viewHolder = (MsdjDcListAdapter.ViewHolder) v.getTag();
				if (R.id.dcFoodDecrease == v.getId()) {
					viewHolder.msdjDcFoodItem.setNum(viewHolder.msdjDcFoodItem.getNum() - 1);
				} else if (R.id.dcFoodIncrease == v.getId()) {
					int tempCount = viewHolder.msdjDcFoodItem.getNum() + 1;
					if (tempCount > 50) {
						ShowTools.toast("最多可以购买50种菜品");
						return;
					}
					viewHolder.msdjDcFoodItem.setNum(tempCount);
				}
				listAdapter.notifyDataSetChanged();
				// Only the tapped item's category total is recomputed, using the section index
				// stored in the holder.
				int num = 0;
				for (MsdjDcFoodItem msdjDcFoodItem : list.get(viewHolder.section).getFoodItems()) {
					num += msdjDcFoodItem.getNum();
				}
				list.get(viewHolder.section).setNum(num);
				break;
			}
			// Both branches end here so that the category list shows the new totals and the bottom
			// bar is redrawn.
			catagoryAdapter.notifyDataSetChanged();
			totalPrice();
		}
	}

	/**
	 * The count is the sum of category nums, and the price is price times num summed over items
	 * with a positive num. For two dishes at 12.5 and one at 8, num is 3 and price is 33.0. The
	 * badge, total and button change only while the user is logged in.
	 */
	public void totalPrice() {
		double price = 0.0;
		int num = 0;
		DecimalFormat df = new DecimalFormat("######0.00");
		for (MsdjDcCatagoryItem msdjDcCatagoryItem : list) {
			if (msdjDcCatagoryItem.getFoodItems() != null) {
				if (msdjDcCatagoryItem.getNum() > 0) {
					num += msdjDcCatagoryItem.getNum();
				}
				for (MsdjDcFoodItem msdjDcFoodItem : msdjDcCatagoryItem.getFoodItems()) {
					if (msdjDcFoodItem.getNum() > 0) {
						price += msdjDcFoodItem.getPrice() * msdjDcFoodItem.getNum();
					}
				}
			}
		}
		// Closes the panel once the cart is empty. A toYValue above 0 marks the panel as slid in.
		if ((num == 0 || price == 0.0) && toYValue > 0) {
			exitShopAnim();
		}
		if (LoginHelper.getInstance().isLogin()) {
			if (num > 0) {
				txt_count.setVisibility(View.VISIBLE);
				txt_count.setText("" + num);
			} else {
				txt_count.setVisibility(View.INVISIBLE);
				txt_count.setText("");
			}

			// With a positive total, settling is enabled only once the total reaches
			// deliver_amount. Below that the button shows the shortfall through PriceTools; for
			// example, a minimum of 20 and a total of 15.5 shows 4.5.
			if (price > 0.0) {
				PriceTools.setPriceText(totalPrice, PriceTools.getPrice(String.valueOf(df.format(price))), "3");
				if (price >= deliver_amount) {
					mBtnSettle.setEnabled(true);
					mBtnSettle.setBackgroundColor(getResources().getColor(R.color.cart_nogood_text));
					mBtnSettle.setTextColor(Color.WHITE);
					mBtnSettle.setText("去结算");
				} else {
					if (deliver_amount - price == 0.0) {
						mBtnSettle.setBackgroundColor(getResources().getColor(R.color.cart_nogood_text));
						mBtnSettle.setTextColor(getResources().getColor(R.color.white));
						mBtnSettle.setText("去结算");
					} else {
						mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
						mBtnSettle.setTextColor(getResources().getColor(R.color.white));
						mBtnSettle.setText("还差" + PriceTools.getPrice(PriceTools.getRealPrice(deliver_amount - price)) + "元");
					}
					PriceTools.setPriceText(totalPrice, PriceTools.getPrice(String.valueOf(df.format(price))), "3");
					mBtnSettle.setEnabled(false);
				}
			} else {
				// With a zero total, a closed restaurant (takeStatus below 1) shows the resting
				// label. An open one with no dishes shows the empty-cart text and the minimum
				// order truncated to whole units, so 20.8 shows 20.
				if (takeStatus < 1) {
					mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
					mBtnSettle.setTextColor(getResources().getColor(R.color.white));
					mBtnSettle.setText("休息中");
					mBtnSettle.setEnabled(false);
				} else {
					// Reached when dishes are selected but their prices sum to zero, so the same
					// threshold rules as above apply.
					if (num > 0) {
						mBtnSettle.setEnabled(false);
						PriceTools.setPriceText(totalPrice, PriceTools.getPrice(String.valueOf(df.format(price))), "3");
						if (price >= deliver_amount) {
							mBtnSettle.setEnabled(true);
							mBtnSettle.setTextColor(Color.WHITE);
							mBtnSettle.setText("去结算");
							mBtnSettle.setBackgroundColor(getResources().getColor(R.color.cart_nogood_text));
						} else if (deliver_amount - price == 0.0) {
							mBtnSettle.setBackgroundColor(getResources().getColor(R.color.cart_nogood_text));
							mBtnSettle.setTextColor(getResources().getColor(R.color.white));
							mBtnSettle.setText("去结算");
						} else {
							mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
							mBtnSettle.setTextColor(getResources().getColor(R.color.white));
							mBtnSettle.setText("还差" + PriceTools.getPrice(PriceTools.getRealPrice(deliver_amount - price)) + "元");
						}
					} else {

						totalPrice.setText("购物车是空的");
						mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
						mBtnSettle.setTextColor(getResources().getColor(R.color.white));
						mBtnSettle.setText((int) (deliver_amount - price) + "元起送");
						mBtnSettle.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Runs on the main looper. The first delivery creates both adapters and later deliveries only
	 * notify them. It then sets the delivery-fee text and starts the settle button disabled,
	 * labelled either as resting or with the minimum order amount.
	 */
	Handler handler = new Handler() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_OK:
				list = (ArrayList<MsdjDcCatagoryItem>) msg.obj;
				if (list != null && !list.isEmpty()) {
					listview_category.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					if (catagoryAdapter == null) {
						// The first category is pre-selected only when the category adapter is
						// first built.
						list.get(0).setSelected(true);
						catagoryAdapter = new MsdjDcCataegoryAdapter(list, MsdjDcAty.this);
						listview_category.setAdapter(catagoryAdapter);
					} else {
						catagoryAdapter.notifyDataSetChanged();
					}
					if (listAdapter == null) {
						listAdapter = new MsdjDcListAdapter(list, MsdjDcAty.this);
						listview_data.setAdapter(listAdapter);
					} else {
						listAdapter.notifyDataSetChanged();
					}

				}
				// A fee of zero or less shows free delivery; a positive fee is formatted by
				// PriceTools.
				if (freightPrice > 0) {
					totalNum.setText("另需配送费￥" + PriceTools.getPrice("" + freightPrice));
				} else {
					totalNum.setText("免运费");
				}
				mBtnSettle.setVisibility(View.VISIBLE);
				if (takeStatus < 1) {
					mBtnSettle.setText("休息中");
					mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
					mBtnSettle.setTextColor(getResources().getColor(R.color.white));
					mBtnSettle.setEnabled(false);
				} else {
					mBtnSettle.setEnabled(false);
					mBtnSettle.setBackgroundColor(getResources().getColor(R.color.light_black));
					mBtnSettle.setTextColor(getResources().getColor(R.color.white));
					mBtnSettle.setText(((int) deliver_amount) + "元起送");
					mBtnSettle.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Requests the menu. The same runnable is passed to the error bar, so a retry sends this
	 * request again. On success the categories are copied into a new list and posted to handler. A
	 * response without the category array, or one that fails to parse, only removes the progress
	 * bar.
	 */
	Runnable refreshRunnable = new Runnable() {

		@Override
		public void run() {
			RequestEntity requestEntity = ServiceProtocol.getDcListUrl(restaurantId, cityID, areaID);
			JDListener<String> listener = new JDListener<String>() {
				@Override
				public void onResponse(String string) {
					ProgressBarHelper.removeProgressBar(root);
					try {
						Gson gson = new Gson();
						MsdjDcData returnInfor = gson.fromJson(string, MsdjDcData.class);
						if (returnInfor != null && returnInfor.getResult() != null && returnInfor.getResult().getBody() != null && returnInfor.getResult().getBody().getFoodCatagoryItems() != null) {
							list = new ArrayList<MsdjDcCatagoryItem>();
							for (MsdjDcCatagoryItem mdcg : returnInfor.getResult().getBody().getFoodCatagoryItems()) {
								list.add(mdcg);
							}
							Message msg = handler.obtainMessage();
							msg.what = RESULT_OK;
							msg.obj = list;// 数据
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};
			JDErrorListener errorListener = new JDErrorListener() {
				@Override
				public void onErrorResponse(String error, int code) {
					ProgressBarHelper.removeProgressBar(root);
					ErroBarHelper.addErroBar(root, ErroBarHelper.ERRO_TYPE_NET_NAME, refreshRunnable);
				}
			};
			JDStringRequest stringRequest = new JDStringRequest(requestEntity, listener, errorListener);
			PDJRequestManager.addRequest(stringRequest, getRequestTag());

		}

	};


	/**
	 * One section per category and one row per dish. Binding a section header also decides which
	 * category is highlighted in the left list.
	 */
	class MsdjDcListAdapter extends SectionedBaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<MsdjDcCatagoryItem> soureList;

		public MsdjDcListAdapter(ArrayList<MsdjDcCatagoryItem> soureList, Context context) {
			this.soureList = soureList;
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int section, int position) {
			return null;
		}

		@Override
		public long getItemId(int section, int position) {
			return 0;
		}

		@Override
		public int getSectionCount() {
			if (soureList != null && !soureList.isEmpty())
				return soureList.size();
			else
				return 0;
		}

		/**
		 * A null or empty category or item list gives zero rows for that section.
		 */
		@Override
		public int getCountForSection(int section) {
			if (soureList != null && !soureList.isEmpty() && soureList.get(section) != null && soureList.get(section).getFoodItems() != null && !soureList.get(section).getFoodItems().isEmpty())
				return soureList.get(section).getFoodItems().size();
			else
				return 0;
		}

		/**
		 * Binds a dish row and stores the item and its section in the holder, which the plus and
		 * minus buttons carry to onClick. A closed restaurant hides the whole quantity control.
		 * Otherwise the count and the minus button appear only when the count is positive.
		 */
		@Override
		public View getItemView(int section, int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.msdj_dc_food_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MsdjDcCatagoryItem catagory = soureList.get(section);
			if (catagory.getFoodItems() != null && !catagory.getFoodItems().isEmpty() && catagory.getFoodItems().get(position) != null) {
				final MsdjDcFoodItem item = catagory.getFoodItems().get(position);
				viewHolder.msdjDcFoodItem = item;
				viewHolder.section = section;
				viewHolder.dcFoodName.setText(item.getName() + "");
				viewHolder.dcFoodPrice.setText("￥" + PriceTools.getRealPrice(item.getPrice()));
				if (item.getNum() > 0) {
					viewHolder.dcFoodNum.setText(item.getNum() + "");
				} else {
					viewHolder.dcFoodNum.setText("");
				}
				if (takeStatus < 1) {
					viewHolder.linear_item.setVisibility(View.GONE);
				} else {

					viewHolder.linear_item.setVisibility(View.VISIBLE);
					if (item.getNum() > 0) {
						viewHolder.dcFoodNum.setVisibility(View.VISIBLE);
						viewHolder.dcFoodDecrease.setVisibility(View.VISIBLE);
					} else {
						viewHolder.dcFoodNum.setVisibility(View.GONE);
						viewHolder.dcFoodDecrease.setVisibility(View.GONE);
					}
				}
				if (!TextUtils.isEmpty(item.getPhoto())) {
					viewHolder.img_url.setVisibility(View.VISIBLE);
					DJImageLoader.getInstance().displayImage(item.getPhoto(), viewHolder.img_url, 4);
				} else {
					viewHolder.img_url.setVisibility(View.GONE);
				}
				viewHolder.dcFoodDecrease.setTag(viewHolder);
				viewHolder.dcFoodIncrease.setTag(viewHolder);
				// The context must be this activity, because it is cast to a click listener.
				viewHolder.dcFoodDecrease.setOnClickListener((View.OnClickListener) context);
				viewHolder.dcFoodIncrease.setOnClickListener((View.OnClickListener) context);

			}
			return convertView;
		}

		class HolderView {
			TextView textItem;
		}

		/**
		 * Each header bind makes its section the highlighted category, so scrolling the dish list
		 * keeps the left list in step. The title adds the dish count; for example, six dishes give
		 * the name followed by (6道).
		 */
		@Override
		public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
			final HolderView viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.header_item, null);
				viewHolder = new HolderView();
				viewHolder.textItem = (TextView) convertView.findViewById(R.id.textItem);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (HolderView) convertView.getTag();
			}
			refreshLeftBacrkground(section);
			MsdjDcCatagoryItem catagory = soureList.get(section);
			viewHolder.textItem.setText(catagory.getName() + "(" + catagory.getFoodItems().size() + "道)");

			return convertView;
		}

		/**
		 * msdjDcFoodItem and section are refreshed on each bind, while the child views are looked
		 * up once for each inflated row.
		 */
		public class ViewHolder {
			public MsdjDcFoodItem msdjDcFoodItem;
			public TextView dcFoodName;
			public TextView dcFoodPrice;
			public LinearLayout linear_item;
			public ImageView dcFoodDecrease;
			public TextView dcFoodNum;
			public ImageView dcFoodIncrease;
			public ImageView img_url;
			public int section;

			public ViewHolder(View view) {
				img_url = (ImageView) view.findViewById(R.id.img_url);
				dcFoodName = (TextView) view.findViewById(R.id.dcFoodName);
				dcFoodPrice = (TextView) view.findViewById(R.id.dcFoodPrice);
				linear_item = (LinearLayout) view.findViewById(R.id.linear_item);
				dcFoodDecrease = (ImageView) view.findViewById(R.id.dcFoodDecrease);
				dcFoodNum = (TextView) view.findViewById(R.id.dcFoodNum);
				dcFoodIncrease = (ImageView) view.findViewById(R.id.dcFoodIncrease);
			}
		}
	}

	/**
	 * Last section highlighted by refreshLeftBacrkground. It starts at -1 so that the first header
	 * bind always updates the selection.
	 */
	private int temp = -1;

	/**
	 * Does nothing when the section is unchanged, since headers are bound again and again while
	 * scrolling.
	 */
	private void refreshLeftBacrkground(int section) {
		if (temp != section) {
			temp = section;
			for (int i = 0; i < list.size(); i++) {
				if (i == temp) {
					list.get(i).setSelected(true);
				} else {
					list.get(i).setSelected(false);
				}
			}
			catagoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Back first closes an open cart panel. Otherwise it leaves at once when no dish has a
	 * positive count, and asks for confirmation when any does, since leaving drops the selection.
	 */
	@Override
	public void onBackPressed() {
		if (bottomLayout != null && bottomLayout.isShown()) {
			exitShopAnim();
		} else {
			if (list != null && !list.isEmpty()) {
				int num = 0;
				for (MsdjDcCatagoryItem msdjDcCatagoryItem : list) {
					if (msdjDcCatagoryItem.getFoodItems() != null) {
						for (MsdjDcFoodItem msdjDcFoodItem : msdjDcCatagoryItem.getFoodItems()) {
							if (msdjDcFoodItem.getNum() > 0) {
								num++;
							}
						}
					}
				}
				if (num == 0) {
					finish();
				} else {
					JDDJDialogFactory.createDialog(this).setTitle("如果离开当前餐厅，所选菜品将撤销，需重新选取，是否继续？").setSecondOnClickListener("确认", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
							}).setFirstOnClickListener("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				}
			} else {
				finish();
			}
		}
	}

	/**
	 * 删除购物车里的商品?
	 */
	private void exitShopCarDialog() {

		// On confirm, it zeroes every item and category count in place, closes the panel, and
		// refreshes both lists and the totals; cancel does nothing.
		JDDJDialogFactory.createDialog(this).setTitle("确认删除全部菜品吗？").setSecondOnClickListener("确认", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						for (MsdjDcCatagoryItem msdjDcCatagoryItem : list) {
							if (msdjDcCatagoryItem.getNum() > 0) {
								for (MsdjDcFoodItem msdjDcFoodItem : msdjDcCatagoryItem.getFoodItems()) {
									if (msdjDcFoodItem.getNum() > 0) {
										msdjDcFoodItem.setNum(0);
									}
								}
								msdjDcCatagoryItem.setNum(0);
							}
						}
						exitShopAnim();
						catagoryAdapter.notifyDataSetChanged();
						listAdapter.notifyDataSetChanged();
						totalPrice();
					}
				}).setFirstOnClickListener("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();

	}

	/**
	 * 执行退出动画
	 */
	private void exitShopAnim() {
		// Plays the panel's exit animation and slides frame_cart back from -toYValue to its place
		// over 300 ms. isClick is set first so that layout passes during the exit do not restart
		// the upward slide. The end handler hides the panel, clears and drops the adapter, and
		// zeroes toYValue; clearing empties only the snapshot list, not the menu.
		isClick = true;
		Animation exit;
		exit = AnimationUtils.loadAnimation(this, R.anim.pop_out1);
		this.bottomLayout.startAnimation(exit);

		Animation tranlateBack = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, -toYValue, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		tranlateBack.setDuration(300);
		frame_cart.startAnimation(tranlateBack);

		exit.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				windowLayout.setVisibility(View.GONE);
				shopAdapter.clearData();
				shopAdapter = null;
				toYValue = 0;
			}
		});
	}

	/**
	 * 购物车适应器
	 */
	class ElemeAdapter extends BaseAdapter {
		private List<MsdjDcFoodItem> list;
		private Context context;
		private LayoutInflater inflater;

		public ElemeAdapter(List<MsdjDcFoodItem> list, Context context) {
			super();
			this.list = list;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public void clearData() {
			if (list != null) {
				list.clear();
			}
		}

		/**
		 * @return the list
		 */
		public List<MsdjDcFoodItem> getList() {
			return list;
		}

		/**
		 * @param list
		 *            the list to set
		 */
		public void setList(List<MsdjDcFoodItem> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A positive count shows the number and the minus button. A zero count hides the quantity
		 * area, name and price instead of removing the row. Both buttons carry the holder as their
		 * tag to the activity's onClick.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.msdj_dc_aty_item, parent, false);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MsdjDcFoodItem item = list.get(position);
			viewHolder.msdjDcFoodItem = item;
			viewHolder.txt_food_name.setText(item.getName() + "");
			viewHolder.txt_food_price.setText("￥" + PriceTools.getPrice(item.getPrice() + ""));
			viewHolder.txt_food_num.setText(item.getNum() + "");
			if (item.getNum() > 0) {
				viewHolder.txt_food_num.setVisibility(View.VISIBLE);
				viewHolder.txt_food_Decrease.setVisibility(View.VISIBLE);
			} else {
				viewHolder.linear_shop.setVisibility(View.INVISIBLE);
				viewHolder.txt_food_name.setVisibility(View.INVISIBLE);
				viewHolder.txt_food_price.setVisibility(View.INVISIBLE);
			}
			viewHolder.txt_food_Decrease.setTag(viewHolder);
			viewHolder.txt_food_Increase.setTag(viewHolder);
			viewHolder.txt_food_Decrease.setOnClickListener((View.OnClickListener) context);
			viewHolder.txt_food_Increase.setOnClickListener((View.OnClickListener) context);
			return convertView;
		}

		public class ViewHolder {
			public MsdjDcFoodItem msdjDcFoodItem;
			public TextView txt_food_name;
			public TextView txt_food_price;
			public LinearLayout linear_shop;
			public ImageView txt_food_Decrease;
			public TextView txt_food_num;
			public ImageView txt_food_Increase;
			public ViewHolder(View view) {
				txt_food_name = (TextView) view.findViewById(R.id.txt_food_name);
				txt_food_price = (TextView) view.findViewById(R.id.txt_food_price);
				linear_shop = (LinearLayout) view.findViewById(R.id.linear_shop);
				txt_food_Decrease = (ImageView) view.findViewById(R.id.txt_food_Decrease);
				txt_food_num = (TextView) view.findViewById(R.id.txt_food_num);
				txt_food_Increase = (ImageView) view.findViewById(R.id.txt_food_Increase);
			}
		}
	}

	/**
	 * Sleeps 500 ms on a background thread and then restores processFlag, which ends the debounce
	 * window opened by setProcessFlag.
	 */
	class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				sleep(500);
				processFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
