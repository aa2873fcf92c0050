/*
 * Static one-call wrappers around Android inset APIs: building inset animations and their bounds,
 * setting insets on a WindowInsets.Builder, and adjusting a window or its insets controller. The
 * wrapped classes and methods exist only from API level 30, so callers must check the level first.
 */
package unnamed;

import android.graphics.Insets;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {

    public static WindowInsetsAnimation.Bounds newBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation newAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void noOp() {

    }

    /**
     * With true, the framework fits the window's content inside the system window insets.
     */
    public static void enableDecorFits(Window window) {
        window.setDecorFitsSystemWindows(true);
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets inset) {
        builder.setInsets(typeMask, inset);
    }

    public static void clearSystemBarsAppearance(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, 0);
    }

}
