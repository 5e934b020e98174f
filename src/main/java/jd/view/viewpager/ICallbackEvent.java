package jd.view.viewpager;

/**
 * CustomeViewPager 翻页回调，position 为真实页序号（不含循环用的首尾页）。
 */
public interface ICallbackEvent {
	void onPageChanged(int position);
}
