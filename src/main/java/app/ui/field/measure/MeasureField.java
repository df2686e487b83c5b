/*
 * Base for numeric length fields that edit a protocol length stored in meters and show it in
 * meters or inches, depending on the inchInsteadOfMeters setting. Subclasses supply the getter and
 * setter for their protocol length, plus the string keys for title, hints and labels. onSaved
 * reads the stored length, converts it to inches when the setting is on, and puts it into the
 * field as two-decimal text. persist parses that text back, converts inches to meters and writes
 * it through setLength. Non-numeric text blocks the field and stops persist.
 */
package app.ui.field.measure;

import app.welding.AppContainer;
import app.model.Protocol;
import app.device.item.variant.TextInputItem;
import app.ui.input.InputType;
import app.easyimage.util.AppUtils;

import java.util.Locale;

@SuppressWarnings({"ConstantConditions", "MismatchedReadAndWriteOfArray"})
public abstract class MeasureField extends TextInputItem {

  public MeasureField(final AppContainer dependencyContainer, final Protocol protocol) {
    super(dependencyContainer, protocol);
  }

  @Override
  public String getDefaultHint() {
    return AppUtils.getLocalizedString(getTitleKey());
  }

  // True only for text that has content but that AppUtils.isNumber rejects; blank text is not
  // counted as non-numeric, so an empty field is not blocked.
  public final boolean isNonNumeric() {
    return !isBlank() && !AppUtils.isNumber(value);
  }

  public final boolean isBlank() {
    return value == null || value.trim().isEmpty();
  }

  @Override
  public void setValue(final String value) {
    super.setValue(value);
    // The onSaved path calls super.setValue directly, so only values set through this override
    // also trigger updateNavigation.
    updateNavigation();
  }

  public abstract Double getLength();

  public abstract void setLength(final Double length);

  @Override
  public void persist() {
    // Non-numeric text skips both the length write and super.persist; blank text still reaches
    // super.persist and leaves the stored length unchanged.
    if (!isNonNumeric()) {
      if (!isNonNumeric() && !isBlank()) {
        Double length = Double.valueOf(value);
        final boolean inches = AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters;
        if (inches) {
          // Inches to meters: 1 inch is 0.0254 m, so 10 in is stored as 0.254.
          length = length * 0.0254;
          setLength(length);
        } else {
          setLength(length);
        }
      }
      super.persist();
    }
  }

  @Override
  public boolean isBlocked() {
    return isNonNumeric();
  }

  public abstract String getTitleKey();

  public abstract String getInchHintKey();

  public abstract String getHintKey();

  public abstract String getInchLabelKey();

  public abstract String getMetricLabelKey();

  @Override
  public void onSaved() {
    final String hintKey;
    final String labelKey;
    if (AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters) {
      labelKey = getInchLabelKey();
      hintKey = getInchHintKey();
    } else {
      labelKey = getMetricLabelKey();
      hintKey = getHintKey();
    }
    label = AppUtils.getLocalizedString(labelKey);
    input.hint = AppUtils.getLocalizedString(hintKey);
    hint = AppUtils.getLocalizedString(getTitleKey());
    input.text = String.valueOf(getLength());

    final Double modelLength = getLength();
    if (modelLength != null) {
      Double length = modelLength;
      final boolean inches = AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters;
      if (inches) {
        // Meters to inches, the inverse of 0.0254: 0.254 m becomes 10.0 and is shown as "10.00".
        length = getLength() * 39.37007874;
      }
      // Locale.US keeps a dot as the decimal separator whatever the device locale, so persist can
      // read the text back with Double.valueOf.
      super.setValue(String.format(Locale.US, "%.2f", length));
      postUpdate();
    } else {
      super.setValue("");
      postUpdate();
    }
    input.type = InputType.NumericFloat;
  }

  @Override
  public boolean isMandatoryValid() {
    boolean isNonNumeric = isNonNumeric();
    boolean isBlank = isBlank();
    return !isNonNumeric && !isBlank;
  }

  @Override
  public boolean hasTextRow() {
    return false;
  }

}
