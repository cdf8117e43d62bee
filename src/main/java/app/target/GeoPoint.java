/*
 * An empty class with no fields or methods.
 */
package app.target;

public class GeoPoint {
}
