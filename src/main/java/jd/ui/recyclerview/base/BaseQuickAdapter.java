package jd.ui.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 一种行布局的 RecyclerView 适配器，子类在 convert 里绑定一行。
 * K 为 ViewHolder 类型（BaseViewHolder 或其子类）。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	protected int mLayoutResId;

	protected List<T> mData;

	public BaseQuickAdapter(int layoutResId) {
		this(layoutResId, null);
	}

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.mLayoutResId = layoutResId;
		this.mData = data == null ? new ArrayList<T>() : data;
	}

	/** 换成新数据并刷新 */
	public void setNewData(List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		return mData;
	}

	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
		return createBaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		convert(holder, mData.get(position));
	}

	/** 按子类声明的 K 建 ViewHolder，取不到时用 BaseViewHolder */
	@SuppressWarnings("unchecked")
	protected K createBaseViewHolder(View view) {
		Class<?> z = getClass();
		while (z != null && z.getSuperclass() != BaseQuickAdapter.class) {
			z = z.getSuperclass();
		}
		if (z != null) {
			Type type = z.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				Type holderType = ((ParameterizedType) type).getActualTypeArguments()[1];
				if (holderType instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) holderType)
						&& holderType != BaseViewHolder.class) {
					try {
						Constructor<?> constructor = ((Class<?>) holderType).getDeclaredConstructor(View.class);
						constructor.setAccessible(true);
						return (K) constructor.newInstance(view);
					} catch (Exception e) {
						// 非静态内部类等：无法构造，抛出并保留原因
						throw new IllegalStateException("无法创建 ViewHolder: " + holderType, e);
					}
				}
			}
		}
		return (K) new BaseViewHolder(view);
	}

	protected abstract void convert(K helper, T item);
}
