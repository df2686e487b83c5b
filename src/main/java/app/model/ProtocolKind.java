/*
 * Kinds of protocol with numeric codes. Protocol defaults to Normal, and checkPrerequisites acts
 * only on EFSApp.
 */
package app.model;

public enum ProtocolKind {

    Normal(0),
    EFSApp(1),
    EFSAppOther(2),
    NoBluetoothDevice(3),
    GeoThermal(4);

    public int code;

    ProtocolKind(int code) {
        this.code = code;
    }
}
