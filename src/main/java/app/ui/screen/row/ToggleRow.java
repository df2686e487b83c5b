/*
 * A row carrying its own ToggleModel, built with an empty title key.
 */
package app.ui.screen.row;

import app.ui.toggle.ToggleModel;

public class ToggleRow extends BaseRow {

	public ToggleModel toggle = new ToggleModel();

	public ToggleRow() {
		super("");

	}

}
