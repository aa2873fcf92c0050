/*
 * Set-valued multimap over a backing map given by the caller, where each key's values live in a
 * new set from factory. Read-only views and live wrappers both choose the most specific set type.
 * They test NavigableSet before SortedSet, because a navigable set is also sorted and would
 * otherwise lose its navigation methods.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class CustomSetMultimap extends BaseSetMultimap {

    /**
     * Supplies an empty Set for each new key; because it is transient, default serialization skips
     * it.
     */
    public transient Supplier factory;

    @Override
    public final Map createAsMap() {
        return buildAsMap();
    }

    @Override
    public final Set createKeySet() {
        return buildKeySet();
    }

    @Override
    public final Collection createCollection() {
        // The cast fails unless the supplier returns a Set.
        return (Set) this.factory.get();
    }

    @Override
    public final Collection unmodifiableCollection(Collection collection) {
        if (collection instanceof NavigableSet) {
            return Sets.unmodifiableNavigableSet((NavigableSet) collection);
        }
        if (collection instanceof SortedSet) {
            return Collections.unmodifiableSortedSet((SortedSet) collection);
        }
        return Collections.unmodifiableSet((Set) collection);
    }

    @Override
    public final Collection wrapCollection(Collection collection, Object obj) {
        if (collection instanceof NavigableSet) {
            return new WrappedNavigableSet(this, obj, (NavigableSet) collection, null);
        }
        if (collection instanceof SortedSet) {
            return new WrappedSortedSet(this, obj, (SortedSet) collection, null);
        }
        return new WrappedSet(this, obj, (Set) collection);
    }

    public CustomSetMultimap(Map map) {
        super(map);
    }
}
