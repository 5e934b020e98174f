/*
 * Carries the settlement query inputs: address, location, store, pay type, codes, bean count,
 * promise window and SKUs. trasferByMeishi keeps a MsdjDcSettleSend by reference, and
 * setCouponAndCodeAndPayType later pushes code, coupon and pay type into that object.
 * trasferByEleme instead copies phone, address name and food items out of one.
 * SingleSettlementQt's constructor reads store, org code, pay type, SKUs, codes, beans and promise
 * times from here.
 */
package jd.data.uimode;

import java.util.ArrayList;
import java.util.List;

import jd.MsdjDcFoodItemSend;
import jd.ProductVO;
import jd.data.request.MsdjDcSettleSend;

public class SettlementParams {
    private long addressId;
    private double longitude;
    private double latitude;
    private int cityId;
    private String deliverType;
    private String promiseDate;
    private int availableVoucherNum;
	private int type;// 类型
	private String orgCode;// 机构代码
	private String storeName;
	private String phone;
	private String addressName;
	private String storeId;// 门店id
	/**
	 * Starts as "first", so it is null only if set to null.
	 */
	private String orderPayType = "first";// 付款方式
	private String coupon;// 优惠券
	private String code;// 优惠码
	private int isNow;
	private List<ProductVO> skuList;
	private long jdBeanNum;
	private MsdjDcSettleSend msdjDcSettleSend;
	/**
	 * A Long with no setter of its own, so it stays null unless the five-argument trasfer sets it.
	 */
	private Long groupId;
	private String promiseStartTime;// 配送开始时间
	private String promiseEndTime;// 配送结束时间

	// 美食
	public void trasferByMeishi(MsdjDcSettleSend msdjDcSettleSend) {
		// Stores the caller's object itself, not a copy. setCouponAndCodeAndPayType later writes
		// into that same object, so the caller sees those values.
		this.msdjDcSettleSend = msdjDcSettleSend;
	}

	// 饿了么
	public void trasferByEleme(MsdjDcSettleSend msdjDcSettleSend) {
		// Copies phone and address name, then replaces skuList with a new list holding one
		// ProductVO per food item, in the same order; any earlier list is dropped. The argument is
		// not stored, so setCouponAndCodeAndPayType still needs an earlier trasferByMeishi.
		phone = msdjDcSettleSend.getPhone();// 电话
		addressName = msdjDcSettleSend.getAddressName();// 地址
		skuList = new ArrayList<ProductVO>();
		// A null food item list throws NullPointerException here; an empty one leaves skuList
		// empty.
		for (MsdjDcFoodItemSend dto : msdjDcSettleSend.getFoodItemList()) {
			ProductVO vo = new ProductVO();
			vo.setSkuPrice(dto.getPrice());// 单价
			vo.setSkuId(dto.getFoodId());// id
			vo.setSkuName(dto.getFoodName());// 名字
			vo.setSkuNum(dto.getQuantity());// 数量
			vo.setSubFoodId(dto.getSubFoodId());
			skuList.add(vo);
		}
	}

	/**
	 * Sets type, store id, org code and store name but leaves groupId as it was; the five-argument
	 * overload also sets groupId.
	 */
	public void trasfer(int type, String storeId, String orgCode,
			String storeName) {
		this.type = type;// 类型
		this.storeId = storeId;// 门店id
		this.orgCode = orgCode;// 机构代码
		this.storeName = storeName;
	}

	public void trasfer(int type, String storeId, String orgCode,
			String storeName, Long groupId) {
		this.type = type;// 类型
		this.storeId = storeId;// 门店id
		this.orgCode = orgCode;// 机构代码
		this.storeName = storeName;
		this.groupId = groupId;
	}

	public String getOrderPayType() {
		return orderPayType;
	}

	public void setOrderPayType(String orderPayType) {
		this.orderPayType = orderPayType;
	}

	public String getAddressName() {
		return addressName;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	/**
	 * Stored as a long; SingleSettlementQt copies it to jingBeansNum.
	 */
	public void setJdBeanNum(long jdBeanNum) {
		this.jdBeanNum = jdBeanNum;
	}

	public void setSkuList(List<ProductVO> skuList) {
		this.skuList = skuList;
	}

	public int getType() {
		return type;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getCode() {
		return code;
	}

	public long getJdBeanNum() {
		return jdBeanNum;
	}

	public List<ProductVO> getSkuList() {
		return skuList;
	}

	public MsdjDcSettleSend getMsdjDcSettleSend() {
		return msdjDcSettleSend;
	}

	public void setIsNow(int isNow) {
		this.isNow = isNow;
	}

	public int getIsNow() {
		return isNow;
	}

	public Long getGroupId() {
		return groupId;
	}

	public String getPromiseEndTime() {
		return promiseEndTime;
	}

	public void setPromiseEndTime(String promiseEndTime) {
		this.promiseEndTime = promiseEndTime;
	}

	public String getPromiseStartTime() {
		return promiseStartTime;
	}

	public void setPromiseStartTime(String promiseStartTime) {
		this.promiseStartTime = promiseStartTime;
	}

	/**
	 * 把优惠码、优惠券和支付方式写入结算数据
	 */
	public void setCouponAndCodeAndPayType() {
		// msdjDcSettleSend must already be set by trasferByMeishi, or this line throws
		// NullPointerException. code goes to couponCode and coupon to voucheCode.
		msdjDcSettleSend.setCouponCode(code);// 优惠券code
		msdjDcSettleSend.setVoucheCode(coupon);// coupon
		msdjDcSettleSend.setOrderPayType(orderPayType);// orderPayType
	}

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(String deliverType) {
        this.deliverType = deliverType;
    }

    public String getPromiseDate() {
        return promiseDate;
    }

    public void setPromiseDate(String promiseDate) {
        this.promiseDate = promiseDate;
    }

    public int getAvailableVoucherNum() {
        return availableVoucherNum;
    }

    public void setAvailableVoucherNum(int availableVoucherNum) {
        this.availableVoucherNum = availableVoucherNum;
    }
}
