package app.sdk.core.common.services.impl;

import app.contract.Observable;

/** Service (ServiceRegistry.integralEntryService): the points entry of the game (its page, its data and reports). */
public interface IntegralEntry {
    void init();

    void resume();

    void cancel();

    void fetchIntegral();

    void reportIntegral(String jsonKey);

    void setObserver(Observable observer);

    void open();
}
