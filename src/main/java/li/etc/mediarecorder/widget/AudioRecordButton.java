/*
 * A press-and-hold audio recording button. A touch down checks the listener's enable flag and the
 * RECORD_AUDIO permission, enters the pressed state and schedules the recorder start through an Rx
 * chain that also vibrates. The AudioRecorder reports back through recordListener, which sets
 * phase and starts polling amplitude. Touch moves switch between the recording and
 * release-to-cancel states only while phase is 2. On release the recorder stops and the file is
 * either handed to the listener or renamed and deleted. The state and phase fields are shared
 * between touch handling and recorder callbacks, and fileConfig must be called before any
 * recording starts.
 */
package li.etc.mediarecorder.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.Vibrator;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import io.reactivex.a_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.m;
import io.reactivex.r;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import li.etc.mediarecorder.recorder.AudioRecorder;

/**
 * Text view that shows idleText, recordingText or cancelText depending on state, and is activated
 * whenever state is not 0; onTouchEvent consumes every touch event.
 */
public class AudioRecordButton extends AppCompatTextView {

    /**
     * Every call site null-checks the listener field, so a null listener only silences events, and
     * for isEnable it counts as enabled.
     */
    public interface Listener {
        /**
         * 判断"录制按钮"是否可用
         */
        boolean isEnable();

        /**
         * 当不可用时调用此函数
         */
        void onDisabled();

        /**
         * 当录制权限没有授予时, 调用此函数
         */
        void onPermissionDenied();

        /**
         * 开始录音
         */
        void onRecordStart();

        /**
         * 录音完成
         *
         * @param path     保存的音频文件路径
         * @param duration 毫秒为单位
         */
        void onRecordFinish(String path, long duration);

        /**
         * 录音时长过短, 被取消
         */
        void onRecordTooShort();

        /**
         * 取消录音
         */
        void onRecordCancel();

        /**
         * 提示:松开取消
         */
        void onReleaseToCancel();

        /**
         * 提示:上移取消
         */
        void onSlideUpToCancel();

        /**
         * Receives the recorder's max amplitude on each poll tick while recording is true.
         */
        void onAmplitude(int amplitude);
    }

    // 按钮状态: 0 空闲, 1 按下, 2 录音中, 3 松开将取消
    private int state = 0;
    // 录音器阶段: 0 停止, 2 录音中, 3 出错
    private int phase = 0;
    public Listener listener;

    public AudioRecordButton(Context context) {
        super(context);
        init(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Field initializers run before init, so all three texts share the same default until
     * setHintTexts or a restored state replaces them.
     */
    private String idleText = "按住 配音";
    private String recordingText = idleText;
    private String cancelText = recordingText;

    /**
     * Returns this for chaining with fileConfig; the new idle text shows at the next attach or the
     * next return to state 0.
     */
    public final AudioRecordButton setHintTexts(String idle, String recording, String cancel) {
        idleText = idle;
        recordingText = recording;
        cancelText = cancel;
        return this;
    }

    private void init(Context context) {

        // Saving lets onSaveInstanceState persist the file config and hint texts; the framework
        // also needs a view id to save a view's state.
        setSaveEnabled(true);

        recorder = new AudioRecorder();
        // Recorder events go to recordListener, which is the only code that changes phase.
        recorder.setMediaRecordListener(recordListener);

        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setText(idleText);
    }

    @Override
    protected void onDetachedFromWindow() {
        recorder.release();
        super.onDetachedFromWindow();
    }

    private float touchX;
    private float touchY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The last touch position is kept so onForceStop can replay an ACTION_UP at the same
        // point.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Checks run in order: listener enable flag, then permission; the button enters
                // state 1 only when both pass.
                if (listener != null && !listener.isEnable()) {
                    listener.onDisabled();
                } else if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (listener != null) {
                        listener.onPermissionDenied();
                    }
                } else {
                    setState(1);
                    if (listener != null) {
                        listener.onRecordStart();
                    }
                    // Starting the recorder is deferred through this chain, which first calls
                    // vibrator.vibrate(200L); its final callback is observed on the main thread
                    // through AndroidSchedulers. setState(0) disposes pressDisposable, so a quick
                    // release stops a pending start.
                    pressDisposable = a_2.a(400, TimeUnit.MILLISECONDS)
                            .a(a_2.a(() -> vibrator.vibrate(200L)))
                            .a(a_2.a(100, TimeUnit.MILLISECONDS))
                            .b(io.reactivex.h.a.a())
                            .a(AndroidSchedulers.mainThread())
                            .b(() -> {
                                // Covers the callback still arriving after the button went back to
                                // idle.
                                if (state == 0) {
                                    return;
                                }
                                try {
                                    // recordFile is assigned before start so the catch block and a
                                    // later release can delete it.
                                    recorder.start(recordFile = createOutputFile());
                                } catch (IOException e) {
                                    com.google.a.a.a.a.a.a.a(e);
                                    setState(0);
                                    if (listener != null) {
                                        listener.onRecordCancel();
                                    }
                                    deleteRecordFile();
                                }
                            });
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Slide feedback applies only after recordListener.onStart sets phase to 2; moves
                // while still in state 1 are ignored.
                if (phase != 2) {
                    break;
                }
                // Staying inside the widened area keeps or restores state 2; leaving it switches
                // to state 3 with the cancel text.
                if (isTouchInside(touchX, touchY)) {
                    setState(2);
                    if (listener != null) {
                        listener.onSlideUpToCancel();
                    }
                } else {
                    setState(3);
                    if (listener != null) {
                        listener.onReleaseToCancel();
                    }
                }
                break;
            }
            // A cancelled gesture always discards the recording, wherever the finger is.
            case MotionEvent.ACTION_CANCEL: {
                if (state == 0) {
                    break;
                }
                setState(0);
                stopCountdown();
                recorder.stop();
                if (listener != null) {
                    listener.onRecordCancel();
                }
                deleteRecordFile();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // State 0 means ACTION_DOWN was rejected or the gesture already ended, so there is
                // nothing to stop.
                if (state == 0) {
                    break;
                }
                setState(0);
                stopCountdown();
                recorder.stop();
                // A recording is kept only when a file exists, the finger is released inside the
                // touch area and the recorder did not report an error (phase 3). Example: a 1500
                // ms file goes to onRecordFinish, while 800 ms, or exactly 1000 ms, gives
                // onRecordTooShort and the file is deleted.
                boolean mustFinished = recordFile != null && isTouchInside(touchX, touchY) && phase != 3;
                if (mustFinished && recordFile != null) {
                    String path = recordFile.getAbsolutePath();
                    long duration = AudioRecorder.getDuration(path);
                    if (duration > 1000) {
                        if (listener != null) {
                            listener.onRecordFinish(path, duration);
                        }
                        // Clearing recordFile means no later deleteRecordFile call removes the
                        // file that now belongs to the listener.
                        recordFile = null;
                        break;
                    } else {
                        if (listener != null) {
                            listener.onRecordTooShort();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onRecordCancel();
                    }
                }
                deleteRecordFile();
                break;
            }
        }

        return true;
    }

