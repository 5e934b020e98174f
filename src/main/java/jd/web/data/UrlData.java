package jd.web.data;

/**
 * Answer of the login-ticket call: code "0" and the page address to load in result.
 */
public class UrlData {
    public String code;
    public String msg;
    public String result;
}
