/*
 * An empty interface: implementing it adds a type but no methods.
 */
package app.api.upload;

public interface RequestMarker {
}
