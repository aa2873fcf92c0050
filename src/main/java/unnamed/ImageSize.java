/*
 * An immutable holder of width, height and mode; readSize uses mode 0, and the file list asks for
 * 46 dp boxes in mode 2.
 */
package unnamed;

/**
 * A bitmap size, and the size an image is decoded to for a view. mode 2 fills the box, cropping
 * the longer side; other modes fit the image inside it.
 */
public final class ImageSize {
    public final int width;
    public final int height;
    public final int mode;

    public ImageSize(int width, int height, int mode) {
        this.width = width;
        this.height = height;
        this.mode = mode;
    }
}
