package app.screens.item;

import app.welding.AppContainer;

/**
 * Only holds the container. createWeldingSetup reads it back through the app field.
 */
public class AppAccessor extends AppContextHolder {

    public AppAccessor(AppContainer app) {
        super(app);
    }
}
