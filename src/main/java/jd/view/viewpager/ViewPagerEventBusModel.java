package jd.view.viewpager;

/**
 * 商品大图滑到最后的“查看更多”页时发出的事件。
 */
public class ViewPagerEventBusModel {
}
