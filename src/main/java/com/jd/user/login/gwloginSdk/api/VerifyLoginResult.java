/*
 * Plain result pairing a pin with an int idcId and a long idcSwitchTime; a new instance has pin
 * null and both numbers 0, set by the field initializers and again by the constructor.
 */
package com.jd.user.login.gwloginSdk.api;


public class VerifyLoginResult {

  public VerifyLoginResult() {
    this.pin = null;
    this.idcId = 0;
    this.idcSwitchTime = 0;
  }

  public String getPin() {
    return pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public int getIdcId() {
    return idcId;
  }

  public void setIdcId(int idcId) {
    this.idcId = idcId;
  }

  public long getIdcSwitchTime() {
    return idcSwitchTime;
  }

  public void setIdcSwitchTime(long idcSwitchTime) {
    this.idcSwitchTime = idcSwitchTime;
  }

  /**
   * 会员号
   */
  private String pin = null;

  /**
   * IDC标识
   */
  private int idcId = 0;

  /**
   * IDC切换时间
   */
  private long idcSwitchTime = 0;


}
