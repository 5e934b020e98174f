/*
 * Result type adding smregtoken, rmt and mcSuccToken to ExportResult, the same three tokens
 * MobileLoginResult adds to LoginResult; each stays null until set.
 */
package com.jd.user.login.gwloginSdk.api;


public class ValidatePCodeResult extends ExportResult {
  private static final long serialVersionUID = 2280431384544252889L;

  private String smregtoken;
  private String rmt;

  private String mcSuccToken;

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

  public ValidatePCodeResult() {
  }
}
