package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 折叠回答：标题加若干问题 q（点开后的答案 a）。
 */
public class EntityAskFoldAnswerImpl implements EntityAskAnswers, Serializable {
    public String answer_title;
    public int answer_note;
    public FoldAnswer[] answer;

    public static class FoldAnswer implements Serializable {
        public int id;
        public String q;
        public String a;

        @Override
        public String toString() {
            return "FoldAnswer{" +
                    "id=" + id +
                    ", q='" + q + '\'' +
                    ", a='" + a + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityAskFoldAnswerImpl{" +
                "answer_title='" + answer_title + '\'' +
                ", answer_note=" + answer_note +
                ", answer=" + Arrays.toString(answer) +
                '}';
    }
}
