/*
 * Builds a floor whose store title bar opens a store page and whose grid, HomeFloorCustomView,
 * receives the whole NewFloorHomeBean. setProductData pulls the store from the floor's special
 * data into mStore, which the title-bar click listener set up in onCreateView reads at click time.
 * The title bar and the remend layout are hidden when the bean or its special data is missing.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.appmain.R;

import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.NewData;
import jd.NewFloorHomeBean.NewSpecialData;
import jd.NewFloorHomeBean.NewStore;
import jd.NewFloorHomeBean.NewTitle;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.view.HomeFloorCustomView;

/**
 * 楼层布局
 * 
 * 
 */
public class FloorProductThreeLayout extends BasePage {

	private HomeFloorCustomView mHomeFloor3CustomView;
	private View mViewLayout;

	private View mRemendLayout;
	/**
	 * Set by setProductData and read by the title-bar click listener, so a click uses the store
	 * from the latest data.
	 */
	private NewStore mStore;

	private TextView mStoreName;

	public FloorProductThreeLayout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.pro_p3layout, null);
		mHomeFloor3CustomView = (HomeFloorCustomView) view.findViewById(R.id.homeFloor3CustomView);
		mViewLayout = view.findViewById(R.id.store_title_layout);
		mRemendLayout = view.findViewById(R.id.remend_layout);
		// Does nothing until a store with data has been loaded.
		mViewLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mStore != null && mStore.getStore() != null) {
					OpenRouter.toActivity(mContext, mStore.getStore().getTo(), mStore.getStore().getParams());
				}
			}
		});
		mStoreName = (TextView) view.findViewById(R.id.store_name);
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean mDatas) {
		if (mDatas != null) {
			setProductData(mDatas);
		} else {
			mViewLayout.setVisibility(View.GONE);
			mRemendLayout.setVisibility(View.GONE);
		}
	}

	private void setProductData(NewFloorHomeBean mDatas) {
		// The null check on mDatas is repeated because setProductData could be called apart from
		// initData.
		if (mDatas != null && mDatas.getFloorSpecialData() != null) {
			NewSpecialData presenter = mDatas.getFloorSpecialData();
			if (presenter != null) {
				mStore = mDatas.getFloorSpecialData().getStore();
				NewTitle title = mDatas.getFloorTitle();
				// The floor title only gates the bar; the text shown is the store's own title,
				// e.g. floor title "A" and store title "B" show "B".
				if (title != null && !TextUtils.isEmpty(title.getName())) {
					if (mStore != null) {
						NewData data = mStore.getStore();
						// An empty store title leaves the name text as it was while the bar stays
						// visible.
						if (data != null && !TextUtils.isEmpty(data.getTitle())) {
							mStoreName.setText(data.getTitle());
						}
					} else {
						mViewLayout.setVisibility(View.GONE);
					}
				} else {
					mViewLayout.setVisibility(View.GONE);
				}
			} else {

				mViewLayout.setVisibility(View.GONE);
				mRemendLayout.setVisibility(View.GONE);
			}
			// The grid receives the whole bean, not just a cell list, whenever special data
			// exists.
			mHomeFloor3CustomView.setGridCateBeans(mDatas);
		} else {
			mViewLayout.setVisibility(View.GONE);
			mRemendLayout.setVisibility(View.GONE);
		}
	}

}
