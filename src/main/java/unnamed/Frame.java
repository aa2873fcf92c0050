package unnamed;

public final class Frame {

    public final int code;

    public final byte[] data;

    public final boolean enabled;

    /**
     * The byte array is stored as given, not copied.
     */
    public Frame(int i, boolean z, byte[] bytes) {
        this.code = i;
        this.data = bytes;
        this.enabled = z;
    }
}
