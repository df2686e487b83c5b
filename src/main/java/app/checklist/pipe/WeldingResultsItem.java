/*
 * Checklist step that requires two photos of the finished weld. refresh() and onChanged() rebuild
 * the action list with two capture rows, for the Result1 and Result2 image paths. The step is
 * valid only when both results exist, and it reports itself as always available.
 */
package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.settings.scanner.ImageCaptureRow;
import app.welding.AppContainer;
import app.images.ImageType;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;

public class WeldingResultsItem extends BoundItem {

    public ImageCaptureRow result1;
    public ImageCaptureRow result2;

    public WeldingResultsItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        bind("weldingresults", "icon_protokolle", activeProtocol.weldingProfile.guidelines.weldingResultOptionId);
    }


    @Override
    public void refresh(boolean refreshOnly) {
        super.refresh(refreshOnly);
        // The list is cleared before the rows are added, so repeated refreshes never duplicate the
        // capture rows.
        actions = new ArrayList<>();
        result1 = createChild(AppUtils.buildFilePath(protocol, ImageType.Result1));
        addEntry(result1);
        result2 = createChild(AppUtils.buildFilePath(protocol, ImageType.Result2));
        addEntry(result2);
        postUpdate();
    }

    @Override
    public void onChanged() {
        actions = new ArrayList<>();
        result1 = createChild(AppUtils.buildFilePath(protocol, ImageType.Result1));
        addEntry(result1);
        result2 = createChild(AppUtils.buildFilePath(protocol, ImageType.Result2));
        addEntry(result2);
    }

    @Override
    public boolean isMandatoryValid() {
        // Both Result1 and Result2 images must be stored. Either one alone leaves the step
        // incomplete.
        return protocol.hasResult(ImageType.Result1) && protocol.hasResult(ImageType.Result2);
    }

    /**
     * Returns true unconditionally, so this step is offered regardless of protocol state.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

}
