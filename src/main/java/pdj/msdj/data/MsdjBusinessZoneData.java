package pdj.msdj.data;

/**
 * 餐厅列表接口在 detail 为 "address" 时的返回：result 是该城市的商圈列表。
 */
public class MsdjBusinessZoneData {

	private MsdjBusinessZoneResult result;

	public MsdjBusinessZoneResult getResult() {
		return result;
	}

	public void setResult(MsdjBusinessZoneResult result) {
		this.result = result;
	}
}
