/*
 * Validates numeric text by counting the digits after the first dot. When both bounds are given,
 * it also checks that the parsed value lies strictly between them. format turns commas into dots.
 */
package app.input.validation;

import app.easyimage.util.AppUtils;
import app.ui.input.TextValidator;

public class DecimalRangeValidator implements TextValidator {

    public final int maxDecimals;
    public final Double maxValue;
    public final Double minValue;

    public DecimalRangeValidator(int maxDecimals, Double minValue, Double maxValue) {
        this.maxDecimals = maxDecimals;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    @Override
    public boolean isValid(String value) {
        if (AppUtils.isNumericInput(value)) {

            var decimalIndex = value.indexOf('.');
            var decimals = 0;
            if (decimalIndex != -1) {
                // For "3.25" the dot is at index 1 and the length is 4, so 4 - 1 - 1 = 2 decimals.
                decimals = value.length() - decimalIndex - 1;
            }

            Double inputValue = null;
            try {
                inputValue = Double.parseDouble(value);
            } catch (Exception ignore) {
            }

            // Bounds apply only when both exist and parsing succeeded; otherwise only the decimal
            // count is checked. The bounds are exclusive: with min 0 and max 10, "0" and "10" both
            // fail.
            if (minValue != null && maxValue != null && inputValue != null) {
                return decimals <= maxDecimals && inputValue < maxValue && inputValue > minValue;
            }
            else if (decimals <= maxDecimals) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String format(String value) {
        // Rewrites every comma as a dot, so "1,5" becomes "1.5".
        return value.replaceAll(",", ".");
    }
}
