package jd.data.single;

import java.io.Serializable;
import java.util.List;

public class ServiceTime implements Serializable {
    private String date;
    private String dateText;
    private String weekText;
    private List<Time> times;

    private String sendTime;
    private String startTime;
    private String endTime;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getWeekText() {
        return weekText;
    }

    public void setWeekText(String weekText) {
        this.weekText = weekText;
    }

    public List<Time> getTimes() {
        return times;
    }

    public void setTimes(List<Time> times) {
        this.times = times;
    }

    /**
     * One service slot of a day: its time text, state tag ("0" can be chosen) and tag text.
     */
    public static class Time implements Serializable {
        private String time;
        private String tag;
        private String tagText;

        public String getTime() {
            return time;
        }

        public String getTag() {
            return tag;
        }

        public String getTagText() {
            return tagText;
        }
    }
}
