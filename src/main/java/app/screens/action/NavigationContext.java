package app.screens.action;

import app.welding.AppContainer;

/**
 * Passed to the menu actions; the given {@link AppContainer} is not kept.
 */
public class NavigationContext {

    /**
     * One instance is shared by all actions of a single menu dialog.
     */
    public NavigationContext(AppContainer app) {
    }

}
