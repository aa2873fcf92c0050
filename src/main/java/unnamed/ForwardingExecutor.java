/*
 * An Executor that passes every runnable to target.zzm; mode is stored, but every value takes the
 * same path.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzea;

import java.util.concurrent.Executor;

public final class ForwardingExecutor implements Executor {
    public final zzea target;
    public final int mode;

    public ForwardingExecutor(zzea target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        int mode = this.mode;
        zzea target = this.target;
        switch (mode) {
            case 0:
                target.zzm(runnable);
                break;
            default:
                target.zzm(runnable);
                break;
        }
    }
}
