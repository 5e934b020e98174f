package jd;

import java.io.Serializable;
import java.util.List;

public class GetCouponData implements Serializable {

    private String code;
    private String msg;
    private boolean success;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String couponCode;
        private String couponTitle;
        private String couponDetail;
        private String avilableDate;
        private String amount;
        private String amountUnit;
        private int couponType;
        private String couponTypeDesc;
        private String limitRule;
        private int limitType;
        private String couponSignNew;
        private int state;
        private boolean his;
        private String to;
        private CouponInfo.Params params;

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getCouponTitle() {
            return couponTitle;
        }

        public void setCouponTitle(String couponTitle) {
            this.couponTitle = couponTitle;
        }

        public String getCouponDetail() {
            return couponDetail;
        }

        public void setCouponDetail(String couponDetail) {
            this.couponDetail = couponDetail;
        }

        public String getAvilableDate() {
            return avilableDate;
        }

        public void setAvilableDate(String avilableDate) {
            this.avilableDate = avilableDate;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmountUnit() {
            return amountUnit;
        }

        public void setAmountUnit(String amountUnit) {
            this.amountUnit = amountUnit;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getCouponTypeDesc() {
            return couponTypeDesc;
        }

        public void setCouponTypeDesc(String couponTypeDesc) {
            this.couponTypeDesc = couponTypeDesc;
        }

        public String getLimitRule() {
            return limitRule;
        }

        public void setLimitRule(String limitRule) {
            this.limitRule = limitRule;
        }

        public int getLimitType() {
            return limitType;
        }

        public void setLimitType(int limitType) {
            this.limitType = limitType;
        }

        public String getCouponSignNew() {
            return couponSignNew;
        }

        public void setCouponSignNew(String couponSignNew) {
            this.couponSignNew = couponSignNew;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isHis() {
            return his;
        }

        public void setHis(boolean his) {
            this.his = his;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public CouponInfo.Params getParams() {
            return params;
        }

        public void setParams(CouponInfo.Params params) {
            this.params = params;
        }
    }
}
