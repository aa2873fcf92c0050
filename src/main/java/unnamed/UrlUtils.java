/*
 * Builds server addresses by joining a base and a path so the slash between them is never doubled
 * or lost.
 */
package unnamed;

import com.obvonor.tools.App;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** Joins a base address and a path with exactly one slash between them. */
    public static String join(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /** The address of an API path on the app's server, built in the given builder. */
    public static String build(App app, StringBuilder builder, String path) {
        // Appends to the given builder, so any text already in it stays in front of the address in
        // the returned string.
        return builder.append(join(app.getServerUrl(), path)).toString();
    }
}
