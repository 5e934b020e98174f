package core.settlement.model.data.common;

/**
 * Reply of the voice code trigger: the mobile that will be called and the caller number shown.
 */
public class VoiceCodeData {

    private String code;
    private String msg;
    private Result result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String mobile;
        private String caller;

        public String getMobile() {
            return mobile;
        }

        public String getCaller() {
            return caller;
        }
    }
}
