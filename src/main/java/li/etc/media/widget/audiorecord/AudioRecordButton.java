/*
 * Press-and-hold button that records audio to a file and reports each stage and the outcome to an
 * AudioRecordListener. A press that passes the block and permission checks starts a timer: 400 ms,
 * a vibration, then 100 ms. After that the AudioRecorder starts, and its callback begins polling
 * the amplitude every 200 ms. Moving outside an enlarged hit area switches to the cancel text.
 * Releasing stops the recorder and calls finishRecording, which measures the file's duration off
 * the main thread and then reports it as finished, too short or failed. setFileConfig must be
 * called before a recording starts.
 */
package li.etc.media.widget.audiorecord;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import li.etc.media.AudioRecorder;

/**
 * 录音 Button
 */
public class AudioRecordButton extends AppCompatTextView {
    private static final String TAG = "AudioRecordButton";
    /*录音监听器*/
    private AudioRecordListener recordListener;
    /**
     * Created once in init and shared by the touch handling, the press timer and the amplitude
     * poll; its callback is recordCallback.
     */
    private AudioRecorder recorder;
    /*录音配置*/
    private AudioRecorder.AudioRecorderConfig recordConfig;
    /*录音返回的状态: 0 空闲, 2 录音中, 3 出错*/
    private int recordStatus = 0;
    /*录音开始后的音频文件*/
    private File recordFile;
    /*录音音频文件路径*/
    private String fileDirectory;
    /*是否覆盖录音文件*/
    private boolean fileUnique;

    /*按钮状态*/
    private int state = 0;

    /*正常状态与录音后的文字*/
    private String normalText = "按住 配音";
    /**
     * The recording and cancel texts equal the normal text until setTexts replaces them.
     */
    private String recordingText = "按住 配音";
    private String cancelText = "按住 配音";
    private Vibrator vibrator;

    /*触摸位置*/
    private float touchX, touchY;
    /*录音中*/
    private boolean recording;
    /**
     * Amplitude poll started in onRecordStart; stopAmplitudeMonitor disposes it and sets it to
     * null.
     */
    private Disposable amplitudeDisposable;
    /*根据按下时的具体进度判断是否开始录音*/
    private Disposable pressTimer;
    /**
     * Pending duration measurement; a new press disposes it and deletes the file it was measuring.
     */
    private Disposable durationCheck;
    /**
     * Kept so that a repeated denial cancels the previous toast before showing a new one.
     */
    private Toast permissionToast;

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
     * The recorder config is built once: microphone input, 3GPP container with AAC, 24000 bps,
     * 16000 Hz mono, capped at 60000 ms.
     */
    private void init(Context context) {
        setSaveEnabled(true);
        recorder = new AudioRecorder();
        recorder.setCallback(recordCallback);

        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        recordConfig = new AudioRecorder.AudioRecorderConfig.AudioRecorderConfigBuilder()
                .setAudioSource(MediaRecorder.AudioSource.MIC)
                .setFormat(MediaRecorder.OutputFormat.THREE_GPP)
                .setBitRate(24000)
                .setSampleRate(16000)
                .setEncoding(MediaRecorder.AudioEncoder.AAC)
                .setChannelCount(1)
                .setMaxDuration(60000)
                .build();
    }

    public AudioRecordButton setRecordListener(AudioRecordListener action) {
        recordListener = action;
        return this;
    }

    /**
     * 是否覆盖录音文件
     *
     * @param directory 文件保存根目录
     * @param unique    是否覆盖录音文件
     */
    public AudioRecordButton setFileConfig(String directory, boolean unique) {
        // With unique true every recording goes to the same audio_record.aac and overwrites the
        // previous one; with false each file gets the current milliseconds in its name.
        fileDirectory = directory;
        fileUnique = unique;
        return this;
    }

