/*
 * Stamps a text or image watermark onto a batch of image files chosen on an earlier screen, and
 * writes each result to a new output file. onCreateContent reads the mode and the source paths
 * from the launching intent and shows only the matching text or image section. onFilesPicked fills
 * either the watermark-image list or the font, depending on requestCode, which onClick sets just
 * before opening the picker. loadSettings copies the form into fields and checks it; processImages
 * then walks sourceFiles and hands a mutable copy of each image to drawTextWatermark or
 * drawImageWatermark, which read those same fields, so loadSettings has to succeed before any
 * drawing. Each file that succeeds is saved as PNG or JPEG, logged through HistoryDao and
 * optionally copied to the album. After the loop a score deduction may be posted, and then a UI
 * update task runs.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;
import com.obvonor.tools.watermarker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

import unnamed.AppBaseActivity;
import unnamed.ColorPicker;
import unnamed.FileUtils;
import unnamed.HistoryDao;
import unnamed.RecordItem;
import unnamed.HttpClient;
import unnamed.IoUtils;
import unnamed.PreferenceHelper;
import unnamed.RequestCallback;
import unnamed.BasePresenter;
import unnamed.AccountService;
import unnamed.StorageUtils;
import unnamed.IntentUtils;
import unnamed.TaskExecutor;
import unnamed.TaskRunnable;
import unnamed.StringUtils;
import unnamed.UiUpdateTask;
import unnamed.WatermarkTask;

/**
 * The activity is its own click, radio-group and seek-bar listener, so every listener registered
 * in onCreateContent leads back to one of the callbacks below, which branch on the view id or the
 * group.
 */
