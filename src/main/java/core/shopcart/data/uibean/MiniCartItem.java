/*
 * Pairs a mini cart top and body; the strId constructor builds both, while the no-argument one
 * leaves them null.
 */
package core.shopcart.data.uibean;

public class MiniCartItem {

    private MiniCartItemForTop cartTop;
    private MiniCartItemForBody cartBody;

    public MiniCartItem(){}

    public MiniCartItem(String strId){
        this.cartTop = new MiniCartItemForTop(strId);
        this.cartBody = new MiniCartItemForBody();
    }

    /**
     * Unlike CartItem.trasferSelf, this copies no flags: it simply takes cfb's body and top, which
     * both items then share.
     */
    public void trasferSelf(MiniCartItem cfb) {
        this.cartBody = cfb.getCartBody();
        this.cartTop = cfb.getCartTop();
    }

    public MiniCartItemForTop getCartTop() {
        return cartTop;
    }

    public void setCartTop(MiniCartItemForTop cartTop) {
        this.cartTop = cartTop;
    }

    public MiniCartItemForBody getCartBody() {
        return cartBody;
    }

    public void setCartBody(MiniCartItemForBody cartBody) {
        this.cartBody = cartBody;
    }
}
