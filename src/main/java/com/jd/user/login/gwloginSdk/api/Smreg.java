/*
 * Request carrying smregtoken, vImcode, vkeyIm, token and mobile with ClientInfo client details;
 * ValidateMReg builds on it.
 */
package com.jd.user.login.gwloginSdk.api;


public class Smreg extends ClientInfo {
  private static final long serialVersionUID = -5986614454477169864L;
  private String smregtoken;
  private String vImcode;
  private String vkeyIm;
  private String token;
  private String mobile;

  public String getSmregtoken() {
    return smregtoken;
  }

  public void setSmregtoken(String smregtoken) {
    this.smregtoken = smregtoken;
  }

  public String getvImcode() {
    return vImcode;
  }

  public void setvImcode(String vImcode) {
    this.vImcode = vImcode;
  }

  public String getVkeyIm() {
    return vkeyIm;
  }

  public void setVkeyIm(String vkeyIm) {
    this.vkeyIm = vkeyIm;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Returns an empty string instead of null when mobile is unset, so callers can concatenate or
   * compare the result without a null check; setMobile still stores null as given.
   */
  public String getMobile() {
    return mobile == null ? "" : mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public Smreg(ClientInfo cl) {
    super(cl);
  }



  public Smreg() {
  }
}
