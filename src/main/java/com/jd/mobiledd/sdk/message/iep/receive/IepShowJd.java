/*
 * A received message whose body carries one string value read from the showJd key. Both the outer
 * class and Body override toString, so the whole message prints as one line.
 */
package com.jd.mobiledd.sdk.message.iep.receive;

import com.jd.mobiledd.sdk.json.lowjson.JSONField;
import com.jd.mobiledd.sdk.message.IepBaseMessage;

import java.io.Serializable;

public class IepShowJd extends IepBaseMessage {
	private static final long serialVersionUID = 1L;
    private static final String TAG = IepShowJd.class.getSimpleName();
    
    @JSONField(fieldName = "body")
    public Body body;

    public IepShowJd() {
    }

    @Override
    public String toString() {
        return "IepShowJd [body=" + body + ", code=" + code + ", msg=" + msg + ", type=" + type + "]";
    }
    
    /**
     * A Serializable holder for the single string field. It prints as Body [showJd=...] inside the
     * outer toString.
     */
    public static class Body implements Serializable{
    	private static final long serialVersionUID = 1L;
        @JSONField(fieldName = "showJd")
        public String showJd;
        
        @Override
        public String toString() {
        	return "Body [showJd=" + showJd + "]";
        }
    }
    
}
