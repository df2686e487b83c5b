/*
 * Builds the details screen for one protocol as a list of sections: location, general details and,
 * when any exist, images. The constructor calls buildSections once, which fills the inherited
 * items list from the protocol's fields and from image files on disk. To work out the upload
 * status, it also asks the DAO for the unpublished protocols. Rows are created with a reference to
 * this presenter. update adds a delete menu action only for protocols already published to the
 * server, then calls postUpdate.
 */
package app.sync.ui;

import static app.easyimage.util.AppUtils.buildFilePath;
import static app.easyimage.util.AppUtils.redColor;
import static app.easyimage.util.AppUtils.getLocalizedString;
import static app.easyimage.util.AppUtils.documentExists;
import static app.easyimage.util.AppUtils.documentsPathFor;

import app.data.DateFormats;
import app.data.ProtocolDao;
import app.device.response.status.DeviceErrorCode;
import app.easyimage.util.AppUtils;
import app.images.ImageType;
import app.inspection.model.InspectionOptions;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.model.ProtocolState;
import app.model.ProtocolStatus;
import app.model.ValidationResult;
import app.settings.photo.PhotoTask;
import app.storage.FileStorage;
import app.ui.action.ActionItem;
import app.ui.screen.device.BaseDeviceScreen;
import app.ui.screen.entry.DeviceEntry;
import app.ui.screen.row.AccessoryType;
import app.ui.screen.row.BaseRow;
import app.util.Config;
import app.welding.AppContainer;
import java.util.ArrayList;
import java.util.List;

public class DetailsPresenter extends BaseDeviceScreen {

	/**
	 * Every section reads this field, but only when buildSections runs, so later changes do not
	 * show up until it is called again.
	 */
	public Protocol protocol;
	/**
	 * Set only in update and only for published protocols; otherwise it stays null.
	 */
	public ActionItem deleteAction;

	public DetailsPresenter(Protocol p) {
		super();
		title = getLocalizedString("details");
		this.protocol = p;
		// The title and protocol must be set before this call, because building reads the
		// protocol.
		buildSections();
	}

