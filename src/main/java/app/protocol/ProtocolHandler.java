package app.protocol;

/**
 * Marker interface for protocol handlers.
 */
public interface ProtocolHandler {
}
