package core.settlement.model;

import base.net.open.RequestEntity;

/**
 * Sends the create-order request; the reply comes back as a CreateOrderEvent.
 */
public interface ICreateOrderLoader {

    void createOrder(RequestEntity requestEntity, String requestTag);
}
