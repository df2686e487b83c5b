/*
 * Fixed command whose encode always returns the mode 36 text.
 */
package device.command;

/**
 * Mode 36
 *
 */
public class ModeCommand36 extends Command {

	@Override
	public String encode() {
		return "PF;1;36;";
	}
}
