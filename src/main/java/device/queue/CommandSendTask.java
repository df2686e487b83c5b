/*
 * Timer task that, on each tick, takes the head of the queue's pending list and passes it to the
 * listener, or passes null when the list is empty. After a mode 35 or 37 command it skips exactly
 * one tick. Example: currentCommand is mode 35 and skipNext is false, so this tick skips and sets
 * skipNext. On the next tick skipNext is true, so it sends, and the flag is cleared.
 */
package device.queue;

import app.logging.Logger;

import device.command.Command;
import device.command.ModeCommand35;
import device.command.ModeCommand37;

import java.util.TimerTask;

public class CommandSendTask extends TimerTask {

	public final CommandQueue queue;
	
	public CommandSendTask(CommandQueue queue) {
		super();
		this.queue = queue;
	}

	@Override
	public void run() {
		if (queue.paused) return;
		if (queue.listener == null) return;
		
		boolean skip = false;
		if (queue.currentCommand instanceof ModeCommand37 ||
			queue.currentCommand instanceof ModeCommand35) {
			// after a protocol request wait one cycle before sending the next command
			if (!queue.skipNext) {
				queue.skipNext = true;
				skip = true;
				Logger.instance.log("", "Skipping one send bluetooth command cycle because last command was a protocol request");
			}
		}
		
		if (!skip)
		{
			queue.skipNext = false;
			if (queue.pending.size() > 0) // we have data to send, send it
			{
				// peek and poll return the same head; currentCommand keeps it so the next tick can
				// check for a protocol request.
				queue.currentCommand = queue.pending.peek();
				Command command = queue.pending.poll();
				queue.listener.onCommand(command);
			}
			else
			{
				queue.currentCommand = null;
				// Clearing currentCommand here means an empty tick never causes a skip on the
				// following tick.
				queue.listener.onCommand(null);
			}
		}
	}
}
