package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 地址查询的返回：data.answers.answer 为某一级地址下的子地址；为空时表示已是最后一级。
 */
public class EntityAddress extends EntityBase implements Serializable {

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
        public int id;            //地址id
        public String name;       //地址名称
        public int parentId;      //上一级地址id
        public int addressLeval;  //级别：1 省，2 市，3 区县，4 乡镇

        @Override
        public String toString() {
            return "Answer{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", parentId=" + parentId +
                    ", addressLeval=" + addressLeval +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityAddress{" +
                "code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
