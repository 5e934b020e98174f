/*
 * Carries flash-sale display state for the store home: a button text, a remaining-name text, a
 * sync time string, an int state code and a boolean flag, each exposed through a plain getter and
 * setter with no logic.
 */
package main.csdj.model.storehome;

public class MiaoshaInfo {


    /**
     * button
     */
    private String button;
    /**
     * miaoshaRemainName
     */
    private String miaoshaRemainName;



    /**
     * syntime
     */
    private String syntime;

    /**
     * The state code defaults to 0 until set. This field and its accessors sit ahead of the
     * boolean flag declared below, which defaults to false.
     */
    private int miaoShaSate;
    public int getMiaoShaSate() {
        return miaoShaSate;
    }

    public void setMiaoShaSate(int miaoShaSate) {
        this.miaoShaSate = miaoShaSate;
    }
    /**
     * miaosha
     */
    private boolean miaosha;

    public String getMiaoshaRemainName() {
        return miaoshaRemainName;
    }

    public void setMiaoshaRemainName(String miaoshaRemainName) {
        this.miaoshaRemainName = miaoshaRemainName;
    }

    public String getSyntime() {
        return syntime;
    }

    public void setSyntime(String syntime) {
        this.syntime = syntime;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public boolean isMiaosha() {
        return miaosha;
    }

    public void setMiaosha(boolean miaosha) {
        this.miaosha = miaosha;
    }


}
