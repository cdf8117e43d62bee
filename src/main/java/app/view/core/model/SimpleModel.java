package app.view.core.model;

/**
 * Concrete Model with no members, used by StringResourceDecoder.
 */
public class SimpleModel extends Model {
}
