/*
 * Temperature entry field that stores protocol.temperature in Celsius and shows whole numbers in
 * Celsius or Fahrenheit, depending on the fahrenheitInsteadOfCelsius setting. onSaved converts the
 * stored value for display and picks the label and hints; persist converts typed text back to
 * Celsius. NumberInputValidator and isInRange both accept only values whose Celsius equivalent
 * lies between -99 and 99. refresh resets the requirement level from the barcode and started state
 * of the protocol, then calls onSaved to rebuild the display.
 */
package app.ui.field.measure;

import app.welding.AppContainer;
import app.content.ContentItem;
import app.content.TraceCode;
import app.model.item.ItemDetail;
import app.model.ImageRequirement;
import app.model.Protocol;
import app.device.item.variant.TextInputItem;
import app.ui.input.InputType;
import app.easyimage.util.AppUtils;
import app.logging.Logger;

@SuppressWarnings({"ConstantConditions", "MismatchedReadAndWriteOfArray"})
public class TemperatureField extends TextInputItem {

  public TemperatureField(final AppContainer dependencyContainer, final Protocol backingModel) {
    super(dependencyContainer, backingModel);
    input.type = InputType.NumericInteger;
    // The validator calls back into isEmptyInput and isInRange on this field.
    input.validator = new NumberInputValidator(this);
    onSaved();
  }

  @Override
  public void refresh(final boolean display) {
    super.refresh(display);
    // The field is mandatory only while the protocol has a valid barcode and has not started;
    // otherwise it is optional.
    boolean isEditable = protocol.hasValidBarcode() && !protocol.isStarted();

    if (isEditable) {
      validation = ImageRequirement.MandatoryWithValidation;
    } else {
      validation = ImageRequirement.OptionalWithPossibleValidation;
    }
    onSaved();
  }

  @Override
  public void setValue(final String value) {
    // Text that AppUtils.isNumericInput rejects is ignored, so the previous value stays.
    if (AppUtils.isNumericInput(value)) {
      super.setValue(value);
      updateNavigation();
    }
  }

  public final boolean isEmptyInput(final String value) {
    // A lone "-" counts as empty, so the validator accepts it while a negative number is still
    // being typed.
    return value == null || value.equals("-") || value.trim().isEmpty();
  }

  public final boolean isInRange(final String value) {
    if (AppUtils.isNumericInput(value)) {
      Double temp;
      try {
        boolean fahrenheit = AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius;
        if (fahrenheit) {
          Double fahrenheitValue = Double.valueOf(value);
          // (32°F − 32) × 5/9 = 0°C
          double subtractFreezing = fahrenheitValue - 32;
          // 32°F − 32 = 0, and 0 × 5/9 = 0.
          double celsius = subtractFreezing * 5 / 9;
          temp = celsius;
        } else {
          temp = Double.valueOf(value);
        }
      } catch (Exception e) {
        // Parse failures are logged and treated as out of range.
        Logger.instance.log("", e.toString());
        return false;
      }
      // Range check in Celsius: 212°F becomes 100°C and fails, while 50°F becomes 10°C and passes.
      return (temp >= -99 && temp <= 99);
    } else {
      return false;
    }
  }

  @Override
  public boolean canSkip() {
    final String strippedBarcode = Protocol.stripHashes(protocol.barcode);
    // An eight-character barcode ending in "1", after stripping hashes, also counts as having a
    // barcode.
    boolean isDefaultWelding = strippedBarcode.length() == 8 && strippedBarcode.endsWith("1");
    boolean hasBarcode = protocol.hasValidBarcode() || isDefaultWelding;
    boolean allowSkipping = hasBarcode && !protocol.isStarted();

    TraceCode machineCode = new TraceCode(protocol.machineCode);
    new ItemDetail(machineCode);
    ContentItem machineItem = new TraceCode(protocol.machineCode).getCompensation();

    // Skipping also needs the compensation item of the machine code to have a primary or secondary
    // id other than "1".
    boolean isWelding = !machineItem.primaryId.equals("1") ||
        !machineItem.secondaryId.equals("1");

    return allowSkipping && isWelding;
  }

  @Override
  public boolean isAvailable() {
    return protocol.hasValidBarcode() && !protocol.isStarted();
  }

  @Override
  public boolean isBlocked() {
    boolean isBlank = value == null || value.trim().isEmpty();
    return !isBlank && !isInRange(value);
  }

  @Override
  public void persist() {
    if (value != null && !value.trim().isEmpty()) {
      boolean fahrenheit = AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius;
      if (fahrenheit) {
        Double fahrenheitValue = Double.valueOf(value);
        // (32°F − 32) × 5/9 = 0°C
        double subtractFreezing = fahrenheitValue - 32;
        // 32°F − 32 = 0, and 0 × 5/9 = 0.
        double celsius = subtractFreezing * 5 / 9;
        protocol.temperature = celsius;
      } else {
        protocol.temperature = Double.valueOf(value);
      }
    } else {
      // Blank text clears the stored temperature.
      protocol.temperature = null;
    }
    super.persist();
  }

  @Override
  public void onSaved() {
    final boolean fahrenheit = AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius;
    final String labelStringName = fahrenheit ? "temperature_fahrenheit" : "temperature_celsius";
    label = AppUtils.getLocalizedString(labelStringName);
    final String hintStringName = fahrenheit ? "temperature_fahrenheit?" : "temperature_celsius?";
    hint = AppUtils.getLocalizedString(hintStringName);

    // A started protocol takes precedence for the hint; barcode validity only matters before the
    // start.
    if (protocol.isStarted()) {
      input.hint = AppUtils.getLocalizedString("welding_finished_before");
    } else if (protocol.hasValidBarcode()) {
      if (AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius) {
        input.hint = AppUtils.getLocalizedString("number_without_decimal_point_fahrenheit");
      } else {
        input.hint = AppUtils.getLocalizedString("number_without_decimal_point");
      }
    } else {
      input.hint = AppUtils.getLocalizedString("automatically_filled_for_your_device");
    }

    if (protocol.temperature != null) {
      if (AppContainer.INSTANCE.configCache.getSettings().fahrenheitInsteadOfCelsius) {
        // °F = 9/5 °C + 32.
        double multiplyByNine = protocol.temperature * 9;
        double divideByFive = multiplyByNine / 5;
        double add32 = divideByFive + 32;
        // The display rounds to a whole number: 20.4°C gives 68.72°F and shows "69".
        value = String.valueOf(Math.round(add32));
      } else {
        value = String.valueOf(Math.round(protocol.temperature));
      }
      // The value is pushed into the input only when the rounded text passes isNumericInput.
      final boolean valid = AppUtils.isNumericInput(value);
      if (valid) {
        super.setValue(value);
        postUpdate();
      }
    }

  }

  @Override
  public boolean isMandatoryValid() {
    // Unlike isBlocked, which lets blank text through, validity here rests only on isInRange.
    return isInRange(value);
  }

  @Override
  public boolean hasTextRow() {
    return false;
  }
}
