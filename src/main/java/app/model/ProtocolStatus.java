/*
 * Welding progress of a protocol. isDone treats both Error and Finished as done.
 */
package app.model;

public enum ProtocolStatus {

    NotStarted(0),
    Welding(1),
    Error(2),
    Finished(3);

    public int code;

    ProtocolStatus(int code) {
        this.code = code;
    }
}
