package app.geometry;

/**
 * Mutable latitude/longitude pair; both fields start at 0.0 and are set directly.
 */
public class Point {
    public double latitude;
    public double longitude;

    public Point() {
        super();

    }

}
