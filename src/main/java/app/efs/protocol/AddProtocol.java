/*
 * Builds the request for the EFS.addProtocol JSON-RPC call from a recorded welding Protocol. The
 * constructor copies and converts the protocol's values into public fields once. Dates become
 * formatted strings, nullable numbers become strings or empty strings, and enum-like values become
 * their codes. For EFSApp protocols with a profile, the constructor also passes itself to
 * ProtocolOptionIds to work out option ids. getParams then reads those fields on each call and
 * assembles one nested JSON object under the key "protocol", adding data parsed from the operator,
 * trace and fitting codes. Because ProtocolOptionIds reads fields of this request, every field it
 * uses must be assigned before it is created.
 */
package app.efs.protocol;

import app.easyimage.util.AppUtils;
import app.efs.protocol.option.ProtocolOptionIds;
import app.images.ImageType;
import app.logging.Logger;
import app.model.Protocol;
import app.model.ProtocolKind;
import app.model.item.ItemDetail;
import app.model.item.NameInfo;
import app.model.item.SkillInfo;
import app.content.TraceCode;
import app.rpc.protocol.JsonRpcRequest;
import app.util.SafeJsonArray;
import app.util.SafeJsonObject;

import java.text.SimpleDateFormat;

public class AddProtocol extends JsonRpcRequest
{
	/**
	 * Set once from the protocol's app version and sent as mobile_app_info; unlike the other
	 * fields it cannot be reassigned after construction.
	 */
	public final String mobileAppInfo;

	/**
	 * Taken from protocol.protocolNumber and sent under the key "id".
	 */
	public int protocolId;
	public String creationDate;
	public int creatorId;
	public int statusId;
	public int protocolTypeId;

	public String protocolCode;

	public String jobCode;
	public String jointCode;
	public int weatherConditionsId;
	public int environmentalControlsId;

	public String trenchDepth;
	public String pipe1Length;
	public String pipe2Length;

	public int geolocationProviderId;
	public String geolocationLatitude;
	public String geolocationLongitude;
	public String geolocationData;

	public String operatorLanguageCode;
	public String operatorNote;
	public String operatorCode;

	public String pipe1TraceCode;
	public String pipe2TraceCode;
	public String fittingTraceCode;
	public String fittingCode;

	public String mobileDeviceStatusCode;
	public String mobileDeviceInfo;
	public String deviceStatusCode;
	public String deviceErrorCode;
	public String deviceSerialCode;
	public int deviceModeId;
	public String deviceReport;

	/**
	 * Holds 1 when the protocol marks the welding device protocol as valid, otherwise 0.
	 */
	public int deviceReportValid;
	public String environmentalTemperature;
	public String profileId;
	public int profileManagerId;

	//efs protocol options:
	public int jobCodeOptionId;
	public int jointCodeOptionId;
	public int pipesCutRectangularOptionId;
	public int pipesCompatibleOptionId;
	public int pipesScrapedOptionId;
	public int pipesCleanedOptionId;
	public int pipesMarkedOptionId;
	public int pipesAlignedOptionId;
	public int weatherConditionsOptionId;
	public int environmentalControlsOptionId;
	public int trenchDepthOptionId;
	public int geolocationOptionId;
	public int operatorCodeOptionId;
	public int pipe1TraceCodeOptionId;
	public int pipe2TraceCodeOptionId;
	public int fittingTraceCodeOptionId;
	public int weldingResultOptionId;
	public int pipe1LengthOptionId;
	public int pipe2LengthOptionId;

	/**
	 * Stays null unless the protocol is of kind EFSApp and has a welding profile; then it holds
	 * the same option ids as the fields above, as they were at construction time.
	 */
	public SafeJsonObject profileData;
	public SafeJsonArray attachmentData;
	/**
	 * Always gets the fixed set of keys built at the end of the constructor, with empty strings
	 * and zeros.
	 */
	public SafeJsonObject customData;

