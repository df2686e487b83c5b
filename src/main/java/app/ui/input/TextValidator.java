/*
 * TextInput formats an entry first, then stores it only if isValid accepts the formatted result.
 */
package app.ui.input;

public interface TextValidator {

	boolean isValid(String textEntry);

	String format(String textEntry);
}
