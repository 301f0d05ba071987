/*
 * A press-and-hold voice recording panel. A touch inside the record button waits briefly, vibrates
 * and then starts the AudioRecorder. Horizontal finger movement drives a cancel progress
 * indicator. Lifting the finger stops the recorder and either hands the file to recordListener or
 * deletes it. Two state fields drive the flow: touchState follows the gesture through updateState,
 * and recordState is set by the inner PanelRecorderCallback as the recorder starts, stops or
 * fails. Delays and polling run on RxJava timers that deliver on the main thread, and their
 * disposables are cancelled when the gesture ends, a new press begins or the view detaches.
 */
package li.etc.media.widget.audiorecord

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.os.Vibrator
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import li.etc.media.AudioRecorder
import li.etc.media.widget.R
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult", "ClickableViewAccessibility")
class AudioRecordPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /** 录音回调 */
    var recordListener: AudioRecordListener? = null

    /**
     * One recorder instance serves every press. It is started with recorderConfig and then stopped
     * and released on each release, and released again on detach.
     */
    private val recorder = AudioRecorder()
    private val recorderConfig: AudioRecorder.AudioRecorderConfig
    private val recorderView: View
    private val cancelView: AudioCancelView
    private val statusView: TextView
    private val durationView: TextView
    private val rippleView: AudioRecordRippleView

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Polls the recorder amplitude every 200 ms while recording; stopRecordTimer disposes it.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Holds the pending delay before the recorder starts. Disposing it, as updateState(NORMAL)
     * does, keeps a short tap from ever starting the recorder.
     */
    private var pressDelayDisposable: Disposable? = null
    /**
     * Holds the pending duration read of the last released file; while it is not disposed, that
     * file still awaits a verdict.
     */
    private var durationDisposable: Disposable? = null
    private var fileDirectory: String? = null
    /**
     * When true, every recording reuses one fixed file name, so a new recording replaces the last
     * one; when false, each name carries the current time in milliseconds.
     */
    private var fileUnique: Boolean = false
    /**
     * The file this view still owns. It is set to null once the file is handed to the listener or
     * queued for deletion, so it is never deleted twice.
     */
    private var recordFile: File? = null
    /**
     * Gates the amplitude reads, so the poll stops touching the recorder as soon as
     * stopRecordTimer runs.
     */
    private var recording = false

    // touch 事件状态，参考STATE_RECORD_TOUCH_*
    private var touchState = STATE_RECORD_TOUCH_NORMAL

    // recorder 状态，参考STATE_RECORDER_*
    private var recordState: Int = STATE_RECORDER_NORMAL

    /**
     * The last touch position, reused by synthesized release events and by the cancel-area check
     * in isRecordValid.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f

    private var defaultText = "按住 配音"
    private var recordingText = "按住 配音"
    private var cancelableText = "按住 配音"

    private var toast: Toast? = null

    init {
        // The maximum duration here is 60 seconds, the same value updateDurationText counts down
        // from; the two must change together.
        recorderConfig = AudioRecorder.AudioRecorderConfig.AudioRecorderConfigBuilder().apply {
            setChannelCount(1)
            setEncoding(1)
            setBitRate(24000)
            setSampleRate(16000)
            setAudioSource(3)
            setFormat(1)
            setMaxDuration(60 * 1000)
        }.build()

        // Without this flag the framework skips onSaveInstanceState; the view also needs an id for
        // its state to be saved.
        isSaveEnabled = true
        recorder.setCallback(PanelRecorderCallback())

        val layoutId: Int
        // A custom layout may come from the panelLayout attribute, but it must still contain every
        // apv_* id looked up below.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.AudioRecordPanelView, defStyleAttr, 0
            )
            layoutId =
                typedArray.getResourceId(R.styleable.AudioRecordPanelView_panelLayout, R.layout.widget_audio_panel)
            typedArray.recycle()
        } else {
            layoutId = R.layout.widget_audio_panel
        }

        // Inflating with attachToRoot returns this panel itself, so the lookups search its newly
        // added children.
        val rootView = LayoutInflater.from(context).inflate(layoutId, this, true)
        recorderView = rootView.findViewById(R.id.apv_recorder_view)
        cancelView = rootView.findViewById(R.id.apv_record_cancel_view)
        statusView = rootView.findViewById(R.id.apv_record_status_view)
        durationView = rootView.findViewById(R.id.apv_record_duration_view)
        rippleView = rootView.findViewById(R.id.apv_record_ripple_view)
    }

    /**
     * 设置在不同状态下的button文本
     *
     * */
    fun setTextConfig(
        normal: String,
        recording: String,
        cancelable: String
    ) = apply {
        // The texts are only stored here; they appear on the next updateState call, such as the
        // next press or release.
        defaultText = normal
        recordingText = recording
        cancelableText = cancelable
    }

    /**
     * Returns this panel for chaining. It must be called with a non-empty directory before the
     * first press, since createRecordFile throws otherwise.
     */
    fun setFileConfig(fileDirectory: String, fileUnique: Boolean) = apply {
        this.fileDirectory = fileDirectory
        this.fileUnique = fileUnique
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resets the button, cancel view and ripple to the idle look, and drops any pending press
        // delay.
        updateState(STATE_RECORD_TOUCH_NORMAL)
    }

    /**
     * The amplitude timer is stopped, the recorder is released, pending press and duration work is
     * dropped and an unfinished record file is deleted, so no callback touches the view after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRecordTimer()
        recorder.release()
        durationDisposable?.dispose()
        pressDelayDisposable?.dispose()
        deleteRecordFile()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // If the panel is hidden mid-gesture, a synthetic ACTION_UP at the last touch point runs
        // the normal release path, so the recorder is stopped and the file is kept or discarded.
        if (visibility != VISIBLE && touchState != STATE_RECORD_TOUCH_NORMAL) {
            val event = MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, touchX, touchY, 0
            )
            onTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        when (action) {

            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                // Returning false declines the whole gesture, so no MOVE or UP for it reaches this
                // view. That happens outside the button, when the listener blocks recording, or
                // when the microphone permission is missing.
                if (!isTouchInView(touchX, touchY)) return false
                if (recordListener?.isRecordBlocked() == true) return false
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // 请求权限
                    recordListener?.onPermissionRequired()
                    return false
                }
                updateState(STATE_RECORD_TOUCH_PREPARE)
                recordListener?.onRecordPrepare()
                // After 400 ms the device vibrates for 100 ms, and after another 100 ms the
                // recorder starts on the main thread with a newly created file. A release before
                // then disposes this chain through updateState, so nothing is recorded.
                pressDelayDisposable = Completable.timer(400L, TimeUnit.MILLISECONDS)
                    .andThen(Completable.fromAction { vibrator.vibrate(100L) })
                    .andThen(Completable.timer(100, TimeUnit.MILLISECONDS))
                    .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = { it.printStackTrace() }) {
                        recorder.start(recorderConfig, createRecordFile().also { recordFile = it })
                    }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release with no active gesture, such as a second synthetic UP, is ignored.
                if (touchState == STATE_RECORD_TOUCH_NORMAL) return false
                // The UI returns to idle first. The amplitude poll stops before the recorder is
                // released, so it never reads a released recorder, and finishRecording then judges
                // the file from touchX and recordState.
                updateCancelProgress(0f)
                updateState(STATE_RECORD_TOUCH_NORMAL)
                stopRecordTimer()
                recorder.stop()
                recorder.release()
                finishRecording()
            }

            MotionEvent.ACTION_MOVE -> {
                touchX = event.x
                touchY = event.y
                // Movement is ignored until PanelRecorderCallback reports that the recorder
                // started, so a drag during the press delay changes nothing.
                if (recordState != STATE_RECORDER_READY) return false
                updateCancelProgress(touchX)
                // Left of cancelView.left the status shows recordingText and the recording is
                // kept. At or beyond that edge it shows cancelableText, and a release there
                // discards the file.
                if (isInCancelArea(touchX)) {
                    updateState(STATE_RECORD_TOUCH_CANCEL)
                    recordListener?.onRecordStarted()
                } else {
                    updateState(STATE_RECORD_TOUCH_CANCELABLE)
                    recordListener?.onRecordCancelable()
                }
            }
        }
        return true
    }

    /**
     * Applies the look for a touch state and stores it in touchState. Returning to NORMAL disposes
     * the press delay, and PREPARE cancels an unfinished duration read.
     */
    private fun updateState(state: Int) {
        when (state) {
            STATE_RECORD_TOUCH_NORMAL -> {
                statusView.text = defaultText
                recorderView.isActivated = false
                cancelView.visibility = INVISIBLE
                rippleView.visibility = INVISIBLE
                pressDelayDisposable?.dispose()
            }

            STATE_RECORD_TOUCH_PREPARE -> {
                statusView.text = recordingText
                recorderView.isActivated = true
                cancelView.visibility = INVISIBLE
                rippleView.visibility = INVISIBLE
                // A new press cancels any duration read still pending from the last recording, so
                // its result is never delivered and its file is discarded.
                if (durationDisposable?.isDisposed == false) deleteRecordFile()
                durationDisposable?.dispose()
            }

            STATE_RECORD_TOUCH_CANCEL -> {
                statusView.text = recordingText
                recorderView.isActivated = true
                cancelView.visibility = VISIBLE
                rippleView.visibility = VISIBLE
            }

            STATE_RECORD_TOUCH_CANCELABLE -> {
                statusView.text = cancelableText
                recorderView.isActivated = true
                cancelView.visibility = VISIBLE
                rippleView.visibility = VISIBLE
            }
        }
        touchState = state
        Log.w("AudioRecordPanelView", "state $state")
    }

    /**
     * Compares the touch point with the button's left, top, right and bottom, which are relative
     * to the button's parent. A button with zero width or height never matches, and points exactly
     * on an edge do not count.
     */
    private fun isTouchInView(x: Float, y: Float): Boolean {
        return recorderView.left < recorderView.right && recorderView.top < recorderView.bottom &&
            x > recorderView.left && x < recorderView.right && y > recorderView.top && y < recorderView.bottom
    }

    /**
     * Only the horizontal position counts: with cancelView.left at 500, x = 499 is inside this
     * area and x = 500 is not.
     */
    private fun isInCancelArea(x: Float): Boolean {
        return x < cancelView.left
    }

    /**
     * Maps how far the finger is past the button's right edge to a value from 0 to 1 toward
     * cancelView.left: with right at 300 and left at 500, x = 400 gives 100 / 200 = 0.5. The
     * division is reached only when x lies between the two edges, so a gap of zero or less never
     * divides.
     */
    private fun updateCancelProgress(x: Float) {
        val offset = x - recorderView.right
        val distance = cancelView.left - recorderView.right
        val progress = when {
            x < recorderView.right -> 0f
            x >= cancelView.left -> 1f
            else -> offset / distance.toFloat()
        }
        cancelView.setProgress(progress)
    }

    /**
     * The directory and an empty .nomedia marker are created only when the directory is missing. A
     * failed marker is just logged, and the returned File itself is not created here.
     */
    private fun createRecordFile(): File {
        val fileDirectory = fileDirectory
        if (fileDirectory.isNullOrEmpty())
            throw NullPointerException("没有调用 fileConfig() ")
        val directory = File(fileDirectory)
        if (!directory.exists()) {
            directory.mkdirs()
            try {
                File(directory, ".nomedia").createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return if (fileUnique) {
            File(directory, "audio_record.aac")
        } else {
            File(directory, String.format(Locale.getDefault(), "audio_record_%d.aac", System.currentTimeMillis()))
        }
    }

    /**
     * A release keeps the recording only if a file was set, the last x is left of cancelView.left
     * and the recorder reported no error; each failure logs its own message.
     */
    private fun isRecordValid(): Boolean {
        if (recordFile == null) {
            Log.e("AudioRecordPanelView", "录音未开始")
            return false
        }
        if (!isInCancelArea(touchX)) {
            Log.e("AudioRecordPanelView", "手动取消")
            return false
        }
        if (recordState == STATE_RECORDER_ERROR) {
            Log.e("AudioRecordPanelView", "录音出错")
            return false
        }
        return true
    }

    /**
     * recordFile is cleared at once, so later calls find nothing to delete, while the file itself
     * is removed on the io scheduler.
     */
    private fun deleteRecordFile() {
        val file = recordFile
        val path = file?.absolutePath
        if (file == null || path.isNullOrEmpty()) {
            recordFile = null
            return
        }
        Completable.fromAction { discardFile(path, file) }
            .subscribeOn(Schedulers.io()).subscribe()
        recordFile = null
    }

    /**
     * An invalid release fails at once. Otherwise the duration is read off the main thread and
     * decides between onRecordFinished, onRecordTooShort and onRecordFailed.
     */
    private fun finishRecording() {
        val file = recordFile
        val path = file?.absolutePath
        if (!isRecordValid() || path.isNullOrEmpty()) {
            recordListener?.onRecordFailed()
            deleteRecordFile()
            return
        }
        // defer re-runs readDuration on each retry, so a missing duration gets up to four reads,
        // each after a 500 ms sleep.
        durationDisposable = Single.defer { readDuration(path) }
            .retry(3)
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ duration ->
                if (duration > 1000) {
                    // Reached only for durations over 1000 ms. Clearing recordFile next hands the
                    // file to the listener, so this view never deletes it.
                    recordListener?.onRecordFinished(path, duration)
                    recordFile = null
                } else {
                    // A duration of 1000 ms or less, exactly one second included, is reported as
                    // too short and the file is discarded.
                    recordListener?.onRecordTooShort()
                    deleteRecordFile()
                }
            }, {
                // Reached only after every read has failed.
                Toast.makeText(context, "录音时间异常", Toast.LENGTH_SHORT).show()
                recordListener?.onRecordFailed()
                deleteRecordFile()
            })
    }

    /**
     * Clearing the flag first makes a tick already in flight map to amplitude 0; the poll is
     * stopped after that.
     */
    private fun stopRecordTimer() {
        recording = false
        timerDisposable?.dispose()
    }

    /**
     * Only configuration is saved; gesture and recorder state are not, so a restored panel starts
     * idle.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState: Parcelable? = super.onSaveInstanceState()
        val savedState = PanelSaveState(superState)
        savedState.fileDirectory = fileDirectory
        savedState.fileUnique = fileUnique
        savedState.defaultTextValue = defaultText
        savedState.recordingTextValue = recordingText
        savedState.cancelableTextValue = cancelableText
        return savedState
    }

    override fun onRestoreInstanceState(parcel: Parcelable?) {
        if (parcel == null) {
            super.onRestoreInstanceState(parcel)
            return
        }
        // The cast expects state saved by this class. Null text values leave the current texts in
        // place.
        val saved = parcel as PanelSaveState
        super.onRestoreInstanceState(saved.superState)
        fileDirectory = saved.fileDirectory
        fileUnique = saved.fileUnique
        saved.defaultTextValue?.let { defaultText = it }
        saved.recordingTextValue?.let { recordingText = it }
        saved.cancelableTextValue?.let { cancelableText = it }
    }

    /**
     * Request code 66 must match the check in onRequestPermissionsResult.
     */
    fun requestPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 66)
    }

    /**
     * The fragment's own request sends the result to that fragment. The host has to pass it to
     * onRequestPermissionsResult below for the denial toast to show.
     */
    fun requestPermission(fragment: Fragment) {
        fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 66)
    }

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Only the RECORD_AUDIO entry of a matching request is read. On denial, any earlier toast
        // is cancelled first so repeated denials do not stack.
        if (requestCode == 66 && grantResults.isNotEmpty()) {
            for (index in grantResults.indices) {
                val result = grantResults[index]
                if (Manifest.permission.RECORD_AUDIO == permissions[index]) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        toast?.cancel()
                        toast = Toast.makeText(
                            context, "暂时无法使用此功能，需要授权录音权限", Toast.LENGTH_SHORT
                        )
                        toast?.show()
                    }
                    break
                }
            }
        }
    }

    /**
     * Keeps recordState, the duration text and the amplitude poll in step with recorder events. A
     * startTime of 0 means no recording is being timed.
     */
    private inner class PanelRecorderCallback : AudioRecorder.RecorderCallback {
        private var startTime: Long = 0
        private var lastTickTime: Long = 0

        override fun onRecordStart() {
            // If the finger lifted before the recorder started, the start is ignored and
            // recordState stays unready.
            if (touchState != STATE_RECORD_TOUCH_PREPARE) return
            startTime = SystemClock.uptimeMillis()
            lastTickTime = 0L
            updateDurationText()
            recordListener?.onRecordStarted()
            cancelView.visibility = VISIBLE
            rippleView.visibility = VISIBLE
            recordState = STATE_RECORDER_READY
            recording = true
            // The first tick fires at 0 ms and then every 200 ms. Amplitude is read on the
            // computation scheduler; the duration text, ripple and listener are updated on the
            // main thread.
            timerDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .map { if (recording) recorder.maxAmplitude else 0 }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {}) { amplitude ->
                    updateDurationText(false)
                    rippleView.updateLevel(amplitude)
                    recordListener?.onRecordLevel(amplitude)
                }
        }

        /**
         * Shows elapsed whole seconds until 10 s or less remain, then a countdown with the view
         * activated. The formula adds 1000 ms: at 50 000 ms, remain is 11 000 and 50 is shown; at
         * 52 000 ms, remain is 9 000 and the countdown shows 9.
         */
        private fun updateDurationText(forceUpdate: Boolean = true) {
            if (startTime <= 0L) {
                durationView.isActivated = false
                durationView.text = ""
                return
            }
            val duration = SystemClock.uptimeMillis() - startTime
            val remain = 60 * 1000 - duration + 1000
            // A tick refreshes the text when more than 1000 ms have passed since lastTickTime, or
            // when the update is forced, as on start and stop.
            if (duration - lastTickTime > 1000 || forceUpdate) {
                if (remain > 10 * 1000) {
                    durationView.isActivated = false
                    durationView.text =
                        context.getString(R.string.audio_record_duration, duration / 1000)
                } else {
                    durationView.isActivated = true
                    durationView.text = context.getString(R.string.audio_record_countdown, remain / 1000)
                }
            }
        }

        /**
         * Returns to the idle recorder state; setting startTime to 0 makes updateDurationText
         * clear the text.
         */
        override fun onRecordStop() {
            stopRecordTimer()
            cancelView.visibility = INVISIBLE
            rippleView.visibility = INVISIBLE
            recordState = STATE_RECORDER_NORMAL
            startTime = 0L
            updateDurationText(true)
        }

        /**
         * Sends the recorder's request down the same release path as a lifted finger, at the last
         * touch point, so the cancel area is judged from where the finger was.
         */
        override fun onRecordReplayTouch() {
            val event = MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, touchX, touchY, 0
            )
            onTouchEvent(event)
        }

        /**
         * Marks the error so the next release fails in isRecordValid; the touch state stays as it
         * is until the finger lifts.
         */
        override fun onRecordError(what: Int, extra: Int) {
            stopRecordTimer()
            recordState = STATE_RECORDER_ERROR
            startTime = 0L
            updateDurationText(true)
        }
    }

    /**
     * A base listener whose callbacks do nothing until overridden. It holds the activity and
     * fragment weakly and the panel strongly, and isRecordBlocked never blocks.
     */
    open class WeakRecordListener : AudioRecordListener {
        private val activityRef: WeakReference<Activity>
        private val panelView: AudioRecordPanelView
        private var fragmentRef: WeakReference<Fragment>? = null

        constructor(activity: Activity, view: AudioRecordPanelView) {
            activityRef = WeakReference(activity)
            panelView = view
        }

        /**
         * requireActivity throws if the fragment is not attached, so this listener must be built
         * after attachment.
         */
        constructor(fragment: Fragment, view: AudioRecordPanelView) {
            fragmentRef = WeakReference(fragment)
            activityRef = WeakReference(fragment.requireActivity())
            panelView = view
        }

        /**
         * The request goes through the fragment when one was given, so the result reaches it. If
         * the referenced object has been collected, nothing is requested.
         */
        override fun onPermissionRequired() {
            val fragmentRef = fragmentRef
            if (fragmentRef != null) {
                fragmentRef.get()?.let { panelView.requestPermission(it) }
            } else {
                activityRef.get()?.let { panelView.requestPermission(it) }
            }
        }

        override fun onRecordPrepare() {}

        override fun onRecordLevel(level: Int) {}

        override fun onRecordFinished(filePath: String, duration: Long) {}

        override fun isRecordBlocked(): Boolean {
            return false
        }

        override fun onRecordTooShort() {}

        override fun onRecordFailed() {}

        override fun onRecordStarted() {}

        override fun onRecordCancelable() {}
    }

    /**
     * Carries the file settings and button texts across recreation.
     */
    class PanelSaveState : BaseSavedState {
        var fileDirectory: String? = null
        var fileUnique: Boolean = false
        var defaultTextValue: String? = null
        var recordingTextValue: String? = null
        var cancelableTextValue: String? = null

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Fields are read in exactly the order writeToParcel writes them, with fileUnique stored
         * as 1 or 0; the two methods must change together.
         */
        constructor(source: Parcel) : super(source) {
            fileDirectory = source.readString()
            fileUnique = source.readInt() != 0
            defaultTextValue = source.readString()
            recordingTextValue = source.readString()
            cancelableTextValue = source.readString()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(fileDirectory)
            out.writeInt(if (fileUnique) 1 else 0)
            out.writeString(defaultTextValue)
            out.writeString(recordingTextValue)
            out.writeString(cancelableTextValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * The framework reads this static CREATOR field to rebuild the state; JvmField exposes
             * it as a plain static field.
             */
            @JvmField
            @Suppress("UNUSED")
            val CREATOR: Parcelable.Creator<PanelSaveState>

            init {
                CREATOR = object : Parcelable.Creator<PanelSaveState> {
                    override fun createFromParcel(parcel: Parcel): PanelSaveState {
                        return PanelSaveState(parcel)
                    }

                    override fun newArray(size: Int): Array<PanelSaveState?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Touch states, kept in touchState and applied by updateState.
         */
        private const val STATE_RECORD_TOUCH_NORMAL = 0
        private const val STATE_RECORD_TOUCH_PREPARE = 1
        private const val STATE_RECORD_TOUCH_CANCEL = 2
        private const val STATE_RECORD_TOUCH_CANCELABLE = 3

        /**
         * Recorder states set by PanelRecorderCallback: MOVE handling requires READY, and
         * isRecordValid rejects ERROR.
         */
        private const val STATE_RECORDER_NORMAL = 0
        private const val STATE_RECORDER_READY = 2
        private const val STATE_RECORDER_ERROR = 3

        // 先改名再删除
        private fun discardFile(path: String, file: File) {
            val deleteFile = File("$path.delete")
            file.renameTo(deleteFile)
            deleteFile.delete()
        }

        private fun readDuration(path: String): Single<Long> {
            // This runs on the computation scheduler through Single.defer. A negative duration
            // becomes an error, which makes finishRecording retry.
            Thread.sleep(500L)
            val duration = AudioRecorder.getDuration(path)
            return if (duration >= 0L) {
                Single.just(duration)
            } else {
                Single.error(Exception("获取不到时长"))
            }
        }
    }
}
