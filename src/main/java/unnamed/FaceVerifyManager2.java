/*
 * Drives one face capture session as a process-wide singleton that sits between the camera and the
 * face service. Preview frames come in through onPreviewFrame: the first usable frame configures
 * the service once, and later frames are sent to it only while workState is a capturing state. The
 * service answers through the callback methods, which store results in resultData and
 * FrameBuffer.instance and turn codes into handler messages. Error codes travel as message 903
 * through sendErrorMessage, or end the flow through sendErrorCode. When chameleon capture is
 * enabled, completeFaceCapture goes on only after both chameleonCaptured and encodeDone are set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.WorkState;
import com.veldavan.face.camera.CameraSurfaceView;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.DeviceSetting;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.Upload;
import com.veldavan.face.config.WishConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.verify.IVerifyResultCallBack;
import com.veldavan.toyger.base.ToygerAttr;
import com.veldavan.toyger.base.ToygerState;
import com.veldavan.toyger.base.algorithm.TGDepthFrame;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;
import com.veldavan.toyger.base.algorithm.TGFaceState;
import com.veldavan.toyger.base.algorithm.TGFrame;
import com.veldavan.toyger.base.algorithm.ToygerCameraConfig;
import com.veldavan.toyger.base.face.ToygerFaceAttr;
import com.veldavan.toyger.base.face.ToygerFaceCallback;
import com.veldavan.toyger.base.face.ToygerFaceInfo;
import com.veldavan.toyger.base.face.ToygerFaceService;
import com.veldavan.toyger.base.face.ToygerFaceState;

import app.media2.StringUtils;
import faceverify.BitmapUtil;
import faceverify.CaptureInfo;
import faceverify.CollectedElement;
import faceverify.ChameleonCapture;
import faceverify.ChameleonRunnable;
import faceverify.RestartRunnable;
import faceverify.ResultData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 人脸录制时调用识别流程的管理器
 */
public class FaceVerifyManager2 implements ToygerFaceCallback, PreviewFrameCallback {

    /**
     * The single shared instance. sendErrorCode and the started check in onPreviewFrame read this
     * field rather than the receiver, so their state always comes from this object.
     */
    public static final FaceVerifyManager2 INSTANCE = new FaceVerifyManager2();

    /**
     * Number of frames allowed without face frames before a restart is posted. With the countdown
     * armed at 5, onPreviewFrame pre-decrements it to 4, 3, 2, 1 and 0 on the first five such
     * frames, and on the sixth it reaches -1 and RestartRunnable is posted.
     */
    private static final int DEFAULT_DELAY_COUNT = 5;
    private static final String DEFAULT_VALUE = "";

    /**
     * 错误码
     */
    private static final String Z1001 = "Z1001";
    /**
     * Sent when onEvent receives code -3.
     */
    private static final String Z1013 = "Z1013";
    /**
     * Sent by handleException after any caught Throwable is recorded.
     */
    private static final String Z1020 = "Z1020";
    /**
     * Sent when onEvent receives code -2.
     */
    private static final String Z1023 = "Z1023";
    /**
     * Sent once, on the first state update whose message code is 24, after the quality model has
     * been cleaned.
     */
    private static final String Z1048 = "Z1048";

    /**
     * 摄像头控制器
     */
    public CameraController depthCamera;

    /**
     * 人脸识别服务
     */
    public ToygerFaceService faceService;

    /**
     * 摄像头数据
     */
    public CameraData previewFrame;

    /**
     * Copied into CaptureInfo.captureIndex each time onEncodeFaceInfo prepares a capture.
     */
    public int captureIndex = 0;
    /**
     * Created lazily by onEncodeFaceInfo and read by getCaptureCollectInfo, which returns null
     * while this is still null.
     */
    public CaptureInfo captureInfo;

    /**
     * 识别结果回调接口
     */
    public IVerifyResultCallBack verifyResultCallback;

    /**
     * 人脸完成数据保存类
     */
    public ResultData resultData = new ResultData();

    /**
     * When non-null and pending, the next processed frame is also encoded as a JPEG and queued for
     * upload.
     */
    public ChameleonCapture chameleon;
    /**
     * Gates frame processing. Only FACE_CAPTURING, FACE_CAPTURING_DARK and PHOTINUS let frames
     * reach the face service. sendErrorCode moves the state to RET, and completeFaceCapture moves
     * it to FACE_COMPLETED.
     */
    public WorkState workState = WorkState.INIT;

    /**
     * 非采集中状态标识
     */
    public boolean notCapturing = false;

    /**
     * Reentry guard around processImage. getAndSet(true) lets a frame in only when no other frame
     * holds the guard, and any frame arriving meanwhile is dropped rather than queued.
     */
    public AtomicBoolean processing = new AtomicBoolean(false);

    /**
     * When true, frames only update previewFrame and may trigger the first-frame message. No
     * configuration or processing happens.
     */
    public boolean skipPreview = false;

    /**
     * Set after the first configuration attempt even when config() returns false, so configuration
     * is never retried on later frames.
     */
    public boolean cameraConfigured = false;

    /**
     * Holds "is_mirror" as a string and "camera_config" as a ToygerCameraConfig. The map is handed
     * to faceService.config on the first processed frame.
     */
    public final HashMap cameraConfigMap = new HashMap();

    /**
     * 标识是否已经开始
     */
    public boolean started = false;

