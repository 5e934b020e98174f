package core.settlement.settlementnew;

/**
 * One card of the new settlement page; the card's class picks its view type.
 */
public interface UIModule {
}
