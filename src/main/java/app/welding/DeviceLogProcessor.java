/*
 * Turns one device report into a stored Protocol. Reports whose raw log is already stored are
 * skipped. A blank or all-zero protocol id creates a fresh protocol named from the current user id
 * and a timestamp. Any other id attaches the log to the given or looked-up protocol, or else
 * creates one whose creator and date are parsed from a 20-character id. Every branch then stores
 * integrity and times, may reset certain error codes when actual and nominal time match, forces
 * code 101 for an erroring report with an empty or zero code, and saves through the DAO.
 */
package app.welding;

import app.data.DateFormats;
import app.data.ProtocolDao;
import app.device.response.DeviceReportResponse;
import app.device.response.status.DeviceErrorCode;
import app.device.response.status.ResponseType;
import app.logging.Logger;
import app.model.ProcessType;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.model.ProtocolState;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DeviceLogProcessor {
	public final ProtocolSelector selector;

	public DeviceLogProcessor() {
		this.selector = new ProtocolSelector();
	}

	public void processDeviceLog(DeviceReportResponse response, Protocol associatedWith) {
		String protocolId = response.protocolId;

		// Computed up front and written to weldingDeviceProtocolValid in every branch.
		boolean integrity = response.verifyIntegrity();

		// Requires the container to be initialized with a database holder that is also a
		// ProtocolDao.
		ProtocolDao dao = (ProtocolDao) AppContainer.INSTANCE.protocolFactory;
		String raw = response.raw;
		// Duplicates are detected by the raw log text, so the same log delivered twice is saved
		// once.
		if (dao.hasProtocolForLog(raw)) {
			Logger.instance.log("", "Skipping device log because it already exists");
			return;
		}

		Logger.instance.log("", "PROCESSING DEVICE LOG: (" + protocolId + ") " + response.raw);

		Protocol protocol;

		// protocolId must be non-null here, since equals is called on it before the blank check.
		if (protocolId.equals("00000000000000000000") || protocolId.trim().isEmpty()) {
			Logger.instance.log("", "Was welded without the app");

			protocol = new Protocol();

			// 20 Stellen ID
			Integer creator = dao.loadUserSettings().userId;
			Date createdAt = Calendar.getInstance().getTime();
			// 000001 180424100814
			String protocolName = creator +
					DateFormats.instance.getTimestampFormat().format(createdAt);
			// Pads the creator part to six digits: creator 42 gives fillUp 4, so the name is
			// "0000" + "42" + timestamp. A creator with six or more digits gets no padding.
			int desiredProtocolNameLength = 6;
			int fillUp = desiredProtocolNameLength - String.valueOf(creator).length();
			String zeros = "";
			for (int i = 0; i < fillUp; i++) {
				zeros += "0";
			}
			protocolName = zeros + protocolName;

			protocol.weldingProtocolIdentifier = protocolName;

			protocol.creationDate = Calendar.getInstance().getTime();
			protocol.creatorId = creator;

			protocol.status = ProtocolState.Successful;
			protocol.kind = ProtocolKind.Normal;
			protocol.barcode = response.model;

			protocol.weldingDeviceLog = response.raw;
			String deviceMode = response.deviceMode;
			// deviceMode must be non-null. The trimmed letters F, B, M and C map to process types,
			// and anything else is logged and stored as Unknown.
			String deviceModeTrimmed = deviceMode.trim();
			if (deviceModeTrimmed.equals("F")) {
				protocol.weldingDeviceMode = ProcessType.SmartFuseFusamatic;
			} else if (deviceModeTrimmed.equals("B")) {
				protocol.weldingDeviceMode = ProcessType.Barcode;
			} else if (deviceModeTrimmed.equals("M")) {
				protocol.weldingDeviceMode = ProcessType.Manual;
			} else if(deviceModeTrimmed.equals("C")) {
				protocol.weldingDeviceMode = ProcessType.Configuration;
			} else {
				Logger.instance.log("", "Device mode from Protocol could not be parsed: "
						+ deviceMode);
				protocol.weldingDeviceMode = ProcessType.Unknown;
			}

			applyErrorCode(protocol, response);
		} else {
			Logger.instance.log("", "Was welded with the app");

			// The passed protocol is used only when its identifier matches the report's id.
			// Otherwise, or when none is passed, it is loaded by id.
			Protocol associatedProtocol = associatedWith;
			if (associatedProtocol == null) {
				associatedProtocol = dao.loadProtocolById(protocolId);
			} else if(!associatedProtocol.weldingProtocolIdentifier.equals(response.protocolId)) {
				associatedProtocol = dao.loadProtocolById(protocolId);
			}

			if (associatedProtocol == null) {
				Logger.instance.log("", "No local welding protocol found. Created a new one to " +
					"attach the device log");

				protocol = new Protocol();

				protocol.status = ProtocolState.Update;

				String protocolIDOnDevice = response.protocolId;
				protocol.weldingProtocolIdentifier = protocolIDOnDevice;

				Date createdAt = null;
				// Only a 20-character id is parsed: characters 0 to 5 give the creator and the
				// rest give the date, read with the shared timestamp format.
				boolean isWelderProtocol = protocolIDOnDevice != null && protocolIDOnDevice.length() == 20;
				if (isWelderProtocol) {
					// Detect date

					// Taken + info -> yymmddHHMMss

					String createdAtStr = protocolIDOnDevice.substring(6);

					DateFormat format = DateFormats.instance.getTimestampFormat();
					try {
						createdAt = format.parse(createdAtStr);
					} catch (ParseException e) {
						createdAt = null;
						Logger.instance.log("", "Error parsing protocol creation date from protocol" +
								" " + "code: " + protocolIDOnDevice);
					}
				}
				// A parse failure or an id of another length falls back to the current time.
				if (createdAt == null)
					createdAt = Calendar.getInstance().getTime();
				protocol.creationDate = createdAt;

				Integer creator = null;
				if (isWelderProtocol) {
					// Detect user

					String creatorStr = protocolIDOnDevice.substring(0, 6);
					try {
						// Leading zeros are dropped, so "000001" gives 1. Non-numeric text falls
						// back to the user id from settings.
						creator = Integer.valueOf(creatorStr);
					} catch(Exception ex) {
						creator = null;
						Logger.instance.log("", "Error parsing protocol creator id from protocol " +
								"code: " + protocolIDOnDevice);
					}
				}
				if (creator == null) {
					creator = dao.loadUserSettings().userId;
				}
				protocol.creatorId = creator;

				protocol.kind = ProtocolKind.EFSAppOther;

				protocol.weldingDeviceLog = response.raw;
				protocol.barcode = response.model;
				protocol.weldingDeviceMode = ProcessType.Unknown;

				applyErrorCode(protocol, response);
			} else {
				Logger.instance.log("", "Attached device log to existing protocol");

				// The loaded protocol is changed in place and saved below, not copied.
				protocol = associatedProtocol;
				protocol.weldingDeviceLog = response.raw;
				protocol.status = ProtocolState.Successful;
				protocol.kind = ProtocolKind.EFSApp;

				String errorCode = protocol.deviceErrorCode;
				// Only an unset code and the pending codes 100 and 101 are recomputed from the
				// report; any other stored code is kept.
				if (errorCode == null || errorCode.trim().equals("100") || errorCode.trim().equals("101")) {
					Logger.instance.log("", "Updating from error 100");
					applyErrorCode(protocol, response);
				}

				// A protocol already published is marked unpublished with status Update,
				// overriding the Successful status set above.
				if (protocol.publishedToServer) {
					protocol.publishedToServer = false;
					protocol.status = ProtocolState.Update;
				}
			}

			// Only the branches with a nonblank id set this status. The without-app branch leaves
			// it unset.
			protocol.weldingDeviceStatus = ResponseType.WeldingFinished;
		}

		protocol.weldingDeviceProtocolValid = integrity;
		protocol.timeFlag = response.actualTime;
		// Stored as text so it can be compared with timeFlag below.
		protocol.timeoutSeconds = String.valueOf(response.nominalTime);

		// Both sides are strings here, so a null timeFlag compares as "null".
		if (("" + protocol.timeFlag).equalsIgnoreCase(protocol.timeoutSeconds)) {
			// Sequence matches the time count: some error codes are reset to no error

			String errorCode = protocol.deviceErrorCode;
			// The reset applies only to a set code on a report without an error.
			boolean resetError = errorCode != null && !response.hasError;
			if (resetError) {
				boolean foundInConditionList = false;
				// fromString must return non-null. The cases are ordinal positions, so reordering
				// DeviceErrorCode's constants changes which codes are reset.
				DeviceErrorCode errorCodeParsed = DeviceErrorCode.fromString(errorCode);
				switch (errorCodeParsed.ordinal()) {
					case 1:
					case 3:
					case 4:
					case 6:
					case 7:
					case 9:
					case 12:
					case 13:
					case 14:
					case 22:
						foundInConditionList = true;
						break;
					default: break;
				}
				if (foundInConditionList) {
					// Sets the no-error code
					protocol.deviceErrorCode = "" + DeviceErrorCode.NoErrorOrMaintenance.code;
				}
			}
		}

		String errorCode = protocol.deviceErrorCode;
		// In every branch, a missing, blank or "0" code becomes 101 whenever the report has an error.
		boolean addError101 = errorCode == null || errorCode.trim().equals("") || protocol.deviceErrorCode.trim().equals("0");
		// For example, an attached protocol keeping stored code "0" gets 101 when the report has
		// an error, while a stored "5" is kept. Codes just reset to no error are not affected,
		// since the reset requires hasError to be false.
		if (addError101 && response.hasError) {
			protocol.deviceErrorCode = "101";
		}

		// Saved the same way for new and existing protocols.
		dao.saveProtocol(protocol);
	}

	/**
	 * Sets 101 when the report has an error and "0" when it has none.
	 */
	public final void applyErrorCode(Protocol protocol, DeviceReportResponse response) {
		if (response.hasError) {
			Logger.instance.log("", "Setting error 101");
			protocol.deviceErrorCode = "101";
		} else {
			Logger.instance.log("", "Updating from error 100 to 0");
			protocol.deviceErrorCode = "0";
		}
	}
}
