/*
 * Fixed command whose encode always returns the mode 33 text.
 */
package device.command;

/**
 * Mode 33
 *
 */
public class ModeCommand33 extends Command {

	@Override
	public String encode() {
		return "PF;1;33;";
	}
}
