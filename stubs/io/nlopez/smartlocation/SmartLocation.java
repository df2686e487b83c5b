// Stand-in for the SmartLocation library (io.nlopez.smartlocation), which no registry serves.
package io.nlopez.smartlocation;

import android.content.Context;

import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Entry point: SmartLocation.with(context).location(provider)...start(listener).
 */
public class SmartLocation {

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context;
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    /**
     * Only the form with an explicit provider exists in this stub; the library also has location()
     * with no argument, which picks a default provider.
     */
    public LocationControl location(LocationProvider provider) {
        return new LocationControl(this, provider);
    }

    /**
     * One provider is kept per context, so a later control on the same context stops the
     * provider an earlier one started.
     */
    public static class LocationControl {

        private static final Map<Context, LocationProvider> MAPPING = new WeakHashMap<>();

        private final LocationProvider provider;
        private LocationParams params = LocationParams.NAVIGATION;
        private boolean oneFix;

        public LocationControl(SmartLocation smartLocation, LocationProvider locationProvider) {
            synchronized (MAPPING) {
                if (!MAPPING.containsKey(smartLocation.context)) {
                    locationProvider.init(smartLocation.context);
                    MAPPING.put(smartLocation.context, locationProvider);
                }
                provider = MAPPING.get(smartLocation.context);
            }
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public void start(OnLocationUpdatedListener listener) {
            provider.start(listener, params, oneFix);
        }

        public void stop() {
            provider.stop();
        }
    }
}
