/*
 * Holds one feedback answer payload: a title, an integer note and an array of answer entries, each
 * with category ID, question, sub-category name, reply text and module name. The toString methods
 * render the whole structure for logging.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityAskUserFBAnswerImpl implements EntityAskAnswers, Serializable{
    public String answer_title;//问题描述
    public int answer_note;//备注
    /**
     * Printed through Arrays.toString, which shows each entry via the nested toString, or null
     * when the array is unset.
     */
    public UserFeedbackAnswer[] answer;

    public static class UserFeedbackAnswer{
        public int cateId;//分类ID
        public String question;//问题内容
        public String classifyName;//二级分类名称
        public String value;//Jimi回复
        //类别描述模块名称
        public String modelName;
        /**
         * Defaults to empty rather than null and is the only field behind accessors; the nested
         * toString leaves it out.
         */
        private String ptype = "";//问题特色
        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        @Override
        public String toString() {
            return "UserFeedbackAnswer{" +
                    "cateId=" + cateId +
                    ", question='" + question + '\'' +
                    ", classifyName='" + classifyName + '\'' +
                    ", value='" + value + '\'' +
                    ", modelName='" + modelName + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EntityAskUserFBAnswerImpl{" +
                "answer_title='" + answer_title + '\'' +
                ", answer_note=" + answer_note +
                ", answer=" + Arrays.toString(answer) +
                '}';
    }
}
