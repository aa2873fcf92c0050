/*
 * Single-field holder for a server-side input path, null until set.
 */
package unnamed;

/** An input file of a media task, by its path on the server. */
public final class MediaInput {
    public String path;
}
