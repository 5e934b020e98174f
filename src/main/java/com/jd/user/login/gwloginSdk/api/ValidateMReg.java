/*
 * Extends Smreg with a mobileCode and its own copies of smregtoken and mobile.
 */
package com.jd.user.login.gwloginSdk.api;


public class ValidateMReg extends Smreg {
  private static final long serialVersionUID = 2933573704303262655L;
  /**
   * These fields hide Smreg's private fields of the same names, and the overriding accessors below
   * read and write only these.
   */
  private String smregtoken;
  private String mobile;
  private String mobileCode;

  @Override
  public String getSmregtoken() {
    return smregtoken;
  }

  @Override
  public void setSmregtoken(String smregtoken) {
    this.smregtoken = smregtoken;
  }

  /**
   * Unlike Smreg.getMobile, returns null rather than an empty string when mobile is unset.
   */
  @Override
  public String getMobile() {
    return mobile;
  }

  @Override
  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getMobileCode() {
    return mobileCode;
  }

  public void setMobileCode(String mobileCode) {
    this.mobileCode = mobileCode;
  }

  public ValidateMReg(ClientInfo cl) {
    super(cl);
  }

  public ValidateMReg() {
  }
}
