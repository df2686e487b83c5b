package app.protocol;

/**
 * Source of the pending protocol that the protocol menu actions work on.
 */
public interface ProtocolSource {
}
