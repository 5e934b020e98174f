/*
 * Maps each service point to the leading word of its request path, read through getServiceName.
 */
package com.jd.jss.sdk.service.constant;


/**
 *  
 * 定义URL接口的起始单词
 * 
 */
public enum ServicePointEnum {
    MULTIBLOCKTRANSFER("multiBlockTransfer"),
    PLATFORM("platform"),
    SECRET("secretUrlServicePoint"),
    OUTLINKSERVICEPOINT("outLinkServicePoint");

    public String getServiceName() {
        return serviceName;
    }

    ServicePointEnum(String serviceName){
        this.serviceName=serviceName;
    }
    /**
     * Enum constants are JVM-wide singletons, so a name set here is seen by every caller.
     */
    public void setServiceName(String serviceName){
        this.serviceName=serviceName;
    }

    private String serviceName;

}
