/*
 * Holds a single static zzcph instance, created when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcph;

public abstract class SharedInstances {
    public static final zzcph instance = new zzcph();
}
