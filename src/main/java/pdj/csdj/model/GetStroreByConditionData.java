package pdj.csdj.model;

import java.util.List;

/**
 * 按坐标和业态查到的门店：result 为各业态门店，csinfo 为其中的超市门店
 */
public class GetStroreByConditionData {

    private String code;
    private String msg;
    private boolean success;
    private List<StoreItem> result;
    private StoreItem csinfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<StoreItem> getResult() {
        return result;
    }

    public void setResult(List<StoreItem> result) {
        this.result = result;
    }

    public StoreItem getCsinfo() {
        return csinfo;
    }

    public void setCsinfo(StoreItem csinfo) {
        this.csinfo = csinfo;
    }

    public static class StoreItem {

        private String storeId;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

    }
}
