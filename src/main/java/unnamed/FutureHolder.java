/*
 * Mutable pair of an int state and a Future, with no behavior of its own.
 */
package unnamed;

import java.util.concurrent.Future;

public final class FutureHolder {
  public int state;
  public Future future;
}
