/*
 * The features Provider.openSettings can open a settings screen for, including None.
 */
package app.bluetooth3;

public enum Feature {
    None(0), Bluetooth(1), Location(2);

    Feature(int value) {}
}