	public final void buildSections() {
		DeviceEntry locationSection = new DeviceEntry();
		locationSection.name = getLocalizedString("protocol_location");
		locationSection.actions = new ArrayList<>();
		// The GPS row is added only when there is a profile, it has guidelines, and its
		// geolocation option is not Deactivated. Otherwise the location section is still added,
		// just with no rows.
		if (protocol.weldingProfile != null) {
			InspectionOptions options = protocol.weldingProfile.guidelines;
			if (options != null) {
				if (options.geolocationOptionId == ImageRequirement.Deactivated) {
					// don't show the button
				} else {
					LocationItem locationItem = new LocationItem(this);
					locationItem.setIconText("details_icon_gps_data");
					locationItem.titleInput.text = getLocalizedString("append_gps_data");
					locationItem.subtitleInput.text = protocol.rawLocationData;
					locationItem.accessory = AccessoryType.DisclosureIndicator;
					locationSection.actions.add(locationItem);
				}
			}
		}

		DeviceEntry generalSection = new DeviceEntry();
		generalSection.name = getLocalizedString("protocol_details");
		generalSection.actions = new ArrayList<>();
		// In debug mode the internal protocol number comes first in the general section.
		if (Config.debugMode) {
			generalSection.actions.add(createDetailRow("Identifier", "" + protocol.protocolNumber, "details_icon_creation_date"));
		}
		// Each detail row appears only when its source field is non-null, so the order of these
		// checks is the order on screen.
		if (protocol.startTime != null) {
			String key = getLocalizedString("creation_date");
			String value = DateFormats.instance.getDateTimeFormat().format(protocol.startTime);
			generalSection.actions.add(createDetailRow(key, value, "details_icon_creation_date"));
		}
		if (protocol.status != null) {
			String key = getLocalizedString("status");
			String value = ProtocolState.getLabel(protocol.status);
			generalSection.actions.add(createDetailRow(key, value, "details_icon_dataset_status"));
		}
		if (protocol.barcode != null) {
			String key = getLocalizedString("device_number");
			generalSection.actions.add(createDetailRow(key, protocol.getBarcode(), "details_icon_controller_number"));
		}
		if (protocol.jobCode != null) {
			String key = getLocalizedString("job_number");
			generalSection.actions.add(createDetailRow(key, protocol.jobCode, "details_icon_job_number"));
		}
		if (protocol.jointCode != null) {
			String key = getLocalizedString("joint_code");
			generalSection.actions.add(createDetailRow(key, protocol.jointCode, "details_icon_joint_code"));
		}
		if (protocol.operatorCode != null) {
			String key = getLocalizedString("operator_code");
			generalSection.actions.add(createDetailRow(key, protocol.operatorCode, "details_icon_operator_code"));
		}
		if (protocol.machineCode != null) {
			String key = getLocalizedString("fitting_manufacturer");
			// The check is on machineCode, but the row shows protocol.describe() rather than the
			// code itself.
			generalSection.actions.add(createDetailRow(key, protocol.describe(), "details_icon_diameter"));
		}
		// The row is added only when a timeout is set.
		if (protocol.timeoutSeconds != null) {
			String key = getLocalizedString("actual_welding_time");
			// Shows elapsed time against the limit, e.g. timeFlag 45 and timeoutSeconds 60 give
			// "45s / 60s".
			String value = protocol.timeFlag + "s / " + protocol.timeoutSeconds + "s";
			generalSection.actions.add(createDetailRow(key, value, "details_icon_welding_time"));
		}
		// A missing device log gives a red error row. A present log adds a report row, but only in
		// debug mode.
		if (!protocol.hasWeldingDeviceLog()) {
			BaseRow missingData = new BaseRow("");
			missingData.titleInput.text = getLocalizedString("welding_device_log_is_missing");
			missingData.subtitleInput.text = getLocalizedString("fetch_from_device");
			missingData.subtitleInput.textStyle = redColor();
			missingData.setIconText("details_icon_error");
			generalSection.actions.add(missingData);
		} else {
			if (Config.debugMode) {
				BaseRow missingData = new BaseRow("");
				missingData.titleInput.text = getLocalizedString("device_report");
				missingData.subtitleInput.text = getLocalizedString("show_device_report");
				missingData.setIconText("details_icon_job_number");
				generalSection.actions.add(missingData);
			}
		}
		// The string "0" counts as no error. Any other value is parsed with Integer.valueOf, which
		// throws NumberFormatException for non-numeric text.
		if (protocol.deviceErrorCode != null && !protocol.deviceErrorCode.equals("0")) {
			String key = getLocalizedString("error_colon");
			String value = DeviceErrorCode.fromCode(Integer.valueOf(protocol.deviceErrorCode)).toString();
			generalSection.actions.add(createDetailRow(key, value, "details_icon_error"));
		}

		// The upload status row is always added. Published wins first, then NotStarted; only after
		// those does the code query the DAO. For example, an unpublished protocol with status
		// NotStarted shows welding_not_started without loading anything.
		String key = getLocalizedString("upload_status");
		String value = null;
		if (protocol.publishedToServer) {
			value = getLocalizedString("upload_status_uploaded");
		} else if (protocol.weldingStatus == ProtocolStatus.NotStarted) {
			value = getLocalizedString("welding_not_started");
		} else {
			ProtocolDao dao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
			List<Protocol> unpublished = dao.loadUnpublishedProtocols();
			// List.contains matches this instance against the freshly loaded protocols using
			// Protocol.equals.
			if (unpublished.contains(protocol)) {
				ValidationResult valRes = protocol.checkPrerequisites();
				if (valRes != null) {
					switch (valRes) {
						case MustHaveWeldingResultImages:
							// The result's code is appended in parentheses after the localized
							// message.
							value = getLocalizedString("upload_prerequisite_missing_result_images") + "(" + valRes.code + ")";
							break;
						case None:
							value = getLocalizedString("upload_prerequisite_none");
					}
				} else {
					value = getLocalizedString("unknown_upload_status");
				}
			} else {
				value = getLocalizedString("unknown_upload_status");
			}
		}
		generalSection.actions.add(createDetailRow(key, value, "details_icon_dataset_status"));

		// Six image types are checked in a fixed order, and a link row is added only when that
		// type's file exists.
		DeviceEntry imageSection = new DeviceEntry();
		imageSection.name = getLocalizedString("images");
		String imagePath = buildFilePath(this.protocol, ImageType.PipeScraped1);
		if (documentExists(imagePath)) {
			imageSection.actions.add(createLinkRow(getLocalizedString("pipe_1_scraped_photo"), imagePath));
		}
		imagePath = buildFilePath(this.protocol, ImageType.PipeScraped2);
		if (documentExists(imagePath)) {
			imageSection.actions.add(createLinkRow(getLocalizedString("pipe_2_scraped_photo"), imagePath));
		}
		imagePath = buildFilePath(this.protocol, ImageType.Clamped);
		if (documentExists(imagePath)) {
			imageSection.actions.add(createLinkRow(getLocalizedString("aligned_clamped_photo"), imagePath));
		}
		imagePath = buildFilePath(this.protocol, ImageType.TrenchDepth);
		if (documentExists(imagePath)) {
			imageSection.actions.add(createLinkRow(getLocalizedString("trench_depth_photo"), imagePath));
		}
		imagePath = buildFilePath(this.protocol, ImageType.Result1);
		if (documentExists(imagePath)) {
			imageSection.actions.add(createLinkRow(getLocalizedString("welding_result_photo"), imagePath));
		}
		imagePath = buildFilePath(this.protocol, ImageType.Result2);
		if (documentExists(imagePath)) {
			imageSection.actions.add(createLinkRow(getLocalizedString("welding_result_photo_2"), imagePath));
		} else {
			if (protocol.weldingProfile != null) {
				InspectionOptions options = protocol.weldingProfile.guidelines;
				if (options != null) {
					if (options.weldingResultOptionId == ImageRequirement.MandatoryWithValidation) {
						BaseRow missingData = new BaseRow("");
						missingData.titleInput.text = getLocalizedString("welding_result_photo");
						missingData.subtitleInput.text = getLocalizedString("photo_is_missing");
						missingData.subtitleInput.textStyle = redColor();
						imageSection.actions.add(missingData);
					}
				}
			}
		}

		// items is replaced rather than appended to, so old sections are discarded. Location and
		// general are always present; images only when it has rows.
		items = new ArrayList<DeviceEntry>();
		items.add(locationSection);
		items.add(generalSection);
		if (imageSection.actions.size() > 0) {
			items.add(imageSection);
		}
	}