    public AudioRecordButton setTexts(String normalText, String recordingText, String cancelText) {
        this.normalText = normalText;
        this.recordingText = recordingText;
        this.cancelText = cancelText;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Texts from setTexts only appear here or on a state change, so setting them after attach
        // leaves the old text showing until the next press.
        setText(normalText);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Everything that could call back into the view is stopped before detaching: the press
        // timer, the amplitude poll, the recorder and the duration check.
        if (pressTimer != null && !pressTimer.isDisposed()) {
            pressTimer.dispose();
        }
        stopAmplitudeMonitor();
        recorder.release();

        if (durationCheck != null && !durationCheck.isDisposed()) {
            durationCheck.dispose();
        }

        super.onDetachedFromWindow();
    }

    private void stopAmplitudeMonitor() {
        // Clearing recording first makes any tick still in flight report 0 instead of querying the
        // recorder.
        recording = false;

        if (amplitudeDisposable != null) {
            amplitudeDisposable.dispose();
            amplitudeDisposable = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();

                // Returning false on DOWN means the later MOVE and UP events of this gesture are
                // not delivered here.
                if (recordListener != null && recordListener.isRecordBlocked()) {
                    return false;
                }

                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (recordListener != null) {
                        recordListener.onPermissionRequired();
                    }
                    return false;
                }
                setState(STARTED);
                if (recordListener != null) {
                    recordListener.onRecordPrepare();
                }

                // Recording only starts after 500 ms of holding. A release before then runs
                // setState(CANCELED), which disposes this timer, so startRecorder never runs and
                // finishRecording finds no file and reports failure.
                pressTimer = startPressTimer();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both arrive here; the state check keeps a second end event, such
                // as the synthetic one from onRecordReplayTouch, from stopping twice.
                if (state != CANCELED) {
                    setState(CANCELED);
                    stopAmplitudeMonitor();
                    recorder.stop();
                    recorder.release();

                    finishRecording();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();

                // Moving only switches between the recording and cancel texts once the recorder
                // has reported its start. onRecordStarted fires again on every move inside the
                // area.
                if (recordStatus == 2) {
                    if (isTouchInside(touchX, touchY)) {
                        setState(RECORDING);
                        if (recordListener != null) {
                            recordListener.onRecordStarted();
                        }
                    } else {
                        setState(CANCELING);
                        if (recordListener != null) {
                            recordListener.onRecordCancelable();
                        }
                    }
                }

                break;
        }
        return true;
    }

