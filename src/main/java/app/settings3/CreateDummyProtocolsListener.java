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

/**
 * Developer action that seeds seven sample protocols, each with a profile and six image files,
 * then reports completion.
 */
public class CreateDummyProtocolsListener implements ActionListener {
    public CreateDummyProtocolsListener(SettingsPage settingsPage) {
    }

    @Override
    public void onAction(Clickable clickable) {
        // Seeds only when there are no unpublished protocols. Otherwise nothing is created, but
        // the completion alert still shows.
        if (((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUnpublishedProtocols().size() == 0) {
            for (int i = 0; i < 7; i++) {
                Protocol newTestProtocol = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).createSampleProtocol();
                DatabaseHolder databaseHolder = AppContainer.INSTANCE.protocolFactory;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(newTestProtocol.protocolNumber);
                // The profile is named after the protocol number, and its id is stored in the
                // protocol's note to link the two.
                Profile createProfile = ((ProtocolDao) databaseHolder).createProfile(sb.toString());
                newTestProtocol.linkedProfileId = createProfile.profileId;
                ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProtocol(newTestProtocol);
                ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).saveProfile(createProfile);
                // Creates one file per image type, at the path buildFilePath derives from the
                // protocol.
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.Clamped));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.TrenchDepth));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.PipeScraped1));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.PipeScraped2));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.Result1));
                AppUtils.downloadAndEnqueue(AppUtils.buildFilePath(newTestProtocol, ImageType.Result2));
                try {
                    // Waits 100 ms between samples; an interrupt is only printed and the loop goes
                    // on.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Indices 0 to 6 need the reload to return at least seven entries. Values are assigned
            // by list position, so which sample gets which values follows the order
            // loadUnpublishedProtocols returns.
            List<Protocol> loadUnpublishedProtocols = ((ProtocolDao) AppContainer.INSTANCE.protocolFactory).loadUnpublishedProtocols();
            loadUnpublishedProtocols.get(0).temperature = 0.0d;
            loadUnpublishedProtocols.get(0).kind = ProtocolKind.EFSApp;
            DatabaseHolder databaseHolder2 = AppContainer.INSTANCE.protocolFactory;
            Protocol protocol = loadUnpublishedProtocols.get(0);
            ((ProtocolDao) databaseHolder2).saveProtocol(protocol);
            loadUnpublishedProtocols.get(1).temperature = -10.0d;
            loadUnpublishedProtocols.get(1).kind = ProtocolKind.EFSApp;
            DatabaseHolder databaseHolder3 = AppContainer.INSTANCE.protocolFactory;
            Protocol protocol2 = loadUnpublishedProtocols.get(1);
            ((ProtocolDao) databaseHolder3).saveProtocol(protocol2);
            loadUnpublishedProtocols.get(2).temperature = 10.0d;
            loadUnpublishedProtocols.get(2).kind = ProtocolKind.EFSAppOther;
            DatabaseHolder databaseHolder4 = AppContainer.INSTANCE.protocolFactory;
            Protocol protocol3 = loadUnpublishedProtocols.get(2);
            ((ProtocolDao) databaseHolder4).saveProtocol(protocol3);
            // Samples 3 and 4 carry the extreme temperatures 10000 and -10000.
            loadUnpublishedProtocols.get(3).temperature = 10000.0d;
            loadUnpublishedProtocols.get(3).kind = ProtocolKind.EFSAppOther;
            DatabaseHolder databaseHolder5 = AppContainer.INSTANCE.protocolFactory;
            Protocol protocol4 = loadUnpublishedProtocols.get(3);
            ((ProtocolDao) databaseHolder5).saveProtocol(protocol4);
            loadUnpublishedProtocols.get(4).temperature = -10000.0d;
            loadUnpublishedProtocols.get(4).kind = ProtocolKind.Normal;
            DatabaseHolder databaseHolder6 = AppContainer.INSTANCE.protocolFactory;
            Protocol protocol5 = loadUnpublishedProtocols.get(4);
            ((ProtocolDao) databaseHolder6).saveProtocol(protocol5);
            // Samples 5 and 6 differ only in serialNumber, null versus a fixed string; both are
            // Incomplete with status code 101.
            loadUnpublishedProtocols.get(5).kind = ProtocolKind.EFSApp;
            loadUnpublishedProtocols.get(5).temperature = 5.0d;
            loadUnpublishedProtocols.get(5).weldingDeviceLog = null;
            loadUnpublishedProtocols.get(5).deviceErrorCode = "101";
            loadUnpublishedProtocols.get(5).status = ProtocolState.Incomplete;
            DatabaseHolder databaseHolder7 = AppContainer.INSTANCE.protocolFactory;
            Protocol protocol6 = loadUnpublishedProtocols.get(5);
            ((ProtocolDao) databaseHolder7).saveProtocol(protocol6);
            loadUnpublishedProtocols.get(6).kind = ProtocolKind.EFSApp;
            loadUnpublishedProtocols.get(6).temperature = 5.0d;
            loadUnpublishedProtocols.get(6).weldingDeviceLog = "device_protocol_data";
            loadUnpublishedProtocols.get(6).deviceErrorCode = "101";
            loadUnpublishedProtocols.get(6).status = ProtocolState.Incomplete;
            DatabaseHolder databaseHolder8 = AppContainer.INSTANCE.protocolFactory;
            Protocol protocol7 = loadUnpublishedProtocols.get(6);
            ((ProtocolDao) databaseHolder8).saveProtocol(protocol7);
        }
        AlertModel alert = AppUtils.createOkAlert(AppUtils.getLocalizedString("dummy_protocols", new String[0]), AppUtils.getLocalizedString("dummy_protocols_created", new String[0]));
        AppContainer.INSTANCE.connector.onResult(alert);
    }
}
