package com.talrinor.network.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数类到协议动作（地址、结果类型）的登记表。
 */
public class CPProtocolGroup {

    private static final Map<Class<?>, CPProtocolAction> sActions = new HashMap<Class<?>, CPProtocolAction>();

    private static final CPProtocolGroup sInstance = new CPProtocolGroup();

    public static CPProtocolGroup getInstance() {
        return sInstance;
    }

    public static synchronized void addAction(Class<?> paramClass, CPProtocolAction action) {
        sActions.put(paramClass, action);
    }

    /**
     * 按参数类查找；找不到时沿父类向上查找。
     */
    public static synchronized CPProtocolAction getAction(Class<?> paramClass) {
        for (Class<?> c = paramClass; c != null; c = c.getSuperclass()) {
            CPProtocolAction action = sActions.get(c);
            if (action != null) {
                return action;
            }
        }
        return null;
    }

    public static void addProtocol(CPProtocol protocol) {
        if (protocol != null) {
            protocol.load(sInstance);
        }
    }
}
