package app.protocol;

/**
 * Marker interface for protocol steps.
 */
public interface ProtocolStep {
}
