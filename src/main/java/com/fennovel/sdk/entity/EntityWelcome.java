package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * 欢迎语接口的返回：data.answers.answer 为回答的文本。
 */
public class EntityWelcome extends EntityBase implements Serializable {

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
        public String answer;

        @Override
        public String toString() {
            return "Answers{" +
                    "answer='" + answer + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityWelcome{" +
                "code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
