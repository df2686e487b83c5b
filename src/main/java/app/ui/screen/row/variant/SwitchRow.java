/*
 * Row variant with no fields of its own, built like DefaultRow with an empty title key.
 */
package app.ui.screen.row.variant;

import app.ui.screen.row.BaseRow;

public class SwitchRow extends BaseRow {

	public SwitchRow() {
		super("");

	}

}
