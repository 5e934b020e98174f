/*
 * Holds the reply to a food order submission: a code, a message, a success flag and a list of
 * recommended stores, each with labels, ids, description, logo, score and star rating. Only
 * getters exist.
 */
package jd.data.result;

import java.util.List;

import jd.Tags;

/**
 * 美食提交订单 返回数据15
 * 
 */
public class OrderCompleteResult15 {
	/**
	 * code and msg start as empty strings, while result stays null unless something fills it.
	 */
	private String code = "";// 返回码
	private String msg = "";// 失败原因
	private List<RecommedResult> result;// 推荐门店
	private boolean success;// 是否成功

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public List<RecommedResult> getResult() {
		return result;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing OrderCompleteResult15.
	 */
	public class RecommedResult {

		private List<Tags> label;
		private String storeId = "";
		private String storeName = "";
		private String venderId = "";
		private String shopId;
		private String describe;
		private String logoURL;
		private double score;

		/**
		 * Stays -1 when nothing sets it.
		 */
		private double storeStar = -1; // 门店星级

		public List<Tags> getLabel() {
			return label;
		}

		public String getStoreId() {
			return storeId;
		}

		public String getStoreName() {
			return storeName;
		}

		public String getVenderId() {
			return venderId;
		}

		public String getShopId() {
			return shopId;
		}

		public String getDescribe() {
			return describe;
		}

		public String getLogoURL() {
			return logoURL;
		}

		public double getScore() {
			return score;
		}

		public double getStoreStar() {
			return storeStar;
		}

	}

}
