/*
 * Carries the picker limits: the largest item count and a PickMediaType.
 */
package unnamed;

/** A request to the system photo picker: how many items at most, and of what kind. */
public final class PickMediaRequest {
    public int maxItems;
    public PickMediaType mediaType;
}
