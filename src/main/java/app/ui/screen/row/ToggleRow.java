package app.ui.screen.row;

import app.ui.toggle.ToggleButton2;

/**
 * Row with its own toggle button, created together with the row.
 */
public class ToggleRow extends BaseRow {

	public ToggleButton2 toggle = new ToggleButton2();

	public ToggleRow() {
		super("");

	}

}
