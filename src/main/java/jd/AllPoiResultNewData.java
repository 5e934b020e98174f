package jd;

import java.io.Serializable;

public class AllPoiResultNewData implements Serializable {
    private String code;
    private String msg;
    private AllPoiResult result;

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

    public AllPoiResult getResult() {
        return result;
    }

    public void setResult(AllPoiResult result) {
        this.result = result;
    }


    public static class AllPoiResult implements Serializable {
        private String address;
        private String city;
        private int areaCode;
        private String district;
        private int districtCode;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(int areaCode) {
            this.areaCode = areaCode;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public int getDistrictCode() {
            return districtCode;
        }

        public void setDistrictCode(int districtCode) {
            this.districtCode = districtCode;
        }
    }
}
