package app.noop;

import app.common.Identifiable;

/**
 * Reports enabled for every caller, with no condition.
 */
public class AlwaysEnabledCheck implements Identifiable {

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Nothing to pause: the check has no condition.
     */
    public void pause() {
    }
}
