/*
 * Maps the server's integer smartfuse_mode to a constant. fromValue scans all three constants and
 * falls back to AlwaysForced for any unknown number, such as 7.
 */
package app.inspection.model;

public enum SmartfuseMode {
    Deactivated(0), Activated(1), AlwaysForced(2);

    public int value;
    private SmartfuseMode(int value) {
        this.value = value;
    }

    public static SmartfuseMode fromValue(int value) {
        for(SmartfuseMode smartfuseMode : values()) {
            if(smartfuseMode.value == value) {
                return smartfuseMode;
            }
        }
        return AlwaysForced;
    }
}
