package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 图片回答：标题加若干张图（小图 simgurl 显示，大图 bimgurl 预览）。
 */
public class EntityAskImageAnswerImpl implements EntityAskAnswers, Serializable {
    public String answer_title;
    public int answer_note;
    public ImageAnswer[] answer;

    public static class ImageAnswer implements Serializable {
        public String simgurl;
        public String bimgurl;

        @Override
        public String toString() {
            return "ImageAnswer{" +
                    "simgurl='" + simgurl + '\'' +
                    ", bimgurl='" + bimgurl + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityAskImageAnswerImpl{" +
                "answer_title='" + answer_title + '\'' +
                ", answer_note=" + answer_note +
                ", answer=" + Arrays.toString(answer) +
                '}';
    }
}
