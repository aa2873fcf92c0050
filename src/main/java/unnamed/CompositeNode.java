/*
 * Layout widget that holds child widgets in an array, of which the first childCount slots are
 * live. addDependents first adds each live child to the group's widget list, skipping any already
 * present. It then runs DependencyFinder.findDependents on each child with the same i and list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CompositeNode extends LayoutWidget {
    public LayoutWidget[] children = new LayoutWidget[4];
    public int childCount = 0;

    public final void addDependents(int i, WidgetGroup group, ArrayList arrayList) {
        int i2 = 0;
        for (int i3 = 0; i3 < this.childCount; i3++) {
            LayoutWidget child = this.children[i3];
            ArrayList widgets = group.widgets;
            if (!widgets.contains(child)) {
                widgets.add(child);
            }
        }
        for (; i2 < this.childCount; i2++) {
            DependencyFinder.findDependents(this.children[i2], i, arrayList, group);
        }
    }

    public void onEnd() {
    }
}
