package pdj.xhdj.data;

/**
 * 门店分类接口（searchpdj/searchByCatInShop4O2O）的返回，列表页只保存它，不读其中的分类。
 */
public class XhdjCategoryData {

	public String code;
	public String msg;
}
