package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 配送服务查询的返回：data.answers.answer 为该地区支持的配送服务。
 */
public class EntityDelivery extends EntityBase implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public Answers answers;

        @Override
        public String toString() {
            return "Data{" +
                    "answers=" + answers +
                    '}';
        }
    }

    public static class Answers implements Serializable {
        public Answer[] answer;

        @Override
        public String toString() {
            return "Answers{" +
                    "answer=" + Arrays.toString(answer) +
                    '}';
        }
    }

    public static class Answer implements Serializable {
        public String deliveryServiceName;      //服务名称
        public String deliveryServiceExplain;   //服务说明
        public String deliveryServiceDetailURL; //服务详情链接

        @Override
        public String toString() {
            return "Answer{" +
                    "deliveryServiceName='" + deliveryServiceName + '\'' +
                    ", deliveryServiceExplain='" + deliveryServiceExplain + '\'' +
                    ", deliveryServiceDetailURL='" + deliveryServiceDetailURL + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityDelivery{" +
                "code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
