/*
 * Kind of accessory a BaseRow shows; each row starts with None.
 */
package app.ui.screen.row;

public enum AccessoryType {
	None(0),
	DisclosureIndicator(1),
	CheckMark(1);

	AccessoryType(int value) {}
}
