/*
 * Checklist step that requires two photos of the scraped pipes. refresh() and onChanged() rebuild
 * the action list with two capture rows, one for the PipeScraped1 image path and one for
 * PipeScraped2. isMandatoryValid() passes only when both results exist. The info text and link
 * come from the profile instructions.
 */
package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.settings.scanner.ImageCaptureRow;
import app.welding.AppContainer;
import app.images.ImageType;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;

public class PipesScrapedItem extends BoundItem {

    public ImageCaptureRow scrapedSection1;
    public ImageCaptureRow scrapedSection2;

    public PipesScrapedItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        bind("pipes_scraped", "picto_pipe_scraped", activeProtocol.weldingProfile.guidelines.pipesScrapedOptionId);
    }

    @Override
    public void refresh(boolean refreshOnly) {
        super.refresh(refreshOnly);
        // Both capture rows are recreated from the current protocol's file paths on every refresh.
        scrapedSection1 = createChild(AppUtils.buildFilePath(protocol, ImageType.PipeScraped1));
        scrapedSection2 = createChild(AppUtils.buildFilePath(protocol, ImageType.PipeScraped2));
        // Replacing the list keeps exactly two capture rows, in order 1 then 2, however many times
        // this runs.
        actions = new ArrayList<>();
        addEntry(scrapedSection1);
        addEntry(scrapedSection2);
        postUpdate();
    }

    @Override
    public String getInfoText() {
        return findProfile().instructions.pipesScrapedInfo;
    }

    @Override
    public String getInfoLink() {
        return findProfile().instructions.pipesScrapedInfoLink;
    }

    /**
     * This does the same rebuild as refresh() but without postUpdate().
     */
    @Override
    public void onChanged() {
        scrapedSection1 = createChild(AppUtils.buildFilePath(protocol, ImageType.PipeScraped1));
        scrapedSection2 = createChild(AppUtils.buildFilePath(protocol, ImageType.PipeScraped2));
        actions = new ArrayList<>();
        addEntry(scrapedSection1);
        addEntry(scrapedSection2);
    }

    @Override
    public boolean isMandatoryValid() {
        // One stored photo is not enough. For example, PipeScraped1 alone fails, and the step
        // passes only once PipeScraped2 is also stored.
        return protocol.hasResult(ImageType.PipeScraped1) && protocol.hasResult(ImageType.PipeScraped2);
    }

    @Override
    public boolean hasInfo() {
        return true;
    }

}
