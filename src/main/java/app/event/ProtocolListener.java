/*
 * Callback contract for a menu result with its presenter, and for an on/off toggle.
 */
package app.event;

import app.ui.dialog.MenuDialog;
import app.ui.presenter.Presenter;

public interface ProtocolListener {
    void onResult(MenuDialog menu, Presenter presenter);

    void onToggle(boolean enabled);

}
