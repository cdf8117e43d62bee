package app.contract;

/** A callback the bridge hands to a registry service (the bridge's anonymous one implements nothing more). */
public interface Observable {
}
