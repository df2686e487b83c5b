/*
 * Declares an empty marker interface, with no methods or constants, for types to implement.
 */
package app.action;

public interface Token {
}
