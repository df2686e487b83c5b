/*
 * Maps the numeric error codes of a device status to named constants, with lookups from an int or
 * from text, a localized display string and a three-level severity. fromString strips spaces and
 * delegates to fromCode, and both return null rather than throwing for an unmapped value. toString
 * builds its text from the "deviceError" key plus the code, and severity groups codes into no
 * error, a known error below 100, and anything else.
 */
package app.device.response.status;

import app.easyimage.util.AppUtils;
import org.jetbrains.annotations.Nullable;

public enum DeviceErrorCode {
    NoErrorOrMaintenance(0),
    ContactError(1),
    DisconnectedFromVoltage(2),
    NoContact(3),
    CleanTip(4),
    CodeError(5),
    TemperatureError(6),
    TemperatureMeasuringBroken(7),
    ResistorError(8),
    DeviceTooHot(9),
    FrequencyError(10),
    Windungsschluß(11),
    UnderVoltage(12),
    OverVoltage(13),
    PeakError(14),
    VoltageError(15),
    PowerError(16),
    PowerTooLow(17),
    PowerTooHigh(18),
    StopButton(19),
    SNTShortCircuit(20),
    PerformanceError(21),
    ContactError2(22),

    /**
     * Codes 23 to 99 have no constant, so fromCode returns null for them; these two sit above 100
     * and severity() therefore ranks them as UnknownError.
     */
    WaitingForStart(100),
    SeeLogError(101),
    ;

    /**
     * The number sent by the device; fromCode matches on it and severity() ranges over it.
     */
    public int code;

    DeviceErrorCode(int code) {
        this.code = code;
    }

    /**
     * Returns null for null input, for non-numeric text and for a number with no constant, because
     * fromCode's null passes straight through and any parse exception is caught.
     */
    @Nullable
    public static DeviceErrorCode fromString(String code) {
        DeviceErrorCode errorCode;
        try {
            // Only spaces are removed, so " 1 2" becomes "12" and gives UnderVoltage, while a tab
            // or newline makes parseInt throw and the method return null.
            int value = Integer.parseInt(code.replaceAll(" ", ""));
            errorCode = fromCode(value);
        } catch (Exception e) {
            return null;
        }

        return errorCode;
    }

    /**
     * The text is the localized message for "deviceError" followed by the code, then the code in
     * parentheses, e.g. CleanTip gives the "deviceError4" text plus "(4)".
     */
    public String toString() {
        switch (this) {
            case NoErrorOrMaintenance:
                return AppUtils.getLocalizedString("deviceError0", new String[0]) + "(" + code + ")";
            case ContactError:
                return AppUtils.getLocalizedString("deviceError1", new String[0]) + "(" + code + ")";
            case DisconnectedFromVoltage:
                return AppUtils.getLocalizedString("deviceError2", new String[0]) + "(" + code + ")";
            case NoContact:
                return AppUtils.getLocalizedString("deviceError3", new String[0]) + "(" + code + ")";
            case CleanTip:
                return AppUtils.getLocalizedString("deviceError4", new String[0]) + "(" + code + ")";
            case CodeError:
                return AppUtils.getLocalizedString("deviceError5", new String[0]) + "(" + code + ")";
            case TemperatureError:
                return AppUtils.getLocalizedString("deviceError6", new String[0]) + "(" + code + ")";
            case TemperatureMeasuringBroken:
                return AppUtils.getLocalizedString("deviceError7", new String[0]) + "(" + code + ")";
            case ResistorError:
                return AppUtils.getLocalizedString("deviceError8", new String[0]) + "(" + code + ")";
            case DeviceTooHot:
                return AppUtils.getLocalizedString("deviceError9", new String[0]) + "(" + code + ")";
            case FrequencyError:
                return AppUtils.getLocalizedString("deviceError10", new String[0]) + "(" + code + ")";
            case Windungsschluß:
                return AppUtils.getLocalizedString("deviceError11", new String[0]) + "(" + code + ")";
            case UnderVoltage:
                return AppUtils.getLocalizedString("deviceError12", new String[0]) + "(" + code + ")";
            case OverVoltage:
                return AppUtils.getLocalizedString("deviceError13", new String[0]) + "(" + code + ")";
            case PeakError:
                return AppUtils.getLocalizedString("deviceError14", new String[0]) + "(" + code + ")";
            case VoltageError:
                return AppUtils.getLocalizedString("deviceError15", new String[0]) + "(" + code + ")";
            case PowerError:
                return AppUtils.getLocalizedString("deviceError16", new String[0]) + "(" + code + ")";
            case PowerTooLow:
                return AppUtils.getLocalizedString("deviceError17", new String[0]) + "(" + code + ")";
            case PowerTooHigh:
                return AppUtils.getLocalizedString("deviceError18", new String[0]) + "(" + code + ")";
            case StopButton:
                return AppUtils.getLocalizedString("deviceError19", new String[0]) + "(" + code + ")";
            case SNTShortCircuit:
                return AppUtils.getLocalizedString("deviceError20", new String[0]) + "(" + code + ")";
            case PerformanceError:
                return AppUtils.getLocalizedString("deviceError21", new String[0]) + "(" + code + ")";
            case ContactError2:
                return AppUtils.getLocalizedString("deviceError22", new String[0]) + "(" + code + ")";
            case WaitingForStart:
                return AppUtils.getLocalizedString("deviceError100", new String[0]) + "(" + code + ")";
            case SeeLogError:
                return AppUtils.getLocalizedString("deviceError101", new String[0]) + "(" + code + ")";
        }

        // Reached only by a constant without a case above; each of the current constants has one.
        return "Unknown error";
    }


    /**
     * Linear scan over all constants; the first whose code equals the argument wins, and an
     * unmapped value such as 23 gives null.
     */
    @Nullable
    public static DeviceErrorCode fromCode(int code) {
        for (DeviceErrorCode c : values()) {
            if (c.code == code)
                return c;
        }
        return null;
    }

    /**
     * 0 gives NoErrorOrMaintenance, 1 to 99 give KnownError, and everything else gives
     * UnknownError, including WaitingForStart (100) and SeeLogError (101).
     */
    public ErrorSeverity severity() {
        if (code == 0) {
            return ErrorSeverity.NoErrorOrMaintenance;
        } else if (code > 0 && code < 100) {
            return ErrorSeverity.KnownError;
        } else {
            return ErrorSeverity.UnknownError;
        }
    }

    /**
     * Three levels returned by severity(); the constructor does not keep its number.
     */
    public enum ErrorSeverity {
        NoErrorOrMaintenance(0),
        KnownError(1),
        UnknownError(2);

        ErrorSeverity(int code) {
        }
    }
}
