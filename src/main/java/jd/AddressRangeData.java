package jd;

import java.io.Serializable;

/**
 * Reply of the check whether a point lies in a store's delivery range (result.exists).
 */
public class AddressRangeData implements Serializable {
    private String code;
    private String msg;
    private Range result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** True when the store delivers to the point. */
    public boolean getResult() {
        return result != null && result.exists;
    }

    public static class Range implements Serializable {
        public boolean exists;
    }
}
