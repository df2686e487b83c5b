/*
 * Empty marker interface with no members, implemented by DeviceListSection.
 */
package app.sync.ui;

public interface DeviceListMarker {
}
