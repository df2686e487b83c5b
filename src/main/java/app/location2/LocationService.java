/*
 * Requests one-shot GPS fixes through SmartLocation with a timeout, and shows location-related
 * alerts. start stores the callback, replaces any earlier timer, schedules a TickTask and asks for
 * a single fix reported to a LocationReporter. When the timer fires, onTick stops the request and
 * calls onTimeout. One shared instance holds the timer, task and callback, so each new start
 * replaces the previous request's callback. Alerts are handed to AppContainer's alerts callback.
 */
package app.location2;

import android.content.Context;
import android.provider.Settings;

import app.alert.AlertButton;
import app.alert.AlertModel;
import app.easyimage.util.AppUtils;
import app.geometry.Sized;
import app.location.LocationContext;
import app.location.LocationReporter;
import app.welding.AppContainer;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationManagerProvider;

import java.util.Timer;
import java.util.TimerTask;

public class LocationService implements Sized {

    public static final LocationService instance = new LocationService();

    public TimerTask tickTask;
    public Timer timer;
    public LocationCallback callback;

    public boolean isLocationEnabled() {
        Context context = ((LocationContext) AppContainer.INSTANCE.locationContext).context;

        // Stays 0 if the setting is missing; Settings.Secure.LOCATION_MODE_OFF is 0, so that case
        // reads as disabled.
        int locationMode = 0;

        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;

    }

    /**
     * Builds an ok alert with fixed text and passes it to the app's alert callback.
     */
    public void onLocationError() {
        var alert = AppUtils.createOkAlert("Location error", "GPS data unavailable");
        AppContainer.INSTANCE.alerts.onResult(alert);
    }



    /**
     * Shows a yes/no prompt, "no" first, with neither button given an action. press reads the
     * action field when it runs, so an action the caller sets on the returned yes button still
     * takes effect after delivery.
     */
    public AlertButton createPrompt() {
        var model = new AlertModel("", "");

        model.title = AppUtils.getLocalizedString("enable_gps");

        var yesButton = new AlertButton("yes");

        var noButton = new AlertButton("no");

        model.buttons.add(noButton);
        model.buttons.add(yesButton);

        AppContainer.INSTANCE.alerts.onResult(model);

        return yesButton;
    }

    /**
     * Cancels both the task and its Timer, which ends the Timer thread. The fields keep the old
     * objects, so repeated calls have no further effect.
     */
    public final void cancelTick() {
        if (tickTask != null) {
            tickTask.cancel();
            timer.cancel();
        }
    }

    public void start(LocationCallback callback) {
        this.callback = callback;

        cancelTick();

        // The cast is applied before the multiply: (long) 12f is 12, giving a 12000 ms first
        // delay, and a timeout of 12.5 would also give 12000.
        float timeoutSeconds = 12f;

        // Each start creates a new Timer with its own background thread, which stop and the next
        // start cancel.
        timer = new Timer();

        // Stops the updates and reports a timeout once the delay has passed
        tickTask = new TickTask(this);
        // The task repeats every second after its first run, but that first run calls stop, which
        // cancels the timer.
        timer.schedule(tickTask, (long) timeoutSeconds * 1000L, 1000L);

        var context = ((LocationContext)AppContainer.INSTANCE.locationContext).context;

        var accuracy = LocationParams.NAVIGATION;
        var reporter = new LocationReporter((LocationContext)AppContainer.INSTANCE.locationContext, this);

        var client = SmartLocation.with(context);

        var provider = new LocationManagerProvider();

        if (provider == null) {
            throw new RuntimeException("A provider must be initialized");
        }
        // Asks for a single fix at navigation accuracy, with results going to the reporter.
        client.location(provider).oneFix().config(accuracy).start(reporter);
    }

    /**
     * Runs on the Timer's background thread, so stop and onTimeout are called off the main thread.
     */
    public static void onTick(LocationService service) {
        service.stop();
        if (service.callback != null) {
            service.callback.onTimeout();
        }
    }

    /**
     * Unlike cancelTick, this also stops the SmartLocation updates; onTick calls it on timeout.
     */
    public void stop() {

        if (tickTask != null) {
            tickTask.cancel();
            timer.cancel();
        }
        var context = ((LocationContext)AppContainer.INSTANCE.locationContext).context;


        var client = SmartLocation.with(context);
        var provider = new LocationManagerProvider();
        client.location(provider).stop();
    }
}
