/*
 * Model for a toggle button, holding a selected flag and an icon colour that starts as a new
 * Color2.
 */
package app.ui.toggle;

import app.graphics.Color2;
import app.ui.base.BaseView;

/**
 * Configurable toggle button.
 */
public class ToggleModel extends BaseView {

	/**
	 * Current toggle state, false until set.
	 */
	public boolean selected;

	public Color2 icon = new Color2();

	public void toggle() {

	}
}
