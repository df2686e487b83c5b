package app.navigation2;

/**
 * Marker interface with no methods; implementing it adds no behaviour.
 */
public interface NavigationMarker {
}
