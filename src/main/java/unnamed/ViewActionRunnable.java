/*
 * Runnable that performs one fixed action on a zzclm, chosen by actionId when it is built: 0, 1, 4
 * and 6 destroy it, 2 pauses it, 3 resumes it, 5 sends an "onSdkImpression" event with a new
 * EventParams through zze, and any other id calls zzav.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzclm;

public final class ViewActionRunnable implements Runnable {
    public final int actionId;
    public final zzclm view;

    public ViewActionRunnable(zzclm view, int id) {
        this.actionId = id;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        zzclm view = this.view;
        switch (i) {
            case 0:
                view.destroy();
                break;
            case 1:
                view.destroy();
                break;
            case 2:
                view.onPause();
                break;
            case 3:
                view.onResume();
                break;
            case 4:
                view.destroy();
                break;
            case 5:
                view.zze("onSdkImpression", new EventParams());
                break;
            case 6:
                view.destroy();
                break;
            default:
                view.zzav();
                break;
        }
    }
}
