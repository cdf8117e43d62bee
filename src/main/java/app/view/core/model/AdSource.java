package app.view.core.model;

import app.view.core.bounds.BoundsSource;

/**
 * getBounds always throws a NullPointerException through throw null.
 */
public class AdSource implements BoundsSource {
    public Bounds getBounds() {
        throw null;
    }
}
