/*
 * Describes one flash-sale item: store number, item id and name, sale price, and two int status
 * fields, all set and read through plain accessors.
 */
package jd.data;


/**
 * 秒杀信息
 */
public class KillDTO {
	private String stationNo;
	private String skuId;
	private String skuName;
	/**
	 * A whole-number long, unlike the double prices in the takeaway order holders.
	 */
	private long seckillPrice;
	/**
	 * This and isSeckill are separate int fields that both default to 0; nothing here ties their
	 * values together.
	 */
	private int seckillState;
	private int isSeckill;

	public KillDTO() {
	}

	public String getStationNo() {
		return stationNo;
	}

	public void setStationNo(String stationNo) {
		this.stationNo = stationNo;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public long getSeckillPrice() {
		return seckillPrice;
	}

	public void setSeckillPrice(long seckillPrice) {
		this.seckillPrice = seckillPrice;
	}

	public int getSeckillState() {
		return seckillState;
	}

	public void setSeckillState(int seckillState) {
		this.seckillState = seckillState;
	}

	/**
	 * @return the isSeckill
	 */
	public int getIsSeckill() {
		return isSeckill;
	}

	/**
	 * @param isSeckill
	 *            the isSeckill to set
	 */
	public void setIsSeckill(int isSeckill) {
		this.isSeckill = isSeckill;
	}
}
