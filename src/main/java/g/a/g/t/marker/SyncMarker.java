package g.a.g.t.marker;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface SyncMarker {
}
