/*
 * Welding device process modes with boxed Integer codes from 0 to 7. Protocol stores one of them
 * as weldingDeviceMode.
 */
package app.model;

public enum ProcessType {

    Unknown(0),
    Normal(1),
    Credit(2),
    SmartFuseHardware(3),
    SmartFuseFusamatic(4),
    Barcode(5),
    Manual(6),
    Configuration(7);

    public Integer code;

    ProcessType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
