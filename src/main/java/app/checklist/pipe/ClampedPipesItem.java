/*
 * Checklist step that requires one photo of the clamped pipes. refresh() and onChanged() rebuild
 * the action list with a single capture row, pointing at the protocol's Clamped image path.
 * isMandatoryValid() passes only once that image result exists. onSaved() restores the title and
 * pictogram that the constructor sets.
 */
package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.settings.scanner.ImageCaptureRow;
import app.welding.AppContainer;
import app.images.ImageType;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;

public class ClampedPipesItem extends BoundItem {

    public ImageCaptureRow clampedSection;

    public ClampedPipesItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        // The title and label are set directly here rather than through bind(). The validation
        // uses the profile's pipesAlignedOptionId.
        this.validation = activeProtocol.weldingProfile.guidelines.pipesAlignedOptionId;
        this.title = AppUtils.getLocalizedString("pipes_aligned", new String[0]);
        this.label = "picto_pipes_clamped";
    }

    @Override
    public void refresh(boolean refreshOnly) {
        super.refresh(refreshOnly);
        // The action list is replaced, not appended to, so repeated refreshes keep exactly one
        // capture row.
        clampedSection = createChild(AppUtils.buildFilePath(protocol, ImageType.Clamped));
        actions = new ArrayList<>();
        addEntry(clampedSection);
        postUpdate();
    }

    @Override
    public String getInfoText() {
        return findProfile().instructions.pipesAlignedInfo;
    }

    @Override
    public String getInfoLink() {
        return findProfile().instructions.pipesAlignedInfoLink;
    }

    @Override
    public void onChanged() {
        // This does the same rebuild as refresh() but skips postUpdate(), so the caller decides
        // when the view updates.
        clampedSection = createChild(AppUtils.buildFilePath(protocol, ImageType.Clamped));
        actions = new ArrayList<>();
        addEntry(clampedSection);
    }

    @Override
    public void onSaved() {
        title = AppUtils.getLocalizedString("pipes_aligned", new String[0]);
        label = "picto_pipes_clamped";
    }

    @Override
    public boolean isMandatoryValid() {
        // The step is complete only when a Clamped image result is stored on the protocol.
        return protocol.hasResult(ImageType.Clamped);
    }

    @Override
    public boolean hasInfo() {
        return true;
    }

}
