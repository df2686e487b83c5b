/*
 * Fixed command whose encode always returns the mode 3 text.
 */
package device.command;

/**
 * Mode 3
 *
 */
public class ModeCommand3 extends Command {

	@Override
	public String encode() {
		return "PF;1;3;";
	}
}
