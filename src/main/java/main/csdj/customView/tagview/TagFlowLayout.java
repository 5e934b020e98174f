package main.csdj.customView.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 可选择的标签流式布局。点击标签切换选中状态，最多同时选中 maxSelectCount 个（-1 表示不限；
 * 为 1 时选中新标签会取消原来的选中）。标签为 SpuTagTextView 时选中状态画在标签上，
 * 且适配器生成的已选中标签会作为初始选中项。
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<Integer>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedView.size() > count) {
            clearAllSelectedItem();
        }
        mSelectedMax = count;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        mSelectedView.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView == null) {
                continue;
            }
            addView(tagView);
            if (tagView instanceof SpuTagTextView
                    && ((SpuTagTextView) tagView).getCurStatus() == SpuTagTextView.STATUS_CHECKED) {
                mSelectedView.add(i);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * 当前选中的位置（副本）
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(mSelectedView);
    }

    public void clearAllSelectedItem() {
        mSelectedView.clear();
        for (int i = 0; i < getChildCount(); i++) {
            setChildChecked(getChildAt(i), false);
        }
    }

    /**
     * 标记第 position 个标签是否可选（无对应商品时置灰）
     */
    public void setItemToValid(boolean valid, int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View child = getChildAt(position);
        if (child instanceof SpuTagTextView) {
            ((SpuTagTextView) child).setValid(valid);
            ((SpuTagTextView) child).updateView();
        } else {
            child.setEnabled(valid);
        }
    }

    private void doSelect(View child, int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            setChildChecked(child, false);
        } else {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Iterator<Integer> iterator = mSelectedView.iterator();
                Integer preIndex = iterator.next();
                mSelectedView.remove(preIndex);
                if (preIndex < getChildCount()) {
                    setChildChecked(getChildAt(preIndex), false);
                }
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            mSelectedView.add(position);
            setChildChecked(child, true);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
        }
    }

    private void setChildChecked(View child, boolean checked) {
        if (child instanceof SpuTagTextView) {
            ((SpuTagTextView) child).setCurStatus(checked);
        } else {
            child.setSelected(checked);
        }
    }
}
