/*
 * Listens for window inset changes on a view and animates each change once the view has been laid
 * out. The last known snapshot is kept in insets. Each dispatch compares that snapshot with the
 * new insets type by type, picks an interpolator, builds a 160 ms InsetsAnimation with lower and
 * upper bounds, dispatches prepare, and schedules a ValueAnimator for the next pre-draw. Every
 * path forwards the platform insets to the view and returns what that forwarding returns.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsCallback impl;
    public InsetsSnapshot insets;

    public InsetsAnimationListener(View view, InsetsCallback callback) {
        this.impl = callback;
        WeakHashMap weakHashMap = ViewCompatRegistry.viewMap;
        InsetsSnapshot rootInsets = RootInsetsApi.getRootInsets(view);
        // The initial snapshot copies the current root insets through a builder chosen by API
        // level (30+, 29, or older). It stays null when the view has no root insets yet.
        this.insets = rootInsets != null ? (Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30(rootInsets) : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilderApi29(rootInsets) : new InsetsBuilderBase(rootInsets)).build() : null;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // No animation runs before layout; the snapshot is only replaced.
        if (!view.isLaidOut()) {
            this.insets = InsetsSnapshot.fromPlatform(view, windowInsets);
            return InsetsAnimationImpl.forwardInsets(view, windowInsets);
        }
        InsetsSnapshot target = InsetsSnapshot.fromPlatform(view, windowInsets);
        InsetsImpl targetImpl = target.impl;
        if (this.insets == null) {
            WeakHashMap weakHashMap = ViewCompatRegistry.viewMap;
            this.insets = RootInsetsApi.getRootInsets(view);
        }
        if (this.insets == null) {
            this.insets = target;
            return InsetsAnimationImpl.forwardInsets(view, windowInsets);
        }
        InsetsCallback callback = InsetsAnimationImpl.getCallback(view);
        // Insets equal to the ones the callback last dispatched pass through without a second
        // animation.
        if (callback != null && Objects.equals(callback.mDispachedInsets, windowInsets)) {
            return InsetsAnimationImpl.forwardInsets(view, windowInsets);
        }
        int i = 0;
        // Inset types are single bits 1, 2, 4 up to 256. i collects every type whose values
        // differ; if only type 8 changed, i is 8.
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            if (!targetImpl.getInsets(i2).equals(this.insets.impl.getInsets(i2))) {
                i |= i2;
            }
        }
        if (i == 0) {
            return InsetsAnimationImpl.forwardInsets(view, windowInsets);
        }
        InsetsSnapshot start = this.insets;
        // Type 8 is the IME: growing bottom inset means it is being shown
        Interpolator interpolator = (i & 8) != 0
                ? (targetImpl.getInsets(8).bottom > start.impl.getInsets(8).bottom ? InsetsAnimationImpl.SHOW_IME_INTERPOLATOR : InsetsAnimationImpl.HIDE_IME_INTERPOLATOR)
                : InsetsAnimationImpl.DEFAULT_INTERPOLATOR;
        InsetsAnimation animation = new InsetsAnimation(i, interpolator, 160L);
        // The fraction is reset to 0 before the animator produces its first update.
        animation.impl.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animation.impl.getDurationMillis());
        InsetValues targetValues = targetImpl.getInsets(i);
        InsetValues startValues = start.impl.getInsets(i);
        // Each side's bounds are the min and max of start and target; a bottom going from 0 to 800
        // gives lower 0 and upper 800.
        int minLeft = Math.min(targetValues.left, startValues.left);
        int minTop = Math.min(targetValues.top, startValues.top);
        int minRight = Math.min(targetValues.right, startValues.right);
        int minBottom = Math.min(targetValues.bottom, startValues.bottom);
        InsetValues lower = InsetValues.of(minLeft, minTop, minRight, minBottom);
        InsetValues upper = InsetValues.of(Math.max(targetValues.left, startValues.left), Math.max(targetValues.top, startValues.top), Math.max(targetValues.right, startValues.right), Math.max(targetValues.bottom, startValues.bottom));
        AnimationBounds bounds = new AnimationBounds(lower, upper);
        InsetsAnimationImpl.dispatchPrepare(view, animation, windowInsets, false);
        animator.addUpdateListener(new InsetsUpdateListener(animation, target, start, i, view));
        animator.addListener(new AnimationEndListener(view, 2, animation));
        // The animator is not started here; a one-shot pre-draw task starts it on the next frame.
        OneShotPreDraw.add(view, new StartAnimationTask(view, animation, bounds, animator, 1));
        // The target becomes the new baseline at once, so a later change is measured from it even
        // while this animation runs.
        this.insets = target;
        return InsetsAnimationImpl.forwardInsets(view, windowInsets);
    }
}
