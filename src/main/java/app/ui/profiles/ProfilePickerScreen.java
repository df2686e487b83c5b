/*
 * Lets the user choose one of the stored template profiles for a given protocol. populateList
 * rebuilds the rows from the store and checks the row whose id matches selectedProfile. Tapping a
 * row sets that field, the refresh button reloads the profiles and repopulates, and the OK button
 * calls selectProfile, which saves the choice and a per-protocol copy. selectedProfile is the
 * state shared by rows, list and buttons. It starts as null, so no row is checked and OK does
 * nothing until a row is tapped.
 */
package app.ui.profiles;

import app.data.ProtocolDao;
import app.easyimage.util.AppUtils;
import app.inspection.model.InspectionOptions;
import app.inspection.model.Instructions;
import app.inspection.model.Profile;
import app.inspection.model.ProfileSettings;
import app.inspection.model.SmartfuseMode;
import app.model.Protocol;
import app.settings2.SettingsScreen;
import app.ui.action.ActionItem;
import app.ui.input.TextInput;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.AccessoryType;
import app.ui.screen.row.BaseRow;
import app.welding.AppContainer;

import java.util.List;

public class ProfilePickerScreen extends SettingsScreen {
    /**
     * Null until a row is tapped; it is compared by profileId, so it still matches after the list
     * is reloaded with new objects.
     */
    public Profile selectedProfile;
    public ActionItem okButton;
    public ActionItem downloadButton;
    /**
     * Replaced with a new instance on each populateList call rather than cleared in place.
     */
    public BaseDeviceScreen profileItems = new BaseDeviceScreen();
    /**
     * Written only when a profile is selected; otherwise it keeps its previous text.
     */
    public TextInput creditsLabel = new TextInput("");

    public Protocol protocol;

    /**
     * The handler is only passed to the OK listener, which expects it to be a Session.
     */
    public ProfilePickerScreen(Protocol protocol, ProfileSelectionHandler handler) {
        this.protocol = protocol;

        this.screenTitle.text = AppUtils.getLocalizedString("pickprofile", new String[0]);
        this.okButton = new ActionItem("ok", new ProfileSelectListener(this, handler));
        this.downloadButton = new ActionItem("download_profiles", new ProfilesRefreshListener(this));
    }

    @Override
    public void update() {
        populateList();
        postUpdate();
    }

    /**
     * Locks and saves the chosen template, then saves a per-protocol copy and points the
     * protocol's linkedProfileId at it. Example: protocol number 42 gives copy id "--42", and its creationProfileId holds
     * the template's id.
     */
    public final void selectProfile(Profile selected) {
         // Mark template profile as selected
        ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).deactivateProfiles();
        // Set before the copy is made, so the copy inherits active as true.
        selected.active = true;
        ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProfile(selected);

        // Builds the copy field by field with new settings, instructions and guidelines objects,
        // so changing the copy's nested objects leaves the template's untouched. The template's
        // settings, instructions and guidelines must be non-null, or this copying throws
        // NullPointerException.
        Profile activeProfile = new Profile();
        activeProfile.active = selected.active;
        activeProfile.profileId = selected.profileId;
        activeProfile.profileName = selected.profileName;
        activeProfile.type = selected.type;
        activeProfile.managerId = selected.managerId;

        // Profile settings
        activeProfile.settings = new ProfileSettings();
        activeProfile.settings.distributorShortName = selected.settings.distributorShortName;
        activeProfile.settings.deletePublishedData = selected.settings.deletePublishedData;
        activeProfile.settings.imageMaxWidth = selected.settings.imageMaxWidth;
        activeProfile.settings.imageCompressionRate = selected.settings.imageCompressionRate;
        activeProfile.settings.smartfuseMode = selected.settings.smartfuseMode;
        activeProfile.settings.smartfuseMax = selected.settings.smartfuseMax;
        activeProfile.settings.smartfuseRatio = selected.settings.smartfuseRatio;
        activeProfile.settings.tioCommandDelay = selected.settings.tioCommandDelay;
        activeProfile.settings.tioCharacterDelay = selected.settings.tioCharacterDelay;

        // Profile instructions
        activeProfile.instructions = new Instructions();
        activeProfile.instructions.pipesCutRectangularInfo = selected.instructions.pipesCutRectangularInfo;
        activeProfile.instructions.pipesCutRectangularInfoLink = selected.instructions.pipesCutRectangularInfoLink;
        activeProfile.instructions.pipesCompatibleInfo = selected.instructions.pipesCompatibleInfo;
        activeProfile.instructions.pipesCompatibleInfoLink = selected.instructions.pipesCompatibleInfoLink;
        activeProfile.instructions.pipesScrapedInfo = selected.instructions.pipesScrapedInfo;
        activeProfile.instructions.pipesScrapedInfoLink = selected.instructions.pipesScrapedInfoLink;
        activeProfile.instructions.pipesCleanedInfo = selected.instructions.pipesCleanedInfo;
        activeProfile.instructions.pipesCleanedInfoLink = selected.instructions.pipesCleanedInfoLink;
        activeProfile.instructions.pipesMarkedInfo = selected.instructions.pipesMarkedInfo;
        activeProfile.instructions.pipesMarkedInfoLink = selected.instructions.pipesMarkedInfoLink;
        activeProfile.instructions.pipesAlignedInfo = selected.instructions.pipesAlignedInfo;
        activeProfile.instructions.pipesAlignedInfoLink = selected.instructions.pipesAlignedInfoLink;

