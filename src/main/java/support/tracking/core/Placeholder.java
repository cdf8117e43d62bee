package support.tracking.core;

/**
 * The helper AdReporter.create() hands to ConfigLoader.
 */
public class Placeholder {
}
