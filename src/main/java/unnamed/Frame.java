/*
 * Immutable record of an int code, an enabled flag and a byte array kept by reference.
 */
package unnamed;

public final class Frame {

    public final int code;

    public final byte[] data;

    public final boolean enabled;

    public Frame(int code, boolean enabled, byte[] data) {
        this.code = code;
        this.data = data;
        this.enabled = enabled;
    }
}
