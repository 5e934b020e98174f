package pdj.msdj.data;

/**
 * 一个商圈：名称（地址）与商圈ID。
 */
public class MsdjBusinessZoneItem {

	private String address;
	private Integer areaID;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getAreaID() {
		return areaID;
	}

	public void setAreaID(Integer areaID) {
		this.areaID = areaID;
	}
}
