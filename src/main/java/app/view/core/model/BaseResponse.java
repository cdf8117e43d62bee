package app.view.core.model;

/**
 * Adds no members to StringResourceDecoder.
 */
public class BaseResponse extends
        StringResourceDecoder {
}
