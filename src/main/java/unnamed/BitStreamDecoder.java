/*
 * Base for decoders that may link to a previous one. Subclasses implement decode over a BitArray
 * and a byte array, and all of them share EMPTY_RESULT, a segment built from null and two zeros.
 */
package unnamed;

import com.google.zxing.common.BitArray;

public abstract class BitStreamDecoder {
    public static final SimpleSegment EMPTY_RESULT = new SimpleSegment(null, 0, 0);
    public final BitStreamDecoder previous;

    public BitStreamDecoder(BitStreamDecoder parent) {
        this.previous = parent;
    }

    public abstract void decode(BitArray bitArray, byte[] bytes);
}
