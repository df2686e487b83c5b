/*
 * Mode 32 command that encodes one value between the prefix and a trailing semicolon.
 */
package device.command;

/**
 * Mode 32
 * Sends a single value
 *
 */
public class ValueCommand32 extends Command {

	public final String value;
	
	public ValueCommand32(String value) {
		super();
		this.value = value;
	}

	@Override
	public String encode() {
		return "PF;2;32;" + value + ";";
	}
}
