package app.target;

import android.graphics.drawable.Drawable;

import app.lifecycle.AdHolder;
import app.request.Request;
import app.transition.Transition;

/**
 * Receives a loaded resource and the callbacks of its load.
 */
public interface Target<R> extends AdHolder {

    /**
     * Called when a load begins, with the drawable to show until it finishes.
     */
    void onLoadStarted(Drawable placeholder);

    /**
     * Called when a load fails, with the drawable to show instead.
     */
    void onLoadFailed(Drawable errorDrawable);

    /**
     * Delivers the loaded resource together with the transition used to display it.
     */
    void onResourceReady(R resource, Transition<? super R> transition);

    /**
     * Called when the load is cleared, with the drawable to show afterwards.
     */
    void onLoadCleared(Drawable placeholder);

    /**
     * Asks for the size the resource is to be loaded at.
     *
     * @param cb The callback that receives the size.
     */
    void getSize(SizeReadyCallback cb);

    /**
     * Removes a callback given to {@link #getSize(SizeReadyCallback)}.
     *
     * @param cb The callback to remove.
     */
    void removeSizeCallback(SizeReadyCallback cb);

    /**
     * Sets the {@link Request} that belongs to this Target.
     *
     * @param request The Request to be associated.
     */
    void setRequest(Request request);

    /**
     * Returns the request last given to setRequest.
     */
    Request getRequest();
}
