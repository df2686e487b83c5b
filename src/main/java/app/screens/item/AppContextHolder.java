package app.screens.item;

import app.welding.AppContainer;

/**
 * Base class that holds a reference to the {@link AppContainer}.
 */
public abstract class AppContextHolder {

    /**
     * Set once in the constructor. ItemContext, ProtocolItemFactory and AppAccessor all expose it.
     */
    public final AppContainer app;

    public AppContextHolder(AppContainer app) {
        this.app = app;
    }
}
