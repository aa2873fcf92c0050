/*
 * Stands in a cache entry while a value loads: value, weight and activity reads go to oldValue,
 * while loadingFuture is completed by set or loadAsync and waitForValue blocks on it. loadAsync
 * either loads afresh or reloads from the previous value.
 */
package unnamed;

import com.google.common.base.Stopwatch;
import com.google.common.cache.CacheLoader;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ExecutionException;

public final class LoadingValueReference implements ValueReference {
  public volatile ValueReference oldValue;
  public final SettableFuture loadingFuture;
  public final Stopwatch stopwatch;

  public LoadingValueReference() {
    this(com.google.common.cache.e.x);
  }

  public LoadingValueReference(ValueReference oldValue) {
    this.loadingFuture = SettableFuture.create();
    this.stopwatch = Stopwatch.createUnstarted();
    this.oldValue = oldValue;
  }

  @Override
  public boolean isLoading() {
    return true;
  }

  @Override
  public boolean isActive() {
    return this.oldValue.isActive();
  }

  @Override
  public int getWeight() {
    return this.oldValue.getWeight();
  }

  @Override
  public void set(Object newValue) {
    if (newValue != null) {
      this.loadingFuture.set(newValue);
    } else {
      this.oldValue = com.google.common.cache.e.x;
    }
  }

  /**
   * Call once per instance: starting the running stopwatch again throws IllegalStateException,
   * which the catch turns into a failed result.
   */
  public ListenableFuture loadAsync(Object key, CacheLoader loader) {
    try {
      this.stopwatch.start();
      Object previousValue = this.oldValue.get();
      if (previousValue == null) {
        Object newValue = loader.load(key);
        // If the future was already completed elsewhere, set returns false and the loaded value
        // comes back in its own finished future.
        if (this.loadingFuture.set(newValue)) {
          return this.loadingFuture;
        }
        return Futures.immediateFuture(newValue);
      }

      // A present old value means a refresh: the loader's reload future is chained through
      // SwitchFunction with a direct executor, and a null reload yields a future of null.
      ListenableFuture reloaded = loader.reload(key, previousValue);
      if (reloaded == null) {
        return Futures.immediateFuture(null);
      }

      return Futures.transform(reloaded, new SwitchFunction(4, this), MoreExecutors.directExecutor());
    } catch (Throwable t) {
      // Failures go into loadingFuture while it is still open so waiters see them; an interrupt
      // flag cleared by the exception is set again.
      ListenableFuture result = this.loadingFuture.setException(t) ? this.loadingFuture : Futures.immediateFailedFuture(t);
      if (t instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      return result;
    }
  }

  @Override
  public Object waitForValue() throws ExecutionException {
    // Keeps blocking through interrupts; a failed load surfaces as ExecutionException.
    return Uninterruptibles.getUninterruptibly(this.loadingFuture);
  }

  @Override
  public Object get() {
    return this.oldValue.get();
  }

  @Override
  public ValueReference copyFor(ReferenceQueue queue, Object value, ReferenceEntry entry) {
    return this;
  }

  @Override
  public ReferenceEntry getEntry() {
    return null;
  }

}
