/*
 * A press-and-hold text button that records audio with AudioRecorder. On press it asks the
 * listener whether to intercept, checks the RECORD_AUDIO permission, then waits 400 ms, vibrates,
 * waits another 100 ms and starts recording into a file under the configured directory. While
 * recording, the amplitude is polled every 200 ms, and the final finger position decides between
 * saving and cancelling. On release the recorder is stopped, and a kept file has its duration read
 * off the main thread with retries before the listener gets it or hears that it was too short.
 * fileConfig must be called before any recording starts, because createOutputFile throws without a
 * directory.
 */
package li.etc.media.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import li.etc.media.AudioRecorder;
import li.etc.media.AudioRecorder.RecordConfig;

import static android.Manifest.permission.RECORD_AUDIO;

/**
 * 基于 {@link AudioRecorder}，{@link AppCompatTextView} 的录音按钮
 */

@SuppressWarnings({"unused"})
public class AudioRecordButton extends AppCompatTextView {
  // Button phases. setState applies them to the text and the activated flag.
  @IntDef({STATE.NORMAL, STATE.START, STATE.RECORDING, STATE.CANCEL})
  public @interface STATE {
    int NORMAL = 0;
    int START = 1;
    int RECORDING = 2;
    int CANCEL = 3;
  }

  public interface RecordListener {
    void onRecordStart();

    void onAmplitude(int amplitude);

    void onRecordComplete(String filePath, long duration);

    /**
     * Returning true makes ACTION_DOWN return false, so no recording begins for that gesture.
     */
    boolean interceptStart();

    void onRecordTooShort();

    void onRecordCancel();

    void onPermissionDenied();

    /**
     * Also called once from onRecordStarted, when the recorder reports that it has actually begun.
     */
    void onDragIn();

    void onDragOut();
  }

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

  private Vibrator vibrator;
  private AudioRecorder recorder;
  private RecordConfig recordConfig;
  private Disposable pressDisposable, amplitudeDisposable, saveDisposable;
  // state is whatever setState last applied from touch handling. uiState is written by the
  // recorder callbacks and decides whether moves are tracked and whether a release may save.
  private @STATE int state = STATE.NORMAL, uiState = STATE.NORMAL;
  private File audioFile;
  // Initializers run in order, so recordingText and cancelText both default to normalText until
  // textConfig changes them.
  private String fileDirectory, normalText = "按住 配音", recordingText = normalText, cancelText = recordingText;
  // recording gates amplitude sampling. fixedFilename makes every recording reuse one file name.
  private boolean fixedFilename, recording;
  private Toast toast;
  // Last touch position. The release check reads it, and so does the synthetic ACTION_UP sent by
  // onMaxDuration.
  private float touchX, touchY;
  public AudioRecordButton.RecordListener listener;

  private void init(Context context) {
    setSaveEnabled(true);
    recorder = new AudioRecorder();
    recorder.setCallback(callback);
    vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    // Microphone source, 24 kbps, 16 kHz, AAC, one channel.
    recordConfig = new RecordConfig.Builder().defaults().source(MediaRecorder.AudioSource.MIC).bitRate(
        24 * 1000).sampleRate(16000).aac().channels(1).build().config;
  }

  /** 录音文件路径配置 */
  public final AudioRecordButton fileConfig(@NonNull String fileDirectory, boolean useFixedFilename) {
    this.fileDirectory = fileDirectory;
    this.fixedFilename = useFixedFilename;
    return this;
  }

  /** 按钮文字：正常 / 录音中 / 取消录音 */
  public final AudioRecordButton textConfig(String normalText, String recordingText, String cancelText) {
    this.normalText = normalText;
    this.recordingText = recordingText;
    this.cancelText = cancelText;
    return this;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Applied on attach, so text set through textConfig before attaching is shown.
    setText(normalText);
  }

