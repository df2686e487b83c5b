package app.ui.model;

import app.ui.base.Clickable;

/**
 * Clickable holder for a single text value, such as a row icon.
 */
public class TextModel extends Clickable {

	public TextModel() {}

	public TextModel(String text) {
		this.text = text;
	}

	/**
	 * The text value of this model.
	 */
	public String text;
}
