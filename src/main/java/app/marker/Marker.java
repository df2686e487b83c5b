/*
 * Empty marker interface that declares no methods, only a type to implement.
 */
package app.marker;

public interface Marker {
}
