package core.settlement.model;

import jd.MyInfoShippingAddress;

/**
 * The user chose or saved another delivery address on the settlement page.
 */
public class ChangeAddressEvent {

    private MyInfoShippingAddress currentAddress;
    private boolean fromAddressList;

    public ChangeAddressEvent(MyInfoShippingAddress currentAddress, boolean fromAddressList) {
        this.currentAddress = currentAddress;
        this.fromAddressList = fromAddressList;
    }

    public MyInfoShippingAddress getCurrentAddress() {
        return currentAddress;
    }

    public boolean isFromAddressList() {
        return fromAddressList;
    }
}