    /**
     * Cap on recentFrames. The oldest entry is removed only when the size is above the cap, and
     * the new frame is added after that. With 30, a list of 31 drops one and then grows back to
     * 31, so the list holds at most maxFrameCount + 1 frames.
     */
    public int maxFrameCount = 30;
    /**
     * Counted down once per processed frame while faceFrames is empty and the countdown is armed.
     * handleFaceCode re-arms it to DEFAULT_DELAY_COUNT and also zeroes it.
     */
    public int lostFrameCountdown = DEFAULT_DELAY_COUNT;
    /**
     * Armed by face events 11, 14 and 15 and disarmed by event 1. While false, frames go to
     * recentFrames and no restart is posted.
     */
    public boolean countdownEnabled = false;

    /**
     * 消息handler
     */
    public Handler handler;

    /**
     * 传感器信息
     */
    public CameraProbeSession lightSensor;

    /**
     * 预留标志位
     */
    public boolean reserved = false;

    /**
     * 当前动作状态码
     */
    public int staticMessage = 0;

    /**
     * 预览帧缓存队列
     */
    public CopyOnWriteArrayList recentFrames;
    /**
     * Frames are added to recentFrames only while this list is null or empty. handleFaceCode does
     * nothing at all while it is null.
     */
    public CopyOnWriteArrayList faceFrames;

    /**
     * 色彩记录
     */
    public final ArrayList colourHistory = new ArrayList();

    /**
     * photinus过程色彩值
     */
    public String currentColour = DEFAULT_VALUE;

    /**
     * 质量错误上报
     */
    public boolean qualityErrorReported = false;
    /**
     * 变色龙拍摄完毕标志位
     */
    public volatile boolean chameleonCaptured = false;
    /**
     * 数据编码完毕
     */
    public volatile boolean encodeDone = false;

    /**
     * Counts native data updates that were accepted, meaning type 100 with a non-empty list, each
     * of which starts a VideoUploadTask.
     */
    public final AtomicInteger nativeDataCount = new AtomicInteger(0);

    public boolean pendingFlag = false;

    /**
     * 摄像头预览控件
     */
    public CameraSurfaceView cameraSurfaceView;

