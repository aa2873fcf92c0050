/*
 * Filtered multimap view whose get, removeAll and replaceValues cast the parent's results to List,
 * relying on the unfiltered multimap being a ListMultimap.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

public final class FilteredListMultimap extends PredicateFilteredMultimap implements ListMultimap {
    @Override
    public final Multimap getDelegate() {
        // Throws ClassCastException if the constructor received a multimap that is not a
        // ListMultimap.
        return (ListMultimap) this.unfiltered;
    }

    @Override
    public final List get(Object obj) {
        return (List) super.get(obj);
    }

    @Override
    public final List removeAll(Object obj) {
        return (List) super.removeAll(obj);
    }

    @Override
    public final List replaceValues(Object obj, Iterable iterable) {
        return (List) super.replaceValues(obj, iterable);
    }

    public FilteredListMultimap(Multimap multimap, Predicate predicate) {
        super(multimap, predicate);
    }
}
