/*
 * Runs auto-read in the story reader, with an enabled flag and a three-value state byte deciding
 * what each call may do. start puts the activity into auto-read UI and asks the feed controller
 * for the next pending story. readDialog waits for a time based on the dialog's kind and length,
 * then asks for the next story again. playAudio, on its own job, caches a dialog's audio after a
 * short delay. pause, which onPause also calls, cancels both jobs, and stop also clears the flag
 * and resets the UI.
 */
package com.velvoto.crucio.feature.story.story.tools

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.StoryDialogPresenter
import com.velvoto.crucio.feature.story.story.setHeaderVisible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AppFileDirs
import unnamed.AudioPlayerManager
import unnamed.CharacterCounter
import unnamed.DialogAudioUtils
import unnamed.DialogComposite
import unnamed.DialogListener
import unnamed.MainCoroutineScope
import unnamed.StoryFeedController
import kotlin.math.max

/**
 * 自动朗读控制器
 *
 * 管理自动朗读的启动/停止/暂停逻辑，处理对话播放定时器和音频播放定时器
 */
class AutoReadProcessor(private val host: DialogListener) : DefaultLifecycleObserver {
    // 自动朗读是否启用
    var enabled = false
        /**
         * Only start sets this true and only stop sets it false; pause leaves it true, so a paused
         * reader still counts as enabled and start can resume it.
         */
        private set

    // 自动朗读状态：1=播放中, 2=暂停, 3=停止
    private var state: Byte = 3

    /** Whether auto-read is playing now (not paused or stopped). */
    val running: Boolean
        get() = state == STATE_RUNNING

    // 内部任务
    private var dialogTask: Job? = null
    /**
     * At most one job of each kind is kept: playAudio cancels the previous audio job, and
     * readDialog cancels both jobs before it launches its own.
     */
    private var audioTask: Job? = null

    /**
     * 暂停自动朗读（保留状态，可恢复）
     */
    fun pause() {
        // Only a running reader can pause, so calling onPause again on an already paused or
        // stopped reader changes no state or UI.
        if (enabled && state == STATE_RUNNING) {
            state = STATE_PAUSED
            cancelTasks()
            ((host as StoryDialogPresenter.EmptyDialogListener).presenter.activityView as StoryActivity)
                .updateAutoReadPlayState(false)
        }
    }

    /**
     * 取消所有内部任务
     */
    fun cancelTasks() {
        // The jobs are set to null after cancelling, so later cancelTasks calls do nothing.
        dialogTask?.cancel()
        dialogTask = null
        audioTask?.cancel()
        audioTask = null
    }

    /**
     * 播放对话音频（自动朗读模式）
     */
    fun playAudio(composite: DialogComposite) {
        // Dialogs with a negative roleType never get their audio cached here.
        if (composite.roleType < 0) return

        val dialog = composite.dialog ?: return
        val audio = dialog.audio
        val type = dialog.type

        if (!(type == "audio" || type == "audio_clip")) return

        // The current player and any pending audio job are stopped first, so the previous dialog's
        // audio does not overlap the new one.
        AudioPlayerManager.getInstance().stop()
        audioTask?.cancel()

        val audioUrl: String?
        val waitingUri: Uri?

        if (type == "audio" && audio != null) {
            audioUrl = audio.url
            val file = AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioFile(audioUrl)
            waitingUri = if (file.exists()) {
                Uri.fromFile(file)
            } else {
                Uri.parse(audioUrl)
            }
        } else {
            audioUrl = composite.contentAudioUrl
            waitingUri = if (audioUrl?.isNotEmpty() == true) {
                Uri.parse(audioUrl)
            } else {
                Uri.EMPTY
            }
        }

        audioTask = MainCoroutineScope.launch {
            delay(if (dialog.type == "audio") 400L else 200L)
            ensureActive()

            // A missing or empty URL skips caching, so the Uri.EMPTY case never reaches
            // cacheAudioToUri.
            if (waitingUri != null && !audioUrl.isNullOrEmpty()) {
                DialogAudioUtils.cacheAudioToUri(waitingUri, audioUrl, dialog)
            }
        }
    }

