package app.geometry;

/**
 * Mutable pair of coordinates; both fields start at 0.0 and are set directly.
 */
public class Point {
    public double x;
    public double y;

    public Point() {
        super();

    }

}
