/*
 * Lists the kinds of text a TextInput accepts; Alphanumeric is its default.
 */
package app.ui.input;

public enum InputType {
	Alphanumeric(0),

	AlphanumericEmail(1),

	NumericInteger(2),

	NumericFloat(3),

	NumericDefaultWithText(4);

	InputType(int value) {}
}
