/*
 * MeasureField for the first pipe: getLength and setLength are bound to protocol.pipeOneLength,
 * and the class supplies the string keys MeasureField uses to pick the label and hints for meters
 * or inches.
 */
package app.ui.field.measure;

import app.welding.AppContainer;
import app.input.validation.DecimalRangeValidator;
import app.model.Protocol;
import app.ui.input.InputType;

/**
 * Pipe one length, kept in protocol.pipeOneLength in meters. Its requirement level comes from the welding
 * profile limits.
 */
public class PipeOneLengthField extends MeasureField {

  public PipeOneLengthField(final AppContainer dependencyContainer, final Protocol backingModel) {
    super(dependencyContainer, backingModel);

    validation = backingModel.weldingProfile.guidelines.pipe1LengthOptionId;

    input.type = InputType.NumericFloat;
    input.enabled2 = true;
    input.validator = new DecimalRangeValidator(2, -10000.0, 10000.0);

    // onSaved runs last, so the label, hints and shown value are built from the stored length in
    // the unit currently set.
    onSaved();
  }

  @Override
  public Double getLength() {
    return protocol.pipeOneLength;
  }

  @Override
  public void setLength(final Double length) {
    protocol.pipeOneLength = length;
  }

  @Override
  public String getTitleKey() {
    return "pipe_one_length?";
  }

  @Override
  public String getInchHintKey() {
    return "placeholder_2digit_inch";
  }

  @Override
  public String getHintKey() {
    return "placeholder_2digit";
  }

  @Override
  public String getInchLabelKey() {
    return "pipe_one_length_inch";
  }

  @Override
  public String getMetricLabelKey() {
    return "pipe_one_length_meters";
  }
}
