package main.binding.data;

import java.io.Serializable;

public class BindingVerifyOldPhoneData implements Serializable {
    private String code;
    private String msg;
    private VerifyResult result;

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

    public VerifyResult getResult() {
        return result;
    }

    public void setResult(VerifyResult result) {
        this.result = result;
    }


    public static class VerifyResult implements Serializable {
        private String rKey;
        private boolean ifSuccess;
        private String needAlert;

        public String getrKey() {
            return rKey;
        }

        public void setrKey(String rKey) {
            this.rKey = rKey;
        }

        public boolean isIfSuccess() {
            return ifSuccess;
        }

        public void setIfSuccess(boolean ifSuccess) {
            this.ifSuccess = ifSuccess;
        }

        public String getNeedAlert() {
            return needAlert;
        }

        public void setNeedAlert(String needAlert) {
            this.needAlert = needAlert;
        }
    }
}
