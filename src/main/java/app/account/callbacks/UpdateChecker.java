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

        String lastChecked = AppContainer.INSTANCE.configCache.getProtocol().lastUpdated;

        // Sync only if there was no check yet or the last one is more than a day old
        if (lastChecked != null) {
            DateFormat format = DateFormat.getDateTimeInstance();
            try {
                Date date1 = format.parse(lastChecked);
                Long timeDiffMillis = Calendar.getInstance().getTimeInMillis() - date1.getTime();

                final Long millisPerDay = 1000 * 60 * 60 * 24l;
                if (timeDiffMillis <= millisPerDay)
                    isDue = false;

            } catch (ParseException e) {
                e.printStackTrace();
                isDue = false;
            }
        }
        if (isDue)
            AppContainer.INSTANCE.profileLoader.load(new LoadListener(this));
    }
}
