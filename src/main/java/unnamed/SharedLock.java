/*
 * Holds one static zzfls instance, created when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfls;

public abstract class SharedLock {
    public static final zzfls lock = new zzfls();
}
