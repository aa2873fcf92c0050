/*
 * For kind 0, treats target as a BWDewatermarkActivity. It stores the view's new width and height
 * there and calls fitImageToView only when either one differs from the stored value. Any other
 * kind does nothing.
 */
package unnamed;

import android.view.View;

import com.obvonor.tools.activity.BWDewatermarkActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(final View view,
                                     final int left,
                                     final int top,
                                     final int right,
                                     final int bottom,
                                     final int oldLeft,
                                     final int oldTop,
                                     final int oldRight,
                                     final int oldBottom) {
        switch (this.kind) {
            case 0:
                // 1. 获取外部类实例，(本代码里"BWDewatermarkActivity.this")
                final BWDewatermarkActivity activity = (BWDewatermarkActivity) target;

                // 2. 计算新的容器宽高，并判断是否发生变化
                final int newWidth = right - left;
                // Width and height come from the new bounds only. For example, left 0 and right
                // 1080 give a width of 1080, whatever the old bounds were.
                final int newHeight = bottom - top;
                // A layout pass that only moves the view keeps the same size, so it skips the
                // refit. The fields are updated before fitImageToView runs, so that method sees
                // the new size.
                if (activity.containerWidth != newWidth || activity.containerHeight != newHeight) {
                    activity.containerWidth = newWidth;
                    activity.containerHeight = newHeight;

                    // 3. 触发外部类方法
                    activity.fitImageToView();
                }
                break;
        }
    }
}
