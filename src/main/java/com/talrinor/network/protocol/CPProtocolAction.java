/*
 * Describes one protocol call: its URL, whether it may be retried, and the Java types of its
 * result, message and control parts. Each shorter constructor delegates to the five-argument one.
 */
package com.talrinor.network.protocol;


import java.lang.reflect.Type;

public class CPProtocolAction {
    public String url;
    public boolean retry;
    public Type messageType;
    public Type controlType;
    public Type resultType;


    public CPProtocolAction(String url, Type resultType) {
        this(url, true, resultType, String.class, Void.class);
    }


    public CPProtocolAction(String url, boolean retry, Type resultType) {
        this(url, retry, resultType, String.class, Void.class);
    }

    /**
     * resultType comes before messageType in this parameter list. The shorter overloads fill retry
     * with true, messageType with String.class and controlType with Void.class.
     */
    public CPProtocolAction(String url, boolean retry, Type resultType, Type messageType, Type controlType) {
        super();
        this.url = url;
        this.retry = retry;
        this.resultType = resultType;
        this.messageType = messageType;
        this.controlType = controlType;
    }

    public CPProtocolAction(String url, Type resultType, Type messageType,
                            Type controlType) {
        this(url, true, resultType, messageType, controlType);
    }
}
