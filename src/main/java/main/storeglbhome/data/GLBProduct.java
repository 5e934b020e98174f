/*
 * Holds one list row of up to two products, left and right, with the category header data shown
 * above them. GLBGoodsItemViewController.handleview reads it: the second category name and
 * goodsnums form the row title, type 3 hides that title, AnchoredProduct marks and tints only the
 * left product, and a null side leaves that cell hidden.
 */
package main.storeglbhome.data;

import main.csdj.model.storehome.SearchResultVO;

public class GLBProduct {
	/**
	 * When null, the controller hides the left cell and gives it the plain background.
	 */
	SearchResultVO leftsearchResultVO;
	/**
	 * When null, the controller hides the right cell. The anchor flag never applies to this side.
	 */
	SearchResultVO rightsearchResultVO;
	/**
	 * The controller copies this onto the left SearchResultVO's anchor flag, and it picks the left
	 * cell background.
	 */
	boolean AnchoredProduct;
	String promotLabel;//促销标签信息
	/**
	 * Explicitly set to 0, which is also the default every other int field here already gets.
	 */
	int catelinenums = 0;//第一个tab在行列表中的每行大小
	int CatePosition;//第一个tab在整个列表中的位置


	/**
	 * A null or empty value leaves the row title text blank.
	 */
	String SecondCatName;//第二个标签名称
	String FirstCatId;//大标签id
	String SecondCatId;//小标签id
	String oldcatId;//如果是缓存取出来数据的列表，取数据需要用这个id

	/**
	 * Only the value 3 changes display: the controller hides the second title for it. Any other
	 * value shows it.
	 */
	int type;//数据类型，为3时不显示二级标题
	/**
	 * Shown after the name in parentheses, so a name "Fruit" with 12 becomes "Fruit(12)".
	 */
	int goodsnums;//小标签下的商品数量

	int layoutType;//区别是数组的样式


	boolean isSingleSmall;


	public boolean isSingleSmall() {
		return isSingleSmall;
	}

	public void setSingleSmall(boolean isSingleSmall) {
		this.isSingleSmall = isSingleSmall;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(int layoutType) {
		this.layoutType = layoutType;
	}

	public int getGoodsnums() {
		return goodsnums;
	}

	public void setGoodsnums(int goodsnums) {
		this.goodsnums = goodsnums;
	}

	public String getOldcatId() {
		return oldcatId;
	}

	public void setOldcatId(String oldcatId) {
		this.oldcatId = oldcatId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public int getCatePosition() {
		return CatePosition;
	}

	public void setCatePosition(int catePosition) {
		CatePosition = catePosition;
	}

	public int getCatelinenums() {
		return catelinenums;
	}

	public void setCatelinenums(int catelinenums) {
		this.catelinenums = catelinenums;
	}

	public String getPromotLabel() {
		return promotLabel;
	}

	public void setPromotLabel(String promotLabel) {
		this.promotLabel = promotLabel;
	}

	public boolean isAnchoredProduct() {
		return AnchoredProduct;
	}

	public void setAnchoredProduct(boolean anchoredProduct) {
		AnchoredProduct = anchoredProduct;
	}

	public SearchResultVO getLeftsearchResultVO() {
		return leftsearchResultVO;
	}

	public void setLeftsearchResultVO(SearchResultVO leftsearchResultVO) {
		this.leftsearchResultVO = leftsearchResultVO;
	}

	public SearchResultVO getRightsearchResultVO() {
		return rightsearchResultVO;
	}

	public void setRightsearchResultVO(SearchResultVO rightsearchResultVO) {
		this.rightsearchResultVO = rightsearchResultVO;
	}


}
