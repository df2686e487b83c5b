/*
 * Lists the two presentation styles an alert model can use, alert view or action sheet.
 */
package app.alert;

public enum AlertStyle {
    AlertView(0),
    ActionSheet(1);

    AlertStyle(int value) {
    }
}