    /**
     * Updates text and the activated flag before storing the new state. Going to 0 also disposes
     * pressDisposable, which stops a pending delayed start.
     */
    private void setState(int state) {
        switch (state) {
            case 0:
                setActivated(false);
                setText(idleText);
                if (pressDisposable != null) {
                    pressDisposable.dispose();
                }
                break;
            case 1:
                setText(recordingText);
                setActivated(true);
                break;
            case 2:
                setText(recordingText);
                setActivated(true);
                break;
            case 3:
                setText(cancelText);
                setActivated(true);
                break;
        }
        this.state = state;
    }

    /**
     * Accepts points up to half a width beyond the left and right edges and one full height above
     * and below. Example: for a 200x100 view, x runs from -100 to under 300 and y from -100 to
     * under 200.
     */
    private boolean isTouchInside(float x, float y) {
        return x >= -getWidth() / 2 && y >= -getHeight() && x < getRight() - getLeft() + getWidth() / 2
                && y < getBottom() - getTop() + getHeight();
    }

    // region MediaRecorder

    private Disposable pressDisposable;
    /**
     * Amplitude poll subscription, cleared by stopCountdown.
     */
    private Disposable countdownDisposable;
    /**
     * Read by both the poll predicate and its callback.
     */
    boolean recording;
    private String fileDir;
    private boolean fixedName;
    AudioRecorder recorder;
    File recordFile;


    private Toast toast;
    Vibrator vibrator;

