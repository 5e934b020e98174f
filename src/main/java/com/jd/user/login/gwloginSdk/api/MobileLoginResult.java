/*
 * Result type adding three token strings, smregtoken, rmt and mcSuccToken, to what LoginResult
 * carries; each stays null until its setter is called.
 */
package com.jd.user.login.gwloginSdk.api;


public class MobileLoginResult extends LoginResult {
  private String smregtoken;
  private String rmt;
  private String mcSuccToken;

  public MobileLoginResult() {
  }

  public String getSmregtoken() {
    return smregtoken;
  }

  public void setSmregtoken(String smregtoken) {
    this.smregtoken = smregtoken;
  }

  public String getRmt() {
    return rmt;
  }

  public void setRmt(String rmt) {
    this.rmt = rmt;
  }

  public String getMcSuccToken() {
    return mcSuccToken;
  }

  public void setMcSuccToken(String mcSuccToken) {
    this.mcSuccToken = mcSuccToken;
  }


}
