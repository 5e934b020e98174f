package main.home.data;

/**
 * 门店排序方式（配置里的 storeSortTexts 一项）。
 */
public class ShiftInfo {

    private String title;
    private String rankType;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
