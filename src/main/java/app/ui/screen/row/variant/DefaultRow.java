/*
 * Plain row variant built through BaseRow's title-key constructor with an empty key.
 */
package app.ui.screen.row.variant;

import app.ui.screen.row.BaseRow;

public class DefaultRow extends BaseRow {
	public DefaultRow() {
		super("");

	}
}
