package unnamed;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayResultActivity;
import com.byazt.yk.Downloader;
import com.bytedance.sdk.open.aweme.core.OpenEventService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWRecordActivity;
import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.watermarker.R$string;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Delayed;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

/**
 * Runs one of many unrelated jobs chosen by kind. The payload's expected type depends on kind and
 * is cast without a check, so a mismatched pair throws ClassCastException only when run()
 * executes.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public Object payload;

    public TaskRunnable2(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Selects kind 24 with a null payload, so run() returns at once until payload is assigned.
     */
    public TaskRunnable2() {
        this.kind = 24;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListAutoScroller helper = (ListAutoScroller) this.payload;
                DropDownList target = helper.targetView;
                RampScroller scroller = helper.scroller;
                if (helper.animating) {
                    // A reset restarts the ramp from the current animation time. stopTime -1 means
                    // no stop has been requested yet.
                    if (helper.needsReset) {
                        helper.needsReset = false;
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = scroller.startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // After a stop request the scroller keeps ticking through the ramp-down. For
                    // example, with stopTime 1000 and rampDownDuration 500, ticks end once the
                    // clock passes 1500.
                    if (scroller.stopTime > 0) {
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        long stopTime = scroller.stopTime;
                        int rampDown = scroller.rampDownDuration;
                        if (now > stopTime + rampDown) {
                            helper.animating = false;
                            return;
                        }
                    }
                    if (!helper.shouldAnimate()) {
                        helper.animating = false;
                        return;
                    }
                    // Action 3 is ACTION_CANCEL. It makes the list abandon the gesture in progress
                    // before it is scrolled from code. The event comes from the MotionEvent pool,
                    // so it is recycled right after use.
                    if (helper.needsCancel) {
                        helper.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        target.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // deltaTime is 0 only if the ramp was never started, so no elapsed time can be
                    // measured.
                    if (scroller.deltaTime != 0) {
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentTime);
                        long elapsed = currentTime - scroller.deltaTime;
                        scroller.deltaTime = currentTime;
                        // The factor 4v - 4v² is 0 at v=0 and v=1 and peaks at 1 when v=0.5. With
                        // elapsed 16, v 0.25 and targetVelocityY 2, the delta is 16 * 0.75 * 2 =
                        // 24. The result is truncated to int.
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.targetVelocityY);
                        helper.listView.scrollListBy(delta);
                        // Reposts itself for the next frame. The loop ends only through the early
                        // returns above.
                        target.postOnAnimation(this);
                        return;
                    }
                    ErrorUtils.fail("Cannot compute scroll delta before calling start()");
                    return;
                }
                return;
            case 1:
                ((BWWatermarkActivity) this.payload).setInputsEnabled(true);
                ((BWWatermarkActivity) this.payload).hideProgress();
                return;
            case 2:
                ClosingFuture closingFuture = (ClosingFuture) this.payload;
                ClosingState willClose = ClosingState.WILL_CLOSE;
                ClosingState closing = ClosingState.CLOSING;
                // The state moves WILL_CLOSE to CLOSING, then close() runs, then CLOSING to
                // CLOSED. A failed compare-and-set throws IllegalStateException, so close() is
                // never reached from a state other than WILL_CLOSE.
                Preconditions.checkState(closingFuture.compareAndUpdateState(willClose, closing), "Expected state to be %s, but it was %s", willClose, closing);
                closingFuture.close();
                ClosingState closed = ClosingState.CLOSED;
                Preconditions.checkState(closingFuture.compareAndUpdateState(closing, closed), "Expected state to be %s, but it was %s", closing, closed);
                return;
            case 3:
                DateWheelLayout dateWheelLayout = (DateWheelLayout) this.payload;
                dateWheelLayout.m.onDateSelected(dateWheelLayout.j, dateWheelLayout.k, dateWheelLayout.l);
                return;
            case 4:
                DatimePanel datimePanel = (DatimePanel) this.payload;
                datimePanel.onDatimeSelectedListener.onDatimeSelected(datimePanel.dateWheel.getSelectedYear(), datimePanel.dateWheel.getSelectedMonth(), datimePanel.dateWheel.getSelectedDay(), datimePanel.timeWheel.getSelectedHour(), datimePanel.timeWheel.getSelectedMinute(), datimePanel.timeWheel.getSelectedSecond());
                return;
            case 5:
                ViewTransitionEnd transitionEnd = (ViewTransitionEnd) this.payload;
                transitionEnd.container.endViewTransition(transitionEnd.view);
                transitionEnd.effect.complete();
                return;
            case 6:
                // 4 is View.INVISIBLE.
                FragmentViews.setVisibility(4, (ArrayList) this.payload);
                return;
            case 7:
                ((SpecialEffect) this.payload).complete();
                return;
            case 8:
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) this.payload;
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                return;
            case 9:
                DownloadEntry entry = (DownloadEntry) this.payload;
                Downloader.getInstance(entry.context).resume(entry.task.getId());
                return;
            case 10:
                DropDownList dropDownList = (DropDownList) this.payload;
                // Clears the pending hover callback before the drawable state is refreshed.
                dropDownList.resolveHoverRunnable = null;
                dropDownList.drawableStateChanged();
                return;
            case 11:
                FastScrollBar scrollBar = (FastScrollBar) this.payload;
                ValueAnimator animator = scrollBar.showHideAnimator;
                int state = scrollBar.animationState;
                // State 1 has a running animator, which is cancelled first. State 2 goes straight
                // to hiding. Any other state leaves the bar alone.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                scrollBar.animationState = 3;
                // Fades from wherever the current animation stands down to 0, so an interrupted
                // show does not jump.
                animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 0.0f);
                animator.setDuration(500L);
                animator.start();
                return;
            case 12:
                ((androidx.fragment.app.e) this.payload).d();
                return;
            case 13:
                ((androidx.fragment.app.p) this.payload).s(true);
                return;
            case 14:
                SoftInputHost inputHost = (SoftInputHost) this.payload;
                ((InputMethodManager) inputHost.getContext().getSystemService("input_method")).showSoftInput(inputHost.inputView, 0);
                return;
            case 15:
                LinkagePanel linkagePanel = (LinkagePanel) this.payload;
                linkagePanel.onLinkageSelectedListener.onLinkageSelected(linkagePanel.firstWheel.getCurrentItem(), linkagePanel.secondWheel.getCurrentItem(), linkagePanel.thirdWheel.getCurrentItem());
                return;
            case 16:
                ((DeferredAction) this.payload).perform();
                return;
            case 17:
                // Any Throwable is swallowed, so sending an event can never fail the caller.
                JSONObject eventJson = new JSONObject();
                try {
                    EventParams params = (EventParams) ((OpenEvent) this.payload).params;
                    if (params != null) {
                        OpenEvent.mergeParams(eventJson, (JSONObject) params.values);
                    }
                    // The service is looked up again on every run and cached in a static. When
                    // none is registered the event is dropped, with a warning only in debug
                    // builds.
                    OpenEvent.eventService = OpenServiceManager.getInst().getService(OpenEventService.class);
                    OpenEventService service = OpenEvent.eventService;
                    if (service == null) {
                        if (DebugFlags.isDebug()) {
                            DebugLog.warn("OpenEvent", "please implement OpenEventService");
                            return;
                        }
                        return;
                    }
                    service.sendEventV3((String) ((OpenEvent) this.payload).eventName, eventJson);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 18:
                ((PayResultActivity) this.payload).finish();
                return;
            case 19:
                ((PinnedSectionListView) this.payload).g();
                return;
            case 20:
                RecordQuery query = (RecordQuery) this.payload;
                BWRecordActivity recordActivity = (BWRecordActivity) query.owner;
                BaseApp app = (BaseApp) query.context;
                SQLiteDatabase database = ((App) app).database;
                ArrayList tasks = new ArrayList();
                Cursor cursor = database.rawQuery("select * from t_task order by created desc", null);
                while (cursor.moveToNext()) {
                    String srcPath = CursorUtils.getString(cursor, "src_file");
                    String targetPath = CursorUtils.getString(cursor, "target_file");
                    String waterImagePath = CursorUtils.getString(cursor, "water_image_file");
                    String fontPath = CursorUtils.getString(cursor, "font");
                    WatermarkTask record = new WatermarkTask();
                    record.id = CursorUtils.getInt(cursor, "id");
                    record.waterType = CursorUtils.getInt(cursor, "water_type");
                    record.text = CursorUtils.getString(cursor, "text");
                    record.textSize = CursorUtils.getInt(cursor, "text_size");
                    record.textColor = CursorUtils.getString(cursor, "text_color");
                    record.transparent = CursorUtils.getInt(cursor, "transparent");
                    record.angle = CursorUtils.getInt(cursor, "angle");
                    record.positionType = CursorUtils.getInt(cursor, "position_type");
                    record.xPos = CursorUtils.getInt(cursor, "x_pos");
                    record.yPos = CursorUtils.getInt(cursor, "y_pos");
                    record.created = new Date(CursorUtils.getLong(cursor, "created").longValue());
                    if (TextUtil.notEmpty(srcPath)) {
                        if (srcPath.startsWith("file://")) {
                            srcPath = Uri.parse(srcPath).getPath();
                        }
                        if (srcPath.startsWith("/")) {
                            record.srcFile = new File(srcPath);
                        } else {
                            io.fromUri(app, Uri.parse(srcPath));
                        }
                    }
                    if (TextUtil.notEmpty(targetPath)) {
                        if (targetPath.startsWith("file://")) {
                            targetPath = Uri.parse(targetPath).getPath();
                        }
                        if (targetPath.startsWith("/")) {
                            record.targetFile = new File(targetPath);
                        } else {
                            record.targetDocument = io.fromUri(app, Uri.parse(targetPath));
                        }
                    }
                    if (TextUtil.notEmpty(waterImagePath)) {
                        if (waterImagePath.startsWith("file://")) {
                            waterImagePath = Uri.parse(waterImagePath).getPath();
                        }
                        if (waterImagePath.startsWith("/")) {
                            record.waterImageFile = new File(waterImagePath);
                        } else {
                            io.fromUri(app, Uri.parse(waterImagePath));
                        }
                    }
                    if (TextUtil.notEmpty(fontPath)) {
                        if (fontPath.startsWith("file://")) {
                            fontPath = Uri.parse(fontPath).getPath();
                        }
                        if (fontPath.startsWith("/")) {
                            record.fontFile = new File(fontPath);
                        } else {
                            io.fromUri(app, Uri.parse(fontPath));
                        }
                    }
                    tasks.add(record);
                }
                // An empty result shows a toast, but the empty list is still handed on and the
                // progress is hidden.
                if (tasks.size() <= 0) {
                    recordActivity.showToast(recordActivity.getString(R$string.zwlsjl));
                }
                // The list is passed through runOnUi as TaskRunnable kind 10.
                recordActivity.runOnUi(new TaskRunnable(10, recordActivity, tasks));
                recordActivity.hideProgress();
                return;
            case 21:
                ((SearchView) this.payload).updateFocusedState();
                return;
            case 22:
                ((StaggeredGridLayoutManager) this.payload).checkForGaps();
                return;
            case 23:
                while (true) {
                    ScheduledTask scheduledTask;
                    // The next task is taken under the scheduler's lock but run outside it, so
                    // other threads can schedule while it runs. A null task ends this worker.
                    synchronized ((TaskScheduler) this.payload) {
                        scheduledTask = ((TaskScheduler) this.payload).awaitNext();
                    }
                    if (scheduledTask == null) {
                        return;
                    }
                    ScheduledQueue queue = scheduledTask.queue;
                    boolean isLoggable = TaskScheduler.logger.isLoggable(Level.FINE);
                    long startNanos;
                    if (isLoggable) {
                        startNanos = System.nanoTime();
                        CommonUtil.logTask(scheduledTask, queue, "starting");
                    } else {
                        // -1 is a placeholder. startNanos is read only when FINE logging is on.
                        startNanos = -1L;
                    }
                    try {
                        TaskScheduler.runTask((TaskScheduler) this.payload, scheduledTask);
                    } catch (Throwable failure) {
                        try {
                            // keep the worker alive on another thread before rethrowing
                            ((ThreadPoolExecutor) ((TaskScheduler) this.payload).backend.executor).execute(this);
                            throw failure;
                        } finally {
                            if (isLoggable) {
                                CommonUtil.logTask(scheduledTask, queue, "failed a run in ".concat(CommonUtil.formatDuration(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    if (isLoggable) {
                        CommonUtil.logTask(scheduledTask, queue, "finished run in ".concat(CommonUtil.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
            case 24:
                TimeoutTask timeoutTask = (TimeoutTask) this.payload;
                if (timeoutTask != null) {
                    ListenableFuture delegate = timeoutTask.delegate;
                    if (delegate != null) {
                        // Clearing payload makes any later run return at the null check, so the
                        // timeout fires at most once.
                        this.payload = null;
                        // If the delegate already finished, its own outcome is propagated instead
                        // of a timeout.
                        if (delegate.isDone()) {
                            timeoutTask.setFuture(delegate);
                            return;
                        }
                        try {
                            Delayed timer = timeoutTask.timer;
                            timeoutTask.timer = null;
                            String message = "Timed out";
                            String fullMessage;
                            try {
                                if (timer != null) {
                                    long abs = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                                    // Lateness of more than 10 ms is reported. For example, firing
                                    // 25 ms late yields "timeout delayed by 25 ms after scheduled
                                    // time".
                                    if (abs > 10) {
                                        message = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
                                    }
                                }
                                // Appending the delegate calls its toString(). If that throws, the
                                // catch still fails the task, using the shorter message.
                                fullMessage = message + ": " + delegate;
                            } catch (Throwable failure) {
                                timeoutTask.setException(new FutureTimeoutException(message, 0));
                                throw failure;
                            }
                            timeoutTask.setException(new FutureTimeoutException(fullMessage, 0));
                        } finally {
                            // The delegate is cancelled with interruption on every path, including
                            // when building the message throws.
                            delegate.cancel(true);
                        }
                    }
                    return;
                }
                return;
            case 25:
                ((Toolbar) this.payload).showOverflowMenu();
                return;
            case 26:
                ToolbarMenuBar menuBar = (ToolbarMenuBar) this.payload;
                Window.Callback callback = menuBar.windowCallback;
                Menu menu = menuBar.obtainMenu();
                MenuModel menuModel = null;
                if (menu instanceof MenuModel) {
                    menuModel = (MenuModel) menu;
                }
                if (menuModel != null) {
                    // Item-change dispatch is paused while the menu is cleared and rebuilt. The
                    // finally block resumes it even if a callback throws.
                    menuModel.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If either callback declines, the menu is left empty rather than partly
                    // filled.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuModel != null) {
                        menuModel.startDispatchingItemsChanged();
                    }
                }
            case 27:
                ((StateHolder) this.payload).setState(0);
                return;
            case 28:
                ViewPager viewPager = (ViewPager) this.payload;
                // Puts the pager back to the idle scroll state (0) before repopulating its pages.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            default:
                try {
                    // Kinds outside 0 to 28 treat payload as an OpenEvent. Exceptions are logged
                    // and not rethrown.
                    OpenEvent.dispatch((OpenEvent) this.payload);
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
                return;
        }
    }
}
