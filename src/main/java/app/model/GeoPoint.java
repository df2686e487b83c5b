/*
 * A mutable pair of latitude and longitude in double precision, both set at construction.
 */
package app.model;

public class GeoPoint {

    public double latitude;
    public double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
