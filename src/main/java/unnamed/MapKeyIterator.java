/*
 * Iterates the keys of a CompactMap by entry index. next and remove fail fast when the map's
 * modCount no longer equals the count this iterator expects. nextIndex is the index to return next
 * and is negative once the keys are used up. lastIndex is the index last returned, or -1 before
 * any call to next and after a remove.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeyIterator implements Iterator {

    public final CompactMap map;

    public int expectedModCount;

    public int nextIndex;

    public int lastIndex;

    public MapKeyIterator(CompactMap compactMap) {
        this.map = compactMap;
        this.expectedModCount = compactMap.modCount;
        this.nextIndex = compactMap.firstEntryIndex();
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        CompactMap compactMap = this.map;
        if (compactMap.modCount != this.expectedModCount) {
            Errors.throwConcurrentModification();
            return null;
        }
        if (!hasNext()) {
            Errors.throwNoSuchElement();
            return null;
        }
        int i = this.nextIndex;
        this.lastIndex = i;
        Object obj = compactMap.keys()[i];
        this.nextIndex = this.map.nextEntryIndex(this.nextIndex);
        return obj;
    }

    @Override
    public final void remove() {
        CompactMap compactMap = this.map;
        if (compactMap.modCount != this.expectedModCount) {
            Errors.throwConcurrentModification();
            return;
        }
        // remove needs a prior next() and works at most once per next().
        Checks.checkState(this.lastIndex >= 0);
        // Raised by 32 before the removal; later calls pass the check only if the map's modCount
        // ends at this value.
        this.expectedModCount += 32;
        compactMap.remove(compactMap.keys()[this.lastIndex]);
        // The map recomputes nextIndex from the removed index.
        this.nextIndex = this.map.adjustAfterRemove(this.nextIndex, this.lastIndex);
        this.lastIndex = -1;
    }
}
