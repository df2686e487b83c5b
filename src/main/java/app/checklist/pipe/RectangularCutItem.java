/*
 * Checklist step confirming that the pipes were cut square. bind() is given the text key,
 * pictogram and the profile's pipesCutRectangularOptionId. The info text and link come from the
 * profile instructions through findProfile(), and hasInfo() returning true lets them be shown.
 */
package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.welding.AppContainer;

public class RectangularCutItem extends BoundItem {

    public RectangularCutItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        bind("pipes_cut_rectangular", "picto_pipe_cut_rect", activeProtocol.weldingProfile.guidelines.pipesCutRectangularOptionId);
    }

    @Override
    public String getInfoText() {
        return findProfile().instructions.pipesCutRectangularInfo;
    }

    @Override
    public String getInfoLink() {
        return findProfile().instructions.pipesCutRectangularInfoLink;
    }

    @Override
    public boolean hasInfo() {
        return true;
    }

}