	public AddProtocol(Protocol protocol)
	{
		this.mobileAppInfo = protocol.appVersion;
		this.protocolId = protocol.protocolNumber;

		// The pattern gives a 24-hour, zero-padded time, formatted in the JVM's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// Start time takes precedence over creation date; with neither, creation_date is sent as
		// null.
		if (protocol.startTime != null)
			this.creationDate = dateFormat.format(protocol.startTime);
		else if (protocol.creationDate != null)
			this.creationDate = dateFormat.format(protocol.creationDate);
		else
			this.creationDate = null;

		this.creatorId = protocol.creatorId;
		this.statusId = protocol.status.code;

		// protocol type id by protocol kind
		switch (protocol.kind)
		{
			// Both EFSApp kinds share type 1; any kind not listed below falls to type 0.
			case EFSApp:
			case EFSAppOther:
				protocolTypeId = 1; break;
			case NoBluetoothDevice:
				protocolTypeId = 2; break;
			case GeoThermal:
				protocolTypeId = 3; break;
			default:
				protocolTypeId = 0; break;
		}

		this.protocolCode = protocol.weldingProtocolIdentifier;

		this.jobCode = protocol.jobCode;
		this.jointCode = protocol.jointCode;
		this.weatherConditionsId = protocol.weather.code;
		this.environmentalControlsId = protocol.shelter.code;

		// doubleToString turns a null depth or length into "", so these three fields are never
		// null; ProtocolOptionIds relies on this when it calls isEmpty on trenchDepth.
		this.trenchDepth = this.doubleToString(protocol.trenchDepth);
		this.pipe1Length = this.doubleToString(protocol.pipeOneLength);
		this.pipe2Length = this.doubleToString(protocol.pipeTwoLength);

		this.geolocationProviderId = protocol.locationSource.code;
		this.geolocationLatitude = Double.toString(protocol.latitude);
		this.geolocationLongitude = Double.toString(protocol.longitude);
		this.geolocationData = protocol.rawLocationData;

		this.operatorLanguageCode = protocol.languageCode;
		this.operatorNote = protocol.notes;
		this.operatorCode = protocol.operatorCode;

		this.pipe1TraceCode = protocol.pipeOneTraceabilityCode;
		this.pipe2TraceCode = protocol.pipeTwoTraceabilityCode;
		this.fittingTraceCode = protocol.fittingTraceabilityCode;
		// fittingCode comes from the protocol's machine code, and getParams later parses it into
		// fitting_data.
		this.fittingCode = protocol.machineCode;

		this.mobileDeviceStatusCode = protocol.mobileDeviceStatusCode;
		this.mobileDeviceInfo = protocol.mobileDeviceInfo;

		// An absent device status is sent as an empty string, not as null or 0.
		this.deviceStatusCode = (protocol.weldingDeviceStatus != null) ? String.valueOf(protocol.weldingDeviceStatus.code) : "";
		this.deviceErrorCode = protocol.deviceErrorCode;
		this.deviceSerialCode = protocol.getBarcode();
		// A missing device mode is logged and sent as mode 0 rather than stopping the upload.
		if (protocol.weldingDeviceMode != null)
			this.deviceModeId = protocol.weldingDeviceMode.code;
		else
		{
			Logger.instance.log("", "ERROR: DeviceMode was null at upload");
			this.deviceModeId = 0;
		}

		this.deviceReport = protocol.weldingDeviceLog;
		this.deviceReportValid = protocol.weldingDeviceProtocolValid ? 1 : 0;
		// Calls getRoundedTemperature twice. The value becomes text through string concatenation,
		// and null becomes an empty string.
		this.environmentalTemperature = (protocol.getRoundedTemperature() != null) ? ("" + protocol.getRoundedTemperature()) : "";
		
		// Without a welding profile, profileId stays null and profileManagerId stays 0, so
		// getParams sends profile_id as 0.
		if (protocol.weldingProfile != null) {
			this.profileId = protocol.weldingProfile.creationProfileId;
			this.profileManagerId = protocol.weldingProfile.managerId;
		}
		
		// Only EFSApp protocols with a profile get resolved option ids and profile_data. For every
		// other protocol, all option ids are sent as 0.
		if (protocol.kind == ProtocolKind.EFSApp && protocol.weldingProfile != null) {

			// Passes this request in, so ProtocolOptionIds sees the job code, trench depth,
			// geolocation, trace code and length fields set above; creating it earlier would make
			// it read null values.
			ProtocolOptionIds ids = new ProtocolOptionIds(protocol.weldingProfile, protocol, this);
			this.jobCodeOptionId = ids.jobCodeOption;
			this.jointCodeOptionId = ids.jointCodeOption;
			this.pipesCutRectangularOptionId = ids.pipesCutRectangularOption;
			this.pipesCompatibleOptionId = ids.pipesCompatibleOption;
			this.pipesScrapedOptionId = ids.pipesScrapedOption;
			this.pipesCleanedOptionId = ids.pipesCleanedOption;
			this.pipesMarkedOptionId = ids.pipesMarkedOption;
			this.pipesAlignedOptionId = ids.pipesAlignedOption;
			this.weatherConditionsOptionId = ids.weatherConditionsOption;
			this.environmentalControlsOptionId = ids.environmentalControlsOption;
			this.trenchDepthOptionId = ids.trenchDepthOption;
			this.geolocationOptionId = ids.geolocationOption;
			this.operatorCodeOptionId = ids.operatorCodeOption;
			this.pipe1TraceCodeOptionId = ids.pipe1TraceCodeOption;
			this.pipe2TraceCodeOptionId = ids.pipe2TraceCodeOption;
			this.fittingTraceCodeOptionId = ids.fittingTraceCodeOption;
			this.weldingResultOptionId = ids.weldingResultOption;
			this.pipe1LengthOptionId = ids.pipe1LengthOption;
			this.pipe2LengthOptionId = ids.pipe2LengthOption;

			// getParams also sends these ids as top-level fields. profile_data keeps the values
			// from this moment, while the top-level ones are read from the fields on each
			// getParams call.
			SafeJsonObject profileOptions = new SafeJsonObject();
			profileOptions.put("job_code_option_id", ids.jobCodeOption);
			profileOptions.put("joint_code_option_id", ids.jointCodeOption);
			profileOptions.put("pipes_cut_rectangular_option_id", ids.pipesCutRectangularOption);
			profileOptions.put("pipes_compatible_option_id", ids.pipesCompatibleOption);
			profileOptions.put("pipes_scraped_option_id", ids.pipesScrapedOption);
			profileOptions.put("pipes_cleaned_option_id", ids.pipesCleanedOption);
			profileOptions.put("pipes_marked_option_id", ids.pipesMarkedOption);
			profileOptions.put("pipes_aligned_option_id", ids.pipesAlignedOption);
			profileOptions.put("weather_conditions_option_id", ids.weatherConditionsOption);
			profileOptions.put("environmental_controls_option_id", ids.environmentalControlsOption);
			profileOptions.put("trench_depth_option_id", ids.trenchDepthOption);
			profileOptions.put("geolocation_option_id", ids.geolocationOption);
			profileOptions.put("operator_code_option_id", ids.operatorCodeOption);
			profileOptions.put("pipe_1_trace_code_option_id", ids.pipe1TraceCodeOption);
			profileOptions.put("pipe_2_trace_code_option_id", ids.pipe2TraceCodeOption);
			profileOptions.put("fitting_trace_code_option_id", ids.fittingTraceCodeOption);
			profileOptions.put("welding_result_option_id", ids.weldingResultOption);
			profileOptions.put("pipe_1_length_option_id", ids.pipe1LengthOption);
			profileOptions.put("pipe_2_length_option_id", ids.pipe2LengthOption);
			this.profileData = profileOptions;
		}
		
		// The image names go in this order. SafeJsonArray drops the null of a missing image, so the
		// array is compacted; each name carries its image type, not its position.
		SafeJsonArray attachments = new SafeJsonArray();

		attachments.put(attachmentValue(protocol, ImageType.Clamped));
		attachments.put(attachmentValue(protocol, ImageType.TrenchDepth));
		attachments.put(attachmentValue(protocol, ImageType.PipeScraped1));
		attachments.put(attachmentValue(protocol, ImageType.PipeScraped2));
		attachments.put(attachmentValue(protocol, ImageType.Result1));
		attachments.put(attachmentValue(protocol, ImageType.Result2));

		this.attachmentData = attachments;

		// Every key gets a constant empty string or 0, and no value from the protocol reaches
		// custom_data.
		SafeJsonObject custom = new SafeJsonObject();
		custom.put("processor_code", "");
		custom.put("job_code", "");
		custom.put("probe_position_number", 0);
		custom.put("probe_label_code", "");
		custom.put("pressure_test_option_id", 0);
		custom.put("borehole_filled_option_id", 0);
		custom.put("borehole_fill_type_option_id", 0);
		custom.put("borehole_fill_type_note", "");
		custom.put("flow_test_option_id", 0);
		custom.put("operator_note", "");

		this.customData = custom;
	}

