/*
 * Groups a store's comment page data: a page config, the list of individual comments, a summary
 * object and a boolean flag. Each value is held as set and returned by plain accessors.
 */
package main.csdj.model.storehome;

import java.util.ArrayList;

public class StoreCommentResult {


    private StoreCommentConfig config;         //门店评论页面配置信息

    private ArrayList<StoreCommentItem> evaluateList;  //评论列表

    private StoreCommentSummary sta;        //汇总评论

    private boolean showGual;



    public StoreCommentConfig getConfig() {
        return config;
    }

    public void setConfig(StoreCommentConfig config) {
        this.config = config;
    }

    public boolean isShowGual() {
        return showGual;
    }

    public void setShowGual(boolean showGual) {
        this.showGual = showGual;
    }

    /**
     * Returns the stored ArrayList itself, not a copy; it is null until setEvaluateList is called.
     */
    public ArrayList<StoreCommentItem> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(ArrayList<StoreCommentItem> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public StoreCommentSummary getSta() {
        return sta;
    }

    public void setSta(StoreCommentSummary sta) {
        this.sta = sta;
    }
}
