/*
 * Runs a queued action during the next draw of the activity's decor view, then stops observing
 * draws. execute stores the action and either requests a redraw, when the draw listener is already
 * attached, or posts a SwitchAction for the next animation frame. onDraw runs the action and
 * detaches through run once the activity's reporter says it is fully drawn. It also detaches when
 * a draw comes with no pending action after the deadline has passed.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

public final class DrawSyncRunner implements DrawExecutor, ViewTreeObserver.OnDrawListener, Runnable {
  public final ReportingActivity activity;
  /**
   * Fixed at construction, ten seconds past the uptime clock, so the timeout counts from when this
   * object is made.
   */
  public final long deadline = SystemClock.uptimeMillis() + 10_000L;

  public Runnable pendingAction;
  public boolean scheduled;

  public DrawSyncRunner(ReportingActivity activity) {
    this.activity = activity;
  }

  public final void attachDrawListener(View decor) {
    // The flag keeps the listener from being added twice.
    if (!scheduled) {
      scheduled = true;
      decor.getViewTreeObserver().addOnDrawListener(this);
    }
  }

  @Override
  public void execute(Runnable action) {
    pendingAction = action;

    View decor = activity.getWindow().getDecorView();

    if (scheduled) {
      // invalidate may only be called on the main thread, so other threads use postInvalidate
      // instead.
      if (Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
        decor.invalidate();
      } else {
        decor.postInvalidate();
      }
    } else {
      decor.postOnAnimation(new SwitchAction(17, this));
    }
  }

  @Override
  public void onDraw() {
    boolean allDrawn = false;

    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;

      DrawReporter fullyDrawnReporter = activity.getFullyDrawnReporter();
      synchronized (fullyDrawnReporter.lock) {
        // The flag is read under the reporter's own lock.
        allDrawn = fullyDrawnReporter.fullyDrawn;
      }
    } else if (SystemClock.uptimeMillis() > deadline) {
      allDrawn = true;
    }

    // Stop listening once drawing is reported or the deadline has passed.
    if (allDrawn) {
      scheduled = false;
      // Removal is posted rather than done here, because a draw listener cannot be removed from
      // inside its own onDraw dispatch.
      activity.getWindow().getDecorView().post(this);
    }
  }

  @Override
  public void run() {
    activity.getWindow().getDecorView()
        .getViewTreeObserver()
        .removeOnDrawListener(this);
  }
}
