/*
 * Immutable record of a name, a start and an end, plus an optional index.
 */
package unnamed;

public final class IndexedLabel {
    public final int end;
    public final int index;
    public final String name;
    public final int start;

    public IndexedLabel(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
        // The three-argument constructor uses -1 as the index when none is given.
        this.index = -1;
    }

    public IndexedLabel(String name, int start, int end, int index) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.index = index;
    }
}
