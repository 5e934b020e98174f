package core.settlement.model.data.common;

/**
 * One price line of a product: price, quantity bought at it and the promotion type.
 */
public class PromotionInfo {

    private int promotionType;
    private double price;
    private int quantity;

    public int getPromotionType() {
        return promotionType;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
