/*
 * Carries a login response: the inherited base fields plus a Data object of session and display
 * settings, which the outer toString embeds for logging. EntryType pairs each access mode with a
 * fixed integer code.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityLogin extends EntityBase implements Serializable {
    public EntityLogin(){}

    public static class Data{
        public int entryWay;//接入方式
        public String sessionKey;
        public String domainName; //域名
        public boolean showPrefix; //是否显示前缀选择内容
        public boolean showVoice; //是否显示语音功能
        /**
         * Starts at 3 rather than the 0 that the other int fields get when left unset.
         */
        public int inputType = 3; //输入模式
        public int prefixWordLimitA; //A类前缀输入上限
        public int prefixWordLimitB; //B类前缀输入上限
        public String userImageUrl; //自定义用户图片
        public String jimiImageUrl; //自定义客服图片
        public String mSource;//MSource字段,渠道
        public String[] componentList;//控件集合
        public String satisfyStyle; //满意度评价样式

        @Override
        public String toString() {
            return "Data{" +
                    "entryWay=" + entryWay +
                    ", domainName='" + domainName + '\'' +
                    ", sessionKey='" + sessionKey + '\'' +
                    ", userImageUrl='" + userImageUrl + '\'' +
                    ", jimiImageUrl='" + jimiImageUrl + '\'' +
                    ", mSource='" + mSource + '\'' +
                    ", componentList=" + Arrays.toString(componentList) +
                    ", satisfyStyle='" + satisfyStyle + '\'' +
                    ", prefixWordLimitA=" + prefixWordLimitA +
                    ", prefixWordLimitB=" + prefixWordLimitB +
                    ", showPrefix=" + showPrefix +
                    ", showVoice=" + showVoice +
                    ", inputType=" + inputType +
                    '}';
        }
    }

    public enum EntryType{
        /**
         * Codes are 0, 1 and 2 in declaration order. Because val is stored apart from ordinal(),
         * reordering the constants would change ordinal() but not these codes.
         */
        SDK(0),M(1),WEBSJ(2);

        public int val;
        EntryType(int val) {
            this.val = val;//成员变量赋值
        }

        /**
         * Replaces Enum's default of printing the name, so SDK prints as EntryType{val=0}.
         */
        @Override
        public String toString() {
            return "EntryType{" +
                    "val=" + val +
                    '}';
        }
    }

    /**
     * Left null until set, in which case the outer toString prints data=null.
     */
    public Data data;

    @Override
    public String toString() {
        return "EntityLogin{" +
                "data=" + data +
                '}';
    }
}
