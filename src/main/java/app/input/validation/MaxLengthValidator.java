/*
 * Accepts null, or text of at most maxLength characters: with 5, "hello" passes and "hello!"
 * fails. format returns its input unchanged.
 */
package app.input.validation;

import app.ui.input.TextValidator;

public class MaxLengthValidator implements TextValidator {

    public final int maxLength;

    public MaxLengthValidator(int maxLength) {
        this.maxLength = maxLength;

    }

    @Override
    public boolean isValid(String value) {
        return value == null || value.length() <= maxLength;
    }

    @Override
    public String format(String value) {
        return value;
    }
}