    /**
     * 上报错误码并结束流程
     */
    public static void sendErrorCode(String errorCode, String errorMsg) {
        // Every call records the event. When file logging is off, the log is also flushed at once
        // so the event is not lost on exit.
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", errorCode);
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }
        WorkState state = WorkState.RET;
        FaceVerifyManager2 manager = INSTANCE;
        // Only the first transition into RET calls sendResAndExit. Further calls while already in
        // RET just log, so the result is sent at most once.
        if (state != manager.workState) {
            manager.workState = state;
            IVerifyResultCallBack callBack = manager.verifyResultCallback;
            if (callBack != null) {
                callBack.sendResAndExit(errorCode, errorMsg);
            }
        }
    }

    /**
     * 清除数据
     */
    public static void clearList(CopyOnWriteArrayList list) {
        // Accepts null and empty lists, so callers need no checks of their own.
        if(list != null && list.size() > 0) list.clear();
    }

    /**
     * True only when the first device setting exists, is not in automatic camera mode and names
     * camera ID 0. Any missing config or setting gives false. The frame path uses the result to
     * choose how the view rotation is turned into the algorithm rotation.
     */
    public static boolean isFrontCamera() {
        AndroidClientConfig androidClientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
        if (androidClientConfig != null) {
            DeviceSetting[] deviceSettings = androidClientConfig.getDeviceSettings();
            if (deviceSettings != null && deviceSettings.length > 0) {
                DeviceSetting settings = deviceSettings[0];
                return settings != null && !settings.isCameraAuto() && settings.getCameraID() == 0;
            }
        }
        return false;
    }

    public final void handleException(Throwable e) {
        // The exception is only recorded. The flow then ends through the same handler error path
        // as the other codes, using Z1020.
        RecordService.getInstance().recordException(e);
        sendErrorMessage(Z1020);
    }


    public final void sendErrorMessage(String err) {
        // Message 903 carries the error code as obj. When the handler is null the error is dropped
        // without being logged.
        Message msg = Message.obtain();
        msg.what = 903;
        msg.obj = err;
        // The null check and the send share the instance lock that sendMessageCode and the other
        // senders also take.
        synchronized (this) {
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    public final void completeFaceCapture() {
        // When chameleon capture is enabled and a chameleon capture object exists, completion
        // waits until both the chameleon photo is taken and encoding is done. Whichever of the
        // two callers arrives first returns here, and the second one goes on. Both flags are then
        // cleared, so the next round has to set both again.
        synchronized (this) {
            if(chameleonEnabled && chameleon != null && (!chameleonCaptured || !encodeDone)) return;
            chameleonCaptured = false;
            encodeDone = false;
        }
        // With no handler, neither message 902 nor FaceCompleteRunnable is issued, yet the state
        // still becomes FACE_COMPLETED.
        if (this.handler != null) {
            // Code 902 makes handleFaceCode post RestartRunnable, if a session is started and
            // faceFrames exists. FaceCompleteRunnable is posted right after it on the same
            // handler, so the restart task runs first.
            handleFaceCode(902);
            FaceCompleteRunnable runnable = new FaceCompleteRunnable(this);
            synchronized (this) {
                if (handler != null) {
                    handler.post(runnable);
                }
            }
        }
        workState = WorkState.FACE_COMPLETED;
    }

    /**
     * 处理人脸状态事件
     */
    public final void handleFaceCode(int event) {
        // Events are ignored until a handler is set, the session is started and faceFrames has
        // been created.
        if (handler == null || !started || faceFrames == null) return;
        if (event == 11
                || event == 14
                || event == 15) {

            // Arms the lost-frame countdown. In the shown callbacks only event 11, which comes
            // from onEvent code -42, reaches this branch.
            lostFrameCountdown = DEFAULT_DELAY_COUNT;
            countdownEnabled = true;

        } else if (event == 902) {

            RestartRunnable runnable = new RestartRunnable(this);
            synchronized (this) {
                if (handler != null) {
                    handler.post(runnable);
                }
            }

        } else if (event == 1) {

            // A colour still showing when the face is lost is logged once and then reset, so the
            // next colour sequence starts empty.
            if (!TextUtils.isEmpty(currentColour)) {
                RecordService.getInstance().recordEvent(3, "photinusFaceLost", "currentColor", currentColour);
                currentColour = DEFAULT_VALUE;
            }
            // Event 1, which onEvent sends for code -43, disarms the countdown and drops the face
            // frames. Later preview frames therefore refill recentFrames without any restart being
            // posted.
            lostFrameCountdown = 0;
            countdownEnabled = false;

            clearList(faceFrames);

            // 清理缓存数据
            FaceDataFrameInfo.info_cache_bak = "";
        }
    }

    /**
     * 人脸事件回调
     *
     * @param code 消息码
     * @param info 消息内容
     */
    @Override
    public final boolean onEvent(int code, Map info) {
        // Set only by the error codes -4, -3 and -2. For every other code no error message is
        // sent, and the method returns true in every case.
        String err = "";
        // Recomputed on each event. It ends up as the last TGFrame argument (1 or 0) for later
        // frames. Code -1 forces it to true until the next event recomputes it.
        notCapturing = workState != WorkState.FACE_CAPTURING;

        switch (code) {
            case 1001:
                // The signature is stored before completion is attempted, so it is already in
                // resultData when completion goes through.
                Object sig = info.get("collectInfoSig");
                if (sig != null) {
                    resultData.collectInfoSig = sig.toString();
                }
                completeFaceCapture();
                break;
            case -48:
                // The explicit cast throws ClassCastException if "message" holds a non-String
                // value. A null value just fails the equals check.
                if ("PhotinusLiveness".equals((String) info.get("message"))) {
                    sendMessageCode(924);
                }
                Handler handlerCopy = handler;
                // Without the light sensor, the depth camera and the handler, no capture task can
                // run, so only native state 111 is pushed to the service. Any exception from that
                // call is ignored.
                if (lightSensor == null || depthCamera == null || handlerCopy == null) {
                    ToygerFaceService service = faceService;
                    if (service != null) {
                        try {
                            service.updateNativeState(111, "");
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Arrays.toString yields "[a, b]" and the brackets are stripped. For example
                    // ["#FF0000", "#00FF00"] is logged as "#FF0000, #00FF00", and an empty history
                    // becomes an empty string.
                    String colours = Arrays.toString(colourHistory.toArray());
                    if (!TextUtils.isEmpty(colours)) {
                        colours = colours.replace("[", "").replace("]", "");
                    }
                    RecordService.getInstance().recordEvent(2, "nativePhotinus", "usedPhotinus", colours);
                    handlerCopy.post(new CameraCaptureTask(this));
                }
                break;
            case -47:
                if ("PhotinusLiveness".equals((String) info.get("message"))) {
                    sendMessageCode(917);
                }
                break;
            case -46:
                if ("PhotinusLiveness".equals((String) info.get("message"))) {
                    sendMessageCode(924);
                }
                break;
            case -45:
                // Emptying the history here means the next -48 event logs only the colours
                // received after this point.
                colourHistory.clear();
                if ("PhotinusLiveness".equals((String) info.get("message"))) {
                    sendMessageCode(911);
                }
                break;
            case -44:
                // Photinus 颜色变化
                currentColour = (String) info.get("message");
                colourHistory.add(currentColour);
                int color = Color.parseColor(currentColour);
                Message message = Message.obtain();
                // Message 912 carries the parsed ARGB colour in arg1.
                message.what = 912;
                message.arg1 = color;
                synchronized (this) {
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
                break;
            case -43:
                handleFaceCode(1);
                break;
            case -42:
                handleFaceCode(11);
                break;
            case -4:
                // A non-empty String errSubCode is passed through as is. A missing, non-String or
                // empty value falls back to Z1001.
                if (info != null && info.get("errSubCode") != null && info.get("errSubCode") instanceof String) {
                    err = (String) info.get("errSubCode");
                }
                if (TextUtils.isEmpty(err)) {
                    err = Z1001;
                }
                break;
            case -3:
                err = Z1013;
                break;
            case -2:
                err = Z1023;
                break;
            case -1:
                notCapturing = true;
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(err)) {
            sendErrorMessage(err);
        }
        return true;
    }

    /**
     * The synchronized method locks the same monitor as the synchronized(this) blocks, so every
     * send here is serialized with the handler checks.
     */
    public final synchronized void sendMessageCode(int what) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Toyger更新人脸状态的回调
     */
    @Override
    public final boolean onStateUpdated(ToygerState state, ToygerAttr attr, Map extInfo) {
        // The casts assume the service always passes face state and attribute types, and any other
        // type throws ClassCastException.
        TGFaceState faceState = (ToygerFaceState) state;
        ToygerFaceAttr faceAttr = (ToygerFaceAttr) attr;
        int type = faceState.messageCode;
        staticMessage = faceState.staticMessage;
        // Code 24 is handled only once per instance. It removes the "QUALITY" model and returns
        // before any buffers or UI messages are updated. Later code-24 updates take the normal
        // path.
        if (!qualityErrorReported && type == 24) {
            qualityErrorReported = true;
            FaceModelLoader.cleanModelByType(FaceVerifyManager.getInstance().getContext(), "QUALITY");

            RecordService.getInstance().recordEvent(4, "faceServiceConfig", "msg", "QUALITY_ERROR");
            sendErrorMessage(Z1048);
            return true;
        }

        // staticMessage is kept in a field because onPreviewFrame checks it for value 6 when it
        // decides whether to attach sensor metadata.
        faceAttr.setCurrentAction(BitmapUtil.getActionName(staticMessage));

        // 保存数据至缓存
        FrameBuffer frameBuffer = FrameBuffer.instance;
        // Sliding window of recent attributes. The capacity comes from ClientConfigUtil.c(), and a
        // value of 0 or less disables it. The oldest entry is removed only when the size is above
        // the capacity, so with capacity 10 the list stays at up to 11 entries. Failures are
        // recorded and never stop the state update.
        if (frameBuffer.faceAttrs != null && ClientConfigUtil.c() > 0) {
            try {
                if (frameBuffer.faceAttrs.size() > ClientConfigUtil.c()) {
                    frameBuffer.faceAttrs.remove(0);
                }
                frameBuffer.faceAttrs.add(faceAttr);
            } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
            }
        }

        // 获取优质图片
        FrameBuffer bestBuffer = FrameBuffer.instance;
        // The first update adopts the most recently cached frame as the best one. After that, the
        // best frame is replaced only when the new attribute has a face and strictly higher
        // quality, or when no best attribute exists. An equal quality keeps the earlier frame.
        // faceData holds a reference to frameData, not a copy.
        if (bestBuffer.faceData == null) {
            bestBuffer.faceData = bestBuffer.frameData;
            bestBuffer.primaryFace = faceAttr;
        } else {
            TGFaceAttr bestAttr = bestBuffer.primaryFace;
            if (bestAttr != null && faceAttr.hasFace && faceAttr.quality > bestAttr.quality) {
                bestBuffer.primaryFace = faceAttr;
                bestBuffer.faceData = bestBuffer.frameData;
            } else if (bestAttr == null) {
                bestBuffer.primaryFace = faceAttr;
                bestBuffer.faceData = bestBuffer.frameData;
            }
        }

        Handler handler = this.handler;
        if (handler != null) {
            // Any status update still waiting in the queue is removed first, so at most one
            // pending 904 exists and the receiver sees only the latest state.
            handler.removeMessages(904);
            Message statusMsg = Message.obtain();
            statusMsg.what = 904;
            statusMsg.arg1 = type;
            statusMsg.arg2 = staticMessage;
            ResultData data = resultData;
            // One Bundle is created lazily and reused for every update. Each message therefore
            // carries the same object, and a late reader sees the newest values written into it.
            Bundle bundle = data.bundle;
            if (bundle == null) {
                bundle = new Bundle();
                data.bundle = bundle;
            }
            bundle.putBoolean("lipMovement", faceAttr.lipMovement);
            data.bundle.putBoolean("hasFace", faceAttr.hasFace);
            data.bundle.putInt("faceID", faceAttr.faceId);
            data.bundle.putInt("actionCode", faceState.staticMessage);
            data.bundle.putInt("messageCode", faceState.messageCode);
            data.bundle.putFloat("targetFaceRatio", faceState.targetFaceRegion);
            Bundle resultBundle = resultData.bundle;
            if (resultBundle != null) {
                statusMsg.setData(resultBundle);
            }
            synchronized (this) {
                if (this.handler != null) {
                    this.handler.sendMessage(statusMsg);
                }
            }
        }
        return true;
    }

    /**
     * 视频流每帧的回调
     *
     * @param cameraData 图像数据
     */
    @Override
    public final void onPreviewFrame(CameraData cameraData) {
        // A null previewFrame marks the first frame, which sends 923. Every later frame skips this
        // because previewFrame is set right after.
        if (previewFrame == null) {
            Message msg = Message.obtain();
            msg.what = 923;
            synchronized (this) {
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }
        this.previewFrame = cameraData;

        if (skipPreview) return;

        if (!cameraConfigured) {
            HashMap configMap = cameraConfigMap;
            ToygerCameraConfig cameraConfig = new ToygerCameraConfig();

            AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
            Upload upload = clientConfig != null ? clientConfig.getUpload() : null;
            // The mirror flag comes from the upload config when it is set there. Otherwise the
            // camera controller decides it and the value is written back into the upload config,
            // so later sessions reuse it. With no controller and no configured value, "is_mirror"
            // is not put at all.
            Boolean isMirror = upload != null && upload.isMirror != null ? upload.isMirror : null;
            CameraController cameraController = depthCamera;
            if (cameraController != null) {
                if (isMirror == null) {
                    isMirror = cameraController.isMirror();
                    if (upload != null) {
                        upload.isMirror = isMirror;
                    }
                }
                configMap.put("is_mirror", Boolean.toString(isMirror.booleanValue()));

                // When camera parameters exist, the intrinsics and extrinsics are left null and
                // the frames are declared already aligned.
                if (cameraController.getCameraParams() != null) {
                    cameraConfig.colorIntrin = null;
                    cameraConfig.depthIntrin = null;
                    cameraConfig.color2depthExtrin = null;
                    cameraConfig.isAligned = true;
                }

                cameraConfig.roiRect = cameraController.getROI();
            }

            configMap.put("camera_config", cameraConfig);
            ToygerFaceService service = faceService;
            if (service != null) {
                boolean serviceConfig = service.config(configMap);
                // A rejected config sends Z1001. cameraConfigured is still set below, so frames
                // keep reaching the face service.
                if (!serviceConfig) {
                    RecordService.getInstance().recordEvent(4, "faceServiceConfig", "status", "false");
                    sendErrorMessage(Z1001);
                } else {
                    WishConfig wishConfig = FaceVerifyManager.getInstance().wishConfig;
                    service = faceService;
                    // With a wish config, native states 103 and 104 are both set to "false";
                    // otherwise only 105 is. Each call has its own try, so one failure does not
                    // skip the other.
                    if (wishConfig != null) {
                        try {
                            if (service != null) {
                                service.updateNativeState(103, String.valueOf(false));
                            }
                        } catch (Exception e) {
                        }

                        try {
                            if (faceService != null) {
                                faceService.updateNativeState(104, String.valueOf(false));
                            }
                        } catch (Exception e) {
                        }

                    } else {
                        try {
                            if (service != null) {
                                service.updateNativeState(105, String.valueOf(false));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            cameraConfigured = true;
        }

        WorkState state = workState;
        // Frames outside the capturing states only update previewFrame and the one-time
        // configuration.
        if (state == WorkState.FACE_CAPTURING || state == WorkState.FACE_CAPTURING_DARK || state == WorkState.PHOTINUS) {

            if (processing.getAndSet(true)) return;

            // 获取Rotation
            int rotation = 0;
            CameraController controller = depthCamera;
            if (controller != null) {
                rotation = controller.getCameraViewRotation();
                // When isFrontCamera is true, the view rotation is used unchanged. Otherwise it is
                // reversed: 90 becomes 270, and 0 stays 0 because 360 % 360 is 0.
                rotation = isFrontCamera() ? rotation : (360 - rotation) % 360;
            }

            // 按设备配置调整Rotation
            AndroidClientConfig androidClientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
            if (androidClientConfig != null && androidClientConfig.getDeviceSettings() != null && androidClientConfig.getDeviceSettings().length > 0) {
                DeviceSetting settings = androidClientConfig.getDeviceSettings()[0];
                // With automatic algorithm rotation, the value is recomputed exactly as above.
                // Otherwise the fixed angle from the device setting replaces it.
                if (settings.isAlgorithmAuto()) {
                    controller = depthCamera;
                    if (controller != null) {
                        rotation = controller.getCameraViewRotation();
                        rotation = isFrontCamera() ? rotation : (360 - rotation) % 360;
                    }

                } else {
                    rotation = settings.getAlgorithmAngle();
                }
            }

            // Stored on the frame as previewFrameMode. onEncodeFaceInfo later copies it into
            // CaptureInfo.rotation, which decides whether getCaptureCollectInfo swaps width and
            // height.
            cameraData.previewFrameMode = rotation;
            // Frame buffering runs only when the shared instance is started and
            // ClientConfigUtil.b() is false. The same flag makes onEncodeFaceInfo skip encoding.
            if (INSTANCE.started && !ClientConfigUtil.b()) {

                if (faceFrames == null || faceFrames.size() <= 0) {
                    // Decrementing only while the countdown is armed means that, once armed, every
                    // further frame without face frames posts another restart until handleFaceCode
                    // re-arms or disarms it.
                    if (countdownEnabled && --lostFrameCountdown < 0) {
                        RestartRunnable runnable = new RestartRunnable(this);
                        synchronized (this) {
                            if (handler != null) {
                                handler.post(runnable);
                            }
                        }
                    } else {
                        CopyOnWriteArrayList list = recentFrames;
                        if (list == null) {
                            list = new CopyOnWriteArrayList();
                            recentFrames = list;
                        }
                        if (list.size() > Math.max(maxFrameCount, 0)) {
                            recentFrames.remove(0);
                        }
                        recentFrames.add(cameraData);
                    }
                }
            }

            // 保存数据至缓存
            try {
                // ByteBuffer.array() returns the backing array and throws for buffers without an
                // accessible one. That exception, or a null colorBuffer, is ignored here, and the
                // cache then keeps the previous frame.
                byte[] images = cameraData.colorBuffer.array();
                FrameBuffer frameBuffer = FrameBuffer.instance;
                int width = cameraData.colorWidth;
                int height = cameraData.colorHeight;
                if (images != null) {
                    frameBuffer.frameData = images;
                    frameBuffer.frameWidth = width;
                    frameBuffer.frameHeight = height;
                    frameBuffer.frameRotation = rotation;
                }
            } catch (Exception e) {
            }

            ByteBuffer buffer = cameraData.colorBuffer;
            ArrayList<TGFrame> frames = null;
            if (buffer != null) {
                frames = new ArrayList<>();

                // 添加调用标识
                TGFrame TGFrame = new TGFrame(buffer, cameraData.colorWidth, cameraData.colorHeight,
                        rotation, cameraData.colorFrameMode, notCapturing ? 1 : 0);

                // 追加传感器信息
                if (staticMessage == 6) {
                    CameraProbeSession sensor = lightSensor;
                    if (sensor != null) {
                        JSONObject meta = new JSONObject();
                        if (!StringUtils.isEmpty(currentColour)) {
                            meta.put("color", currentColour);
                            meta.put("status", "normal");
                        }
                        if (sensor.enabled) {
                            meta.put("light-sensor", Float.valueOf(sensor.lightValue));
                            meta.put("accuracy", Integer.valueOf(sensor.accuracy));
                        }
                        TGFrame.meta = meta.toJSONString();
                    }
                }

                // 添加数据帧
                frames.add(TGFrame);
            }

            // The depth frame is optional and stays null when the camera delivered no depth
            // buffer.
            TGDepthFrame frame = null;
            ByteBuffer depthBuffer = cameraData.depthBuffer;
            if (depthBuffer != null) {
                frame = new TGDepthFrame(depthBuffer, cameraData.depthWidth,
                        cameraData.depthHeight, rotation);
            }

            // 处理数据帧
            ToygerFaceService service = faceService;
            if (service != null) {
                service.processImage(frames, frame);
            }
            // The guard is released before the chameleon work below, so a JPEG encode does not
            // block the next frame from being processed.
            processing.set(false);

            // 检查是否需要拍照
            ChameleonCapture chameleon = this.chameleon;
            // Only a chameleon capture flagged as pending consumes this frame. After one attempt
            // the flag is cleared further down.
            if (chameleon == null || !chameleon.pending) return;

            HashMap<String, String> extras = new HashMap<>();
            extras.put("whiteBalance", chameleon.whiteBalance);
            extras.put("zoom", chameleon.zoom);

            Protocol protocol = FaceVerifyManager.getInstance().protocol;
            ProtocolContent protocolContent = protocol != null ? protocol.protocolContent : null;
            OSSConfig ossConfig = protocolContent != null ? protocolContent.dtOSSConfig : null;
            // Without an OSS config, pending stays true and chameleonCaptured stays false, so the
            // next processed frame tries again.
            if (ossConfig == null) {
                RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "ossConfig is null");
            } else {
                String filename = FileNameBuilder.buildFileName(ossConfig.chameleonFileNamePrefix, "chameleon", "jpeg");
                // Each attempt adds exactly one upload path and one file name, and the path has
                // the form "/" + bucket + "/" + filename.
                chameleon.uploadPaths.add("/" + ossConfig.BucketName + "/" + filename);
                chameleon.fileNames.add(filename);
                chameleon.uploadImages(extras, "");
                try{
                    Bitmap bitmap = BitmapUtils.yuvToBitmap(cameraData);
                    if(bitmap != null){
                        float quality = chameleon.jpegQuality;
                        AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
                        Upload upload = clientConfig != null ? clientConfig.getUpload() : null;
                        // The target width falls back to 480 without an upload config. The bitmap
                        // is scaled down only when it is wider than a positive target.
                        int width = upload != null ? upload.desiredWidth : 480;
                        if(bitmap.getWidth() > width && width > 0){
                            bitmap = BitmapUtil.resize(bitmap, width);
                        }
                        ByteArrayOutputStream os = new ByteArrayOutputStream();
                        // Maps jpegQuality to a 0–100 value. For example 0.85 becomes 85 and 1.0
                        // becomes 100, a value above 1 such as 90.0 is used as 90, and 0 or any
                        // negative value becomes 70.
                        int value = quality > 1.0f || quality <= 0.0f ? (quality <= 0.0f ? 70 : (int)quality) : (int)(quality * 100);
                        bitmap.compress(Bitmap.CompressFormat.JPEG,value,os);
                        try{
                            os.flush();
                            os.close();
                        } catch (IOException e){
                            RecordService.getInstance().recordException(e);
                        }
                        // ByteArrayOutputStream keeps its bytes after close, so reading them here
                        // is valid.
                        byte[] bytes = os.toByteArray();
                        bitmap.recycle();
                        chameleon.jpegBytes.add(bytes);
                    } else {
                        RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "bitmap is null");
                        // A null entry stands in for a failed encode. Every branch adds exactly
                        // one jpegBytes entry, which keeps that list the same length as fileNames
                        // and uploadPaths.
                        chameleon.jpegBytes.add(null);
                    }
                } catch(Throwable e){
                    RecordService.getInstance().recordException(e);
                    chameleon.jpegBytes.add(null);
                }
                // Cleared after the attempt whether the encode succeeded or not, so each pending
                // request uses one frame.
                chameleon.pending = false;

                CameraSurfaceView surfaceView = chameleon.surface;
                // The capture runnable is posted through ChameleonPostRunnable only when the
                // surface view exists and yields a non-null Handler. Otherwise no capture is
                // posted, but the flag below is still set.
                if (surfaceView != null) {
                    ChameleonRunnable capture = new ChameleonRunnable(chameleon);
                    Handler handler = surfaceView.g;
                    if(handler != null){
                        handler.post(new ChameleonPostRunnable(surfaceView, capture));
                    }
                }
                // This is one of the two flags completeFaceCapture waits for. Completion goes
                // through here only if encoding has already set encodeDone.
                chameleonCaptured = true;
                completeFaceCapture();
            }
        }
    }

    /**
     * While this is true and a chameleon exists, completion waits for both chameleonCaptured and
     * encodeDone. When it is false, onComplete starts the chameleon stage itself.
     */
    public boolean chameleonEnabled = true;

    @Override
    public final boolean onComplete(int encodeEnabled, byte[] faceImages, byte[] videoData, boolean callbackEnabled) {

        this.resultData.faceBytes = faceImages;
        this.resultData.videoBytes = videoData;
        // Passes a fixed numeric code with no extra data to the shared info manager before
        // completion is signalled.
        SgomInfoManager.updateSgomInfo(-129750822, null);

        sendMessageCode(913);

        // With no chameleon, or with chameleon capture enabled, completion is attempted here. When
        // enabled, onEncodeLoading has already started stage 4, so this call returns early until
        // both flags are set.
        if (chameleon == null || chameleonEnabled) {
            completeFaceCapture();
            return true;
        }

        // 变色龙二次拍照
        chameleon.startStage(4, new ChameleonCaptureCallback(this));
        return true;
    }

    @Override
    public final void onEncodeLoading() {
        sendMessageCode(913);
        // Starts chameleon stage 4 while encoding is still running, so the photo and the encoding
        // can finish in either order.
        if (chameleonEnabled && chameleon != null) {
            RecordService.getInstance().recordEvent(2, "chameleonAdvance");
            chameleon.startStage(4, new BooleanResultCallback(this));
        }
    }

    /**
     * 汇总采集信息
     */
    @Override
    public final String getCaptureCollectInfo(List collectKeys) {
        CaptureInfo captureInfo = this.captureInfo;
        // The result is null, not an empty object, when no capture has been prepared, so callers
        // must handle null.
        if (captureInfo == null) {
            return null;
        }

        JSONObject element = new JSONObject();
        List<CollectedElement> elements = captureInfo.elements;
        if (elements != null) {
            for (CollectedElement e : elements) {
                if (e == null) {
                    continue;
                }
                try {
                    String key = e.key;
                    if (!TextUtils.isEmpty(key)) {
                        // collectKeys lists keys to leave out. An element is skipped when either
                        // its key or its alias is in the list, and a null list includes
                        // everything.
                        if (collectKeys != null && (collectKeys.contains(key) || collectKeys.contains(e.aliasKey))) {
                            continue;
                        }
                        JSONObject collectedInfo = new JSONObject();
                        CaptureInfo info = captureInfo;
                        int rotation = info.rotation;
                        // Width and height follow the frame rotation. At 0 or 180 they stay as
                        // given. At 90, a preview of 640 by 480 is reported as w 480 and h 640.
                        collectedInfo.put("w", rotation % 180 == 0 ? info.previewWidth : info.previewHeight);
                        collectedInfo.put("h", rotation % 180 == 0 ? info.previewHeight : info.previewWidth);
                        collectedInfo.put("size", e.size);
                        collectedInfo.put("type", null);
                        String meta = collectedInfo.toJSONString();
                        String data = e.value;
                        element.put(key, data);
                        element.put(e.key + "_info", meta);
                        // An alias gets the same value and info as the main key, so the data
                        // appears under both names.
                        if (!TextUtils.isEmpty(e.aliasKey)) {
                            element.put(e.aliasKey, data);
                            element.put(e.aliasKey + "_info", meta);
                        }
                    }
                } catch (Throwable err) {
                    RecordService.getInstance().recordException(err);
                }
            }
        }
        // Runs between the two loops, after the primary elements have been read and before the
        // extra elements are read.
        captureInfo.flushCollected();
        List<CollectedElement> extraElements = captureInfo.extraElements;
        if (extraElements != null) {
            for (CollectedElement ext : extraElements) {
                if (ext == null) {
                    continue;
                }
                try {
                    String extraKey = ext.key;
                    if (!TextUtils.isEmpty(extraKey)) {
                        if (collectKeys != null && collectKeys.contains(extraKey)) {
                            continue;
                        }
                        String extraValue = ext.value;
                        // An empty extra value is left out, but its "_info" entry with the data
                        // length is still written.
                        if (!TextUtils.isEmpty(extraValue)) {
                            element.put(extraKey, extraValue);
                        }
                        Map<String, String> attributes = ext.attributes;
                        // The "colours" attribute goes under one fixed key, so when several extras
                        // carry it, the last one wins.
                        if (attributes != null && !StringUtils.isEmpty(attributes.get("colours"))) {
                            element.put("photinus_colours", attributes.get("colours"));
                        }
                        JSONObject extObject = new JSONObject();
                        extObject.put("size", ext.data.length);
                        element.put(ext.key + "_info", extObject.toJSONString());
                    }
                } catch (Throwable err) {
                    RecordService.getInstance().recordException(err);
                }
            }
        }
        return element.toString();
    }

    @Override
    public final void onEncodeFaceInfo(List faceInfo, APICallback callback) {
        // When ClientConfigUtil.b() is false, nothing is encoded here. encodeDone is set and the
        // callback succeeds at once, which lets completeFaceCapture go on.
        if (!ClientConfigUtil.b()) {
            encodeDone = true;
            callback.onSuccess(null);
            return;
        }
        if(faceInfo != null && faceInfo.size() > 0){
            // A CaptureInfo is created on first use and then reused, and only the first face info
            // in the list is used.
            CaptureInfo info = captureInfo != null ? captureInfo : (captureInfo = new CaptureInfo());
            ToygerFaceInfo infoItem = (ToygerFaceInfo) faceInfo.get(0);
            CameraData data = previewFrame;
            int index = captureIndex;
            VerifyCallbackWrapper callbackItem = new VerifyCallbackWrapper(this, callback);
            // Rotation and preview size are filled from the last preview frame only while one of
            // them is still -1 and a frame exists. Once set, they are kept.
            if (info.rotation == -1 || info.previewWidth == -1 || info.previewHeight == -1) {
                if (data != null) {
                    info.rotation = data.previewFrameMode;
                    info.previewWidth = data.previewWidth;
                    info.previewHeight = data.previewHeight;
                }
            }
            // These fields are overwritten on every call, even when the start check below then
            // returns without starting the capture again.
            info.captureIndex = index;
            info.faceInfo = infoItem;
            info.callback = callbackItem;
            CaptureInfo item = captureInfo;
            // startTime marks a capture already started. Checking and setting it under the
            // CaptureInfo lock makes start() run at most once per CaptureInfo.
            synchronized (item) {
                if (item.startTime > 0L) return;
                item.startTime = System.currentTimeMillis();
                item.sending = false;
            }
            item.start();
        } else {
            // An empty or null face list counts as finished encoding, just like the disabled case
            // above.
            encodeDone = true;
            callback.onSuccess(null);
        }
    }

    // 回调采集数据
    @Override
    public final void onEncryptUploadInfo(Map info) {
        // Only keys that are present are copied, so earlier values survive a partial map. A value
        // of the wrong type throws ClassCastException at its cast.
        if (info != null) {
            Object data = info.get("elementContent");
            if (data != null) {
                resultData.elementContent = (byte[]) data;
            }
            data = info.get("elementContentMd5");
            if (data != null) {
                resultData.elementContentMd5 = (String) data;
            }
            data = info.get("elementContentBitmap");
            if (data != null) {
                resultData.elementContentBitmap = (byte[]) data;
            }
            data = info.get("elementContentAttr");
            if (data != null) {
                resultData.elementContentAttr = (ToygerFaceAttr) data;
            }
            data = info.get("elementFaceAttr");
            if (data != null) {
                resultData.elementFaceAttr = (FaceInfo) data;
            }

            data = info.get("collectInfoSig");
            if (data != null) {
                resultData.collectInfoSig = (String) data;
            }

            data = info.get("previewTrace");
            if (data != null) {
                // The preview trace is stored on the other manager as text, not in resultData.
                FaceVerifyManager.getInstance().region = data.toString();
            }
        }
    }

    @Override
    public final void onAsyncUpload(int uploadMode, byte[] faceImage, byte[] faceVideo, boolean uploadAndDelete) {

    }

    // 获取最高质量的数据帧
    @Override
    public final boolean onHighQualityFrame(Bitmap bitmap, ToygerAttr clientAttr) {
        // If cropping returns a different bitmap, the original is recycled unless it already is.
        // If cropping returns null, the original is kept and stored.
        Bitmap copyBitmap = BitmapCropper.cropBlackBars(bitmap);
        if (copyBitmap != null && bitmap != copyBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (copyBitmap != null) {
            bitmap = copyBitmap;
        }

        this.resultData.highQualityBitmap = bitmap;
        return true;
    }

    @Override
    public final void onNativeDataUpdate(int type, List mapList, Map resultMap) {
        // Only type 100 with at least one map is handled, and every other update is ignored.
        if (type != 100 || null == mapList || mapList.size() <= 0) {
            return;
        }
        nativeDataCount.addAndGet(1);
        // The upload runs through ThreadManager.execute and is counted just before it is handed
        // over.
        ThreadManager.execute(new VideoUploadTask(this, mapList, resultMap));
    }

    @Override
    public final PointF onAlignDepthPoint(PointF point) {
        // Without a depth camera, the input point is returned unchanged as a new copy.
        PointF pointCopy = new PointF(point.x, point.y);

        CameraController cameraController = depthCamera;
        if (cameraController != null) {
            int colorWidth = cameraController.getColorWidth();
            int colorHeight = cameraController.getColorHeight();
            int depthWidth  = cameraController.getDepthWidth();
            int depthHeight = cameraController.getDepthHeight();

            PointF colorPoint = new PointF();
            // The input is in coordinates relative to the colour size. For example, with a 640 by
            // 480 colour frame, (0.5, 0.25) becomes (320, 120) in pixels. If the camera maps that
            // to (160, 60) and the depth frame is 320 by 240, the result is (0.5, 0.25) relative
            // to the depth frame.
            colorPoint.x = point.x * colorWidth;
            colorPoint.y = point.y * colorHeight;

            PointF depthPoint = cameraController.colorToDepth(colorPoint);
            pointCopy.x = depthPoint.x / depthWidth;
            pointCopy.y = depthPoint.y / depthHeight;
        }

        return pointCopy;
    }
}
