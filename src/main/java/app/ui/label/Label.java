package app.ui.label;

/**
 * Simple visual element to display a single line of text.
 */
public class Label {

	public void select() {

	}

	/**
	 * Single line of text; it stays null until set.
	 */
	public String text;
}
