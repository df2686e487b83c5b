package g.a.g.s.callback;

/**
 * Declares no members, so implementing it adds no methods.
 */
public interface VersionInfo {
}
