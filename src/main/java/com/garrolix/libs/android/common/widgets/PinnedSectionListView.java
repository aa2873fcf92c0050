package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.TaskRunnable2;

/**
 * A list whose section rows (the types the adapter pins) stay at the top while their section
 * scrolls under them.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {
    /** Tells which row types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /** The header drawn over the top of the list, and the position it shows. */
    public View pinnedView;
    public int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedView = null;
        pinnedPosition = -1;
    }

    /** Builds the pinned header again, for when the list's data changed. */
    public void recreatePinnedShadow() {
        pinnedView = null;
        pinnedPosition = -1;
        updatePinned(getFirstVisiblePosition());
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updatePinned(firstVisibleItem);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        post(new TaskRunnable2(19, this));
    }

    public void updatePinned(int firstVisible) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter) || firstVisible < 0 || firstVisible >= adapter.getCount()) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        int section = firstVisible;
        while (section >= 0 && !((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(section))) {
            section--;
        }
        if (section < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            View view = adapter.getView(section, null, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = section;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header is drawn only once its own row has begun to scroll off the top.
        boolean scrolledOff = pinnedPosition < getFirstVisiblePosition() || (getChildCount() > 0 && getChildAt(0).getTop() < 0);
        if (pinnedView != null && scrolledOff) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
