/*
 * Flat record of one restaurant's details, held as public fields. It covers identity, location,
 * phone numbers, fee, amount and time values, open and booking state, rating counts and display
 * text. Most yes/no attributes are ints, while is_open and support_online are booleans. The four
 * ArrayList fields start empty; licenseImgList and every String field start null.
 */
package main.msdj.data;

import java.util.ArrayList;
import java.util.List;

public class ElemeRestaurantData {
	private static final long serialVersionUID = 1L;
	public int busy_level;
	public int invoice;
	public int invoice_min_amount;
	public String address_text;
	public int no_agent_fee_total;
	public int is_premium;
	public int is_time_ensure;
	public int online_payment;
	public int is_bookable;
	public int is_phone_hidden;
	public int recent_food_popularity;
	public ArrayList<String> phone_list = new ArrayList<String>();
	public int restaurant_id;
	public int agent_fee;
	public String mobile;
	public String close_description;
	public String time_ensure_full_description;
	public String description;
	public String restaurant_name;
	public double latitude;
	public double longitude;
	public int city_id;
	public double deliver_amount;
	public boolean is_open;
	public ArrayList<Integer> num_ratings = new ArrayList<Integer>();
	public boolean support_online;
	public ArrayList<String> serving_time = new ArrayList<String>();
	public ArrayList<String> deliver_times = new ArrayList<String>();
	public String order_mode;
	public String promotion_info;
	public int deliver_spent;
	/**
	 * Both bitmaps are kept as raw strings; nothing in this class interprets them.
	 */
	public String book_time_bitmap;
	public String open_time_bitmap;
	public List<String> licenseImgList;
	public String flavors;
	public String image_url;
}
