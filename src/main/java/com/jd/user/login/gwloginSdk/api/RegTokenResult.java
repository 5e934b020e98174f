/*
 * Result type adding rmt, smregtoken, vendToken, stEncryptKey, sPicURL and an int expTime to
 * ExportResult; the strings start null and expTime starts at 0 until set.
 */
package com.jd.user.login.gwloginSdk.api;


public class RegTokenResult extends ExportResult {
  private static final long serialVersionUID = 3014638662195481751L;
  private String rmt;
  private String smregtoken;
  private String vendToken;
  private String stEncryptKey;
  private String sPicURL;
  /**
   * A primitive int, so an unset expTime reads as 0 and cannot be told apart from an explicit 0.
   */
  private int expTime;


  public String getStEncryptKey() {
    return stEncryptKey;
  }

  public void setStEncryptKey(String stEncryptKey) {
    this.stEncryptKey = stEncryptKey;
  }

  public String getsPicURL() {
    return sPicURL;
  }

  public void setsPicURL(String sPicURL) {
    this.sPicURL = sPicURL;
  }


  public int getExpTime() {
    return expTime;
  }

  public void setExpTime(int expTime) {
    this.expTime = expTime;
  }

  /**
   * Static, so it returns the class constant rather than anything tied to an instance.
   */
  public static long getSerialVersionUID() {
    return serialVersionUID;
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

  public RegTokenResult() {
  }

}
