/*
 * Holds pending commands and a java.util.Timer that runs a CommandSendTask every intervalMs, which
 * hands one command per tick to the listener. pause sets the paused flag and cancels the current
 * task. restartTimer replaces both the timer and the task and schedules with zero delay, so
 * sendNow triggers a send at once. The task reads this class's public fields directly.
 */
package device.queue;

import app.logging.Logger;

import device.command.Command;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class CommandQueue {

	public Timer timer = null;
	public TimerTask task;
	public Queue<Command> pending;
	public DeviceResponseListener listener;
	public final int intervalMs;
	public Command currentCommand;
	public boolean paused = false;
	public boolean skipNext = false;
		
	/**
	 * The constructor builds the timer and task but schedules nothing, so no command is sent until
	 * restartTimer runs.
	 */
	public CommandQueue(DeviceResponseListener listener, int intervalMs) {
		timer = new Timer();
		this.intervalMs = intervalMs;
		this.pending = new LinkedList<Command>();
		this.listener = listener;
		task = new CommandSendTask(this);
	}
	
	/**
	 * Sends the next command now by pausing and restarting the timer
	 */
	public void sendNow () {
		Logger.instance.log("", "Sending next command because of explicit request");
		pause();
		restartTimer();
	}
	
	public synchronized void restartTimer() {
		paused = false;
		// A cancelled Timer or TimerTask can't be scheduled again, so fresh instances are built
		// before scheduling.
		task.cancel();
		timer.cancel();
		timer.purge();
		timer = new Timer();
		task = new CommandSendTask(this);
		timer.schedule(task, 0, intervalMs);
	}
	
	public synchronized void pause() {
		paused = true;
		task.cancel();
	}
}
