/*
 * Single-method sink that accepts a whole byte array on each write call.
 */
package app.stream;

public interface ByteSink {
    void write(byte[] data);

}
