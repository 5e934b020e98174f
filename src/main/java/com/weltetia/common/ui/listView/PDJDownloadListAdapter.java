package com.weltetia.common.ui.listView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weltetia.common.client.MyStringRequest;
import com.weltetia.common.client.RequestManager;
import com.weltetia.pdj.service.RequestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器：T 为一页响应（默认是原样的字符串，子类可在 parse 里解析成对象），E 为一行。
 * downloadData 默认用 requestEntity 发 POST 请求取第 currentPage 页；
 * 行视图由 creatItemView 创建、updateItemView 绑定，点击由子类的 onItemClick 处理。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class PDJDownloadListAdapter<T, E> extends BaseAdapter implements AdapterView.OnItemClickListener {

	private String requestTag;

	private RequestEntity requestEntity;

	private Class<?> clazz;

	private List<E> list = new ArrayList<E>();

	public PDJDownloadListAdapter(String requestTag, RequestEntity requestEntity, Class<?> clazz) {
		this.requestTag = requestTag;
		this.requestEntity = requestEntity;
		this.clazz = clazz;
	}

	public void setRequestEntity(RequestEntity requestEntity) {
		this.requestEntity = requestEntity;
	}

	public RequestEntity getRequestEntity() {
		return requestEntity;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public List<E> getList() {
		return list;
	}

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
		updateItemView(list.get(position), view, parent);
		return view;
	}

	public abstract View creatItemView(int position, ViewGroup parent);

	public abstract void updateItemView(E item, View convertView, ViewGroup parent);

	/** 从一页的响应里取出这一页的行 */
	public abstract List getListFromData(T data);

	/** 默认把响应原样交给 getListFromData；要解析成对象的子类自己重写 */
	public T parse(String json) {
		return (T) json;
	}

	/** 总页数；不知道时为 Integer.MAX_VALUE */
	public int getPageTotal(T data) {
		return Integer.MAX_VALUE;
	}

	/** 把页码（从 0 开始）写进请求 */
	public void setCurrentPage(Object request, int currentPage) {
	}

	/** 取第 currentPage 页（从 0 开始），取完回调 listener */
	public void downloadData(final OnPullNextDownloadListener listener, int currentPage) {
		if (requestEntity == null) {
			listener.onFailed("no request");
			return;
		}
		setCurrentPage(requestEntity, currentPage);
		Response.Listener<String> success = new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				T data = parse(json);
				List pageList = getListFromData(data);
				listener.onComplete(pageList == null ? new ArrayList() : pageList, getPageTotal(data));
			}
		};
		Response.ErrorListener error = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				listener.onFailed(volleyError == null ? "" : String.valueOf(volleyError.getMessage()));
			}
		};
		RequestManager.addRequest(new MyStringRequest(Request.Method.POST, requestEntity.url,
				requestEntity.getParams(), success, error), requestTag);
	}
}
