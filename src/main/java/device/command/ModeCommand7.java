/*
 * Fixed command whose encode always returns the mode 7 text.
 */
package device.command;

/**
 * Mode 7
 *
 */
public class ModeCommand7 extends Command {

	@Override
	public String encode() {
		return "PF;1;7;";
	}
}
