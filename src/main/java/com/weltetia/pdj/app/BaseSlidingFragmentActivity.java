package com.weltetia.pdj.app;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.salesuite.saf.inject.Injector;

import com.weltetia.pdj.R;

import jd.app.BaseFragmentActivity;

/**
 * 带侧滑菜单的FragmentActivity：setContentView 把页面放进一个抽屉布局，
 * 菜单由子类的 createSlidingMenuFragment 给出
 */
public abstract class BaseSlidingFragmentActivity extends BaseFragmentActivity {

	private final SlidingMenu slidingMenu = new SlidingMenu();
	private DrawerLayout drawerLayout;
	private FrameLayout menuFrame;

	/**
	 * 侧滑菜单的内容
	 */
	protected abstract Fragment createSlidingMenuFragment();

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * 抽屉盖在整个页面上，标题栏不跟着滑动，这个开关因此不改变什么
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}

	@Override
	public void setContentView(int layoutResID) {
		drawerLayout = new DrawerLayout(this);
		View content = getLayoutInflater().inflate(layoutResID, drawerLayout, false);
		drawerLayout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.sliding_menu_frame);
		menuFrame.setBackgroundColor(Color.WHITE);
		int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		drawerLayout.addView(menuFrame, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
				slidingMenu.gravity()));
		slidingMenu.apply();
		super.setContentView(drawerLayout);
		Injector.injectInto(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.sliding_menu_frame, createSlidingMenuFragment()).commit();
	}

	/**
	 * 打开或关闭菜单
	 */
	public void toggle() {
		if (drawerLayout == null) {
			return;
		}
		if (drawerLayout.isDrawerOpen(menuFrame)) {
			drawerLayout.closeDrawer(menuFrame);
		} else {
			drawerLayout.openDrawer(menuFrame);
		}
	}

	/**
	 * 关闭菜单，显示页面
	 */
	public void showContent() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(menuFrame);
		}
	}

	/**
	 * 菜单的设置，可在 setContentView 之前调用
	 */
	public class SlidingMenu {
		public static final int LEFT = 0;
		public static final int RIGHT = 1;
		public static final int TOUCHMODE_MARGIN = 0;
		public static final int TOUCHMODE_FULLSCREEN = 1;
		public static final int TOUCHMODE_NONE = 2;

		private int mode = LEFT;
		private int touchModeAbove = TOUCHMODE_MARGIN;

		/**
		 * 菜单在左(LEFT)还是右(RIGHT)
		 */
		public void setMode(int mode) {
			this.mode = mode;
			apply();
		}

		/**
		 * TOUCHMODE_NONE 时只能用 toggle 打开，其他值可从边缘滑出
		 */
		public void setTouchModeAbove(int touchModeAbove) {
			this.touchModeAbove = touchModeAbove;
			apply();
		}

		int gravity() {
			return mode == RIGHT ? GravityCompat.END : GravityCompat.START;
		}

		void apply() {
			if (drawerLayout == null) {
				return;
			}
			((DrawerLayout.LayoutParams) menuFrame.getLayoutParams()).gravity = gravity();
			menuFrame.requestLayout();
			drawerLayout.setDrawerLockMode(touchModeAbove == TOUCHMODE_NONE
					? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}
}
