package app.sdk.core.common.services.impl;

import app.contract.Scheduled;

/** Service (ServiceRegistry.newIntegralEntryService): the new points entry and its order states. */
public interface NewIntegralEntry {
    void open(String params);

    void onOrderStateChanged(String state);

    void setScheduled(Scheduled scheduled);
}
