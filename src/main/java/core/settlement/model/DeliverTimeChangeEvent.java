package core.settlement.model;

/**
 * A delivery time was chosen. Type 1 carries the start (seconds) of a service time, for the
 * artist row; type 2 carries the start/end point and date of a delivery slot.
 */
public class DeliverTimeChangeEvent {

    private int type;
    private long startTimestamp;
    private String promiseStartTime;
    private String promiseEndTime;
    private String promiseDate;

    public DeliverTimeChangeEvent(int type, long startTimestamp) {
        this.type = type;
        this.startTimestamp = startTimestamp;
    }

    public DeliverTimeChangeEvent(int type, String promiseStartTime, String promiseEndTime, String promiseDate) {
        this.type = type;
        this.promiseStartTime = promiseStartTime;
        this.promiseEndTime = promiseEndTime;
        this.promiseDate = promiseDate;
    }

    public int getType() {
        return type;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public String getPromiseStartTime() {
        return promiseStartTime;
    }

    public String getPromiseEndTime() {
        return promiseEndTime;
    }

    public String getPromiseDate() {
        return promiseDate;
    }
}
