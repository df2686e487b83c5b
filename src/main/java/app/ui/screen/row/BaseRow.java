package app.ui.screen.row;

import app.easyimage.util.AppUtils;
import app.ui.action.ActionListener;
import app.ui.base.Clickable;
import app.ui.input.TextInput;
import app.ui.model.TextModel;

/**
 * Contains the data for each row within an application screen.<br>
 * Accepts inputs and actions to process selections.
 */
public class BaseRow extends Clickable {

	/**
	 * Properties for the text displayed as item label
	 */
	public TextInput titleInput;

	public TextInput subtitleInput;

	/**
	 * An optional icon text
	 */
	public TextModel icon = new TextModel();

	/**
	 * Empty title, no indent and no listener.
	 */
	public BaseRow() {
		this("");
	}

	/**
	 * An indentation for this row so is hierarchy can be displayed
	 */
	public int indent;

	public void setIconText(String name) {
		icon = new TextModel(name);
	}

	public BaseRow(String titleKey) {
		titleInput = new TextInput(AppUtils.getLocalizedString(titleKey));
		subtitleInput = new TextInput("");
		// Subtitle is gray by default; the title keeps TextInput's white.
		subtitleInput.textStyle = AppUtils.grayColor();
	}

	/**
	 * iconKey is stored as the icon text unchanged, not localized. listener receives clicks
	 * through notifyListener.
	 */
	public BaseRow(int indent, String iconKey, String title, ActionListener listener) {
		this(title);
		this.indent = indent;
		icon.text = iconKey;
		actionListener = listener;
	}


	public boolean highlighted = false;

	public boolean checked = false;

	public AccessoryType accessory = AccessoryType.None;
}
