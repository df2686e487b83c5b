package app.ui.action;

import app.easyimage.util.AppUtils;
import app.graphics.Color2;
import app.ui.base.Clickable;

public class ActionItem extends Clickable {


	public String description;


	public String label;


	public Color2 color;

	public ActionItem() {

	}

	public ActionItem(String description, String key, ActionListener listener) {

		this.description = description;

		// label holds the localized string, not the key itself.
		this.label = AppUtils.getLocalizedString(key);
		actionListener = listener;
	}

	public ActionItem(String key, ActionListener listener) {

		this.label = AppUtils.getLocalizedString(key);
		actionListener = listener;
	}


	/**
	 * No listener is set, so notifyListener does nothing until actionListener is assigned.
	 */
	public ActionItem(String description, String key) {
		this.description = description;

		label = AppUtils.getLocalizedString(key);
	}
}
