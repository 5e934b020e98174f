package jd.view.viewpager;

import android.view.View;

import java.util.List;

/**
 * ViewPager 的一组页：initData 给数据，setViews 建出每页的视图，getPageData 取某页的数据。
 */
public interface IViewPagerInterface {

	void initData(List dataList);

	List<View> getViews();

	void setViews();

	List getPageData(int page);

	/** 页的测量方式，见 CustomeViewPager.setMeasureType */
	int getMeasureType();
}
