/*
 * Store section of the order. GroupBuyCreateOrderRequest puts the request's store id in
 * produceStationNo, the store name in stationName and the request's orgCode in orgCode.
 */
package jd.data.groupbuy;

public class StationReq {
    
	private String produceStationNo;

    private String stationName;
    
    private String orgCode;

    
    public String getProduceStationNo() {
		return produceStationNo;
	}

	public void setProduceStationNo(String produceStationNo) {
		this.produceStationNo = produceStationNo;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	
}
