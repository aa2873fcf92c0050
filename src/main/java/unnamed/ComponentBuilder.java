/*
 * Collects the parts of an ad component and builds a BuiltComponent from them. Each setter stores
 * its argument and returns this so calls chain; zzb and zzi both set adConfig, and zzc and zzj
 * both set requestInfo, which gives the same setters under two interface types. zzh checks
 * adComponent and adContext, so those two must be set before it runs. It then passes them, along
 * with the unchecked requestInfo and adConfig, the module and newly created helpers, to
 * BuiltComponent.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcvq;
import com.google.android.gms.internal.ads.zzcvr;
import com.google.android.gms.internal.ads.zzczr;
import com.google.android.gms.internal.ads.zzdbu;
import com.google.android.gms.internal.ads.zzdcw;
import com.google.android.gms.internal.ads.zzdcz;
import com.google.android.gms.internal.ads.zzdjp;
import com.google.android.gms.internal.ads.zzeay;
import com.google.android.gms.internal.ads.zzeqk;
import com.google.android.gms.internal.ads.zzeqm;
import com.google.android.gms.internal.ads.zzfic;
import com.google.android.gms.internal.ads.zzfiy;
import com.google.android.gms.internal.ads.zzfnc;
import com.google.android.gms.internal.ads.zzioe;

public final class ComponentBuilder implements zzcvq {
    public final ParentComponent module;
    public zzdjp adComponent;
    public zzdcz adContext;
    public zzfiy requestInfo;
    public zzfic adConfig;

    public ComponentBuilder(ParentComponent module) {
        this.module = module;
    }

    @Override
    public final zzcvq zzb(zzfic adConfig) {
        this.adConfig = adConfig;
        return this;
    }

    @Override
    public final zzcvq zzc(zzfiy requestInfo) {
        this.requestInfo = requestInfo;
        return this;
    }

    @Override
    public final zzcvq zzd(zzdcz adContext) {
        this.adContext = adContext;
        return this;
    }

    @Override
    public final zzcvq zze(zzdjp adComponent) {
        this.adComponent = adComponent;
        return this;
    }

    @Override
    public final zzcvr zzh() {
        // adComponent and adContext must have been set
        zzioe.zzc(this.adComponent, zzdjp.class);
        zzioe.zzc(this.adContext, zzdcz.class);
        // Every build makes fresh helper instances, so components built from one builder do not
        // share them.
        zzczr zzczr = new zzczr();
        zzfnc zzfnc = new zzfnc();
        zzdbu zzdbu = new zzdbu();
        zzeay zzeay = new zzeay();
        zzdjp adComponent = this.adComponent;
        zzdcz adContext = this.adContext;
        zzeqk zzeqk = zzeqm.zza();
        zzfiy requestInfo = this.requestInfo;
        zzfic adConfig = this.adConfig;
        ParentComponent module = this.module;
        return new BuiltComponent(module, zzczr, zzfnc, zzdbu, zzeay, adComponent, adContext, zzeqk, requestInfo, adConfig);

    }

    @Override
    public final zzdcw zzi(zzfic adConfig) {
        this.adConfig = adConfig;
        return this;
    }

    @Override
    public final zzdcw zzj(zzfiy requestInfo) {
        this.requestInfo = requestInfo;
        return this;
    }

}
