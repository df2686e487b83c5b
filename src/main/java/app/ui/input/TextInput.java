package app.ui.input;

import app.easyimage.util.AppUtils;
import app.graphics.Color2;
import app.ui.base.BaseView;

/**
 * Input field model.
 * It validates and formats the text before storing it.
 */
public class TextInput extends BaseView {

	/**
	 * Current input type
	 */
	public InputType type = InputType.Alphanumeric;

	public boolean required;

	/**
	 * Hint text
	 */
	public String hint = "";

	/**
	 * Input text value, localized from the key given to the constructor
	 */
	public String text = "";

	public boolean enabled6 = false;

	/**
	 * The text is shown hidden, as for a password.
	 */
	public boolean masked;

	public boolean enabled2 = true;

	public Color2 textStyle = AppUtils.whiteColor();
	public Color2 hintStyle = AppUtils.grayColor();

	public TextInput(String key) {
		text = AppUtils.getLocalizedString(key);
	}


	/**
	 * A validator to assert the text before committing it to this field
	 */
	public TextValidator validator;

	/**
	 * A callback to notify when the text is changed
	 */
	public TextChangeListener changeListener;


	/**
	 * Commits text only if the validator, when one is set, accepts its formatted form; that form is
	 * then trimmed, and then the listener is notified. A rejected value keeps the old text, posts
	 * an update and returns false. An accepted null returns true but changes nothing.
	 */
	public boolean setText(String text) {
		boolean canChange = true;

		if (validator != null && !validator.isValid(text != null ? validator.format(text) : null)) {
			canChange = false;
		}

		if (canChange) {
			if (text != null) {
				this.text = validator != null ? validator.format(text) : text;
				this.text = this.text.trim();

				if (changeListener != null) {
					changeListener.onChanged(this);
				}
			}
			return true;
		} else {
			postUpdate();
			return false;
		}
	}

}
