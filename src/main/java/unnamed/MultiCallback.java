package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AbsSeekBar;

import com.alibaba.fastjson.JSON;
import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.watermarker.R$string;
import com.google.android.datatransport.runtime.backends.BackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzatw;
import com.google.android.gms.internal.ads.zzaub;
import com.google.android.gms.internal.ads.zzaun;
import com.google.android.gms.internal.ads.zzbwa;
import com.google.android.gms.internal.ads.zzbxh;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.UPCEANReader;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.garrolix.libs.android.common.activity.MediaPlayerActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;

public class MultiCallback implements CosXmlResultListener, UploadCallback, StreamParser, RewardVideoADListener, com.byazt.b.n, OnCompleteListener,
        RemoteCall, zzaun, zzatw, MediationAdLoadCallback {
    public static volatile MultiCallback instance;
    public static final int[] PROGRESS_DRAWABLE_ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    public static final int[] EXTENSION_START_PATTERN = {1, 1, 2};
    public final int mode;
    public Object first;
    public Object second;

    // the mode selects which of the combined roles this instance plays
    public MultiCallback(int mode) {
        this.mode = mode;
        // In mode 2, decodeExtensionRow tries the second decoder first and the first one only
        // lends its buffers to the fallback. In mode 15 the temp directory is created if missing.
        switch (mode) {
            case 2:
                this.first = new ExtensionDecoder(1);
                this.second = new ExtensionDecoder(0);
                return;
            case 13:
                this.second = new HashMap<>();
                return;
            case 15: {
                File file = new File(System.getProperty("java.io.tmpdir"));
                this.first = file;
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.second = new ArrayList<>();
                return;
            }
            default:
                this.first = GsonFactory.create();
                this.second = new HashMap<>();
                return;
        }
    }

    public static boolean deleteSpanAtSelection(Editable editable, KeyEvent keyEvent, boolean z) {
        GlyphSpan[] spans;
        // Any held modifier key skips span deletion.
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed cursor lying on at least one span qualifies. A range selection or no
        // selection leaves the key to default handling.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd || (spans = (GlyphSpan[]) editable.getSpans(selectionStart, selectionEnd, GlyphSpan.class)) == null || spans.length <= 0) {
            return false;
        }
        for (GlyphSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // With z set, a span starting at the cursor is removed; otherwise a span ending at it
            // is removed. A cursor strictly inside always removes the span. Only the first
            // matching span is deleted, and always as a whole.
            if ((z && spanStart == selectionStart) || ((!z && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd))) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    public static MultiCallback getInstance() {
        // Double-checked locking. The field is volatile, so a thread never sees a partly built
        // instance.
        if (instance == null) {
            synchronized (MultiCallback.class) {
                if (instance == null) {
                    instance = new MultiCallback(0);
                }
            }
        }
        return instance;
    }

    @Override
    public void onUploadResult(String url, boolean success) {
        DewatermarkPresenter presenter = (DewatermarkPresenter) this.second;
        // A failed upload shows an alert and ends the loading state without sending a request.
        if (!success) {
            BWDewatermarkActivity activity = presenter.activity;
            String message = ((WatermarkApp) presenter.app).getString(R$string.tpqybcsb);
            activity.showAlert(activity.getString(R$string.lib_common_ts), message, activity.getString(R$string.lib_common_qd), null);
            presenter.activity.hideLoading();
            return;
        }
        // The image being processed is sent as the only input, and the uploaded url as the mask.
        String[] inputs = {(String) this.first};
        presenter.activity.showLoading(R$string.zzqsy);
        StringBuilder builder = new StringBuilder();
        WatermarkApp app = (WatermarkApp) presenter.app;
        String requestUrl = StringUtil.buildApiUrl(app, builder, "/api/image/proccess");
        HashMap params = new HashMap<>();
        params.put("action", "IMAGE_DEWATERMARK");
        params.put("maskImage", url);
        HashMap body = new HashMap<>();
        body.put("deviceInfo", presenter.getDeviceInfo());
        body.put("accountId", app.account.id);
        body.put("sync", Boolean.FALSE);
        body.put("inputs", inputs);
        body.put("params", params);
        HttpHelper.post(requestUrl, presenter.getRequestHeaders(), body, new DewatermarkResultCallback(1, presenter));
    }

    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        ((zzaz) obj).zzv((GeofencingRequest) this.first, (PendingIntent) this.second, new CompletionCallback((TaskCompletionSource) obj2));
    }

    public boolean hasResult() {
        return (Boolean) this.second != null;
    }

    public void deleteTempFiles() {
        // Each file's stream is closed before deletion. A failure is logged and the remaining
        // files are still handled, and the list is emptied either way.
        ArrayList tempFiles = (ArrayList) this.second;
        int size = tempFiles.size();
        for (int i = 0; i < size; i++) {
            TempFile tempFile = (TempFile) tempFiles.get(i);
            try {
                IoUtils.closeQuietly(tempFile.stream);
                File file = tempFile.file;
                if (!file.delete()) {
                    throw new Exception("could not delete temporary file: " + file.getAbsolutePath());
                }
            } catch (Exception e) {
                IoUtils.LOGGER.log(Level.WARNING, "could not delete file ", e);
            }
        }
        tempFiles.clear();
    }

    public MediaRenderer[] createRenderers(Handler handler, RendererListener videoListener, RendererListener audioListener, RendererListener textListener, RendererListener metadataListener) {
        ArrayList arrayList = new ArrayList<>();
        MediaPlayerActivity mediaPlayerActivity = (MediaPlayerActivity) this.first;
        CodecSelector codecSelector = (CodecSelector) this.second;
        // Renderers are returned in this order: video, audio, text, metadata, motion, image.
        arrayList.add(new VideoTrackRenderer(mediaPlayerActivity, codecSelector, handler, videoListener));
        AudioSinkBuilder sinkBuilder = new AudioSinkBuilder(mediaPlayerActivity);
        // A builder may be built only once.
        Checks.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        if (sinkBuilder.processorChain == null) {
            sinkBuilder.processorChain = new ProcessorChain(new SampleProcessor[0]);
        }
        if (sinkBuilder.trackProvider == null) {
            sinkBuilder.trackProvider = new MultiCallback(mediaPlayerActivity, 6);
        }
        PcmAudioSink audioSink = new PcmAudioSink(sinkBuilder);
        arrayList.add(new AudioTrackRenderer(mediaPlayerActivity, codecSelector, handler, audioListener, audioSink));
        arrayList.add(new SubtitleTrackRenderer(textListener, handler.getLooper()));
        arrayList.add(new MetadataTrackRenderer(metadataListener, handler.getLooper()));
        arrayList.add(new MotionTrackRenderer());
        arrayList.add(new ImageTrackRenderer(ImageDecoderFactory.DEFAULT));
        return (MediaRenderer[]) arrayList.toArray(new MediaRenderer[0]);
    }

    @Override
    public void onUploadProgress(long uploaded, long total) {
        DewatermarkPresenter presenter = (DewatermarkPresenter) this.second;
        // Percent uploaded, e.g. 50 of 200 bytes gives 25. Total must be nonzero.
        presenter.activity.updateLoading(((WatermarkApp) presenter.app).getString(R$string.zzbcsyqy, Long.valueOf(uploaded * 100L / total)));
    }

    // -9223372036854775807L marks an unset time
    @Override
    public Object parse(Uri uri, ManifestInput input) throws IOException {
        StreamManifest manifest = (StreamManifest) ((ManifestXmlParser) this.first).parse(uri, input);
        List keys = (List) this.second;
        // With no selected keys the parsed manifest is returned unchanged.
        if (keys == null || keys.isEmpty()) {
            return manifest;
        }
        LinkedList linkedList = new LinkedList(keys);
        // Sorting orders keys by period and then by group. The nested loops need this because they
        // copy runs of consecutive keys and stop as soon as the period or group changes.
        Collections.sort(linkedList);
        // The appended key ends the queue, so a poll after the last real key returns it instead of
        // null. The loops rely on its period index matching no real period.
        linkedList.add(new TrackKey());
        ArrayList periods = new ArrayList();
        long removedDuration = 0;
        for (int i = 0; i < manifest.periods.size(); i++) {
            if (((TrackKey) linkedList.peek()).periodIndex != i) {
                long periodDuration = manifest.getPeriodDurationMs(i);
                if (periodDuration != -9223372036854775807L) {
                    // A dropped period adds its duration to the shift applied to every later kept
                    // period. An unset duration adds nothing.
                    removedDuration += periodDuration;
                }
            } else {
                ManifestPeriod period = manifest.getPeriod(i);
                List groups = period.adaptationSets;
                TrackKey key = (TrackKey) linkedList.poll();
                ArrayList copiedGroups = new ArrayList();
                while (true) {
                    int groupIndex = key.groupIndex;
                    AdaptationGroup group = (AdaptationGroup) groups.get(groupIndex);
                    List representations = group.representations;
                    ArrayList copiedRepresentations = new ArrayList();
                    do {
                        copiedRepresentations.add((TrackRepresentation) representations.get(key.streamIndex));
                        key = (TrackKey) linkedList.poll();
                    } while (key.periodIndex == i && key.groupIndex == groupIndex);
                    copiedGroups.add(new AdaptationGroup(group.id, group.type, copiedRepresentations, group.accessibilityDescriptors, group.essentialProperties, group.supplementalProperties));
                    if (key.periodIndex != i) {
                        // A key for a later period goes back to the head, so that period's turn
                        // finds it with peek.
                        linkedList.addFirst(key);
                        // Kept periods start earlier by the time dropped before them. With periods
                        // of 10000, 20000 and 30000 ms and only the third kept, it moves from
                        // 30000 to 0 ms.
                        periods.add(new ManifestPeriod(period.id, period.startMs - removedDuration, copiedGroups, period.eventStreams));
                        break;
                    }
                }
            }
        }
        // The total shrinks by the same amount, 60000 to 30000 ms in that example, unless it is
        // unset.
        return new StreamManifest(manifest.availabilityStartTimeMs, manifest.durationMs != -9223372036854775807L ? manifest.durationMs - removedDuration : -9223372036854775807L, manifest.minBufferTimeMs, manifest.dynamic, manifest.minUpdatePeriodMs, manifest.timeShiftBufferDepthMs, manifest.suggestedPresentationDelayMs, manifest.publishTimeMs, manifest.programInformation, manifest.utcTiming, manifest.serviceDescription, manifest.location, periods);
    }

    // falls back to the two-digit extension when the five-digit one does not decode
    public Result decodeExtensionRow(int rowNumber, int rowOffset, BitArray row) throws NotFoundException {
        int[] counters = new int[3];
        // Three counters match the three elements of the start pattern.
        int[] startRange = UPCEANReader.findGuardPattern(row, rowOffset, false, MultiCallback.EXTENSION_START_PATTERN, counters);
        try {
            return ((ExtensionDecoder) this.second).decodeRow(rowNumber, row, startRange);
        } catch (ReaderException e) {
            // The fallback uses only this decoder's digit buffer and counters, so both are cleared
            // first.
            ExtensionDecoder decoder = (ExtensionDecoder) this.first;
            StringBuilder digits = decoder.digits;
            digits.setLength(0);
            int[] digitCounters = decoder.counters;
            digitCounters[0] = 0;
            digitCounters[1] = 0;
            digitCounters[2] = 0;
            digitCounters[3] = 0;
            int end = row.getSize();
            int rowPos = startRange[1];
            int checkParity = 0;
            // At most two digits are read, stopping early at the row end. Fewer than two is
            // rejected below.
            for (int x = 0; x < 2 && rowPos < end; x++) {
                int bestMatch = UPCEANReader.decodeDigit(row, digitCounters, rowPos, UPCEANReader.L_AND_G_PATTERNS);
                // 48 is '0', so matches 0 to 9 and 10 to 19 both map to a digit character.
                digits.append((char) (bestMatch % 10 + 48));
                for (int counter : digitCounters) {
                    rowPos += counter;
                }
                // Indices 10 and up in the combined table are G-coded digits. The first digit sets
                // bit 1 of the parity and the second sets bit 0.
                if (bestMatch >= 10) {
                    checkParity |= 1 << (1 - x);
                }
                if (x != 1) {
                    // Skips the separator bars between the two digits; this is not done after the
                    // last one.
                    rowPos = row.getNextUnset(row.getNextSet(rowPos));
                }
            }
            if (digits.length() != 2) {
                throw NotFoundException.getNotFoundInstance();
            }
            // The number mod 4 must equal the parity pattern. For 25, 25 % 4 is 1, so only the
            // second digit may be G-coded.
            if (Integer.parseInt(digits.toString()) % 4 != checkParity) {
                throw NotFoundException.getNotFoundInstance();
            }
            String text = digits.toString();
            EnumMap<ResultMetadataType, Object> metadata;
            if (text.length() != 2) {
                metadata = null;
            } else {
                metadata = new EnumMap<>(ResultMetadataType.class);
                metadata.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(text));
            }
            ResultPoint[] points = new ResultPoint[2];
            // The first point is the centre of the start guard and the second is the end of the
            // last digit.
            float x = (startRange[0] + startRange[1]) / 2.0F;
            float y = rowNumber;
            points[0] = new ResultPoint(x, y);
            points[1] = new ResultPoint(rowPos, y);
            Result result = new Result(text, null, points, BarcodeFormat.UPC_EAN_EXTENSION);
            if (metadata != null) {
                result.putAllMetadata(metadata);
            }
            return result;
        }
    }

    @Override
    public void hp() {
        com.byazt.y.e.hp((String) this.second);
        // The activity passed here is null once it has been collected.
        com.byazt.ni.jx.hp((Activity) ((WeakReference) this.first).get());
    }

    public boolean resolveDocument(Context context) {
        MultiCallback resolved = DocumentResolver.resolve(context, (Uri) this.first);
        if (resolved != null) {
            // The uri and name are replaced only when resolution succeeds.
            this.first = (Uri) resolved.first;
            this.second = (String) resolved.second;
        }
        return resolved != null;
    }

    public BackendFactory getBackendFactory(String str) {
        if (this.second == null) {
            Map backends;
            Context context = (Context) this.first;
            BaseBundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    // 128 is PackageManager.GET_META_DATA. Without it the metaData bundle is not
                    // filled.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    } else {
                        bundle = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap hashMap = new HashMap();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if ((value instanceof String) && key.startsWith("backend:")) {
                        // A limit of -1 keeps trailing empty parts, which the emptiness check then
                        // drops. Under "backend:Foo", the value "a, ,b" maps a and b to Foo.
                        for (String part : ((String) value).split(",", -1)) {
                            String name = part.trim();
                            if (!name.isEmpty()) {
                                // 8 is the length of "backend:". A later key naming the same
                                // backend overwrites the earlier class.
                                hashMap.put(name, key.substring(8));
                            }
                        }
                    }
                }
                backends = hashMap;
            }
            // The map is cached on the first call even when empty, so metadata is read only once
            // per instance.
            this.second = backends;
        }
        // An unknown name, or any reflective failure below, returns null rather than throwing.
        String className = (String) ((Map) this.second).get(str);
        if (className == null) {
            return null;
        }
        try {
            return (BackendFactory) Class.forName(className).asSubclass(BackendFactory.class).getDeclaredConstructor(null)
                    .newInstance(null);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    public synchronized Map getBackendMap() {
        if (this.first == null) {
            // The snapshot is taken once; callers do not see later changes to second.
            this.first = Collections.unmodifiableMap(new HashMap((HashMap) this.second));
        }
        return (Map) this.first;
    }

    /**
     * Looks in memory first, then parses the stored JSON and caches only a non-null result. Any
     * failure gives null.
     */
    public Object loadCachedObject(Class cls, String str) {
        HashMap cache = (HashMap) this.second;
        Object cached = null;
        try {
            try {
                cached = cache.get(str);
            } catch (Exception e) {
                ErrorReporter.report("OpenSettingsManager", e);
            }
            if (cached == null) {
                try {
                    String json = DataRepository.getInstance().get(str).toString();
                    Object fromJson = ((Gson) this.first).fromJson(json, cls);
                    if (fromJson != null) {
                        cache.put(str, fromJson);
                        cached = fromJson;
                    }
                } catch (Exception e) {
                    // a missing or unparsable value leaves the result null
                }
            }
        } catch (Throwable th) {
            ErrorReporter.report("OpenSettingsManager", th);
        }
        return cached;
    }

    public boolean hasGlyph(CharSequence sequence, int i, int i2, GlyphMetadata metadata) {
        // A state of 0 means unchecked. The result is then cached as 2 when the paint can draw the
        // text and 1 otherwise, so the paint is consulted once per metadata.
        if (metadata.glyphState == 0) {
            GlyphChecker checker = (GlyphChecker) this.second;
            FlatTable item = metadata.getItem();
            int offset = item.fieldOffset(8);
            if (offset != 0) {
                ((ByteBuffer) item.buffer).getShort(offset + item.position);
            }
            // One builder per thread is reused, so it must be cleared before each use.
            ThreadLocal threadLocal = GlyphChecker.BUILDER;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) threadLocal.get();
            sb.setLength(0);
            while (i < i2) {
                sb.append(sequence.charAt(i));
                i++;
            }
            TextPaint paint = checker.paint;
            metadata.glyphState = PaintGlyphs.hasGlyph(paint, sb.toString()) ? 2 : 1;
        }
        return metadata.glyphState == 2;
    }

    public void initSeekBarDrawables(AttributeSet attributeSet, int i) {
        AbsSeekBar absSeekBar = (AbsSeekBar) this.first;
        TintAttrs attrs = TintAttrs.obtain(absSeekBar.getContext(), attributeSet, PROGRESS_DRAWABLE_ATTRS, i, 0);
        Drawable drawable = attrs.getDrawable(0);
        if (drawable != null) {
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                int numberOfFrames = animationDrawable.getNumberOfFrames();
                AnimationDrawable tiledAnimation = new AnimationDrawable();
                tiledAnimation.setOneShot(animationDrawable.isOneShot());
                for (int i2 = 0; i2 < numberOfFrames; i2++) {
                    Drawable frame = tileDrawable(animationDrawable.getFrame(i2), true);
                    // 10000 is the maximum level, so each tiled frame shows in full.
                    frame.setLevel(10000);
                    tiledAnimation.addFrame(frame, animationDrawable.getDuration(i2));
                }
                tiledAnimation.setLevel(10000);
                drawable = tiledAnimation;
            }
            absSeekBar.setIndeterminateDrawable(drawable);
        }
        Drawable progressDrawable = attrs.getDrawable(1);
        if (progressDrawable != null) {
            absSeekBar.setProgressDrawable(tileDrawable(progressDrawable, false));
        }
        attrs.recycle();
    }

    @Override
    public void onADClick() {
        RewardVideoPresenter.LOG.getClass();
        AdCallback.LOG.getClass();
    }

    @Override
    public void onADClose() {
        RewardVideoPresenter.LOG.getClass();
        ((AdCallback) this.first).onClose();
    }

    @Override
    public void onADExpose() {
        RewardVideoPresenter.LOG.getClass();
    }

    @Override
    public void onADLoad() {
        RewardVideoPresenter presenter = (RewardVideoPresenter) this.second;
        RewardVideoPresenter.LOG.getClass();
        AdCallback callback = (AdCallback) this.first;
        AdCallback.LOG.getClass();
        // An ad already shown or no longer valid is reported as a failure instead of being shown.
        if (presenter.rewardAd.hasShown()) {
            callback.onFail();
            return;
        }
        if (presenter.rewardAd.isValid()) {
            presenter.rewardAd.setDownloadConfirmListener(new ConfirmDialogListener(presenter.context, 3));
            presenter.rewardAd.showAD();
            return;
        }
        callback.onFail();
    }

    @Override
    public void onADShow() {
        RewardVideoPresenter.LOG.getClass();
        AdCallback.LOG.getClass();
    }

    @Override
    public void onComplete(Task task) {
        ((zaad) this.second).b.remove((TaskCompletionSource) this.first);
    }

    @Override
    public void onError(AdError adError) {
        RewardVideoPresenter.LOG.getClass();
        ((AdCallback) this.first).onFail();
    }

    @Override
    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        // An upload failure is reported to the callback as a null url with false.
        AppLogger log = LogHolder.LOG;
        Objects.toString(clientException);
        log.getClass();
        ((UploadCallback) this.first).onUploadResult(null, false);
    }

    @Override
    public void onFailure(com.google.android.gms.ads.AdError adError) {
        try {
            ((zzbxh) this.first).zzg(adError.zza());
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override
    public void onReward(Map map) {
        AppLogger log = RewardVideoPresenter.LOG;
        JSON.toJSONString(map);
        log.getClass();
        ((AdCallback) this.first).onReward();
    }

    @Override
    public Object onSuccess(Object obj) {
        zzbxh callback = (zzbxh) this.first;
        MediationBannerAd bannerAd = (MediationBannerAd) obj;
        // A null ad is reported as a load failure, and null is returned.
        if (bannerAd == null) {
            zzo.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                callback.zzf("Adapter returned null.");
                return null;
            } catch (RemoteException e) {
                zzo.zzg("", e);
                return null;
            }
        }
        try {
            callback.zze(ObjectWrapper.wrap(bannerAd.getView()));
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
        return new AdCallbackWrapper(17, (zzbwa) this.second);
    }

    @Override
    public void onVideoCached() {
        RewardVideoPresenter.LOG.getClass();
    }

    @Override
    public void onVideoComplete() {
        RewardVideoPresenter.LOG.getClass();
    }

    public void submitTask() {
        UnifyKefuActivity activity = (UnifyKefuActivity) this.second;
        String str = (String) this.first;
        activity.execute(new TaskRunnable(3, this, str));
    }

    public Drawable tileDrawable(Drawable drawable, boolean z) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int numberOfLayers = layerDrawable.getNumberOfLayers();
            Drawable[] drawableArr = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = layerDrawable.getId(i);
                // Only progress and secondary progress layers are clipped so they grow with the
                // level. Other bitmap layers are tiled but not clipped.
                drawableArr[i] = tileDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable layerDrawable2 = new LayerDrawable(drawableArr);
            // The copy carries over each layer's id, gravity, size and insets. Without them,
            // lookups by id and layer layout would differ from the source.
            for (int i2 = 0; i2 < numberOfLayers; i2++) {
                layerDrawable2.setId(i2, layerDrawable.getId(i2));
                layerDrawable2.setLayerGravity(i2, layerDrawable.getLayerGravity(i2));
                layerDrawable2.setLayerWidth(i2, layerDrawable.getLayerWidth(i2));
                layerDrawable2.setLayerHeight(i2, layerDrawable.getLayerHeight(i2));
                layerDrawable2.setLayerInsetLeft(i2, layerDrawable.getLayerInsetLeft(i2));
                layerDrawable2.setLayerInsetRight(i2, layerDrawable.getLayerInsetRight(i2));
                layerDrawable2.setLayerInsetTop(i2, layerDrawable.getLayerInsetTop(i2));
                layerDrawable2.setLayerInsetBottom(i2, layerDrawable.getLayerInsetBottom(i2));
                layerDrawable2.setLayerInsetStart(i2, layerDrawable.getLayerInsetStart(i2));
                layerDrawable2.setLayerInsetEnd(i2, layerDrawable.getLayerInsetEnd(i2));
            }
            return layerDrawable2;
        } else if (!(drawable instanceof BitmapDrawable)) {
            return drawable;
        } else {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap encountered is kept.
            if (this.second == null) {
                this.second = bitmap;
            }
            float[] fArr = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
            RoundRectShape roundRectShape = new RoundRectShape(fArr, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            // The bitmap repeats horizontally to fill any width and is clamped vertically.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // Gravity 3 is left and orientation 1 is horizontal, so the clip reveals from the left
            // as the level rises.
            return z ? new ClipDrawable(shapeDrawable, 3, 1) : shapeDrawable;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 16:
                String str = "[ ";
                // The nine values are printed in order only when a matrix is set.
                if (((Matrix3) this.first) != null) {
                    for (int i = 0; i < 9; i++) {
                        str = StringUtil.newBuilder(str).append(((Matrix3) this.first).values[i]).append(" ").toString();
                    }
                }
                return StringConcat.builder(str, "] ").append((Matrix3) this.first).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void zza(zzaub zzaub) {
        String url = (String) this.first;
        String error = zzaub.toString();
        int length = String.valueOf(url).length();
        int length1 = String.valueOf(error).length();
        // 21 covers the fixed text: the 20-character prefix plus the newline.
        String message = StringConcat.appendAll(new StringBuilder(length + 21 + length1), "Failed to load URL: ", url, "\n", error);
        zzo.zzi(message);
        ((ResponseFuture) this.second).zzc(null);
    }

    @Override
    public void hp(String str) {
        com.byazt.y.e.hp((String) this.second, str);
        com.byazt.ni.jx.hp((Activity) ((WeakReference) this.first).get());
    }

    @Override
    public File zza() {
        // The cache directory is set up once, as "volley" under the app cache dir, and reused.
        if ((File) this.first == null) {
            Context context = (Context) this.second;
            this.first = new File(context.getCacheDir(), "volley");
        }
        return (File) this.first;
    }

    @Override
    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
        AppLogger log = LogHolder.LOG;
        JSON.toJSONString(cosXmlResult);
        log.getClass();
        UploadCallback callback = (UploadCallback) this.first;
        String key = (String) this.second;
        String accessUrl = cosXmlResult.accessUrl;
        // The callback receives the stored key, not the result's access url.
        callback.onUploadResult(key, true);
    }

    public MultiCallback(int mode, Object obj) {
        this.mode = mode;
        this.first = obj;
        this.second = null;
    }

    public MultiCallback(int mode, Object obj, Object obj2) {
        this.mode = mode;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * obj is ignored; the other two fill first and second.
     */
    public MultiCallback(int mode, Object obj, Object obj2, Object obj3) {
        this.mode = mode;
        this.first = obj2;
        this.second = obj3;
    }

    /**
     * The arguments are swapped: obj2 becomes first and obj becomes second.
     */
    public MultiCallback(int mode, Object obj, Object obj2, boolean z) {
        this.mode = mode;
        this.first = obj2;
        this.second = obj;
    }

    public MultiCallback(int mode, Object obj, boolean z) {
        this.mode = mode;
        this.first = null;
        this.second = obj;
    }

    public MultiCallback(int mode, boolean z) {
        this.mode = mode;
    }

    public MultiCallback(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.first = callback;
    }

    public MultiCallback(Object obj, int mode, byte b) {
        this.mode = mode;
        this.second = obj;
    }

    public MultiCallback(DataRepository repository, SpanProvider spanProvider, GlyphChecker glyphChecker) {
        this.mode = 9;
        this.first = repository;
        this.second = glyphChecker;
    }

    public MultiCallback(MediaPlayerActivity mediaPlayerActivity) {
        this.mode = 7;
        this.first = mediaPlayerActivity;
        this.second = new CodecSelector(26, mediaPlayerActivity);
    }

    public MultiCallback(TTDelegateActivity activity, String str) {
        this.mode = 19;
        this.second = str;
        // Held weakly so this callback does not keep the activity alive; get may return null
        // later.
        this.first = new WeakReference<>(activity);
    }
}
