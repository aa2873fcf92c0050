/*
 * Immutable holder pairing a float ratio with an integer width and height.
 */
package unnamed;

public final class ScaleInfo {
    public final float ratio;
    public final int width;
    public final int height;


    public ScaleInfo(float ratio, int width, int height) {
        this.ratio = ratio;
        this.width = width;
        this.height = height;
    }
}
