/*
 * Adapts a SuspendingInvoker into a continuation: each resumption stores the incoming argument,
 * sets the sign bit of flags and calls the invoker back.
 */
package unnamed;

public final class InvokerWrapper extends SuspendContinuation {
    public final SuspendingInvoker invoker;
    public int flags;
    public SuspendingInvoker delegate;
    public Object result;
    public Object context;
    public Object pendingArg;

    public InvokerWrapper(SuspendingInvoker invoker, SuspendContinuation source) {
        super(source);
        this.invoker = invoker;
    }

    @Override
    public final Object invokeSuspend(Object arg) throws Throwable {
        this.pendingArg = arg;
        // The sign bit marks this call as a resumption.
        this.flags |= Integer.MIN_VALUE;
        // The invoker receives only this wrapper, carrying pendingArg and the flags.
        return this.invoker.invoke(null, null, this);
    }
}
