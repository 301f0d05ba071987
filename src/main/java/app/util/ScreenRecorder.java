/*
 * Runs an Android screen recording session through shared public state. requestCapture checks
 * notifications, fetches MediaProjectionManager, deletes the previous record file and launches the
 * system capture prompt with request code 1810. The caller forwards the result to
 * onActivityResult, which starts MediaProjectionService and, one second later on the main handler,
 * gets the MediaProjection, picks an AVC encoder config and builds a Recorder wired to a
 * RecorderCallback. readScreenMetrics must run before capture, since the size fields stay zero
 * until then. stopRecording ends a session, and finish marks it finishing first so a late error is
 * reported as a stop.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Range;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.service.MediaProjectionService;
import com.velvoto.crucio.view.widget.popup.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.storage.Permissions;
import app.permission.Storage;
import unnamed.FileUtils2;
import unnamed.ToastHelper;
import capture.Encoder;
import capture.Recorder;
import capture.RecordConfig;

public class ScreenRecorder {
    /**
     * Bound to the main looper so work posted from recorder threads reaches Callback on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Screen size and density are filled only by readScreenMetrics and read by chooseVideoConfig
     * and createRecorder.
     */
    public int screenWidth;
    public int screenHeight;
    public int screenDensity;
    /**
     * Set only by finish; RecorderCallback reads it to choose onStop over onError, and onStart
     * clears it.
     */
    public boolean finishing;
    /**
     * True from recorder creation in onActivityResult until stopRecording or
     * RecorderCallback.onStart clears it.
     */
    public boolean recording;
    public boolean capturing;
    @Nullable
    public MediaProjectionManager projectionManager;
    @Nullable
    public Recorder recorder;
    @Nullable
    public Callback callback;

    public void finish() {
        finishing = true;
        stopRecording();
    }

    public interface Callback {
        void onReady();

        void onStart();

        void onStop();

        void onProgress(long time);

        void onError(@Nullable Throwable t);
    }

    /**
     * The recorder writes to the file's absolute path; the attached RecorderCallback holds the
     * same file so it can delete it on error.
     */
    public final Recorder createRecorder(@NonNull File outputFile,
                                         MediaProjection mediaProjection,
                                         RecordConfig.VideoConfig videoConfig,
                                         Encoder.EncoderListener encoderListener) {
        Recorder r = new Recorder(videoConfig, encoderListener, screenDensity, mediaProjection, outputFile.getAbsolutePath());
        r.setListener(new RecorderCallback(this, outputFile));
        return r;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    public final RecordConfig.VideoConfig chooseVideoConfig() {
        String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        List<MediaCodecInfo> codecInfos = findEncoders(mimeType);
        Objects.toString(codecInfos);
        if (codecInfos.isEmpty()) {
            return null;
        }
        int chooseWidth, chooseHeight, chooseFps, chooseBitrate;
        // Needs nonzero screen metrics; with the defaults of zero the ratio is not a number.
        float displayRatio = (float) this.screenWidth / this.screenHeight;
        List<RecordConfig.VideoConfig> configs = new ArrayList<>();
        for (MediaCodecInfo codecInfo : codecInfos) {

            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();

            Range<Integer> supportHeights = videoCapabilities.getSupportedHeights();
            Range<Integer> supportWidths = videoCapabilities.getSupportedWidths();

            int validWidth, validHeight;

            // choose width
            if (supportWidths.contains(this.screenWidth)) {
                validWidth = alignTo(this.screenWidth, videoCapabilities.getWidthAlignment());
            } else {
                validWidth = alignTo(supportWidths.getUpper(), videoCapabilities.getWidthAlignment());
            }

            // choose height
            validHeight = (int) (validWidth / displayRatio);

            if (supportHeights.contains(validHeight)) {
                validHeight = alignTo(validHeight, videoCapabilities.getHeightAlignment());
            } else {
                // 不在范围上
                validHeight = alignTo(supportHeights.getUpper(), videoCapabilities.getHeightAlignment());
            }

            // Caps the height at the largest the encoder supports for this exact width, which may
            // be lower than the overall range.
            int maxHeight = videoCapabilities.getSupportedHeightsFor(validWidth).getUpper();
            if (validHeight > maxHeight) {
                validHeight = maxHeight;
            }

            // Encoders that reject the final width and height pair add no candidate.
            if (!videoCapabilities.isSizeSupported(validWidth, validHeight)) {
                continue;
            }

            chooseWidth = validWidth;
            chooseHeight = validHeight;

            Range<Double> rates = videoCapabilities.getSupportedFrameRatesFor(validWidth, validHeight);
            // Requests 30 fps and 10,000,000 bps, each pulled into the encoder's supported range.
            chooseFps = (int) (double) rates.clamp(30.0);

            Range<Integer> bitRanges = videoCapabilities.getBitrateRange();

            chooseBitrate = bitRanges.clamp(10000000);

            RecordConfig.VideoConfig videoConfig = new RecordConfig.VideoConfig(chooseWidth, chooseHeight, chooseBitrate, chooseFps, 1, codecInfo.getName(), mimeType, null);

            configs.add(videoConfig);
        }

        RecordConfig.VideoConfig config = null;

        // Walks candidates in encoder-list order. A later one replaces the current pick when its
        // height is larger, or failing that its width, frame rate or bitrate. So a candidate with
        // a lower height but wider width still wins, and the result depends on list order.
        if (configs.size() > 0) {
            for (RecordConfig.VideoConfig videoConfig : configs) {
                if (config == null) {
                    config = videoConfig;
                } else {
                    // take the later config when any of height, width, frame rate or bitrate is larger
                    if (videoConfig.height > config.height) {
                        config = videoConfig;
                    } else if (videoConfig.width > config.width) {
                        config = videoConfig;
                    } else if (videoConfig.framerate > config.framerate) {
                        config = videoConfig;
                    } else if (videoConfig.bitrate > config.bitrate) {
                        config = videoConfig;
                    }
                }
            }
        }

        return config;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List<MediaCodecInfo> findEncoders(String mimeType) {
        MediaCodecInfo[] allMediaCodecInfo;
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        allMediaCodecInfo = codecList.getCodecInfos();
        List<MediaCodecInfo> result = new ArrayList<>();
        for (MediaCodecInfo mediaCodecInfo : allMediaCodecInfo) {
            if (mediaCodecInfo.isEncoder()) {
                try {
                    MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(mimeType);
                    if (capabilities == null) {
                        continue;
                    }
                } catch (IllegalArgumentException e) {
                    // unsupported
                    continue;
                }
                result.add(mediaCodecInfo);
            }
        }
        return result;
    }

    public static boolean isSupported() {
        return true;
    }

    /**
     * Rounds down to a multiple of the alignment via float division and int truncation, e.g. 1080
     * with 16 gives 67 times 16, which is 1072.
     */
    public final int alignTo(int valueToAlign, int alignment) {
        return (int) ((float) valueToAlign / alignment) * alignment;
    }

    @SuppressWarnings("deprecation")
    public void readScreenMetrics(Activity caller) {

        DisplayMetrics displayMetrics = caller.getResources().getDisplayMetrics();
        screenDensity = displayMetrics.densityDpi;

        DisplayMetrics dm = new DisplayMetrics();
        caller.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public boolean isActive() {
        return capturing || recording;
    }

    /**
     * Only request code 1810 is handled. A cancelled prompt stops the service and reports onStop.
     * A missing manager stops it and reports onError. Success starts the service before the
     * delayed lambda fetches the projection with the captured result code and intent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != 1810) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            stopService();
            if (callback != null) {
                callback.onStop();
            }
            return;
        }

        if (projectionManager == null) {
            stopService();
            if (callback != null) {
                callback.onError(new NullPointerException("MediaProjectionManager Null"));
            }
            return;
        }

        startService();

        handler.postDelayed(() -> {
            MediaProjection mediaProjection = this.projectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                stopService();
                if (callback != null) {
                    callback.onError(new NullPointerException("Media Projection Null"));
                }
                return;
            }

            RecordConfig.VideoConfig videoConfig = chooseVideoConfig();
            // The projection is stopped here because no recorder will own it.
            if (videoConfig == null) {
                mediaProjection.stop();
                stopService();
                if (callback != null) {
                    callback.onError(new NullPointerException("VideoConfig Null"));
                }
                return;
            }

            // The recorder is built with no encoder listener. recording is set before onReady, so
            // isActive is already true when the callback runs.
            recorder = createRecorder(Storage.ExternalCache.ShareDirectory.getScreenRecordFile(), mediaProjection, videoConfig, null);
            recording = true;
            if (callback != null) {
                callback.onReady();
            }

        }, 1000);
    }

    /**
     * Only request code 1811 with a non-empty result is handled, and only storage permissions are
     * checked. Any denied one shows a toast and stops. Otherwise, even when none was in the list,
     * capture is requested. Indexes assume permissions and grantResults have equal length.
     */
    public void onRequestPermissionsResult(Activity caller, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != 1811 || grantResults.length <= 0) {
            return;
        }

        List<String> permissionList = Arrays.asList(Permissions.storagePermissions);

        for (int index = 0; index < grantResults.length; index++) {
            int grantResult = grantResults[index];
            String permission = permissions[index];
            if (!permissionList.contains(permission)) {
                continue;
            }

            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                ToastHelper.showResource(R.string.record_permission_error);
                return;
            }
        }

        requestCapture(caller);
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    public final void requestCapture(Activity caller) {

        // With notifications disabled a toast is shown and nothing else happens: no callback and
        // no service change.
        if (!NotificationManagerCompat.from(App.getContext()).areNotificationsEnabled()) {
            ToastManager
                    .INSTANCE
                    .createFromString(
                            caller,
                            caller.getWindow().getDecorView(),
                            "需要先开启通知权限，录屏功能才能正常运行",
                            Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (projectionManager == null) {
            projectionManager = ((MediaProjectionManager) caller.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE));
        }

        // The second check covers getSystemService returning null; the method then returns
        // silently.
        if (projectionManager == null) {
            return;
        }

        // Removes the previous recording before prompting, so the new session's output does not
        // mix with an old file.
        FileUtils2.deleteFile(Storage.ExternalCache.ShareDirectory.getScreenRecordFile());

        // If launching the prompt throws, a toast is shown and the service is stopped, with no
        // callback.
        try {
            caller.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1810);
        } catch (Exception e) {
            ToastHelper.showResource(R.string.message_request_permission_failed);
            stopService();
        }
    }

    public void start(Activity caller) {
        requestCapture(caller);
    }

    public final void startService() {
        MediaProjectionService.startService();
    }

    /**
     * Does nothing without a recorder; any exception from pause is swallowed.
     */
    public void pauseRecording() {
        try {
            if (recorder != null) {
                recorder.pause();
            }
        } catch (Exception ignored) {

        }
    }

    public final void stopService() {
        MediaProjectionService.stopService();
    }

    /**
     * Can run more than once: with no recorder it only clears recording and stops the service
     * again. capturing is left unchanged here.
     */
    public void stopRecording() {
        this.recording = false;
        if (recorder != null) {
            recorder.quit();
        }
        recorder = null;
        stopService();
    }
}
