package unnamed;

/**
 * An immutable value holding a ratio together with a width and a height.
 */
public final class ScaleInfo {
    public final float ratio;
    public final int width;
    public final int height;


    public ScaleInfo(float params, int i, int i2) {
        this.ratio = params;
        this.width = i;
        this.height = i2;
    }
}