  @Override protected void onDetachedFromWindow() {
    // Disposing the pending press timer stops startRecording from firing on a released recorder.
    // Disposing saveDisposable skips onRecordFinished, and the file is not discarded.
    if (pressDisposable != null && !pressDisposable.isDisposed()) pressDisposable.dispose();
    stopAmplitude();
    recorder.release();
    if (saveDisposable != null && !saveDisposable.isDisposed()) saveDisposable.dispose();
    super.onDetachedFromWindow();
  }

  private void stopAmplitude() {
    // Cleared before disposing, so a sample already in flight returns 0 instead of querying the
    // recorder.
    recording = false;
    if (amplitudeDisposable != null) {
      amplitudeDisposable.dispose();
      amplitudeDisposable = null;
    }
  }

  AudioRecorder.RecordCallback callback = new AudioRecorder.RecordCallback() {

    @Override public void onRecordStarted() {
      // If touch handling has already left START, no drag-in, UI state change or polling happens
      // for this start.
      if (state != STATE.START) return;
      if (listener != null) listener.onDragIn();
      uiState = STATE.RECORDING;
      recording = true;
      // The first sample is taken immediately and then every 200 ms. Sampling runs on the
      // computation scheduler and delivery on the main thread.
      amplitudeDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
          .map(this::sampleAmplitude)
          .subscribeOn(Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::dispatchAmplitude);
    }

    private Integer sampleAmplitude(Long ignore) throws Exception {
      return recording ? recorder.getMaxAmplitude() : 0;
    }

    private void dispatchAmplitude(Integer amplitude) throws Exception {
      if (listener != null) listener.onAmplitude(amplitude);
    }

    @Override public void onRecordStopped() {
      stopAmplitude();
      uiState = STATE.NORMAL;
    }

    @Override public void onMaxDuration() {
      // Feeds an ACTION_UP at the last touch position through the normal release path, so a
      // maximum-length recording is stopped and saved like a lift.
      onTouchEvent(MotionEvent.obtain(
          SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
          MotionEvent.ACTION_UP, touchX, touchY, 0));
    }

    @Override public void onRecordFailed() {
      stopAmplitude();
      // Marks the attempt as failed, so the next release takes the cancel branch and discards the
      // file.
      uiState = STATE.CANCEL;
    }
  };

