/*
 * Anything that can report its Bounds when asked.
 */
package app.view.core.bounds;

import app.view.core.model.Bounds;

public interface BoundsSource {
    Bounds getBounds();
}
