/*
 * Factory whose zza builds one of three stream-source objects, chosen by kind. Each object gets
 * the tag and settings read from source.f. It receives the zzcku source itself only when enabled
 * is true, and null otherwise. For the default kind, a weak reference to the new object is also
 * added to source.v.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzhr;
import com.google.android.gms.internal.ads.zzhs;
import com.google.android.gms.internal.ads.zzhz;

import java.lang.ref.WeakReference;

public final class ContentSupplier implements zzhr {
    public final int kind;
    public final boolean enabled;
    public final zzcku source;
    public final String tag;

    public ContentSupplier(zzcku source, String tag, boolean enabled, int kind) {
        this.kind = kind;
        this.source = source;
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public final zzhs zza() {
        // Kind 0 builds a CachedStreamSource and kind 1 builds through a zzhz builder with
        // zze(true); every other value, not only 2, falls to the tracked default branch.
        switch (this.kind) {
            case 0:
                zzcku owner = this.source;
                return new CachedStreamSource(this.tag, this.enabled ? owner : null, owner.f.zzd, owner.f.zze, owner.f.zzm, owner.f.zzn);
            case 1:
                zzhz builder = new zzhz();
                builder.zzb(this.tag);
                builder.zzf(this.enabled ? this.source : null);
                builder.zzc(this.source.f.zzd);
                builder.zzd(this.source.f.zze);
                builder.zze(true);
                return builder.zza();
            default:
                zzcku tracker = this.source;
                TrackedStreamSource trackedSource = new TrackedStreamSource(this.tag, this.enabled ? tracker : null, tracker.f.zzd, tracker.f.zze, tracker.f.zzh);
                // The WeakReference lets source.v see the new object without keeping it reachable,
                // so entries may later read back as null once it is collected.
                this.source.v.add(new WeakReference(trackedSource));
                return trackedSource;
        }
    }
}
