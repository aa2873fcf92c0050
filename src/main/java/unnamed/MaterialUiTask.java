/*
 * Hands a loaded category list to the material library screen as a Runnable so it can be posted to
 * the UI thread; run only stores the list in the activity's categories field, whatever the kind.
 */
package unnamed;

import com.garrolix.libs.android.plugins.activity.AdMediaMaterialLibrayActivity;

import java.util.List;

/** Kind 1 shows the loaded categories on the material library. */
public final class MaterialUiTask implements Runnable {
    public final AdMediaMaterialLibrayActivity activity;
    public final List categories;
    public final int kind;

    public MaterialUiTask(AdMediaMaterialLibrayActivity activity, List categories, int kind) {
        this.activity = activity;
        this.categories = categories;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.categories = categories;
    }
}
