/*
 * Plain holder that pairs a subType number with a display name.
 */
package unnamed;

/** A category of the material library. */
public final class MaterialCategory {
    public int subType;
    public String name;
}
