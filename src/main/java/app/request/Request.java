package app.request;

/**
 * The load a target belongs to (Target.setRequest/getRequest).
 */
public interface Request {
}
