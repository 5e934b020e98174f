/*
 * Describes delivery date and time choices as a two-level tree. The outer list holds date entries,
 * each with a date, display text, type and its own list of time slots. Each slot has start and end
 * strings, display text and a boolean flag. The outer list is given at construction and can be
 * replaced with setDatas.
 */
package jd.data;


import java.util.List;

/**
 * 送货日期时间信息
 *
 *
 */
public class PromiseTimeVO {

	private List<PromiseRespItems> datas;


	/**
	 * Stores the passed list reference as is, so a null list, or later changes to the list, are
	 * seen through getDatas.
	 */
	public PromiseTimeVO(List<PromiseRespItems> items) {
		this.datas = items;
	}

	/**
	 * An inner, non-static class, so creating one needs an enclosing PromiseTimeVO instance, as in
	 * outer.new PromiseRespItems(); the same holds for PromiseTimeRespItems.
	 */
	public class PromiseRespItems {
		private String promiseDateText;
		private String promiseDate;
		private String promiseType;
		/**
		 * Public, unlike the other fields, so it can be read or replaced directly as well as
		 * through its accessors.
		 */
		public List<PromiseTimeRespItems> promiseTimeRespItems;

		public PromiseRespItems() {
		}

		public String getPromiseDateText() {
			return promiseDateText;
		}

		public void setPromiseDateText(String promiseDateText) {
			this.promiseDateText = promiseDateText;
		}

		public String getPromiseDate() {
			return promiseDate;
		}

		public void setPromiseDate(String promiseDate) {
			this.promiseDate = promiseDate;
		}

		public String getPromiseType() {
			return promiseType;
		}

		public void setPromiseType(String promiseType) {
			this.promiseType = promiseType;
		}

		public List<PromiseTimeRespItems> getPromiseTimeRespItems() {
			return promiseTimeRespItems;
		}

		public void setPromiseTimeRespItems(List<PromiseTimeRespItems> promiseTimeRespItems) {
			this.promiseTimeRespItems = promiseTimeRespItems;
		}
	}

	public class PromiseTimeRespItems {
		private String promiseTimeText;
		private String promiseStartTime;
		private String promiseEndTime;
		/**
		 * Defaults to false and is touched only through its accessors.
		 */
		private boolean dingshida;

		public PromiseTimeRespItems() {
		}

		public String getPromiseTimeText() {
			return promiseTimeText;
		}

		public void setPromiseTimeText(String promiseTimeText) {
			this.promiseTimeText = promiseTimeText;
		}

		public String getPromiseStartTime() {
			return promiseStartTime;
		}

		public void setPromiseStartTime(String promiseStartTime) {
			this.promiseStartTime = promiseStartTime;
		}

		public String getPromiseEndTime() {
			return promiseEndTime;
		}

		public void setPromiseEndTime(String promiseEndTime) {
			this.promiseEndTime = promiseEndTime;
		}

		public boolean isDingshida() {
			return dingshida;
		}

		public void setDingshida(boolean dingshida) {
			this.dingshida = dingshida;
		}
	}


	public List<PromiseRespItems> getDatas() {
		return datas;
	}

	public void setDatas(List<PromiseRespItems> datas) {
		this.datas = datas;
	}
}
