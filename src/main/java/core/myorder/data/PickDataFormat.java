package core.myorder.data;

/**
 * 送达时间选择的一天：date 日期，first/second/third 为可选时间
 */
public class PickDataFormat {

    private String date;
    private String first;
    private String second;
    private String third;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
