/*
 * Releases a suspend lock when invoked, returning the unit result. Kind 0 only releases; other
 * kinds first clear the lock's holder through HOLDER_UPDATER, so the release runs with no holder
 * set.
 */
package unnamed;

public final class LockReleaseHandler extends AbstractLambda implements SingleArgFunction {
    public final int kind;
    public final SuspendLock lock;

    public LockReleaseHandler(SuspendLock lock, LockWaiter waiter, int kind) {
        super(1);
        this.kind = kind;
        this.lock = lock;
    }

    @Override
    public final Object invoke(Object cause) {
        switch (this.kind) {
            case 0:
                this.lock.release();
                return UnitResult.INSTANCE;
            default:
                SuspendLock.HOLDER_UPDATER.set(this.lock, null);
                this.lock.release();
                return UnitResult.INSTANCE;
        }
    }
}
