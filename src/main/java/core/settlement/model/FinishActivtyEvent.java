package core.settlement.model;

/**
 * Asks the settlement page to close.
 */
public class FinishActivtyEvent {
}
