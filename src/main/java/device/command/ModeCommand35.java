/*
 * Fixed mode 35 command; the send task waits one extra tick after it.
 */
package device.command;

/**
 * Mode 35: protocol request
 *
 */
public class ModeCommand35 extends Command {

	@Override
	public String encode() {
		return "PF;1;35;";
	}
}
