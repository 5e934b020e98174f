package core.myinfo.data.score;

import java.io.Serializable;
import java.util.ArrayList;

public class MyScoreResult implements Serializable {
    private int points;
    private String readmeUrl;
    private ArrayList<MyScoreItem> evaluateList;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getReadmeUrl() {
        return readmeUrl;
    }

    public void setReadmeUrl(String readmeUrl) {
        this.readmeUrl = readmeUrl;
    }

    public ArrayList<MyScoreItem> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(ArrayList<MyScoreItem> evaluateList) {
        this.evaluateList = evaluateList;
    }
}
