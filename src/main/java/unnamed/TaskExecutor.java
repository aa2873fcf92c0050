/*
 * Runs background work on one shared pool that makes a new thread when all are busy, reuses idle
 * ones, and sets no limit on their number.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background threads of the app. */
public final class TaskExecutor {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
