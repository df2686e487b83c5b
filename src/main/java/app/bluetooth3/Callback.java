/*
 * A no-argument action with no result; Provider.openSettings takes one to run when the user
 * returns.
 */
package app.bluetooth3;

public interface Callback {
    void execute();
}
