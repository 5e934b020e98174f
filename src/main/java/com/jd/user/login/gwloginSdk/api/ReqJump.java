/*
 * Request naming an action, a target tourl, jdapp and u4t, sent with ClientInfo client details,
 * plus pin, jumpToken and encryptData that only setters fill. ACTION is a public constant holding
 * "to"; the per-instance action field keeps whatever the caller passes and is not checked against
 * it.
 */
package com.jd.user.login.gwloginSdk.api;


public class ReqJump extends ClientInfo {

  public static final String ACTION = "to";
  private static final long serialVersionUID = 5772794107276428061L;
  private String action;
  private String tourl;
  private String jdapp;
  private String u4t;
  private String pin;
  private String jumpToken;

  private String encryptData;


  /**
   * Sets four of the seven strings; pin, jumpToken and encryptData stay null until their setters
   * run.
   */
  public ReqJump(ClientInfo cl, String action, String tourl, String jdapp, String u4t) {
    super(cl);
    this.action = action;
    this.tourl = tourl;
    this.jdapp = jdapp;
    this.u4t = u4t;
  }

  public ReqJump() {
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public String getTourl() {
    return tourl;
  }

  public void setTourl(String tourl) {
    this.tourl = tourl;
  }

  public String getJdapp() {
    return jdapp;
  }

  public void setJdapp(String jdapp) {
    this.jdapp = jdapp;
  }

  public String getU4t() {
    return u4t;
  }

  public void setU4t(String u4t) {
    this.u4t = u4t;
  }


  public String getPin() {
    return pin;
  }


  public void setPin(String pin) {
    this.pin = pin;
  }

  public String getJumpToken() {
    return jumpToken;
  }

  public void setJumpToken(String jumpToken) {
    this.jumpToken = jumpToken;
  }

  /**
   * Leaves out pin and encryptData as well as every ClientInfo field, so two requests differing
   * only there print the same text.
   */
  @Override
  public String toString() {
    return "ReqJump{" + "action='" + action + '\'' + ", tourl='" + tourl + '\'' + ", jdapp='"
        + jdapp + '\'' + ", u4t='" + u4t + '\'' + ", jumpToken='" + jumpToken + '\'' + '}';
  }


  public void setEncryptData(String encryptData) {
    this.encryptData = encryptData;

  }


  public String getEncryptData() {
    return this.encryptData;
  }
}