	/**
	 * Returns the result image name for the type when the protocol has a result image of that
	 * type, otherwise null.
	 */
	public final String attachmentValue(Protocol protocol, ImageType imageType)
	{
		return protocol.hasResult(imageType) ? AppUtils.getResultImageName(protocol, imageType) : null;
	}

	/**
	 * Builds a fresh JSON object on each call from the current field values and wraps it as
	 * {"protocol": {...}}. Parsing of the operator, trace and fitting codes happens here, not in
	 * the constructor.
	 */
	@Override
	public SafeJsonObject getParams()
	{
		SafeJsonObject protocol = new SafeJsonObject();
		protocol.put("mobile_app_info", mobileAppInfo);
		protocol.put("id", protocolId);
		protocol.put("creation_date", creationDate);
		protocol.put("creator_id", creatorId);
		protocol.put("status_id", statusId);
		protocol.put("protocol_type_id", protocolTypeId);
		protocol.put("protocol_code", protocolCode);
		// Option ids are sent as 0 for any protocol that did not go through ProtocolOptionIds.
		protocol.put("pipes_cut_rectangular_option_id", pipesCutRectangularOptionId);
		protocol.put("pipes_compatible_option_id", pipesCompatibleOptionId);
		protocol.put("pipes_scraped_option_id", pipesScrapedOptionId);
		protocol.put("pipes_cleaned_option_id", pipesCleanedOptionId);
		protocol.put("pipes_marked_option_id", pipesMarkedOptionId);
		protocol.put("pipes_aligned_option_id", pipesAlignedOptionId);
		protocol.put("trench_depth_option_id", trenchDepthOptionId);
		protocol.put("welding_result_option_id", weldingResultOptionId);
		protocol.put("job_code_option_id", jobCodeOptionId);
		protocol.put("joint_code_option_id", jointCodeOptionId);
		protocol.put("weather_conditions_option_id", weatherConditionsOptionId);
		protocol.put("environmental_controls_option_id", environmentalControlsOptionId);
		protocol.put("geolocation_option_id", geolocationOptionId);
		protocol.put("operator_code_option_id", operatorCodeOptionId);
		protocol.put("pipe_1_trace_code_option_id", pipe1TraceCodeOptionId);
		protocol.put("pipe_1_length_option_id", pipe1LengthOptionId);
		protocol.put("pipe_2_trace_code_option_id", pipe2TraceCodeOptionId);
		protocol.put("pipe_2_length_option_id", pipe2LengthOptionId);
		protocol.put("fitting_trace_code_option_id", fittingTraceCodeOptionId);  
		protocol.put("job_code", jobCode);
		protocol.put("joint_code", jointCode);
		protocol.put("weather_conditions_id", weatherConditionsId);
		protocol.put("environmental_controls_id", environmentalControlsId);
		protocol.put("trench_depth", trenchDepth);

		protocol.put("geolocation_provider_id", geolocationProviderId);
		protocol.put("geolocation_latitude", geolocationLatitude);
		protocol.put("geolocation_longitude", geolocationLongitude);
		protocol.put("geolocation_data", geolocationData);

		protocol.put("operator_language_code", operatorLanguageCode);
		protocol.put("operator_note", operatorNote);
		protocol.put("operator_code", operatorCode);

		// Operator qualification details are parsed from operatorCode through TraceCode and
		// SkillInfo; "standard" is a fixed label sent with them.
		SkillInfo skillInfo = new SkillInfo(new TraceCode(this.operatorCode));
		SafeJsonObject operatorData = new SafeJsonObject();
		operatorData.put("standard", "ISO 12716-3:2011-02");
		operatorData.put("identification_code", skillInfo.getIdentificationCode());
		operatorData.put("expiration_date", skillInfo.getExpirationDate());
		operatorData.put("country_code", skillInfo.getCountryCode());
		operatorData.put("issuer_code", skillInfo.getIssuerCode());
		operatorData.put("language_code", skillInfo.getLanguageCode());
		operatorData.put("ef_automatic", skillInfo.efAutomatic);
		operatorData.put("ef_manual", skillInfo.efManual);
		operatorData.put("responsible", skillInfo.responsible);

		protocol.put("operator_data", operatorData);

		protocol.put("pipe_1_trace_code", pipe1TraceCode);
		// Each trace code is sent twice: as the raw code and as standard JSON built from a
		// NameInfo parsed from the same code.
		protocol.put("pipe_1_trace_data", AppUtils.buildStandardJson(new NameInfo(new TraceCode(pipe1TraceCode))));
		protocol.put("pipe_2_trace_code", pipe2TraceCode);
		protocol.put("pipe_2_trace_data", AppUtils.buildStandardJson(new NameInfo(new TraceCode(pipe2TraceCode))));
		protocol.put("fitting_trace_code", fittingTraceCode);
		protocol.put("fitting_trace_data", AppUtils.buildStandardJson(new NameInfo(new TraceCode(fittingTraceCode))));
		protocol.put("fitting_code", fittingCode);

		protocol.put("mobile_device_status_code", mobileDeviceStatusCode);
		protocol.put("mobile_device_info", mobileDeviceInfo);

		protocol.put("device_status_code", deviceStatusCode);
		protocol.put("device_error_code", deviceErrorCode);
		protocol.put("device_serial_code", deviceSerialCode);
		protocol.put("device_mode_id", deviceModeId);
		protocol.put("device_report", deviceReport);

		// fitting_data is derived from fittingCode, which the constructor took from the protocol's
		// machine code.
		ItemDetail itemDetails = new ItemDetail(new TraceCode(this.fittingCode));
		SafeJsonObject fittingData = new SafeJsonObject();
		fittingData.put("standard", "ISO 13950:2007-03");
		fittingData.put("manufacturer", itemDetails.manufacturer);
		fittingData.put("component_type", itemDetails.componentType);
		fittingData.put("diameter_1", itemDetails.diameter1);
		fittingData.put("diameter_2", itemDetails.diameter2);
		fittingData.put("resistance", itemDetails.getResistance());
		fittingData.put("resistance_tolerance", itemDetails.getResistanceTolerance());
		fittingData.put("resistance_alpha", itemDetails.resistanceAlpha);
		fittingData.put("welding_voltage", itemDetails.getWeldingVoltage());
		fittingData.put("cooling_time", itemDetails.coolingTime);
		fittingData.put("welding_time", itemDetails.getWeldingTime());
		fittingData.put("temperature_compensation", itemDetails.temperatureCompensation);

		protocol.put("fitting_data", fittingData);

		protocol.put("device_report_valid", deviceReportValid);

		protocol.put("environmental_temperature", environmentalTemperature);

		protocol.put("profile_manager_id", profileManagerId);

		protocol.put("pipe_1_length", pipe1Length);
		protocol.put("pipe_2_length", pipe2Length);
		
		// Integer.valueOf parses the stored profile id, so a non-numeric id throws
		// NumberFormatException and getParams fails. For example, "42" is sent as 42 and null as
		// 0.
		if (profileId != null)
			protocol.put("profile_id", Integer.valueOf(profileId));
		else
			protocol.put("profile_id", 0);

		protocol.put("attachment_data", attachmentData);

		protocol.put("custom_data", customData);
		// The value passed here is null for protocols that skipped option resolution.
		protocol.put("profile_data", profileData);
		
		SafeJsonObject params = new SafeJsonObject();
		params.put("protocol", protocol);

		return params;
	}

	/**
	 * Turns a nullable Double into text: 2.5 gives "2.5", 3.0 gives "3.0", and null gives "".
	 */
	public final String doubleToString(Double value)
	{
		return (value != null) ? value.toString() : "";
	}

	/**
	 * Returns the JSON-RPC method name this request is sent under.
	 */
	@Override
	public String getMethod()
	{
		return "EFS.addProtocol";
	}
}
