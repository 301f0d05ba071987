/*
 * Runs a face-verification screen. It builds the camera preview, which can use a beauty-rendering
 * view loaded by reflection, and turns detection events posted to uiControlHandler into tips,
 * audio prompts and countdown control. After a scan it uploads the captured images, videos and
 * metadata and submits a verification request. Lifecycle callbacks move pageStatus between its
 * values and reset the shared singletons FaceVerifyManager, FaceContextManager, FrameBuffer and
 * VerifyResult. onCreate must run before any upload or verify path, because it creates
 * verifyContent. Errors from every path go through sendErrorCode into message 903 and end in
 * finishVerify, which sends the result and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.WorkState;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTFragmentCallBack;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.camera.CameraSurfaceView;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ui.AuthDegradeActivity;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.verify.DTFaceFacade;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.ToygerBiometricInfo;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;
import com.veldavan.toyger.base.face.ToygerFaceService;

import faceverify.BitmapUtil;
import faceverify.CameraOpenTask;
import faceverify.CaptureInfo;
import faceverify.ChameleonCapture;
import faceverify.CollectedElement;
import faceverify.DownloadAudioTask;
import faceverify.FaceAudioPlayer;
import faceverify.ManagerResetTask;
import faceverify.ResultData;
import faceverify.VerifyParamsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Presenter that sits between the fragment (mBizFragment) and the capture manager
 * (FaceVerifyManager). UI-facing work runs through uiControlHandler, while uploads and resets are
 * posted to ThreadManager so they run off the handler's thread.
 */
