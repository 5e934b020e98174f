package pdj.view.autviewpager.agent;

import java.util.List;

/**
 * 轮播图接口的响应。
 */
public class LunbotuData {

	private String code;

	private String msg;

	private List<LunbotuItem> result;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<LunbotuItem> getResult() {
		return result;
	}
}
