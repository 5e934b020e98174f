package jd.ui.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Vector;

/**
 * 一排标签，每个子视图是一个标签（id 设为它的序号），每个标签对应 pageList 里的一个 Fragment，
 * 点标签时在 fragemntContainerId 指定的容器里切换显示对应的 Fragment。
 */
public class TabGroupView extends LinearLayout {

	/** 标签点击回调，在切换之后调用，getSelectIndex() 已是被点的标签 */
	public interface MyOnClickListener {
		boolean onClick(View v);
	}

	private int fragmentContainerId;

	private FragmentManager fragmentManager;

	private Vector<Fragment> pageList;

	private int selectIndex = -1;

	private MyOnClickListener onMyClickListener;

	public TabGroupView(Context context) {
		super(context);
	}

	public TabGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/** 给每个标签设序号 id 和点击事件 */
	public void initView() {
		for (int i = 0; i < getChildCount(); i++) {
			final View tab = getChildAt(i);
			tab.setId(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelected(v.getId());
					if (onMyClickListener != null) {
						onMyClickListener.onClick(v);
					}
				}
			});
		}
	}

	public void setOnMyClickListener(MyOnClickListener listener) {
		this.onMyClickListener = listener;
	}

	public void setFragemntContainerId(int id) {
		this.fragmentContainerId = id;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public FragmentManager getFragmentManager() {
		return fragmentManager;
	}

	public void setPageList(Vector<Fragment> pageList) {
		this.pageList = pageList;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public Fragment getCurrentPage() {
		if (pageList == null || selectIndex < 0 || selectIndex >= pageList.size()) {
			return null;
		}
		return pageList.get(selectIndex);
	}

	/** 依次设置各标签的文字 */
	public void setTabText(String[] names) {
		for (int i = 0; i < names.length && i < getChildCount(); i++) {
			TextView tv = findTextView(getChildAt(i));
			if (tv != null) {
				tv.setText(names[i]);
			}
		}
	}

	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView tv = findTextView(group.getChildAt(i));
				if (tv != null) {
					return tv;
				}
			}
		}
		return null;
	}

	/** 选中第 index 个标签并显示对应的 Fragment */
	public void setSelected(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
		int old = selectIndex;
		selectIndex = index;
		if (fragmentManager == null || pageList == null || index < 0 || index >= pageList.size()) {
			return;
		}
		Fragment page = pageList.get(index);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (old >= 0 && old < pageList.size() && old != index && pageList.get(old).isAdded()) {
			transaction.hide(pageList.get(old));
		}
		if (page.isAdded()) {
			transaction.show(page);
		} else {
			transaction.add(fragmentContainerId, page);
		}
		transaction.commitAllowingStateLoss();
	}
}
