/*
 * Groups a cart entry's top, body and bottom beans; the storeId constructor builds all three,
 * while the no-argument one leaves them null.
 */
package core.shopcart.data.uibean;

public class CartItem {

    private CartItemForTop cartTop;
    private CartItemForBody cartBody;
    private CartItemForBottom cartBottom;

    /**
     * Takes cfb's three parts but first copies this item's edit flags into them, which must happen
     * before the fields are replaced; all six parts must be non-null, and afterwards both items
     * share the same part objects.
     */
    public void trasferSelf(CartItem cfb) {
        cfb.getCartTop().setIsEdit(this.cartTop.isEdit());
        cfb.getCartBody().setIsEdit(this.cartBody.isEdit());
        cfb.getCartBottom().setIsEdit(this.cartBottom.isEdit());
        this.cartBody = cfb.getCartBody();
        this.cartBottom = cfb.getCartBottom();
        this.cartTop = cfb.getCartTop();
    }
    public CartItem() {
    }

    public CartItem(String storeId) {
        this.cartTop = new CartItemForTop(storeId);
        this.cartBody = new CartItemForBody();
        this.cartBottom = new CartItemForBottom();
    }

    public CartItemForTop getCartTop() {
        return cartTop;
    }

    public void setCartTop(CartItemForTop cartTop) {
        this.cartTop = cartTop;
    }

    public CartItemForBody getCartBody() {
        return cartBody;
    }

    public void setCartBody(CartItemForBody cartBody) {
        this.cartBody = cartBody;
    }

    public CartItemForBottom getCartBottom() {
        return cartBottom;
    }

    public void setCartBottom(CartItemForBottom cartBottom) {
        this.cartBottom = cartBottom;
    }
}
