package main.msdj.adapter;

import android.content.Context;

import java.util.List;

import main.msdj.data.Eleme2Flavors;

/**
 * 支付方式列表
 */
public class PayAdapter extends FilterTextAdapter<Eleme2Flavors.ResultEntity.PaymentEntity.ItemsEntity> {

	public PayAdapter(Context context, List<Eleme2Flavors.ResultEntity.PaymentEntity.ItemsEntity> list, int selectIndex) {
		super(context, list, selectIndex);
	}

	@Override
	protected String getName(Eleme2Flavors.ResultEntity.PaymentEntity.ItemsEntity item) {
		return item.getName();
	}
}
