/*
 * Text validator for TemperatureField. It accepts empty input or a lone minus sign. Otherwise it
 * accepts only an optional leading minus followed by digits, whose value the owning field must
 * also accept as in range.
 */
package app.ui.field.measure;

import app.ui.input.TextValidator;
import app.easyimage.util.AppUtils;

@SuppressWarnings("WeakerAccess")
public class NumberInputValidator implements TextValidator {

  public final TemperatureField owner;

  public NumberInputValidator(final TemperatureField owner) {
    this.owner = owner;
  }

  @Override
  public boolean isValid(final String text) {
    final String value = String.valueOf(text);
    if (!owner.isEmptyInput(value)) {
      boolean numbers;

      final int firstValidPosition = 0;
      final int hyphensOccurrences = AppUtils.countOccurrences(value, "-");
      // More than one hyphen fails at once; one hyphen passes only at index 0, so "-12" goes on to
      // the range check while "1-2" and "12.5" are rejected.
      if (hyphensOccurrences <= 1) {
        boolean allNumbers = true;
        for (int index = firstValidPosition; index < value.length(); index++) {
          final char input = value.charAt(index);
          final boolean allowsNegativeNumbers = input == '-';
          final boolean regularNumber = Character.isDigit(input) || allowsNegativeNumbers;
          final boolean isMisplaced = input == '-' && index != firstValidPosition;
          if (!regularNumber || isMisplaced) {
            allNumbers = false;
            break;
          }
        }
        numbers = allNumbers;
      } else {
        numbers = false;
      }

      return numbers && owner.isInRange(value);
    } else {
      return true;
    }
  }

  @Override
  public String format(final String value) {
    // Commas become dots, so "3,5" turns into "3.5".
    return value.replaceAll(",", ".");
  }
}
