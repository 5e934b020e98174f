package pdj.msdj.data.send;

/**
 * 创建订单时发送的一个菜品；字段名与 MsdOrderCreatSend 一样按接口的大写写法。
 */
public class MsdjOrderCreatFoodItemSend {

    private String FoodID;
    private String FoodName;
    private String Price;
    private String Quantity;
    private String Remark;

    public String getFoodID() {
        return FoodID;
    }

    public void setFoodID(String FoodID) {
        this.FoodID = FoodID;
    }

    public String getFoodName() {
        return FoodName;
    }

    public void setFoodName(String FoodName) {
        this.FoodName = FoodName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String Quantity) {
        this.Quantity = Quantity;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }
}
