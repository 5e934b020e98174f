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
import main.home.view.HeaderBall2CustomView;

/**
 * 首页频道球第二种样式（ball/tpl2 楼层）：每行两个带底色的格子。
 */
public class FloorTopBall2Layout extends BasePage {

	private HeaderBall2CustomView mBallView;
	private ArrayList<FloorCellData> mDatas;

	public FloorTopBall2Layout(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.home_floor_top_ball2, null);
		mBallView = (HeaderBall2CustomView) view.findViewById(R.id.headerBall2CustomView);
		mBallView.setItemClickListener(new HeaderBall2CustomView.OnItemClickListener() {
			@Override
			public void onItemClick(HeaderBall2CustomView v, int position) {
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
