/*
 * RGBA color whose channels are -1 when unset. The no-argument constructor leaves all four unset,
 * and the RGB constructor makes an opaque color with alpha 255.
 */
package app.graphics;

public class Color2 {

    public Color2() {
        alpha = UNSET;
        blue = UNSET;
        red = UNSET;
        green = UNSET;
    }

    public static int UNSET = -1;

    public int red;
    public int green;
    public int blue;
    public int alpha;

    /**
     * True as soon as any one channel differs from UNSET.
     */
    public boolean isSet() {
        return red != UNSET || green != UNSET || blue != UNSET || alpha != UNSET;
    }

    public Color2(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = 255;
    }
}
