package core.settlement.model;

/**
 * Asks the delivery time row to forget the chosen time.
 */
public class ResetDeliverTimeEvent {
}
