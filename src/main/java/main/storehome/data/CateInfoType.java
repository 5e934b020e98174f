package main.storehome.data;

/**
 * 门店全部商品页中的一个分类位置（一级/二级分类及其商品数）
 */
public class CateInfoType {

    private String firstCateId;
    private String firstCateName;
    private String secondCateId;
    private String secondCateName;
    private String promotLabel;
    private String type;
    private int position;
    private int secondcateNum;

    public String getFirstCateId() {
        return firstCateId;
    }

    public void setFirstCateId(String firstCateId) {
        this.firstCateId = firstCateId;
    }

    public String getFirstCateName() {
        return firstCateName;
    }

    public void setFirstCateName(String firstCateName) {
        this.firstCateName = firstCateName;
    }

    public String getSecondCateId() {
        return secondCateId;
    }

    public void setSecondCateId(String secondCateId) {
        this.secondCateId = secondCateId;
    }

    public String getSecondCateName() {
        return secondCateName;
    }

    public void setSecondCateName(String secondCateName) {
        this.secondCateName = secondCateName;
    }

    public String getPromotLabel() {
        return promotLabel;
    }

    public void setPromotLabel(String promotLabel) {
        this.promotLabel = promotLabel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSecondcateNum() {
        return secondcateNum;
    }

    public void setSecondcateNum(int secondcateNum) {
        this.secondcateNum = secondcateNum;
    }
}
