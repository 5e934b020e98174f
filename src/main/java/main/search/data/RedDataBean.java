package main.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

/**
 * 口令红包：输入口令后返回的红包券信息，经 Intent 传给红包页（RedActivity）
 */
public class RedDataBean implements Parcelable {

    private String code;
    private String msg;
    private boolean success;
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public RedDataBean() {
    }

    protected RedDataBean(Parcel in) {
        code = in.readString();
        msg = in.readString();
        success = in.readByte() != 0;
        result = in.readParcelable(Result.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeParcelable(result, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedDataBean> CREATOR = new Creator<RedDataBean>() {
        @Override
        public RedDataBean createFromParcel(Parcel source) {
            return new RedDataBean(source);
        }

        @Override
        public RedDataBean[] newArray(int size) {
            return new RedDataBean[size];
        }
    };

    /**
     * 红包页内容：图片、跳转方式（"1" 打开网页，"2" 按第一张券的 to/params 跳转）和券列表
     */
    public static class Result implements Parcelable {

        private String redirectType;
        private String redirectToUrl;
        private String upRedirectUrl;
        private String downRedirectUrl;
        private List<ResultBean> couponList;

        public String getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }

        public String getRedirectToUrl() {
            return redirectToUrl;
        }

        public void setRedirectToUrl(String redirectToUrl) {
            this.redirectToUrl = redirectToUrl;
        }

        public String getUpRedirectUrl() {
            return upRedirectUrl;
        }

        public void setUpRedirectUrl(String upRedirectUrl) {
            this.upRedirectUrl = upRedirectUrl;
        }

        public String getDownRedirectUrl() {
            return downRedirectUrl;
        }

        public void setDownRedirectUrl(String downRedirectUrl) {
            this.downRedirectUrl = downRedirectUrl;
        }

        public List<ResultBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<ResultBean> couponList) {
            this.couponList = couponList;
        }

        public Result() {
        }

        protected Result(Parcel in) {
            redirectType = in.readString();
            redirectToUrl = in.readString();
            upRedirectUrl = in.readString();
            downRedirectUrl = in.readString();
            couponList = in.createTypedArrayList(ResultBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(redirectType);
            dest.writeString(redirectToUrl);
            dest.writeString(upRedirectUrl);
            dest.writeString(downRedirectUrl);
            dest.writeTypedList(couponList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                return new Result(source);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };
    }

    /**
     * 一张红包券
     */
    public static class ResultBean implements Parcelable {

        private String amount;
        private String amountUnit;
        private String couponPicText;
        private String couponPicDesc;
        private String couponPicColor;
        private String to;
        private HashMap<String, String> params;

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

        public String getCouponPicText() {
            return couponPicText;
        }

        public void setCouponPicText(String couponPicText) {
            this.couponPicText = couponPicText;
        }

        public String getCouponPicDesc() {
            return couponPicDesc;
        }

        public void setCouponPicDesc(String couponPicDesc) {
            this.couponPicDesc = couponPicDesc;
        }

        public String getCouponPicColor() {
            return couponPicColor;
        }

        public void setCouponPicColor(String couponPicColor) {
            this.couponPicColor = couponPicColor;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public HashMap<String, String> getParams() {
            return params;
        }

        public void setParams(HashMap<String, String> params) {
            this.params = params;
        }

        public ResultBean() {
        }

        @SuppressWarnings("unchecked")
        protected ResultBean(Parcel in) {
            amount = in.readString();
            amountUnit = in.readString();
            couponPicText = in.readString();
            couponPicDesc = in.readString();
            couponPicColor = in.readString();
            to = in.readString();
            params = (HashMap<String, String>) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(amount);
            dest.writeString(amountUnit);
            dest.writeString(couponPicText);
            dest.writeString(couponPicDesc);
            dest.writeString(couponPicColor);
            dest.writeString(to);
            dest.writeSerializable(params);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }
}
