/*
 * A File subclass with a mutable length cache field that starts at -1.
 */
package unnamed;

import java.io.File;

public final class CachedLengthFile extends File {
	public long lengthCache = -1L;

	public CachedLengthFile(File parent, String child) {
		super(parent, child);
	}
}
