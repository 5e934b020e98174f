/*
 * Top-level bean grouping the address, cart, delivery, fee and payment parts of a settlement with
 * a unique string; it only stores references and does no checks across them.
 */
package pdj.csdj.model.settlement;

public class Result {

    /**
     * Unlike the lists inside CartVO, DeliveryVO and PaymentVO, these references start null, so
     * each part must be set before it is read.
     */
    private AddressVO addressVO;
    private CartVO cartVO;
    private DeliveryVO deliveryVO;
    private FeeVO feeVO;
    private PaymentVO paymentVO;
    private String unique;

    public AddressVO getAddressVO() {
        return addressVO;
    }

    public void setAddressVO(AddressVO addressVO) {
        this.addressVO = addressVO;
    }

    public CartVO getCartVO() {
        return cartVO;
    }

    public void setCartVO(CartVO cartVO) {
        this.cartVO = cartVO;
    }

    public FeeVO getFeeVO() {
        return feeVO;
    }

    public void setFeeVO(FeeVO feeVO) {
        this.feeVO = feeVO;
    }

    public DeliveryVO getDeliveryVO() {
        return deliveryVO;
    }

    public void setDeliveryVO(DeliveryVO deliveryVO) {
        this.deliveryVO = deliveryVO;
    }

    public PaymentVO getPaymentVO() {
        return paymentVO;
    }

    public void setPaymentVO(PaymentVO paymentVO) {
        this.paymentVO = paymentVO;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
