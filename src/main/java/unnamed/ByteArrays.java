/*
 * Holds one process-wide ByteReader, chosen once at class load, plus a helper that builds a 32-bit
 * int from four bytes stored least significant first.
 */
package unnamed;

import java.nio.ByteOrder;

public abstract class ByteArrays {
    public static final ByteReader reader = getBestReader();
    
    /**
     * Picks UnsafeByteReader only when os.arch is amd64, matching the native byte order; any
     * Throwable, such as a failed load of that reader, falls back to JavaByteReader.
     */
    private static ByteReader getBestReader() {
        try {
            if ("amd64".equals(System.getProperty("os.arch"))) {
                if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                    return UnsafeByteReader.UNSAFE_LITTLE_ENDIAN;
                } else {
                    return UnsafeByteReader.UNSAFE_BIG_ENDIAN;
                }
            }
        } catch (Throwable t) {
            // fall back to the portable reader
        }
        
        return JavaByteReader.INSTANCE;
    }
    
    /**
     * Needs offset through offset+3 inside the array. Bytes 01 02 03 04 give 0x04030201; masking
     * with 0xff stops negative bytes from sign-extending.
     */
    public static int readIntLittleEndian(int offset, byte[] bytes) {
        int value = bytes[offset] & 0xff | (bytes[offset + 1] & 0xff) << 8 | (bytes[offset + 2] & 0xff) << 16;
        return (bytes[offset + 3] & 0xff) << 24 | value;
    }
    
}
