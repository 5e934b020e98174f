/*
 * Holder for the flash-sale data shown with a product: a remaining-time name and value,
 * descriptive and button texts, a state string and an on/off flag. Times and states are kept as
 * the strings that were set, and there is no parsing or countdown logic here, so any timing must
 * be worked out by the caller.
 */
package main.csdj.model.pruductInfoNew;

import java.util.HashMap;
import java.util.Map;

public class MiaoshaInfo {
    private String miaoshaRemainName;
    //秒杀剩余时间
    private String miaoshaRemainTime;
    private String syntime;
    //秒杀描述
    private String words;
    //秒杀建议描述
    private String button;
    //秒杀状态
    private String miaoShaSate;

    /**
     * Defaults to false. It is stored apart from the state string miaoShaSate, and no code here
     * keeps the two in agreement.
     */
    private boolean miaosha;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getMiaoshaRemainTime() {
        return miaoshaRemainTime;
    }

    public void setMiaoshaRemainTime(String miaoshaRemainTime) {
        this.miaoshaRemainTime = miaoshaRemainTime;
    }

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

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getMiaoShaSate() {
        return miaoShaSate;
    }

    public void setMiaoShaSate(String miaoShaSate) {
        this.miaoShaSate = miaoShaSate;
    }

    public boolean isMiaosha() {
        return miaosha;
    }

    public void setMiaosha(boolean miaosha) {
        this.miaosha = miaosha;
    }
}
