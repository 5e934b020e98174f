/*
 * Request carrying a pin and a source on top of the client details held by ClientInfo.
 */
package com.jd.user.login.gwloginSdk.api;


public class MRPGetU4Token extends ClientInfo {
  private static final long serialVersionUID = 7978601635845318995L;
  private String pin;
  private String source;

  public String getPin() {
    return pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }



  /**
   * Reads nine values from cl through its getters, so a null cl throws NullPointerException before
   * pin or source is set.
   */
  public MRPGetU4Token(String pin, String source, ClientInfo cl) {
    super(cl.getClient(), cl.getOsVersion(), cl.getClientVersion(), cl.getScreen(), cl.getUuid(),
        cl.getAppName(), cl.getNetworkType(), cl.getArea(), cl.getClientIp());
    this.pin = pin;
    this.source = source;
  }



  public MRPGetU4Token() {
  }
}