        // Profile options
        activeProfile.guidelines = new InspectionOptions();
        activeProfile.guidelines.pipesCutRectangularOptionId = selected.guidelines.pipesCutRectangularOptionId;
        activeProfile.guidelines.pipesCompatibleOptionId = selected.guidelines.pipesCompatibleOptionId;
        activeProfile.guidelines.pipesScrapedOptionId = selected.guidelines.pipesScrapedOptionId;
        activeProfile.guidelines.pipesCleanedOptionId = selected.guidelines.pipesCleanedOptionId;
        activeProfile.guidelines.pipesMarkedOptionId = selected.guidelines.pipesMarkedOptionId;
        activeProfile.guidelines.pipesAlignedOptionId = selected.guidelines.pipesAlignedOptionId;
        activeProfile.guidelines.weldingResultOptionId = selected.guidelines.weldingResultOptionId;
        activeProfile.guidelines.jobCodeOptionId = selected.guidelines.jobCodeOptionId;
        activeProfile.guidelines.jointCodeOptionId = selected.guidelines.jointCodeOptionId;
        activeProfile.guidelines.weatherConditionsOptionId = selected.guidelines.weatherConditionsOptionId;
        activeProfile.guidelines.environmentalControlsOptionId = selected.guidelines.environmentalControlsOptionId;
        activeProfile.guidelines.trenchDepthOptionId = selected.guidelines.trenchDepthOptionId;
        activeProfile.guidelines.geolocationOptionId = selected.guidelines.geolocationOptionId;
        activeProfile.guidelines.operatorCodeOptionId = selected.guidelines.operatorCodeOptionId;
        activeProfile.guidelines.pipe1TraceCodeOptionId = selected.guidelines.pipe1TraceCodeOptionId;
        activeProfile.guidelines.pipe2TraceCodeOptionId = selected.guidelines.pipe2TraceCodeOptionId;
        activeProfile.guidelines.fittingTraceCodeOptionId = selected.guidelines.fittingTraceCodeOptionId;
        activeProfile.guidelines.pipe1LengthOptionId = selected.guidelines.pipe1LengthOptionId;
        activeProfile.guidelines.pipe2LengthOptionId = selected.guidelines.pipe2LengthOptionId;

        // These two values are overwritten just below: the copy is not a template, and it points
        // back at the template it came from.
        activeProfile.isTemplate = selected.isTemplate;
        activeProfile.creationProfileId = selected.creationProfileId;

        // Mark log profile as deselected
        activeProfile.profileId = "--" + this.protocol.protocolNumber;
        activeProfile.isTemplate = false;
        activeProfile.creationProfileId = selected.profileId;
        // The linkedProfileId must equal the copy's id; the copy is saved before the protocol that refers to
        // it.
        this.protocol.linkedProfileId = activeProfile.profileId;
        ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProfile(activeProfile);
        ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(this.protocol);

        // Stored only after both saves, so if a save throws, the field still holds the previous
        // choice.
        this.selectedProfile = selected;
    }

    /**
     * Rebuilds the whole list from the store on every call: a new BaseDeviceScreen with a single
     * DeviceEntry holding one row per template, in the order the store returns them.
     */
    public final void populateList() {
        List<Profile> profiles = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadTemplateProfiles();
        profileItems = new BaseDeviceScreen();

        DeviceEntry entry = new DeviceEntry();

        profileItems.items.add(entry);

        for (Profile profile : profiles) {
            BaseRow row = new ProfileItem(this, profile);
            // Matched by profileId rather than by reference; each profileId must be non-null
            // because equals is called on it, and rows with duplicate ids would each be checked.
            boolean isSelected = this.selectedProfile != null && profile.profileId.equals(this.selectedProfile.profileId);
            row.accessory = isSelected ? AccessoryType.CheckMark : AccessoryType.None;
            row.titleInput.text = profile.profileName;
            row.checked = isSelected;

            entry.actions.add(row);
        }

        // With no selection, the credits label is left unchanged.
        if (selectedProfile != null) {
            double currentCredits = (double) AppContainer.INSTANCE.logStore.getCredits();
            double fuseRatio = (double) selectedProfile.settings.smartfuseRatio;
            // Credits are divided by the selected profile's smartfuseRatio and rounded down: 25
            // credits at ratio 10 gives 2.5, shown as 2. A ratio of 0 gives Infinity, which the
            // int cast turns into Integer.MAX_VALUE, or NaN when credits are also 0, which the
            // cast turns into 0.
            String creditsText = AppUtils.getLocalizedString("smart_fuse_credits", new String[]{ "" + (int) Math.floor( currentCredits / fuseRatio) });

            // the credits label is only enabled in AlwaysForced mode
            creditsLabel.text = creditsText;
            creditsLabel.enabled = selectedProfile.settings.smartfuseMode == SmartfuseMode.AlwaysForced;
        }

        // Posts the layout update itself, so row taps and refreshes show without a separate update
        // call.
        postUpdate();
    }
}
