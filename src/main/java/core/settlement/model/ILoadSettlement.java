package core.settlement.model;

import base.net.open.RequestEntity;

/**
 * Sends the settle request; the reply comes back as a SettlementEvent.
 */
public interface ILoadSettlement {

    void settlement(RequestEntity requestEntity, String requestTag);
}
