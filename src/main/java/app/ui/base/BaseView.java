/*
 * Adds a visibility flag to the label base, starting true.
 */
package app.ui.base;

public class BaseView extends BaseLabel {
	public boolean visible = true;
}
