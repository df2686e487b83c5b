/*
 * Declares no methods; ProfileSelectListener casts its instance to Session before use.
 */
package app.ui.profiles;

public interface ProfileSelectionHandler {
}
