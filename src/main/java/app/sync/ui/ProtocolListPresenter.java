/*
 * Builds the protocol list screen. It loads protocols, sorts them into local, uploaded and device
 * groups with status icons, and drives action-bar buttons for devices, log download and log
 * deletion. refreshList does the rebuild; update, onStop and onNextStep all call it. Each time, it
 * rereads the download and deletion tasks to switch each button between a start and a stop
 * listener. update must set protocolStore before the other callers run, since refreshList casts
 * and reads it. dispose stops and drops both tasks.
 */
package app.sync.ui;

import app.alert.AlertModel;
import app.alert.callback.ResultCallback;
import app.data.DateFormats;
import app.data.ProtocolDao;
import g.a.g.r.dbhandle.DatabaseHolder;
import app.device.response.status.DeviceErrorCode;
import app.device.state.DeviceState;
import app.device.state.DeviceStateListener;
import app.device.state.LogDeletionState;
import app.device.state.ResponseProcessingState;
import app.easyimage.util.AppUtils;
import app.inspection.model.InspectionOptions;
import app.inspection.model.Profile;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.model.ProtocolState;
import app.settings2.SettingsScreen;
import app.text.Localizer;
import app.ui.action.ActionItem;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.AccessoryType;
import app.ui.screen.row.BaseRow;
import app.util.Config;
import app.welding.AppContainer;
import device.state.ResponseStatus;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProtocolListPresenter extends SettingsScreen implements DeviceStateListener {
   /**
    * Null when no download exists; refreshList counts it as running only while its parsed step
    * status is Continue.
    */
   public ResponseProcessingState downloadTask;
   /**
    * Counted as running while active and not marked deleteFailed.
    */
   public LogDeletionState logDeletionTask;
   public DatabaseHolder protocolStore;
   public BaseDeviceScreen protocolSections;
   /**
    * Holds only the protocols put in the uploaded group by the latest refreshList.
    */
   public ArrayList<Protocol> uploadedProtocols = new ArrayList();
   /**
    * The same download and delete items stay in actions, and refreshList changes their description
    * and listener in place.
    */
   public ActionItem downloadButton = new ActionItem();
   public ActionItem deleteButton = new ActionItem();
   public ActionItem deviceButton;

   public ProtocolListPresenter() {
      // The order of the items sets the action bar order: device, download, delete.
      this.deviceButton = new ActionItem((String)null, new ShowDevicesAction(this));
      this.actions = new ArrayList();
      this.actions.add(this.deviceButton);
      this.actions.add(this.downloadButton);
      this.actions.add(this.deleteButton);
   }

   @Override
   public void dispose() {
      // The null checks let dispose run before any task started or twice; clearing the fields
      // makes refreshList see no task.
      if (this.downloadTask != null) {
         this.downloadTask.stop();
         this.downloadTask = null;
      }

      if (this.logDeletionTask != null) {
         this.logDeletionTask.stop();
         this.logDeletionTask = null;
      }

   }

   @Override
   public void onStop() {
      this.refreshList();
   }

   @Override
   public void onNextStep() {
      this.refreshList();
   }

   @Override
   public void update() {
      this.protocolStore = AppContainer.INSTANCE.protocolFactory;
      this.refreshList();
      this.postUpdate();
   }

   public final void deleteAllProtocols() {
      ResultCallback connector = AppContainer.INSTANCE.alerts;
      StringBuilder builder = new StringBuilder();
      String title = AppUtils.getLocalizedString("delete_all_protocols", new String[0]);
      // Capitalises only the first character, so "delete all protocols" becomes "Delete all
      // protocols"; a one-character string is left as it is.
      if (title.length() > 1) {
         title = title.substring(0, 1).toUpperCase() + title.substring(1);
      }

      String question = Localizer.append(builder, title, "?");
      // DeleteAllAction runs on confirmation and NoOpCallback on decline.
      connector.onResult(AppUtils.createAlertWithButtons(AppUtils.getLocalizedString("delete_all", new String[0]), question, new DeleteAllAction(this), new NoOpCallback(this)));
   }

   public final void refreshList() {
      // The device button's look follows the connection state at each refresh.
      boolean connected = AppContainer.INSTANCE.bluetooth.getConnectedDevice() != null;
      this.deviceButton.description = connected ? "actionbar_schweissen_active" : "actionbar_schweissen_inactive";
      boolean running;
      // All three conditions are needed: a task whose parsed step is still null counts as not
      // running, so the start action is shown.
      if (this.downloadTask != null && this.downloadTask.parsedStep != null && this.downloadTask.parsedStep.status == ResponseStatus.Continue) {
         running = true;
      } else {
         running = false;
      }

      if (running) {
         // While running, the button gets a stop listener in place of the start one.
         this.downloadButton.description = "failed";
         this.downloadButton.actionListener = new StopDownloadAction(this);
      } else {
         this.downloadButton.description = "actionbar_download";
         this.downloadButton.actionListener = new StartDownloadAction(this);
      }

      // The running flag is reused for the deletion task.
      if (this.logDeletionTask != null && this.logDeletionTask.active && !this.logDeletionTask.deleteFailed) {
         running = true;
      } else {
         running = false;
      }

      if (running) {
         this.deleteButton.description = "failed";
         this.deleteButton.actionListener = new StopLogDeletionAction(this);
      } else {
         this.deleteButton.description = "actionbar_delete";
         this.deleteButton.actionListener = new DeleteLogsAction(this);
      }

      List<Protocol> protocolList;
      // Debug mode lists every protocol, including drafts.
      if (Config.debugMode) {
         protocolList = ((ProtocolDao)this.protocolStore).loadAllProtocols();
      } else {
         protocolList = ((ProtocolDao)this.protocolStore).loadNonDraftProtocols();
      }

      // A new section is built each refresh and published only at the end.
      BaseDeviceScreen section = new BaseDeviceScreen();
      section.setEmptyMessage("no_protocols_yet");
      DeviceEntry uploadedEntry = new DeviceEntry();
      DeviceEntry localEntry = new DeviceEntry();
      DeviceEntry deviceEntry = new DeviceEntry();
      // Entries are added in the order local, uploaded, device, which sets their display order.
      localEntry.actions = new ArrayList();
      localEntry.name = AppUtils.getLocalizedString("localprotocols", new String[0]);
      section.items.add(localEntry);
      uploadedEntry.actions = new ArrayList();
      uploadedEntry.name = AppUtils.getLocalizedString("uploadedprotocols", new String[0]);
      section.items.add(uploadedEntry);
      deviceEntry.actions = new ArrayList();
      deviceEntry.name = AppUtils.getLocalizedString("deviceprotocols", new String[0]);
      section.items.add(deviceEntry);
      // uploadedProtocols is rebuilt to hold only the protocols placed in the uploaded group.
      this.uploadedProtocols.clear();
      for (Protocol protocol : protocolList) {
         BaseRow row = new ProtocolListItem(this, protocol);
         row.accessory = AccessoryType.DisclosureIndicator;
         row.subtitleInput.text = " ";
         if (protocol.kind == ProtocolKind.EFSApp) {
            row.titleInput.text = protocol.describe();
            String errorCode = protocol.deviceErrorCode;
            // The suffix is added only for a non-empty code that is not "0" after trimming, so " 0
            // " adds nothing and "12" adds the device error text.
            if (errorCode != null && !errorCode.isEmpty() && !protocol.deviceErrorCode.trim().equals("0")) {
               app.ui.input.TextInput title = row.titleInput;
               title.text = title.text + " " + AppUtils.getLocalizedString("welding_device_error", new String[]{protocol.deviceErrorCode});
            }

            Date finishedAt = protocol.creationDate;
            if (finishedAt != null) {
               row.subtitleInput.text = finishedAt.toString();
            }

            DeviceErrorCode deviceError = null;
            try {
               // A null, empty or non-numeric code throws here and is swallowed, leaving
               // deviceError null.
               deviceError = DeviceErrorCode.fromCode(Integer.parseInt(protocol.deviceErrorCode.trim()));
            } catch (Exception e) {
            }

            ProtocolState status = protocol.status;
            String icon;
            // The icon depends on status and error severity. For Successful, ordinal 1 gives
            // failed, 2 gives the orange question, and anything else gives completed. For
            // Incomplete with no reason but an error, 0, 1 and 2 give the yellow completed, failed
            // and question icons, and anything else gives pending. Ordinals follow the severity
            // enum's declaration order, so reordering its constants changes these icons.
            if (status == ProtocolState.Successful) {
               if (deviceError != null) {
                  int outcome = deviceError.severity().ordinal();
                  if (outcome == 1) {
                     icon = "failed";
                  } else if (outcome == 2) {
                     icon = "icon_question_orange";
                  } else {
                     icon = "completed";
                  }
               } else {
                  icon = "completed";
               }
            } else if (status == ProtocolState.Incomplete) {
               String reason = protocol.incompleteReason;
               // A non-empty incompleteReason always shows pending, whatever the error code.
               if ((reason == null || reason.isEmpty()) && deviceError != null) {
                  int outcome = deviceError.severity().ordinal();
                  if (outcome == 0) {
                     icon = "icon_completed_yellow";
                  } else if (outcome == 1) {
                     icon = "icon_failed_yellow";
                  } else if (outcome == 2) {
                     icon = "icon_question_yellow";
                  } else {
                     icon = "pending";
                  }
               } else {
                  icon = "pending";
               }
            } else {
               // Any state other than Successful or Incomplete shows completed.
               icon = "completed";
            }

            row.icon.text = icon;
         } else {
            row.icon.text = "completed";
            // Protocols from other sources are titled by barcode, or by the unknown-device text
            // when barcode is null.
            row.titleInput.text = protocol.barcode != null ? AppUtils.getLocalizedString("device_number", new String[0]) + ": " + protocol.barcode : AppUtils.getLocalizedString("unknown_protocol_from_device", new String[0]);
            if (protocol.creationDate != null) {
               row.subtitleInput.text = DateFormats.instance.getDateTimeFormat().format(protocol.creationDate);
            }
         }

         // A protocol only counts as uploaded while every requirement needing validation is satisfied
         Profile profile = ((ProtocolDao)AppContainer.INSTANCE.protocolFactory).findProfileForProtocol(protocol);
         InspectionOptions options;
         boolean uploaded;
         // For example, if photos are mandatory with validation and photoAfterValidated is false,
         // the protocol is not uploaded even when publishedToServer is true. With no profile or no
         // guidelines, publishedToServer alone decides.
         if (profile != null && (options = profile.guidelines) != null
               && (options.photoOptionId == ImageRequirement.MandatoryWithValidation && (!protocol.photoBeforeValidated || !protocol.photoAfterValidated)
               || profile.guidelines.commentOptionId == ImageRequirement.MandatoryWithValidation && !protocol.commentValidated
               || profile.guidelines.signatureOptionId == ImageRequirement.MandatoryWithValidation && !protocol.signatureValidated
               || profile.guidelines.barcodeOptionId == ImageRequirement.MandatoryWithValidation && !protocol.barcodeValidated)) {
            uploaded = false;
         } else {
            uploaded = protocol.publishedToServer;
         }

         // Uploaded protocols come first. Other EFSApp protocols appear only when completed or in
         // debug mode, so incomplete ones are left out entirely. Protocols of any other kind go to
         // the device group.
         if (uploaded) {
            uploadedEntry.actions.add(row);
            this.uploadedProtocols.add(protocol);
         } else if (protocol.kind == ProtocolKind.EFSApp) {
            if (protocol.completed || Config.debugMode) {
               localEntry.actions.add(row);
            }
         } else {
            deviceEntry.actions.add(row);
         }
      }

      // Delete-all is offered only when the uploaded group has rows; with zero rows the listener
      // is cleared.
      if (uploadedEntry.actions.size() > 0) {
         uploadedEntry.actionText = AppUtils.getLocalizedString("delete_all", new String[0]).toUpperCase();
         uploadedEntry.actionListener = new ConfirmDeleteAllAction(this);
      } else {
         uploadedEntry.actionListener = null;
      }

      this.protocolSections = section;
      this.postUpdate();
      this.postUpdate();
   }

   @Override
   public void onStateChanged(DeviceState state, AlertModel alert) {
      // A state change from the delete task hides the progress at once before the alert is
      // forwarded.
      if (state == this.logDeletionTask) {
         // The identity check means only the deletion task hides the progress; download state
         // changes only forward their alert.
         this.hideProgressAfter(0);
      }

      AppContainer.INSTANCE.alerts.onResult(alert);
   }

   public final void startLogDeletion() {
      if (AppContainer.INSTANCE.bluetooth.getConnectedDevice() == null) {
         // Without a connected device, no task starts and only an error alert is shown.
         AppContainer.INSTANCE.alerts.onResult(AppUtils.createOkAlert(AppUtils.getLocalizedString("error", new String[0]), AppUtils.getLocalizedString("connect_first", new String[0])));
      } else {
         this.showMessage("");
         this.logDeletionTask = null;
         // Each call builds a fresh deletion task that reports back to this presenter through
         // onStateChanged.
         this.logDeletionTask = new LogDeletionState(this);
         this.logDeletionTask.start();
      }
   }

   public final void openDetails(Protocol protocol) {
      // Every tap pushes a new details presenter for that protocol.
      DetailsPresenter details = new DetailsPresenter(protocol);
      AppContainer.INSTANCE.navigation.push(details, true, null);
   }

   public void hideProgressAfter(int delay) {
      AppContainer.INSTANCE.loadingDialog.onProgress(delay);
   }

   public void showMessage(String message) {
      AppContainer.INSTANCE.loadingDialog.onMessage(message);
   }
}
