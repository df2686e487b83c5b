/*
 * Holds a single static, mutable string key for the hide-keyboard animation setting.
 */
package app.config;

public class KeyboardConfig {
    public static String hideKeyboardAnimationKey = "kHideKeyboardAnimation";
}
