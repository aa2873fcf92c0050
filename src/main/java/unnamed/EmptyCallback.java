/*
 * Holds only the int kind given at construction and adds no behaviour of its own to
 * ResultCallback.
 */
package unnamed;

/** For requests whose answer needs no further step: the result is ignored. */
public final class EmptyCallback extends ResultCallback {
    public final int kind;

    public EmptyCallback(int kind) {
        this.kind = kind;
    }
}
