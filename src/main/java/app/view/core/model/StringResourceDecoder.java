package app.view.core.model;

/**
 * Abstract ModelAdapter fixed to SimpleModel, adding no members.
 */
public abstract class StringResourceDecoder
        extends ModelAdapter<SimpleModel> {
}
