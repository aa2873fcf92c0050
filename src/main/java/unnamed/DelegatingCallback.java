/*
 * Adapts the zzxp callback to a zzww. When the callback fires, the stored payload and both
 * arguments go to the delegate's e method, so one delegate can tell calls apart by their payload.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbf;
import com.google.android.gms.internal.ads.zzww;
import com.google.android.gms.internal.ads.zzxp;
import com.google.android.gms.internal.ads.zzxq;

public final class DelegatingCallback implements zzxp {
    public final zzww delegate;
    public final Object payload;

    public DelegatingCallback(zzww delegate, Object payload) {
        this.delegate = delegate;
        this.payload = payload;
    }

    @Override
    public final void zza(zzxq zzxqValue, zzbf zzbfValue) {
        this.delegate.e(this.payload, zzxqValue, zzbfValue);
    }
}
