/*
 * Holds one menu category: its name, position, ids and food items, plus a counter the caller keeps
 * through getNum and setNum.
 */
package pdj.msdj.data;

import java.util.ArrayList;
import java.util.List;

public class MsdjDcCatagoryItem {

	/**
	 * 用于聊以菜单中，分类和分类详情用到。
	 * 如果用到的分类，有自己所属的菜品有、但是取到库存后，属下每一全商品都没有库存了，则应该取消聊以菜单中，分类的显示，
	 * 因此要记录num=数据中的foodItems的数量，然后有库存后，在归0，在没有库存的时候，减一，这样，最后num！=0的那个分类便要被显示！而无库存的当前的分类便要被隐藏！视兄弟分类更换而同样更换显示与隐藏！
	 */
	private int num;
	private Integer position;
	private String name;
	/**
	 * Starts empty; setFoodItems may replace it with null, and getFoodItems hands out the live
	 * list.
	 */
	private java.util.List<MsdjDcFoodItem> foodItems = new ArrayList<MsdjDcFoodItem>();
	private Integer relatedCatagoryID;
	private Integer foodCatagoryID;


	private boolean isSelected = false;


	/**
	 * The class never changes num itself; it moves only through setNum, starting at 0.
	 */
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Boxed, so an unset position reads as null rather than 0.
	 */
	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	/**
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @return foodItems
	 */
	/** You can use getter and setter to change Field */
	public java.util.List<MsdjDcFoodItem> getFoodItems() {
		return foodItems;
	}

	/**
	 * 
	 * @param foodItems
	 */
	public void setFoodItems(List<MsdjDcFoodItem> foodItems) {

		this.foodItems = foodItems;
	}

	/**
	 * 相关的分类
	 */
	public Integer getRelatedCatagoryID() {
		return relatedCatagoryID;
	}

	public void setRelatedCatagoryID(Integer relatedCatagoryID) {
		this.relatedCatagoryID = relatedCatagoryID;
	}

	/**
	 * Also boxed; it stays null until an id is set.
	 */
	public Integer getFoodCatagoryID() {
		return foodCatagoryID;
	}

	public void setFoodCatagoryID(Integer foodCatagoryID) {
		this.foodCatagoryID = foodCatagoryID;
	}


}
