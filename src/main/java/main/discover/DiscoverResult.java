/*
 * Models a discover feed response. An envelope with code, success flag, message and type wraps a
 * Result holding a paging Config and a list of Item, each pairing a StoreInfo with a Msg feed
 * entry whose details are the MsgDetail rows DiscoverPicAdapter binds. All nested types are
 * non-static inner classes, so each instance belongs to an enclosing DiscoverResult, and building
 * one from outside needs outer.new Result(...). The members are plain accessors with no checks;
 * the one computed value is Msg.getParams, which serializes its map to JSON.
 */
package main.discover;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import jd.CouponInfo;

/**
 * No field is initialized, so an unfilled instance has null code, msg, type and result, and
 * success is false. Callers should check isSuccess and getResult before walking the data.
 */
public class DiscoverResult {
	private String code;
    private boolean success;
    private Result result;
    private String msg;
	private String type;

	public Result getResult() {
		return result;
	}

	public String getCode() {
		return code;
	}

	public boolean isSuccess(){
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public String getType() {
		return type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * There are no setters, so config and data are fixed once built. The data list is returned as
	 * stored and may be null or empty.
	 */
	public class Result {
		private Config config;
		private List<Item> data;

		public  Result(Config config, List<Item> data) {
			this.config = config;
			this.data = data;
		}

		public Config getConfig() {
			return config;
		}

		public List<Item> getData() {
			return data;
		}
	}

	/**
	 * Paging state for the feed: currentpage and pagesize describe the page returned, and
	 * hasNextPage tells whether another request can follow.
	 */
	public class Config {
		private int currentpage;
		private int pagesize;
		private boolean hasNextPage;
		private boolean followedAll;
		private boolean isHasNonCare;
		private int careType;

		public int getCareType() {
			return careType;
		}

		public void setCareType(int careType) {
			this.careType = careType;
		}

		public boolean isHasNonCare() {
			return isHasNonCare;
		}

		/**
		 * The field is named isHasNonCare, so the setter drops the is prefix while the getter
		 * keeps it.
		 */
		public void setHasNonCare(boolean hasNonCare) {
			isHasNonCare = hasNonCare;
		}

		public void setCurrentpage(int currentpage) {
			this.currentpage = currentpage;
		}

		public void setPagesize(int pagesize) {
			this.pagesize = pagesize;
		}

		public void setHasNextPage(boolean hasNextPage) {
			this.hasNextPage = hasNextPage;
		}

		public void setFollowedAll(boolean followedAll) {
			this.followedAll = followedAll;
		}

		public int getCurrentpage() {
			return currentpage;
		}

		public int getPagesize() {
			return pagesize;
		}

		public boolean isHasNextPage() {
			return hasNextPage;
		}

		public boolean isFollowedAll() {
			return followedAll;
		}
	}

	public class Item {
		private StoreInfo storeInfo;
		private Msg feedInfo;

		/**
		 * Either part may be null, since the constructor stores what it gets without checks.
		 */
		public Item(StoreInfo storeInfo, Msg feedInfo) {
			this.storeInfo = storeInfo;
			this.feedInfo = feedInfo;
		}

		public StoreInfo getStoreInfo() {
			return storeInfo;
		}

		public Msg getFeedInfo() {
			return feedInfo;
		}

	}

	public class StoreInfo {
		/**
		 * isglb is an int here, while DiscoverPicAdapter.setGlb takes a boolean, so callers must
		 * convert it before passing it on.
		 */
		public int getIsglb() {
			return isglb;
		}

		public void setIsglb(int isglb) {
			this.isglb = isglb;
		}

		public long getGlbactId() {
			return glbactId;
		}

		public void setGlbactId(long glbactId) {
			this.glbactId = glbactId;
		}

		private String storeId;
		private String storeName;
		private String venderId;
		private boolean followed;
		private int isglb;
		private long glbactId;
		private String imgUrl;
		/**
		 * isOpen and closeStatus are raw ints, and this class enforces no range on them.
		 */
		private int isOpen;
		private int closeStatus;
		private String storeAddress;
		private String title;
		/**
		 * Here tags is a list, but in MsgDetail it is a single String.
		 */
		private List<String> tags;

		public List<String> getTags() {
			return tags;
		}

		public void setTags(List<String> tags) {
			this.tags = tags;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getStoreAddress() {
			return storeAddress;
		}

		public void setStoreAddress(String storeAddress) {
			this.storeAddress = storeAddress;
		}

		public int getCloseStatus() {
			return closeStatus;
		}

		public void setCloseStatus(int closeStatus) {
			this.closeStatus = closeStatus;
		}

		public int getIsOpen() {
			return isOpen;
		}

		public void setIsOpen(int isOpen) {
			this.isOpen = isOpen;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public void setStoreName(String storeName) {
			this.storeName = storeName;
		}

		public void setVenderId(String venderId) {
			this.venderId = venderId;
		}


		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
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


		public String getImgUrl() {
			return imgUrl;
		}

		public boolean isFollowed() {
			return followed;
		}

		public void setFollowed(boolean followed) {
			this.followed = followed;
		}

	}

	/**
	 * One feed entry: identifiers, text and time, an optional coupon, and the details list that
	 * supplies the adapter's rows.
	 */
	public class Msg {
		private String feedId;
		private int feedType;
		/**
		 * Stored as a map but exposed by getParams as a JSON string.
		 */
		private Map<String, String> params;
		private String to;
		private String feedText;
		private String time;
		/**
		 * The field and both accessors share the spelling counponTransfer, so renaming any one of
		 * them changes the bean property name.
		 */
		private CouponInfo counponTransfer;

		public int getIsRecode() {
			return isRecode;
		}

		public void setIsRecode(int isRecode) {
			this.isRecode = isRecode;
		}

		public int getRecode() {
			return recode;
		}

		public void setRecode(int recode) {
			this.recode = recode;
		}

		private int isRecode;
		private int recode;


		public boolean isHasNonCare() {
			return isHasNonCare;
		}

		public void setHasNonCare(boolean hasNonCare) {
			isHasNonCare = hasNonCare;
		}

		private boolean isHasNonCare;

		public CouponInfo getCounponTransfer() {
			return counponTransfer;
		}

		public void setCounponTransfer(CouponInfo counponTransfer) {
			this.counponTransfer = counponTransfer;
		}

		private List<MsgDetail> details;
		private boolean recommend;

		public String getFeedId() {
			return feedId;
		}

		public int getFeedType() {
			return feedType;
		}

		/**
		 * Builds a new Gson and serializes on every call, so a map {a=1} gives {"a":"1"} and a
		 * null map gives the text null. The getter returns a String while setParams takes a Map,
		 * so the two do not form one property of a single type.
		 */
		public String getParams() {
			return new Gson().toJson(params);
		}

		public String getTo() {
			return to;
		}

		public String getFeedText() {
			return feedText;
		}

		public String getTime() {
			return time;
		}

		/**
		 * Returned as stored; its elements become the adapter's rows.
		 */
		public List<MsgDetail> getDetails() {
			return details;
		}

		public void setFeedId(String feedId) {
			this.feedId = feedId;
		}

		public void setFeedType(int feedType) {
			this.feedType = feedType;
		}

		public void setParams(Map<String, String> params){
			this.params = params;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public void setFeedText(String feedText) {
			this.feedText = feedText;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setDetails(List<MsgDetail> details) {
			this.details = details;
		}

		public boolean isRecommend() {
			return recommend;
		}

		public void setRecommend(boolean recommend) {
			this.recommend = recommend;
		}

	}

	/**
	 * The adapter reads imgUrl, realPrice, basicePrice, status and objectId. imgWidth and
	 * imgHeight are carried here but not read by the adapter.
	 */
	public class MsgDetail {//imgWidth imgHeight	图片宽度，高度

		public String getTags() {
			return tags;
		}

		public void setTags(String tags) {
			this.tags = tags;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public double getBasicePrice() {
			return basicePrice;
		}

		public void setBasicePrice(double basicePrice) {
			this.basicePrice = basicePrice;
		}

		public double getRealPrice() {
			return realPrice;
		}

		public void setRealPrice(double realPrice) {
			this.realPrice = realPrice;
		}

		public int getDiffValue() {
			return diffValue;
		}

		public void setDiffValue(int diffValue) {
			this.diffValue = diffValue;
		}

		private String tags;
		private String extra;
		/**
		 * The adapter treats 0 as available and 2 as a distinct unavailable state; any other
		 * non-zero value shares the second label.
		 */
		private int status;
		/**
		 * Both prices are doubles. The adapter hides the price row when both are at or below zero
		 * or when they are exactly equal.
		 */
		private double basicePrice;
		private double realPrice;
		private int diffValue;

		/**
		 * Passed to DiscoverHelper.gotoStoreHome when the picture is clicked.
		 */
		private String objectId;
		private String imgUrl;
		private int imgWidth;
		private int imgHeight;
		private String tips;

		public String getImgUrl() {
			return imgUrl;
		}

		public int getImgWidth() {
			return imgWidth;
		}

		public int getImgHeight() {
			return imgHeight;
		}

		public String getObjectId() {
			return objectId;
		}

		public String getTips() {
			return tips;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setImgWidth(int imgWidth) {
			this.imgWidth = imgWidth;
		}

		public void setImgHeight(int imgHeight) {
			this.imgHeight = imgHeight;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

	}
}
