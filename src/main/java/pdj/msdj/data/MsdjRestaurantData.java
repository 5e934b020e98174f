package pdj.msdj.data;

/**
 * 餐厅列表接口的返回：success 为 false 表示地址不在服务区；detail 为 "restaurant" 时 result 是餐厅分类列表，
 * 为 "address" 时同一份返回按商圈列表（MsdjBusinessZoneData）再解析一次。
 */
public class MsdjRestaurantData {

	private boolean success;
	private String detail;
	private MsdjRestaurantCatagoryList result;

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public MsdjRestaurantCatagoryList getResult() {
		return result;
	}

	public void setResult(MsdjRestaurantCatagoryList result) {
		this.result = result;
	}

	/**
	 * 选定一个分类名，之后 result.filterRestaurantCatagoryItems 只给出这一类的餐厅；空名或 "全部餐厅" 给出全部。
	 */
	public void choiceCategory(String categoryName) {
		if (result != null) {
			result.choiceCategoryName = categoryName;
		}
	}
}
