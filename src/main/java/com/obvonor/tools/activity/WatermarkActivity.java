/*
 * Lets the user pick a set of images and either a text or an image watermark, preview the result
 * on the first image, and save watermarked copies of every image. validateInputs copies the form
 * into fields. drawTextWatermark and drawImageWatermark read those fields for each image, using a
 * canvas that previewWatermark or processBatch prepares. Both of those run inside tasks handed to
 * ThreadUtils.execute and send UI work back through runOnUi. setControlsEnabled(false) locks the
 * form, and the processing flag blocks the back button, while a batch runs. Each saved copy is
 * recorded through HistoryDao together with the settings used.
 */
package com.obvonor.tools.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

import toolkit.AppUtils;
import toolkit.ToastUtils;
import toolkit.FileUtils;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.R;
import com.garrolix.libs.android.plugins.ad.activity.AppRecommendActivity;
import com.garrolix.libs.android.plugins.utils.FilePickerHelper;

import commons.IoUtils;
import commons.StringUtils;
import commons.ThreadUtils;

import ads.AdManager;
import dao.HistoryDao;
import entity.RecordItem;
import output.OutputFileFactory;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import model.ImageItem;

import imaging.BmpEncoder;
import imaging.ImageLoader;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * 水印处理
 */
public class WatermarkActivity extends AppBaseActivity implements android.view.View.OnClickListener,
			AmbilWarnaDialog.OnAmbilWarnaListener,
			RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener
{
	/**
	 * One generator serves every random colour, angle, position and watermark-image choice, so
	 * successive images in a batch get independent values.
	 */
	private static final Random random = new Random();

	private ViewGroup containerView = null;
	private ViewGroup menuContainer = null;
	private TextView recommendText = null;
	private Button batchButton = null;
	private Button helpButton = null;
	private Button imageButton = null;
	private Button recommendButton = null;
	private Button startButton = null;
	private Button fontButton = null;
	private Button colorButton = null;
	private TextView statusText = null;
	private TextView watermarkCountText = null;
	private TextView fontNameText = null;
	private TextView colorText = null;
	private ProgressBar progressBar = null;
	private TextView imageCountText = null;
	private TextView progressText = null;
	private RadioGroup typeGroup = null;
	private RadioGroup positionGroup = null;
	private RadioButton typeTextRadio = null;
	private RadioButton typeImageRadio = null;
	private RadioButton posCustomRadio = null;
	private RadioButton posPresetRadio = null;
	private Spinner xPosSpinner = null;
	private Spinner yPosSpinner = null;
	private EditText textInput = null;
	private EditText minAngleInput = null;
	private EditText maxAngleInput = null;
	private EditText xPosInput = null;
	private EditText yPosInput = null;
	private EditText sizeInput = null;
	private SeekBar alphaSeekBar = null;
	private ImageView previewImage = null;
	private CheckBox filledCheckBox = null;
	private ScrollView scrollView = null;
	private AmbilWarnaDialog colorPicker = null;
	private View menuIconView = null;
	private View menuIconView2 = null;
	private View xPosLayout = null;
	private View yPosLayout = null;
	private View minAngleLayout = null;
	private View maxAngleLayout = null;

	/**
	 * Replaced on every pick, even with null when nothing comes back. processBatch and
	 * showBatchResult both read its length, so it must not change mid-batch;
	 * setControlsEnabled(false) disables btn_batch while work runs.
	 */
	private ImageItem[] imageItems = null;
	/**
	 * Candidates for an image watermark. drawImageWatermark picks one at random for each target
	 * image, so a batch can mix them.
	 */
	private ImageItem[] watermarkImages = null;
	private String fontPath = null;
	/**
	 * Used only while randomColor is false. onOk clears randomColor, and onCancel sets it again
	 * and resets this to white.
	 */
	private int textColor = Color.WHITE;
	private boolean randomColor = true;
	/**
	 * 1 draws text and 2 draws a picked image. onCheckedChanged sets it from the type radio group.
	 */
	private int watermarkType = 1;// 默认文字水印
	private String watermarkText = null;
	/**
	 * Opacity in percent, computed as 100 minus the seek bar value and scaled to 0..255 when
	 * painting.
	 */
	private int alpha = 100;// 透明度
	private int minAngle = 0;// 最小旋转角度
	private int maxAngle = 0;// 最大旋转角度
	/**
	 * 1 means xPos and yPos hold spinner indices (0 random, 1 left or top, 2 centre, 3 right or
	 * bottom); 2 means they hold pixel coordinates typed by the user.
	 */
	private int positionMode = 1;// 位置设置方式
	private int xPos = 0;// x坐标位置
	private int yPos = 0;// y坐标位置
	private int textSize = 20;
	private boolean filled = true; // 水印填充
	private Bitmap previewBitmap = null;
	private Typeface typeface = null;

	/**
	 * Written by the worker in runBatchTask and read on the UI thread by onBackPressed to refuse
	 * leaving during a batch.
	 */
	private boolean processing = false;

	private HistoryDao historyDao = null;

	/**
	 * One picker per input kind (target images, watermark image, font), each with its own listener
	 * set in initViews.
	 */
	private FilePickerHelper imagePicker = new FilePickerHelper();
	private FilePickerHelper watermarkPicker = new FilePickerHelper();
	private FilePickerHelper fontPicker = new FilePickerHelper();

	@Override
	protected void onCreateContent(Bundle bundle)
	{
		// Keeps the display awake while this window is shown, so long batches are not interrupted
		// by the screen timing out.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.setContentView(R.layout.activity_watermark);

		initToolbar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// Opened once on the app database; processBatch is the only writer.
		historyDao = new HistoryDao(getApp(), getApp().getDatabase());

		containerView = (ViewGroup) findViewById(R.id.ll_container);

		this.setTitle(com.qq.e.R.string.app_name);

		initViews();
	}

	private void hideAds()
	{
		updateBannerAd(containerView);
		updateMenuAd(menuContainer);
	}

	private void initViews()
	{
		batchButton = findViewById(R.id.btn_batch);
		imageButton = findViewById(R.id.btn_image);
		startButton = findViewById(R.id.btn_start);
		fontButton = findViewById(R.id.btn_font);
		colorButton = findViewById(R.id.btn_color);
		helpButton = findViewById(R.id.btn_help);
		imageCountText = findViewById(R.id.tv_imageCount);
		fontNameText = findViewById(R.id.tv_fontName);
		statusText = findViewById(R.id.tv_status);
		scrollView = findViewById(com.bytedance.sdk.openadsdk.R.id.scrollView);
		colorText = findViewById(R.id.tv_color);
		progressText = findViewById(R.id.tv_progress);
		progressBar = findViewById(R.id.progressBar);
		typeGroup = findViewById(R.id.rg_type);
		positionGroup = findViewById(R.id.rg_position);
		typeTextRadio = findViewById(R.id.rb_typeText);
		typeImageRadio = findViewById(R.id.rb_typeImage);
		posCustomRadio = findViewById(R.id.rb_posCustom);
		posPresetRadio = findViewById(R.id.rb_posPreset);
		xPosSpinner = findViewById(R.id.spinner_xPos);
		yPosSpinner = findViewById(R.id.spinner_yPos);
		watermarkCountText = (TextView) findViewById(R.id.tv_watermarkCount);

		// 输入框
		textInput = (EditText) findViewById(R.id.et_text);
		alphaSeekBar = (SeekBar) findViewById(R.id.sb_alpha);
		minAngleInput = (EditText) findViewById(R.id.et_minAngle);
		maxAngleInput = (EditText) findViewById(R.id.et_maxAngle);
		sizeInput = (EditText) findViewById(R.id.et_size);
		previewImage = (ImageView) findViewById(R.id.iv_preview);
		xPosInput = (EditText) findViewById(R.id.et_xPos);
		yPosInput = (EditText) findViewById(R.id.et_yPos);
		filledCheckBox = (CheckBox) findViewById(R.id.cb_filled);

		menuContainer = (ViewGroup) findViewInPage(R.id.menu_container);

		recommendText = (TextView) findViewInPage(R.id.tv_recommend);
		recommendButton = (Button) findViewInPage(R.id.btn_recommendTool);

		xPosLayout = findViewById(R.id.layout_xPos);
		yPosLayout = findViewById(R.id.layout_yPos);
		minAngleLayout = findViewById(R.id.layout_minAngle);
		maxAngleLayout = findViewById(R.id.layout_maxAngle);

		// Both recommendation controls start hidden and are shown below only when ads are enabled
		// and there is content for them.
		recommendText.setVisibility(View.GONE);
		recommendButton.setVisibility(View.GONE);

		if (getApp().isAdEnabled())
		{
			if (getApp().getRecommendApps() != null && getApp().getRecommendApps().size() > 0)
			{
				recommendButton.setVisibility(View.VISIBLE);
				recommendButton.setOnClickListener(this);
			}

			if (getApp().getConfig() != null && getApp().getConfig().containsKey("recommend_same_app"))
			{
				JSONObject rsa = getApp().getConfig().getJSONObject("recommend_same_app");
				recommendText.setText(rsa.getString("title"));
				recommendText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				recommendText.setVisibility(View.VISIBLE);
				recommendText.setOnClickListener(this);
			}
		}

		batchButton.setOnClickListener(this);
		imageButton.setOnClickListener(this);
		fontButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		typeGroup.setOnCheckedChangeListener(this);
		positionGroup.setOnCheckedChangeListener(this);
		previewImage.setOnClickListener(this);

		// Each picker reports back to its own handler, which overwrites the matching selection
		// field.
		imagePicker.setOnPickedListener((success, canceled, items) -> onImagePicked(success, canceled, items));// 图片选择组件
		watermarkPicker.setOnPickedListener((success, canceled, items) -> onWatermarkImagePicked(success, canceled, items));// 图片选择组件
		fontPicker.setOnPickedListener((success, canceled, items) -> onFontPicked(success, canceled, items));// 字体选择组件

		alphaSeekBar.setOnSeekBarChangeListener(this);// 透明度设置组件

		// The default of 60 becomes alpha 40 after validation, which is a paint alpha of 40 * 255
		// / 100 = 102.
		alphaSeekBar.setProgress(60);
		// The group listeners are already registered, so these checks fire onCheckedChanged. That
		// sets the layout visibility and leaves watermarkType and positionMode at 1.
		typeTextRadio.setChecked(true);
		posCustomRadio.setChecked(true);
		statusText.setText("");
		sizeInput.setText("80");

		// The label starts in the random-colour state, the same text that onCancel restores.
		colorPicker = new AmbilWarnaDialog(this, Color.RED, this);
		colorText.setText(getString(R.string.s2, getString(R.string.simple_3)));

		recycleRotateBitmap(previewBitmap);

		setControlsEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.watermark_activity_action_bar, menu);

		// The advertisement item is dropped when there are no ads or ads are off, so the findItem
		// below returns null and its icon view stays unset.
		if (AdManager.getInstance().getAdList().size() <= 0 || !getApp().isAdEnabled())
		{
			menu.removeItem(R.id.menu_advertisement);
		}

		MenuItem item1 = menu.findItem(R.id.menu_advertisement);
		if (item1 != null)
		{
			menuIconView = item1.getActionView();
			updateMenuIcons();
		}

		MenuItem item2 = menu.findItem(R.id.menu_recommendSame);
		if (item2 != null)
		{
			menuIconView2 = item2.getActionView();
			updateMenuIcons();
		}

		// A tap on a custom action view does not select its menu item on its own. Each view
		// forwards to onOptionsItemSelected with its MenuItem so it behaves like a plain item.
		for (int i = 0; i < menu.size(); i++)
		{
			MenuItem mi = menu.getItem(i);
			View view = mi.getActionView();
			if (view != null)
			{
				view.setOnClickListener(v -> onMenuItemIconClick(mi, v));
			}
		}

		return true;
	}

	private void onMenuItemIconClick(MenuItem mi, View view)
	{
		this.onOptionsItemSelected(mi);
	}

	private void updateMenuIcons()
	{
		// Called from both menu branches, so either view may still be null. Each view is updated
		// when it is there.
		if (menuIconView != null)
		{
			TextView diffTextView = menuIconView.findViewById(R.id.v_actionbar_text);
			if (isVip())
			{
				diffTextView.setText(R.string.s25);
				menuIconView.setBackgroundResource(R.drawable.xg_g6);
			}
			else
			{
				diffTextView.setText(R.string.s12);
				menuIconView.setBackgroundResource(R.drawable.xg_g3);
			}
		}

		if (menuIconView2 == null)
		{
			return;
		}

		ImageView diffImageView = menuIconView2.findViewById(R.id.icon);
		if (AppConfig.getAccount() == null || StringUtils.isEmpty(AppConfig.getAccount().getAvatarUrl()))
		{
			diffImageView.setImageResource(2131623941);
			return;
		}

		ImageLoader.display(AppConfig.getAccount().getAvatarUrl(), diffImageView);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		refreshAccount();

		// hideAds runs two seconds later, posted through the container view's queue on the UI
		// thread.
		containerView.postDelayed(() -> hideAds(), 2000);

		updateMenuIcons();
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color)
	{
		// A picked colour switches off random colours. For opaque red, toHexString keeps the alpha
		// byte, so the label reads "#ffff0000".
		this.randomColor = false;
		this.textColor = color;
		colorText.setText(getString(R.string.s2, "#" + Integer.toHexString(color)));
		colorText.setTextColor(color);
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog)
	{
		this.randomColor = true;
		this.textColor = Color.WHITE;
		colorText.setText(getString(R.string.s2, getString(R.string.simple_3)));
		colorText.setTextColor(getResources().getColor(R.color.c_a1));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Every picker sees every result, and all three are called before the superclass.
		imagePicker.handleActivityResult(requestCode, resultCode, intent);
		watermarkPicker.handleActivityResult(requestCode, resultCode, intent);
		fontPicker.handleActivityResult(requestCode, resultCode, intent);
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed()
	{
		// Leaving is refused while runBatchTask has the flag set.
		if (this.processing)
		{
			showAlert(R.string.s33);
			return;
		}

		// Back first closes an open preview, through the same path as tapping it, before leaving
		// the screen.
		if (previewImage.getVisibility() == View.VISIBLE)
		{
			this.onClick(previewImage);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// All four optional rows are hidden first. Text type then shows the angle rows and image
		// type shows the position rows.
		if (group == typeGroup)
		{
			xPosLayout.setVisibility(View.GONE);
			yPosLayout.setVisibility(View.GONE);
			minAngleLayout.setVisibility(View.GONE);
			maxAngleLayout.setVisibility(View.GONE);
			switch (checkedId)
			{
				case R.id.rb_typeText:
					minAngleLayout.setVisibility(View.VISIBLE);
					maxAngleLayout.setVisibility(View.VISIBLE);
					watermarkType = 1;
					break;
				case R.id.rb_typeImage:
					xPosLayout.setVisibility(View.VISIBLE);
					yPosLayout.setVisibility(View.VISIBLE);
					watermarkType = 2;
					break;
			}
		}
		else if (group == positionGroup)
		{
			// Only the x spinner and x input rows are toggled: mode 1 shows the spinner row, mode
			// 2 the input row.
			findViewById(R.id.layout_xPosSpinner).setVisibility(View.GONE);
			findViewById(R.id.layout_xPosInput).setVisibility(View.GONE);
			switch (checkedId)
			{
				case R.id.rb_posCustom:
					findViewById(R.id.layout_xPosSpinner).setVisibility(View.VISIBLE);
					positionMode = 1;
					break;
				case R.id.rb_posPreset:
					findViewById(R.id.layout_xPosInput).setVisibility(View.VISIBLE);
					positionMode = 2;
					break;
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Going by the handlers: btn_image starts the batch, btn_start runs the preview, and
		// btn_help picks the watermark image.
		switch (v.getId())
		{
		default:
			break;
		case R.id.btn_recommendTool:
			onOpenRecommend();
			startActivity(new Intent(WatermarkActivity.this, AppRecommendActivity.class));
			break;
		case R.id.tv_recommend:
			JSONObject rsa = getApp().getConfig().getJSONObject("recommend_same_app");
			if (rsa != null)
			{
				String packageName = rsa.getString("pkg_name");
				if (StringUtils.isNotEmpty(packageName))
				{
					try
					{
						// Launches the installed app if there is one. A null intent or an
						// exception falls through to the store page below.
						Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
						if (intent != null)
						{
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							return;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					try
					{
						// Opens the package's store page through a chooser. Any failure here is
						// ignored.
						String url = "market://details?id=" + packageName;
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(Intent.createChooser(intent, getString(R.string.installstore)));
					}
					catch (Exception e)
					{
					}
				}
			}
			break;
		case R.id.btn_image:
			runWithPermission(() -> startProcess());
			break;
		case R.id.btn_color:
			colorPicker.show();
			break;
		case R.id.btn_font:
			fontPicker.pickFiles(WatermarkActivity.this, 1, new String[] { ".ttf" });
			break;
		case R.id.btn_start:
			startBatchWatermark();
			break;
		case R.id.btn_batch:
			{
			// A missing config value is passed to the picker as -1.
			Integer imageCount1 = getApp().getConfig().getInteger("batch_image_count");
			if (imageCount1 == null)
			{
				imageCount1 = -1;
			}
			imagePicker.pickImages(WatermarkActivity.this, imageCount1);
			break;
			}
		case R.id.btn_help:
			watermarkPicker.pickImages(WatermarkActivity.this, 1);
			break;
		case R.id.iv_preview:
			// The ImageView drops its bitmap before the bitmap is recycled, so the view is never
			// left holding a recycled bitmap.
			mainContentView.setVisibility(View.VISIBLE);
			previewImage.setImageBitmap(null);
			previewImage.setVisibility(View.GONE);
			previewBitmap.recycle();
			previewBitmap = null;
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Shows the raw seek value, which is the transparency; validateInputs turns it into
		// opacity.
		progressText.setText(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{

	}

	private void onImagePicked(boolean success, boolean userCancled, ImageItem[] items)
	{
		// The selection is replaced even on cancel. A null or empty result shows a count of 0 and
		// leaves imageItems null or empty, which validateInputs then rejects.
		imageItems = null;
		String imageCountStr = getString(R.string.s44, 0);
		statusText.setText("");
		imageItems = items;
		if (items != null && items.length > 0)
		{
			imageCountStr = getString(R.string.s44, items.length);
		}
		imageCountText.setText(imageCountStr);
	}

	private void onWatermarkImagePicked(boolean success, boolean userCancled, ImageItem[] items)
	{
		watermarkImages = null;
		// Shows s44 with 0 when empty and s41 with the count otherwise.
		String imageCountStr = getString(R.string.s44, 0);
		watermarkCountText.setText("");
		watermarkImages = items;
		if (items != null && items.length > 0)
		{
			imageCountStr = getString(R.string.s41, items.length);
		}
		watermarkCountText.setText(imageCountStr);
	}

	private void onFontPicked(boolean success, boolean userCancled, ImageItem[] items)
	{
		// Both font fields are cleared first, so a cancelled or failed pick leaves no font and the
		// label falls back to s35.
		fontPath = null;
		typeface = null;
		String fontName = getString(R.string.s35);
		if (success && items != null && items.length > 0)
		{
			fontNameText.setText("");
			ImageItem watermarkImage = items[0];
			// The picked item is resolved to a file through OutputFileFactory.getFile. Its
			// absolute path is both what createFromFile loads and what each history record stores.
			File dstFile = OutputFileFactory.getFile(getApp(), watermarkImage);
			fontPath = dstFile.getAbsolutePath();
			if (!StringUtils.isEmpty(fontPath))
			{
				fontName = new File(fontPath).getName();

				try
				{
					typeface = Typeface.createFromFile(fontPath);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// When loading fails, fontPath stays set but typeface stays null, so the text
					// paint receives a null typeface.
					showTip(R.string.s11);
				}
			}
		}
		fontNameText.setText(fontName);
	}

	private void startProcess()
	{
		// The checks run in order: form values, then VIP access, then score. The score branch asks
		// for a login or shows the score dialog and returns without starting.
		if (!validateInputs())
		{
			return;
		}

		if (!hasVipAccess("watermark_vip"))
		{
			showVipRequired();
			return;
		}

		if (needScore("watermark_score"))
		{
			if (AppConfig.isNotLoggedIn())
			{
				showLogin();
			}
			else
			{
				showScoreDialog("watermark_score");
			}
			return;
		}

		setControlsEnabled(false);
		onBatchStart();
		statusText.setText("");
		statusText.setTextColor(getResources().getColor(R.color.c_a1));
		// The bar maximum equals the image count. updateCurrentFileText adds 1 as each image
		// begins, so the bar is full once the last image starts.
		progressBar.setMax(imageItems.length);
		progressBar.setProgress(0);
		scrollView.fullScroll(View.FOCUS_DOWN);
		// Work moves off the UI thread here; the controls stay disabled until runBatchTask
		// re-enables them.
		ThreadUtils.execute(() -> runBatchTask());
	}

	private boolean validateInputs()
	{
		// Settings fields are written as they are read, so an early false return can leave some of
		// them updated.
		watermarkText = textInput.getText().toString().trim();
		alpha = 100 - alphaSeekBar.getProgress();
		// Angles reset to 0 first, so blank angle fields mean 0; with both blank every watermark
		// is drawn unrotated.
		minAngle = 0;
		maxAngle = 0;

		String minAngleStr = minAngleInput.getText().toString();
		if (!StringUtils.isEmpty(minAngleStr))
		{
			try
			{
				minAngle = Integer.parseInt(minAngleStr);
			}
			catch (Exception e)
			{
				showAlert(R.string.s10);// 最小角度设置错误
				return false;
			}
		}

		String maxAngleStr = maxAngleInput.getText().toString();
		if (!StringUtils.isEmpty(maxAngleStr))
		{
			try
			{
				maxAngle = Integer.parseInt(maxAngleStr);
			}
			catch (Exception e)
			{
				showAlertDialog(R.string.s10);// 最大角度设置错误
				return false;
			}
		}

		int errMsg = 0;

		// The first failing check wins. For example min 30 and max 10 gives s9, and 400 for either
		// angle gives s22 before anything else.
		if (minAngle > 360 || maxAngle > 360)
		{
			errMsg = R.string.s22;
		}
		else if (minAngle > maxAngle)
		{
			errMsg = R.string.s9;// 最小角度不能大于最大角度
		}
		else if (imageItems == null || imageItems.length <= 0)
		{
			errMsg = R.string.s8;
		}
		else if (watermarkType == 1)
		{
			if (StringUtils.isEmpty(watermarkText))
			{
				errMsg = R.string.s20;
			}
		}
		else if (watermarkType == 2)
		{
			if (watermarkImages == null || watermarkImages.length <= 0)
			{
				errMsg = R.string.s36;
			}
		}

		if (errMsg != 0)
		{
			showAlert(errMsg);
			return false;
		}

		// In mode 2 a blank field keeps the previous xPos or yPos, which may be a spinner index
		// from an earlier run.
		if (positionMode == 2)
		{
			String x = xPosInput.getText().toString();
			if (!StringUtils.isEmpty(x))
			{
				try
				{
					xPos = Integer.parseInt(x);
				}
				catch (Exception e)
				{
					showAlert(R.string.s10);// X坐标不是数字
					return false;
				}
			}

			String y = yPosInput.getText().toString();
			if (!StringUtils.isEmpty(y))
			{
				try
				{
					yPos = Integer.parseInt(y);
				}
				catch (Exception e)
				{
					showAlert(R.string.s10);// Y坐标不是数字
					return false;
				}
			}
		}
		else if (positionMode == 1)
		{
			// The spinner position is used directly as the preset code read by the drawing
			// methods.
			xPos = xPosSpinner.getSelectedItemPosition();
			yPos = yPosSpinner.getSelectedItemPosition();
		}

		// A blank size keeps the previous textSize, which starts at 20, though the field is
		// prefilled with 80.
		String textSizeStr = sizeInput.getText().toString();
		if (!StringUtils.isEmpty(textSizeStr))
		{
			try
			{
				textSize = Integer.parseInt(textSizeStr);
			}
			catch (Exception e)
			{
				showAlert(R.string.s13);// 文字大小不是数字
				return false;
			}
		}
		filled = filledCheckBox.isChecked();
		return true;
	}

	/**
	 * The preview path runs the same validation but skips the VIP and score checks, and shows a
	 * progress dialog instead of the bar.
	 */
	private void startBatchWatermark()
	{
		if (!validateInputs())
		{
			return;
		}

		setControlsEnabled(false);
		showProgressDialog(R.string.s31);

		ThreadUtils.execute(() -> runPreviewTask());
	}

	/**
	 * The controls are re-enabled and the dialog hidden whether or not previewWatermark succeeded.
	 */
	private void runPreviewTask()
	{
		previewWatermark();
		runOnUi(new Runnable()
		{
			@Override
			public void run()
			{
				setControlsEnabled(true);
				hideProgressDialog();
			}
		});
	}

	private void previewWatermark()
	{
		Bitmap srcBitmap = null;
		InputStream inputStream = null;
		boolean success = false;

		try
		{
			// Frees the previous preview before a new one is built.
			recycleRotateBitmap(previewBitmap);
			ContentResolver cr = getContentResolver();
			// Only the first selected image is used; validateInputs has already ensured there is
			// one.
			ImageItem imageItem = imageItems[0];

			// 获取原文件
			inputStream = cr.openInputStream(imageItem.getUri());
			srcBitmap = BitmapFactory.decodeStream(inputStream);
			// The canvas needs a mutable bitmap, so the decoded image is copied as mutable
			// ARGB_8888 and the source freed right after.
			previewBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(previewBitmap);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			srcBitmap.recycle();
			srcBitmap = null;

			// The drawing methods need a record to fill in; this one is discarded and never saved.
			RecordItem record = new RecordItem();

			if (watermarkType == 2)
			{
				success = drawImageWatermark(canvas, record);
			}
			else if (watermarkType == 1)
			{
				success = drawTextWatermark(canvas, record);
			}
			// On failure nothing is shown, and the old preview has already been freed.
			if (success)
			{
				runOnUi(() -> showPreview());
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			showToast(e.getMessage());
		}
		finally
		{
			// Frees the source bitmap if an exception came before its early recycle; the stream is
			// closed in all cases.
			recycleRotateBitmap(srcBitmap);
			IoUtils.closeQuietly(inputStream);
		}
	}

	private void runBatchTask()
	{
		// Set and cleared on the worker thread. A Throwable from processBatch is caught, so the
		// flag is still cleared and the controls re-enabled.
		processing = true;
		try
		{
			processBatch();
		}
		catch (Throwable e)
		{
			ToastUtils.show(this, e.getMessage());
			e.printStackTrace();
		}
		processing = false;
		runOnUi(() -> enableControls());
	}

	private void processBatch()
	{
		Bitmap srcBitmap = null;
		Bitmap destBitmap = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		int sc = 0;
		boolean success = false;

		for (int i = 0; i < imageItems.length; i++)
		{
			RecordItem historyItem = new RecordItem();

			// Bitmaps left over from the previous image are already recycled in its finally block;
			// recycleRotateBitmap skips them.
			recycleRotateBitmap(srcBitmap);
			recycleRotateBitmap(destBitmap);

			// 原文件
			ImageItem imageItem = imageItems[i];

			// 新文件
			ImageItem dstImageItem = OutputFileFactory.createOutputItem(getApp(), imageItem.getName(), null);

			// 添加到历史记录中
			historyItem.setSourceItem(imageItem);// 原文件
			historyItem.setOutputItem(dstImageItem);// 新文件

			// Posted to the UI thread, so the label and bar may update after this image's work has
			// begun.
			runOnUi(() -> updateCurrentFileText(imageItem));

			try
			{
				ContentResolver cr = getContentResolver();

				// 获取原文件
				inputStream = cr.openInputStream(imageItem.getUri());
				srcBitmap = BitmapFactory.decodeStream(inputStream);

				destBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
				Canvas canvas = new Canvas(destBitmap);

				srcBitmap.recycle();
				srcBitmap = null;

				// The settings are copied onto the history item before drawing, and the drawing
				// methods add the angle, colour, text and image they choose.
				historyItem.setWatermarkType(watermarkType);
				historyItem.setAlpha(alpha); // 水印透明度

				historyItem.setPositionMode(positionMode);
				historyItem.setPositionX(xPos);
				historyItem.setPositionY(yPos);

				// 绘制水印
				if (watermarkType == 2)
				{
					success = drawImageWatermark(canvas, historyItem);
				}
				else if (watermarkType == 1)
				{
					success = drawTextWatermark(canvas, historyItem);
				}
				// A failed draw skips writing and history and removes the output entry. The finally
				// block still frees this image's bitmaps and streams.
				if (!success)
				{
					dstImageItem.delete(getApp());
					continue;
				}

				// 写入数据
				String fileName = imageItem.getName().toLowerCase().trim();
				if (fileName.endsWith(".png"))
				{
					outputStream = cr.openOutputStream(dstImageItem.getUri());
					success = destBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				}
				else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg"))
				{
					outputStream = cr.openOutputStream(dstImageItem.getUri());
					success = destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				}
				else if (fileName.endsWith(".bmp"))
				{
					outputStream = cr.openOutputStream(dstImageItem.getUri());
					BmpEncoder bmpEncoder = new BmpEncoder();
					success = bmpEncoder.encode(destBitmap, outputStream);
				}
				else
				{
					success = false;
				}

				// The stream is closed before the history insert and the media scan, and nulled so
				// this iteration's finally does not close it a second time.
				IoUtils.closeQuietly(outputStream);
				outputStream = null;

				if (success)
				{
					historyDao.insert(historyItem);
					sc++;

					// Only plain file URIs are passed to the media scan.
					if (FileUtils.isFileUri(dstImageItem.getUri()))
					{
						AppUtils.scanFile(getApp(), new File(dstImageItem.getUri().getPath()));
					}
				}
				else
				{
					dstImageItem.delete(getApp());
				}
			}
			catch (OutOfMemoryError e)
			{
				showErrorMessage(getString(R.string.s23, imageItem.getName()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				showErrorMessage("Error:" + e.getMessage());
			}
			finally
			{
				recycleRotateBitmap(srcBitmap);
				recycleRotateBitmap(destBitmap);
				IoUtils.closeQuietly(inputStream);
				IoUtils.closeQuietly(outputStream);
			}
		}

		// The score is charged once per batch, and only if at least one image was saved.
		if (sc > 0)
		{
			consumeScore("watermark_score", getString(com.qq.e.R.string.app_name));
		}

		// The count is copied into a final local so the UI lambda can capture it.
		final int scc = sc;
		runOnUi(() -> showBatchResult(scc));
	}

	private boolean drawTextWatermark(Canvas canvas, RecordItem item)
	{
		int x = 0;
		int y = 0;
		int width = 0;
		int height = 0;
		String tmpStr = null;
		boolean success = true;

		// The style is set twice; the second call, driven by the filled checkbox, is the one that
		// applies.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setTypeface(typeface);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		item.setFontPath(fontPath);
		item.setTextSize(textSize);
		item.setText(watermarkText);

		// 文字大小
		paint.setTextSize(textSize);

		// 颜色
		int tmpColor = textColor;

		// A fresh colour is drawn on each call, so every image in a batch gets its own. Each
		// channel falls in 0..254, and only random colours are recorded in the history item.
		if (randomColor)
		{
			int red = random.nextInt(255);
			int green = random.nextInt(255);
			int blue = random.nextInt(255);
			tmpColor = Color.rgb(red, green, blue);
			item.setColor("#" + Integer.toHexString(tmpColor));
		}
		paint.setColor(tmpColor);

		// Alpha透明度
		paint.setAlpha(alpha * 255 / 100);

		// 旋转角度,正数为顺时针,负数为逆时针
		int angle = minAngle + random.nextInt(maxAngle - minAngle + 1);
		item.setAngle(angle);

		try
		{
			Paint.FontMetrics fm = paint.getFontMetrics();
			width = canvas.getWidth();
			height = canvas.getHeight();
			tmpStr = watermarkText;
			int tw = (int) paint.measureText(tmpStr);
			// The text height is the ascent rounded up. In preset mode it keeps the baseline far
			// enough down for the text to fit.
			int th = (int) Math.ceil(-fm.ascent);

			Matrix matrix = new Matrix();
			x = xPos;
			y = yPos;

			// In mode 2 the typed x is the left edge of the text and the typed y is its baseline,
			// both used as given.
			if (positionMode == 1)
			{
				// 使用预置方式设置水印位置
				switch (xPos)
				{
				case 0:
					// Random x keeps the text inside the width. When the text is wider than the
					// canvas, x goes negative so its right edge meets the canvas edge.
					if (width > tw)
					{
						x = random.nextInt(width - tw);
					}
					else
					{
						x = width - tw;
					}
					break;
				case 1:
					x = 0;
					break;
				case 2:
					x = (width / 2 - tw / 2);
					break;
				case 3:
					x = width - tw;
					break;
				default:
					break;
				}

				switch (yPos)
				{
				case 0:
					// The baseline falls between th and height minus descent. With height 1000, th
					// 60 and descent 15 the range is 60 + nextInt(925), that is 60..984.
					if (height > th)
					{
						y = th + random.nextInt((int) (height - fm.descent - th));
					}
					else
					{
						y = (int) (height - fm.descent);
					}
					break;
				case 1:
					y = th;
					break;
				case 2:
					y = (height / 2 - th / 2);
					break;
				case 3:
					y = (int) (height - fm.descent);
					break;
				default:
					break;
				}
			}

			// 以文字中点为中心，沿旋转角度方向画出文字路径
			Path path = new Path();
			// The centre is x + tw/2 in integer math, and the baseline y is also the centre line
			// of the path.
			int cx = (x + (x + tw)) / 2;
			int cy = (y + y) / 2;

			// The text is drawn along a line of length tw, centred on (cx, cy) and tilted by the
			// angle. y1 subtracts dy and y2 adds it because canvas y grows downwards, so a positive
			// angle turns the text clockwise, as it turns an image watermark. With tw =
			// 200 and angle 0, dx = 100 and dy = 0, so the path runs from (cx - 100, y) to (cx +
			// 100, y), with y as the baseline.
			int dx = (int) (Math.cos(Math.toRadians(angle)) * tw / 2.0);
			int dy = (int) (Math.sin(Math.toRadians(angle)) * tw / 2.0);
			int x1 = cx - dx;
			int y1 = cy - dy;
			int x2 = cx + dx;
			int y2 = cy + dy;
			path.moveTo(x1, y1);
			path.lineTo(x2, y2);
			canvas.drawTextOnPath(tmpStr, path, 0, 0, paint);
		}
		catch (Throwable e)
		{
			// A failure is shown as a toast and reported as false, so processBatch deletes the
			// output for that image.
			e.printStackTrace();
			showToast(e.getMessage());
			success = false;
		}

		return success;
	}

	private boolean drawImageWatermark(Canvas canvas, RecordItem item)
	{
		Bitmap watermarkBitmap = null;
		InputStream inputStream = null;
		boolean success = true;

		// A different watermark image may be chosen for each target, and the choice is stored in
		// the history item.
		ImageItem watermarkImage = watermarkImages[random.nextInt(watermarkImages.length)];
		item.setWatermarkImage(watermarkImage);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(alpha * 255 / 100);
		paint.setAntiAlias(true);
		// 旋转角度,正数为顺时针,负数为逆时针
		int angle = minAngle + random.nextInt(maxAngle - minAngle + 1);
		item.setAngle(angle);

		try
		{
			try
			{
				// The watermark is decoded again on every call, so each target image re-reads its
				// file.
				inputStream = getContentResolver().openInputStream(watermarkImage.getUri());
				watermarkBitmap = BitmapFactory.decodeStream(inputStream);

				int width = canvas.getWidth();
				int height = canvas.getHeight();

				int x = 0;
				int y = 0;
				Matrix matrix = new Matrix();
				x = xPos;
				y = yPos;

				if (positionMode == 1)
				{
					// 使用预置方式设置水印位置
					switch (xPos)
					{
					case 0:
						// Random placement keeps the watermark inside the canvas. When it is not
						// smaller than the canvas it is centred instead.
						if (width > watermarkBitmap.getWidth())
						{
							x = random.nextInt(width - watermarkBitmap.getWidth());
						}
						else
						{
							x = (width / 2 - watermarkBitmap.getWidth() / 2);
						}
						break;
					case 1:
						x = 0;
						break;
					case 2:
						x = (width / 2 - watermarkBitmap.getWidth() / 2);
						break;
					case 3:
						x = width - watermarkBitmap.getWidth();
						break;
					default:
						break;
					}

					switch (yPos)
					{
					case 0:
						if (height > watermarkBitmap.getHeight())
						{
							y = random.nextInt(height - watermarkBitmap.getHeight());
						}
						else
						{
							y = (height / 2 - watermarkBitmap.getHeight() / 2);
						}
						break;
					case 1:
						y = 0;
						break;
					case 2:
						y = (height / 2 - watermarkBitmap.getHeight() / 2);
						break;
					case 3:
						y = height - watermarkBitmap.getHeight();
						break;
					default:
						break;
					}
				}
				// The bitmap turns around its own centre and is then shifted by (x, y). A 100x50
				// image at 90 degrees turns about (50, 25), then its unrotated box lands with its
				// top-left at (x, y).
				matrix.postRotate(angle, watermarkBitmap.getWidth() / 2, watermarkBitmap.getHeight() / 2);
				matrix.postTranslate(x, y);
				canvas.drawBitmap(watermarkBitmap, matrix, paint);
			}
			catch (java.lang.OutOfMemoryError e)
			{
				showErrorMessage(getString(R.string.s23, watermarkImage.getName()));
				throw new RuntimeException();
			}
			finally
			{
				IoUtils.closeQuietly(inputStream);
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();

			success = false;
		}
		finally
		{
			// The decoded watermark is freed on every call, whether or not drawing succeeded.
			recycleRotateBitmap(watermarkBitmap);
		}
		return success;
	}

	private void showPreview()
	{
		// Hides the main content and shows the full-size preview, which tapping or Back closes
		// again through onClick.
		mainContentView.setVisibility(View.GONE);
		previewImage.setImageBitmap(previewBitmap);
		previewImage.setVisibility(View.VISIBLE);
	}

	private void recycleRotateBitmap(Bitmap bitmap)
	{
		// Null and already recycled bitmaps are skipped, so callers can pass leftovers without
		// checking.
		if (bitmap != null && !bitmap.isRecycled())
		{
			bitmap.recycle();
		}
	}

	private void enableControls()
	{
		setControlsEnabled(true);
	}

	private void setControlsEnabled(boolean enabled)
	{
		batchButton.setEnabled(enabled);
		imageButton.setEnabled(enabled);
		startButton.setEnabled(enabled);
		helpButton.setEnabled(enabled);
		fontButton.setEnabled(enabled);
		posCustomRadio.setEnabled(enabled);
		posPresetRadio.setEnabled(enabled);
		typeImageRadio.setEnabled(enabled);
		colorButton.setEnabled(enabled);
		typeTextRadio.setEnabled(enabled);
		alphaSeekBar.setEnabled(enabled);
		minAngleInput.setEnabled(enabled);
		maxAngleInput.setEnabled(enabled);
		textInput.setEnabled(enabled);
		xPosSpinner.setEnabled(enabled);
		yPosSpinner.setEnabled(enabled);
		xPosInput.setEnabled(enabled);
		yPosInput.setEnabled(enabled);
		sizeInput.setEnabled(enabled);
		filledCheckBox.setEnabled(enabled);
		// The progress bar is visible only while the controls are disabled.
		progressBar.setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	private void updateCurrentFileText(ImageItem imageItem)
	{
		// Runs once per image on the UI thread, naming the current file, advancing the bar and
		// keeping the status in view.
		statusText.setText(getString(R.string.s32, imageItem.getName()));
		progressBar.incrementProgressBy(1);
		scrollView.fullScroll(View.FOCUS_DOWN);
	}

	private void showBatchResult(int sc)
	{
		// The message takes the total, saved and failed counts; 5 images with 3 saved gives (5, 3,
		// 2).
		String msg = getString(R.string.s15, imageItems.length, sc, imageItems.length - sc);

		if (sc == imageItems.length)
		{
			showMessageDialog("^_^", msg, getString(R.string.s19));
		}
		else
		{
			showMessageDialog(getString(R.string.s5), msg, getString(R.string.s19));
		}

		statusText.setText(msg);
		// Blue when every image was saved, c_a4 on partial success, and the check below turns it
		// red when none were saved.
		statusText.setTextColor(imageItems.length == sc ? Color.BLUE : getResources().getColor(R.color.c_a4));
		if (sc == 0)
		{
			this.statusText.setTextColor(Color.RED);
		}
	}
}
