/*
 * Menu response made of a list of Result categories plus code, msg, detail and success. Each
 * Result holds its foods in two NoImgLimit lists, hasImgLimit and noImgLimit, both starting empty.
 * Result and NoImgLimit also carry private isSelected and num fields, reached only through
 * accessors, unlike the public response fields. ElemeDcCataegoryAdapter reads Result.isSelected()
 * to highlight a row.
 */
package main.msdj.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ElemeRestaurantMenu implements Serializable{
	public static final long serialVersionUID = 1L;
	public ElemeRestaurantMenu(){}
	/**
	 * Starts as an empty list so callers can iterate it without a null check, unless it is later
	 * replaced with null.
	 */
	public List<Result> result = new ArrayList<ElemeRestaurantMenu.Result>();
	public String code;
	public String msg;
	public Object detail;
	public boolean success;
	
	public class Result implements Serializable{
		/**
		 * Read by ElemeDcCataegoryAdapter for highlighting; false until setSelected is called.
		 */
		private boolean isSelected;
		/**
		 * Per-category count, zero until setNum is called.
		 */
		private int num;
		public String category;
		public String category_id;
		public String description;
		public boolean is_activity;
		public int must_new_user;
		public int must_pay_online;
		/**
		 * Both lists use NoImgLimit as their element type.
		 */
		public List<NoImgLimit> hasImgLimit = new ArrayList<ElemeRestaurantMenu.NoImgLimit>();
		public List<NoImgLimit> noImgLimit = new ArrayList<ElemeRestaurantMenu.NoImgLimit>();
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		public int getNum() {
			return num;
		}
		public void setNum(int num) {
			this.num = num;
		}
	}
	
	public class NoImgLimit implements Serializable{
		/**
		 * Per-food selection flag and count, kept the same way as on Result.
		 */
		private boolean isSelected;
		private int num;
		public long id;
		public int has_activity;
		public int food_id;
		public List<Integer> num_ratings = new ArrayList<Integer>();
		public String description;
		public String name;
		public int rating;
		public double price;
		public int is_spicy;
		public String image_url;
		public int recent_popularity;
		public int rating_count;
		public double original_price;
		public int recent_rating;
		public String restaurant_name;
		public int is_gum;
		public int is_new;
		public int restaurant_id;
		public int is_featured;
		public int is_valid;
		public int stock;
		
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		public int getNum() {
			return num;
		}
		public void setNum(int num) {
			this.num = num;
		}
	}
}
