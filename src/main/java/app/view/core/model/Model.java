package app.view.core.model;

/**
 * Empty abstract base, used as the bound for ModelAdapter's type parameter.
 */
public abstract class Model {
}
