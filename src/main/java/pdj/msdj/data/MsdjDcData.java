package pdj.msdj.data;

/**
 * 菜单接口（daojiameishi/address/foodlist）的返回。
 */
public class MsdjDcData {

	private MsdjDcResult result;

	public MsdjDcResult getResult() {
		return result;
	}

	public void setResult(MsdjDcResult result) {
		this.result = result;
	}
}
