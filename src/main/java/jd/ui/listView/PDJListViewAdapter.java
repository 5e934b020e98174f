package jd.ui.listView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import base.net.INetControl;
import base.net.open.RequestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器：T 为一页响应解析出的对象，E 为列表的一行。
 * ListViewManager 发请求，拿到响应后用 parse / getListFromData / getPageTotal 取出数据，
 * 行视图由 creatItemView 创建、updateItemView 绑定。
 */
public abstract class PDJListViewAdapter<T, E> extends BaseAdapter implements AdapterView.OnItemClickListener {

	/** 默认每页条数 */
	public static final int DEFAULT_PAGE_ITEM_COUNT = 10;

	private String requestTag;

	private RequestEntity requestEntity;

	private INetControl netControl;

	private List<E> list = new ArrayList<E>();

	public PDJListViewAdapter(String requestTag, RequestEntity requestEntity, INetControl netControl) {
		this.requestTag = requestTag;
		this.requestEntity = requestEntity;
		this.netControl = netControl;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public RequestEntity getRequestEntity() {
		return requestEntity;
	}

	public INetControl getNetControl() {
		return netControl;
	}

	public List<E> getList() {
		return list;
	}

	/** 换成 data 的内容（复制一份） */
	public void setList(List<E> data) {
		List<E> newList = new ArrayList<E>();
		if (data != null) {
			newList.addAll(data);
		}
		list = newList;
	}

	public void addList(List<E> data) {
		if (data != null) {
			list.addAll(data);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public E getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = creatItemView(position, parent);
		}
		updateItemView(position < list.size() ? list.get(position) : null, view, parent, position);
		return view;
	}

	/** 新建一行的视图 */
	public abstract View creatItemView(int position, ViewGroup parent);

	/** 把一行的数据绑定到视图上 */
	public abstract void updateItemView(E item, View convertView, ViewGroup parent, int position);

	/** 把响应字符串解析成对象，失败时返回 null；只用 refreshData 给数据的列表不必实现 */
	public T parse(String json) {
		return null;
	}

	/** 从一页的响应里取出这一页的行 */
	public List<E> getListFromData(T data) {
		return new ArrayList<E>();
	}

	/** 总页数；不知道时为 Integer.MAX_VALUE */
	public int getPageTotal(T data) {
		return Integer.MAX_VALUE;
	}

	/** 每页条数 */
	public int getPageListItemCount() {
		return DEFAULT_PAGE_ITEM_COUNT;
	}

	/**
	 * 是否还有下一页
	 *
	 * @param currentPageIndex 当前页（从 0 开始）
	 * @param currentSize      已加载的条数
	 * @param pageTotal        getPageTotal 给出的总页数
	 */
	public boolean hasNext(int currentPageIndex, int currentSize, int pageTotal) {
		return currentPageIndex + 1 < pageTotal && currentSize >= (currentPageIndex + 1) * getPageListItemCount();
	}

	/** 把页码（从 0 开始）写进请求 */
	public void setCurrentPage(Object request, int currentPage) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
