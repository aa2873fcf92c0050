/*
 * Plain holder of two references, both null until a caller sets them.
 */
package unnamed;

import com.obvonor.tools.App;

/** The material library's request context: the screen and the app. */
public final class MaterialLoader {
    public Object activity;
    public App context;
}
