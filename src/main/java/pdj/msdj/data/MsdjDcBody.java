package pdj.msdj.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 点餐菜单的主体：菜品分类列表，每一类带着自己的菜品。
 */
public class MsdjDcBody {

	private Integer status;
	private List<MsdjDcCatagoryItem> foodCatagoryItems = new ArrayList<MsdjDcCatagoryItem>();

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public List<MsdjDcCatagoryItem> getFoodCatagoryItems() {
		return foodCatagoryItems;
	}

	public void setFoodCatagoryItems(List<MsdjDcCatagoryItem> foodCatagoryItems) {
		this.foodCatagoryItems = foodCatagoryItems;
	}
}
