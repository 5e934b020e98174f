package core.shopcart.data.result;

/**
 * 购物车商品的秒杀信息：秒杀中的商品不能勾选、不能改数量，只显示去秒杀按钮。
 */
public class CartForMiaosha {

    private boolean isMiaosha;//是否秒杀中
    private String button;//按钮文案

    public boolean isMiaosha() {
        return isMiaosha;
    }

    public void setMiaosha(boolean miaosha) {
        isMiaosha = miaosha;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }
}
