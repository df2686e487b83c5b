/*
 * Fixed mode 37 command; the send task waits one extra tick after it.
 */
package device.command;

/**
 * Mode 37: protocol request
 *
 */
public class ModeCommand37 extends Command {

	@Override
	public String encode() {
		return "PF;1;37;";
	}

}
