/*
 * Works out the option id sent for each protocol step from a profile's guidelines and what the
 * protocol actually recorded. For most steps, the constructor checks whether input is present,
 * either in request fields or as result images on the protocol. resolveOption then upgrades an
 * optional-with-possible-validation requirement to the added-optional value when input is present.
 * Six steps copy the guideline code without looking at input. The pipe length options may be
 * absent from the guidelines and then stay 0. All results land in public int fields, which
 * AddProtocol copies right after constructing this object.
 */
package app.efs.protocol.option;

import app.efs.protocol.AddProtocol;
import app.images.ImageType;
import app.inspection.model.Profile;
import app.model.ImageRequirement;
import app.model.Protocol;

public class ProtocolOptionIds
{
	public int jobCodeOption;
	public int jointCodeOption;
	public int pipesCutRectangularOption;
	public int pipesCompatibleOption;
	public int pipesScrapedOption;
	public int pipesCleanedOption;
	public int pipesMarkedOption;
	public int pipesAlignedOption;
	public int weatherConditionsOption;
	public int environmentalControlsOption;
	public int trenchDepthOption;
	public int geolocationOption;
	public int operatorCodeOption;
	public int pipe1TraceCodeOption;
	public int pipe2TraceCodeOption;
	public int fittingTraceCodeOption;
	public int weldingResultOption;
	public int pipe1LengthOption;
	public int pipe2LengthOption;

	/**
	 * With requirement OptionalWithPossibleValidation and input present, this yields
	 * AddedOptionalValue.code. The same requirement with no input, or any other requirement,
	 * yields the requirement's own code. imageReq must not be null.
	 */
	public final int resolveOption(ImageRequirement imageReq, boolean inputAvailable)
	{
		return (inputAvailable && imageReq == ImageRequirement.OptionalWithPossibleValidation) ? ImageRequirement.AddedOptionalValue.code : imageReq.code;
	}

	/**
	 * Reads fields of request, so request must already hold its converted values; for trench depth
	 * and pipe lengths that means strings in which an absent value is empty.
	 */
	public ProtocolOptionIds(Profile profile, Protocol protocol, AddProtocol request)
	{
		boolean jobCodeAvailable = request.jobCode != null;
		this.jobCodeOption = resolveOption(profile.guidelines.jobCodeOptionId, jobCodeAvailable);
		boolean jointCodeAvailable = request.jointCode != null;
		this.jointCodeOption = resolveOption(profile.guidelines.jointCodeOptionId, jointCodeAvailable);
		this.pipesCutRectangularOption = profile.guidelines.pipesCutRectangularOptionId.code;
		this.pipesCompatibleOption = profile.guidelines.pipesCompatibleOptionId.code;
		// Either scraped-pipe image is enough to count as input.
		boolean pipeScrapedAvailable = protocol.hasResult(ImageType.PipeScraped1) || protocol.hasResult(ImageType.PipeScraped2);
		this.pipesScrapedOption = resolveOption(profile.guidelines.pipesScrapedOptionId, pipeScrapedAvailable);
		this.pipesCleanedOption = profile.guidelines.pipesCleanedOptionId.code;
		this.pipesMarkedOption = profile.guidelines.pipesMarkedOptionId.code;
		// The clamped image counts as input for pipe alignment.
		boolean pipeAlignedAvailable = protocol.hasResult(ImageType.Clamped);
		this.pipesAlignedOption = resolveOption(profile.guidelines.pipesAlignedOptionId, pipeAlignedAvailable);
		this.weatherConditionsOption = profile.guidelines.weatherConditionsOptionId.code;
		this.environmentalControlsOption = profile.guidelines.environmentalControlsOptionId.code;
		// Counts as present if there is a trench-depth image or a non-empty depth string. A
		// protocol without depth gives "" rather than null here.
		boolean trenchDepthAvailable = protocol.hasResult(ImageType.TrenchDepth) || !request.trenchDepth.isEmpty();
		this.trenchDepthOption = resolveOption(profile.guidelines.trenchDepthOptionId, trenchDepthAvailable);
		boolean geolocationAvailable = request.geolocationLongitude != null;
		this.geolocationOption = resolveOption(profile.guidelines.geolocationOptionId, geolocationAvailable);
		boolean operatorCodeAvailable = request.operatorCode != null;
		this.operatorCodeOption = resolveOption(profile.guidelines.operatorCodeOptionId, operatorCodeAvailable);
		boolean pipe1TraceCodeAvailable = request.pipe1TraceCode != null;
		this.pipe1TraceCodeOption = resolveOption(profile.guidelines.pipe1TraceCodeOptionId, pipe1TraceCodeAvailable);
		boolean pipe2TraceCodeAvailable = request.pipe2TraceCode != null;
		this.pipe2TraceCodeOption = resolveOption(profile.guidelines.pipe2TraceCodeOptionId, pipe2TraceCodeAvailable);
		boolean fittingTraceCodeAvailable = request.fittingTraceCode != null;
		this.fittingTraceCodeOption = resolveOption(profile.guidelines.fittingTraceCodeOptionId, fittingTraceCodeAvailable);
		// Either result image counts as input for the welding result.
		boolean weldingResultAvailable = protocol.hasResult(ImageType.Result1) || protocol.hasResult(ImageType.Result2);
		this.weldingResultOption = resolveOption(profile.guidelines.weldingResultOptionId, weldingResultAvailable);
		
		// Stays 0 when the guidelines have no pipe 1 length requirement.
		this.pipe1LengthOption = 0;
		if (profile.guidelines.pipe1LengthOptionId != null)
		{
			// Whitespace-only text counts as absent: "  " trims to "" and gives false.
			boolean pipe1LengthAvailable = (request.pipe1Length != null) && (!request.pipe1Length.trim().equalsIgnoreCase(""));
			this.pipe1LengthOption = resolveOption(profile.guidelines.pipe1LengthOptionId, pipe1LengthAvailable);
		}
		
		// Follows the same rule as pipe 1: 0 without a guideline, and blank text counts as absent.
		this.pipe2LengthOption = 0;
		if (profile.guidelines.pipe2LengthOptionId != null)
		{
			boolean pipe2LengthAvailable = (request.pipe2Length != null) && (!request.pipe2Length.trim().equalsIgnoreCase(""));
			this.pipe2LengthOption = resolveOption(profile.guidelines.pipe2LengthOptionId, pipe2LengthAvailable);
		}
	}
}
