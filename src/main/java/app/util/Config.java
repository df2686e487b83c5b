package app.util;

/**
 * Application level configuration
 */
public class Config {
	/**
	 * Defaults to false until set.
	 */
	public static boolean debugMode;
}
