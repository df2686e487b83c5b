package app.provider;

/**
 * Helper the factory hands out at the end of start-up; it carries no state.
 */
public class DefaultHelper {
}