    AudioRecorder.RecordListener recordListener = new AudioRecorder.RecordListener() {
        @Override
        public void onStart() {
            // Acts only while the button is pressed but not yet in a slide state (state 1).
            if (state != 1) {
                return;
            }
            if (listener != null) {
                listener.onSlideUpToCancel();
            }
            phase = 2;
            recording = true;
            // Polls the max amplitude with results observed on the main thread. Both the predicate
            // and the callback read recording, because stopCountdown clears it before disposing
            // and a tick may already be queued.
            countdownDisposable = m.a(0, 200, TimeUnit.MILLISECONDS)
                    .a(l -> recording)
                    .b(io.reactivex.h.a.a())
                    .a(AndroidSchedulers.mainThread())
                    .a(l -> {
                        if (!recording) {
                            return;
                        }
                        if (listener != null) {
                            listener.onAmplitude(recorder.mediaRecorder.getMaxAmplitude());
                        }
                    });
        }

        @Override
        public void onStop() {
            stopCountdown();
            phase = 0;
        }

        @Override
        public void onForceStop() {
            // A forced stop becomes a synthetic ACTION_UP at the last touch point, so it takes the
            // same keep-or-discard path as a real release; if state is already 0 it does nothing.
            onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, touchX, touchY, 0));
        }

        @Override
        public void onError() {
            stopCountdown();
            // Phase 3 makes the next ACTION_UP discard the file through mustFinished.
            phase = 3;
        }
    };

    /**
     * Clearing recording first makes any tick that is already queued skip its amplitude call.
     */
    private void stopCountdown() {
        recording = false;
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * 绑定一个文件夹用来保存录制的音频文件
     *
     * @param fileDir   路径
     * @param fixedName true表示:每次都使用固定的文件名 audio_record.aac, <br/>
     *                  false表示:每次录音都生成不同的文件名audio_record_{timestamp}.aac
     */
    public final AudioRecordButton fileConfig(String fileDir, boolean fixedName) {
        this.fileDir = fileDir;
        this.fixedName = fixedName;
        return this;
    }

    final File createOutputFile() {
        // Throws when fileConfig was never called or was given an empty path.
        if (TextUtils.isEmpty(fileDir)) {
            throw new NullPointerException("没有调用 fileConfig() ");
        }
        File dir = new File(fileDir);
        // The .nomedia marker is created only when the directory is newly made.
        if (!dir.exists()) {
            dir.mkdirs();
            try {
                new File(dir, ".nomedia").createNewFile();
            } catch (IOException e) {
                com.google.a.a.a.a.a.a.a(e);
            }
        }
        // With fixedName, each recording overwrites audio_record.aac; otherwise the name carries
        // the current milliseconds, formatted with the default locale.
        if (fixedName) {
            return new File(dir, "audio_record.aac");
        } else {
            return new File(dir, String.format(Locale.getDefault(), "audio_record_%d.aac", System.currentTimeMillis()));
        }
    }

    private void deleteRecordFile() {
        if (recordFile != null) {
            // Renaming to a .delete name first frees the original name, which matters for the
            // fixed audio_record.aac; the renamed file is then deleted through an Rx chain.
            File file = new File(recordFile.getAbsolutePath() + ".delete");
            recordFile.renameTo(file);

            r.a(file)
                    .b(File::delete)
                    .b(io.reactivex.h.a.b())
                    .a(io.reactivex.internal.a.a.a(), io.reactivex.internal.a.a.f);
        }
        // recordFile is cleared in every case, so repeated calls do nothing.
        recordFile = null;
    }
    // endregion

    // region Parcelable

    @Override
    public Parcelable onSaveInstanceState() {
        // Only configuration is saved; state, phase and any recording in progress are not.
        Parcelable superState = super.onSaveInstanceState();
        RecordState ss = new RecordState(superState);
        ss.fileDir = fileDir;
        ss.fixedName = fixedName;
        ss.idleText = idleText;
        ss.recordingText = recordingText;
        ss.cancelText = cancelText;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        RecordState ss = (RecordState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        fileDir = ss.fileDir;
        fixedName = ss.fixedName;
        idleText = ss.idleText;
        recordingText = ss.recordingText;
        cancelText = ss.cancelText;
    }

    static final class RecordState extends BaseSavedState {

        String fileDir;
        boolean fixedName;
        String idleText;
        String recordingText;
        String cancelText;

        RecordState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the same order writeToParcel writes them; fixedName travels as an int,
         * with 1 meaning true.
         */
        private RecordState(Parcel in) {
            super(in);
            fileDir = in.readString();
            fixedName = in.readInt() != 0;
            idleText = in.readString();
            recordingText = in.readString();
            cancelText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(fileDir);
            out.writeInt(fixedName ? 1 : 0);
            out.writeString(idleText);
            out.writeString(recordingText);
            out.writeString(cancelText);
        }

        /**
         * The Parcelable framework uses CREATOR to rebuild RecordState from a parcel.
         */
        public static final Parcelable.Creator<RecordState> CREATOR
                = new Parcelable.Creator<RecordState>() {
            public RecordState createFromParcel(Parcel in) {
                return new RecordState(in);
            }

            public RecordState[] newArray(int size) {
                return new RecordState[size];
            }
        };
    }

    // endregion

    // region Request

    public static void requestPermission(Activity activity) {
        // Request code 66 matches the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 66);
    }

    public static void requestPermission(Fragment fragment) {
        String[] strArr = new String[]{Manifest.permission.RECORD_AUDIO};
        if (fragment.C == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        fragment.C.a(fragment, strArr);
    }

    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Other request codes and empty results, such as an interrupted request, are ignored.
        if (requestCode != 66 || grantResults.length <= 0) {
            return;
        }
        // Only the first RECORD_AUDIO entry is examined. On a denial, any earlier toast is
        // cancelled before a new one is shown, so repeated denials don't stack toasts.
        for (int i = 0; i < grantResults.length; i++) {
            int res = grantResults[i];
            String per = permissions[i];
            if (Manifest.permission.RECORD_AUDIO.equals(per)) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(getContext(), "暂时无法使用此功能，需要授权录音权限", Toast.LENGTH_SHORT);
                    toast.show();
                }
                return;
            }
        }
    }
    // endregion
}
