/*
 * Runs the update chain: checkForUpdate refreshes the saved login, then UpdateCheckCallback calls
 * checkUpdateDue. checkUpdateDue starts a profile load with a LoadListener when the stored
 * last-update time is missing or more than a day old.
 */
package app.account.callbacks;

import app.welding.AppContainer;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class UpdateChecker {
    public void checkForUpdate() {
        AppContainer.INSTANCE.accountManager.refreshUser(new UpdateCheckCallback(this));
    }

    public final void checkUpdateDue() {
        boolean isDue = true;

        String lastChecked = AppContainer.INSTANCE.configCache.getSettings().lastUpdated;

        // Sync only if there was no check yet or the last one is more than a day old
        if (lastChecked != null) {
            DateFormat format = DateFormat.getDateTimeInstance();
            try {
                Date lastCheck = format.parse(lastChecked);
                Long timeDiffMillis = Calendar.getInstance().getTimeInMillis() - lastCheck.getTime();

                final Long millisPerDay = 1000 * 60 * 60 * 24l;
                // millisPerDay is 86,400,000. A check 25 hours old gives 90,000,000, which is
                // larger, so the load runs; exactly 24 hours still counts as recent.
                if (timeDiffMillis <= millisPerDay)
                    isDue = false;

            } catch (ParseException e) {
                e.printStackTrace();
                // A timestamp that cannot be parsed counts as recent, so no load starts until the
                // stored value parses.
                isDue = false;
            }
        }
        if (isDue)
            AppContainer.INSTANCE.profileLoader.load(new LoadListener(this));
    }
}
