/*
 * Supplies a new empty sorted collection on each get: kind 0 gives a TreeSet and any other kind a
 * TreeMap, both ordered by the stored comparator. Only kind 1 accepts a null comparator, which
 * makes the TreeMap use natural key ordering; other kinds reject null at construction.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import java.io.Serializable;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;

public final class SortedCollectionSupplier implements Supplier, Serializable {
    public final Comparator comparator;
    public final int kind;

    public SortedCollectionSupplier(Comparator comparator, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.comparator = comparator;
                break;
            default:
                this.comparator = Preconditions.checkNotNull(comparator);
        }

    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new TreeSet(this.comparator);
            default:
                return new TreeMap(this.comparator);
        }
    }
}
