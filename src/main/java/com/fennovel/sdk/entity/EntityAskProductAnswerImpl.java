package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 商品推荐回答。
 */
public class EntityAskProductAnswerImpl implements EntityAskAnswers, Serializable {
    public String answer_title;
    public int answer_note;
    public String button_text;
    public boolean has_button;
    public ProductAnswer[] answer;

    public static class ProductAnswer implements Serializable {
        public String wid;       //商品编号
        public String wname;     //商品名称
        public String imageurl;  //商品图片
        public String wmeprice;  //价格
        public String url;       //商品链接

        @Override
        public String toString() {
            return "ProductAnswer{" +
                    "wid='" + wid + '\'' +
                    ", wname='" + wname + '\'' +
                    ", imageurl='" + imageurl + '\'' +
                    ", wmeprice='" + wmeprice + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityAskProductAnswerImpl{" +
                "answer_title='" + answer_title + '\'' +
                ", answer_note=" + answer_note +
                ", button_text='" + button_text + '\'' +
                ", has_button=" + has_button +
                ", answer=" + Arrays.toString(answer) +
                '}';
    }
}
