/*
 * Plays one of several unrelated roles, chosen by kind, and each role reads the target and extra
 * fields as different types. Most methods cast those two fields without checking, so an instance
 * must be built with the kind and objects that match the interface method later called on it. The
 * roles include forwarding custom-event native ad callbacks to a mediation listener, writing and
 * removing preference values, holding a playback wake lock, and notifying listeners whose watched
 * keys changed. Other roles insert buffered ping rows, relay a sleep segment request and feed work
 * to a locked queue. Some roles replace extra as they run, so it is the only field whose value
 * changes over time.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbb;
import com.google.android.gms.internal.ads.zzbjw;
import com.google.android.gms.internal.ads.zzbqh;
import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzclm;
import com.google.android.gms.internal.ads.zzcni;
import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzdjm;
import com.google.android.gms.internal.ads.zzdkx;
import com.google.android.gms.internal.ads.zzdol;
import com.google.android.gms.internal.ads.zzdom;
import com.google.android.gms.internal.ads.zzdse;
import com.google.android.gms.internal.ads.zzeb;
import com.google.android.gms.internal.ads.zzec;
import com.google.android.gms.internal.ads.zzeem;
import com.google.android.gms.internal.ads.zzegu;
import com.google.android.gms.internal.ads.zzeh;
import com.google.android.gms.internal.ads.zzein;
import com.google.android.gms.internal.ads.zzeio;
import com.google.android.gms.internal.ads.zzele;
import com.google.android.gms.internal.ads.zzelg;
import com.google.android.gms.internal.ads.zzemt;
import com.google.android.gms.internal.ads.zzese;
import com.google.android.gms.internal.ads.zzfld;
import com.google.android.gms.internal.ads.zzfmd;
import com.google.android.gms.internal.ads.zzfmu;
import com.google.android.gms.internal.ads.zzfof;
import com.google.android.gms.internal.ads.zzfoh;
import com.google.android.gms.internal.ads.zzfpi;
import com.google.android.gms.internal.ads.zzfpo;
import com.google.android.gms.internal.ads.zzhcv;
import com.google.android.gms.internal.ads.zzhfb;
import com.google.android.gms.internal.ads.zzhmi;
import com.google.android.gms.internal.ads.zzhn;
import com.google.android.gms.internal.ads.zzhoo;
import com.google.android.gms.internal.ads.zzhop;
import com.google.android.gms.internal.ads.zzhoq;
import com.google.android.gms.internal.ads.zzhr;
import com.google.android.gms.internal.ads.zzhs;
import com.google.android.gms.internal.ads.zzioe;
import com.google.android.gms.internal.ads.zzjb;
import com.google.android.gms.internal.ads.zzjc;
import com.google.android.gms.internal.ads.zzjd;
import com.google.android.gms.internal.ads.zznr;
import com.google.android.gms.internal.ads.zzns;
import com.google.android.gms.internal.ads.zznt;
import com.google.android.gms.internal.ads.zzpv;
import com.google.android.gms.internal.ads.zzv;
import com.google.android.gms.internal.ads.zzvs;
import com.google.android.gms.internal.ads.zzwl;
import com.google.android.gms.internal.ads.zzxk;
import com.google.android.gms.internal.location.zzam;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdEventRelay implements CustomEventNativeListener, zzhr, zzein, RemoteCall, zzdjm, zzcni, zzhcv, NativeAd.OnNativeAdLoadedListener, zzfpi, zzdom, zzfpo, zzhop, zzeb, zzec, RelayCallback {
    public static AdEventRelay instance;
    // selects which of the roles below this instance plays
    public final int kind;
    /**
     * Main object the current role acts on, such as a package name, a Context, a
     * CustomEventAdapter or a listener map, depending on kind.
     */
    public final Object target;
    /**
     * Second object for the role. It is not final because updateWakeLock creates it lazily,
     * dispatchChanges replaces it with the newest state, and zzb(zzegu) stores a component in it.
     */
    public Object extra;

    /**
     * Kind 14 keeps the package name for log messages and opens the private preferences
     * "paid_storage_sp", since mode 0 is MODE_PRIVATE. Every other kind keeps the Context itself,
     * which updateWakeLock and zza(Object) later read.
     */
    public AdEventRelay(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                this.target = context.getPackageName();
                this.extra = context.getSharedPreferences("paid_storage_sp", 0);
                break;
            default:
                this.target = context;
                break;
        }
    }

    /**
     * The second argument is discarded; only kind, target and extra are kept.
     */
    public AdEventRelay(int kind, Object ignored, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The argument order here is extra first, then target, unlike the other constructors; the
     * boolean only tells this overload apart and is discarded.
     */
    public AdEventRelay(int kind, Object extra, Object target, boolean ignored) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    public AdEventRelay(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The module argument is not stored and extra starts as null, so zzb(zzegu) must store a
     * component before zza_5 reads it.
     */
    public AdEventRelay(AdComponentRoot root, ComponentModule module) {
        this.kind = 2;
        this.target = root;
    }

    /**
     * The options are not used. target maps each listener to the list of keys it watches, and
     * extra holds the last dispatched state, starting from zzjc.zza.
     */
    public AdEventRelay(ListenerOptions options) {
        this.kind = 17;
        this.target = new HashMap();
        this.extra = zzjc.zza;
    }

    /**
     * Starts from the defaults held in zzhmi.b. The state is copied through CopyableState's
     * constructor, and copyOf keeps exactly 10 longs, zero-padding a shorter array or cutting a
     * longer one.
     */
    public AdEventRelay() {
        this.kind = 15;
        AdEventRelay defaults = zzhmi.b;
        this.target = new CopyableState((CopyableState) defaults.target);
        this.extra = Arrays.copyOf((long[]) defaults.extra, 10);
    }

    private final void logFailure(Throwable th) {
    }

    /**
     * Returns a copy of state that keeps only the keys named in list; the builder removes every
     * other key. Putting the list in a HashSet collapses duplicates and gives constant-time
     * lookups. An empty list removes all keys. For example, keys {a, b, c} with list [a, c] remove
     * only b.
     */
    public static final zzjc filterKeys(zzjc state, List list) {
        zzjb builder = new zzjb(state);
        HashSet hashSet = new HashSet(list);
        for (String key : (Set<String>) state.zza()) {
            if (!hashSet.contains(key)) {
                builder.zzf(key);
            }
        }
        return builder.zzg();
    }

    /**
     * Notifies a listener only when the keys it watches differ, by equals, between the new state
     * and the previous one. The loop runs over a copy of the map, so a listener that adds or
     * removes entries while it is notified cannot break the iteration. extra is replaced only
     * after the loop, so every listener compares against the same previous state. For example,
     * with [a] watched, a move from {a:1, b:2} to {a:1, b:3} projects to {a:1} on both sides, so
     * no call is made.
     */
    public void dispatchChanges(zzjc state) {
        for (Iterator iterator = new HashMap((HashMap) this.target).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            zzjd listener = (zzjd) entry.getKey();
            List list = (List) entry.getValue();
            if (!filterKeys(state, list).equals(filterKeys((zzjc) this.extra, list))) {
                listener.zza();
            }
        }
        this.extra = state;
    }

    /**
     * Sends the pending intent and sleep segment request to the connected location service. The
     * task's completion source is wrapped in a SleepStatusCallback so the service's answer can
     * reach the caller's task.
     */
    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public void accept(Object obj, Object result) {
        PendingIntent pendingIntent = (PendingIntent) this.target;
        SleepSegmentRequest sleepSegmentRequest = (SleepSegmentRequest) this.extra;
        zzaz client = (zzaz) obj;
        ((zzam) client.getService()).zzv(pendingIntent, sleepSegmentRequest, new SleepStatusCallback((TaskCompletionSource) result));
    }

    /**
     * Only String, Long, Boolean and Integer values are written. Any other type is logged and
     * treated as a failed write. commit() writes synchronously and returns false when the write
     * fails, so an unsupported type and a failed write both end with the warning below. A null obj
     * matches no branch and throws NullPointerException at getClass.
     */
    public void storePreference(Object obj, String key) {
        String packageName = (String) this.target;
        SharedPreferences sharedPreferences = (SharedPreferences) this.extra;
        boolean commit;
        if (obj instanceof String) {
            commit = sharedPreferences.edit().putString(key, (String) obj).commit();
        } else if (obj instanceof Long) {
            commit = sharedPreferences.edit().putLong(key, ((Long) obj).longValue()).commit();
        } else if (obj instanceof Boolean) {
            commit = sharedPreferences.edit().putBoolean(key, ((Boolean) obj).booleanValue()).commit();
        } else if (obj instanceof Integer) {
            commit = sharedPreferences.edit().putInt(key, ((Integer) obj).intValue()).commit();
        } else {
            String valueOf = String.valueOf(obj.getClass());
            // The extra 33 characters are the two fixed pieces: "Unexpected object class " has 24
            // characters and " for app " has 9.
            StringBuilder sb = new StringBuilder(valueOf.length() + 33 + String.valueOf(packageName).length());
            sb.append("Unexpected object class ");
            sb.append(valueOf);
            sb.append(" for app ");
            sb.append(packageName);
            Log.e("GpidLifecycleSPHandler", sb.toString());
            commit = false;
        }
        if (commit) {
            return;
        }
        // 25 is the length of "Failed to store " (16 characters) plus " for app " (9 characters).
        StringBuilder failure = new StringBuilder(key.length() + 25 + String.valueOf(packageName).length());
        failure.append("Failed to store ");
        failure.append(key);
        failure.append(" for app ");
        failure.append(packageName);
        AdLog.warn(failure.toString());
    }

    /**
     * Synchronized so that creating, acquiring and releasing the lock cannot interleave across
     * threads. The lock is created lazily, and only on a call with enabled set. Level 1 is
     * PARTIAL_WAKE_LOCK. It is not reference counted, so one release undoes any number of
     * acquires. The lock is held only while both flags are true: (true, true) acquires, while
     * (true, false) and (false, any) release. If the permission is missing or no PowerManager
     * exists, nothing is created, and later calls with enabled false return early at the null
     * check.
     */
    public void updateWakeLock(boolean enabled, boolean stayAwake) {
        synchronized (this) {
            if (enabled && ((PowerManager.WakeLock) this.extra) == null) {
                Context context = (Context) this.target;
                // A result other than 0, which is PERMISSION_GRANTED, means the permission is
                // missing; the method returns before creating anything, and a later enabled call
                // checks again.
                if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                    zzeh.zzc("WakeLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
                    return;
                }
                PowerManager powerManager = (PowerManager) context.getSystemService("power");
                if (powerManager == null) {
                    zzeh.zzc("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                    return;
                } else {
                    this.extra = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager");
                    ((PowerManager.WakeLock) this.extra).setReferenceCounted(false);
                }
            }
            if (this.extra == null) {
                return;
            }
            if (enabled && stayAwake) {
                ((PowerManager.WakeLock) this.extra).acquire();
            } else {
                ((PowerManager.WakeLock) this.extra).release();
            }
        }
    }

    /**
     * commit() returns false when the removal cannot be written, which triggers the warning. 26 is
     * the length of "Failed to remove " (17 characters) plus " for app " (9 characters).
     */
    public void removePreference(String key) {
        boolean commit = ((SharedPreferences) this.extra).edit().remove(key).commit();
        if (commit) {
            return;
        }
        String packageName = (String) this.target;
        StringBuilder sb = new StringBuilder(key.length() + 26 + String.valueOf(packageName).length());
        sb.append("Failed to remove ");
        sb.append(key);
        sb.append(" for app ");
        sb.append(packageName);
        AdLog.warn(sb.toString());
    }

    /**
     * Each custom-event callback below logs the call and then forwards it to the
     * MediationNativeListener in extra, passing the CustomEventAdapter in target as the source.
     */
    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public void onAdClicked() {
        zzo.zzd("Custom event adapter called onAdClicked.");
        ((MediationNativeListener) this.extra).onAdClicked((CustomEventAdapter) this.target);
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public void onAdClosed() {
        zzo.zzd("Custom event adapter called onAdClosed.");
        ((MediationNativeListener) this.extra).onAdClosed((CustomEventAdapter) this.target);
    }

    /**
     * Forwards the numeric error code; the AdError overload further down forwards the full error
     * object instead.
     */
    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public void onAdFailedToLoad(int i) {
        zzo.zzd("Custom event adapter called onAdFailedToLoad.");
        ((MediationNativeListener) this.extra).onAdFailedToLoad((CustomEventAdapter) this.target, i);
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public void onAdImpression() {
        zzo.zzd("Custom event adapter called onAdImpression.");
        ((MediationNativeListener) this.extra).onAdImpression((CustomEventAdapter) this.target);
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public void onAdLeftApplication() {
        zzo.zzd("Custom event adapter called onAdLeftApplication.");
        ((MediationNativeListener) this.extra).onAdLeftApplication((CustomEventAdapter) this.target);
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public void onAdLoaded(UnifiedNativeAdMapper unifiedNativeAdMapper) {
        zzo.zzd("Custom event adapter called onAdLoaded.");
        ((MediationNativeListener) this.extra).onAdLoaded((CustomEventAdapter) this.target, unifiedNativeAdMapper);
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public void onAdOpened() {
        zzo.zzd("Custom event adapter called onAdOpened.");
        ((MediationNativeListener) this.extra).onAdOpened((CustomEventAdapter) this.target);
    }

    /**
     * Passes the loaded ad, together with the string held in extra, on to the target's b method.
     */
    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public void onNativeAdLoaded(NativeAd nativeAd) {
        ((zzeem) this.target).b(nativeAd, (String) this.extra);
    }

    /**
     * Stores one buffered ping as a row of offline_buffered_pings, then asks the ping service to
     * schedule sending for the store's context. event_state is saved as zzd minus one, so a zzd of
     * 1 is stored as 0. If no service is found, or the remote call fails, the row stays inserted
     * and the method returns null without retrying; the RemoteException is logged, not rethrown.
     */
    @Override
    public Object zza_6(Object obj) {
        zzele pingStore = (zzele) this.target;
        zzelg ping = (zzelg) this.extra;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(ping.zza));
        contentValues.put("gws_query_id", ping.zzb);
        contentValues.put("url", ping.zzc);
        contentValues.put("event_state", Integer.valueOf(ping.zzd - 1));
        database.insert("offline_buffered_pings", null, contentValues);
        zzt.zzc();
        Context context = pingStore.a;
        zzbo pingService = zzs.zzC(context);
        if (pingService == null) {
            return null;
        }
        try {
            pingService.zzf(ObjectWrapper.wrap(context));
            return null;
        } catch (RemoteException e) {
            zze.zzb("Failed to schedule offline ping sender.", e);
            return null;
        }
    }

    /**
     * Kind 7 hands the string in target and the zzbqh in extra to the zzclm it receives. Other
     * kinds use the queue held in extra. Under the queue's lock they clear d, put target at the
     * front of c so it is the next item taken, and call a() only when e equals 1.
     */
    @Override
    public void zzb(Object obj) {
        switch (this.kind) {
            case 7:
                ((zzclm) obj).zzab((String) this.target, (zzbqh) this.extra);
                return;
            default:
                zzfoh queue = (zzfoh) this.extra;
                synchronized (queue) {
                    queue.d = null;
                    queue.c.addFirst((zzfof) this.target);
                    if (queue.e == 1) {
                        queue.a();
                    }
                }
                return;
        }
    }

    @Override // com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
    public void onAdFailedToLoad(AdError adError) {
        zzo.zzd("Custom event adapter called onAdFailedToLoad.");
        ((MediationNativeListener) this.extra).onAdFailedToLoad((CustomEventAdapter) this.target, adError);
    }

    /**
     * Keeps the component for zza_5 and returns this, so the call can be chained.
     */
    @Override
    public zzein zzb(zzegu component) {
        this.extra = component;
        return this;
    }

    @Override
    public zzfld zzb() {
        return (zzfld) this.extra;
    }

    /**
     * Builds a kind-29 AdComponent from the root given to the constructor and the component stored
     * by zzb(zzegu); the component is checked first, so zzb(zzegu) has to run before this method.
     */
    @Override
    public zzeio zza_5() {
        zzioe.zzc((zzegu) this.extra, zzegu.class);
        return new AdComponent(29, (AdComponentRoot) this.target, (zzegu) this.extra);
    }

    /**
     * Opens the upstream source from the factory in target, then wraps it in a BufferedDataSource
     * over the byte array in extra, passing that array's full length.
     */
    @Override
    public zzhs zza_3() {
        int ignored = zzcku.zza;
        zzhs upstream = ((zzhr) this.target).zza_3();
        byte[] data = (byte[]) this.extra;
        int length = data.length;
        return new BufferedDataSource(new zzhn(data), length, upstream);
    }

    /**
     * Passes the key data's zza value and extra's zzb value to the primitive in target. A
     * GeneralSecurityException from that call reaches the caller.
     */
    @Override
    public Object zza(zzhfb keyData) throws GeneralSecurityException {
        return ((zzhoo) this.target).a(keyData.zza(), ((zzhoq) this.extra).zzb());
    }

    /**
     * Returns 1 when the codec info accepts the Context in target together with the zzv in extra,
     * and 0 otherwise; the result is a score, not a count.
     */
    @Override
    public int zza(Object obj) {
        zzvs codecInfo = (zzvs) obj;
        HashMap cache = zzwl.a;
        if (codecInfo.zzd((Context) this.target, (zzv) this.extra)) {
            return 1;
        }
        return 0;
    }

    /**
     * Passes the zzbjw in extra to the zze method of the owner's field a.
     */
    @Override
    public void zza_4() {
        zzese owner = (zzese) this.target;
        zzbjw value = (zzbjw) this.extra;
        owner.a.zze(value);
    }

    /**
     * Kind 5 passes the two strings held in target and extra to the zzdkx. Other kinds pass the
     * zznr and zzxk to the zznt listener.
     */
    @Override
    public void zza_9(Object obj) {
        switch (this.kind) {
            case 5:
                ((zzdkx) obj).zzc((String) this.target, (String) this.extra);
                return;
            default:
                ((zznt) obj).zzdf((zznr) this.target, (zzxk) this.extra);
                return;
        }
    }

    /**
     * Reports the event held in extra to the listener, together with the flags and the source's
     * SparseArray e wrapped in a zzns.
     */
    @Override
    public void zza(Object obj, com.google.android.gms.internal.ads.zzs flags) {
        zzpv source = (zzpv) this.target;
        zzbb event = (zzbb) this.extra;
        zznt listener = (zznt) obj;
        SparseArray eventTimes = source.e;
        listener.zzdi(event, new zzns(flags, eventTimes));
    }

    /**
     * Kind 7 ignores the failure. Other kinds clear d under the queue's lock but, unlike
     * zzb(Object), do not put target back into c.
     */
    @Override
    public void zza(Throwable th) {
        switch (this.kind) {
            case 7:
                return;
            default:
                zzfoh queue = (zzfoh) this.extra;
                synchronized (queue) {
                    queue.d = null;
                    return;
                }
        }
    }

    /**
     * The flags, code and strings passed in are not used. It sends an "htmlLoaded" message
     * carrying the map's "id" value, which is null when the map has no "id".
     */
    @Override
    public void zza(boolean z, int i, String str, String description) {
        zzdse bridge = (zzdse) this.target;
        Map map = (Map) this.extra;
        HashMap message = MapHelper.mapOf("messageType", "htmlLoaded");
        message.put("id", (String) map.get("id"));
        bridge.b.zzf("sendMessageToNativeJs", message);
    }

    /**
     * Sets the flag and the context on the target's zzb object in that order. A zzfmd is rethrown
     * as a zzdol built from its cause, not from the zzfmd itself, and signals is not used.
     */
    @Override
    public void zza(boolean z, Context context, zzdec signals) throws zzdol {
        try {
            ((zzfmu) ((zzemt) this.target).zzb).zzs(z);
            ((zzfmu) ((zzemt) this.target).zzb).zzw(context);
        } catch (zzfmd e) {
            throw new zzdol(e.getCause());
        }
    }
}
