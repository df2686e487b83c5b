/*
 * Checklist choice step for the shelter type. The constructor builds five icon options, each tied
 * to a ShelterType, and picks the one matching the protocol's stored shelter. It then writes that
 * choice back to the protocol. select() does the same write for a user pick. Both paths end with
 * postUpdate() and then updateNavigation(), so the view refreshes before navigation state is
 * recomputed.
 */
package app.checklist.environment;

import app.model.Protocol;
import app.model.ShelterType;
import app.device.item.variant.SelectItem;
import app.fitting.model.LinkedItem;
import app.fitting.model.NamedItem;
import app.welding.AppContainer;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;

public class EnvironmentalControlsItem extends SelectItem {

    public EnvironmentalControlsItem(AppContainer appContainer, Protocol activeProtocol) {
        super(appContainer, activeProtocol);

        // The validation option id comes from the active protocol's welding profile guidelines, so
        // each profile can set its own rule for this step.
        this.validation = activeProtocol.weldingProfile.guidelines.environmentalControlsOptionId;
        this.label = AppUtils.getLocalizedString("environmental_controls", new String[0]);

        // define options
        options = new ArrayList<>();
        // The order here is the on-screen order, and every ShelterType the loop below can look for
        // must appear in this list.
        options.add(new LinkedItem("", "icon_schirm", ShelterType.Umbrella));
        options.add(new LinkedItem("", "icon_zelt", ShelterType.Tent));
        options.add(new LinkedItem("", "icon_heizen", ShelterType.TentWithHeating));
        options.add(new LinkedItem("", "icon_haus", ShelterType.Indoor));
        options.add(new LinkedItem("", "icon_x", ShelterType.None));

        // fetch shelter value from existing protocol
        ShelterType shelter = protocol.shelter;
        // A missing shelter and Deactivated are both treated as None, so a new protocol opens with
        // the final "icon_x" option selected.
        if (shelter == null || shelter == ShelterType.Deactivated) {
            shelter = ShelterType.None;
        }

        // find options for selected shelter type
        LinkedItem matchedOption = null;
        for (NamedItem opt : options) {
            if (((LinkedItem) opt).shelterType == shelter) {
                matchedOption = (LinkedItem) opt;
                break;
            }
        }

        // Writing back means a protocol that held null or Deactivated holds None once this
        // constructor finishes.
        protocol.shelter = matchedOption.shelterType;
        selected = matchedOption;

        postUpdate();
        updateNavigation();
    }

    /**
     * Returns true whatever is selected, so this step never blocks navigation.
     */
    @Override
    public boolean isMandatoryValid() {
        return true;
    }

    /**
     * entry must be one of the LinkedItem options built above, or the cast fails.
     */
    @Override
    public void select(NamedItem entry) {
        LinkedItem matchedOption = (LinkedItem) entry;
        protocol.shelter = matchedOption.shelterType;
        selected = entry;

        postUpdate();
        updateNavigation();
    }

}