    /**
     * 读取对话内容（自动朗读模式）
     */
    fun readDialog(composite: DialogComposite) {
        if (!enabled || state != STATE_RUNNING) {
            return
        }

        // This also cancels a pending audio job.
        cancelTasks()
        dialogTask = MainCoroutineScope.launch {
            val dialog = composite.dialog
            val delayStart: Long
            // Role type -10, a missing dialog or an image dialog waits a fixed 2000 ms.
            if (composite.roleType == -10 || dialog == null || dialog.type == "image") {
                delayStart = 2000L
            } else {
                if (dialog.type == "audio") {
                    // Audio waits its duration plus 600 ms, and a clip waits its duration plus 200
                    // ms.
                    delayStart = composite.audioDuration + 600L
                } else if (dialog.type == "audio_clip") {
                    delayStart = composite.audioDuration + 200L
                } else {
                    // Per-character delay by speed index: 0 to 4 give 200, 100, 66, 50 and 40 ms,
                    // which is 100 ms divided by the matching SPEEDS entry. Any other index gives
                    // 100 ms.
                    val delay1 = when (AuthStore.getInstance().autoReadIndex) {
                        1 -> 100L
                        2 -> 66L
                        3 -> 50L
                        4 -> 40L
                        0 -> 200L
                        else -> 100L
                    }
                    val textLength = CharacterCounter.count(dialog.text)
                    // For example, 30 characters at index 2 give 66 × 30 = 1980 ms, while 10
                    // characters at index 4 give 400 ms, which the floor raises to 1000 ms.
                    delayStart = max(delay1 * textLength, 1000L)
                }
            }

            delay(delayStart)
            ensureActive()

            // The state is checked again after the wait before the reader advances.
            if (enabled && state == STATE_RUNNING) {
                val presenter = (host as StoryDialogPresenter.EmptyDialogListener).presenter
                val readPresenter = presenter.readModePresenter
                if (readPresenter != null && readPresenter.type == 1) {
                    (readPresenter as StoryFeedController).insertNextPendingStory(false)
                }
            }
        }
    }

    /**
     * 启动自动朗读
     */
    fun start() {
        enabled = true
        // enabled is set before this early return, so start on a reader that is already running
        // still leaves it enabled.
        if (state == STATE_RUNNING) return

        state = STATE_RUNNING
        val presenter = (host as StoryDialogPresenter.EmptyDialogListener).presenter
        presenter.viewModel.autoReadEnabled = true
        val activity = presenter.activityView
        activity.setHeaderVisible(isVisible = false, ignoreAudioPlaying = true, shouldShowPlayer = true, event = "onAutoReadStart")
        (activity as StoryActivity).toggleFloatingLayout(false, true)
        activity.toggleAutoReadPanel(true)
        activity.updateAutoReadPlayState(true)

        val readPresenter = presenter.readModePresenter
        // This first insertion starts the reading chain.
        if (readPresenter != null && readPresenter.type == 1) {
            (readPresenter as StoryFeedController).insertNextPendingStory(false)
        }
    }

    /**
     * 停止自动朗读（完全重置状态）
     */
    fun stop() {
        // A paused reader can still be stopped, because only enabled and not-yet-stopped readers
        // pass this check.
        if (!enabled || state == STATE_STOPPED) {
            return
        }

        enabled = false
        state = STATE_STOPPED
        cancelTasks()

        val presenter = (host as StoryDialogPresenter.EmptyDialogListener).presenter
        presenter.viewModel.autoReadEnabled = false
        val activity = presenter.activityView
        (activity as StoryActivity).updateAutoReadPlayState(false)
        activity.toggleAutoReadPanel(false)
        activity.setHeaderVisible(isVisible = false, ignoreAudioPlaying = true, shouldShowPlayer = false, event = "onAutoReadStop")
    }

    // 生命周期回调：暂停时自动暂停自动朗读
    override fun onPause(owner: LifecycleOwner) {
        pause()
    }

    /**
     * The initial state value 3 is STATE_STOPPED.
     */
    companion object {
        private const val STATE_STOPPED: Byte = 3
        private const val STATE_PAUSED: Byte = 2
        private const val STATE_RUNNING: Byte = 1

        /**
         * These labels line up with autoReadIndex 0 to 4 in readDialog's per-character delays.
         */
        val SPEEDS = arrayOf("0.5", "1.0", "1.5", "2.0", "2.5")
    }
}
