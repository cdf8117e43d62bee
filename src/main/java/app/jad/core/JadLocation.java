/*
 * Mutable latitude and longitude pair; toArray returns a new two-element array in lat, lon order.
 */
package app.jad.core;

public class JadLocation {

    public double lat = 0;
    public double lon = 0;

    public JadLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double[] toArray() {
        return new double[] {lat, lon};
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public String toString() {
        return "JadLocation{" + "lat=" + this.lat + ", lon=" + this.lon + '}';
    }
}
