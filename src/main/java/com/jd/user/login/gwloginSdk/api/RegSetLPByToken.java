/*
 * Request that pairs rmt, smregtoken and vendToken with a pwd and the mobile number to register,
 * carried alongside the client details of ClientInfo; every field is filled through setters after
 * construction.
 */
package com.jd.user.login.gwloginSdk.api;


public class RegSetLPByToken extends ClientInfo {
  private static final long serialVersionUID = 3014638662195481751L;
  private String rmt;
  private String smregtoken;
  private String vendToken;
  private String pwd;
  private String mobile;// 需要注册的手机号码

  /**
   * Hands cl to the ClientInfo constructor; none of the five request fields is taken from it, so
   * all stay null.
   */
  public RegSetLPByToken(ClientInfo cl) {
    super(cl);
  }



  public String getPwd() {
    return pwd;
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }



  public RegSetLPByToken() {
  }

  public String getRmt() {
    return rmt;
  }

  public void setRmt(String rmt) {
    this.rmt = rmt;
  }

  public String getSmregtoken() {
    return smregtoken;
  }

  public void setSmregtoken(String smregtoken) {
    this.smregtoken = smregtoken;
  }

  public String getVendToken() {
    return vendToken;
  }

  public void setVendToken(String vendToken) {
    this.vendToken = vendToken;
  }


  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }
}
