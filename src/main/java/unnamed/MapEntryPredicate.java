/*
 * Tests a value by pairing it with a fixed key and passing that entry to the owner map's entry
 * predicate.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;

public final class MapEntryPredicate implements Predicate {
    public final EntryFilteredMap owner;
    public final Object key;

    public MapEntryPredicate(EntryFilteredMap owner, Object key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final boolean apply( Object value) {
        return owner.entryPredicate.apply(Maps.immutableEntry(this.key, value));
    }
}
