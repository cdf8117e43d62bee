package app.transition;

/**
 * How a loaded resource is shown, handed to Target.onResourceReady.
 */
public interface Transition<R> {
}
