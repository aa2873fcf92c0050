/*
 * Lets the user brush over a picture shown on a SurfaceView sized to fit it. Start-up decodes the
 * file named by the KSFP extra. surfaceChanged calls fitImageToView, which picks an even,
 * aspect-preserving view size and has resetCanvases rebuild three offscreen bitmaps at that size.
 * drawOverlay composites those bitmaps onto a surface canvas and skips drawing while ready is
 * false. surfaceCreated starts a DrawThread with the holder, while surfaceDestroyed and finish
 * only raise the destroyed and finishing flags.
 */
package com.obvonor.tools.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvonor.tools.watermarker.R;

import java.io.File;

import unnamed.AppBaseActivity;
import unnamed.BrushSizeChangeListener;
import unnamed.DewatermarkClickListener;
import unnamed.DewatermarkRunnable;
import unnamed.DrawThread;
import unnamed.LayoutChangeListener;
import unnamed.ProcessHelper;
import unnamed.StringUtils;
import unnamed.ViewTouchListener;

public class BWDewatermarkActivity extends AppBaseActivity implements SurfaceHolder.Callback {

    public ViewGroup adContainer = null;
    public ConstraintLayout containerLayout = null;
    public SurfaceView backgroundSurface = null;
    public AppCompatSeekBar brushSizeBar = null;
    public TextView brushSizeText = null;
    public View resetButton = null;
    public View okButton = null;

    public Bitmap sourceBitmap = null;
    public Bitmap backgroundBitmap = null;
    public Canvas backgroundCanvas = null;
    public Paint penPaint = new Paint();
    public Bitmap strokeBitmap = null;
    public Canvas strokeCanvas = null;
    public Paint strokePaint = null;
    public Bitmap overlayBitmap = null;
    public Canvas overlayCanvas = null;
    public Paint overlayPaint = null;
    public File sourceFile = null;

    /**
     * Brush width in pixels; it is the seek bar's start value and the stroke width given to all
     * three paints in resetCanvases.
     */
    public int brushSize = 15;
    /**
     * These stay 0 when the file cannot be decoded, which makes fitImageToView return before any
     * size or bitmap is made.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int containerWidth = 0;
    public int containerHeight = 0;
    public float lastTouchX = 0;
    public float lastTouchY = 0;
    /**
     * False while resetCanvases rebuilds the bitmaps; drawOverlay draws nothing until it turns
     * true.
     */
    public boolean ready = false;
    public boolean showOverlay = false;
    public boolean pending = false;
    public boolean destroyed = false;
    public boolean finishing = false;

