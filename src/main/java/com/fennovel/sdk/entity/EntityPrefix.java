package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 前缀词联想的返回：data.answers.answer.sugguestions 为推荐的问题，qnormal 为其中要高亮的输入文字。
 */
public class EntityPrefix extends EntityBase implements Serializable {

    public Data data;

    public static class Data implements Serializable {
        public String ptype;
        public Answers answers;

        @Override
        public String toString() {
            return "Data{" +
                    "ptype='" + ptype + '\'' +
                    ", answers=" + answers +
                    '}';
        }
    }

    public static class Answers implements Serializable {
        public Answer answer;

        @Override
        public String toString() {
            return "Answers{" +
                    "answer=" + answer +
                    '}';
        }
    }

    public static class Answer implements Serializable {
        public String qnormal;
        public Suggestion[] sugguestions;

        @Override
        public String toString() {
            return "Answer{" +
                    "qnormal='" + qnormal + '\'' +
                    ", sugguestions=" + Arrays.toString(sugguestions) +
                    '}';
        }
    }

    public static class Suggestion implements Serializable {
        public String question; //推荐的问题
        public String answer;   //已有的答案，为空时点击后再去问

        @Override
        public String toString() {
            return "Suggestion{" +
                    "question='" + question + '\'' +
                    ", answer='" + answer + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityPrefix{" +
                "code=" + code +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
