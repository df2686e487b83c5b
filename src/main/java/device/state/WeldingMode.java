/*
 * Selects which state table WeldingStateHandler.decide uses.
 */
package device.state;

public enum WeldingMode {
	Standard,
	Reconnecting
}
