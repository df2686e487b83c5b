/*
 * Final step of saving a captured file: it closes the loading dialog, posts a flow update, lets
 * the item advance navigation and then calls its onChanged hook. It runs as the follow-up action
 * of CompletionCallback, so onSaved has already run.
 */
package app.device.item;

import app.action.Action;
import app.welding.AppContainer;

public class ProgressCallback implements Action {

    public final SaveFileCallback item;

    public ProgressCallback(SaveFileCallback saveFileCallback) {
        item = saveFileCallback;
    }

    @Override
    public void execute() {
        AppContainer.INSTANCE.loadingDialog.onFinish();
        item.deviceItem.navigator.flow.postUpdate();
        item.deviceItem.updateNavigation();
        item.deviceItem.onChanged();
    }
}
