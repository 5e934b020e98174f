package jd.domain;

import com.google.gson.Gson;

import jd.LoginUser;

/**
 * A crash report: app version, system, device, the error and the user and process it hit.
 */
public class ErrorLog {
    private int versionCode;
    private String versionName;
    private String release;
    private String model;
    private String title;
    private String info;
    private String userPin;
    private String processName;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /** Only the pin of the user goes into the report. */
    public void setUser(LoginUser user) {
        this.userPin = user == null ? null : user.pin;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
