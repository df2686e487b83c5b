/*
 * Fixed command whose encode always returns the mode 6 text.
 */
package device.command;

/**
 * Mode 6
 *
 */
public class ModeCommand6 extends Command {

	@Override
	public String encode() {
		return "PF;1;6;";
	}
}