    public ProcessHelper presenter = null;

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bw_activity_dewatermarker);
        initToolbar();
        setTitle(R.string.tpqsy);
        String filePath = getIntent().getStringExtra("KSFP");
        // A missing or empty path ends the screen at once, and the return keeps the view wiring
        // below from running.
        if (StringUtils.isEmpty(filePath)) {
            showToast(R.string.swxzspwj);
            finish();
            return;
        }
        sourceFile = new File(filePath);
        sourceBitmap = BitmapFactory.decodeFile(filePath);
        imageWidth = sourceBitmap == null ? 0 : sourceBitmap.getWidth();
        imageHeight = sourceBitmap == null ? 0 : sourceBitmap.getHeight();

        adContainer = findViewById(R.id.ll_ad);
        containerLayout = findViewById(R.id.cl_container);
        backgroundSurface = findViewById(R.id.sv_bg);
        brushSizeBar = findViewById(R.id.acsb_brush_size);
        brushSizeText = findViewById(R.id.tv_brush_size);
        resetButton = findViewById(R.id.btn_reset);
        okButton = findViewById(R.id.btn_ok);

        backgroundSurface.getHolder().addCallback(this);

        resetButton.setOnClickListener(new DewatermarkClickListener(this, 0));
        okButton.setOnClickListener(new DewatermarkClickListener(this, 1));

        presenter = new ProcessHelper(2, app, this);
        presenter.activity = this;

        containerLayout.addOnLayoutChangeListener(new LayoutChangeListener(0, this));

        backgroundSurface.setOnTouchListener(new ViewTouchListener(this, 0));

        brushSizeBar.setProgress(brushSize);
        brushSizeBar.setOnSeekBarChangeListener(new BrushSizeChangeListener(this));
        brushSizeText.setText(getString(R.string.bsdx, brushSize));
    }

    public final void fitImageToView() {
        if (containerWidth <= 0 || containerHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        double scaleX = 1.0 * containerWidth / imageWidth;
        double scaleY = 1.0 * containerHeight / imageHeight;
        // The smaller ratio keeps the whole image inside the container with its aspect ratio. A
        // 4000x3000 image in a 1080x1500 container gives scaleX 0.27 and scaleY 0.5, so the view
        // becomes 1080x810.
        double scale = Math.min(scaleX, scaleY);
        viewWidth = (int) (imageWidth * scale);
        viewHeight = (int) (imageHeight * scale);
        // Odd sizes drop by one, so 1081 becomes 1080 and both view sizes end up even.
        if (viewWidth % 2 != 0) {
            viewWidth--;
        }
        if (viewHeight % 2 != 0) {
            viewHeight--;
        }
        ViewGroup.LayoutParams layoutParams = backgroundSurface.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        backgroundSurface.setLayoutParams(layoutParams);
        resetCanvases();
    }

    /**
     * Drops the old bitmaps and builds new ones at the current view size. It needs positive view
     * sizes and a decoded sourceBitmap, and fitImageToView checks the image and container sizes
     * before calling it. ready is cleared first and set only at the end, so drawOverlay never
     * reads a half-built set.
     */
    public final void resetCanvases() {
        pending = false;
        ready = false;
        recycleBitmap(backgroundBitmap);
        recycleBitmap(strokeBitmap);
        recycleBitmap(overlayBitmap);
        backgroundBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        strokeBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        penPaint = new Paint();
        penPaint.setColor(Color.WHITE);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeWidth(brushSize);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#F56C6C"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(brushSize);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        overlayPaint = new Paint();
        overlayPaint.setColor(Color.parseColor("#F56C6C"));
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setStrokeWidth(brushSize);
        overlayPaint.setStrokeCap(Paint.Cap.ROUND);
        overlayPaint.setAntiAlias(true);
        backgroundCanvas = new Canvas(backgroundBitmap);
        backgroundCanvas.drawColor(Color.BLACK);
        strokeCanvas = new Canvas(strokeBitmap);
        // Scales the whole source picture into the view-sized strokeBitmap, so strokeBitmap holds
        // the picture at the surface's resolution.
        strokeCanvas.drawBitmap(sourceBitmap, new Rect(0, 0, imageWidth, imageHeight), new Rect(0, 0, viewWidth, viewHeight), strokePaint);
        overlayCanvas = new Canvas(overlayBitmap);
        overlayCanvas.drawColor(Color.TRANSPARENT);
        ready = true;
    }

    @Override
    public final void finish() {
        finishing = true;
        super.finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, with repeat count 0, returns false without calling the superclass,
        // so its back handling does not run for that press; other keys and repeats go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Posted on every resume, so the runnable runs 2 seconds after each return to this screen.
        adContainer.postDelayed(new DewatermarkRunnable(this, 0), 2000L);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // A new DrawThread is started each time the surface is created, given this activity and
        // the holder.
        Thread thread = new DrawThread(this, holder);
        thread.start();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A surface already at the fitted size is left alone, so the bitmaps are not rebuilt again
        // for a size they already match.
        if (width == viewWidth && height == viewHeight) {
            return;
        }
        fitImageToView();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("surfaceDestroyed", "surfaceDestroyed");
        destroyed = true;
    }

    /**
     * Skips null bitmaps and bitmaps already recycled, so it can be called on fields that were
     * never set or were freed before.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    /**
     * Clears the target canvas to transparent, then draws strokeBitmap and, when showOverlay is
     * true, overlayBitmap on top with the matching paints. A null canvas or a state that is not
     * ready returns without drawing.
     */
    public static void drawOverlay(BWDewatermarkActivity activity, Canvas canvas) {
        if (!activity.ready || canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        canvas.drawBitmap(activity.strokeBitmap, 0, 0, activity.strokePaint);
        if (activity.showOverlay) {
            canvas.drawBitmap(activity.overlayBitmap, 0, 0, activity.overlayPaint);
        }
    }
}
