package com.jd.mobiledd.sdk.message.iep.receive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * tracker 的应答：TCP服务节点和http域名。
 */
public class IepTracker implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<Tcp> tcp;
    public ArrayList<Web> web;

    public static class Tcp implements Serializable {
        private static final long serialVersionUID = 1L;
        public String[] ips;
        public Integer port;
        public String protocol;

        @Override
        public String toString() {
            return "Tcp [ips=" + Arrays.toString(ips) + ", port=" + port + ", protocol=" + protocol + "]";
        }
    }

    public static class Web implements Serializable {
        private static final long serialVersionUID = 1L;
        public boolean https;
        public String domain;

        @Override
        public String toString() {
            return "Web [https=" + https + ", domain=" + domain + "]";
        }
    }

    @Override
    public String toString() {
        return "IepTracker [tcp=" + tcp + ", web=" + web + "]";
    }
}
