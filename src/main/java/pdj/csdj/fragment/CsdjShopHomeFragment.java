/*
 * Builds the tabbed goods area as three CsdjShopListFragment pages: default order, ascending price
 * and a sales-based order. All three share one category item and store id. A TabGroupView swaps
 * these pages into main_pane. When the group's selected index equals the clicked view's id, the
 * price_sort checkbox flips and a ShopListFragmentPriceSortEvent is posted with the matching price
 * order.
 */
package pdj.csdj.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.salesuite.saf.inject.Injector;
import cn.salesuite.saf.inject.annotation.InjectView;

import com.weltetia.common.ui.TabGroupView;
import com.weltetia.pdj.R;
import com.weltetia.pdj.app.BaseFragment;

import java.util.Vector;

import pdj.csdj.model.GetWareCategoryData;

public class CsdjShopHomeFragment extends BaseFragment {

	/**
	 * Static, so the value outlives each instance. The empty constructor falls back to whatever
	 * was last set.
	 */
	private static GetWareCategoryData.WareCategoryItem lastWareCategoryItem = null;

	private GetWareCategoryData.WareCategoryItem wareCategoryItem = null;

	private String storeId;

	CheckBox price_sort;

	@InjectView
	TabGroupView tabGroupView;

	protected Vector<Fragment> pageList;

	/**
	 * Falls back to the item stored by the last two-argument construction. storeId stays null on
	 * this path.
	 */
	public CsdjShopHomeFragment() {
		this.wareCategoryItem = lastWareCategoryItem;
	}

	public CsdjShopHomeFragment(GetWareCategoryData.WareCategoryItem wareCategoryItem, String storeId) {
		this.wareCategoryItem = wareCategoryItem;
		// Updates the static item so a later no-argument construction reuses it.
		CsdjShopHomeFragment.lastWareCategoryItem = wareCategoryItem;
		this.storeId = storeId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View layout = LayoutInflater.from(getActivity()).inflate(
				R.layout.csdj_goods_fragment_group, null);

		getActivity().getBaseContext();
		// Injection must run before initView, which uses tabGroupView.
		Injector.injectInto(this, layout);
		pageList = new Vector<Fragment>();

		// Page order must match the tab labels set in initView: index 0 is default, 1 is price and
		// 2 is sales.
		pageList.add(new CsdjShopListFragment(CsdjShopListFragment.SORT_TYPE_DEFAULT,
				wareCategoryItem, storeId));
		pageList.add(new CsdjShopListFragment(CsdjShopListFragment.SORT_TYPE_PRICE_ASC,
				wareCategoryItem, storeId));
		pageList.add(new CsdjShopListFragment(CsdjShopListFragment.SORT_TYPE_REDISSALE15_DESC,
				wareCategoryItem, storeId));

		initView();
		return layout;
	}

	protected void initView() {
		// price_sort is looked up inside the tab group, not in the layout root.
		price_sort = (CheckBox) tabGroupView.findViewById(R.id.price_sort);
		tabGroupView.setFragemntContainerId(R.id.main_pane);
		tabGroupView.setFragmentManager(getActivity()
				.getSupportFragmentManager());
		tabGroupView.setPageList(pageList);
		// Opens on the default-order page.
		tabGroupView.setSelected(0);
		tabGroupView.setOnMyClickListener(new TabGroupView.MyOnClickListener() {

			@Override
			public boolean onClick(View v) {
				// 再次点击已选中的标签时切换价格升降序
				if(tabGroupView.getSelectIndex()== v.getId())
					{
						// A checked box becomes unchecked and posts descending price. An unchecked
						// box becomes checked and posts ascending price.
						if(price_sort.isChecked()){
							price_sort.setChecked(false);
							CsdjShopListFragment.ShopListFragmentPriceSortEvent event = new CsdjShopListFragment.ShopListFragmentPriceSortEvent();

							event.sort_type = CsdjShopListFragment.SORT_TYPE_PRICE_DESC;

							eventBus.post(event);
						}else
						{
							price_sort.setChecked(true);
							CsdjShopListFragment.ShopListFragmentPriceSortEvent event = new CsdjShopListFragment.ShopListFragmentPriceSortEvent();
							event.sort_type = CsdjShopListFragment.SORT_TYPE_PRICE_ASC;

							eventBus.post(event);
						}
				}

				return false;
			}
		});
		// Labels are matched by index to pageList.
		String[] tabName = { "默认", "按价格", "按销量"};
		tabGroupView.setTabText(tabName);
	}

}