public class FaceVerifyPresenter implements IFaceVerifyPresenter {
    /**
     * Separator that packs an error code and its response data into one message string.
     * sendErrorCode joins the two with it and handleErrorCode splits them again.
     */
    private static final String CODE_SPLIT_SIGN = "~_~";
    /**
     * Request code for AuthDegradeActivity. onActivityResult only acts on results that carry this
     * value.
     */
    private static final int REQUEST_CODE_AUTH_DEGRADE = 1001;
    /**
     * pageStatus is compared against these raw values: -1 is set by onCreate, 0 by a timeout
     * retry, 1 by onPause when the interrupt dialog is allowed, and 2 by onStop.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_PREVIEW_COVER = -1;
    public static final int STATUS_STOP = 2;
    /**
     * Face code that asks the user to do the photinus step; getPromptTitle handles it in its case
     * 100.
     */
    private static final int TG_TIPS_DO_PHOTIUS = 100;
    /**
     * Set to true once the reflective lookup of the beauty classes has been tried, whether or not
     * it succeeded, so Class.forName runs at most once per process.
     */
    private static boolean sBeautyClassInited;
    private static Class<?> sBeautyPreviewHelperClass;
    private static Class<?> sBeautySurfaceViewClass;
    /**
     * Sound chosen by soundPlay and read later by audioRunnable. Because the runnable is posted
     * with a delay, only the latest value is played.
     */
    private String audioFileName;
    /**
     * Set by onViewAttach and created lazily by onBackPressed if it is still null, so a back press
     * can always reach a close handler.
     */
    public IDTFragment.ICloseCallBack closeCallBack;
    public Activity mActivity;
    public ImageView mAvatarView;
    /**
     * Typed as Object because its class is only known by reflection; each call on it goes through
     * getMethod and invoke. It is null when the beauty module is unavailable or failed to start.
     */
    public Object mBeautyPreviewHelper;
    /**
     * The beauty rendering view, added to mCameraContainer by initCameraView. When it is non-null
     * it takes precedence over mCameraSurfaceView for transforms and rendering.
     */
    public Object mBeautySurfaceView;
    public IDTFragment mBizFragment;
    public FrameLayout mCameraContainer;
    public CameraSurfaceView mCameraSurfaceView;
    /**
     * Countdown started by retryFaceScan. Its handler is cleared when the face completes, when
     * work pauses, and on destroy.
     */
    public FaceCountDown mCountDown;
    /**
     * mCropFrameWidth, mCropFrameHeight and mCropRect are set together by message 925 through
     * updateCropRect and read by applyCropFrame. A width or height of 0 means no crop is active.
     */
    private int mCropFrameHeight;
    private int mCropFrameWidth;
    private Rect mCropRect;
    public FrameLayout mPhotinusContianer;
    public View mPhotinusView;
    /**
     * Collects the files to upload and their object keys under integer ids. Fixed ids are 0 for
     * the face image, 1 for color info, 2 for color video and 5 for the verify video; every other
     * file takes a fresh id from CertifyContentManager's counter.
     */
    public CertifyContent verifyContent;
    /**
     * Reset when camera init succeeds. onFaceCompleted subtracts it to log scanCost.
     */
    public long faceScanStartTime = System.currentTimeMillis();
    /**
     * Start of the "total" cost in generateFaceDetectInfos and of the timeCost logged by
     * onDestroy.
     */
    public long activityStartTime = System.currentTimeMillis();
    public int pageStatus = 0;
    /**
     * Counts timeout retries. It is sent to native code as state 107, checked against the
     * configured retry limit in checkRetryCount, and copied into VerifyParams.retryCount.
     */
    public int faceScanRetryCnt = 0;
    /**
     * Action the UI is currently showing. showFaceTips changes it directly, and message 914
     * confirms it after a delay.
     */
    public int currentShowAction = -1;
    /**
     * Last detect action reported through showFaceTips. A change ends the timing of the previous
     * action in addFaceDetectInfos; the value -1 means no action has been seen since start or
     * retry.
     */
    public int currentDetectAction = -1;
    /**
     * Last face code shown. Comparing against it keeps showFaceTips from re-sending identical
     * titles to the fragment.
     */
    private int currentFaceCode = -1;
    /**
     * Set by getActionTitle once any of actions 1, 2, 3, 6, 7 or 8 is seen. It changes the title
     * used for action 0 and stops generateFaceDetectInfos from logging a final action 0.
     */
    public boolean hasLivenessAction = false;
    Map<String, Object> algoParams = new HashMap<>();
    /**
     * Gates soundPlay in showFaceTips and the audio stop in showMessageBox.
     */
    boolean isAudioOpen = false;
    /**
     * Face code whose sound was last requested, so repeating the same code does not replay the
     * prompt.
     */
    private int currentAudio = -1;
    /**
     * Display rotation captured on the first camera size change. A later, different rotation ends
     * verification with Z1044 in onCameraSizeChanged.
     */
    public int rotation = -1;
    /**
     * Resolves and plays the current sound. A sound not yet in FaceAudioPlayer.soundIds is loaded
     * from bundled assets, else from a cached download, else a download is scheduled; none of
     * these branches plays it here. A known sound is played only once its id appears in loadedIds.
     */
    private final Runnable audioRunnable = new Runnable() {
        @Override
        public final void run() {
            // Recorded before any loading so FaceAudioPlayer knows which sound is wanted.
            String fileName = FaceVerifyPresenter.this.audioFileName;
            FaceAudioPlayer.currentName = fileName;
            if (FaceAudioPlayer.soundPool == null) {
                FaceAudioPlayer.init();
            }
            if (!FaceAudioPlayer.soundIds.containsKey(fileName)) {
                try {
                    Context context = FaceContextManager.getInstance().getContext();
                    // Assets win whenever the dtf/audio/ directory lists any entry; this
                    // particular file is not checked for.
                    String[] assetFiles = context.getAssets().list("dtf/audio/");
                    // bundled audio assets take precedence over cached or downloaded ones
                    if (assetFiles != null && assetFiles.length > 0) {
                        FaceAudioPlayer.load("dtf/audio/", fileName, false);
                        return;
                    }
                    File audioDir = new File(context.getCacheDir(), "dtf/face-audio/");
                    // The cached mp3 has to exist on disk and also be marked cached by
                    // FaceAudioPlayer; a file that exists but is not marked falls through to a
                    // fresh download.
                    if (new File(audioDir.getAbsolutePath() + File.separator + fileName + ".mp3").exists()
                            && FaceAudioPlayer.isCached(fileName)) {
                        FaceAudioPlayer.load(audioDir.getAbsolutePath(), fileName, true);
                        return;
                    }
                    // Download URLs come from the client config map "suitable". Without a config
                    // or without an entry for this name, nothing is loaded and the sound stays
                    // silent.
                    HashMap audioUrls = new HashMap<>();
                    AndroidClientConfig config = FaceContextManager.getInstance().getAndroidClientConfig();
                    if (config != null) {
                        HashMap<String, String> suitable = config.suitable;
                        if (suitable != null) {
                            audioUrls = suitable;
                        }
                    }
                    String url = (String) audioUrls.get(fileName);
                    if (audioUrls.size() > 0 && !TextUtils.isEmpty(url)) {
                        // The download runs on a worker thread, and this run returns without
                        // playing.
                        ThreadManager.execute(new DownloadAudioTask(fileName, url));
                        return;
                    }
                } catch (Throwable e) {
                    RecordService.getInstance().recordException(e);
                    return;
                }
            } else if (FaceAudioPlayer.loadedIds.contains(FaceAudioPlayer.soundIds.get(fileName))) {
                FaceAudioPlayer.play(FaceAudioPlayer.soundIds.get(fileName).intValue());
            }
        }
    };
    /**
     * Start of the current action's timing, restarted on every addFaceDetectInfos call.
     */
    private long actionStartTime = 0L;
    /**
     * A value of 0 means the end has not been stamped. onPause and onBackPressed stamp it,
     * retryFaceScan clears it, and generateFaceDetectInfos falls back to the current time when it
     * is 0.
     */
    long actionEndTime = 0L;
    /**
     * Maps action name to milliseconds. The "total" key marks that the summary was already
     * produced, so generateFaceDetectInfos records only once per scan until onScanTimeoutRetry
     * clears the map.
     */
    private final Map<String, Long> faceDetectCostInfos = new HashMap<>();
    /**
     * Built with Handler(Callback), so it runs on the looper of the thread that creates the
     * presenter. Every message code is handled in handleMessage, which returns true for all of
     * them, including unknown ones.
     */
    public final Handler uiControlHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            FaceVerifyPresenter presenter = FaceVerifyPresenter.this;
            switch (message.what) {
                // 901 carries the camera preview width and height in arg1 and arg2.
                case 901:
                    presenter.onCameraSizeChanged(message.arg1, message.arg2);
                    break;
                // 902 starts the post-capture upload flow.
                case 902:
                    onFaceCompleted(presenter);
                    break;
                // 903 carries an error code in obj, possibly joined with response data by
                // sendErrorCode.
                case 903:
                    handleErrorCode(presenter, (String) message.obj);
                    break;
                // 904 carries the face code, the detect action and an optional Bundle. peekData
                // avoids creating an empty bundle.
                case 904:
                    presenter.showFaceTips(message.arg1, message.arg2, message.peekData());
                    break;
                // 910 restarts the countdown; onScanTimeoutRetry sends it.
                case 910:
                    presenter.retryFaceScan();
                    break;
                case 911:
                    presenter.startPhotinus();
                    break;
                case 912:
                    presenter.onChangePhotinusColor(message.arg1);
                    break;
                // 913 marks the start of server verification. It stamps the completion time,
                // finalizes the action costs as successful, halts the countdown, covers the
                // preview with a blurred avatar and notifies the fragment.
                case 913: {
                    FaceContextManager contextManager = FaceContextManager.getInstance();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Only the first completion time is kept, so a repeated 913 does not move it.
                    if (contextManager.faceCompleteTime == 0L) {
                        contextManager.faceCompleteTime = currentTimeMillis;
                    }
                    presenter.generateFaceDetectInfos(true);
                    FaceCountDown countDown = presenter.mCountDown;
                    if (countDown != null) {
                        Handler countDownHandler = countDown.handler;
                        countDownHandler.removeMessages(0);
                        countDownHandler.removeCallbacks(null);
                    }
                    presenter.updateAvatar(true, true);
                    // onPhotinusEnd is sent before onVerifyBegin, so the fragment sees the two
                    // phases end and start in order.
                    if (FaceVerifyManager.getInstance().photinusEnabled) {
                        presenter.mBizFragment.onPhotinusEnd();
                    }
                    presenter.mBizFragment.onVerifyBegin();
                    break;
                }
                // 914 tells the native face service which action is shown, as state 106, then
                // records it. Exceptions from the native call are ignored so the recorded action
                // still updates.
                case 914: {
                    FaceVerifyManager manager = FaceVerifyManager.getInstance();
                    int action = message.arg1;
                    ToygerFaceService faceService = manager.faceService;
                    if (faceService != null) {
                        try {
                            faceService.updateNativeState(106, String.valueOf(action));
                        } catch (Exception ignored) {
                        }
                    }
                    presenter.currentShowAction = message.arg1;
                    break;
                }
                // 917 reports a photinus interruption and resets the flashing view to transparent
                // (color 0).
                case 917: {
                    presenter.mBizFragment.onPhotinusInterrupt();
                    View photinusView = presenter.mPhotinusView;
                    if (photinusView != null) {
                        photinusView.setBackgroundColor(0);
                    }
                    break;
                }
                // 923 reports preview begin with argument 1 and fades the avatar from opaque to
                // transparent over 200 ms. Without a fragment the avatar is left as it is.
                case 923: {
                    IDTFragmentCallBack bizFragment = presenter.mBizFragment;
                    if (bizFragment != null) {
                        bizFragment.onCameraPreviewBegin(1);
                        Animation animation = new AlphaAnimation(1.0F, 0.0F);
                        animation.setDuration(200L);
                        animation.setAnimationListener(new AvatarFadeListener(presenter));
                        View avatarView = presenter.mAvatarView;
                        if (avatarView != null) {
                            avatarView.startAnimation(animation);
                        }
                    }
                    break;
                }
                // 924 ends the photinus step and clears its color.
                case 924: {
                    presenter.mBizFragment.onPhotinusEnd();
                    View photinusView = presenter.mPhotinusView;
                    if (photinusView != null) {
                        photinusView.setBackgroundColor(0);
                    }
                    break;
                }
                // 925 passes a crop rectangle in obj and the frame size it belongs to in arg1 and
                // arg2.
                case 925:
                    updateCropRect(presenter, (Rect) message.obj, message.arg1, message.arg2);
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * Work state that was active before the first pause, restored by setWorkPaused(false).
     */
    private WorkState prevWorkState = null;

    /**
     * Must run on the handler thread because it is reached from message 902. It stops the preview
     * and countdown, posts the UI part of completion, and then starts the face upload on the
     * background handler.
     */
    public static void onFaceCompleted(FaceVerifyPresenter presenter) {
        FaceContextManager.getInstance().currentStep = "faceLiveness";
        long scanCost = System.currentTimeMillis() - presenter.faceScanStartTime;
        RecordService.getInstance()
                .recordEvent(2, "faceScan", "status", "face completed", "scanCost", String.valueOf(scanCost));
        presenter.stopPreview();
        FaceCountDown countDown = presenter.mCountDown;
        if (countDown != null) {
            countDown.stop();
        }
        RecordService.getInstance().recordEvent(2, "uploadFaceImage", "status", "start upload face image");
        presenter.uiControlHandler.post(new FaceCompletedUiTask(presenter));
        ThreadManager.postToHandler(new FaceUploadTask(presenter));
    }

    /**
     * Restarts a scan after the countdown ran out. A paused page (status 1) first gets its preview
     * resumed. The method then renews the token, increments the retry count, clears buffered
     * frames, tells native code the count as state 107, notifies the fragment and restarts the
     * countdown with message 910. For example, the first timeout logs "user retry:0" and leaves
     * faceScanRetryCnt at 1.
     */
    public static void onScanTimeoutRetry(FaceVerifyPresenter presenter) {
        if (presenter.pageStatus == 1) {
            CameraSurfaceView cameraSurfaceView = presenter.mCameraSurfaceView;
            if (cameraSurfaceView != null) {
                cameraSurfaceView.a(new RetryPreviewCallback(presenter));
            }
        }
        presenter.pageStatus = 0;
        SgomInfoManager.updateToken();
        RecordService.getInstance()
                .recordEvent(2, "faceScan", "status", "time out, user retry:" + presenter.faceScanRetryCnt);
        presenter.faceScanRetryCnt++;
        FrameBuffer.instance.reset();
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        int retryCount = presenter.faceScanRetryCnt;
        ToygerFaceService faceService = manager.faceService;
        if (faceService != null) {
            try {
                manager.retryCount = retryCount;
                faceService.updateNativeState(107, String.valueOf(retryCount));
            } catch (Exception ignored) {
            }
        }
        presenter.mBizFragment.onRetry(presenter.faceScanRetryCnt);
        presenter.uiControlHandler.sendEmptyMessage(910);
        // Clearing these to -1 makes the next tip count as a change, so titles and action timing
        // start fresh.
        presenter.currentDetectAction = -1;
        presenter.currentFaceCode = -1;
        presenter.faceDetectCostInfos.clear();
    }

    /**
     * Static form used by inner callbacks; the presenter argument is not read.
     */
    public static Class getPreviewHelperClass(FaceVerifyPresenter presenter) {
        return getBeautyPreviewHelperClass();
    }

    /**
     * Chooses the alternate image when FaceContextManager asks for it. A missing image ends with
     * Z6004 and a missing OSS config with Z1025; otherwise the upload list is built by
     * generateOSSContent.
     */
    public static void uploadFaceImage(FaceVerifyPresenter presenter, OSSConfig config) {
        ResultData resultData = FaceVerifyManager.getInstance().resultData;
        byte[] faceImage;
        if (FaceContextManager.getInstance().useAlternateImage) {
            faceImage = resultData.alternateFaceImage;
        } else {
            faceImage = resultData.faceImage;
        }
        if (faceImage == null) {
            presenter.sendErrorCode("Z6004");
            return;
        }
        if (config == null) {
            RecordService.getInstance()
                    .recordEvent(4, "uploadFaceImage", "status", "false", "errMsg", "ossConfig is invalid");
            presenter.sendErrorCode("Z1025");
            return;
        }
        presenter.generateOSSContent(faceImage, config);
    }

    /**
     * Wraps the capture info as {"videoMd5": <parsed collectInfo>, "excludeFiles": [...]} so
     * excluded files are signed along with it. An empty or null input on either side, or a
     * collectInfo that fails to parse, returns collectInfo unchanged.
     */
    public static String buildCaptureCollectInfo(FaceVerifyPresenter presenter, String collectInfo, List excludeFiles) {
        if (collectInfo != null && !collectInfo.isEmpty() && excludeFiles != null && !excludeFiles.isEmpty()) {
            try {
                JSONObject object = new JSONObject();
                object.put("videoMd5", JSON.parseObject(collectInfo));
                JSONArray array = new JSONArray();
                for (String file : (List<String>) excludeFiles) {
                    array.add(file);
                }
                object.put("excludeFiles", array);
                return object.toString();
            } catch (Exception e) {
                RecordService.getInstance().recordException(e);
                return collectInfo;
            }
        }
        return collectInfo;
    }

    /**
     * Identity transform: scale 1 and no translation.
     */
    public static void resetPreviewTransform(FaceVerifyPresenter presenter) {
        presenter.setPreviewTransform(1.0F, 0.0F, 0.0F);
    }

    /**
     * message must not be null, because contains is called on it first. The error is unpacked,
     * Z5146 is routed to the degrade screen, and everything else either shows an error dialog or
     * finishes verification directly.
     */
    public static void handleErrorCode(FaceVerifyPresenter presenter, String message) {
        boolean contains = message.contains("~_~");
        String certifyUrl = null;
        String responseData;
        String resultData;
        // the error code may carry response data after the split sign
        if (contains) {
            // The limit -1 keeps trailing empty parts, so "Z1006~_~" yields ["Z1006", ""] and
            // parts[1] exists. Data that itself contains the separator is cut at the second one.
            String[] parts = message.split("~_~", -1);
            String code = parts[0];
            responseData = parts[1];
            message = code;
            resultData = responseData;
        } else {
            // Without a separator the result data is "", while responseData stays null so the
            // degrade branch skips JSON parsing.
            resultData = "";
            responseData = null;
        }
        // An empty code, for example from "~_~data", becomes Z1000.
        if (TextUtils.isEmpty(message)) {
            message = "Z1000";
        }
        // The degrade screen is used only for Z5146, only when ClientConfigUtil.f returns false
        // for ENABLE_AUTH_DEGRADE, and only when the context does not disable degrade.
        if (!ClientConfigUtil.f("ENABLE_AUTH_DEGRADE") && message.contains("Z5146")
                && !FaceContextManager.getInstance().isDegradeDisabled()) {
            Intent intent = new Intent(presenter.mActivity, AuthDegradeActivity.class);
            if (!TextUtils.isEmpty(responseData)) {
                try {
                    // ExtParams is itself a JSON string inside the response, so it is parsed a
                    // second time to read certifyUrl. A parse failure is recorded and the screen
                    // opens without a URL.
                    String extParams = JSON.parseObject(responseData).getString("ExtParams");
                    if (!TextUtils.isEmpty(extParams)) {
                        String url = JSON.parseObject(extParams).getString("certifyUrl");
                        if (!TextUtils.isEmpty(url)) {
                            certifyUrl = url;
                        }
                    }
                } catch (Exception e) {
                    RecordService.getInstance().recordException(e);
                }
            }
            if (certifyUrl != null) {
                intent.putExtra("alipay_auth_url", certifyUrl);
            }
            // Verification is not finished here; onActivityResult completes it once the degrade
            // screen returns with request code 1001.
            presenter.mActivity.startActivityForResult(intent, 1001);
            return;
        }
        // Costs are finalized as failed before onVerifyEnd, so the cost map is already in
        // VerifyResult when the result is sent.
        presenter.generateFaceDetectInfos(false);
        presenter.mBizFragment.onVerifyEnd();
        // Code 3003 never shows a dialog and keeps its result data.
        boolean equals = message.equals("3003");
        if (FaceContextManager.getInstance().showErrorDialog && !equals) {
            // After a dialog is shown, ErrorBoxCallback decides what happens next. For unmatched
            // codes the method finishes with empty result data, so data carried with such a code
            // is dropped on this path.
            if (!presenter.showErrorMsgBox(message, new ErrorBoxCallback(presenter, message))) {
                presenter.finishVerify(message, "");
            }
            return;
        }
        presenter.finishVerify(message, resultData);
    }

    /**
     * A non-null rect stores the crop and applies it; a null rect clears the crop state and
     * restores the identity transform.
     */
    public static void updateCropRect(FaceVerifyPresenter presenter, Rect cropRect, int cropFrameWidth, int cropFrameHeight) {
        if (cropRect != null) {
            presenter.mCropRect = cropRect;
            presenter.mCropFrameWidth = cropFrameWidth;
            presenter.mCropFrameHeight = cropFrameHeight;
            presenter.applyCropFrame();
            return;
        }
        presenter.mCropRect = null;
        presenter.mCropFrameWidth = 0;
        presenter.mCropFrameHeight = 0;
        presenter.setPreviewTransform(1.0F, 0.0F, 0.0F);
    }

    /**
     * Returns null when the beauty surface view class could not be loaded.
     */
    public static Class getSurfaceViewClass(FaceVerifyPresenter presenter) {
        if (!sBeautyClassInited) {
            initBeautyClasses();
        }
        return sBeautySurfaceViewClass;
    }

    public static Class getBeautyPreviewHelperClass() {
        if (!sBeautyClassInited) {
            initBeautyClasses();
        }
        return sBeautyPreviewHelperClass;
    }

    /**
     * Returns true only when both classes were found. Later calls re-check the two fields instead
     * of repeating the lookup, so a partial failure keeps returning false.
     */
    public static boolean initBeautyClasses() {
        if (sBeautyClassInited) {
            return sBeautySurfaceViewClass != null && sBeautyPreviewHelperClass != null;
        }
        try {
            sBeautySurfaceViewClass = Class.forName("com.veldavan.face.camera.render.BeautySurfaceView");
            sBeautyPreviewHelperClass = Class.forName("com.veldavan.face.camera.render.BeautyPreviewHelper");
            sBeautyClassInited = true;
            return true;
        } catch (ClassNotFoundException e) {
            sBeautyClassInited = true;
            return false;
        }
    }

    /**
     * Zooms and shifts the preview so the crop rectangle fills the container. The scale is the
     * larger of the two ratios, so the rect covers the frame, and the translation moves the rect's
     * center to the view center. For a 640x480 frame with rect (0,0)-(319,239): scale =
     * max(640/320, 480/240) = 2 and centerX = 320/2/640 = 0.25, so on a 1080-wide container
     * translationX = -(0.25-0.5)*2*1080 = 540.
     */
    public final void applyCropFrame() {
        Rect cropRect = this.mCropRect;
        if (cropRect != null) {
            int cropFrameWidth = this.mCropFrameWidth;
            if (cropFrameWidth > 0) {
                int cropFrameHeight = this.mCropFrameHeight;
                // Without a crop frame size or a container the transform is left unchanged.
                if (cropFrameHeight > 0 && mCameraContainer != null) {
                    // Rect edges are inclusive, hence the +1. The centers below use the same
                    // convention.
                    int rectWidth = cropRect.right - cropRect.left + 1;
                    int rectHeight = cropRect.bottom - cropRect.top + 1;
                    if (rectWidth > 0 && rectHeight > 0) {
                        float scale = Math.max((float) cropFrameWidth / rectWidth, (float) cropFrameHeight / rectHeight);
                        Rect rect = this.mCropRect;
                        float centerX = (rect.left + rect.right + 1) / 2.0F / this.mCropFrameWidth;
                        float centerY = (rect.top + rect.bottom + 1) / 2.0F / this.mCropFrameHeight;
                        int width = mCameraContainer.getWidth();
                        int height = mCameraContainer.getHeight();
                        if (width > 0 && height > 0) {
                            setPreviewTransform(scale, -(centerX - 0.5F) * scale * width, -(centerY - 0.5F) * scale * height);
                            return;
                        }
                        // container not laid out yet, try again later
                        uiControlHandler.post(new CropFrameRunnable(this));
                    }
                }
            }
        }
    }

    /**
     * Closes the timing of the action that just ended and logs it. An unknown action code (name
     * "null") is reported unless it is the initial -1. The timer restarts in every case, so the
     * next action is measured from now.
     */
    public void addFaceDetectInfos(boolean success) {
        String actionName = BitmapUtil.getActionName(currentDetectAction);
        if ("null".equals(actionName)) {
            if (-1 != currentDetectAction) {
                RecordService.getInstance()
                        .recordEvent(3, "costActionCodeErr", "currentActionCode", String.valueOf(currentDetectAction));
            }
        } else {
            long cost = System.currentTimeMillis() - actionStartTime;
            RecordService.getInstance()
                    .recordEvent(2, "actionEnd", "name", actionName, "cost", String.valueOf(cost), "type",
                            success ? "success" : "fail");
            // A later end of the same action overwrites its earlier cost.
            faceDetectCostInfos.put(actionName, cost);
        }
        actionStartTime = System.currentTimeMillis();
    }

    /**
     * Applies scale to both axes and then translation. It targets the beauty view when there is
     * one, otherwise the camera view, and does nothing when neither exists.
     */
    public final void setPreviewTransform(float scale, float translationX, float translationY) {
        Object beautySurfaceView = this.mBeautySurfaceView;
        if (beautySurfaceView != null) {
            try {
                View view = (View) beautySurfaceView;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setTranslationX(translationX);
                view.setTranslationY(translationY);
                return;
            } catch (Exception e) {
                RecordService.getInstance().recordException(e);
                return;
            }
        }
        View cameraSurfaceView = this.mCameraSurfaceView;
        if (cameraSurfaceView != null) {
            cameraSurfaceView.setScaleX(scale);
            this.mCameraSurfaceView.setScaleY(scale);
            this.mCameraSurfaceView.setTranslationX(translationX);
            this.mCameraSurfaceView.setTranslationY(translationY);
        }
    }

    /**
     * Returns false after the face completed, and also when retries are used up; in that case it
     * cancels the primary job and shows a dialog whose OK ends with Z1006. With no config the
     * limit is 4, so once faceScanRetryCnt reaches 4 no further retry is allowed.
     */
    public boolean checkRetryCount() {
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        WorkState workState = manager.workState;
        if (WorkState.FACE_COMPLETED == workState) {
            return false;
        }
        AndroidClientConfig config = FaceContextManager.getInstance().getAndroidClientConfig();
        int maxRetry = config != null && config.getColl() != null ? config.getColl().retry : 4;
        if (faceScanRetryCnt >= maxRetry) {
            FaceVerifyManager.cancelJob(manager.primaryJob);
            MemoryService.getInstance().trigger("Z1006");
            showMessageBox(MultiLanguageHelper.getFaceText(mActivity, "dialogTooManyRetriesTitle",
                    R.string.dtf_message_box_title_retry_face_scan_time_out),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogTooManyRetriesMsg",
                            R.string.dtf_message_box_message_retry_face_scan_time_out),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogTooManyRetriesConfirm",
                            R.string.dtf_message_box_message_btn_retry_ok_time_out), null, "Z1006",
                    new IDTUICallBack.MessageBoxCallBack() {
                        @Override
                        public final void onCancel() {}

                        @Override
                        public final void onOK() {
                            RecordService.getInstance().recordEvent(2, "faceScan", "status", "time out, not success");
                            FaceVerifyPresenter.this.sendErrorCode("Z1006");
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Pausing halts the countdown and switches the manager to PAUSE, remembering the previous
     * state. Resuming restarts the countdown and restores that state. showMessageBox pairs these
     * calls around every dialog it shows.
     */
    public final void setWorkPaused(boolean paused) {
        if (paused) {
            FaceVerifyManager manager = FaceVerifyManager.getInstance();
            WorkState workState = manager.workState;
            WorkState state = WorkState.PAUSE;
            FaceCountDown countDown = this.mCountDown;
            // Already paused: only the countdown is halted, and prevWorkState keeps the state from
            // before the first pause, so resuming returns there.
            if (workState == state) {
                if (countDown != null) {
                    Handler countDownHandler = countDown.handler;
                    countDownHandler.removeMessages(0);
                    countDownHandler.removeCallbacks(null);
                }
                return;
            }
            if (countDown != null) {
                Handler countDownHandler = countDown.handler;
                countDownHandler.removeMessages(0);
                countDownHandler.removeCallbacks(null);
            }
            WorkState previousState = manager.workState;
            manager.workState = state;
            this.prevWorkState = previousState;
            return;
        }
        FaceCountDown countDown = this.mCountDown;
        if (countDown != null) {
            // Hands the countdown a fresh message from its own handler to get it ticking again.
            countDown.handleMessage(countDown.handler.obtainMessage());
        }
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        WorkState prevWorkState = this.prevWorkState;
        // If no pause was recorded, this sets the manager's state to null.
        manager.workState = prevWorkState;
    }

    /**
     * Fills VerifyResult.avatarImage from the buffered frame if nothing set it earlier. This must
     * come before frameData is cleared below. It then frees the frame and avatar bitmap, sends the
     * result and closes the activity.
     */
    public final void finishVerify(String errorCode, String responseData) {
        if (VerifyResult.getInstance().avatarImage == null) {
            VerifyResult result = VerifyResult.getInstance();
            FrameBuffer frameBuffer = FrameBuffer.instance;
            byte[] frameData = frameBuffer.frameData;
            Bitmap bitmap = frameBuffer.toBitmap(frameBuffer.width, frameBuffer.height, frameBuffer.format, frameData);
            result.avatarImage = bitmap != null ? FileUtil.bitmapToJpegBytes(bitmap) : null;
        }
        FrameBuffer frameBuffer = FrameBuffer.instance;
        frameBuffer.frameData = null;
        try {
            Bitmap avatarBitmap = frameBuffer.avatarBitmap;
            if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
                frameBuffer.avatarBitmap.recycle();
            }
            frameBuffer.avatarBitmap = null;
        } catch (Throwable ignored) {
        }
        RecordService.getInstance().recordEvent(2, "ToygerActivityClose", "errCode", errorCode);
        FaceVerifyManager.sendResult(errorCode, responseData);
        mActivity.finish();
    }

    /**
     * show=false hides the avatar (8 is View.GONE). When showing, the image is refreshed only if
     * the view was not already visible (0 is View.VISIBLE), so repeated calls keep the first
     * snapshot. The blurred path draws the frame at one sixth size with bitmap filtering (Paint
     * flag 2) and post-processes it; for example 720x1280 becomes 120x213.
     */
    public final void updateAvatar(boolean show, boolean blur) {
        ImageView avatarView = this.mAvatarView;
        if (avatarView != null) {
            if (!show) {
                avatarView.setVisibility(8);
                return;
            }
            if (avatarView.getVisibility() != 0) {
                this.mAvatarView.setVisibility(0);
                FrameBuffer frameBuffer = FrameBuffer.instance;
                byte[] frameData = frameBuffer.frameData;
                Bitmap bitmap = frameBuffer.toBitmap(frameBuffer.width, frameBuffer.height, frameBuffer.format, frameData);
                if (blur) {
                    Bitmap blurred = null;
                    if (bitmap != null) {
                        try {
                            // scale the frame down to a sixth before blurring
                            blurred = Bitmap.createBitmap((int) (bitmap.getWidth() / 6.0F),
                                    (int) (bitmap.getHeight() / 6.0F), Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(blurred);
                            canvas.scale(0.16666667F, 0.16666667F);
                            Paint paint = new Paint();
                            paint.setFlags(2);
                            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
                            blurred = BitmapUtil.processBitmap(blurred, 1, true);
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                    if (blurred != null) {
                        this.mAvatarView.setImageBitmap(blurred);
                    }
                } else if (bitmap != null) {
                    // The frame bitmap is copied before it is set on the view.
                    this.mAvatarView.setImageBitmap(Bitmap.createBitmap(bitmap));
                }
            }
        }
    }

    /**
     * Adds one upload per chameleon frame, pairing frames and names by index up to the shorter
     * list. A null frame or name is skipped but still uses up its index. Every frame gets a fresh
     * counter id and the same group name, the prefix followed by "chameleon".
     */
    public void generateChameleonOSSContent(OSSConfig config) {
        ChameleonCapture chameleon = FaceVerifyManager.getInstance().chameleon;
        if (chameleon != null) {
            List frames = chameleon.frames;
            List<String> frameNames = chameleon.frameNames;
            if (frames != null && frameNames != null) {
                int index = 0;
                while (index < frames.size() && index < frameNames.size()) {
                    byte[] frame = (byte[]) frames.get(index);
                    String frameName = frameNames.get(index);
                    String fileName = StringUtil.concat(new StringBuilder(), config.chameleonFileNamePrefix, "chameleon");
                    if (frame != null && frameName != null) {
                        CertifyContent content = this.verifyContent;
                        int id = CertifyContentManager.instance.mCounter.incrementAndGet();
                        content.addUploadFile(id, config.BucketName, frameName, frame, config, false, fileName);
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Produces the action-cost summary once per scan; the "total" key guards re-entry, and the
     * check and the insert happen under the map's lock. Total is end time minus activityStartTime:
     * ending at 9000 after starting at 1000 gives 8000. The current action is logged with that
     * total, and it is stored too when it has no cost yet, except for action 0 after a liveness
     * action. The JSON goes to VerifyResult.extParams as "verifyCost".
     */
    public void generateFaceDetectInfos(boolean success) {
        HashMap costMap = new HashMap<>();
        synchronized (faceDetectCostInfos) {
            if (faceDetectCostInfos.containsKey("total")) {
                return;
            }
            long endTime = this.actionEndTime;
            if (0L == endTime) {
                endTime = System.currentTimeMillis();
                this.actionEndTime = endTime;
            }
            long cost = endTime - activityStartTime;
            faceDetectCostInfos.put("total", cost);
            String actionName = BitmapUtil.getActionName(currentDetectAction);
            if (currentDetectAction != 0 || !hasLivenessAction) {
                if (!faceDetectCostInfos.containsKey(actionName)) {
                    faceDetectCostInfos.put(actionName, cost);
                }
                RecordService.getInstance()
                        .recordEvent(2, "actionEnd", "name", actionName, "cost", String.valueOf(cost), "type",
                                success ? "success" : "fail");
            }
            String costJson = JSON.toJSONString(faceDetectCostInfos);
            costMap.put("verifyCost", costJson);
            RecordService.getInstance().recordEvent(2, "actionCost", "cost", costJson);
        }
        // The merge into VerifyResult happens outside the lock, using the local copy.
        if (VerifyResult.getInstance().extParams == null) {
            VerifyResult.getInstance().extParams = new HashMap<>();
        }
        VerifyResult.getInstance().extParams.putAll(costMap);
    }

    /**
     * Fills verifyContent with everything to upload: the face image as id 0 when the OSS config
     * prefers OSS, the image elements, a metadata JSON whose uuids are replaced by object keys,
     * the main video as id 5, the other videos with the photinus video as id 2, metadata files
     * with photinus metadata as id 1, and finally the chameleon frames.
     */
    public void generateOSSContent(byte[] faceImage, OSSConfig config) {
        SgomMonitor.record(-291334075, null);
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        ResultData resultData = manager.resultData;
        if (faceImage != null) {
            OSSConfig ossConfig = FaceContextManager.getInstance().ossConfig;
            if (ossConfig != null && ossConfig.useOSSAsPossible) {
                // The object name is prefix_0.jpeg, while the group name passed last stays without
                // the extension.
                String fileName = StringUtil.concat(new StringBuilder(), config.FileNamePrefix, "_0");
                this.verifyContent.addUploadFile(0, config.BucketName, fileName.concat(".jpeg"), faceImage, config, false, fileName);
            }
        }
        CaptureInfo captureInfo = manager.captureInfo;
        List<CollectedElement> imageElements;
        if (captureInfo != null) {
            imageElements = captureInfo.getImageElements();
        } else {
            imageElements = null;
        }
        // metaInfo is null without capture info and "" when the biometric info or its key is
        // missing. Both skip the metadata upload below.
        CaptureInfo metaCaptureInfo = manager.captureInfo;
        String metaInfo;
        if (metaCaptureInfo != null) {
            ToygerBiometricInfo biometricInfo = metaCaptureInfo.biometricInfo;
            if (biometricInfo != null) {
                Map extras = biometricInfo.extras;
                if (extras != null && extras.containsKey("verifyMetaInfo")) {
                    metaInfo = metaCaptureInfo.biometricInfo.extras.get("verifyMetaInfo");
                } else {
                    metaInfo = "";
                }
            } else {
                metaInfo = "";
            }
        } else {
            metaInfo = null;
        }
        if (imageElements != null && imageElements.size() > 0) {
            for (CollectedElement element : imageElements) {
                int id = CertifyContentManager.instance.mCounter.incrementAndGet();
                // Evidence images get an "evidence_" prefix and lose "multipic_"; an evidence
                // element named "multipic_left" uploads as "evidence_left".
                String fileName = new StringBuilder(element.evidence ? "evidence_" : "").append(element.name.replace("multipic_", "")).toString();
                this.verifyContent.addUploadFile(id, config.BucketName, FileUtil.buildFileName(config.FileNamePrefix, fileName, "jpeg"), element.data,
                        config, false, element.name);
                this.verifyContent.putFileName(id, element.name);
                if (!TextUtils.isEmpty(metaInfo)) {
                    Map<String, String> attributes = element.attributes;
                    // point the meta info at the uploaded object instead of the local uuid
                    if (attributes != null && attributes.get("uuid") != null) {
                        metaInfo = metaInfo.replaceAll(element.attributes.get("uuid"), this.verifyContent.getObjectKey(id));
                    }
                }
            }
        }
        // The metadata JSON is uploaded only after every image is added, so its uuids are already
        // replaced by object keys.
        if (!TextUtils.isEmpty(metaInfo)) {
            int id = CertifyContentManager.instance.mCounter.incrementAndGet();
            this.verifyContent.addUploadFile(id, config.BucketName,
                    FileUtil.buildFileName(config.FileNamePrefix, "verifyMetaInfo", "json"), metaInfo.getBytes(), config, false,
                    "verifyMetaInfo");
            this.verifyContent.putFileName(id, "verifyMetaInfo");
        }
        String videoFilePath = resultData.videoFilePath;
        if (!TextUtils.isEmpty(videoFilePath)) {
            byte[] videoData = FileUtil.fileToByteArray(videoFilePath);
            // Fewer than three bytes, or an unreadable file, is logged as invalid evidence instead
            // of uploaded.
            if (videoData != null && videoData.length > 2) {
                // a "PK" header marks a zip archive
                String extension = videoData[0] == 80 && videoData[1] == 75 ? "zip" : "mp4";
                this.verifyContent.addUploadFile(5, config.BucketName, FileUtil.buildFileName(config.FileNamePrefix, "verifyvideo", extension), videoData, config,
                        true, "verifyvideo");
            } else {
                RecordService.getInstance()
                        .recordEvent(4, "uploadFaceVideo", "status", "false", "errMsg", "evidence is invalid");
            }
        }
        CaptureInfo videoCaptureInfo = FaceVerifyManager.getInstance().captureInfo;
        List<CollectedElement> videoElements;
        if (videoCaptureInfo != null) {
            videoElements = videoCaptureInfo.videoElements;
        } else {
            videoElements = null;
        }
        if (videoElements != null) {
            for (CollectedElement element : videoElements) {
                // The element that is the main video is not uploaded again. It only names upload
                // 5, preferring its alternate name.
                if (TextUtils.equals(videoFilePath, element.fileId)) {
                    boolean empty = TextUtils.isEmpty(element.alternateName);
                    CertifyContent content = this.verifyContent;
                    if (!empty) {
                        content.putFileName(5, element.alternateName);
                        continue;
                    }
                    content.putFileName(5, element.name);
                    continue;
                }
                // Elements that are not videos are logged as invalid.
                if (element.video) {
                    byte[] videoData = FileUtil.fileToByteArray(element.fileId);
                    if (videoData != null && videoData.length > 2) {
                        String extension = videoData[0] == 80 && videoData[1] == 75 ? "zip" : "mp4";
                        int id = CertifyContentManager.instance.mCounter.incrementAndGet();
                        // The photinus video is pinned to id 2 so generateVerifyContent can find
                        // its key. The counter still advances.
                        if ("photinusVideoFileId".equals(element.name)) {
                            id = 2;
                        }
                        // "photinusVideoFileId" is uploaded as "colorvideo"; onFaceVerify maps
                        // this name back when the upload fails.
                        String fileName = element.name.replace("multipic_", "").replace("photinusVideoFileId", "colorvideo");
                        this.verifyContent.addUploadFile(id, config.BucketName, FileUtil.buildFileName(config.FileNamePrefix, fileName, extension),
                                videoData, config, false, fileName);
                        this.verifyContent.putFileName(id, element.name);
                    }
                } else {
                    RecordService.getInstance().recordEvent(4, "uploadFaceVideo", "status", "false", "errMsg",
                            StringUtil.concat(new StringBuilder(), element.name, " is invalid"));
                }
            }
        }
        CaptureInfo metadataCaptureInfo = FaceVerifyManager.getInstance().captureInfo;
        List<CollectedElement> metadataElements;
        if (metadataCaptureInfo != null) {
            metadataElements = metadataCaptureInfo.getMetadataElements();
        } else {
            metadataElements = null;
        }
        if (metadataElements != null) {
            for (CollectedElement element : metadataElements) {
                byte[] metadata = FileUtil.fileToByteArray(element.fileId);
                // Metadata files of two bytes or fewer are skipped without logging.
                if (metadata != null && metadata.length > 2) {
                    int id = CertifyContentManager.instance.mCounter.incrementAndGet();
                    // The photinus metadata is pinned to id 1 and renamed "colorinfo" below.
                    if ("photinusMetadataFileId".equals(element.name)) {
                        id = 1;
                    }
                    String fileName = element.name.replace("photinusMetadataFileId", "colorinfo");
                    this.verifyContent.addUploadFile(id, config.BucketName, FileUtil.buildFileName(config.FileNamePrefix, fileName, "json"),
                            metadata, config, false, fileName);
                    this.verifyContent.putFileName(id, element.name);
                }
            }
        }
        // Chameleon frames go through the protocol's own OSS config, not the config passed in.
        // Without it only an error is logged.
        if (FaceContextManager.getInstance().chameleonEnabled) {
            Protocol protocol = FaceContextManager.getInstance().protocol;
            ProtocolContent protocolContent;
            OSSConfig dtOSSConfig;
            if (protocol != null && (protocolContent = protocol.protocolContent) != null) {
                dtOSSConfig = protocolContent.dtOSSConfig;
            } else {
                dtOSSConfig = null;
            }
            if (dtOSSConfig != null) {
                generateChameleonOSSContent(dtOSSConfig);
                return;
            }
            RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "ossConfig is null");
        }
    }

    /**
     * Builds the VerifyParams for the server call from resultData, the context manager and the
     * object keys in verifyContent, and mirrors the capture results into VerifyResult. It reads
     * keys by id, so generateOSSContent must already have filled verifyContent.
     */
    public VerifyParams generateVerifyContent() {
        SgomMonitor.record(-354339754, null);
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        ResultData resultData = manager.resultData;
        String certifyId = FaceContextManager.getInstance().certifyId;
        TGFaceAttr faceAttr = resultData.faceAttr;
        RecordService.getInstance().recordEvent(2, "startNetVerify", "status", "start net verify");
        String videoDigest;
        String videoObjectKey;
        // The video key and digest are sent only when recording and video upload are both enabled
        // and a video path exists; otherwise both are "".
        if (manager.videoRecordEnabled && FaceContextManager.getInstance().uploadVideo) {
            if (!TextUtils.isEmpty(resultData.videoFilePath)) {
                videoDigest = FileUtil.getFileDigest(resultData.videoFilePath);
                videoObjectKey = verifyContent.getObjectKey(5);
                RecordService.getInstance().recordEvent(2, "makeVideo", "status", "true");
            } else {
                RecordService.getInstance().recordEvent(4, "makeVideo", "status", "false");
                videoDigest = "";
                videoObjectKey = "";
            }
        } else {
            videoDigest = "";
            videoObjectKey = "";
        }
        OSSConfig config = FaceContextManager.getInstance().getUploadOssConfig();
        String bucketPath;
        if (config != null) {
            // For bucket "b" the path is "/b/", and it is joined in front of the color keys below.
            bucketPath = StringUtil.concat(new StringBuilder("/"), config.BucketName, "/");
        } else {
            bucketPath = "/";
        }
        // The face key is passed without the bucket path, unlike the color keys.
        String faceObjectKey = verifyContent.getObjectKey(0);
        String colorInfoObjectKey;
        String colorVideoObjectKey;
        if (manager.photinusEnabled) {
            colorInfoObjectKey = verifyContent.getObjectKey(1);
            // Blank keys are passed unchanged instead of being joined.
            if (!TextHelper.isBlank(colorInfoObjectKey)) {
                colorInfoObjectKey = PathHelper.join(bucketPath, colorInfoObjectKey);
            }
            colorVideoObjectKey = verifyContent.getObjectKey(2);
            if (!TextHelper.isBlank(colorVideoObjectKey)) {
                colorVideoObjectKey = PathHelper.join(bucketPath, colorVideoObjectKey);
            }
        } else {
            colorInfoObjectKey = null;
            colorVideoObjectKey = null;
        }
        OCRInfo ocrInfo = resultData.ocrInfo;
        ArrayList fileObjectKeys = new ArrayList<>();
        CopyOnWriteArrayList fileKeys = verifyContent.fileKeys;
        // Each pair's second value is an upload id. It is turned into "/bucket/objectKey", so
        // ("left", 7) becomes ("left", "/b/" + key of 7).
        if (config != null && fileKeys != null && fileKeys.size() > 0) {
            for (Pair pair : (CopyOnWriteArrayList<Pair>) fileKeys) {
                fileObjectKeys.add(new Pair(pair.first,
                        "/" + config.BucketName + "/" + verifyContent.getObjectKey(((Integer) pair.second).intValue())));
            }
        }
        VerifyParams params = new VerifyParams();
        params.certifyId = certifyId;
        params.context = FaceContextManager.getInstance().getContext();
        FaceVerifyManager verifyManager = FaceVerifyManager.getInstance();
        FileUtil.initCache(FaceContextManager.getInstance().getContext());
        params.token = FaceContextManager.getInstance().getToken();
        params.bizData = resultData.bizData;
        params.currentProtocol = FaceContextManager.getInstance().getCurrentProtocol();
        params.videoObjectKey = videoObjectKey;
        params.videoDigest = videoDigest;
        params.faceObjectKey = faceObjectKey;
        params.colorInfoObjectKey = colorInfoObjectKey;
        params.colorVideoObjectKey = colorVideoObjectKey;
        params.ocrInfo = ocrInfo;
        params.bestFrameData = resultData.bestFrameData;
        params.extInfo = resultData.extInfo;
        params.riskInfo = resultData.riskInfo;
        params.verifyInfo = resultData.verifyInfo;
        params.retryCount = faceScanRetryCnt;
        params.fileObjectKeys = fileObjectKeys;
        ChameleonCapture chameleon = verifyManager.chameleon;
        if (chameleon != null) {
            params.chameleonData = chameleon.collectResult;
            JSONObject collectInfo = chameleon.collectInfo;
            // An empty JSON object is created and stored on demand, so chameleonInfo is at least
            // "{}" when a chameleon capture exists.
            if (collectInfo == null) {
                collectInfo = new JSONObject();
                chameleon.collectInfo = collectInfo;
            }
            params.chameleonInfo = collectInfo.toJSONString();
        }
        FaceInfo faceInfo = resultData.faceInfo;
        if (faceInfo != null) {
            Rect rect = faceInfo.rect;
            if (rect != null) {
                params.faceRect = rect;
            }
        }
        if (faceAttr != null) {
            params.confidence = faceAttr.confidence;
            params.quality = faceAttr.quality;
        }
        VerifyResult.getInstance().videoPath = resultData.videoFilePath;
        VerifyResult.getInstance().faceImage = resultData.faceImage;
        VerifyResult.getInstance().bestFrameData = resultData.bestFrameData;
        VerifyResult.getInstance().bestFrameMeta = resultData.bestFrameMeta;
        VerifyResult result = VerifyResult.getInstance();
        FrameBuffer frameBuffer = FrameBuffer.instance;
        byte[] frameData = frameBuffer.frameData;
        // Unlike finishVerify, this overwrites avatarImage with the current frame every time.
        Bitmap bitmap = frameBuffer.toBitmap(frameBuffer.width, frameBuffer.height, frameBuffer.format, frameData);
        result.avatarImage = bitmap != null ? FileUtil.bitmapToJpegBytes(bitmap) : null;
        VerifyResult.getInstance().collectInfo = resultData.collectInfo;
        Map extParams = resultData.extParams;
        if (extParams != null) {
            if (VerifyResult.getInstance().extParams == null) {
                VerifyResult.getInstance().extParams = new HashMap<>();
            }
            VerifyResult.getInstance().extParams.putAll(extParams);
        }
        // The photinus video path is set only when the cached file exists; otherwise it is
        // cleared.
        if (verifyManager.photinusEnabled) {
            Context context = FaceContextManager.getInstance().getContext();
            if (context != null) {
                File file = new File(context.getCacheDir() + "/Phontinus", "photinusVideoFileId.mp4");
                if (file.exists()) {
                    VerifyResult.getInstance().photinusVideoPath = file.getAbsolutePath();
                    return params;
                }
                VerifyResult.getInstance().photinusVideoPath = null;
            }
            return params;
        }
        VerifyResult.getInstance().photinusVideoPath = null;
        return params;
    }

    /**
     * Chooses the action title. Quality codes 20 to 23 override the action. Otherwise the action
     * picks the text, and actions 1, 2, 3, 6, 7 and 8 also set hasLivenessAction as a side effect.
     * Action 0 shows photinus tips before any liveness action and the blink title afterwards,
     * except with face code 0. Actions 7 and 8, and unmatched cases, pass key "" and id -1.
     */
    public String getActionTitle(int faceCode, int action) {
        String key;
        int resId;
        switch (faceCode) {
            case 20:
            case 21:
            case 22:
            case 23:
                resId = R.string.dtf_static_message_quality_tips;
                key = "qualityTitle";
                break;
            default:
                key = "";
                resId = -1;
                break;
        }
        if (resId == -1) {
            switch (action) {
                case 0:
                    if (!hasLivenessAction) {
                        resId = R.string.dtf_face_photinus_comm_tips_text;
                        key = "photinusCommTips";
                    } else if (faceCode != 0) {
                        resId = R.string.dtf_face_comm_tips_text;
                        key = "faceTitleBlink";
                    }
                    break;
                case 1:
                    resId = R.string.dtf_face_comm_tips_text;
                    hasLivenessAction = true;
                    key = "faceTitleBlink";
                    break;
                case 2:
                    resId = R.string.dtf_static_message_left_yaw_liveness;
                    hasLivenessAction = true;
                    key = "leftYawLiveness";
                    break;
                case 3:
                    resId = R.string.dtf_static_message_right_yaw_liveness;
                    hasLivenessAction = true;
                    key = "rightYawLiveness";
                    break;
                case 6:
                    resId = R.string.dtf_face_photinus_comm_tips_text;
                    hasLivenessAction = true;
                    key = "photinusCommTips";
                    break;
                case 7:
                case 8:
                    hasLivenessAction = true;
                    break;
                default:
                    break;
            }
        }
        // MultiLanguageHelper gets both the language key and the resource id for the lookup.
        return MultiLanguageHelper.getFaceText(mActivity, key, resId);
    }

    /**
     * Returns a new instance on every call; onViewAttach and onBackPressed keep the one they
     * create.
     */
    public IDTFragment.ICloseCallBack getCloseCallBack() {
        return new FaceCloseCallBack(this);
    }

    /**
     * Maps a face code to a prompt. Codes not listed, such as 13, 16, 17 or 24, pass key "" and id
     * -1. Code 20 means bad pitch here, while getActionTitle treats it as a quality code.
     */
    public String getPromptTitle(int faceCode, Bundle bundle) {
        String key;
        int resId;
        switch (faceCode) {
            case 1:
                resId = R.string.dtf_no_face;
                key = "faceNotFound";
                break;
            case 2:
                resId = R.string.dtf_distance_too_far;
                key = "faceTooFar";
                break;
            case 3:
                resId = R.string.dtf_distance_too_close;
                key = "faceTooClose";
                break;
            case 4:
                resId = R.string.dtf_face_not_in_center;
                key = "faceNotIn";
                break;
            case 5:
            case 6:
            case 20:
                resId = R.string.dtf_bad_pitch;
                key = "badPitch";
                break;
            case 7:
                resId = R.string.dtf_is_moving;
                key = "faceIsMoving";
                break;
            case 8:
                resId = R.string.dtf_bad_brightness;
                key = "faceBrightless";
                break;
            case 9:
                resId = R.string.dtf_bad_quality;
                key = "faceBadQuality";
                break;
            case 10:
                resId = R.string.dtf_bad_eye_openness;
                key = "eyesOnScreen";
                break;
            case 11:
                resId = R.string.dtf_blink_openness;
                key = "blink";
                break;
            case 12:
            case 18:
                resId = R.string.dtf_stack_time;
                key = "stackTime";
                break;
            case 14:
                resId = R.string.dtf_left_yaw_guide;
                key = "leftYaw";
                break;
            case 15:
                resId = R.string.dtf_right_yaw_guide;
                key = "rightYaw";
                break;
            case 19:
                resId = R.string.dtf_face_too_more;
                key = "faceTooMore";
                break;
            case 21:
            case 23:
                resId = R.string.dtf_has_occlusion;
                key = "faceOcclusion";
                break;
            case 22:
                resId = R.string.dtf_has_hat;
                key = "hasHat";
                break;
            case 25:
                resId = R.string.dtf_target_too_far;
                key = "targetTooFar";
                break;
            case 26:
                resId = R.string.dtf_target_too_close;
                key = "targetTooClose";
                break;
            case 27:
                resId = R.string.dtf_calibrate_too_far;
                key = "calibrateTooFar";
                break;
            case 28:
                resId = R.string.dtf_calibrate_too_close;
                key = "calibrateTooClose";
                break;
            case 29:
                resId = R.string.dtf_nearfar_collect;
                key = "nearFarCollect";
                break;
            case 30:
                resId = R.string.dtf_face_not_in_position;
                key = "faceNotInPosition";
                break;
            case 100:
                resId = R.string.dtf_topText_do_photinus;
                key = "doPhotinus";
                break;
            default:
                key = "";
                resId = -1;
                break;
        }
        return MultiLanguageHelper.getFaceText(mActivity, key, resId);
    }

    /**
     * Returns a new callback each time; getVerifyTask asks for one only when no next protocol
     * follows.
     */
    public ValidateCallback getValidateCallback() {
        return new FaceValidateCallback(this);
    }

    /**
     * Builds a VerifyTask around verifyContent and a parameter map. extra replaces verifyInfo, the
     * zconfigId is put into the token JSON when one is returned, and the validate callback is
     * moved into the task's callback list. The map's entry then points at task.validateCallback,
     * so anything reading the map calls through the task.
     */
    public VerifyTask getVerifyTask(boolean hasNextProtocol, String extra, List failedFiles, boolean ossErrorRetry) {
        VerifyParams params = generateVerifyContent();
        if (extra != null) {
            params.verifyInfo = extra;
        }
        ValidateCallback validateCallback;
        if (hasNextProtocol) {
            // With a next protocol there is no validate callback, so the map does not get the
            // zimValidateCallback key from here.
            validateCallback = null;
        } else {
            validateCallback = getValidateCallback();
        }
        HashMap map = new HashMap<>();
        String zconfigId = SgomInfoManager.updateSgomInfo(-1910231429, null);
        if (!TextUtils.isEmpty(zconfigId)) {
            try {
                JSONObject object = JSON.parseObject(params.token);
                object.put("zconfigId", zconfigId);
                params.token = object.toJSONString();
            } catch (Exception ignored) {
            }
        }
        map.put("validateParams", params);
        map.put("ossErrorRetry", ossErrorRetry);
        map.put("failedFiles", failedFiles);
        if (validateCallback != null) {
            map.put("zimValidateCallback", validateCallback);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The callback receives the params, the creation time and the map itself.
        map.put("callback", new VerifyParamsCallback(params, currentTimeMillis, map));
        verifyContent.verifyParams = params;
        VerifyTask task = new VerifyTask();
        task.content = verifyContent;
        task.params = map;
        try {
            if (map.containsKey("zimValidateCallback")) {
                ValidateCallback callback = (ValidateCallback) map.remove("zimValidateCallback");
                task.callbacks.add(callback);
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }
        map.put("zimValidateCallback", task.validateCallback);
        task.finishListener = new VerifyTaskListener(this, map);
        return task;
    }

    /**
     * Returns true at once if the camera view exists, and false without a container. With beauty
     * enabled and loaded, the beauty view renders full size and a 1x1 camera view supplies frames;
     * any failure removes both and falls back to a full-size camera view. An avatar ImageView is
     * added last so it covers the preview.
     */
    public boolean initCameraView() {
        if (this.mCameraSurfaceView != null) {
            return true;
        }
        FrameLayout cameraContainer = mBizFragment.getCameraContainer();
        mCameraContainer = cameraContainer;
        if (cameraContainer == null) {
            return false;
        }
        cameraContainer.setVisibility(0);
        FaceContextManager contextManager = FaceContextManager.getInstance();
        AndroidClientConfig config = contextManager.getAndroidClientConfig();
        if (config != null) {
            String faceBeauty = config.faceBeauty;
            // Only an explicit config value changes the flag; a missing value keeps the current
            // setting.
            if (faceBeauty != null) {
                contextManager.faceBeautyEnabled = "true".equals(faceBeauty);
            }
        }
        // Beauty is used only when the context flag is on and ClientConfigUtil.f returns false for
        // ENABLE_BEAUTY.
        boolean beautyEnabled = contextManager.faceBeautyEnabled && !ClientConfigUtil.f("ENABLE_BEAUTY");
        boolean beautyAvailable = initBeautyClasses();
        if (beautyEnabled && beautyAvailable) {
            try {
                if (!sBeautyClassInited) {
                    initBeautyClasses();
                }
                Class surfaceViewClass = FaceVerifyPresenter.sBeautySurfaceViewClass;
                if (surfaceViewClass == null) {
                    throw new RuntimeException("beautySurfaceViewClassIsnull");
                }
                Object beautySurfaceView = surfaceViewClass.getConstructor(Context.class, AttributeSet.class)
                        .newInstance(mActivity, null);
                this.mBeautySurfaceView = beautySurfaceView;
                if (beautySurfaceView == null) {
                    throw new RuntimeException("mBeautySurfaceViewIsnull");
                }
                // -1 is LayoutParams.MATCH_PARENT in both directions.
                mCameraContainer.addView((View) beautySurfaceView, new FrameLayout.LayoutParams(-1, -1));
            } catch (Exception e) {
                RecordService.getInstance().recordEvent(4, "BeautyConfig", "errMsg",
                        "beautyModule=loaded_but_init_failed: " + Log.getStackTraceString(e));
                Object beautySurfaceView = this.mBeautySurfaceView;
                if (beautySurfaceView != null) {
                    mCameraContainer.removeView((View) beautySurfaceView);
                    this.mBeautySurfaceView = null;
                }
                // After a failure the camera view is created by the fallback below.
                beautyEnabled = false;
            }
            if (beautyEnabled) {
                // the camera view only feeds frames here, the beauty view does the rendering
                CameraSurfaceView view = this.mCameraSurfaceView = new CameraSurfaceView(mActivity, null);
                mCameraContainer.addView(view, 1, 1);
                try {
                    Class helperClass = getBeautyPreviewHelperClass();
                    if (helperClass == null) {
                        RecordService.getInstance()
                                .recordEvent(4, "BeautyConfig", "errMsg",
                                        "beautyPreviewHelperClass is null, beauty module not available");
                        throw new RuntimeException("beautyPreviewHelperClass is null");
                    }
                    // The helper is created with its no-argument constructor, then linked to the
                    // beauty view and to a listener for failed preview switches.
                    mBeautyPreviewHelper = helperClass.getConstructor(null).newInstance(null);
                    helperClass.getMethod("setBeautySurfaceView", Object.class)
                            .invoke(mBeautyPreviewHelper, this.mBeautySurfaceView);
                    helperClass.getMethod("setOnPreviewSwitchFailedListener",
                            Class.forName("com.veldavan.face.camera.render.BeautyPreviewHelper$OnPreviewSwitchFailedListener"))
                            .invoke(mBeautyPreviewHelper, new BeautySwitchFailedListener());
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(4, "BeautyConfig", "errMsg",
                            HelperUtils.appendErrorMessage(e, new StringBuilder("beautyPreviewHelperInitFailed: ")));
                    mBeautyPreviewHelper = null;
                    Object beautySurfaceView = this.mBeautySurfaceView;
                    if (beautySurfaceView != null) {
                        mCameraContainer.removeView((View) beautySurfaceView);
                        this.mBeautySurfaceView = null;
                    }
                    CameraSurfaceView cameraSurfaceView = this.mCameraSurfaceView;
                    if (cameraSurfaceView != null) {
                        mCameraContainer.removeView(cameraSurfaceView);
                        this.mCameraSurfaceView = null;
                    }
                }
            }
            // Fallback for the case where beauty setup failed at either step.
            if (this.mCameraSurfaceView == null) {
                CameraSurfaceView view = this.mCameraSurfaceView = new CameraSurfaceView(mActivity, null);
                mCameraContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
            }
        } else {
            CameraSurfaceView view = this.mCameraSurfaceView = new CameraSurfaceView(mActivity, null);
            mCameraContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
        }
        RecordService.getInstance()
                .recordEvent(2, "BeautyConfig", "beautyModuleAvailable", String.valueOf(beautyAvailable), "beautyEnabled",
                        String.valueOf(beautyEnabled));
        (mAvatarView = new ImageView(mActivity, null)).setBackgroundColor(-1);
        mAvatarView.setVisibility(0);
        mAvatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCameraContainer.addView(mAvatarView, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    /**
     * Idempotent. It returns false when the fragment has no photinus container; otherwise it adds
     * a full-size plain view whose background shows the flashing colors.
     */
    public boolean initPhotinusView() {
        if (mPhotinusView != null) {
            return true;
        }
        FrameLayout photinusContainer = mBizFragment.getPhotinusContainer();
        mPhotinusContianer = photinusContainer;
        if (photinusContainer == null) {
            return false;
        }
        photinusContainer.setVisibility(0);
        View view = mPhotinusView = new View(mActivity, null);
        mPhotinusContianer.addView(view, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    /**
     * Does nothing once the page is stopped (status 2). It creates the camera view, starts the
     * preview, resets the manager's per-scan state, and opens the camera with a callback. Success
     * resets the retry count and start time and begins the countdown through retryFaceScan;
     * failure, or a missing camera view, ends with Z1001.
     */
    public void initToyger() {
        if (pageStatus != 2) {
            RecordService.getInstance().recordEvent(2, "faceScan", "status", "start preview");
            SgomInfoManager.updateSgomInfo(-11706411, null);
            FaceVerifyManager manager = FaceVerifyManager.getInstance();
            if (manager != null) {
                initCameraView();
                startPreview();
                CameraSurfaceView cameraSurfaceView = this.mCameraSurfaceView;
                if (cameraSurfaceView != null) {
                    Context activity = this.mActivity;
                    Handler handler = this.uiControlHandler;
                    ResultCallback initCallback = new ResultCallback() {
                        @Override
                        public final void onResult(Object result) {
                            boolean success = (Boolean) result;
                            FaceVerifyPresenter presenter = FaceVerifyPresenter.this;
                            if (success) {
                                RecordService.getInstance()
                                        .recordEvent(2, "faceScan", "status", "faceScan init Success");
                                presenter.faceScanRetryCnt = 0;
                                presenter.faceScanStartTime = System.currentTimeMillis();
                                presenter.retryFaceScan();
                                return;
                            }
                            RecordService.getInstance()
                                    .recordEvent(2, "faceScan", "status", "init toyger presenter fail");
                            presenter.sendErrorCode("Z1001");
                        }
                    };
                    // The application context is used for the camera open task, not the activity.
                    Context context = activity != null ? activity.getApplicationContext() : activity;
                    ResultData resultData = manager.resultData;
                    resultData.bitmap = null;
                    resultData.videoFilePath = "";
                    manager.workState = WorkState.INIT;
                    // A fresh flag per scan, so an old task holding the previous flag cannot mark
                    // the new scan finished.
                    manager.verifyFinished = new AtomicBoolean(false);
                    manager.faceCaptured = false;
                    manager.photinusEnabled = true;
                    manager.retryCount = 0;
                    manager.firstFrame = true;
                    // Jobs left over from an earlier scan are cancelled before the camera reopens.
                    FaceVerifyManager.cancelJob(manager.primaryJob);
                    FaceVerifyManager.cancelJob(manager.secondaryJob);
                    manager.uiHandler = handler;
                    manager.cameraSurfaceView = cameraSurfaceView;
                    cameraSurfaceView.a(new CameraOpenTask(manager, context, initCallback));
                    return;
                }
                RecordService.getInstance().recordEvent(2, "faceScan", "status", "mCameraSurfaceViewIsNULL");
                sendErrorCode("Z1001");
            }
        }
    }

    public boolean isViewActive() {
        return mBizFragment.isActive();
    }

    /**
     * Handles only request 1001 with RESULT_OK (-1) and non-null data. Without an errCode the
     * activity stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == -1 && data != null) {
            String errCode = data.getStringExtra("errCode");
            String responseData = data.getStringExtra("responseData");
            if (errCode != null) {
                finishVerify(errCode, responseData);
            }
        }
    }

    /**
     * Stamps the action end time, then lets the fragment handle the press first. An open message
     * box swallows it, and otherwise the close callback runs. It returns true in every case, so
     * the activity never handles back itself.
     */
    @Override
    public boolean onBackPressed() {
        actionEndTime = System.currentTimeMillis();
        if (mBizFragment.onBackPressed()) {
            return true;
        }
        if (mBizFragment.hasShowMessageBox()) {
            return true;
        }
        IDTFragment.ICloseCallBack closeCallBack = this.closeCallBack;
        if (closeCallBack == null) {
            closeCallBack = getCloseCallBack();
            this.closeCallBack = closeCallBack;
        }
        closeCallBack.onClose();
        return true;
    }

    /**
     * Locks the rotation. While the page is not stopped, the first call records the display
     * rotation and any later different value ends verification with Z1044. It then clears the
     * camera and beauty backgrounds and, when the beauty helper is active, switches it to texture
     * mode and passes the size, truncated to int.
     */
    public void onCameraSizeChanged(double width, double height) {
        int displayRotation = ScreenUtils.getDisplayRotation(null);
        if (pageStatus != 2) {
            int rotation = this.rotation;
            if (rotation == -1) {
                this.rotation = displayRotation;
            } else if (displayRotation != rotation) {
                RecordService.getInstance()
                        .recordEvent(4, "rotationChanged", "rotationBefore", String.valueOf(this.rotation),
                                "rotationCurrent", String.valueOf(displayRotation));
                finishVerify("Z1044", "");
                return;
            }
        }
        if (mCameraSurfaceView != null) {
            mBizFragment.onCameraSizeChanged(width, height);
            mCameraSurfaceView.setBackgroundColor(0);
        }
        // Clearing the beauty view background is posted, so it runs after the current message.
        if (mBeautySurfaceView != null) {
            uiControlHandler.post(new Runnable() {
                @Override
                public final void run() {
                    FaceVerifyPresenter presenter = FaceVerifyPresenter.this;
                    if (presenter.mBeautySurfaceView != null) {
                        try {
                            Class surfaceViewClass = getSurfaceViewClass(presenter);
                            if (surfaceViewClass != null) {
                                surfaceViewClass.getMethod("setBackgroundColor", int.class).invoke(presenter.mBeautySurfaceView, 0);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
        if (mBeautyPreviewHelper != null) {
            try {
                Class helperClass = getBeautyPreviewHelperClass();
                if (helperClass != null) {
                    Boolean active = (Boolean) helperClass.getMethod("isActive", null).invoke(mBeautyPreviewHelper, null);
                    Boolean switched = (Boolean) helperClass.getMethod("isSwitchedToTexture", null).invoke(mBeautyPreviewHelper, null);
                    // The switch to texture is tried only while the helper is active and has not
                    // already switched.
                    if (active && !switched) {
                        helperClass.getMethod("trySwitchCameraToTexture", null).invoke(mBeautyPreviewHelper, null);
                    }
                    if (active) {
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        helperClass.getMethod("setImageSize", parameterTypes).invoke(mBeautyPreviewHelper, (int) width, (int) height);
                        return;
                    }
                }
            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
            }
        }
    }

    /**
     * Shows the color on the photinus view, if it exists, and reports it to the fragment in either
     * case.
     */
    public void onChangePhotinusColor(int color) {
        View photinusView = this.mPhotinusView;
        if (photinusView != null) {
            photinusView.setBackgroundColor(color);
        }
        mBizFragment.onPhotinusColorUpdate(color);
    }

    /**
     * pageStatus -1 makes startPreview show the avatar cover before the first frames arrive.
     */
    @Override
    public void onCreate(IDTFragment mBizFragment, Activity mActivity) {
        this.mBizFragment = mBizFragment;
        this.mActivity = mActivity;
        pageStatus = -1;
        verifyContent = new CertifyContent("FACE", FaceContextManager.getInstance().certifyId);
    }

    /**
     * Tears down everything the scan touched: the countdown, native service, jobs and manager
     * handler; the manager's result, capture and chameleon data; the light sensor; the upload
     * counter; this handler's queue; the camera and its thread; the preview transform; and the
     * beauty helper and view. Each native or reflective release is wrapped so one failure does not
     * stop the rest.
     */
    @Override
    public void onDestroy() {
        FaceCountDown countDown = this.mCountDown;
        if (countDown != null) {
            countDown.stop();
        }
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        ToygerFaceService faceService = manager.faceService;
        if (faceService != null) {
            try {
                faceService.release();
            } catch (Exception ignored) {
            }
        }
        FaceVerifyManager.cancelJob(manager.primaryJob);
        FaceVerifyManager.cancelJob(manager.secondaryJob);
        // The manager's handler is cleared under the manager's lock, so code that synchronizes on
        // the manager sees either the old handler or null.
        synchronized (manager) {
            Handler uiHandler = manager.uiHandler;
            if (uiHandler != null) {
                uiHandler.removeCallbacks(null);
                uiHandler.removeMessages(0);
                manager.uiHandler = null;
            }
        }
        manager.depthCamera = null;
        manager.faceService = null;
        manager.qualityErrorReported = false;
        manager.cleaned = true;
        ResultData resultData = manager.resultData;
        Bitmap bitmap = resultData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            resultData.bitmap.recycle();
            resultData.bitmap = null;
        }
        // The field is cleared again even when the bitmap was already recycled, so no recycled
        // bitmap is left behind.
        resultData.bitmap = null;
        resultData.videoFilePath = "";
        resultData.extInfo = null;
        resultData.riskInfo = null;
        resultData.faceAttr = null;
        resultData.alternateFaceImage = null;
        resultData.bestFrameMeta = null;
        resultData.bestFrameData = null;
        resultData.faceImage = null;
        resultData.collectInfo = null;
        ChameleonCapture chameleon = manager.chameleon;
        if (chameleon != null) {
            chameleon.release();
            manager.chameleon = null;
        }
        try {
            CameraProbeSession lightSensor = manager.lightSensor;
            if (lightSensor != null) {
                lightSensor.stop();
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }
        // A new ResultData instance, so code still holding the old one no longer shares state with
        // the next run.
        manager.resultData = new ResultData();
        CaptureInfo captureInfo = manager.captureInfo;
        if (captureInfo != null) {
            if (!captureInfo.released) {
                // The released flag is set under the capture info's own lock, so code that locks
                // the capture info sees it consistently.
                synchronized (captureInfo) {
                    captureInfo.released = true;
                }
            }
            manager.captureInfo = null;
        }
        manager.cachedPreviewFrame = null;
        // Resetting the manager is posted to the background handler rather than done here.
        ThreadManager.postToHandler(new ManagerResetTask(manager));
        manager.encodeDone = false;
        manager.chameleonCaptured = false;
        CertifyContentManager.instance.reset();
        RecordService.getInstance().recordEvent(2, "destroyToygerActivity", "timeCost",
                Long.toString(System.currentTimeMillis() - activityStartTime));
        uiControlHandler.removeCallbacks(null);
        uiControlHandler.removeMessages(0);
        CameraSurfaceView cameraSurfaceView = this.mCameraSurfaceView;
        if (cameraSurfaceView != null) {
            RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "releaseThread");
            Handler cameraHandler = cameraSurfaceView.g;
            if (cameraHandler != null) {
                cameraHandler.removeCallbacksAndMessages(null);
            }
            CameraInterface camera = CameraSurfaceView.h;
            if (camera != null) {
                // A failed camera stop is logged and teardown continues with the worker thread.
                try {
                    camera.stopCamera();
                    CameraSurfaceView.h.setCallback(null);
                    CameraSurfaceView.h.releaseCamera();
                } catch (Throwable e) {
                    RecordService.getInstance().recordEvent(4, "CameraSurfaceView", "errMsg",
                            HelperUtils.appendErrorMessage(e, new StringBuilder("releaseThread stopCamera failed: ")));
                }
            }
            HandlerThreadPool.Worker worker = cameraSurfaceView.f;
            if (worker != null) {
                HandlerThreadPool.release(worker);
                cameraSurfaceView.f = null;
            }
            cameraSurfaceView.g = null;
        }
        // Crop state is reset together with the transform so no zoom carries into a new scan.
        setPreviewTransform(1.0F, 0.0F, 0.0F);
        mCropRect = null;
        mCropFrameWidth = 0;
        mCropFrameHeight = 0;
        if (mBeautyPreviewHelper != null) {
            try {
                Class helperClass = getBeautyPreviewHelperClass();
                if (helperClass != null) {
                    helperClass.getMethod("stop", null).invoke(mBeautyPreviewHelper, null);
                }
            } catch (Exception ignored) {
            }
            mBeautyPreviewHelper = null;
        }
        if (mBeautySurfaceView != null) {
            try {
                if (!sBeautyClassInited) {
                    initBeautyClasses();
                }
                Class surfaceViewClass = FaceVerifyPresenter.sBeautySurfaceViewClass;
                if (surfaceViewClass != null) {
                    surfaceViewClass.getMethod("release", null).invoke(mBeautySurfaceView, null);
                }
            } catch (Exception ignored) {
            }
            mBeautySurfaceView = null;
        }
    }

    /**
     * With a next protocol, the task is queued by priority and the screen hands over to the next
     * flow as PENDING. Otherwise the files are uploaded and then verified, or verified directly
     * when there is nothing to upload. Upload errors still submit the verification. Failed uploads
     * are mapped back to capture names, excluded from a re-signed collect info, and passed with a
     * face-image-failed flag into the signature callback.
     */
    public void onFaceVerify() {
        boolean hasNextProtocol;
        if (FaceContextManager.getInstance().getCurrentProtocol() != null
                && FaceContextManager.getInstance().getCurrentProtocol().hasNextProtocol()) {
            hasNextProtocol = true;
        } else {
            hasNextProtocol = false;
        }
        // Held in an array so the anonymous callback below can reach the task.
        VerifyTask[] tasks = {getVerifyTask(hasNextProtocol, null, null, false)};
        if (hasNextProtocol) {
            // queue the task and hand over to the next flow
            VerifyTask task = tasks[0];
            if (task == null) {
                CopyOnWriteArrayList pendingTasks = VerifyTask.pendingTasks;
            } else {
                VerifyTask.pendingTasks.add(task);
                // Sorting is needed only when another pending task is already queued.
                if (VerifyTask.pendingTasks.size() > 1) {
                    Collections.sort(VerifyTask.pendingTasks, new TaskPriorityComparator());
                }
            }
            uiControlHandler.post(new Runnable() {
                @Override
                public final void run() {
                    FaceVerifyPresenter presenter = FaceVerifyPresenter.this;
                    presenter.mBizFragment.onVerifyEnd();
                    FaceContextManager contextManager = FaceContextManager.getInstance();
                    Activity activity = presenter.mActivity;
                    Map<String, Object> extras = DTFaceFacade.S_EXTRAS;
                    NextFlowHandler nextFlowHandler = contextManager.nextFlowHandler;
                    if (nextFlowHandler != null) {
                        // Without a next-flow handler the activity still finishes, but no flow is
                        // started.
                        nextFlowHandler.gotoNextFlow(activity, "PENDING", "PENDING", extras);
                    }
                    presenter.mActivity.finish();
                }
            });
            return;
        }
        // The "faceVerify" trigger fires only on the direct verify path.
        MemoryService.getInstance().trigger("faceVerify");
        VerifyTask task = tasks[0];
        APICallback uploadCallback = new APICallback() {
            @Override
            public final void onError(String errCode, String errMsg, String errType) {
                RecordService.getInstance()
                        .recordEvent(4, "faceVerifyRequestError", "errCode", TextUtils.isEmpty(errCode) ? "NULL" : errCode,
                                "errMsg", TextUtils.isEmpty(errMsg) ? "NULL" : errMsg, "errType",
                                TextUtils.isEmpty(errType) ? "NULL" : errType);
                tasks[0].submitVerify();
            }

            @Override
            public final void onSuccess(Object result) {
                List failedUploads = (List) result;
                boolean disableResign = ClientConfigUtil.g("DISABLE_RESIGN_ON_UPLOAD_FAILED");
                List excludeFiles = null;
                // Re-signing is skipped when ClientConfigUtil.g returns true for
                // DISABLE_RESIGN_ON_UPLOAD_FAILED or when nothing failed; excludeFiles then stays
                // null.
                if (!disableResign && failedUploads != null && !failedUploads.isEmpty()) {
                    ArrayList fileNames = new ArrayList<>();
                    for (Pair pair : (List<Pair>) failedUploads) {
                        String fileName = (String) pair.second;
                        // Reverses the upload names used by generateOSSContent, so "colorvideo"
                        // becomes "photinusVideoFileId". A failed "verifyvideo" adds the element's
                        // alternate name and "toyger_verify_video". Duplicate names are added
                        // once.
                        if ("colorvideo".equals(fileName)) {
                            fileName = "photinusVideoFileId";
                        } else if ("colorinfo".equals(fileName)) {
                            fileName = "photinusMetadataFileId";
                        } else if ("verifyvideo".equals(fileName)) {
                            CaptureInfo captureInfo = FaceVerifyManager.getInstance().captureInfo;
                            CollectedElement videoElement;
                            String alternateName;
                            if (captureInfo != null && (videoElement = captureInfo.getVerifyVideoElement()) != null
                                    && !TextUtils.isEmpty(videoElement.alternateName)) {
                                alternateName = videoElement.alternateName;
                            } else {
                                alternateName = null;
                            }
                            if (!TextUtils.isEmpty(alternateName) && !fileNames.contains(alternateName)) {
                                fileNames.add(alternateName);
                            }
                            fileName = "toyger_verify_video";
                        }
                        if (!fileNames.contains(fileName)) {
                            fileNames.add(fileName);
                        }
                    }
                    excludeFiles = fileNames;
                }
                String captureCollectInfo = FaceVerifyManager.getInstance().getCaptureCollectInfo(excludeFiles);
                if (excludeFiles != null && !excludeFiles.isEmpty()) {
                    captureCollectInfo = buildCaptureCollectInfo(FaceVerifyPresenter.this, captureCollectInfo, excludeFiles);
                    RecordService.getInstance().recordEvent(2, "resignOnUploadFailed", "msg", excludeFiles.toString());
                }
                // whether the upload with id 0 (the face image) failed
                boolean faceImageFailed = false;
                if (failedUploads != null) {
                    Iterator iterator = failedUploads.iterator();
                    while (iterator.hasNext()) {
                        Object first = ((Pair) iterator.next()).first;
                        if (first != null && ((Integer) first).intValue() == 0) {
                            faceImageFailed = true;
                            break;
                        }
                    }
                }
                FaceVerifyManager manager = FaceVerifyManager.getInstance();
                CollectionSigCallback sigCallback = new CollectionSigCallback(this, excludeFiles, faceImageFailed);
                ToygerFaceService faceService = manager.faceService;
                // Without a face service no signature is requested, and this callback does not
                // start verification.
                if (faceService != null) {
                    faceService.getCollectionSig(captureCollectInfo, sigCallback);
                }
            }
        };
        // Only a task whose content has files to upload goes through the upload step.
        CertifyContent content = task.content;
        if (content != null) {
            CopyOnWriteArrayList uploadFiles = content.uploadFiles;
            if (uploadFiles != null && uploadFiles.size() > 0) {
                ThreadManager.postToHandler(new UploadAndVerifyTask(task, uploadCallback));
                return;
            }
        }
        task.submitVerify();
    }

    /**
     * Acts only while the page is not stopped and the scan is not in RET, FACE_COMPLETED or
     * PHOTINUS. Unless the interrupt dialog is hidden, it pauses the preview, halts the countdown
     * and sets pageStatus to 1. checkRetryCount decides between the interrupt dialog (code Z1046,
     * exit button only) and the too-many-retries dialog it shows itself.
     */
    @Override
    public void onPause() {
        actionEndTime = System.currentTimeMillis();
        WorkState workState = FaceVerifyManager.getInstance().workState;
        if (pageStatus != 2 && WorkState.RET != workState && WorkState.FACE_COMPLETED != workState
                && WorkState.PHOTINUS != workState) {
            boolean hideInterruptDialog = ClientConfigUtil.g("HIDE_INTERRUPT_DIALOG");
            if (!hideInterruptDialog) {
                CameraSurfaceView cameraSurfaceView = this.mCameraSurfaceView;
                if (cameraSurfaceView != null) {
                    cameraSurfaceView.a(new PausePreviewCallback(this));
                }
                FaceCountDown countDown = this.mCountDown;
                if (countDown != null) {
                    countDown.stop();
                }
            }
            if (checkRetryCount()) {
                RecordService.getInstance().recordEvent(3, "interrupt", "msg", "interrupt");
                if (!hideInterruptDialog) {
                    showMessageBox(MultiLanguageHelper.getFaceText(mActivity, "dialogInterruptTitle",
                            R.string.dtf_message_box_title_operation_fail), "", null,
                            MultiLanguageHelper.getFaceText(mActivity, "dialogInterruptCancel", R.string.dtf_message_box_btn_retry_exit), "Z1046",
                            new InterruptBoxCallback(this));
                } else {
                    RecordService.getInstance().recordEvent(3, "interrupt", "msg", "hideInterruptDialog");
                }
            }
            if (!hideInterruptDialog) {
                pageStatus = 1;
            }
        }
    }

    /**
     * Returning after onStop (status 2) ends verification with Z1008 rather than resuming the
     * scan.
     */
    @Override
    public void onResume() {
        if (pageStatus == 2) {
            RecordService.getInstance().recordEvent(2, "userBack", "type", "pressBackClose", "msg",
                    FrameBuffer.instance.getDebugMessage());
            sendErrorCode("Z1008");
        }
    }

    @Override
    public void onStart() {}

    /**
     * Marks the page stopped, closes any dialog and covers the preview with an unblurred snapshot
     * of the last frame.
     */
    @Override
    public void onStop() {
        pageStatus = 2;
        mBizFragment.hideMessageBox();
        updateAvatar(true, false);
    }

    /**
     * A null fragment returns early, leaving mBizFragment null and skipping setup. Otherwise the
     * callbacks are installed before the UI-loaded notice, and initToyger starts the camera last.
     */
    @Override
    public void onViewAttach(IDTFragment mBizFragment, Activity mActivity) {
        this.mBizFragment = mBizFragment;
        if (mBizFragment == null) {
            return;
        }
        this.mActivity = mActivity;
        IDTFragment.ICloseCallBack back = closeCallBack = getCloseCallBack();
        this.mBizFragment.setCloseCallBack(back);
        this.mBizFragment.setDTCallBack(new FaceDTCallBack(this));
        this.mBizFragment.onUILoadSuccess();
        initToyger();
    }

    /**
     * Clears the end stamp and starts a countdown lasting coll.time from the config, or 20 when
     * the config, its coll or a positive time is missing. The new countdown replaces mCountDown.
     */
    public void retryFaceScan() {
        actionEndTime = 0L;
        AndroidClientConfig config = FaceContextManager.getInstance().getAndroidClientConfig();
        int time;
        if (config == null || config.getColl() == null || (time = config.getColl().time) <= 0) {
            time = 20;
        }
        mCountDown = FaceCountDown.start(time, new FaceScanCountDownListener(this, time));
    }

    /**
     * Any non-null extra, including "", is joined with the separator. The message is handled by
     * handleErrorCode on the handler's thread, never inline.
     */
    public void sendErrorCode(String errorCode, String extra) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = extra != null ? CommonHelpers.joinStrings(errorCode, "~_~", extra) : errorCode;
        uiControlHandler.sendMessage(message);
    }

    /**
     * Shows one of four dialogs: network, SDK, camera open failure or unsupported device. It
     * returns true for a matched code whatever showMessageBox returned, so a code that hits an
     * already open box adds nothing. Unmatched codes return false and the caller finishes.
     */
    public boolean showErrorMsgBox(String errorCode, IDTUICallBack.MessageBoxCallBack back) {
        if ("Z1025".equals(errorCode) || "Z1028".equals(errorCode) || "Z1026".equals(errorCode) || "Z1027".equals(errorCode)
                || "Z1011".equals(errorCode) || "Z1012".equals(errorCode)) {
            showMessageBox(MultiLanguageHelper.getFaceText(mActivity, "dialogNetworkFailedTitle", R.string.dtf_message_box_title_network),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogNetworkFailedMsg", R.string.dtf_message_box_message_network),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogNetworkFailedConfirm", R.string.dtf_message_box_btn_ok_tip), null,
                    errorCode, back);
            return true;
        }
        if ("Z1001".equals(errorCode) || "Z1013".equals(errorCode) || "Z1023".equals(errorCode)) {
            showMessageBox(MultiLanguageHelper.getFaceText(mActivity, "dialogSDKErrTitle", R.string.dtf_message_box_title_sys_error),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogSDKErrMsg", R.string.dtf_message_box_message_sys_error),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogSDKErrConfirm", R.string.dtf_message_box_btn_ok_tip), null,
                    errorCode, back);
            return true;
        }
        if ("Z1020".equals(errorCode) || "Z1021".equals(errorCode)) {
            showMessageBox(MultiLanguageHelper.getFaceText(mActivity, "dialogCamOpenFailedTitle",
                    R.string.dtf_message_box_title_camera_open_fail),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogCamOpenFailedMsg", R.string.dtf_message_box_message_reopen),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogCamOpenFailedConfirm", R.string.dtf_message_box_btn_ok_tip), null,
                    errorCode, back);
            return true;
        }
        if ("Z1004".equals(errorCode) || "Z1003".equals(errorCode) || "Z1018".equals(errorCode) || "Z1002".equals(errorCode)) {
            showMessageBox(MultiLanguageHelper.getFaceText(mActivity, "dialogArchSysFailedTitle",
                    R.string.dtf_message_box_title_not_support),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogArchSysFailedMsg", R.string.dtf_message_box_message_not_support),
                    MultiLanguageHelper.getFaceText(mActivity, "dialogArchSysFailedConfirm", R.string.dtf_message_box_btn_ok_tip), null,
                    errorCode, back);
            return true;
        }
        return false;
    }

    /**
     * Updates titles, action timing, the shown action and audio for one detection result. An
     * action change is timed as successful unless the face code is 1. The face code then picks the
     * action to show: 11 shows 1, 14 shows 2, and 25 to 29 show 7, or keep 8 when the detect
     * action was 8. Codes 0 and 12 keep the current action, 30 keeps the detect action, and any
     * other code shows 0.
     */
    public void showFaceTips(int currentFaceCode, int currentDetectAction, Bundle bundle) {
        boolean actionChanged = this.currentDetectAction != currentDetectAction;
        boolean faceCodeChanged = this.currentFaceCode != currentFaceCode;
        if (actionChanged) {
            addFaceDetectInfos(currentFaceCode != 1);
        }
        this.currentDetectAction = currentDetectAction;
        if (faceCodeChanged || actionChanged) {
            this.currentFaceCode = currentFaceCode;
            String promptTitle = getPromptTitle(currentFaceCode, bundle);
            String actionTitle = getActionTitle(currentFaceCode, currentDetectAction);
            mBizFragment.onFaceTipsUpdateFace(actionTitle, promptTitle, bundle);
        }
        // map the face code to the action to be shown
        switch (currentFaceCode) {
            case 0:
            case 12:
                currentDetectAction = currentShowAction;
                break;
            case 11:
                currentDetectAction = 1;
                break;
            case 14:
                currentDetectAction = 2;
                break;
            case 15:
                currentDetectAction = 3;
                break;
            case 17:
                currentDetectAction = 5;
                break;
            case 18:
                currentDetectAction = 6;
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                currentDetectAction = currentDetectAction == 8 ? 8 : 7;
                break;
            case 30:
                break;
            default:
                currentDetectAction = 0;
                break;
        }
        // A change re-sends message 914, replacing any pending one. Action 0 is sent at once and
        // other actions after 100 ms, so quick flips between non-zero actions collapse into the
        // last one.
        if (currentShowAction != currentDetectAction) {
            currentShowAction = currentDetectAction;
            uiControlHandler.removeMessages(914);
            Message message = Message.obtain(uiControlHandler);
            message.what = 914;
            int action = message.arg1 = currentShowAction;
            uiControlHandler.sendMessageDelayed(message, action == 0 ? 0L : 100L);
        }
        // Audio follows the face code, not the action, and only when the code differs from the
        // last requested sound.
        if (isAudioOpen && currentAudio != currentFaceCode) {
            soundPlay(currentFaceCode);
        }
    }

    /**
     * Stops audio and refuses when the fragment already shows a box. The caller's callback is
     * wrapped so work resumes before it runs. Work pauses only when the fragment accepted the box,
     * keeping each pause matched by one resume.
     */
    public boolean showMessageBox(String title, String message, String okText, String cancelText, String errorCode,
            IDTUICallBack.MessageBoxCallBack callBack) {
        if (isAudioOpen) {
            FaceAudioPlayer.stop();
        }
        if (mBizFragment.hasShowMessageBox()) {
            return false;
        }
        if (mBizFragment.onMessageBoxShow(title, message, okText, cancelText, errorCode, new IDTUICallBack.MessageBoxCallBack() {
            @Override
            public final void onCancel() {
                FaceVerifyPresenter.this.setWorkPaused(false);
                IDTUICallBack.MessageBoxCallBack back = callBack;
                if (back != null) {
                    back.onCancel();
                }
            }

            @Override
            public final void onOK() {
                FaceVerifyPresenter.this.setWorkPaused(false);
                IDTUICallBack.MessageBoxCallBack back = callBack;
                if (back != null) {
                    back.onOK();
                }
            }
        })) {
            setWorkPaused(true);
            return true;
        }
        return false;
    }

    /**
     * Maps a face code to a sound name. Codes without a sound return early and leave currentAudio
     * unchanged, so they are retried each time they recur. Removing the pending runnable and
     * posting it again 16 ms later collapses rapid changes into the last sound.
     */
    public void soundPlay(int currentAudio) {
        switch (currentAudio) {
            case 1:
                audioFileName = "dtf_integrity";
                break;
            case 2:
                audioFileName = "dtf_closer";
                break;
            case 3:
                audioFileName = "dtf_away";
                break;
            case 5:
            case 6:
                audioFileName = "dtf_angle";
                break;
            case 8:
                audioFileName = "dtf_light";
                break;
            case 11:
                audioFileName = "dtf_blink";
                break;
            case 12:
                audioFileName = "dtf_stay";
                break;
            case 14:
                audioFileName = "dtf_left_yaw";
                break;
            case 15:
                audioFileName = "dtf_right_yaw";
                break;
            case 19:
                audioFileName = "dtf_too_more_face";
                break;
            default:
                return;
        }
        FaceAudioPlayer.stop();
        uiControlHandler.removeCallbacks(audioRunnable);
        uiControlHandler.postDelayed(audioRunnable, 16L);
        this.currentAudio = currentAudio;
    }

    /**
     * The photinus view is created if needed before the fragment is told the step has begun.
     */
    public void startPhotinus() {
        initPhotinusView();
        mBizFragment.onPhotinusBegin();
    }

    /**
     * Shows the avatar cover when the page is stopped or has not previewed yet, otherwise hides
     * it. It sets a global preview width of 640, queues camera init on the camera view's handler
     * and makes the manager receive frames from the camera view and the beauty view. With a beauty
     * helper it starts the helper and passes it the camera once available. The fragment is told
     * preview began even without a camera view.
     */
    public void startPreview() {
        int pageStatus = this.pageStatus;
        updateAvatar(pageStatus == 2 || pageStatus == -1, false);
        FaceVerifyManager manager = FaceVerifyManager.getInstance();
        if (manager != null) {
            View cameraView = this.mCameraSurfaceView;
            if (cameraView != null) {
                if (mBeautySurfaceView == null) {
                    // With a beauty view, the camera view stays as its 1x1 feed and is not made
                    // visible here.
                    cameraView.setVisibility(0);
                }
                CameraParams.previewWidth = 640;
                CameraSurfaceView cameraSurfaceView = this.mCameraSurfaceView;
                Activity activity = this.mActivity;
                RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "init");
                Handler cameraHandler = cameraSurfaceView.g;
                if (cameraHandler != null) {
                    // Camera init is posted only when the camera view's handler exists; otherwise
                    // it is skipped.
                    cameraHandler.post(new CameraInitTask(cameraSurfaceView, null, activity, true, true));
                }
                this.mCameraSurfaceView.setCameraCallback(manager);
                if (mBeautySurfaceView != null) {
                    try {
                        if (!sBeautyClassInited) {
                            initBeautyClasses();
                        }
                        Class surfaceViewClass = FaceVerifyPresenter.sBeautySurfaceViewClass;
                        if (surfaceViewClass != null) {
                            surfaceViewClass.getMethod("setCameraCallback", CameraCallback.class)
                                    .invoke(mBeautySurfaceView, manager);
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (mBeautySurfaceView != null && mBeautyPreviewHelper != null) {
                    try {
                        Class helperClass = getBeautyPreviewHelperClass();
                        if (helperClass != null) {
                            helperClass.getMethod("start", null).invoke(mBeautyPreviewHelper, null);
                        }
                    } catch (Exception ignored) {
                    }
                    Object previewHelper = mBeautyPreviewHelper;
                    // The helper is captured before the callback is queued, so a helper cleared
                    // later still receives the camera.
                    this.mCameraSurfaceView.a(new ResultCallback() {
                        @Override
                        public final void onResult(Object result) {
                            CameraInterface camera = (CameraInterface) result;
                            if (camera != null) {
                                Object helper = previewHelper;
                                if (helper != null) {
                                    try {
                                        Class helperClass = getPreviewHelperClass(FaceVerifyPresenter.this);
                                        if (helperClass != null) {
                                            helperClass.getMethod("setCameraInterface", CameraInterface.class).invoke(helper, camera);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
        mBizFragment.onCameraPreviewBegin(0);
    }

    /**
     * Stops the camera preview and reports the end once the camera is obtained, then stops the
     * beauty helper if there is one. Reflection failures are ignored.
     */
    public void stopPreview() {
        CameraSurfaceView cameraSurfaceView = this.mCameraSurfaceView;
        if (cameraSurfaceView != null) {
            cameraSurfaceView.a(new ResultCallback() {
                @Override
                public final void onResult(Object result) {
                    CameraInterface camera = (CameraInterface) result;
                    if (camera != null) {
                        camera.stopPreview();
                    }
                    FaceVerifyPresenter.this.mBizFragment.onCameraPreviewEnd();
                }
            });
        }
        if (mBeautyPreviewHelper != null) {
            try {
                Class helperClass = getBeautyPreviewHelperClass();
                if (helperClass != null) {
                    helperClass.getMethod("stop", null).invoke(mBeautyPreviewHelper, null);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sends the code with no extra, so handleErrorCode sees it without response data.
     */
    public void sendErrorCode(String errorCode) {
        sendErrorCode(errorCode, null);
    }
}
