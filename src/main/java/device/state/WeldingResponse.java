/*
 * Value a handler returns: an optional command to send, an optional user message, a status, and
 * flags for disconnecting and for awaiting user confirmation. The command-only constructor
 * defaults status to Continue; the other constructors leave unset fields null and both flags
 * false.
 */
package device.state;

import device.command.Command;

public class WeldingResponse {
	
	public Command command;
	public boolean disconnect = false;
	public ResponseStatus status;
	public boolean awaitingConfirmation = false;
	public String message;

	public WeldingResponse(ResponseStatus status) {
		this.status = status;
	}

	public WeldingResponse(String message, ResponseStatus status) {
		this.status = status;
		this.message = message;
	}

	public WeldingResponse(Command command) {
		this.status = ResponseStatus.Continue;
		this.command = command;
	}

	public WeldingResponse(Command command, String message, ResponseStatus status) {
		this.command = command;
		this.message = message;
		this.status = status;
	}

	/**
	 * Compares the content of this response with another one
	 */
	public boolean sameAs(WeldingResponse other)
	{
		if (other == null) return false;
		
		if (this.awaitingConfirmation != other.awaitingConfirmation) return false;
		if (this.disconnect != other.disconnect) return false;
		// No command class here overrides equals, so commands compare by identity: two separately
		// built ModeCommand7 objects are not the same.
		if (this.command != null ? !this.command.equals(other.command) : other.command != null) return false;
		if (this.message != null ? !this.message.equals(other.message) : other.message != null) return false;
		if (this.status != null ? !this.status.equals(other.status) : other.status != null) return false;
		
		return true;
	}
	
	@Override
	public String toString()
	{
		// The command appears through its default toString, not its encoded text.
		return new StringBuilder("RESPONSE: ResponseCommand:")
			.append(command)
			.append(" Message:")
			.append(message)
			.append(" Status:")
			.append(status).toString();
	}
}
