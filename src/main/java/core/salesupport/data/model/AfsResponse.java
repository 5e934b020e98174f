/*
 * A Serializable, read-only description of one question type, with its id string, its text and
 * whether pictures must be uploaded.
 */
package core.salesupport.data.model;

import java.io.Serializable;

public class AfsResponse implements Serializable {
    private  boolean   needImgs;   // 是否需要上传图片
    private   String  questionTypeCid;
    private String questionTypeDesc;

    public String getQuestionTypeCid() {
        return questionTypeCid;
    }

    public String getQuestionTypeDesc() {
        return questionTypeDesc;
    }

    public boolean isNeedImgs() {
        return needImgs;
    }
}
