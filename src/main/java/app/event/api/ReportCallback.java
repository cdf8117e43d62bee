/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.event.api;

public interface ReportCallback {
}
