package core.complaints;

import core.salesupport.data.model.HrefInfo;

import java.util.List;

/**
 * 投诉/举报页面数据接口的返回：联系电话、提示语，以及可选的原因（投诉商家与投诉配送员各一组）。
 */
public class ComplaintsResult {

    private String code;
    private String msg;
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private String phone;
        private String tip;
        private String storeTip;
        private int showDeliveryMan;
        private List<Data> storeList;
        private List<Data> deliveryManList;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getStoreTip() {
            return storeTip;
        }

        public void setStoreTip(String storeTip) {
            this.storeTip = storeTip;
        }

        public int getShowDeliveryMan() {
            return showDeliveryMan;
        }

        public void setShowDeliveryMan(int showDeliveryMan) {
            this.showDeliveryMan = showDeliveryMan;
        }

        public List<Data> getStoreList() {
            return storeList;
        }

        public void setStoreList(List<Data> storeList) {
            this.storeList = storeList;
        }

        public List<Data> getDeliveryManList() {
            return deliveryManList;
        }

        public void setDeliveryManList(List<Data> deliveryManList) {
            this.deliveryManList = deliveryManList;
        }

        /**
         * 一个可选原因：key 是提交用的编号，value 是标题，txt 是选中后显示的说明，hrefInfo 是说明后面的链接。
         */
        public static class Data {

            private int key;
            private String value;
            private String txt;
            private HrefInfo hrefInfo;
            private boolean select;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public HrefInfo getHrefInfo() {
                return hrefInfo;
            }

            public void setHrefInfo(HrefInfo hrefInfo) {
                this.hrefInfo = hrefInfo;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
