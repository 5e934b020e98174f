/*
 * Holds a store's comment summary: colour strings for the comment count and the three lc slots,
 * the average and star scores, three lc texts, a total count and good and bad tag lists. All
 * accessors pass fields through unchanged except getTc, which normalises the count text for
 * display.
 */
package main.csdj.model.storehome;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 汇总评论
 */
public class StoreCommentSummary {

    /**
     * 评论数前景色
     */
    private String tcFtC;

    /**
     * 评论数背景色
     */
    private String tcBgC;

    private String sno;

    /**
     * lc1背景色
     */

    private String lc1BgC;
    /**
     * lc1前景色
     */

    private String lc1FtC;

    /**
     * lc2背景色
     */
    private String lc2BgC;
    /**
     * lc2前景色
     */
    private String lc2FtC;


    private String lc3BgC;


    private String lc3FtC;


    /**
     * avg and star are floats that default to 0; nothing here rounds them or limits their range.
     */
    private float avg;

    private String lc1;

    private String lc2;

    private String lc3;

    private float star;

    private String tc;

    /**
     * 好评标签
     */
    private ArrayList<StoreCommentTag> gdTag;

    /**
     * 差评标签
     */
    private ArrayList<StoreCommentTag> bdTag;

    /**
     * The count and each lc slot have a background (BgC) and a foreground (FtC) field, each with
     * its own accessors. The getters return the raw strings without parsing them.
     */
    public String getTcBgC() {
        return tcBgC;
    }

    public void setTcBgC(String tcBgC) {
        this.tcBgC = tcBgC;
    }

    public String getTcFtC() {
        return tcFtC;
    }

    public void setTcFtC(String tcFtC) {
        this.tcFtC = tcFtC;
    }

    /**
     * Returns the stored tag list itself, so callers that modify it change this summary; it is
     * null until set.
     */
    public ArrayList<StoreCommentTag> getGdTag() {
        return gdTag;
    }

    public void setGdTag(ArrayList<StoreCommentTag> gdTag) {
        this.gdTag = gdTag;
    }

    public ArrayList<StoreCommentTag> getBdTag() {
        return bdTag;
    }

    public void setBdTag(ArrayList<StoreCommentTag> bdTag) {
        this.bdTag = bdTag;
    }

    public String getLc1FtC() {
        return lc1FtC;
    }

    public void setLc1FtC(String lc1FtC) {
        this.lc1FtC = lc1FtC;
    }

    public String getLc1BgC() {
        return lc1BgC;
    }

    public void setLc1BgC(String lc1BgC) {
        this.lc1BgC = lc1BgC;
    }

    public String getLc2FtC() {
        return lc2FtC;
    }

    public void setLc2FtC(String lc2FtC) {
        this.lc2FtC = lc2FtC;
    }

    public String getLc2BgC() {
        return lc2BgC;
    }

    public void setLc2BgC(String lc2BgC) {
        this.lc2BgC = lc2BgC;
    }

    public String getLc3FtC() {
        return lc3FtC;
    }

    public void setLc3FtC(String lc3FtC) {
        this.lc3FtC = lc3FtC;
    }

    public String getLc3BgC() {
        return lc3BgC;
    }

    public void setLc3BgC(String lc3BgC) {
        this.lc3BgC = lc3BgC;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public String getLc1() {
        return lc1;
    }

    public void setLc1(String lc1) {
        this.lc1 = lc1;
    }

    public String getLc2() {
        return lc2;
    }

    public void setLc2(String lc2) {
        this.lc2 = lc2;
    }

    public String getLc3() {
        return lc3;
    }

    public void setLc3(String lc3) {
        this.lc3 = lc3;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    /**
     * 空时返回"0"，超过4位时返回"9999+"
     */
    public String getTc() {
        // TextUtils.isEmpty is true for both null and an empty string, so either one yields "0"
        // instead of a null or blank count.
        if (!TextUtils.isEmpty(tc)) {
            // The test is on character length, not numeric value. "12345" has five characters and
            // returns "9999+", while "9999" passes through unchanged. Any text longer than four
            // characters, digits or not, becomes "9999+".
            if (tc.length() > 4) {
                return "9999+";
            }
            return tc;
        } else {
            return "0";
        }
    }

    public void setTc(String tc) {
        this.tc = tc;
    }
}
