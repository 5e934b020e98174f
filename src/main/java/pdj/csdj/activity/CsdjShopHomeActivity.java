/*
 * Runs a goods-browsing screen with a sliding side menu. onCreate puts a CsdjShopHomeFragment in
 * the main frame and sets the header from the injected category item. It then requests the
 * category list, and the parsed result is posted on the event bus as a
 * CsdjMeumListFragment.GetWareCategoryDataEvent. A keyword search posts a ShopListFragmentEvent,
 * and the activity also subscribes to that type. Each event therefore rebuilds the header and
 * iSearchMode from the event's item and returns the sliding menu to the content.
 */
package pdj.csdj.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.salesuite.saf.eventbus.Subscribe;
import cn.salesuite.saf.inject.annotation.InjectExtra;
import cn.salesuite.saf.inject.annotation.InjectView;
import cn.salesuite.saf.inject.annotation.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.PdjErrorLisenter;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseSlidingFragmentActivity;
import com.weltetia.pdj.domain.ShowTitleEvent;
import com.weltetia.pdj.service.RequestEntity;
import com.weltetia.pdj.service.ServiceProtocol;
import com.weltetia.pdj.utils.Log;
import com.weltetia.pdj.utils.ShowTools;

import java.lang.reflect.Method;

import pdj.csdj.fragment.CsdjMeumListFragment;
import pdj.csdj.fragment.CsdjShopHomeFragment;
import pdj.csdj.fragment.CsdjShopListFragment;
import pdj.csdj.model.GetWareCategoryData;

public class CsdjShopHomeActivity extends BaseSlidingFragmentActivity {

	private static String venderId="104032";

	/**
	 * onCreate reads this item's key and title and passes the item to the main fragment, so the
	 * extra has to be present. The search listener also changes this same object in place.
	 */
	@InjectExtra(key = "wareCategoryItem")
	GetWareCategoryData.WareCategoryItem wareCategoryItem;

	@InjectExtra(key = "storeId")
	private String storeId="";


	@InjectView
	EditText search;

	@InjectView
	TextView title;
	
	@InjectView
	TextView canlButton;
	
	@InjectView
	ImageView menuButton;

	/**
	 * Decides whether initHeadView shows the search box or the plain title.
	 */
	boolean iSearchMode = false;
	
	/**
	 * Holds the key of the last item applied, so the cancel button can redraw the header from it.
	 */
	String key = "";

	Boolean isShowMenu = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSlidingMenu().setMode(1);
		getSlidingMenu().setTouchModeAbove(1);
		setContentView(R.layout.csdj_goods_home_activity);
		// set the main fragment
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.frameCategoryAndSlidingMenu,
						new CsdjShopHomeFragment(wareCategoryItem,storeId)).commit();
		
		setSlidingActionBarEnabled(false);
		setRootLayoutId(R.id.mainLayoutId);
		// A non-empty key means the screen opened for a keyword search, so the search box is shown
		// prefilled with it. Otherwise the category title is shown.
		key = wareCategoryItem.key;
		if (!TextUtils.isEmpty(key)) {
			iSearchMode = true;
			initHeadView(key);
		} else {
			initHeadView(wareCategoryItem.getTitle());
		}
		requestMenuList();
		setOnEditorActionListener();

		/**
		 * 光标只在点击search后显示
		 */
		search.setCursorVisible(false);
		search.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				search.setCursorVisible(true);
			}
		});
	}


	private void setOnEditorActionListener() {
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the IME search action is consumed by returning true. Any other action
				// returns false so default handling goes on.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = search.getText().toString();
					if (TextUtils.isEmpty(key)) {
						ShowTools.toast("关键字不能为空");
					} else {

						InputMethodManager imm = (InputMethodManager)(search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						// The keyword is written into the shared item, which CsdjShopHomeFragment
						// also holds, and then posted. This activity's own subscriber then
						// switches the header to search mode.
						wareCategoryItem.key = key;
						CsdjShopListFragment.ShopListFragmentEvent shopListFragmentEvent = new CsdjShopListFragment.ShopListFragmentEvent();
						shopListFragmentEvent.wareCategoryItem = wareCategoryItem;
						eventBus.post(shopListFragmentEvent);
						
						search.setCursorVisible(false);
					}

					return true;
				}
				return false;
			}
		});
	}


	/**
	 * The text goes into both the title and the search box, and only their visibility differs.
	 * Callers must set iSearchMode before calling.
	 */
	public void initHeadView(String key) {
		title.setText(key);
		search.setText(key);
		menuButton.setVisibility(View.VISIBLE);
		if (iSearchMode) {
			title.setVisibility(View.GONE);
			search.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.VISIBLE);
			search.setVisibility(View.GONE);
		}
	}


	/**
	 * The annotation names pointTitleBar as the after-hook, which passes the clicked method and
	 * view to dataPoint4ClickEvent.
	 */
	@OnClick(id = R.id.menu_button, after = "pointTitleBar")
	public void onClickMenuButton() {
		toggle();
	}



    @OnClick(id = R.id.canl_button, after = "pointTitleBar")
	public void onClickCanlButton() {
		// Leaves search mode but keeps the stored key. After searching "milk", the title then
		// reads "milk".
		iSearchMode = false;
		initHeadView(key);
	}


	public void pointTitleBar(Method method, View view) {
		dataPoint4ClickEvent(method, view);
	}

	public void requestMenuList() {

		// Builds the category request from the session's VENDER_ID, then sends it as a POST with
		// the entity's url and params.
		RequestEntity requestEntity = ServiceProtocol.getWareCategory(""+app.session.get("VENDER_ID"));

		Response.Listener<String> responseLisenter = new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				// If parsing fails, the error is only logged and no event is posted.
				try {
					GetWareCategoryData p = gson.fromJson(response, GetWareCategoryData.class);
					CsdjMeumListFragment.GetWareCategoryDataEvent event = new CsdjMeumListFragment.GetWareCategoryDataEvent();
					event.getWareCategoryData = p;
					eventBus.post(event);
				} catch (Exception e) {
					Log.i("HomeFragment", e.toString());
				}
			}
		};

		// Errors go to PdjErrorLisenter's handling first and are then logged.
		Response.ErrorListener errorListener = new PdjErrorLisenter(this){
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				Log.i("HomeFragment", error.toString());
			}
		};

		
		MyStringRequest stringRequest = new MyStringRequest(Request.Method.POST,requestEntity.url,
				requestEntity.getParams(), responseLisenter, errorListener);
		
		RequestManager.addRequest(stringRequest, this);
	}

	@Override
	protected Fragment createSlidingMenuFragment() {
		return new CsdjMeumListFragment();
	}

	@Subscribe
	public void onEventMainThread(CsdjShopListFragment.ShopListFragmentEvent event) {
		if (event != null && event.wareCategoryItem != null) {
			key = event.wareCategoryItem.key;
			// An item with an empty key resets search mode and shows the category title instead.
			if (!TextUtils.isEmpty(key)) {
				iSearchMode = true;
				initHeadView(key);
			} else {
				iSearchMode = false;
				initHeadView(event.wareCategoryItem.getTitle());
			}
			// Brings the content back into view after a selection.
			showContent();
		}
	}

	@OnClick(id = R.id.back)
	public void backOnClick() {   
		// Posts ShowTitleEvent before finishing so subscribers can react to leaving the screen.
		eventBus.post(new ShowTitleEvent());
		finish();
	}

}
