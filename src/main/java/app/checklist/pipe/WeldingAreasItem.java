/*
 * Checklist step confirming that the welding areas were cleaned. bind() is given the text key,
 * pictogram and the profile's pipesCleanedOptionId. The info text and link are read from the
 * profile instructions through findProfile(), and hasInfo() returning true lets them be shown.
 */
package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.welding.AppContainer;

public class WeldingAreasItem extends BoundItem {

    public WeldingAreasItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        bind("welding_areas_cleaned", "picto_pipe_cleaned", activeProtocol.weldingProfile.guidelines.pipesCleanedOptionId);
    }

    @Override
    public String getInfoText() {
        return findProfile().instructions.pipesCleanedInfo;
    }

    @Override
    public String getInfoLink() {
        return findProfile().instructions.pipesCleanedInfoLink;
    }

    @Override
    public boolean hasInfo() {
        return true;
    }
    
}
