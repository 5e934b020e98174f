package main.msdj.adapter;

import android.content.Context;

import java.util.List;

import main.msdj.data.Eleme2Flavors;

/**
 * 排序方式列表
 */
public class OrderByAdapter extends FilterTextAdapter<Eleme2Flavors.ResultEntity.OrderByEntity.ItemsEntity> {

	public OrderByAdapter(Context context, List<Eleme2Flavors.ResultEntity.OrderByEntity.ItemsEntity> list, int selectIndex) {
		super(context, list, selectIndex);
	}

	@Override
	protected String getName(Eleme2Flavors.ResultEntity.OrderByEntity.ItemsEntity item) {
		return item.getName();
	}
}