	/**
	 * Makes a MessageDialogItem holding the key and value, and copies them into the title and
	 * subtitle. A null icon leaves the row's icon unset.
	 */
	public final BaseRow createDetailRow(String key, String value, String icon) {
		BaseRow row = new MessageDialogItem(this, key, value);
		row.titleInput.text = key;
		row.subtitleInput.text = value;
		if (icon != null) {
			row.setIconText(icon);
		}
		return row;
	}

	/**
	 * Image row that keeps the file path, shows a localized click prompt as its subtitle, and has
	 * a disclosure indicator.
	 */
	public BaseRow createLinkRow(String title, String path) {
		BaseRow row = new ImageItem(this, path);
		row.titleInput.text = title;
		row.subtitleInput.text = getLocalizedString("click_to_show");
		row.accessory = AccessoryType.DisclosureIndicator;
		return row;
	}

	/**
	 * The delete menu action is installed only once the protocol is published; postUpdate runs in
	 * every case.
	 */
	@Override
	public void update() {
		if (protocol.publishedToServer) {
			deleteAction = new ActionItem("delete", new DeleteProtocolListener(this, protocol));
			deleteAction.description = "icon_delete";
			AppContainer.INSTANCE.navigation.setMenuAction(deleteAction);
		}
		postUpdate();
	}

	/**
	 * Resolves the path against the documents directory, reads the bytes through FileStorage, and
	 * pushes a photo screen. If readFile returns null, nothing is shown.
	 */
	public final void showImage(String path) {
		String fullPath = documentsPathFor(path);
		FileStorage storage = (FileStorage) AppContainer.INSTANCE.fileStorage;
		byte[] data = storage.readFile(fullPath);
		if (data == null)
			return;
		PhotoTask photo = new PhotoTask(data, null, false);
		AppContainer.INSTANCE.navigation.push(photo, true, null);
	}

	public final void onStop() {
	}

	/**
	 * Shows the stored location read-only, for protocols whose location can no longer be edited.
	 */
	public final void showLocation() {
		// A null location is shown as an empty message rather than passing null to the dialog.
		String location = protocol.rawLocationData != null ? protocol.rawLocationData : "";
		AppUtils.showMessageDialog(getLocalizedString("protocol_location"), location);
	}

	/**
	 * Pushes an edit form for this protocol; saving is handled by a LocationSaveCallback bound to
	 * this presenter.
	 */
	public final void editLocation() {
		LocationEditForm form = new LocationEditForm(this.protocol, new LocationSaveCallback(this));
		AppContainer.INSTANCE.navigation.push(form, true, null);
	}

}
