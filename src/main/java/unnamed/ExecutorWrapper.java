/*
 * Presents an Executor or an ExecutorService through the zzhbu base class, recording in kind which
 * one it wraps. execute always delegates. The lifecycle methods act on the wrapped service only
 * for kind 1. For kind 0, shutdown, shutdownNow and awaitTermination throw
 * UnsupportedOperationException, while isShutdown and isTerminated return false.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhbu;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorWrapper extends zzhbu {
    public final Executor delegate;
    // 0 wraps a plain Executor, 1 wraps an ExecutorService
    public final int kind;

    public ExecutorWrapper(Executor delegate) {
        super();
        this.kind = 0;
        this.delegate = delegate;
    }

    /**
     * Calling getClass throws NullPointerException at construction when the service is null,
     * instead of failing later on first use.
     */
    public ExecutorWrapper(ExecutorService delegate) {
        super();
        this.kind = 1;
        delegate.getClass();
        this.delegate = delegate;
    }

    /**
     * A plain Executor has no lifecycle, so kind 0 cannot wait for termination and throws instead
     * of reporting a result.
     */
    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return ((ExecutorService) this.delegate).awaitTermination(timeout, timeUnit);
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                this.delegate.execute(runnable);
                break;
            default:
                ((ExecutorService) this.delegate).execute(runnable);
                break;
        }
    }

    @Override
    public final boolean isShutdown() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return ((ExecutorService) this.delegate).isShutdown();
        }
    }

    @Override
    public final boolean isTerminated() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return ((ExecutorService) this.delegate).isTerminated();
        }
    }

    @Override
    public final void shutdown() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                ((ExecutorService) this.delegate).shutdown();
                break;
        }
    }

    @Override
    public final List shutdownNow() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                return ((ExecutorService) this.delegate).shutdownNow();
        }
    }

    /**
     * Kind 1 appends the wrapped service in square brackets, so a base string S and a service
     * string T give "S[T]". Kind 0 returns the base string alone.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                ExecutorService service = (ExecutorService) this.delegate;
                String str = super.toString();
                String valueOf = String.valueOf(service);
                int length = String.valueOf(str).length();
                int valueLength = valueOf.length();
                StringBuilder sb = new StringBuilder(SizeHelper.capacity(length, 1, valueLength, 1));
                sb.append(str);
                sb.append("[");
                sb.append(valueOf);
                sb.append("]");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
