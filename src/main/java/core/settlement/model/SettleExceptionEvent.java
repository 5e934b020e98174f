package core.settlement.model;

/**
 * Posted when a settle request failed, so rows that changed state before it can go back.
 */
public class SettleExceptionEvent {
}
