/*
 * Lists the kinds of text input an alert may request; AlertModel defaults to None.
 */
package app.alert;

public enum InputType {
    None,
    Text,
    Integer,
    Secure
}
