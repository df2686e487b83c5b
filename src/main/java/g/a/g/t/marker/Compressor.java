/*
 * Single-method contract for shrinking an image to a quality and a maximum height.
 */
package g.a.g.t.marker;

/**
 * Compresses an image file into a new file.
 */
public interface Compressor {
    java.io.File compress(java.io.File actualImage, float qualityFactor, int maxHeight);
}
