package unnamed;

/** The plugin's media-task service; only its logger is named in this build. */
public final class TaskService {
    public static final AppLogger LOGGER = AppLogger.getLogger(TaskService.class);

    private TaskService() {
    }
}
