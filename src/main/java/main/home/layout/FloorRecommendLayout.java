/*
 * Fills a two-pane recommendation row from the first two cells of a floor's cell list, showing
 * name, price, image and store name in each pane. initView caches the left and right pane views
 * and attaches one shared listener to both; setActData fills the panes and stores the list in
 * floorActList. On a click the listener maps the left pane to cell 0 and the right pane to cell 1,
 * while a store row opens that cell's store page.
 */
package main.home.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.appmain.R;

import java.util.List;

import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.FloorCellData;
import jd.NewFloorHomeBean.NewData.Store;
import jd.app.JDDJImageLoader;
import jd.open.OpenRouter;

import main.home.BasePage;

public class FloorRecommendLayout extends BasePage {

	private View viewLeft, viewRight;
	private ImageView imgLeft, imgRight;
	private TextView priceLeft, priceRight;
	private TextView textLeft, textRight;
	/**
	 * Shared with myListener, which reads it at click time to pick cell 0 or 1.
	 */
	private List<FloorCellData> floorActList = null;
	private TextView storeLeft, storeRight;
	/**
	 * Store rows inside each pane; they get their own click listener only when a store name
	 * exists.
	 */
	private View storeLayoutLet;
	private View storeLayoutRight;

	public FloorRecommendLayout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View mView = inflater.inflate(R.layout.recommend_list_item_sku, null);
		initView(mView);
		return mView;
	}

	private void initView(View mView) {
		viewLeft = mView.findViewById(R.id.recommend_item_sub1);
		viewRight = mView.findViewById(R.id.recommend_item_sub2);

		textLeft = ((TextView) viewLeft.findViewById(R.id.name));
		textRight = ((TextView) viewRight.findViewById(R.id.name));

		imgLeft = (ImageView) viewLeft.findViewById(R.id.image);
		imgRight = (ImageView) viewRight.findViewById(R.id.image);
		priceLeft = (TextView) viewLeft.findViewById(R.id.price);
		priceRight = (TextView) viewRight.findViewById(R.id.price);

		storeLeft = (TextView) viewLeft.findViewById(R.id.txt_store_name);
		storeRight = (TextView) viewRight.findViewById(R.id.txt_store_name);

		// Both panes use the same listener, which tells them apart by view id.
		viewLeft.setOnClickListener(myListener);
		viewRight.setOnClickListener(myListener);

		storeLayoutLet = viewLeft.findViewById(R.id.linear_store);
		storeLayoutRight = viewRight.findViewById(R.id.linear_store);
	}

	@Override
	public void initData(NewFloorHomeBean mDatas) {
		// A null bean leaves the panes as they were.
		if (mDatas != null) {
			setActData(mDatas);
		}
	}

	private void setActData(NewFloorHomeBean mDatas) {
		if (mDatas != null) {
			floorActList = mDatas.getFloorcellData();
			if (null != floorActList && floorActList.size() > 0) {

				// Only indices 0 and 1 fill a pane: a list of three leaves the third cell unused,
				// and a list of one leaves the right pane unchanged.
				for (int i = 0; i < floorActList.size(); i++) {
					// Null cells or cells without common data are skipped, leaving that pane's
					// previous content.
					if (floorActList.get(i) == null || floorActList.get(i).getFloorCommDatas() == null) {
						continue;
					}
					String name = floorActList.get(i).getFloorCommDatas().getName();
					String price = floorActList.get(i).getFloorCommDatas().getPrice();

					// Declared final so the anonymous store listeners can capture it.
					final Store store = floorActList.get(i).getFloorCommDatas().getStore();

					if (i == 0) {
						textLeft.setText(name);
						priceLeft.setText(price);
						JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(),
								imgLeft);
						// Without a store name, the store text and any earlier store click
						// listener are left as they were.
						if (store != null && !TextUtils.isEmpty(store.getName())) {
							storeLeft.setText(store.getName());
							storeLayoutLet.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									OpenRouter.toActivity(mContext, store.getTo(), store.getParams());

								}
							});

						}
					}
					if (i == 1) {
						textRight.setText(name);
						priceRight.setText(price);
						JDDJImageLoader.getInstance().displayImage(floorActList.get(i).getFloorCommDatas().getImgUrl(),
								imgRight);

						if (store != null && !TextUtils.isEmpty(store.getName())) {
							storeRight.setText(store.getName());

							storeLayoutRight.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									OpenRouter.toActivity(mContext, store.getTo(), store.getParams());

								}
							});

						}

					}

				}
			}

		}
	}

	/**
	 * Handles pane clicks by id: the left pane opens cell 0's target and the right pane opens cell
	 * 1's target.
	 */
	private OnClickListener myListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// An empty or unset list makes clicks do nothing.
			if (floorActList == null || floorActList.size() == 0) {
				return;
			}
			if (view.getId() == R.id.recommend_item_sub1) {
				FloorCellData actOne = floorActList.get(0);
				if (actOne != null && actOne.getFloorCommDatas() != null) {
					OpenRouter.toActivity(mContext, actOne.getFloorCommDatas().getTo(),
							actOne.getFloorCommDatas().getParams());

				}
			}
			if (view.getId() == R.id.recommend_item_sub2) {
				// Guards against a one-item list, where index 1 does not exist.
				if (floorActList.size() > 1) {
					FloorCellData actTwo = floorActList.get(1);
					if (actTwo != null && actTwo.getFloorCommDatas() != null) {
						OpenRouter.toActivity(mContext, actTwo.getFloorCommDatas().getTo(),
								actTwo.getFloorCommDatas().getParams());
					}
				}
			}

		}
	};

}
