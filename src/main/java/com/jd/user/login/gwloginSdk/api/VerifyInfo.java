/*
 * Request that adds a single string u2 to the client details of ClientInfo; the ClientInfo-only
 * and no-argument constructors leave u2 null.
 */
package com.jd.user.login.gwloginSdk.api;


public class VerifyInfo extends ClientInfo {
  private String u2;

  public VerifyInfo(String u2, ClientInfo cl) {
    super(cl);
    this.u2 = u2;
  }


  public VerifyInfo(ClientInfo cl) {
    super(cl);
  }


  public VerifyInfo() {
  }

  public String getU2() {
    return u2;
  }

  public void setU2(String u2) {
    this.u2 = u2;
  }


}
