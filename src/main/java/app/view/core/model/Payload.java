package app.view.core.model;

/**
 * Empty marker interface, used by ItemState as its payload type.
 */
public interface Payload {
}
