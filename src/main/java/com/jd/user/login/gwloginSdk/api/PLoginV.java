/*
 * Login request that holds a pin, pw and six further strings alongside the client details of
 * ClientInfo. The full constructor and the ClientInfo-only constructor both hand cl to the
 * superclass, and the latter leaves the eight strings for setters to fill.
 */
package com.jd.user.login.gwloginSdk.api;


public class PLoginV extends ClientInfo {
  private static final long serialVersionUID = -6947216611256688231L;
  private String pin;
  private String pw;
  private String hkey;
  private String hvalue;
  private String vImcode;
  private String vkeyIm;
  private String cdeT;
  private String nt;

  /**
   * The lowercase v after get keeps the bean property name vImcode; a getter named getVImcode
   * would make JavaBeans introspection keep the two leading capitals and report VImcode instead.
   */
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

  public String getHkey() {
    return hkey;
  }

  public void setHkey(String hkey) {
    this.hkey = hkey;
  }

  public String getHvalue() {
    return hvalue;
  }

  public void setHvalue(String hvalue) {
    this.hvalue = hvalue;
  }


  public String getPin() {
    return pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public String getPw() {
    return pw;
  }

  public void setPw(String pw) {
    this.pw = pw;
  }



  public PLoginV(String pin, String pw, String hkey, String hvalue, String vImcode, String vkeyIm,
      String cdeT, String nt, ClientInfo cl) {
    super(cl);
    this.pin = pin;
    this.pw = pw;
    this.hkey = hkey;
    this.hvalue = hvalue;
    this.vImcode = vImcode;
    this.vkeyIm = vkeyIm;
    this.cdeT = cdeT;
    this.nt = nt;
  }


  public String getCdeT() {
    return cdeT;
  }

  public void setCdeT(String cdeT) {
    this.cdeT = cdeT;
  }

  public String getNt() {
    return nt;
  }

  public void setNt(String nt) {
    this.nt = nt;
  }



  public PLoginV(ClientInfo cl) {
    super(cl);
  }


  /**
   * Prints the eight fields in declaration order as name='value' pairs inside braces, writing null
   * for unset ones, and includes no ClientInfo data.
   */
  @Override
  public String toString() {
    return "{" + "pin='" + pin + '\'' + ", pw='" + pw + '\'' + ", hkey='" + hkey + '\''
        + ", hvalue='" + hvalue + '\'' + ", vImcode='" + vImcode + '\'' + ", vkeyIm='" + vkeyIm
        + '\'' + ", cdeT='" + cdeT + '\'' + ", nt='" + nt + '\'' + '}';
  }

  /**
   * Leaves all eight fields null.
   */
  public PLoginV() {
  }
}
