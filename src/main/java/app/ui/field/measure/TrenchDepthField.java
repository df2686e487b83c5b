/*
 * Trench depth field that stores protocol.trenchDepth in meters and shows it as two-decimal meters
 * or inches, depending on the inchInsteadOfMeters setting. The constructor and onSaved both format
 * the stored depth into the field, and persist parses it back to meters. onChanged attaches an
 * image capture row for the TrenchDepth photo. The field counts as mandatory-valid only once
 * numeric text is present and the protocol holds a TrenchDepth result.
 */
package app.ui.field.measure;

import app.welding.AppContainer;
import app.images.ImageType;
import app.input.validation.DecimalRangeValidator;
import app.model.Protocol;
import app.settings.scanner.ImageCaptureRow;
import app.device.item.variant.TextInputItem;
import app.ui.input.InputType;
import app.easyimage.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Trench depth, kept in protocol.trenchDepth in meters and shown in inches or meters. Being
 * mandatory-valid also requires a TrenchDepth photo.
 */
@SuppressWarnings({"ConstantConditions", "MismatchedReadAndWriteOfArray"})
public class TrenchDepthField extends TextInputItem {

  public TrenchDepthField(final AppContainer dependencyContainer, final Protocol backingModel) {
    super(dependencyContainer, backingModel);

    validation = backingModel.weldingProfile.guidelines.trenchDepthOptionId;

    input.type = InputType.NumericFloat;
    input.validator = new DecimalRangeValidator(2, -10000.0, 10000.0);

    final boolean inches = AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters;
    final String labelKey = inches ? "trench_depth_inch" : "trench_depth_meters";
    final String hintKey = inches ? "placeholder_2digit_inch" : "placeholder_2digit";
    label = AppUtils.getLocalizedString(labelKey);
    input.hint = AppUtils.getLocalizedString(hintKey);
    hint = AppUtils.getLocalizedString("trench_depth?");
    final Double modelLength = protocol.trenchDepth;
    input.text = String.valueOf(protocol.trenchDepth);
    if (modelLength != null) {
      Double length = modelLength;
      if (inches) {
        length = AppUtils.metersToInches(protocol.trenchDepth);
      }
      // The constructor goes through this class's setValue, so updateNavigation also runs; onSaved
      // uses super.setValue and postUpdate instead.
      setValue(String.format(Locale.US, "%.2f", length));
    } else {
      setValue("");
    }

    input.type = InputType.NumericFloat;
  }

  @Override
  public String getDefaultHint() {
    // Once valid numeric text is present, the hint switches to the photo_is_missing text; before
    // that it asks for the depth.
    if (isFilled()) {
      return AppUtils.getLocalizedString("photo_is_missing");
    } else {
      return AppUtils.getLocalizedString("trench_depth?");
    }
  }

  public final boolean isFilled() {
    boolean isBlank = isBlank();
    boolean isNonNumeric = isNonNumeric();
    return !isNonNumeric && !isBlank;
  }

  public final boolean isBlank() {
    return value == null || value.trim().isEmpty();
  }

  public final boolean isNonNumeric() {
    return !isBlank() && !AppUtils.isNumber(value);
  }

  @Override
  public void setValue(final String value) {
    super.setValue(value);
    updateNavigation();
  }

  @Override
  public void persist() {
    // Non-numeric text persists nothing. Blank text reaches super.persist with protocol.trenchDepth
    // unchanged.
    if (!isNonNumeric()) {
      if (isFilled()) {
        Double length = Double.valueOf(value);
        final boolean inches = AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters;
        if (inches) {
          // Inches to meters: 40 in is stored as 1.016 m.
          protocol.trenchDepth = length * 0.0254;
        } else {
          protocol.trenchDepth = length;
        }
      }
      super.persist();
    }
  }

  @Override
  public boolean isBlocked() {
    return isNonNumeric();
  }

  @Override
  public void onChanged() {
    // Each change rebuilds the capture row for the TrenchDepth image path and resets actions
    // before adding the row as an entry.
    captureRow = createChild(AppUtils.buildFilePath(protocol, ImageType.TrenchDepth));
    actions = new ArrayList<>();
    addEntry(captureRow);
  }

  @Override
  public void onSaved() {
    final String labelKey;
    final String hintKey;
    if (AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters) {
      labelKey = "trench_depth_inch";
      hintKey = "placeholder_2digit_inch";
    } else {
      labelKey = "trench_depth_meters";
      hintKey = "placeholder_2digit";
    }
    label = AppUtils.getLocalizedString(labelKey);
    input.hint = AppUtils.getLocalizedString(hintKey);
    hint = AppUtils.getLocalizedString("trench_depth?");
    input.text = String.valueOf(protocol.trenchDepth);

    final Double modelLength = protocol.trenchDepth;
    if (modelLength != null) {
      Double length = modelLength;
      final boolean inches = AppContainer.INSTANCE.configCache.getSettings().inchInsteadOfMeters;
      if (inches) {
        // Meters to inches: 1.016 m is shown as "40.00".
        length = protocol.trenchDepth * 39.37007874;
      }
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
    // Numeric text alone is not enough; a TrenchDepth result must also exist on the protocol.
    return isFilled() && protocol.hasResult(ImageType.TrenchDepth);
  }

  @Override
  public boolean hasTextRow() {
    return false;
  }

  // Assigned by onChanged and null until the first change.
  public ImageCaptureRow captureRow;
}
