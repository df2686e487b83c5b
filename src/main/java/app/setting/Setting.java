package app.setting;

/**
 * Marker interface with no members; implementers only tag a type.
 */
public interface Setting {
}
