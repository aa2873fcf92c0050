/*
 * Packages one measurement call as a task: the constructor records the id and a call kind, and
 * execute later picks the matching service call. Kind 0 sets the user id with the task's
 * timestamp; kind 1 begins and any other kind ends an ad unit exposure, both with the
 * elapsed-realtime value.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;

/**
 * Forwards a user id or ad unit exposure call to the measurement service.
 */
public final class AppMeasurementTask extends MeasurementTask {
    public final String id;

    public final int kind;

    public final zzee sdk;

    public AppMeasurementTask(zzee dynamiteService, String str, int i) {
        super(dynamiteService, true);
        this.kind = i;
        this.sdk = dynamiteService;
        this.id = str;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                Preconditions.checkNotNull(this.sdk.i).setUserId(this.id, timestamp);
                return;
            case 1:
                Preconditions.checkNotNull(this.sdk.i).beginAdUnitExposure(this.id, elapsedRealtime);
                return;
            default:
                Preconditions.checkNotNull(this.sdk.i).endAdUnitExposure(this.id, elapsedRealtime);
                return;
        }
    }
}
