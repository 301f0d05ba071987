/*
 * Drives automatic reading of story dialogs. start enters the reading state and asks the listener
 * for a dialog. startReading then waits a per-dialog delay in an AppScope coroutine and asks for
 * the next one. pause, stop and the lifecycle onPause cancel that wait. The chosen speed is stored
 * in MmkvSettings as a delay per character. playAudio separately plays a dialog's audio after a
 * short delay, using a local file under StoryAudioDir before the remote URL.
 */
package com.velvoto.crucio.ui.story.story.tools

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.storage.AppStorage
import com.velvoto.crucio.instances.AudioPlayer
import com.velvoto.crucio.instances.MmkvSettings
import unnamed.DialogComposite
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import com.velvoto.crucio.tools.media.AudioPlayerHelper
import unnamed.AppScope

class AutoReadProcessor(private val mListener: Listener) : DefaultLifecycleObserver {
    interface Listener {
        fun onReadStarted()
        fun onReadPaused()
        fun onReadStopped()
        fun onReadDialog()
    }

    /**
     * running stays true while paused and only stop clears it; startReading does nothing unless it
     * is true and state is reading.
     */
    var running = false
        private set
    private var readJob: Job? = null
    private var audioJob: Job? = null
    private var state = STATE_STOPPED
    /**
     * Milliseconds of delay per character of dialog text; 168 matches the default index 1, the
     * "1.0" speed.
     */
    private var readVelocity = MmkvSettings.instance.getLong("auto_read_velocity", 168)
    var speedIndex = MmkvSettings.instance.getInt("auto_read_index", 1)
        private set

    fun setSpeed(speedText: String): Boolean {
        val index = SPEEDS.indexOf(speedText)
        if (index == -1 || index == speedIndex) return false

        // Each value is 168 divided by the speed factor and truncated, e.g. "2.5" gives 168 / 2.5
        // = 67.2, so 67 ms per character.
        readVelocity = when (index) {
            0 -> 336L
            1 -> 168L
            2 -> 112L
            3 -> 84L
            4 -> 67L
            else -> 168L
        }
        MmkvSettings.instance.putLong("auto_read_velocity", readVelocity)

        speedIndex = if (index >= SPEEDS.size) 1 else index
        MmkvSettings.instance.putInt("auto_read_index", speedIndex)

        return true
    }

    private fun computeDelay(dialogComposite: DialogComposite): Long {
        if (dialogComposite.index == -10) {
            return 2000L
        }

        val dialog = dialogComposite.dialog
        // Audio dialogs wait their duration plus a margin; text waits readVelocity per character
        // with a 1000 ms floor, e.g. 10 characters at 168 give 1680 ms, but 5 give 840 and are
        // raised to 1000.
        return when (dialog?.type) {
            "audio" -> 600L + dialogComposite.audioDuration
            "audio_clip" -> 200L + dialogComposite.audioDuration
            "image" -> 2000L
            else -> max(readVelocity * dialog?.text.orEmpty().length, 1000L)
        }
    }

    val isReading: Boolean get() = state == STATE_READING

    /**
     * Paused keeps running true, so a later start resumes reading and asks for a dialog again.
     */
    fun pause() {
        if (running && state == STATE_READING) {
            state = STATE_PAUSED
            cancelJobs()
            mListener.onReadPaused()
        }
    }

    private fun cancelJobs() {
        readJob?.cancel()
        readJob = null
        audioJob?.cancel()
        audioJob = null
    }

    fun playAudio(dialogComposite: DialogComposite) {
        if (!dialogComposite.hasRoleType()) return
        val dialog = dialogComposite.dialog ?: return
        if (dialog.type != "audio" && dialog.type != "audio_clip") return

        // Stops whatever AudioPlayer is playing and drops a pending audio job first, so only the
        // latest dialog's audio starts.
        AudioPlayer.getInstance().stopCurrent()
        audioJob?.cancel()

        val uri: Uri?
        val playUrl: String?
        if (dialog.type == "audio") {
            // A file that StoryAudioPreloadExecutor already saved for this URL is played locally;
            // otherwise the remote URI is used.
            val audioUrl = dialog.audio?.url.orEmpty()
            val file = AppStorage.InternalFile.StoryAudioDir.getStoryAudioFile(audioUrl)
            uri = if (file.exists()) Uri.fromFile(file) else Uri.parse(audioUrl)
            playUrl = dialog.audio?.url
        } else {
            playUrl = dialogComposite.audioUrl
            uri = if (playUrl.isNullOrEmpty()) Uri.EMPTY else Uri.parse(playUrl)
        }

        audioJob = AppScope.scope.launch {
            val delayTime = if (dialog.type == "audio") 400L else 200L
            delay(delayTime)
            ensureActive()
            if (uri != null && !playUrl.isNullOrEmpty()) {
                DialogAudioHelper.playDialogAudio(uri, playUrl, dialog)
            }
        }
    }

    fun startReading(dialogComposite: DialogComposite) {
        if (!running || !isReading) {
            return
        }
        // Cancels any earlier wait so only one dialog's timer is pending.
        cancelJobs()

        readJob = AppScope.scope.launch {
            val delayTime = computeDelay(dialogComposite)
            delay(delayTime)
            ensureActive()
            dispatchRead()
        }
    }

    /**
     * Calling start while already reading only sets running; the callbacks fire only on the move
     * into reading.
     */
    fun start() {
        running = true
        if (state != STATE_READING) {
            state = STATE_READING
            mListener.onReadStarted()
            mListener.onReadDialog()
        }
    }

    private fun dispatchRead() {
        if (running && state == STATE_READING) {
            mListener.onReadDialog()
        }
    }

    fun stop() {
        if (running && state != STATE_STOPPED) {
            running = false
            state = STATE_STOPPED
            cancelJobs()
            mListener.onReadStopped()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        pause()
    }

    companion object {
        private const val STATE_READING = 1
        private const val STATE_PAUSED = 2
        private const val STATE_STOPPED = 3

        val SPEEDS = arrayOf("0.5", "1.0", "1.5", "2.0", "2.5")
    }
}
