package app.view.core.model;

/**
 * setBounds always throws a NullPointerException; no bounds are stored.
 */
public class Bounds {

    public void setBounds(int left, int top, int right, int bottom) {
        throw null;
    }
}
