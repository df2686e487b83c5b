package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.welding.AppContainer;

/**
 * Checklist step confirming that the welding areas were cleaned. Its setting comes from the
 * profile's cleaned pictogram entry.
 */
public class WeldingAreasItem extends BoundItem {

    public WeldingAreasItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        bind("welding_areas_cleaned", "picto_pipe_cleaned", activeProtocol.weldingProfile.pictos.cleaned);
    }

    @Override
    public String getTitle() {
        return readStatus().strings.dimensionTitle;
    }

    @Override
    public String getSubtitle() {
        return readStatus().strings.areasSubtitle;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }
    
}
