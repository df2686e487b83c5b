/*
 * Receives either a found location point or a timeout notice for a location request.
 */
package app.location2;

import app.geometry.Point;

public interface LocationCallback {
    void onResponse(Point location);
    void onTimeout();
}
