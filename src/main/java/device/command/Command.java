/*
 * Abstract device command: subclasses return their wire text from encode.
 */
package device.command;

public abstract class Command {
	
	public boolean expectsReply;
	public abstract String encode();

}
