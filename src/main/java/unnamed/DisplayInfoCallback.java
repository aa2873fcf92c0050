/*
 * Telephony display-info listener that turns the override network type into a code and sends it to
 * its target, with type choosing the receiver: 0 goes to NetworkTypeMonitor.setNetworkType and any
 * other value calls a(...) on a zzes.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import com.google.android.gms.internal.ads.zzes;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final int type;
    /**
     * Must be a NetworkTypeMonitor when type is 0 and a zzes otherwise, or the casts below throw
     * ClassCastException.
     */
    public final Object target;
    public DisplayInfoCallback(int type, Object object) {
        this.type = type;
        this.target = object;
    }

    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        boolean isFiveG = false;
        switch (this.type) {
            case 0:
                int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
                // override types 3, 4 and 5 are the 5G variants
                if (overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5) {
                    isFiveG = true;
                }
                Object obj = this.target;
                // Override types 3 to 5 give 10 and all other values give 5; the default branch
                // maps the same way before calling zzes.a.
                int networkType = 10;
                if (!isFiveG) {
                    networkType = 5;
                }
                NetworkTypeMonitor.setNetworkType((NetworkTypeMonitor) obj, networkType);
                return;
            default:
                int overrideNetworkType2 = telephonyDisplayInfo.getOverrideNetworkType();
                if (overrideNetworkType2 == 3 || overrideNetworkType2 == 4 || overrideNetworkType2 == 5) {
                    isFiveG = true;
                }
                ((zzes) this.target).a(true != isFiveG ? 5 : 10);
                return;
        }
    }
}
