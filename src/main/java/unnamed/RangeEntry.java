/*
 * Map entry whose key is a Guava Range and whose value is any object; both are fixed at
 * construction and returned unchanged by getKey and getValue.
 */
package unnamed;

import com.google.common.collect.Range;

public final class RangeEntry extends BaseMapEntry {
    public final Range range;
    public final Object value;

    public RangeEntry(Range range, Object obj) {
        super(0);
        this.range = range;
        this.value = obj;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.range;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }
}
