package pdj.xhdj.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店商品列表（一页）：result 为商品行；商品标题按 "标题_描述" 写在 title 里。
 */
public class XhdjListData {

	private List<XhdjListItem> result = new ArrayList<XhdjListItem>();

	public List<XhdjListItem> getResult() {
		return result;
	}

	public void setResult(List<XhdjListItem> result) {
		this.result = result;
	}

	public static class XhdjListItem {
		public String skuId;
		public String title;
		public String price;
		public String iconUrl;
	}
}
