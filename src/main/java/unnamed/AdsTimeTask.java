/*
 * Runnable that, when run, passes its stored long value to a call chosen by kind: zzu with true on
 * zzclx field a for kind 0, otherwise zzo on zzry field b.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzclx;
import com.google.android.gms.internal.ads.zzfm;
import com.google.android.gms.internal.ads.zzry;

public final class AdsTimeTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long time;
    public AdsTimeTask(Object obj, long time, int i) {
        this.kind = i;
        this.target = obj;
        this.time = time;
    }

    @Override
    public final void run() {
        int i = this.kind;
        long j = this.time;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((zzclx) obj).a.zzu(true, j);
                break;
            // Any kind other than 0 lands here, so the target must then be a zzry.
            default:
                zzry receiver = (zzry) obj;
                String str = zzfm.zza;
                receiver.b.zzo(j);
                break;
        }
    }
}
