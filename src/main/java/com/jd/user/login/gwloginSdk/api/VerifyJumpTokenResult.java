/*
 * Plain result holding pin, tgt and tokenValue strings plus the int times tgtRefreshTime and
 * tgtExpireTime; it extends nothing and declares no serialVersionUID.
 */
package com.jd.user.login.gwloginSdk.api;


public class VerifyJumpTokenResult {

  /**
   * The field initializers already set these same values before this body runs, so the assignments
   * leave the object as it was: null strings and zero times.
   */
  public VerifyJumpTokenResult() {
    this.pin = null;
    this.tgt = null;
    this.tokenValue = null;
    this.tgtRefreshTime = 0;
    this.tgtExpireTime = 0;
  }

  public String getPin() {
    return pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public String getTgt() {
    return tgt;
  }

  public void setTgt(String tgt) {
    this.tgt = tgt;
  }

  public int getTgtRefreshTime() {
    return tgtRefreshTime;
  }

  public void setTgtRefreshTime(int tgtRefreshTime) {
    this.tgtRefreshTime = tgtRefreshTime;
  }

  public int getTgtExpireTime() {
    return tgtExpireTime;
  }

  public void setTgtExpireTime(int tgtExpireTime) {
    this.tgtExpireTime = tgtExpireTime;
  }

  public String getTokenValue() {
    return tokenValue;
  }

  public void setTokenValue(String tokenValue) {
    this.tokenValue = tokenValue;
  }

  /**
   * 会员号
   */
  private String pin = null;
  /**
   * 授权码tgt
   */
  private String tgt = null;


  private String tokenValue = null;

  /**
   * tgt的刷新时间，设置为0
   */
  private int tgtRefreshTime = 0;

  /**
   * tgt的过期时间，设置为0
   */
  private int tgtExpireTime = 0;



}
