/*
 * Describes one recommendation item, store or product, as a flat set of mostly string fields plus
 * nested tag, store and status objects, all filled through setters. Numbers, counts and yes/no
 * flags are kept as text, so callers must parse them. Navigation travels as a to path plus a
 * params string, and the nested Store carries its own to and params for the store link. Tags and
 * Store are inner classes, so they serialize together with their enclosing RecomentData.
 */
package jd;

import java.io.Serializable;
import java.util.ArrayList;

public class RecomentData implements Serializable,BaseType {

    /**
     * words : 大家是害怕可能
     * name : 排骨哇哈哈
     * imgUrl : 荆防颗粒特奶水罐装哈哈
     * price : 55
     * to : /com/jd/store/pay/StoreTimeCardActivity_
     * params : [{"name":"activityId","value":"37813671"},{"name":"storeId","value":"33680"}]
     */

    private String name;


	/**
	 * carrierNo : DWBJ2350
	 */
	private String carrierNo;
    /**
     * The route path to open, in the form shown in the sample above. It is stored as given and not
     * checked.
     */
    private String to;
    /**
     * Kept as raw text. Per the sample above it holds a JSON array of name/value pairs, which
     * callers must parse themselves.
     */
    private String params;

    private String imgUrl;
    private String title;
    private String words;

    /**
     * Promotion tags. The list stays null unless setTags is called, so code that loops over
     * getTags needs a null check.
     */
    private ArrayList<Tags> tags;
    private String isExistStore;
    private String upToSendprice;
	/**
	 * The store link for this item, kept apart from the item's own to and params.
	 */
	private Store store;

	private String recommendType;
    private String recommendTypeName;
	/**
	 * The count of this item already in the cart, held as text, so it must be parsed before any
	 * arithmetic.
	 */
	private String inCartNum;

	private String storeStar;
	/**
	 * The getter and setter use this same spelling (getSocreAvg), so renaming the field means
	 * changing all three.
	 */
	private String socreAvg;
	private String storeType;
	/**
	 * Products listed under a store entry; null unless set.
	 */
	private ArrayList<HomeStoreSkusBean> storeSkus;
	private String monthSale;
	private String inSale;
    /**
     * The price is held as a String, so the sample value 55 is stored as "55". Converting it to a
     * number is left to callers.
     */
    private String price;
    private String userAction;
	private String deliveryFirst;
	private String isTimeFight;
    /**
     * These is- flags are strings, not booleans, so they must be compared as text in whatever form
     * the data supplies.
     */
    private String isfollow;
    private String isglb;

	private String closeStatus;
	private String stationStatus;
	private String freightWords;
	private String tagImgUrl;
	/**
	 * Nested status and tag objects. Each stays null until its setter is called, so callers must
	 * check before use.
	 */
	private ArrayList<TagList> tagList;
	private CarryCapacityStatus carryCapacityStatus;
	private CompensateTag compensateTag;
	private ArrayList<BrosStoreList> brosTagList;
	private CouponTag couponTag;

	/**
	 * storeId is declared after its accessors; in Java, declaration order does not affect access
	 * from methods.
	 */
	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	private String storeId;

	public CouponTag getCouponTag() {
		return couponTag;
	}

	public void setCouponTag(CouponTag couponTag) {
		this.couponTag = couponTag;
	}

	public ArrayList<BrosStoreList> getBrosTagList() {
		return brosTagList;
	}

	public void setBrosTagList(ArrayList<BrosStoreList> brosTagList) {
		this.brosTagList = brosTagList;
	}

	public String getFreightWords() {
        return freightWords;
    }

    public void setFreightWords(String freightWords) {
        this.freightWords = freightWords;
    }

