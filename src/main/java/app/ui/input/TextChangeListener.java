/*
 * TextInput.setText calls onChanged with itself after committing new, trimmed text.
 */
package app.ui.input;

import app.ui.base.BaseLabel;

public interface TextChangeListener {
	public void onChanged(BaseLabel label);
}
