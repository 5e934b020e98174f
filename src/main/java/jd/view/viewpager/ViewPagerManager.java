package jd.view.viewpager;

import android.content.Context;

import java.util.List;

import jd.view.viewpager.element.CommentsListView;
import jd.view.viewpager.element.CommentsPullfreshListView;
import jd.view.viewpager.element.ImageListView;
import jd.view.viewpager.element.RecommendGridView;
import jd.view.viewpager.element.RecommendLoopGridView;
import jd.view.viewpager.element.ZoomImageListView;

/**
 * 按类型建出一组 ViewPager 页，并填好数据和视图。
 */
public class ViewPagerManager {

	/** 推荐商品，每页 1x3 */
	public static final int TYPE_RECOMMEND_GRID = 1;
	/** 评价列表，每页一个 ListView */
	public static final int TYPE_COMMENTS_LIST = 2;
	/** 评价列表，每页一个下拉刷新 ListView */
	public static final int TYPE_COMMENTS_PULL_LIST = 3;
	/** 商品大图 */
	public static final int TYPE_IMAGE = 4;
	/** 推荐商品，每页 2x3，可循环 */
	public static final int TYPE_RECOMMEND_LOOP_GRID = 5;
	/** 商品大图，最后一页为“查看更多” */
	public static final int TYPE_IMAGE_WITH_MORE = 6;
	/** 可缩放的大图 */
	public static final int TYPE_ZOOM_IMAGE = 7;

	/** 类型不认识时返回 null */
	public static IViewPagerInterface getView(Context context, List dataList, int type) {
		IViewPagerInterface pages;
		switch (type) {
		case TYPE_RECOMMEND_GRID:
			pages = new RecommendGridView(context);
			break;
		case TYPE_COMMENTS_LIST:
			pages = new CommentsListView(context);
			break;
		case TYPE_COMMENTS_PULL_LIST:
			pages = new CommentsPullfreshListView(context);
			break;
		case TYPE_IMAGE:
			pages = new ImageListView(context, false);
			break;
		case TYPE_RECOMMEND_LOOP_GRID:
			pages = new RecommendLoopGridView(context);
			break;
		case TYPE_IMAGE_WITH_MORE:
			pages = new ImageListView(context, true);
			break;
		case TYPE_ZOOM_IMAGE:
			pages = new ZoomImageListView(context, false);
			break;
		default:
			return null;
		}
		pages.initData(dataList);
		pages.setViews();
		return pages;
	}
}
