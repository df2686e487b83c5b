// Stand-in for the SmartLocation library (io.nlopez.smartlocation), which no registry serves.
package io.nlopez.smartlocation.location.config;

import android.location.Criteria;

/**
 * How often and how precisely a provider asks for fixes.
 */
public class LocationParams {

    public static final LocationParams NAVIGATION = new LocationParams(500, 0f, Criteria.ACCURACY_FINE);

    private final long interval;
    private final float distance;
    private final int accuracy;

    /**
     * The library holds accuracy as a LocationAccuracy enum, not a Criteria int.
     */
    public LocationParams(long interval, float distance, int accuracy) {
        this.interval = interval;
        this.distance = distance;
        this.accuracy = accuracy;
    }

    public long getInterval() {
        return interval;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * One of Criteria.ACCURACY_FINE / ACCURACY_COARSE.
     */
    public int getAccuracy() {
        return accuracy;
    }
}
