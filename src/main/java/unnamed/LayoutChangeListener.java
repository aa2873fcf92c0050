package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Dispatches layout changes by kind. target is cast to the type that each kind expects.
 */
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
                final int newHeight = bottom - top;
                // Layout callbacks also fire on moves and identical passes. The image is refitted
                // only when the container size actually differs.
                if (activity.containerWidth != newWidth || activity.containerHeight != newHeight) {
                    activity.containerWidth = newWidth;
                    activity.containerHeight = newHeight;

                    // 3. 触发外部类方法
                    activity.fitImageToView();
                }
                break;
            case 1:
                CarouselLayoutManager.e((CarouselLayoutManager) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            case 2:
                final TipsAnchorView vm = (TipsAnchorView) target;
                final int gapPx = vm.popupMargin;

                final PopupWindow tipsPopup = vm.tipsPopup;

                // The tips popup is repositioned only when the anchor's size changed while the
                // popup is showing.
                boolean sizeChanged = ((right - left) != (oldRight - oldLeft)) || ((bottom - top) != (oldBottom - oldTop));
                if (sizeChanged && tipsPopup.isShowing()) {
                    vm.refreshTips();
                    // x right-aligns the popup inside a margin, and y lifts it above the anchor by
                    // the margin. For example, anchor 300 wide, popup 200x50 and gap 8 give x 92
                    // and y -58. -1, -1 keep the popup's current size.
                    tipsPopup.update(view, vm.getWidth() - tipsPopup.getWidth() - gapPx, -tipsPopup.getHeight() - gapPx, -1, -1);
                }

                break;
            default:
                final StackableBar bar = ((StackableBar) target);

                // The space available inside the root's padding.
                int paddingWidth = bar.rootView.getWidth() - bar.rootView.getPaddingLeft() - bar.rootView.getPaddingRight();
                int paddingHeight = bar.rootView.getHeight() - bar.rootView.getPaddingBottom() - bar.rootView.getPaddingTop();

                int startAreaWidth = StackableBar.measureWidth(bar.startView);

                int startAreaHeight;
                if (bar.startView == null) {
                    startAreaHeight = 0;
                } else {
                    startAreaHeight = bar.startView.getHeight();
                    ViewGroup.LayoutParams lp = bar.startView.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                        startAreaHeight += mlp.topMargin + mlp.bottomMargin;
                    }
                }

                // The start height includes the start view's margins but excludes its own vertical
                // padding. Its width below excludes horizontal padding the same way.
                startAreaHeight -= bar.startView != null ? bar.startView.getPaddingTop() + bar.startView.getPaddingBottom() : 0;

                int endAreaWidth = StackableBar.measureWidth(bar.firstEndView) + StackableBar.measureWidth(bar.secondEndView);

                startAreaWidth -= bar.startView != null ? bar.startView.getPaddingLeft() + bar.startView.getPaddingRight() : 0;
                // The required width is whichever is larger: the start area, or both end views
                // side by side.
                int startWidth = Math.max(startAreaWidth, endAreaWidth);

                int endAreaHeight;
                if (bar.endView == null) {
                    endAreaHeight = 0;
                } else {
                    endAreaHeight = bar.endView.getHeight();
                    ViewGroup.LayoutParams lp = bar.endView.getLayoutParams();
                    if (lp instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                        endAreaHeight += mlp.topMargin + mlp.bottomMargin;
                    }
                }

                // Stacks when the width cannot hold that requirement, or when the height is at
                // most start plus twice the end height. For example, 200 ≤ 80 + 2*60 stacks.
                boolean newIsStacked = (paddingWidth <= startWidth) || (paddingHeight <= startAreaHeight + endAreaHeight * 2);
                if (bar.stacked != newIsStacked) {
                    bar.stacked = newIsStacked;
                    // Posted so the relayout runs after the current layout pass, not inside it.
                    view.post(new StackedLayoutTask(bar, 1));
                }

                // 未堆叠且宽度发生变化时
                if (!bar.stacked && (right - left != oldRight - oldLeft)) {
                    view.post(new StackedLayoutTask(bar, 2));
                }
        }
    }
}
