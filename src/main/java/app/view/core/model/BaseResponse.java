package app.view.core.model;

/**
 * Abstract type that adds nothing to the StringResourceDecoder it extends.
 */
public abstract class BaseResponse extends
        StringResourceDecoder {
}
