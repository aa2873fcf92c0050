/*
 * Creates a signal generator object in one of two ways the RemoteCreator base can pick: by loading
 * an implementation class by name through zzs.zza, or through a supplied zzco client. Both paths
 * pass the wrapped context, the stored creator and the same constant 262180000.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzco;
import com.google.android.gms.ads.internal.util.client.zzr;
import com.google.android.gms.ads.internal.util.client.zzs;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbvu;
import com.google.android.gms.internal.ads.zzcfh;

public final class DynamiteSignalGenerator extends RemoteCreator
{
	public final Context context;
	public final zzbvu creator;

	public DynamiteSignalGenerator(final zzaw clientApi, final Context context, final zzbvu creator) {
		this.context = context;
		this.creator = creator;
	}

	@Override
	public final Object createSignalGenerator() {
		final Context context = this.context;
		// The context crosses the interface as an IObjectWrapper, not as a raw Context.
		final IObjectWrapper wrap = ObjectWrapper.wrap(context);
		try {
			return ((zzcfh) zzs.zza(context, "com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl", DynamiteConverters.signalGeneratorCreator)).zze(wrap, this.creator, 262180000);
		}
		catch (RemoteException | NullPointerException | zzr ex) {
			// Remote, null-pointer and zzr failures all yield null, the same value getEmptyValue
			// returns.
			return null;
		}
	}

	@Override
	public final Object createFromClient(final zzco client) throws RemoteException {
		return client.zzm(ObjectWrapper.wrap(this.context), this.creator, 262180000);
	}

	@Override
	public final Object getEmptyValue() {
		return null;
	}
}
