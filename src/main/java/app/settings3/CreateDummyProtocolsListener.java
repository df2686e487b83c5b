/*
 * Debug action that seeds the protocol store with seven sample protocols. Each sample gets its own
 * linked profile and six queued image paths. The samples then get varied temperature, kind, error
 * code and state, so protocol views can be checked against a spread of cases. Seeding runs only
 * when no unpublished protocols exist, so a second press leaves the store unchanged. The
 * confirmation alert is shown either way.
 */
package app.settings3;

import app.alert.AlertModel;
import app.data.ProtocolDao;
import g.a.g.r.dbhandle.DatabaseHolder;
import app.easyimage.util.AppUtils;
import app.images.ImageType;
import app.inspection.model.Profile;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.model.ProtocolState;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.welding.AppContainer;

import java.util.List;

public class CreateDummyProtocolsListener implements ActionListener {
    public CreateDummyProtocolsListener(SettingsPage settingsPage) {
    }

    @Override
    public void onAction(Clickable clickable) {
        // This empty check keeps repeated presses from piling up more samples; if any unpublished
        // protocol is present, the loop and the edits below are skipped and only the alert runs.
        if (((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUnpublishedProtocols().size() == 0) {
            for (int i = 0; i < 7; i++) {
                Protocol newTestProtocol = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).createSampleProtocol();
                DatabaseHolder databaseHolder = AppContainer.INSTANCE.protocolFactory;
                // The builder turns protocolNumber into the string used as the profile name.
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(newTestProtocol.protocolNumber);
                // The profile is named after the protocol number, and its id is stored in the
                // protocol's linkedProfileId to link the two.
                Profile createProfile = ((ProtocolDao) databaseHolder).createProfile(sb.toString());
                // The link is set before either record is saved, so the stored protocol already
                // carries the profile id when it is written.
                newTestProtocol.linkedProfileId = createProfile.profileId;
                ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(newTestProtocol);
                ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProfile(createProfile);
                // One path is queued per image type, six per protocol, so a full run queues 42
                // paths.
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.Clamped));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.TrenchDepth));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.PipeScraped1));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.PipeScraped2));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.Result1));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.Result2));
                // Sleeps 100 ms per protocol, so the loop takes at least 0.7 s on the calling
                // thread; an interrupt is only printed and the loop carries on.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reloads the unpublished list and edits its first seven entries by index, which
            // relies on the list holding at least the seven protocols just created; which sample
            // lands at each index follows the DAO's ordering.
            List<Protocol> samples = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUnpublishedProtocols();
            // Temperatures cover 0, -10, 10, 10000, -10000 and 5, spread across the three protocol
            // kinds, so ordinary and extreme values can both be viewed.
            samples.get(0).temperature = 0.0d;
            samples.get(0).kind = ProtocolKind.EFSApp;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(samples.get(0));
            samples.get(1).temperature = -10.0d;
            samples.get(1).kind = ProtocolKind.EFSApp;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(samples.get(1));
            samples.get(2).temperature = 10.0d;
            samples.get(2).kind = ProtocolKind.EFSAppOther;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(samples.get(2));
            samples.get(3).temperature = 10000.0d;
            samples.get(3).kind = ProtocolKind.EFSAppOther;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(samples.get(3));
            samples.get(4).temperature = -10000.0d;
            samples.get(4).kind = ProtocolKind.Normal;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(samples.get(4));
            // Samples 5 and 6 differ only in weldingDeviceLog, null versus a fixed string; both are
            // Incomplete with device error code 101.
            samples.get(5).kind = ProtocolKind.EFSApp;
            samples.get(5).temperature = 5.0d;
            samples.get(5).weldingDeviceLog = null;
            samples.get(5).deviceErrorCode = "101";
            samples.get(5).status = ProtocolState.Incomplete;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(samples.get(5));
            samples.get(6).kind = ProtocolKind.EFSApp;
            samples.get(6).temperature = 5.0d;
            samples.get(6).weldingDeviceLog = "device_protocol_data";
            samples.get(6).deviceErrorCode = "101";
            samples.get(6).status = ProtocolState.Incomplete;
            ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(samples.get(6));
        }
        // Reached whether or not samples were created, so every press ends with the same
        // confirmation.
        AlertModel alert = AppUtils.createOkAlert(AppUtils.getLocalizedString("dummy_protocols", new String[0]), AppUtils.getLocalizedString("dummy_protocols_created", new String[0]));
        AppContainer.INSTANCE.alerts.onResult(alert);
    }
}
