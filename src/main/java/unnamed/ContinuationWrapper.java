/*
 * Continuation frame for a suspending zzgdh.zzo call. invokeSuspend stores the resumed value in
 * input, sets the sign bit of label, and calls zzo again with this frame.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgdh;

public final class ContinuationWrapper extends BaseContinuation {
    public Object result;
    public JobHandle job;
    public Object input;
    public int label;
    public final zzgdh outer;

    public ContinuationWrapper(zzgdh owner, ContinuationHandle completion) {
        super(completion);
        this.outer = owner;
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return zzgdh.zzo(this.outer, null, this);
    }
}