  private void setState(@STATE int state) {
    switch (state) {
      case STATE.NORMAL:
        setActivated(false);
        setText(normalText);
        // Releasing before the 500 ms start delay ends disposes the timer, so recording never
        // starts for that press.
        if (pressDisposable != null && !pressDisposable.isDisposed()) pressDisposable.dispose();
        break;
      case STATE.START:
        setText(recordingText);
        setActivated(true);
        // A new press disposes any duration lookup still pending from the previous release. That
        // earlier recording is then reported as cancelled and its file is discarded.
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
          saveDisposable.dispose();
          if (listener != null) listener.onRecordCancel();
          discardFile();
        }
        break;
      case STATE.RECORDING:
        setText(recordingText);
        setActivated(true);
        break;
      case STATE.CANCEL:
        setText(cancelText);
        setActivated(true);
        break;
    }
    this.state = state;
  }

  private boolean isInside(float x, float y) {
    // View-local hit area, widened by half the width on each side and by a full height above and
    // below. For a 200x100 view, x may run from -100 to under 300 and y from -100 to under 200.
    return x >= -getWidth() / 2 &&
        y >= -getHeight() &&
        x < getRight() - getLeft() + getWidth() / 2 &&
        y < getBottom() - getTop() + getHeight();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        touchX = event.getX();
        touchY = event.getY();
        // Not consuming ACTION_DOWN means the rest of this gesture is not delivered to this view.
        if ((listener != null && listener.interceptStart())) return false;
        else if (ContextCompat.checkSelfPermission(getContext(), RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
          if (listener != null) listener.onPermissionDenied();
          return false;
        }
        setState(STATE.START);
        if (listener != null) listener.onRecordStart();
        // Timeline: 400 ms, vibrate, 100 ms more, then startRecording on the main thread.
        pressDisposable = Completable.timer(400, TimeUnit.MILLISECONDS)
            .andThen(Completable.fromAction(this::vibrate))
            .andThen(Completable.timer(100, TimeUnit.MILLISECONDS))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::startRecording, Throwable::printStackTrace);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        touchX = event.getX();
        touchY = event.getY();
        // Dragging has no effect until the recorder has reported its start.
        if (uiState == STATE.RECORDING) {
          if (isInside(touchX, touchY)) {
            setState(STATE.RECORDING);
            if (listener != null) listener.onDragIn();
          } else {
            setState(STATE.CANCEL);
            if (listener != null) listener.onDragOut();
          }
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // ACTION_CANCEL is handled exactly like a lift.
        if (state != STATE.NORMAL) {
          setState(STATE.NORMAL);
          stopAmplitude();
          recorder.stop();
          recorder.release();

          boolean isCancelled = true;
          // Saving needs a file from startRecording, a final position inside the hit area, and no
          // failure reported by the recorder. A release before recording began has no file, so it
          // is reported as a cancel.
          if (audioFile != null && isInside(touchX, touchY) && uiState != STATE.CANCEL) {
            isCancelled = false;
            String path = audioFile.getAbsolutePath();
            // defer re-runs getRecordDuration on each retry. retry(3) allows four attempts of at
            // least 500 ms each before onRecordError.
            saveDisposable = Single.defer(() -> getRecordDuration(path))
                .retry(3)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(duration -> onRecordFinished(path, duration), this::onRecordError);
          }
          if (isCancelled) {
            if (listener != null) listener.onRecordCancel();
            discardFile();
          }
        }
        break;
      }
    }
    return true;
  }

  private static SingleSource<Long> getRecordDuration(String path) throws Exception {
    // Blocks the computation thread for 500 ms before each duration read.
    Thread.sleep(500);
    final long duration = AudioRecorder.getDuration(path);
    // A negative duration becomes an error, which lets the retry apply.
    if (duration < 0) return Single.error(new Exception("获取不到时长"));
    else return Single.just(duration);
  }

  private void onRecordFinished(String filePath, Long duration) throws Exception {
    // Strictly greater, so exactly 1000 ms counts as too short. On success audioFile is cleared
    // without deleting it, leaving the file to the listener.
    if (duration > 1000) {
      if (listener != null) listener.onRecordComplete(filePath, duration);
      audioFile = null;
    } else {
      if (listener != null) listener.onRecordTooShort();
      discardFile();
    }
  }

  private void onRecordError(Throwable e) throws Exception {
    // Reached only after every retry has failed.
    Toast.makeText(getContext(), "录音时间异常", Toast.LENGTH_SHORT).show();
    if (listener != null) listener.onRecordCancel();
    discardFile();
  }

  private void vibrate() throws Exception {
    vibrator.vibrate(100);
  }

  private void startRecording() throws Exception {
    // audioFile is set before start, so a release sees the file even if the recorder has not yet
    // reported its start.
    audioFile = createOutputFile();
    recorder.start(recordConfig, audioFile);
  }

  private File createOutputFile() {
    // Thrown when fileConfig was never called or was given an empty directory.
    if (TextUtils.isEmpty(fileDirectory)) {
      throw new NullPointerException("没有调用 fileConfig() ");
    }

    File recordDir = new File(fileDirectory);
    if (!recordDir.exists()) {
      // .nomedia is created only when the directory is new. The result of mkdirs is not checked.
      recordDir.mkdirs();
      try {
        File noMedia = new File(recordDir, ".nomedia");
        noMedia.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    final File outputFile;
    if (fixedFilename) {
      // A fixed name makes each recording overwrite the previous one. Otherwise the current
      // millisecond time makes the name unique.
      outputFile = new File(recordDir, "audio_record.aac");
    } else {
      outputFile = new File(recordDir, String.format(Locale.getDefault(), "audio_record_%d.aac",
          System.currentTimeMillis()));
    }
    return outputFile;
  }

  private void discardFile() {
    //keep deleting file in background
    if (audioFile != null) {
      // The rename comes before the background delete, so a later recording to the same fixed name
      // is not hit by that delete.
      final File rename = new File(audioFile.getAbsolutePath() + ".delete");
      audioFile.renameTo(rename);
      Single.just(rename)
          .map(File::delete)
          .subscribeOn(Schedulers.io())
          .subscribe();
    }
    audioFile = null;
  }

  // ---------------------------------------------------------------------------

  @Override public Parcelable onSaveInstanceState() {
    // Only configuration is saved. A recording or press in progress is not restored.
    Parcelable parcelable = super.onSaveInstanceState();
    SavedState saveState = new SavedState(parcelable);
    saveState.filePath = fileDirectory;
    saveState.fixedName = fixedFilename;
    saveState.normalTextState = normalText;
    saveState.recordingTextState = recordingText;
    saveState.cancelTextState = cancelText;
    return saveState;
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
    // The cast assumes the state came from onSaveInstanceState.
    SavedState saveState = (SavedState) state;
    super.onRestoreInstanceState(saveState.getSuperState());
    fileDirectory = saveState.filePath;
    fixedFilename = saveState.fixedName;
    normalText = saveState.normalTextState;
    recordingText = saveState.recordingTextState;
    cancelText = saveState.cancelTextState;
  }

  // Fields are read in the same order that writeToParcel writes them. Any change must be made in
  // both places.
  static final class SavedState extends BaseSavedState {

    boolean fixedName;
    String filePath, normalTextState, recordingTextState, cancelTextState;

    SavedState(Parcel source) {
      super(source);
      filePath = source.readString();
      // The boolean is stored as the int 1 or 0.
      fixedName = source.readInt() != 0;
      normalTextState = source.readString();
      recordingTextState = source.readString();
      cancelTextState = source.readString();
    }

    SavedState(Parcelable parcelable) {
      super(parcelable);
    }

    public static final Parcelable.Creator<AudioRecordButton.SavedState> CREATOR = new Parcelable.Creator<AudioRecordButton.SavedState>() {
      @Override public AudioRecordButton.SavedState createFromParcel(Parcel source) {
        return new AudioRecordButton.SavedState(source);
      }

      @Override public AudioRecordButton.SavedState[] newArray(int size) {
        return new AudioRecordButton.SavedState[size];
      }
    };

    @Override public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeString(filePath);
      out.writeInt(fixedName ? 1 : 0);
      out.writeString(normalTextState);
      out.writeString(recordingTextState);
      out.writeString(cancelTextState);
    }
  }

  // ---------------------------------------------------------------------------

  private static final int REQUEST_PERMISSION = 66;

  // Uses the same request code that onRequestPermissionsResult checks. The host must forward the
  // result to this view.
  public static void requestPermission(Activity activity) {
    ActivityCompat.requestPermissions(
        activity, new String[] {RECORD_AUDIO}, REQUEST_PERMISSION);
  }

  public static void requestPermission(Fragment fragment) {
    fragment.requestPermissions(new String[] {RECORD_AUDIO}, REQUEST_PERMISSION);
  }

  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Results with another request code, or with no entries, are ignored.
    if (requestCode != REQUEST_PERMISSION || grantResults.length <= 0) {
      return;
    }
    int i = 0;
    while (i < grantResults.length) {
      int grantResult = grantResults[i];
      // Only the first RECORD_AUDIO entry is examined. A denial cancels any earlier toast so
      // messages do not pile up.
      if (RECORD_AUDIO.equals(permissions[i])) {
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
          if (toast != null) toast.cancel();
          toast = Toast.makeText(getContext(), "暂时无法使用此功能，需要授权录音权限", Toast.LENGTH_SHORT);
          toast.show();
        }
        return;
      }
      i++;
    }
  }
}
