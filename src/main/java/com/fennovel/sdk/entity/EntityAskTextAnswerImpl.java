package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * 文本回答。answer_note 决定显示方式（0 html，2 电话链接，10/11/12 超链接，-1 纯文本）；
 * code_note 为附加内容 code_answer 的类型（1 邀请评价，2 咚咚，3 电话）。
 */
public class EntityAskTextAnswerImpl implements EntityAskAnswers, Serializable {
    public String answer;
    public int answer_note;
    public String code_answer;
    public int code_note;

    public EntityAskTextAnswerImpl() {
    }

    public EntityAskTextAnswerImpl(String answer, int answer_note, String code_answer, int code_note) {
        this.answer = answer;
        this.answer_note = answer_note;
        this.code_answer = code_answer;
        this.code_note = code_note;
    }

    @Override
    public String toString() {
        return "EntityAskTextAnswerImpl{" +
                "answer='" + answer + '\'' +
                ", answer_note=" + answer_note +
                ", code_answer='" + code_answer + '\'' +
                ", code_note=" + code_note +
                '}';
    }
}
