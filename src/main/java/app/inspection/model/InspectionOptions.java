/*
 * Holds, for each inspection step of a profile, an ImageRequirement built by fromCode from the
 * server's integer code. parseGuidelines in ProfilesResponse fills the nineteen fields before
 * photoOptionId; the last four are not set there. Any field left unset stays null, so code reading
 * these options must handle null.
 */
package app.inspection.model;

import app.model.ImageRequirement;

public class InspectionOptions {
    public ImageRequirement pipesCutRectangularOptionId;
    public ImageRequirement pipesCompatibleOptionId;
    public ImageRequirement pipesScrapedOptionId;
    public ImageRequirement pipesCleanedOptionId;
    public ImageRequirement pipesMarkedOptionId;
    public ImageRequirement pipesAlignedOptionId;
    public ImageRequirement weldingResultOptionId;
    public ImageRequirement jobCodeOptionId;
    public ImageRequirement jointCodeOptionId;
    public ImageRequirement weatherConditionsOptionId;
    public ImageRequirement environmentalControlsOptionId;
    public ImageRequirement trenchDepthOptionId;
    public ImageRequirement geolocationOptionId;
    public ImageRequirement operatorCodeOptionId;
    public ImageRequirement pipe1TraceCodeOptionId;
    public ImageRequirement pipe2TraceCodeOptionId;
    public ImageRequirement fittingTraceCodeOptionId;
    public ImageRequirement pipe1LengthOptionId;
    public ImageRequirement pipe2LengthOptionId;
    /**
     * Requirements for the photo, comment, signature and barcode validations that
     * ProtocolListPresenter checks before it lists a protocol as uploaded.
     */
    public ImageRequirement photoOptionId;
    public ImageRequirement commentOptionId;
    public ImageRequirement signatureOptionId;
    public ImageRequirement barcodeOptionId;

    public InspectionOptions() {
    }
}
