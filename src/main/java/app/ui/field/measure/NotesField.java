package app.ui.field.measure;

import app.welding.AppContainer;
import app.input.validation.MaxLengthValidator;
import app.model.Protocol;
import app.device.item.variant.TextValueItem;
import app.easyimage.util.AppUtils;

public class NotesField extends TextValueItem {

  public NotesField(AppContainer dependencyContainer, Protocol backingModel) {
    super(dependencyContainer, backingModel);

    // sync the stored notes with the input and the model
    String initialText = protocol.notes;
    input.text = initialText;
    lastValue = initialText;
    protocol.notes = initialText;

    postUpdate();

    input.enabled6 = true;
    input.hint = AppUtils.getLocalizedString("take_notes");
    // Text longer than 255 characters is rejected.
    input.validator = new MaxLengthValidator(255);
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  /**
   * The input, lastValue and protocol.notes are written together so all three stay equal.
   */
  @Override
  public void setValue(final String value) {
    input.text = value;
    lastValue = value;
    protocol.notes = value;
    postUpdate();
  }

}
