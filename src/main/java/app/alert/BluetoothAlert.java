/*
 * Builds an alert whose localized title asks to turn on Bluetooth. It adds one localized ok button
 * that has no action attached.
 */
package app.alert;

import app.bluetooth3.Callback;
import app.easyimage.util.AppUtils;

public class BluetoothAlert extends AlertModel {

    public BluetoothAlert(Callback callback) {
        super("", "");

        title = AppUtils.getLocalizedString("turn_on_bluetooth_to_continue");

        var okButton = new AlertButton("ok");

        buttons.add(okButton);

    }
}
