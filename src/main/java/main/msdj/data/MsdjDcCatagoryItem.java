package main.msdj.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个菜品分类和它的菜品。num 是本类已选的份数（各菜品 num 之和），isSelected 为左侧分类列表的选中态；
 * 这两项只在本地使用。
 */
public class MsdjDcCatagoryItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private List<MsdjDcFoodItem> foodItems = new ArrayList<MsdjDcFoodItem>();
	private int num;
	private boolean isSelected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MsdjDcFoodItem> getFoodItems() {
		return foodItems;
	}

	public void setFoodItems(List<MsdjDcFoodItem> foodItems) {
		this.foodItems = foodItems;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