    /**
     * 开始录音监听
     */
    AudioRecorder.RecorderCallback recordCallback = new AudioRecorder.RecorderCallback() {
        // Ignores a start that arrives after the button has left STARTED, for example after a
        // release between recorder.start and this callback.
        @Override
        public void onRecordStart() {
            if (state != STARTED) {
                return;
            }

            if (recordListener != null) {
                recordListener.onRecordStarted();
            }
            recordStatus = 2;
            recording = true;

            // Ticks from time 0 every 200 ms on the computation scheduler and delivers each level
            // on the main thread.
            amplitudeDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                    .map((timeTick) -> recording ? recorder.getMaxAmplitude() : 0)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(maxAmplitude -> {
                        if (recordListener != null) {
                            recordListener.onRecordLevel(maxAmplitude);
                        }
                    });
        }

        @Override
        public void onRecordStop() {
            stopAmplitudeMonitor();
            recordStatus = 0;
        }

        @Override
        public void onRecordReplayTouch() {
            // Ends the gesture as if the finger lifted at the last known position, taking the same
            // stop and finish path as ACTION_UP.
            onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, touchX, touchY, 0));
        }

        @Override
        public void onRecordError(int type, int code) {
            Log.w(TAG, "onRecordError what = " + type + " extra = " + code);
            stopAmplitudeMonitor();
            // Status 3 makes isRecordValid reject the recording when the finger is lifted.
            recordStatus = 3;
        }
    };

    /**
     * 录音完成处理
     */
    private void finishRecording() {
        // A valid recording has its length measured before it is reported; anything else reports
        // failure and deletes whatever file exists.
        if (isRecordValid() && recordFile != null) {
            final String filePath = recordFile.getAbsolutePath();
            // defer runs getRecordDuration afresh on each subscription, so retry(3) allows up to
            // four attempts, each a 500 ms wait plus a read, before onDurationError.
            durationCheck = Single
                    .defer(() -> getRecordDuration(filePath))
                    .retry(3)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(duration -> onDurationChecked(filePath, duration), this::onDurationError);
        } else {
            if (recordListener != null) {
                recordListener.onRecordFailed();
            }
            deleteRecordFile();
        }
    }

    private static SingleSource<Long> getRecordDuration(String path) throws Throwable {
        // Each attempt waits 500 ms before reading the length; a negative length becomes an error,
        // so the retry applies to it.
        Thread.sleep(500);
        long duration = AudioRecorder.getDuration(path);
        if (duration >= 0) {
            return Single.just(duration);
        } else {
            return Single.error(new Exception("获取不到时长"));
        }
    }

    private void onDurationChecked(String filePath, Long duration) throws Throwable {
        // Only recordings longer than 1000 ms count, so exactly 1000 is reported as too short.
        // Setting recordFile to null on success keeps the delivered file out of reach of any later
        // deleteRecordFile.
        if (duration > 1000L) {
            if (recordListener != null) {
                recordListener.onRecordFinished(filePath, duration);
            }
            recordFile = null;
        } else {
            if (recordListener != null) {
                recordListener.onRecordTooShort();
            }
            deleteRecordFile();
        }
    }

    private void onDurationError(Throwable throwable) throws Throwable {
        Toast.makeText(getContext(), "录音时间异常", Toast.LENGTH_SHORT).show();
        if (recordListener != null) {
            recordListener.onRecordFailed();
        }
        deleteRecordFile();
    }

    /**
     * Timeline from the press: vibrate at 400 ms, then startRecorder at 500 ms on the main thread.
     */
    private Disposable startPressTimer() {
        return Completable
                .timer(400, TimeUnit.MILLISECONDS)
                .andThen(Completable.fromAction(this::vibrate))
                .andThen(Completable.timer(100, TimeUnit.MILLISECONDS))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startRecorder, Throwable::printStackTrace);
    }

    private void vibrate() throws Throwable {
        vibrator.vibrate(100);
    }

    private void startRecorder() throws Throwable {
        // recordFile is set before recorder.start, so finishRecording and deleteRecordFile can
        // find the file even if the recorder then fails.
        recordFile = createRecordFile();
        recorder.start(recordConfig, recordFile);
    }

    private void setState(int state) {
        switch (state) {
            case RECORDING:
                setText(recordingText);
                setActivated(true);
                break;

            case CANCELED:
                setActivated(false);
                setText(normalText);

                if (pressTimer != null && !pressTimer.isDisposed()) {
                    pressTimer.dispose();
                }
                break;

            case CANCELING:
                setText(cancelText);
                setActivated(true);
                break;

            case STARTED:
                setText(recordingText);
                setActivated(true);

                // A new press discards any duration check still pending from the previous
                // recording, and that recording's file.
                if (durationCheck != null && !durationCheck.isDisposed()) {
                    durationCheck.dispose();
                    deleteRecordFile();
                }
                break;

            default:
                // do nothing
        }

        this.state = state;
    }

    private boolean isTouchInside(float x, float y) {
        // The accepted area reaches half the width past each side and a full height above and
        // below. For a 200 by 100 view, x runs from -100 to under 300 and y from -100 to under
        // 200, in view coordinates.
        return x >= -getWidth() / 2f
                && y >= -getHeight()
                && x < (getRight() - getLeft() + getWidth() / 2f)
                && (y < getBottom() - getTop() + getHeight());
    }

    private File createRecordFile() {
        // Without setFileConfig there is no directory, and this throws from inside startRecorder.
        if (TextUtils.isEmpty(fileDirectory)) {
            throw new NullPointerException("没有调用 fileConfig() ");
        }

        File file = new File(fileDirectory);
        // A .nomedia marker is added only when the directory is created here, so media scanning
        // skips the clips; a failure to write it is only printed.
        if (!file.exists()) {
            file.mkdirs();
            try {
                new File(file, ".nomedia").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (fileUnique) {
            return new File(file, "audio_record.aac");
        } else {
            return new File(file, String.format(Locale.getDefault(), "audio_record_%d.aac", System.currentTimeMillis()));
        }
    }

    private boolean isRecordValid() {
        // The checks run in order: the recorder was never started, the finger ended outside the
        // area, or the recorder reported an error.
        if (recordFile == null) {
            Log.e(TAG, "录音未开始");
            return false;
        }
        // 是否滑动到 button 外部
        if (!isTouchInside(touchX, touchY)) {
            Log.e(TAG, "手动取消");
            return false;
        }
        if (recordStatus == 3) {
            Log.e(TAG, "录音出错");
            return false;
        }
        return true;
    }

    private void deleteRecordFile() {
        if (recordFile != null) {
            // Renaming first frees the original path at once, so a fixed-name recording made right
            // afterwards is not removed by the delete that runs later on the io scheduler.
            final File tempRecordFile = new File(recordFile.getAbsolutePath() + ".delete");
            recordFile.renameTo(tempRecordFile);
            Single.just(tempRecordFile)
                    .map(File::delete)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
        // Set to null even when there was no file, so recordFile never outlives a discarded
        // recording.
        recordFile = null;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        RecordSaveState ss = new RecordSaveState(superState);
        ss.fileDirectory = fileDirectory;
        ss.fileUnique = fileUnique;
        ss.normalText = normalText;
        ss.recordingText = recordingText;
        ss.cancelText = cancelText;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState above; any other Parcelable fails this
        // cast.
        RecordSaveState ss = (RecordSaveState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        fileDirectory = ss.fileDirectory;
        fileUnique = ss.fileUnique;
        normalText = ss.normalText;
        recordingText = ss.recordingText;
        cancelText = ss.cancelText;
    }

    static class RecordSaveState extends BaseSavedState {
        String fileDirectory;
        boolean fileUnique;
        String normalText;
        String recordingText;
        String cancelText;

        /**
         * Reads the fields in the same order that writeToParcel writes them, so the two must
         * change together.
         */
        RecordSaveState(Parcel source) {
            super(source);

            fileDirectory = source.readString();
            // The boolean travels as an int: 1 for true, 0 for false.
            fileUnique = source.readInt() != 0;
            normalText = source.readString();
            recordingText = source.readString();
            cancelText = source.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(fileDirectory);
            out.writeInt(fileUnique ? 1 : 0);
            out.writeString(normalText);
            out.writeString(recordingText);
            out.writeString(cancelText);
        }

        RecordSaveState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<RecordSaveState> CREATOR =
                new Parcelable.Creator<RecordSaveState>() {
                    @Override
                    public RecordSaveState createFromParcel(Parcel in) {
                        return new RecordSaveState(in);
                    }

                    @Override
                    public RecordSaveState[] newArray(int size) {
                        return new RecordSaveState[size];
                    }
                };
    }

    /**
     * 请求权限
     */
    public void requestPermission(final Activity activity) {
        // Request code 66 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 66);
    }

    public void requestPermissionFromFragment(final Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 66);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the RECORD_AUDIO entry of a request with code 66 is looked at. A denial shows a
        // toast and a grant does nothing, so the next press runs the permission check again.
        if (requestCode != 66 || grantResults.length <= 0) {
            return;
        }

        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (permissionToast != null) {
                        permissionToast.cancel();
                    }
                    permissionToast = Toast.makeText(getContext(), "暂时无法使用此功能，需要授权录音权限", Toast.LENGTH_SHORT);
                    permissionToast.show();

                }
                break;
            }
        }
    }

    /**
     * CANCELED is 0, the initial value of state, so an UP or CANCEL before any accepted DOWN does
     * nothing.
     */
    private static final int CANCELED = 0;
    private static final int STARTED = 1;
    private static final int RECORDING = 2;
    private static final int CANCELING = 3;
}
