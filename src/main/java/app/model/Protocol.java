/*
 * Holds one welding protocol record as public fields that callers read and write directly:
 * barcode, fitting and trace codes, device result, environment, location, photo-publish flags and
 * validation flags. Its helpers derive state from those fields, such as barcode cleanup and format
 * checks, device error and timeout tests, status predicates, and a text description built from the
 * machine code. Identity rests on protocolNumber, so an unnumbered protocol equals only itself.
 * Upload readiness comes from checkPrerequisites, which checks through AppUtils that the result
 * image documents exist.
 */
package app.model;

import app.content.TraceCode;
import app.device.response.status.ResponseType;
import app.easyimage.util.AppUtils;
import app.images.ImageType;
import app.inspection.model.Profile;
import app.model.item.ItemDetail;
import app.util.Config;

import java.util.Date;

public class Protocol {

    /**
     * Stays null until a number is assigned. While it is null, equals and hashCode fall back to
     * object identity.
     */
    public Integer protocolNumber = null;

    public String mobileDeviceStatusCode;

    public Date startTime;

    public String pipeOneTraceabilityCode;

    public String pipeTwoTraceabilityCode;

    public String deviceErrorCode;

    public String weldingDeviceLog;

    public String fittingManufacturer;

    public String fittingType;

    public String fittingCaliber;

    public ResponseType weldingDeviceStatus;


    /* barcode */
    public String barcode;

    public String machineCode;

    public String fittingTraceabilityCode;

    public String jointCode;

    public String notes;

    public String languageCode;

    public String rawLocationData;

    public String jobCode;

    public String operatorCode;


    public Double temperature;

    /**
     * Kept as text and parsed with Integer.valueOf in isTimedOut, so a non-numeric value makes
     * that check throw.
     */
    public String timeoutSeconds;

    public boolean publishedToServer;

    public String weldingDeviceAddress;

    public Profile weldingProfile;

    public Integer creatorId = 1;

    public boolean clampedPhotoPublished;

    public boolean trenchPhotoPublished;

    public boolean pipesScrapedPhoto1Published;

    public boolean pipesScrapedPhoto2Published;

    public boolean resultPhotoPublished;

    public boolean resultPhoto2Published;

    public boolean weldingDeviceProtocolValid;

    public ProtocolState status = ProtocolState.Incomplete;

    public ProtocolKind kind = ProtocolKind.Normal;

    public int timeFlag;

    public String appVersion;

    public Date creationDate;

    /**
     * Set by NewProtocolAction when a started protocol is replaced. checkPrerequisites skips
     * protocols that are completed.
     */
    public boolean completed;

    public WeatherCondition weather = WeatherCondition.Deactivated;

    public ShelterType shelter = ShelterType.Deactivated;

    public LocationSource locationSource = LocationSource.Deactivated;

    public double longitude;

    public double latitude;

    public ProcessType weldingDeviceMode;

    /**
     * Drives isStarted and isDone. ProtocolStarter opens a pending protocol directly once its
     * status has left NotStarted.
     */
    public ProtocolStatus weldingStatus = ProtocolStatus.NotStarted;

    public String linkedProfileId;

    public Double pipeTwoLength;

    public Double trenchDepth;

    public Double pipeOneLength;

    public String mobileDeviceInfo;

    public String weldingProtocolIdentifier;

    public String lastStepIdentifier;

    /**
     * Why an incomplete protocol stopped, and which validations were confirmed; read by the
     * protocol list (ProtocolListPresenter), which counts a protocol as uploaded only when all are met.
     */
    public String incompleteReason;

    public boolean photoBeforeValidated;

    public boolean photoAfterValidated;

    public boolean commentValidated;

    public boolean signatureValidated;

    public boolean barcodeValidated;

    public Protocol() {
        // In debug mode machineCode starts with a fixed value, so describe parses that code
        // instead of joining the fitting fields.
        if (Config.debugMode) {
            machineCode = "271606271232401281010116";
        }
    }

    /**
     * Trims the code, then removes every leading '#', while inner '#' characters stay. For
     * example, " ##12345670 " becomes "12345670". A code of only hashes yields an empty string,
     * and null stays null.
     */
    public static String stripHashes(String code) {

        if (code != null) {
            String barcodeText = code.trim();
            while (barcodeText.length() > 0 && barcodeText.charAt(0) == '#') {
                barcodeText = barcodeText.substring(1, barcodeText.length());
            }
            return barcodeText;
        }

        return null;
    }

