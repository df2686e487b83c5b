/*
 * Outcome kinds a handler attaches to each WeldingResponse it returns.
 */
package device.state;

public enum ResponseStatus {
	Continue,
	NeedsUserActionBeforeContinue,
	WeldingFinished,
	Finished,
	CriticalError;
}
