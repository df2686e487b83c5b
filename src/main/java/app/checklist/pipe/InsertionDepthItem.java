package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.welding.AppContainer;
import app.easyimage.util.AppUtils;

/**
 * Checklist step for marked insertion depth. The displayed title and subtitle come from
 * findProfile() strings, not from the title field set here.
 */
public class InsertionDepthItem extends BoundItem {

    public InsertionDepthItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        this.title = AppUtils.getLocalizedString("insertion_depth_marked", new String[0]);
        this.label = "picto_markierung";
    }

    @Override
    public String getInfoText() {
        return findProfile().instructions.pipesMarkedInfo;
    }

    @Override
    public String getInfoLink() {
        return findProfile().instructions.pipesMarkedInfoLink;
    }

    @Override
    public boolean hasInfo() {
        return true;
    }

}
