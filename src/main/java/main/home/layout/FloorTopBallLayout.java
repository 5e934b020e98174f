package main.home.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.example.appmain.R;

import java.util.ArrayList;

import jd.NewFloorHomeBean;
import jd.NewFloorHomeBean.FloorCellData;
import jd.app.JDApplication;
import jd.open.OpenRouter;

import main.home.BasePage;
import main.home.view.Header3CustomView;

/**
 * 首页频道球（ball/tpl1 楼层）：图标加标题的格子，点一个打开它的目标页。
 */
public class FloorTopBallLayout extends BasePage {

	private Header3CustomView mBallView;
	private ArrayList<FloorCellData> mDatas;
	private boolean mIsCache;

	public FloorTopBallLayout(Context context, boolean isCache) {
		super(context);
		mContext = context;
		mIsCache = isCache;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.home_floor_top_ball, null);
		mBallView = (Header3CustomView) view.findViewById(R.id.header3CustomView);
		mBallView.setItemClickListener(new Header3CustomView.OnItemClickListener() {
			@Override
			public void onItemClick(Header3CustomView v, int position) {
				if (mDatas == null || position >= mDatas.size()) {
					return;
				}
				FloorCellData ball = mDatas.get(position);
				if (ball != null && ball.getFloorCommDatas() != null) {
					OpenRouter.addJumpPoint(mContext, ball.getFloorCommDatas().getTo(),
							JDApplication.pageSource, ball.getFloorCommDatas().getUserAction());
					OpenRouter.toActivity(mContext, ball.getFloorCommDatas().getTo(),
							ball.getFloorCommDatas().getParams(), "0");
				}
			}
		});
		return view;
	}

	@Override
	public void initData(NewFloorHomeBean datas) {
		if (datas != null && datas.getFloorcellData() != null) {
			mDatas = datas.getFloorcellData();
			mBallView.removeAllViews();
			mBallView.setGridCateBeans(mDatas);
		}
	}
}
