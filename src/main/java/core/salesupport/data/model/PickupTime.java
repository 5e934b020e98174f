/*
 * A Serializable, read-only pickup slot for one day, holding the date, its description and the
 * time strings that can be chosen on it.
 */
package core.salesupport.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 售后取件时间
 */
public class PickupTime implements Serializable {
    private String date;  //日期
    private String dateDes;  //日期描述
    private List<String> times;   //可选时间

    public String getDate() {
        return date;
    }

    public List<String> getTimes() {
        return times;
    }

    public String getDateDes() {
        return dateDes;
    }
}
