package jd;

import java.io.Serializable;

public class CsdjSettlementData implements Serializable {

    public String code;
    public String msg;
    public Result result;

    public static class Result implements Serializable {
        private String str;
        private String serverUrl;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }
    }
}
