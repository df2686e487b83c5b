/*
 * Checklist step confirming that the pipes are dimensionally compatible. bind() is given the text
 * key, pictogram and the profile's pipesCompatibleOptionId. The info text and link come from the
 * profile instructions through findProfile(), and hasInfo() returning true lets them be shown.
 */
package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.welding.AppContainer;

public class PipeDimensionItem extends BoundItem {

    public PipeDimensionItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        bind("pipes_dimensionally_compatible", "picto_pipe_dimension", activeProtocol.weldingProfile.guidelines.pipesCompatibleOptionId);
    }

    @Override
    public String getInfoText() {
        return findProfile().instructions.pipesCompatibleInfo;
    }

    @Override
    public String getInfoLink() {
        return findProfile().instructions.pipesCompatibleInfoLink;
    }

    @Override
    public boolean hasInfo() {
        return true;
    }
}