    /**
     * Requires more than two characters before trimming, then strips leading '#' the same way
     * stripHashes does. An id is valid at 8 characters ending in "0" or 9 characters ending in
     * "25". For example, "#12345670" passes and "123456789" fails.
     */
    public static boolean isValidBarcode(String id) {

        if (id != null) {

            if (id.length() > 2) {

                String barcodeText = id.trim();
                while (barcodeText.length() > 0 && barcodeText.charAt(0) == '#') {
                    barcodeText = barcodeText.substring(1, barcodeText.length());
                }

                final boolean eightDigit = barcodeText.length() == 8 && barcodeText.endsWith("0");
                if (eightDigit) {
                    return true;
                }

                final boolean threeDigit = barcodeText.length() == 9 && barcodeText.endsWith("25");
                if (threeDigit) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A log of only whitespace counts as absent.
     */
    public boolean hasWeldingDeviceLog() {
        return weldingDeviceLog != null && !weldingDeviceLog.trim().isEmpty();
    }

    /**
     * Trimmed codes 0, 100 and 101 are no device error, nor is a null or empty code, but a code
     * of only spaces counts as one.
     */
    public boolean hasDeviceError() {

        return deviceErrorCode != null && !deviceErrorCode.isEmpty()
                && !deviceErrorCode.trim().equals("0")
                && !deviceErrorCode.trim().equals("100")
                && !deviceErrorCode.trim().equals("101");
    }

    public boolean hasValidBarcode() {

        return isValidBarcode(barcode);
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || Protocol.class != obj.getClass()) {
            return false;
        }

        final Protocol other = (Protocol) obj;
        System.out.println(other.protocolNumber);
        System.out.println(this.protocolNumber);

        // Two unnumbered protocols are unequal unless they are the same object, which matches the
        // identity hash used for them.
        if (other.protocolNumber != null && this.protocolNumber != null) {

            if (other.protocolNumber.equals(this.protocolNumber)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash changes when protocolNumber is assigned, so a protocol must not sit in a hashed
        // collection across that change.
        return protocolNumber != null ? protocolNumber.hashCode() : System.identityHashCode(this);
    }

    /**
     * Only EFSApp protocols that have a profile and are not completed are checked. If that
     * profile's welding result option is MandatoryWithValidation, the Result1 and Result2 images
     * must both exist, otherwise MustHaveWeldingResultImages is returned. Every other case returns
     * None.
     */
    public ValidationResult checkPrerequisites() {

        if (kind == ProtocolKind.EFSApp && weldingProfile != null && !completed) {

            final Profile profile = this.weldingProfile;
            if (profile != null && !completed && profile.guidelines.weldingResultOptionId == ImageRequirement.MandatoryWithValidation) {

                final boolean result1 = hasResult(ImageType.Result1);
                final boolean result2 = hasResult(ImageType.Result2);

                if (!result1 || !result2) {
                    return ValidationResult.MustHaveWeldingResultImages;
                }
            }
        }

        return ValidationResult.None;
    }


    public void clearFittingDetails() {

        fittingManufacturer = null;
        fittingType = null;
        fittingCaliber = null;
    }


    /**
     * Math.round rounds halves upward, so 21.5 gives 22 and -21.5 gives -21. A null temperature
     * stays null.
     */
    public Integer getRoundedTemperature() {

        return temperature != null ? (int) Math.round(temperature) : null;
    }

    /**
     * Any status past NotStarted counts as started, Error included.
     */
    public boolean isStarted() {

        return weldingStatus != ProtocolStatus.NotStarted;
    }

    /**
     * The deadline is the start time plus timeoutSeconds plus a two-second margin. For example,
     * with a start at t ms and a timeout of "30", this reports true once now exceeds t + 32000.
     * Without a start time or a timeout it returns false.
     */
    public boolean isTimedOut() {

        if (startTime == null) {
            return false;
        }

        final Date current = new Date();
        boolean result = false;
        if (timeoutSeconds != null) {
            long timeout = Integer.valueOf(timeoutSeconds) * 1000L + startTime.getTime() + 2000L;
            result = current.getTime() > timeout;
        }

        return result;
    }

    public boolean isDone() {

        return weldingStatus == ProtocolStatus.Finished || weldingStatus == ProtocolStatus.Error;
    }

    /**
     * Applies the same cleanup as stripHashes to the barcode field: the value is trimmed and
     * leading '#' characters removed, and null is kept.
     */
    public String getBarcode() {

        final String id;
        if (this.barcode != null) {
            String barcodeText = this.barcode.trim();
            while (barcodeText.length() > 0 && barcodeText.charAt(0) == '#') {
                barcodeText = barcodeText.substring(1, barcodeText.length());
            }
            id = barcodeText;
        } else {
            id = null;
        }

        return id;
    }

    /**
     * Uses the trace code details when the fitting code is valid. Otherwise it joins the three fitting
     * details, which print "null" when unset.
     */
    public String describe() {

        if (machineCode != null) {

            final TraceCode traceCode = new TraceCode(machineCode);

            if (traceCode.fittingFormat) {

                final ItemDetail detail = new ItemDetail(traceCode);
                return detail.manufacturer + " " + detail.componentType + " " + detail.describeSize(false);

            } else {
                return fittingManufacturer + " " + fittingType + " " + fittingCaliber;
            }

        } else {
            return fittingManufacturer + " " + fittingType + " " + fittingCaliber;
        }
    }

    /**
     * Goes by ordinal: the first six ImageType constants set the six published flags in field order, and later
     * ones set nothing. Reordering ImageType changes which flag is set.
     */
    public void setImagePublished(ImageType imageType) {

        switch (imageType.ordinal()) {
            case 0:
                clampedPhotoPublished = true;
                break;
            case 1:
                trenchPhotoPublished = true;
                break;
            case 2:
                pipesScrapedPhoto1Published = true;
                break;
            case 3:
                pipesScrapedPhoto2Published = true;
                break;
            case 4:
                resultPhotoPublished = true;
                break;
            case 5:
                resultPhoto2Published = true;
        }
    }

    /**
     * Builds this protocol's path for the given image type through AppUtils and reports whether
     * that document exists. checkPrerequisites calls it for Result1 and Result2.
     */
    public boolean hasResult(ImageType actualImageType) {

        final String path = AppUtils.buildFilePath(this, actualImageType);

        return AppUtils.documentExists(path);
    }
}
