/*
 * Adds a color style, created anew for each instance, and an enabled flag to presenter-based
 * views.
 */
package app.ui.base;

import app.graphics.Color2;
import app.ui.presenter.Presenter;

public class BaseLabel extends Presenter {

	public Color2 labelStyle;

	public boolean enabled;

	public BaseLabel() {
		labelStyle = new Color2();
	}

}
