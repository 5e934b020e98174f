package main.msdj.adapter;

import android.content.Context;
import android.view.View;

import com.example.appmain.R;

import java.util.List;

import main.msdj.data.Eleme2Flavors;

/**
 * 口味一级分类列表（弹窗左列）：选中的一行底色为白，与右侧子分类列相连。
 */
public class FarourAdapter extends FilterTextAdapter<Eleme2Flavors.ResultEntity.FlavorEntity.CategoriesEntity> {

	public FarourAdapter(Context context, List<Eleme2Flavors.ResultEntity.FlavorEntity.CategoriesEntity> list, int selectIndex) {
		super(context, list, selectIndex);
	}

	@Override
	protected String getName(Eleme2Flavors.ResultEntity.FlavorEntity.CategoriesEntity item) {
		return item.getName();
	}

	@Override
	protected void bindRow(View row, boolean selected) {
		row.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.category_listview_bg));
	}
}
