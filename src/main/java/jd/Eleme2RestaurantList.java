package jd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Eleme2RestaurantList implements Serializable {

    public String code;
    public String msg;
    public Result result;

    public static class Result implements Serializable {
        public Data data;
    }

    public static class Data implements Serializable {
        public List<Restaurants> restaurants;
    }

    public static class Restaurants implements Serializable {
        private long restaurant_id;
        private String restaurant_name;
        private String image_url;
        private int city_id;
        private String address_text;
        private String mobile;
        private ArrayList<Integer> num_ratings;
        private int recent_food_popularity;
        private double deliver_spent;
        private int deliver_amount;
        private int agent_fee;
        private int no_agent_fee_total;
        private int online_payment;
        private int total_status;
        private boolean is_open;
        private List<Activities> activities;

        public long getRestaurant_id() {
            return restaurant_id;
        }

        public void setRestaurant_id(long restaurant_id) {
            this.restaurant_id = restaurant_id;
        }

        public String getRestaurant_name() {
            return restaurant_name;
        }

        public void setRestaurant_name(String restaurant_name) {
            this.restaurant_name = restaurant_name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getAddress_text() {
            return address_text;
        }

        public void setAddress_text(String address_text) {
            this.address_text = address_text;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public ArrayList<Integer> getNum_ratings() {
            return num_ratings;
        }

        public void setNum_ratings(ArrayList<Integer> num_ratings) {
            this.num_ratings = num_ratings;
        }

        public int getRecent_food_popularity() {
            return recent_food_popularity;
        }

        public void setRecent_food_popularity(int recent_food_popularity) {
            this.recent_food_popularity = recent_food_popularity;
        }

        public double getDeliver_spent() {
            return deliver_spent;
        }

        public void setDeliver_spent(double deliver_spent) {
            this.deliver_spent = deliver_spent;
        }

        public int getDeliver_amount() {
            return deliver_amount;
        }

        public void setDeliver_amount(int deliver_amount) {
            this.deliver_amount = deliver_amount;
        }

        public int getAgent_fee() {
            return agent_fee;
        }

        public void setAgent_fee(int agent_fee) {
            this.agent_fee = agent_fee;
        }

        public int getNo_agent_fee_total() {
            return no_agent_fee_total;
        }

        public void setNo_agent_fee_total(int no_agent_fee_total) {
            this.no_agent_fee_total = no_agent_fee_total;
        }

        public int getOnline_payment() {
            return online_payment;
        }

        public void setOnline_payment(int online_payment) {
            this.online_payment = online_payment;
        }

        public int getTotal_status() {
            return total_status;
        }

        public void setTotal_status(int total_status) {
            this.total_status = total_status;
        }

        public boolean is_open() {
            return is_open;
        }

        public void setIs_open(boolean is_open) {
            this.is_open = is_open;
        }

        public List<Activities> getActivities() {
            return activities;
        }

        public void setActivities(List<Activities> activities) {
            this.activities = activities;
        }
    }

    public static class Activities implements Serializable {
        private int type;
        private int detail_type;
        private int is_valid;
        private String description;
        private boolean isOpen;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDetail_type() {
            return detail_type;
        }

        public void setDetail_type(int detail_type) {
            this.detail_type = detail_type;
        }

        public int getIs_valid() {
            return is_valid;
        }

        public void setIs_valid(int is_valid) {
            this.is_valid = is_valid;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }
}
