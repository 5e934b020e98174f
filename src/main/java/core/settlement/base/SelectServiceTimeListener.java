/*
 * Callback that passes a selected service time as a long.
 */
package core.settlement.base;

public interface SelectServiceTimeListener {
    void selectServiceTime(long servicetime);
}