    public ArrayList<TagList> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<TagList> tagList) {
        this.tagList = tagList;
    }

    public CarryCapacityStatus getCarryCapacityStatus() {
        return carryCapacityStatus;
    }

    public void setCarryCapacityStatus(CarryCapacityStatus carryCapacityStatus) {
        this.carryCapacityStatus = carryCapacityStatus;
    }

    public CompensateTag getCompensateTag() {
        return compensateTag;
    }

    public void setCompensateTag(CompensateTag compensateTag) {
        this.compensateTag = compensateTag;
    }

    public String getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(String stationStatus) {
        this.stationStatus = stationStatus;
    }

    public String getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(String closeStatus) {
        this.closeStatus = closeStatus;
    }

	public String getIsglb() {
		return isglb;
	}

	public void setIsglb(String isglb) {
		this.isglb = isglb;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	public String getIsTimeFight() {
		return isTimeFight;
	}

	public void setIsTimeFight(String isTimeFight) {
		this.isTimeFight = isTimeFight;
	}

	public String getCarrierNo() {
		return carrierNo;
	}

	public void setCarrierNo(String carrierNo) {
		this.carrierNo = carrierNo;
	}

	public String getDeliveryFirst() {
		return deliveryFirst;
	}

	public void setDeliveryFirst(String deliveryFirst) {
		this.deliveryFirst = deliveryFirst;
	}

	public String getInSale() {
		return inSale;
	}

	public void setInSale(String inSale) {
		this.inSale = inSale;
	}

	public String getMonthSale() {
		return monthSale;
	}

	public void setMonthSale(String monthSale) {
		this.monthSale = monthSale;
	}


	public ArrayList<HomeStoreSkusBean> getStoreSkus() {
		return storeSkus;
	}

	public void setStoreSkus(ArrayList<HomeStoreSkusBean> storeSkus) {
		this.storeSkus = storeSkus;
	}


	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getSocreAvg() {
		return socreAvg;
	}

	public void setSocreAvg(String socreAvg) {
		this.socreAvg = socreAvg;
	}

	public String getStoreStar() {
		return storeStar;
	}

	public void setStoreStar(String storeStar) {
		this.storeStar = storeStar;
	}


    public String getInCartNum() {
        return inCartNum;
    }

    public void setInCartNum(String inCartNum) {
        this.inCartNum = inCartNum;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendTypeName() {
        return recommendTypeName;
    }

    public void setRecommendTypeName(String recommendTypeName) {
        this.recommendTypeName = recommendTypeName;
    }

    public Store getStore() {
		return store;
	}

	public void setStore(Store store) {
		this.store = store;
	}

    public String getUpToSendprice() {
        return upToSendprice;
    }

    public void setUpToSendprice(String upToSendprice) {
        this.upToSendprice = upToSendprice;
    }

    public ArrayList<Tags> getTags() {
	    return tags;
    }

    public void setTags(ArrayList<Tags> tags) {
	    this.tags = tags;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}


	public String getTagImgUrl() {
		return tagImgUrl;
	}

	public void setTagImgUrl(String tagImgUrl) {
		this.tagImgUrl = tagImgUrl;
	}


	/**
	 * An inner class, so each Tags instance holds a reference to its RecomentData and is
	 * serialized with it. It declares no serialVersionUID, so the default computed one applies.
	 */
	public class Tags implements Serializable
	{
        /**
		 * name : 促销
		 * activityId : 59
		 */

        private String name;
        private String activityId;
        private String iconText;
        private String type;
        private String words;

        private String belongIndustry;

        /**
         * The tag colour as text; no format is checked here.
         */
        private String colorCode;


        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }




        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

		public String getIconText() {
			return iconText;
		}

		public void setIconText(String iconText) {
			this.iconText = iconText;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getBelongIndustry() {
			return belongIndustry;
		}

		public void setBelongIndustry(String belongIndustry) {
			this.belongIndustry = belongIndustry;
		}

		public String getWords() {
			return words;
		}

		public void setWords(String words) {
			this.words = words;
		}
	}

	public String getIsExistStore() {
		return isExistStore;
	}

	public void setIsExistStore(String isExistStore) {
		this.isExistStore = isExistStore;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Item-level action text, separate from Store.userAction on the store link.
	 */
	public String getUserAction() {
		return userAction;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}

	/**
	 * The store link nested in an item: a name plus its own to path and params string, as in the
	 * sample above. As an inner class it cannot be created without an enclosing RecomentData.
	 */
	public class Store implements Serializable
	{
		/**
		 * name : 心医国
		 * to : /com/jd/store/mainstore/MainstoreActivity_
		 * params : [{"name":"storeId","value":"33680"}]
		 */

		private String name;
		private String to;
		/**
		 * Like the outer params, this is raw text of a name/value array, and the caller must parse
		 * it.
		 */
		private String params;

		private String userAction;

		public String getUserAction() {
			return userAction;
		}

		public void setUserAction(String userAction) {
			this.userAction = userAction;
		}

		public String getTo() {
			return to;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public String getParams() {
			return params;
		}

		public void setParams(String params) {
			this.params = params;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
