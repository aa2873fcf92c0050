/*
 * Lists the media kinds a picker request can ask for; only DEFAULT exists.
 */
package unnamed;

/** What the system photo picker offers. */
public enum PickMediaType {
    DEFAULT
}
