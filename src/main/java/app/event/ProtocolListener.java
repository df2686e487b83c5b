package app.event;

import app.ui.dialog.ProfileListDialog;
import app.ui.presenter.Presenter;

/**
 * Callback pair that QueuedProtocolListener wraps for delivery through runOnMainThread.
 */
public interface ProtocolListener {
    void onResult(ProfileListDialog profileListDialog, Presenter presenter);

    void onToggle(boolean enabled);

}
