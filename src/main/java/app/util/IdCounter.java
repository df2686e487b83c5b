package app.util;

/**
 * Simple auto-incremental counter
 */
public class IdCounter {

	/**
	 * Shared by all ViewBase instances; each construction increments it.
	 */
	public static int counter = 123456789;
}