public class BWWatermarkActivity extends AppBaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * One shared generator supplies the random colour, the angle, the random preset position and
     * the choice of watermark image for each source file.
     */
    public static final Random random = new Random();

    public ViewGroup adLayout = null;
    public ViewGroup adAreaLayout = null;

    /**
     * 推荐APP
     */
    public TextView recommendText = null;
    public Button waterOpenButton = null;
    public Button okButton = null;
    public Button previewButton = null;
    public Button fontButton = null;

    public Button colorButton = null;
    public TextView resultText = null;
    public TextView waterPathText = null;
    public TextView fontFamilyText = null;
    public TextView colorText = null;
    public ProgressBar progressBar = null;
    public TextView pathText = null;
    public TextView percentageText = null;

    /**
     * 位置
     */
    public RadioGroup positionGroup = null;
    public RadioButton typicalRadio = null;
    public RadioButton customizeRadio = null;
    public Spinner xPositionSpinner = null;
    public Spinner yPositionSpinner = null;

    public EditText waterEdit = null;
    public EditText angleMinEdit = null;
    public EditText angleMaxEdit = null;
    public EditText xEdit = null;
    public EditText yEdit = null;
    public EditText fontSizeEdit = null;

    /**
     * 透明度
     */
    public SeekBar transparentSeek = null;
    public ImageView previewImage = null;
    public CheckBox solidCheck = null;
    public ScrollView scrollView = null;

    public ColorPicker colorPicker = null;

    public View waterImageLine = null;
    public View selectImageLayout = null;
    public View textLine = null;
    public View textLayout = null;

    /**
     * Built once from the intent paths in onCreateContent; processImages produces one output
     * attempt per entry, in this order.
     */
    public File[] sourceFiles = null;
    /**
     * Filled by onFilesPicked when requestCode is 100002; drawImageWatermark picks one entry at
     * random for each source image.
     */
    public File[] watermarkFiles = null;
    public File fontFile = null;

    /**
     * Used only when randomColor is false; resetColor puts both fields back to white and random.
     */
    public int customColor = 0xFFFFFFFF;
    public boolean randomColor = true;
    /**
     * 1 selects text mode and 2 selects image mode. Any other value shows neither section, and
     * processImages draws nothing, so every file counts as failed.
     */
    public int mode = 1;
    public String text = null;
    /**
     * Opacity as a percentage, worked out in loadSettings as 100 minus the transparency seek value
     * and scaled to 0–255 when drawing.
     */
    public int alpha = 100;
    /**
     * Inclusive range in degrees; each image gets its own random angle from minAngle to maxAngle.
     */
    public int minAngle = 0;
    public int maxAngle = 0;

    /**
     * 1 means preset positions from the spinners and 2 means typed coordinates. onCheckedChanged
     * sets it.
     */
    public int positionMode = 1;
    /**
     * In preset mode these hold spinner indices (0 random, 1 near edge, 2 centre, 3 far edge, as
     * read by the draw methods). In custom mode they hold pixel coordinates.
     */
    public int xOffset = 0;
    public int yOffset = 0;
    /**
     * Pixel size passed to Paint.setTextSize. onCreateContent puts 80 in the edit box, so
     * loadSettings normally replaces this default.
     */
    public int fontSize = 20;
    public boolean solid = true;
    public Bitmap previewBitmap = null;
    public Typeface typeface = null;
    /**
     * While true, onBackPressed refuses to leave the screen.
     */
    public boolean processing = false;
    public HistoryDao saver = null;
    /**
     * Tells onFilesPicked which picker returned: 100002 for watermark images and 100003 for a
     * font.
     */
    public int requestCode = 100002;

    @Override
    public final void onCreateContent(Bundle savedInstanceState)
    {
        // Keeps the display awake for the whole time this screen is shown, which can include a
        // long batch run.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.bw_activity_watermarker);
        this.initToolbar();

        // Defaults to text mode when the extra is absent.
        this.mode = this.getIntent().getIntExtra("KWT", 1);

        String[] selectedFiles = this.getIntent().getStringArrayExtra("KSFPS");

        // Without source files there is nothing to watermark. The early return keeps the rest of
        // the setup from running, and that setup assumes the array exists.
        if (null == selectedFiles || 0 >= selectedFiles.length)
        {
            this.showToast(R.string.swxzspwj);
            this.finish();
            return;
        }

        // processImages inserts one record through this DAO for each image that succeeds.
        this.saver = new HistoryDao(this.app.database);
        this.adLayout = (ViewGroup) this.findViewById(R.id.layout_ad);

        if (1 == this.mode)
        {
            this.setTitle(R.string.wzsy2);
        } else if (2 == this.mode)
        {
            this.setTitle(R.string.tpsy2);
        }

        // 初始化组件
        this.okButton = (Button) this.findViewById(R.id.btn_ok);
        this.previewButton = (Button) this.findViewById(R.id.btn_preview);
        this.fontButton = (Button) this.findViewById(R.id.btn_font);
        this.colorButton = (Button) this.findViewById(R.id.btn_color);
        this.waterOpenButton = (Button) this.findViewById(R.id.btn_water_open);
        this.pathText = (TextView) this.findViewById(R.id.textView_path);
        this.fontFamilyText = (TextView) this.findViewById(R.id.textView_fontfamily);
        this.resultText = (TextView) this.findViewById(R.id.textView_result);
        this.scrollView = (ScrollView) this.findViewById(R.id.scrollView);
        this.colorText = (TextView) this.findViewById(R.id.textView_color);
        this.percentageText = (TextView) this.findViewById(R.id.textView_percentage);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

        this.positionGroup = (RadioGroup) this.findViewById(R.id.radioGroup_pos);
        this.typicalRadio = (RadioButton) this.findViewById(R.id.rb_pos_typical);
        this.customizeRadio = (RadioButton) this.findViewById(R.id.rb_pos_customize);
        this.xPositionSpinner = (Spinner) this.findViewById(R.id.spinner_xposition);
        this.yPositionSpinner = (Spinner) this.findViewById(R.id.spinner_yposition);
        this.waterPathText = (TextView) this.findViewById(R.id.textView_water_path);
        this.waterEdit = (EditText) this.findViewById(R.id.editText_water);
        this.transparentSeek = (SeekBar) this.findViewById(R.id.seek_transparent);
        this.angleMinEdit = (EditText) this.findViewById(R.id.editText_angle_min);
        this.angleMaxEdit = (EditText) this.findViewById(R.id.editText_angle_max);
        this.fontSizeEdit = (EditText) this.findViewById(R.id.editText_fontSize);
        this.previewImage = (ImageView) this.findViewById(R.id.imageView_preview);
        this.xEdit = (EditText) this.findViewById(R.id.editText_x);
        this.yEdit = (EditText) this.findViewById(R.id.editText_y);
        this.solidCheck = (CheckBox) this.findViewById(R.id.checkbox_solid);

        this.adAreaLayout = (ViewGroup) this.findViewById(R.id.ll_area_ad);
        this.recommendText = (TextView) this.findViewById(R.id.tv_recommend);
        this.waterImageLine = this.findViewById(R.id.line_water_image);
        this.selectImageLayout = this.findViewById(R.id.layout_select_img);
        this.textLine = this.findViewById(R.id.line_text);
        this.textLayout = this.findViewById(R.id.layout_text);

        // 初始化监听器
        this.recommendText.setVisibility(View.GONE);
        // The recommendation link appears only when features are enabled and the remote config has
        // the key; onClick reads the same key again when the link is tapped.
        if (this.app.featuresEnabled && null != this.app.config
                && this.app.config.containsKey("recommend_same_app"))
        {
            final JSONObject recommendApp = this.app.config.getJSONObject("recommend_same_app");
            this.recommendText.setText(recommendApp.getString("title"));
            this.recommendText.getPaint().setFlags(
                    Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            this.recommendText.setVisibility(View.VISIBLE);
            this.recommendText.setOnClickListener(this);
        }
        this.okButton.setOnClickListener(this);
        this.fontButton.setOnClickListener(this);
        this.previewButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);
        this.waterOpenButton.setOnClickListener(this);
        this.positionGroup.setOnCheckedChangeListener(this);
        this.previewImage.setOnClickListener(this);
        this.transparentSeek.setOnSeekBarChangeListener(this);
        // 初始化数据
        this.transparentSeek.setProgress(60);

        // The group listener is registered above, so a change of checked state here runs
        // onCheckedChanged, which sets positionMode and shows the preset layout.
        this.typicalRadio.setChecked(true);

        this.resultText.setText("");
        this.fontSizeEdit.setText("80");

        this.colorPicker = new ColorPicker(this, this);
        this.colorText.setText(this.getString(R.string.dqys,
                this.getString(R.string.sjys)));

        recycleBitmap(this.previewBitmap);

        this.setInputsEnabled(true);

        // All four sections are hidden first, so that only the one for the current mode is shown
        // again below.
        this.waterImageLine.setVisibility(View.GONE);
        this.selectImageLayout.setVisibility(View.GONE);
        this.textLine.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.GONE);

        if (2 == this.mode)
        {
            this.waterImageLine.setVisibility(View.VISIBLE);
            this.selectImageLayout.setVisibility(View.VISIBLE);
        } else if (1 == this.mode)
        {
            this.textLine.setVisibility(View.VISIBLE);
            this.textLayout.setVisibility(View.VISIBLE);
        }

        // 从选择文件页面传递过来的参数
        String filePaths = null;
        int fileCount = 0;
        this.sourceFiles = null;
        filePaths = this.getString(R.string.yxzdsgwj, fileCount);
        this.resultText.setText("");

        if (0 < selectedFiles.length)
        {
            // One File per path, kept in the given order. Existence is not checked here; an
            // unreadable path fails later when processImages opens it.
            this.sourceFiles = new File[selectedFiles.length];
            for (int i = 0; i < selectedFiles.length; i++)
            {
                this.sourceFiles[i] = new File(selectedFiles[i]);
            }
            filePaths = getString(R.string.yxzdsgwj, this.sourceFiles.length);
        }

        this.pathText.setText(filePaths);
    }

    /**
     * Both pickers share this callback, so requestCode has to be set before the picker opens. A
     * cancelled or empty pick clears the previous selection and does not keep it.
     */
    @Override
    public final void onFilesPicked(boolean success, String[] paths)
    {
        if (this.requestCode == 100002)
        {
            // 打开水印图文件
            this.watermarkFiles = null;
            String waterPathStr = this.getString(
                    R.string.title_activity_file_browser_multi, 0);
            this.waterPathText.setText("");
            // When nothing was picked, watermarkFiles stays null, and loadSettings then rejects
            // image mode.
            if (success && null != paths)
            {
                if (0 < paths.length)
                {
                    this.watermarkFiles = new File[paths.length];
                    for (int i = 0; i < paths.length; i++)
                    {
                        this.watermarkFiles[i] = new File(paths[i]);
                    }

                    waterPathStr = this.getString(R.string.sywjgs,
                            this.watermarkFiles.length);
                }
            }
            this.waterPathText.setText(waterPathStr);
        }
        else if (this.requestCode == 100003)
        {
            // typeface is reset first, so a failed or missing font leaves the paint on the default
            // typeface (null).
            this.fontFile = null;
            this.typeface = null;
            String showFontStr = this.getString(R.string.xzzt);
            if (success && null != paths)
            {
                if (paths.length > 0)
                {
                    this.fontFamilyText.setText("");
                    // Only the first picked path is used as the font.
                    this.fontFile = new File(paths[0]);
                    if (this.fontFile.exists())
                    {
                        showFontStr = this.fontFile.getName();
                        try
                        {
                            // createFromFile throws on a file it cannot parse; the toast reports
                            // it and typeface stays null.
                            this.typeface = Typeface.createFromFile(this.fontFile);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            this.showToast(R.string.dkztwjcw);
                        }
                    }
                }
            }
            this.fontFamilyText.setText(showFontStr);
        }
    }

    /**
     * 读取输入的参数
     */
    public final boolean loadSettings()
    {
        this.text = this.waterEdit.getText().toString().trim();
        // For example, seek progress 60 gives alpha 40.
        this.alpha = 100 - this.transparentSeek.getProgress();

        this.minAngle = 0;
        this.maxAngle = 0;

        String temp = this.angleMinEdit.getText().toString();
        if (!StringUtils.isEmpty(temp))
        {
            try
            {
                this.minAngle = Integer.parseInt(temp);
            } catch (Exception e)
            {
                this.showTip(R.string.jdcw);
                return false;
            }
        }
        temp = this.angleMaxEdit.getText().toString();
        if (!StringUtils.isEmpty(temp))
        {
            try
            {
                this.maxAngle = Integer.parseInt(temp);
            } catch (Exception e)
            {
                this.showTip(R.string.jdcw);
                return false;
            }
        }
        // Only the upper bound is checked, so negative angles pass; for example, min -30 and max
        // 30 tilt each image by anywhere from -30 to 30 degrees.
        if (minAngle > 360 || maxAngle > 360)
        {
            this.showTip(R.string.jdccfw);
            return false;
        }
        // The draw methods call nextInt(max - min + 1), which throws for a bound of 0 or less.
        // With min 10 and max 20 the bound is 11, giving angles 10–20.
        if (minAngle > maxAngle)
        {
            this.showTip(R.string.jdccfw2);
            return false;
        }
        if (null == this.sourceFiles || 0 >= this.sourceFiles.length)
        {
            this.showTip(R.string.wxzrhwj);
            return false;
        }
        if (1 == this.mode && StringUtils.isEmpty(this.text))
        {
            this.showTip(R.string.qsrsywz);
            return false;
        }
        if (2 == this.mode)
        {
            if (null == this.watermarkFiles || 0 >= this.watermarkFiles.length)
            {
                this.showTip(R.string.qxzsywj);
                return false;
            }
        }
        if (2 == this.positionMode)
        {
            temp = this.xEdit.getText().toString();
            if (!StringUtils.isEmpty(temp))
            {
                try
                {
                    this.xOffset = Integer.parseInt(temp);
                } catch (Exception e)
                {
                    this.showTip(R.string.jdcw);
                    return false;
                }
            }

            temp = this.yEdit.getText().toString();
            if (!StringUtils.isEmpty(temp))
            {
                try
                {
                    this.yOffset = Integer.parseInt(temp);
                } catch (Exception e)
                {
                    this.showTip(R.string.jdcw);
                    return false;
                }
            }
        } else if (1 == this.positionMode)
        {
            // The spinner positions are stored directly as xOffset/yOffset; the draw methods turn
            // them into coordinates.
            int index = this.xPositionSpinner.getSelectedItemPosition();
            this.xOffset = index;
            index = this.yPositionSpinner.getSelectedItemPosition();
            this.yOffset = index;
        }

        temp = this.fontSizeEdit.getText().toString();
        if (!StringUtils.isEmpty(temp))
        {
            try
            {
                this.fontSize = Integer.parseInt(temp);
            } catch (Exception e)
            {
                this.showTip(R.string.qsrwzdx);
                return false;
            }
        }
        // Read by drawTextWatermark to choose FILL or STROKE.
        this.solid = this.solidCheck.isChecked();

        return true;
    }

    public final void resetColor()
    {
        this.randomColor = true;
        this.customColor = 0xFFFFFFFF;
        this.colorText.setText(this.getString(R.string.dqys,
                this.getString(R.string.sjys)));
        this.colorText.setTextColor(this.getResources().getColor(
                R.color.text_main));
    }

    /**
     * Skips null bitmaps and ones already recycled, so it can be called again on variables that a
     * previous step has already recycled.
     */
    public static void recycleBitmap(final Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    // 添加水印
    public final void processImages()
    {
        // 统计成功处理的图片的个数
        int successCount = 0;
        Bitmap sourceBitmap = null;
        Bitmap destinationBitmap = null;

        for (int i = 0; i < this.sourceFiles.length; i++)
        {
            // 历史记录
            RecordItem saveData = new RecordItem();
            saveData.type = this.mode;
            saveData.alpha = this.alpha;
            saveData.positionMode = this.positionMode;
            saveData.x = this.xOffset;
            saveData.y = this.yOffset;

            // These may still point at bitmaps that the previous iteration's finally block
            // recycled; recycleBitmap skips those.
            recycleBitmap(sourceBitmap);
            recycleBitmap(destinationBitmap);

            final File sourceFile = this.sourceFiles[i];

            // 创建临时文件
            final File destFile = StorageUtils.createOutputFile(this.app,
                    sourceFile.getName(), null);

            saveData.sourceFile = sourceFile;
            saveData.file = destFile;

            runOnUi(new TaskRunnable(11, this, sourceFile));

            // 创建一个inputStream 用来读取sourceFile
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            // 标志符，表示当前的图片是否成功处理
            boolean validTag = false;

            try
            {
                inputStream = new FileInputStream(sourceFile);
                // decodeStream returns null for data it cannot decode. The copy on the next line
                // then throws, and the generic catch shows the error for this file.
                sourceBitmap = BitmapFactory.decodeStream(inputStream);

                // 创建一个Android Canvas对象
                destinationBitmap = sourceBitmap.copy(
                        Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(destinationBitmap);

                sourceBitmap.recycle();
                sourceBitmap = null;

                if (2 == this.mode)
                {
                    validTag = this.drawImageWatermark(canvas, saveData);
                } else if (1 == this.mode)
                {
                    validTag = this.drawTextWatermark(canvas, saveData);
                }

                // The output format follows the source file's extension: .png is written lossless
                // and .jpg/.jpeg as JPEG at quality 100. A .bmp or any other source is counted as
                // failed.
                if (validTag)
                {
                    // The lowercased, trimmed name is used, so ".PNG" and ".Jpeg" also match.
                    String outputFormat = sourceFile.getName().toLowerCase().trim();
                    if (outputFormat.endsWith(".png"))
                    {
                        outputStream = new FileOutputStream(destFile);
                        validTag = destinationBitmap.compress(
                                Bitmap.CompressFormat.PNG, 100, outputStream);
                        // The stream is closed and set to null straight away, so the finally block
                        // does not close it a second time.
                        IoUtils.closeQuietly(outputStream);
                        outputStream = null;
                    } else if (outputFormat.endsWith(".jpg")
                            || outputFormat.endsWith(".jpeg"))
                    {
                        outputStream = new FileOutputStream(destFile);
                        validTag = destinationBitmap.compress(
                                Bitmap.CompressFormat.JPEG, 100, outputStream);
                        IoUtils.closeQuietly(outputStream);
                        outputStream = null;
                    } else
                    {
                        validTag = false;
                    }

                    if (validTag)
                    {
                        this.saver.insert(saveData);
                        // 处理成功的图片自增一次
                        successCount++;

                        // Copying to the album defaults to on when the preference has never been
                        // set.
                        boolean autoSaveToAlbum = PreferenceHelper.getInstance(this).getBoolean(
                                "PREF_KEY_AUTO_SAVE_TO_ALBUM", Boolean.TRUE);
                        if (FileUtils.exists(destFile) && autoSaveToAlbum)
                        {
                            IntentUtils.saveToAlbum(this.app, destFile);
                        }
                    } else
                    {
                        // Removes the partial output of a failed compression, so no broken file is
                        // left behind.
                        if (FileUtils.exists(destFile))
                            destFile.delete();
                    }
                }

                destinationBitmap.recycle();
                destinationBitmap = null;
            } catch (OutOfMemoryError e)
            {
                this.showMessage(this.getString(R.string.tpgdncyc2, sourceFile.getName()));
            } catch (Exception e)
            {
                e.printStackTrace();
                this.showMessage("Error:" + e.getMessage());
            } finally
            {
                recycleBitmap(sourceBitmap);
                recycleBitmap(destinationBitmap);
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(outputStream);
            }

        }

        // A deduction is posted only when at least one image succeeded, the user is not VIP, the
        // config sets a positive watermark_score and the app is online. The request is sent
        // without waiting, and its result goes to the callback.
        if (successCount > 0)
        {
            String ext = this.getString(R.string.app_name);
            if (!this.isVip())
            {
                final Integer deductScore = this.app.config.getInteger("watermark_score");
                if (null != deductScore && deductScore > 0)
                {
                    // The label sent with the deduction is the app name, or a fixed text when that
                    // name is empty.
                    if (StringUtils.isEmpty(ext))
                    {
                        ext = "功能扣除积分";
                    }
                    AccountService scoreManager = AccountService.getInstance();
                    App application = (App) this.app;
                    if (!application.isOffline())
                    {
                        String url = application.getServerUrl() + "/api/app/score/deduct";
                        BasePresenter requestContext = new BasePresenter(2, application, null);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("deviceInfo", requestContext.getDeviceInfo());
                        params.put("accountId", application.user.id);
                        params.put("score", deductScore);
                        params.put("info", ext);
                        HttpClient.post(url, requestContext.getHeaders(), params,
                                new RequestCallback(1, scoreManager, application));
                    }
                }
            }
        }

        // Posted once at the end whether or not anything succeeded, and carries the success count.
        this.runOnUi(new UiUpdateTask(this, successCount, 1));
    }

    /**
     * 往图片上写文本
     */
    public final boolean drawTextWatermark(Canvas canvas, RecordItem saveData)
    {
        Paint alphaPaint = new Paint();
        // This stroke style is replaced at once by the solid setting below.
        alphaPaint.setStyle(Style.STROKE);
        alphaPaint.setAntiAlias(true);
        alphaPaint.setTypeface(this.typeface);

        // 前景的
        if (this.solid)
        {
            alphaPaint.setStyle(Style.FILL);
        } else
        {
            alphaPaint.setStyle(Style.STROKE);
        }
        saveData.fontFile = this.fontFile;
        saveData.fontSize = this.fontSize;
        saveData.text = this.text;

        alphaPaint.setTextSize(this.fontSize);
        if (this.randomColor)
        {
            // Each channel is 0–254. The recorded string includes the alpha byte, so rgb(16, 32,
            // 48) is saved as "#ff102030"; a custom colour is not recorded.
            int red = random.nextInt(255);
            int green = random.nextInt(255);
            int blue = random.nextInt(255);
            int color = Color.rgb(red, green, blue);
            saveData.color = "#" + Integer.toHexString(color);
            alphaPaint.setColor(color);
        } else
        {
            alphaPaint.setColor(this.customColor);
        }

        // 设置透明度
        alphaPaint.setAlpha(this.alpha * 255 / 100);

        // 先获取旋转角度
        int angle = random.nextInt(this.maxAngle - this.minAngle + 1) + this.minAngle;
        saveData.angle = angle;

        try
        {
            FontMetrics fontMetrics = alphaPaint.getFontMetrics();

            int width = canvas.getWidth();
            int height = canvas.getHeight();

            // textHeight is the ascent rounded up, which is the distance from the baseline to the
            // top of the glyphs.
            int textWidth = (int) alphaPaint.measureText(this.text);
            int textHeight = (int) Math.ceil(-fontMetrics.ascent);
            int x = this.xOffset;
            int y = this.yOffset;
            // Custom mode skips both switches, so the typed x is the left edge and the typed y is
            // the baseline.
            if (1 == this.positionMode)
            {
                // Example with width 1000 and textWidth 300: index 0 gives x from 0 to 699, 2
                // gives 350 and 3 gives 700. When the text is wider than the image, index 0
                // right-aligns it and x becomes negative. An index outside 0–3 is used as x
                // itself.
                switch (x)
                {
                    case 0:
                        if (width > textWidth)
                        {
                            x = random.nextInt(width - textWidth);
                        } else
                        {
                            x = width - textWidth;
                        }
                        break;
                    case 1:
                        x = 0;
                        break;
                    case 2:
                        x = width / 2 - textWidth / 2;
                        break;
                    case 3:
                        x = width - textWidth;
                        break;
                }

                // y 是文字基线，默认放在一行文字高度处
                y = textHeight;
                // Example with height 800, textHeight 60 and descent 15: index 0 gives 60 +
                // nextInt(725), so the baseline falls from 60 to 784; 2 gives 370 and 3 gives 785.
                switch (this.yOffset)
                {
                    case 0:
                        if (height > textHeight)
                        {
                            y += random.nextInt((int) (height - fontMetrics.descent - textHeight));
                        } else
                        {
                            y = (int) (height - fontMetrics.descent);
                        }
                        break;
                    case 1:
                        break;
                    case 2:
                        y = height / 2 - textHeight / 2;
                        break;
                    case 3:
                        y = (int) (height - fontMetrics.descent);
                        break;
                    default:
                        y = this.yOffset;
                        break;
                }
            }
            // 创建画笔路径
            Path path = new Path();
            // startY and stopY are equal, so the centre lies on the baseline, half the text width
            // to the right of x.
            int startX = x;
            int stopX = x + textWidth;
            int startY = y;
            int stopY = y;
            int centerX = (startX + stopX) / 2;
            int centerY = (startY + stopY) / 2;

            // The text is drawn along a straight path of length textWidth centred on the baseline
            // midpoint and tilted by angle. With y pointing down on the canvas, a positive angle
            // turns the text clockwise, as it turns an image watermark. For example, angle 30 and
            // textWidth 200 give xRadius 86 and yRadius 50, so the path runs from (cx-86, cy-50) to
            // (cx+86, cy+50). At angle 0 it is the plain horizontal baseline.
            int xRadius = (int) (Math.cos(Math.toRadians(angle)) * textWidth / 2d);
            int yRadius = (int) (Math.sin(Math.toRadians(angle)) * textWidth / 2d);

            path.moveTo(centerX - xRadius, centerY - yRadius);
            path.lineTo(centerX + xRadius, centerY + yRadius);
            // With both offsets 0, the text starts at the start of the path and sits with its
            // baseline on the path.
            canvas.drawTextOnPath(this.text, path, 0, 0, alphaPaint);

            return true;
        } catch (Throwable e)
        {
            e.printStackTrace();
            this.showMessage(1, e.getMessage());
            return false;
        }
    }

    /**
     * 图片上写图片
     */
    public final boolean drawImageWatermark(Canvas canvas, RecordItem saveData)
    {
        File watermarkFile = this.watermarkFiles[random.nextInt(this.watermarkFiles.length)];
        saveData.watermarkFile = watermarkFile;

        Bitmap watermarkBitmap = null;
        FileInputStream inputStream = null;
        Paint alphaPaint = new Paint();
        alphaPaint.setStyle(Style.FILL);
        // 设置透明度
        alphaPaint.setAlpha(this.alpha * 255 / 100);
        alphaPaint.setAntiAlias(true);
        // 先获取旋转角度
        int angle = random.nextInt(this.maxAngle - this.minAngle + 1) + this.minAngle;
        saveData.angle = angle;

        try
        {
            try
            {
                // 创建一个Bitmap对象

                inputStream = new FileInputStream(watermarkFile);
                watermarkBitmap = BitmapFactory.decodeStream(inputStream);
                Matrix matrix = new Matrix();
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // 随机计算x,y坐标
                int x = this.xOffset;
                int y = this.yOffset;
                if (1 == this.positionMode)
                {
                    // Example with width 1000 and a 200-pixel-wide watermark: index 0 gives x from
                    // 0 to 799, 2 gives 400 and 3 gives 800. A watermark wider than the image is
                    // centred for index 0, whereas text is right-aligned in that case.
                    switch (x)
                    {
                        case 0:
                            if (width > watermarkBitmap.getWidth())
                            {
                                x = random.nextInt(width - watermarkBitmap.getWidth());
                            } else
                            {
                                x = width / 2 - watermarkBitmap.getWidth() / 2;
                            }
                            break;
                        case 1:
                            x = 0;
                            break;
                        case 2:
                            x = width / 2 - watermarkBitmap.getWidth() / 2;
                            break;
                        case 3:
                            x = width - watermarkBitmap.getWidth();
                            break;
                    }
                    // The same cases apply to the top edge. Unlike text mode, y here is the top of
                    // the image and not a baseline.
                    switch (this.yOffset)
                    {
                        case 0:
                            if (height > watermarkBitmap.getHeight())
                            {
                                y = random.nextInt(height - watermarkBitmap.getHeight());
                            } else
                            {
                                y = height / 2 - watermarkBitmap.getHeight() / 2;
                            }
                            break;
                        case 1:
                            y = 0;
                            break;
                        case 2:
                            y = height / 2 - watermarkBitmap.getHeight() / 2;
                            break;
                        case 3:
                            y = height - watermarkBitmap.getHeight();
                            break;
                    }
                }
                // The watermark is first rotated about its own centre and then moved so its
                // unrotated top-left lands at (x, y). postRotate turns clockwise on screen for
                // positive angles, as the text mode does.
                matrix.postRotate(angle, watermarkBitmap.getWidth() / 2, watermarkBitmap.getHeight() / 2);
                matrix.postTranslate(x, y);
                // 把图片画到原图
                canvas.drawBitmap(watermarkBitmap, matrix, alphaPaint);
            } catch (OutOfMemoryError e)
            {
                this.showMessage(this.getString(R.string.tpgdncyc2, watermarkFile.getName()));
                throw new RuntimeException();
            } finally
            {
                IoUtils.closeQuietly(inputStream);
            }

            return true;
        } catch (Throwable e)
        {
            e.printStackTrace();
        } finally
        {
            // Each call decodes its own watermark bitmap, so freeing it here keeps one bitmap per
            // processed image from piling up.
            if (null != watermarkBitmap && !watermarkBitmap.isRecycled())
            {
                watermarkBitmap.recycle();
            }
        }
        return false;
    }

    /**
     * Locks or unlocks every setting control together; the progress bar is shown exactly when the
     * controls are disabled.
     */
    public final void setInputsEnabled(boolean enabled)
    {
        this.okButton.setEnabled(enabled);
        this.previewButton.setEnabled(enabled);
        this.waterOpenButton.setEnabled(enabled);
        this.fontButton.setEnabled(enabled);
        this.typicalRadio.setEnabled(enabled);
        this.customizeRadio.setEnabled(enabled);
        this.colorButton.setEnabled(enabled);
        transparentSeek.setEnabled(enabled);
        this.angleMinEdit.setEnabled(enabled);
        this.angleMaxEdit.setEnabled(enabled);
        this.waterEdit.setEnabled(enabled);
        this.xPositionSpinner.setEnabled(enabled);
        this.yPositionSpinner.setEnabled(enabled);
        this.xEdit.setEnabled(enabled);
        this.yEdit.setEnabled(enabled);
        this.fontSizeEdit.setEnabled(enabled);
        this.solidCheck.setEnabled(enabled);

        this.progressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * The checks run in order: a running batch blocks leaving; an open preview is closed as if it
     * had been tapped; otherwise the normal back action runs.
     */
    @Override
    public final void onBackPressed()
    {
        if (this.processing)
        {
            // 正在处理图片,请稍后再退出
            this.showTip(R.string.zzcltpqwtccx);
            return;
        }
        if (previewImage.getVisibility() == View.VISIBLE)
        {
            onClick(previewImage);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Hides both position layouts and shows only the chosen one; loadSettings reads the
     * positionMode set here.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        if (group == this.positionGroup)
        {
            this.findViewById(R.id.layout_pos_typical).setVisibility(View.GONE);
            this.findViewById(R.id.layout_pos_custom).setVisibility(View.GONE);

            if (checkedId == R.id.rb_pos_typical)
            {
                this.findViewById(R.id.layout_pos_typical).setVisibility(View.VISIBLE);
                this.positionMode = 1;
            } else if (checkedId == R.id.rb_pos_customize)
            {
                this.findViewById(R.id.layout_pos_custom).setVisibility(View.VISIBLE);
                this.positionMode = 2;
            }
        }
    }

    /**
     * Dispatches on the view id; requestCode must be set before openFileLibrary so that
     * onFilesPicked can tell which picker answered.
     */
    @Override
    public void onClick(View view)
    {

        if(view.getId() == R.id.tv_recommend)
        {
            // The config is read again on each tap, and a missing entry does nothing.
            final JSONObject recommendApp = this.app.config.getJSONObject("recommend_same_app");
            if(null != recommendApp)
            {
                if(StringUtils.isAllNotEmpty(recommendApp.getString("pkg_name")))
                {
                    try
                    {
                        // Launches the recommended app when it is installed; otherwise the code
                        // goes on to the store fallbacks.
                        final Intent intent = this.getPackageManager().getLaunchIntentForPackage(recommendApp.getString("pkg_name"));
                        if (intent != null)
                        {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.startActivity(intent);
                            return;
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // On devices whose manufacturer string matches, a vendor market URI is tried
                    // first; if it cannot be opened, the generic market call below is used.
                    if("HONOR".equalsIgnoreCase(Build.MANUFACTURER))
                    {
                        if(IntentUtils.openUri(this, Uri.parse("honormarket://details?id=" + recommendApp.getString("pkg_name"))))
                        {
                            return;
                        }
                    }
                    //无法启动，打开应用商店打开对应的APP
                    IntentUtils.openMarket(this, recommendApp.getString("pkg_name"));
                }
            }
        }
        else if (view.getId() == R.id.btn_water_open)
        {
            this.requestCode = 100002;
            super.openFileLibrary(FileUtils.IMAGE_EXTENSIONS, 1);
        }
        else if (view.getId() == R.id.btn_font)
        {
            this.requestCode = 100003;
            super.openFileLibrary(FileUtils.FONT_EXTENSIONS, 0);
        }
        // 添加水印
        else if (view.getId() == R.id.btn_ok)
        {
            // The OK path goes through runWithPermission without validating here, while the
            // preview path below checks the settings and locks the inputs before starting its
            // task.
            this.runWithPermission(new WatermarkTask(this, 1));
        }
        // 预览
        else if (view.getId() == R.id.btn_preview)
        {
            if (this.loadSettings())
            {
                this.setInputsEnabled(false);
                this.showLoading(R.string.zzcl);
                TaskExecutor.execute(new WatermarkTask(this, 3));
            }
        }
        // 选择颜色
        else if (view.getId() == R.id.btn_color)
        {
            this.colorPicker.dialog.show();
        }
        // 关闭弹窗
        else if (view.getId() == R.id.imageView_preview)
        {
            // The image is cleared before the bitmap is recycled, so the ImageView never draws a
            // recycled bitmap.
            contentLayout.setVisibility(View.VISIBLE);
            this.previewImage.setImageBitmap(null);
            this.previewImage.setVisibility(View.GONE);
            this.previewBitmap.recycle();
            this.previewBitmap = null;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser)
    {
        // Shows the raw transparency value, so 60% here means alpha 40 on the watermark.
        this.percentageText.setText(progress + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The task is posted again after every resume, with a 2-second delay on adLayout.
        this.adLayout.postDelayed(new WatermarkTask(this, 0), 2000);
    }
}
