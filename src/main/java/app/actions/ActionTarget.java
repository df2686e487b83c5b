package app.actions;

/**
 * What the screens and menu actions are wired to; they cast it to Session when tapped.
 */
public interface ActionTarget {
}
