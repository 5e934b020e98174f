/*
 * Paged-list adapter contract: bind K items to view holders, pull items and page count from a T
 * result, and set the page from JSON.
 */
package jd.ui.recyclerview;

import java.util.List;

import jd.ui.recyclerview.com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONObject;

public interface IAdapter<T extends Class<?>, K> {
    void updateItemView(BaseViewHolder helper, K t);

    List<K> getList(T tClass);

    void setCurrentPage(JSONObject jsonObject);

    int getTotalPages(T tClass);
}
