package app.screens.item;

import app.welding.AppContainer;

/**
 * Context passed to the items of the home screen.
 */
public class ItemContext extends AppContextHolder {

    /**
     * Built once per home screen and handed to all six items.
     */
    public ItemContext(AppContainer app) {
        super(app);
    }

}
