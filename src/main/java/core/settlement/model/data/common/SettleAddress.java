package core.settlement.model.data.common;

import jd.MyInfoShippingAddress;

/**
 * An address of the settlement address list; canDelivery tells whether the store delivers there.
 */
public class SettleAddress extends MyInfoShippingAddress {

    /**
     * The location part of an address (city, county, point), to start a new address there. Null
     * gives null.
     */
    public static SettleAddress convertAddress(MyInfoShippingAddress address) {
        if (address == null) {
            return null;
        }
        SettleAddress settleAddress = new SettleAddress();
        settleAddress.setCityId(address.getCityId());
        settleAddress.setCityName(address.getCityName());
        settleAddress.setCountyId(address.getCountyId());
        settleAddress.setCountyName(address.getCountyName());
        settleAddress.setPoi(address.getPoi());
        settleAddress.setLatitude(address.getLatitude());
        settleAddress.setLongitude(address.getLongitude());
        settleAddress.setCoordType(address.getCoordType());
        return settleAddress;
    }
}
