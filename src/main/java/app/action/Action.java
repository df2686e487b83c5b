/*
 * Declares a single operation that takes no arguments, returns nothing and runs through execute.
 */
package app.action;

public interface Action {
    void execute();
}
