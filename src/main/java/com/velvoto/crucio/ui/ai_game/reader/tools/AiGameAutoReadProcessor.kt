/*
 * Reads dialog composites one at a time: a composite is polled from the repository's dialog queue,
 * appended and shown through the callback, then a reading job waits a delay based on text length
 * and speed level before reporting completion. startJob, readingJob and skipJob run in the
 * callback's lifecycle scope, and the public entry points return early while a conflicting one is
 * active. currentComposite holds the dialog being read. It is set when reading launches and
 * cleared in completeReading, so start() resumes it instead of polling again.
 */
package com.velvoto.crucio.ui.ai_game.reader.tools

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import app.dto.AppConfig
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.ai_game.reader.adapter.AiGameAdapterWrapper
import com.velvoto.crucio.ui.ai_game.repository.AiGameDataRepository
import com.velvoto.crucio.ui.ai_game.repository.AiGameUgcExtStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import dialog.DialogComposite
import unnamed.CharacterCounter as TextLengthCounter

/**
 * AI小游戏自动阅读管理器
 * 不负责 UI 更新 得到结果由 callback 处理
 */
class AiGameAutoReadProcessor(
    _callback: Callback
) : DefaultLifecycleObserver {
    private val callback: Callback = _callback
    private var startJob: Job? = null
    private var skipJob: Job? = null
    private var readingJob: Job? = null

    /**
     * Defaults to true when nothing is stored; saveAutoReadEnabled keeps this field and the stored
     * value in step.
     */
    private var autoReadEnabled: Boolean = AppConfig.getBoolean("aiif_auto_read_enable", true)
    private var currentComposite: DialogComposite? = null

    fun isAutoReadEnabled(): Boolean {
        return autoReadEnabled
    }

    fun setAutoReadEnabled(enable: Boolean) {
        saveAutoReadEnabled(enable)
        // Disabling cancels no running job; it only stops later appended composites from getting a
        // timed reading delay.
        if (enable && currentComposite == null) {
            start()
        }
    }

    // 是否恢复到前台时再自动播放
    private var startRequested = false

    private var suspended = false

    override fun onResume(owner: LifecycleOwner) {
        // Because onPause leaves currentComposite set, this restarts the full wait for the same
        // composite rather than polling a new one.
        if (autoReadEnabled && startRequested) {
            start()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Cancels the waiting jobs but keeps currentComposite and its readingDelay so reading can
        // be relaunched on resume.
        currentComposite?.let { cancelJobs(it) }
    }

    private fun saveAutoReadEnabled(value: Boolean) {
        autoReadEnabled = value
        AppConfig.putBoolean("aiif_auto_read_enable", value)
    }

    /**
     * 跳过自动阅读
     */
    fun skipIfNot() {
        // A tap is ignored while a composite is still being polled and appended.
        if (startJob?.isActive == true) {
            return
        }

        if (skipJob?.isActive == true) {
            return
        }

        // While a composite is being read, its wait is dropped and completion is reported at once
        // with enforceNext true.
        currentComposite?.let {
            cancelJobs(it)
            skipJob = callback.getLifecycleScope().launch {
                completeReading(enforceNext = true)
            }
            return
        }

        // With auto read off, a tap with nothing being read advances to the next queued dialog by
        // hand.
        if (!autoReadEnabled) {
            start()
        }
    }

    fun start(initReadingComposite: DialogComposite? = null) {
        // Set before the early returns so a later onResume can retry the start.
        startRequested = true
        if (suspended) {
            return
        }
        if (readingJob?.isActive == true) {
            return
        }
        if (skipJob?.isActive == true) {
            return
        }
        if (startJob?.isActive == true) {
            return
        }

        if (initReadingComposite != null) {
            currentComposite = initReadingComposite
        }

        currentComposite?.let {
            launchReading(it)
            return
        }

        startJob = callback.getLifecycleScope().launch {
            processDialogQueue()
        }
    }

    private suspend fun appendDialog(ugcStore: AiGameUgcExtStore, composite: DialogComposite, markReading: Boolean) {
        // 更新game状态
        val db = AIIFDatabase.getInstance()
        // Progress is saved only for real dialogs of a logged-in user, keyed by the ugc uuid with
        // the dialog uuid.
        if (composite.dialog.type != "ai_loading" && db != null && AuthStore.getAccount().isLogin) {
            db.dao().updateState(ugcStore.ugc.uuid, composite.dialog.uuid)
        }
        callback.prepareReading()
        // A null delay means no timed wait, and completeReading then also skips waiting for
        // rendering.
        composite.readingDelay = if (markReading) getReadingDelay(composite) else null
        callback.getAdapterWrapper().appendComposite(composite)
        callback.showReadingDialog(composite)

        delay(250)
    }

    private fun getSpeedLevelDelay(): Long {
        // Milliseconds per character; a higher index reads faster, and an unknown index uses the
        // index 1 value.
        return when (AuthStore.getAccount().autoReadIndex) {
            0 -> 180L
            1 -> 90L
            2 -> 60L
            3 -> 45L
            4 -> 36L
            else -> 90L
        }
    }

    private fun getReadingDelay(composite: DialogComposite): Long? {
        if (composite.dialog.type == "ai_loading"
            || composite.dialog.type == "options"
            || composite.dialog.skipWaiting == true
        ) {
            return null
        }
        val length = TextLengthCounter.count(composite.dialog.text)
        val autoDelay = getSpeedLevelDelay()
        // Example at index 1: 20 characters give 20 × 90 = 1800 ms, while 5 characters give 450
        // ms, which is raised to the 1000 ms floor.
        return max(length * autoDelay, 1000L)
    }

    private suspend fun waitReadingDialog(composite: DialogComposite) {
        // Loading, option and skipWaiting dialogs do not wait and ask the callback to move on at
        // once.
        if (composite.dialog.type == "ai_loading"
            || composite.dialog.type == "options"
            || composite.dialog.skipWaiting == true
        ) {
            completeReading(enforceNext = true)
            return
        }

        val delay = composite.readingDelay
        if (delay == null) {
            Log.i(TAG, "internalReadingDialog 阅读等待，aiGameReading = false 跳过等待，${composite.dialog.type}")
        } else {
            // 阅读等待
            delay(delay)
            // Rechecks cancellation so a job cancelled just as the delay ends does not report
            // completion.
            coroutineContext.ensureActive()
        }
        completeReading(false)
    }

    private suspend fun processDialogQueue() {
        val ugcExtStore = callback.getRepository().ugcExtStore
        val polledComposite = ugcExtStore.dialogQueue.poll()
        if (polledComposite == null) {
            // Stops its own job so that isActive turns false before the empty-queue callback.
            startJob?.cancel()
            callback.onQueueEmpty()
            return
        }

        appendDialog(ugcExtStore, polledComposite, autoReadEnabled)
        // Cancels its own job so start and skipIfNot stop treating the poll as running;
        // launchReading does not suspend, so it still runs.
        startJob?.cancel()
        launchReading(polledComposite)
    }

    // 启动阅读
    private fun launchReading(composite: DialogComposite) {
        currentComposite = composite

        // Only one reading wait is kept live; a replaced composite never reports completion.
        readingJob?.cancel()
        readingJob = callback.getLifecycleScope().launch {
            waitReadingDialog(composite)
        }
    }

    // 完成阅读
    private suspend fun completeReading(enforceNext: Boolean = false) {
        val composite = currentComposite

        // The adapter and animation waits apply only to timed composites; currentComposite may
        // already be null.
        if (composite?.readingDelay != null) {
            // 等待渲染完成
            callback.getAdapterWrapper().awaitReaderJobs()
            // 等待动画完成的时间
            delay(250L)
        }

        // The calling coroutine is itself readingJob or skipJob; cancelling it only takes effect
        // at its next suspension, so the callback below still runs.
        currentComposite = null
        readingJob?.cancel()
        readingJob = null
        skipJob?.cancel()
        skipJob = null

        callback.onReadingCompleted(composite, enforceNext)
    }

    private fun cancelJobs(composite: DialogComposite) {
        composite.dialog.uuid // 暂无用途
        readingJob?.cancel()
        skipJob?.cancel()
    }

    /**
     * Supplies the scope, queue and adapter, and receives the reading events.
     */
    interface Callback {
        fun getLifecycleScope(): LifecycleCoroutineScope
        fun getRepository(): AiGameDataRepository
        fun getAdapterWrapper(): AiGameAdapterWrapper

        fun prepareReading()

        // 队列已空
        fun onQueueEmpty()

        // 阅读完成
        // enforceNext 是否强制下一条
        fun onReadingCompleted(readingDialogComposite: DialogComposite?, enforceNext: Boolean)

        fun showReadingDialog(composite: DialogComposite?)
    }

    companion object {
        private const val TAG = "AiGameAutoRead"
    }
}
