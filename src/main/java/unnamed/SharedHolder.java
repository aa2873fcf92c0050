/*
 * Holds one zzcse instance, created when the class loads and shared by all callers.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcse;

public abstract class SharedHolder {
    public static final zzcse instance = new zzcse();
}
