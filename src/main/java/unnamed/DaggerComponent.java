/*
 * Component that builds a provider chain from a Context and a zzbri config when it is constructed.
 * Both inputs are wrapped by zzinx.zza and combined through zzebz.zza, with the config passed
 * through zzebx.zzc, and the result is wrapped by zzinv.zza. zzb hands out that provider's value
 * as a zzeby, and zzc starts a ChildComponentBuilder tied to the parent and this instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbri;
import com.google.android.gms.internal.ads.zzebt;
import com.google.android.gms.internal.ads.zzebx;
import com.google.android.gms.internal.ads.zzeby;
import com.google.android.gms.internal.ads.zzebz;
import com.google.android.gms.internal.ads.zzecb;
import com.google.android.gms.internal.ads.zzinv;
import com.google.android.gms.internal.ads.zzinw;
import com.google.android.gms.internal.ads.zzinx;
import com.google.android.gms.internal.ads.zziof;

public final class DaggerComponent implements zzecb {
    public final zzbri config;
    /**
     * Always this instance; it is handed to child builders.
     */
    public final DaggerComponent self;
    public final AdsComponent parent;
    public final zzinw contextProvider;
    public final zzinw configProvider;
    public final zziof dependencyProvider;
    public final Context context;


    public DaggerComponent(AdsComponent parent, Context context_fact, zzbri config_fact) {
        this.self = this;
        this.parent = parent;
        this.context = context_fact;
        this.config = config_fact;
        this.contextProvider = zzinx.zza(context_fact);
        this.configProvider = zzinx.zza(config_fact);
        this.dependencyProvider = zzinv.zza(zzebz.zza(this.contextProvider, zzebx.zzc(this.configProvider)));
    }


    @Override
    public final zzeby zzb() {
        return (zzeby) this.dependencyProvider.zzb();
    }


    @Override
    public final zzebt zzc() {
        return new ChildComponentBuilder(this.parent, this.self);
    }
}
