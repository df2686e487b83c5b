package app.checklist.pipe;

import app.model.Protocol;
import app.device.item.variant.BoundItem;
import app.welding.AppContainer;
import app.content.TraceCode;
import app.model.item.ItemDetail;
import app.easyimage.util.AppUtils;

/**
 * Completing this step sets protocol.completed before persisting.
 */
public class CoolingTimeItem extends BoundItem {

    public CoolingTimeItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        bind("keep_cooling_time", "picto_cooling_new", activeProtocol.weldingProfile.guidelines.pipesCompatibleOptionId);
    }

    @Override
    public void refresh(boolean refreshOnly) {
        super.refresh(refreshOnly);
        String fittingCode;

        // Any exception while decoding the fitting code also skips updateView(), leaving the title
        // from bind().
        try {
            fittingCode = protocol.machineCode;

            TraceCode traceCode = new TraceCode(fittingCode);
            ItemDetail detail = new ItemDetail(traceCode);

            // The suffix is added only for a non-empty coolingTime. For example, "30" gives
            // "<keep_cooling_time text> (30s)".
            if (detail.coolingTime != null && !detail.coolingTime.isEmpty()) {
                String cooling = AppUtils.getLocalizedString("keep_cooling_time", new String[0]);
                title = cooling + " (" + detail.coolingTime + "s)";
            }

            postUpdate();
        } catch (Exception ex) {
            // ignored
        }
    }

    @Override
    public void onDone(boolean isButtonTriggered) {
        protocol.completed = true;
        persist();
        persist();
    }

    @Override
    public boolean hasInfo() {
        return false;
    }

}
