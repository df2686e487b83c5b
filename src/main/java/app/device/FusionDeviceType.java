/*
 * Enumerates four fusion device types, each declared with a numeric code.
 */
package app.device;

public enum FusionDeviceType {

    EFS(0),
    PlASSON(1),
    FRANK(2),
    MPTEST(3);

    FusionDeviceType(int code) {
    }
}
