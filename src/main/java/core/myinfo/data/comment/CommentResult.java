package core.myinfo.data.comment;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentResult implements Serializable {
    private ArrayList<CommentItem> evaluateList;

    public ArrayList<CommentItem> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(ArrayList<CommentItem> evaluateList) {
        this.evaluateList = evaluateList;
    }
}
