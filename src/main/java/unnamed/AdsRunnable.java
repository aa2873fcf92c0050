/*
 * Runnable that performs one of two actions on a zzftp owner for a zzfvd task, chosen by kind when
 * the object is built. Kind 0 hands the task to the owner's j with argument 1.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzbix;
import com.google.android.gms.internal.ads.zzbjg;
import com.google.android.gms.internal.ads.zzftp;
import com.google.android.gms.internal.ads.zzfvd;

public final class AdsRunnable implements Runnable {
    public final int kind;
    public final zzftp owner;
    public final zzfvd task;

    public AdsRunnable(zzftp owner, zzfvd task, int i) {
        this.kind = i;
        this.owner = owner;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        zzfvd task = this.task;
        zzftp owner = this.owner;
        switch (kind) {
            case 0:
                owner.j(task, 1);
                break;
            default:
                // For any nonzero kind, task.zze() runs only when owner.b reads false, task.n() is
                // 0 and task.o() is true. g is then called in every case, with the Long read from
                // zzba.zzc() for flag zzbjg.zzad.
                if (!owner.b.get() && task.n() == 0 && task.o()) {
                    task.zze();
                }
                zzba adsConfig = zzba.zzc();
                zzbix flag = zzbjg.zzad;
                owner.g(((Long) adsConfig.zzd(flag)).longValue());
                break;
        }
    }
}
