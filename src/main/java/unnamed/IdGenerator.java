/*
 * Produces ids from a counter: the first generateNewId gives startId, each later call adds
 * increment, and id holds the result after any prefix. With prefix 3, startId 1 and increment 2
 * the ids are 3/1 then 3/3; Integer.MIN_VALUE as prefix means none.
 */
package unnamed;

public final class IdGenerator {
    public final String prefix;
    public final int startId;
    public final int increment;
    public int current;
    public String id;

    public IdGenerator(int prefix,  int startId,
                       int increment) {
        this.prefix = prefix != Integer.MIN_VALUE ? prefix + "/" : "";
        this.startId = startId;
        this.increment = increment;
        this.current = Integer.MIN_VALUE;
        this.id = "";
    }

    public IdGenerator(int startId, int increment) {
        this(Integer.MIN_VALUE, startId, increment);
    }

    public final void generateNewId() {
        current = (current == Integer.MIN_VALUE) ? startId : (current + increment);
        id = prefix + current;
    }

    public final void checkGenerated() {
        if (!(current == Integer.MIN_VALUE)) {
            return;
        }
        Failures.throwIllegalState("generateNewId() must be called before retrieving ids.");
    }
}
