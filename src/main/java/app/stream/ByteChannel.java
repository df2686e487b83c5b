/*
 * Adds nothing to ByteSink; it is a named subtype with the same write method.
 */
package app.stream;

public interface ByteChannel extends ByteSink {
}
