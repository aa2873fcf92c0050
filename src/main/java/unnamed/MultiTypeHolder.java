package unnamed;

/** A holder of one picked item of several kinds; the album picker keeps an array of them. */
public final class MultiTypeHolder {
}
