/*
 * Result type that adds rmt, stEncryptKey and sPicURL strings to ExportResult; all start null and
 * are filled through setters.
 */
package com.jd.user.login.gwloginSdk.api;


public class RegRmtResult extends ExportResult {
  private static final long serialVersionUID = -6345077162950761934L;
  private String rmt;
  private String stEncryptKey;
  private String sPicURL;

  public String getStEncryptKey() {
    return stEncryptKey;
  }

  public String getRmt() {
    return rmt;
  }

  public void setRmt(String rmt) {
    this.rmt = rmt;
  }

  public void setStEncryptKey(String stEncryptKey) {
    this.stEncryptKey = stEncryptKey;
  }

  /**
   * The lowercase s after get keeps the bean property name sPicURL under JavaBeans naming.
   */
  public String getsPicURL() {
    return sPicURL;
  }

  public void setsPicURL(String sPicURL) {
    this.sPicURL = sPicURL;
  }

  public RegRmtResult() {
  }
}
