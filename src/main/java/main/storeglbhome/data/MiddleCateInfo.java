/*
 * Plain bean with one record per category tab for a sliding tab switcher. It stores names, ids,
 * list and grid positions, row sizes, counts and two load flags. Only accessors exist, and each
 * one reads or writes its field with no checks or derived values. So any link between positions,
 * such as header before footer, must be kept by the code that fills it.
 */
package main.storeglbhome.data;

/**
 * 存储滑动切换组件所使用的一些有用的信息
 *
 */
public class MiddleCateInfo {
	String SecondCatName;//第二个标签名称
	String FirstCatId;//大标签id
	String SecondCatId;//小标签id
	/**
	 * Kept apart from FirstCatId and SecondCatId. Callers choose it over them when the list came
	 * from cached data.
	 */
	String oldCatId;//如果是缓存取出来数据的列表，取数据需要用这个id
	int position;//第一个tab在整个列表中的位置
	String promotLabel;//促销标签信息
	/**
	 * Set to 0 on purpose, but this matches the default that every int field here gets anyway.
	 */
	int catelinenums = 0;//第一个tab在行列表中的每行大小
	/**
	 * Counts entries sharing a row with the header view, as opposed to catelinenums, the size of
	 * each tab row.
	 */
	int headlinenums;//行列表中与headview同行的数据大小
	/**
	 * Marks the start of this category's span in the grid, with footerposition as its end. Nothing
	 * here checks their order.
	 */
	int headerposition;//gridview展示信息的开始位置
	int footerposition;//gridview展示信息的最终位置

	int FirstPosition;//类别在整个列表中的第一次出现的位置

	/**
	 * Both flags start false. Nothing here sets them, so any request or load state comes from the
	 * caller.
	 */
	boolean isrequest;//控制二次刷新的
	boolean isload;

	/**
	 * A String here, while GLBProduct keeps its type as an int, so values passed between them need
	 * converting.
	 */
	String type;
	int goodsnum;
	int catproductnums;
	boolean ispromotcat;
	int ItemHeights;


	public int getItemHeights() {
		return ItemHeights;
	}

	public void setItemHeights(int itemHeights) {
		ItemHeights = itemHeights;
	}


	/**
	 * Boolean accessors take the field name as it stands, ispromotcat() and not isIspromotcat(),
	 * so tools that look up bean properties by name may not find them.
	 */
	public boolean ispromotcat() {
		return ispromotcat;
	}

	public void setIspromotcat(boolean ispromotcat) {
		this.ispromotcat = ispromotcat;
	}

	public int getCatproductnums() {
		return catproductnums;
	}

	public void setCatproductnums(int catproductnums) {
		this.catproductnums = catproductnums;
	}

	public int getGoodsnum() {
		return goodsnum;
	}

	public void setGoodsnum(int goodsnum) {
		this.goodsnum = goodsnum;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFirstPosition() {
		return FirstPosition;
	}

	public void setFirstPosition(int firstPosition) {
		FirstPosition = firstPosition;
	}

	public String getOldCatId() {
		return oldCatId;
	}

	public void setOldCatId(String oldCatId) {
		this.oldCatId = oldCatId;
	}

	public String getSecondCatId() {
		return SecondCatId;
	}

	public void setSecondCatId(String secondCatId) {
		SecondCatId = secondCatId;
	}

	public String getFirstCatId() {
		return FirstCatId;
	}

	public void setFirstCatId(String firstCatId) {
		FirstCatId = firstCatId;
	}

	public String getSecondCatName() {
		return SecondCatName;
	}

	public void setSecondCatName(String secondCatName) {
		SecondCatName = secondCatName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getPromotLabel() {
		return promotLabel;
	}

	public void setPromotLabel(String promotLabel) {
		this.promotLabel = promotLabel;
	}

	public int getCatelinenums() {
		return catelinenums;
	}

	public void setCatelinenums(int catelinenums) {
		this.catelinenums = catelinenums;
	}

	public int getHeadlinenums() {
		return headlinenums;
	}

	public void setHeadlinenums(int headlinenums) {
		this.headlinenums = headlinenums;
	}

	public int getHeaderposition() {
		return headerposition;
	}

	public void setHeaderposition(int headerposition) {
		this.headerposition = headerposition;
	}

	public int getFooterposition() {
		return footerposition;
	}

	public void setFooterposition(int footerposition) {
		this.footerposition = footerposition;
	}

	/**
	 * Returns the flag as set and computes nothing.
	 */
	public boolean isrequest() {
		return isrequest;
	}

	public void setIsrequest(boolean isrequest) {
		this.isrequest = isrequest;
	}

	public boolean isload() {
		return isload;
	}

	public void setIsload(boolean isload) {
		this.isload = isload;
	}

}
