/*
 * Builds one shared executor during static initialization that runs callbacks one at a time, in
 * submission order, on a single named thread.
 */
package unnamed;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.common.zzf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CallbackExecutors
{
	public static final ExecutorService callbackExecutor;

	static
	{
		zzf.zza();
		final NamedThreadFactory namedThreadFactory = new NamedThreadFactory("CallbackExecutor");
		// One core and one maximum thread with an unbounded queue, so extra tasks wait instead of
		// being rejected.
		final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), namedThreadFactory);
		// Lets the lone thread exit after 60 idle seconds; the next task starts a new one.
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		callbackExecutor = Executors.unconfigurableExecutorService(threadPoolExecutor);
	}
}
