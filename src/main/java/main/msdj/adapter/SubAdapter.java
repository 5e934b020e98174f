package main.msdj.adapter;

import android.content.Context;

import java.util.List;

import main.msdj.data.Eleme2Flavors;

/**
 * 口味子分类列表（弹窗右列）
 */
public class SubAdapter extends FilterTextAdapter<Eleme2Flavors.ResultEntity.FlavorEntity.SubEntity> {

	public SubAdapter(Context context, List<Eleme2Flavors.ResultEntity.FlavorEntity.SubEntity> list, int selectIndex) {
		super(context, list, selectIndex);
	}

	@Override
	protected String getName(Eleme2Flavors.ResultEntity.FlavorEntity.SubEntity item) {
		return item.getName();
	}
}
