/*
 * Collects the values of one settlement result in a mutable holder: delivery details, messages,
 * the cart id, weight and money figures, signing values and a list of BasicModule entries. It only
 * stores what the setters give it, so no total is computed or cross-checked. totalCost,
 * totalDiscount, pay and totalMoney are kept as strings, while freightFee and manJianMoney are
 * boxed Long. The primitive fields open, waimai and total_status start at false or 0, and every
 * other field starts as null.
 */
package jd.data.common;


import java.util.List;

/**
 * 加载结果信息
 */
public class SettlementDataResult {
    private String distributionType;
    private String outDeliveryAreaDesc;
    private boolean waimai;
    private String msg;
    private String textMsg;
	private String cartId;
	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	private String totalWeight;
	private boolean open;
	/**
	 * Primitive int, so a status that was never set reads as 0 and cannot be told apart from a
	 * status actually set to 0.
	 */
	private int total_status;
	/**
	 * Kept as a string, so sums across totalCost, totalDiscount and totalMoney need parsing by the
	 * caller, and this class never checks that they agree.
	 */
	private String totalCost;
	private String totalDiscount;
	private String pay;
	private String serverTime;
	private String settleType;
	/**
	 * Boxed Long, so it is null until set; unboxing getFreightFee() into a long in that case
	 * throws NullPointerException.
	 */
	private Long freightFee;
	/**
	 * Also a boxed Long, with the same null-until-set rule as freightFee.
	 */
	private Long manJianMoney;
	private String publicKey;
	private String unique;
	private PayPassword payPassword;
	private String serverSign;
	private String totalMoney;
	/**
	 * Null until setModules runs; the setter stores the caller's list itself, so later changes to
	 * that list show here.
	 */
	private List<BasicModule> modules;

	public SettlementDataResult() {
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public int getTotal_status() {
		return total_status;
	}

	public void setTotal_status(int total_status) {
		this.total_status = total_status;
	}

	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	public String getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(String totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getSettleType() {
		return settleType;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}

	public Long getFreightFee() {
		return freightFee;
	}

	public void setFreightFee(Long freightFee) {
		this.freightFee = freightFee;
	}

	public Long getManJianMoney() {
		return manJianMoney;
	}

	public void setManJianMoney(Long manJianMoney) {
		this.manJianMoney = manJianMoney;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getUnique() {
		return unique;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	public String getServerSign() {
		return serverSign;
	}

	public void setServerSign(String serverSign) {
		this.serverSign = serverSign;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public List<BasicModule> getModules() {
		return modules;
	}

	public void setModules(List<BasicModule> modules) {
		this.modules = modules;
	}

	public PayPassword getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(PayPassword payPassword) {
		this.payPassword = payPassword;
	}

    public String getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(String distributionType) {
        this.distributionType = distributionType;
    }

    public String getOutDeliveryAreaDesc() {
        return outDeliveryAreaDesc;
    }

    public void setOutDeliveryAreaDesc(String outDeliveryAreaDesc) {
        this.outDeliveryAreaDesc = outDeliveryAreaDesc;
    }

    public boolean isWaimai() {
        return waimai;
    }

    public void setWaimai(boolean waimai) {
        this.waimai = waimai;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTextMsg() {
        return textMsg;
    }

    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
    }
}
