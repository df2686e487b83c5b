/*
 * Device states numbered 1 to 7, the same numbers DeviceStatus reads from field 4 of a status
 * message.
 */
package app.device.response.status;

public enum ResponseType {
    DisplayInfo(1),
    InputFittingCode(2),
    ShowFittingDataStart(3),
    PipesModifiedConfirmation(4),
    Welding(5),
    WeldingFinished(6),
    ProtocolTransmission(7),
    ;

    public int code;

    ResponseType(int code) {
        this.code = code;
    }

}
