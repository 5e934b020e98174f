package core.settlement.model.data.common;

import jd.data.BindPhoneVO;

/**
 * Data of the address module: what the row shows (type 1 the address, 2/3 new address, 4 pick
 * from the list, 5 list of usable addresses), its texts, whether a location is needed (status 2),
 * the address and the mobile binding state.
 */
public class AddressWrap {

    private String type;
    private String status;
    private String title;
    private String desc;
    private AddressVo addressVo;
    private BindPhoneVO bindPhoneVO;

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public AddressVo getAddressVo() {
        return addressVo;
    }

    public BindPhoneVO getBindPhoneVO() {
        return bindPhoneVO;
    }
}
