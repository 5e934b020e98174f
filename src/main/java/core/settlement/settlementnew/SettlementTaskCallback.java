package core.settlement.settlementnew;

import core.TaskCallback;

/**
 * TaskCallback that is also told when the reply could not be parsed or handled.
 */
public interface SettlementTaskCallback<T> extends TaskCallback<T> {

    void onCatchException();
}
