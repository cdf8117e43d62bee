package app.core.base.common.service.api;

/**
 * An optional service that keeps the monthly spending count of QuotaManager (ServiceRegistry.quotaService):
 * display(fen) records a payment, getUsage() is the month's spending in fen.
 */
public interface DialogService {
    void display(int fen);

    int getUsage();
}
