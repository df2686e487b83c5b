/*
 * A row carrying an ActionItem, built with an empty title key.
 */
package app.ui.screen.row;

import app.ui.action.ActionItem;

public class ActionRow extends BaseRow {

	public ActionItem action;

	public ActionRow() {
		super("");

	}

}
