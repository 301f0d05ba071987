/*
 * Drives step-by-step reading of story dialogs. start() launches a job that takes the next dialog
 * from the story queue, adds it to the reader adapter with a display time based on its character
 * count, and then readingDialog waits for that time before reporting completion through the
 * callback. All steps share currentDialog and three jobs, and start() and skipReading() return
 * early while a job they check is still active. skipReading() ends the wait at once. The lifecycle
 * hooks stop the wait on pause and restart it on resume. When the queue is empty and the story is
 * finished but not unlocked, it asks the server over the websocket and updates the footer.
 */
package com.velvoto.crucio.feature.ai_quest.tools

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaStoryExtStore
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AiGameReadlogEntity
import unnamed.ZalreViaDialogModel
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment.AutoReadCallback
import unnamed.CharacterCounter
import unnamed.MiscHelpers
import unnamed.MmkvStore
import unnamed.ToastUtils

class ZalreViaAutoReadProcessor(
    private val callback: AutoReadCallback
) : DefaultLifecycleObserver {
    /**
     * Read once from the stored preference, with true as the default. It decides whether added
     * dialogs get a reading time and whether onResume restarts reading.
     */
    var autoReadEnabled = MiscHelpers.getBooleanPref(MmkvStore.instance, "aiif_auto_read_enable", true)
    /**
     * Every start() call sets this, even one that returns early, so onResume knows that reading
     * was requested.
     */
    var pendingResume = false
    /**
     * The dialog whose wait is running or still due. start() reads it again instead of polling a
     * new one, and readingDialogCompleted clears it.
     */
    var currentDialog: ZalreViaDialogModel? = null
    var startJob: Job? = null
    private var readingJob: Job? = null
    private var skipJob: Job? = null

    private suspend fun appendDialog(
        storyExt: ZalreViaStoryExtStore,
        model: ZalreViaDialogModel,
        autoRead: Boolean
    ) {
        // 添加阅读记录
        val database = AIIFDatabase.getInstance()
        // Loading placeholders are never logged. A log entry also needs a database instance and a
        // logged-in user.
        if (model.dialog.type != "ai_loading" && database != null && AuthStore.getInstance().isLoggedIn()) {
            database.dao.upsertReadlog(AiGameReadlogEntity(storyExt.storyUuid, model.dialog.uuid))
        }

        val autoReadCallback = callback
        val fragment = autoReadCallback.fragment

        // 更新 page
        autoReadCallback.pages = fragment.pages

        // 重置 _insertedSmartScrollObserver
        fragment.readerAdapter.removeSmartScrollObserver(autoReadCallback._insertedSmartScrollObserver)
        // The observer is removed and then registered again. Any exception from registering is
        // swallowed, so the dialog is still added.
        runCatching {
            fragment.readerAdapter.concatAdapter.registerAdapterDataObserver(autoReadCallback._insertedSmartScrollObserver)
        }

        if (autoRead && model.dialog.type != "ai_loading" && model.dialog.type != "options" && model.dialog.isAiUserCommand != true) {
            val characterLength = CharacterCounter.count(model.dialog.text)
            // A higher index gives fewer milliseconds per character. Any index not listed falls
            // back to 90.
            val autoReadSpeed = when (AuthStore.getInstance().autoReadIndex) {
                0 -> 180L
                1 -> 90L
                2 -> 60L
                3 -> 45L
                4 -> 36L
                else -> 90L
            }
            // At index 1, 20 characters give 90 × 20 = 1800 ms. 5 characters give 450 ms, which is
            // raised to the 1000 ms floor.
            val duration = max(autoReadSpeed * characterLength, 1000L)
            // 暂存 duration
            model.cachedId = duration
        } else {
            // 标记为不阅读
            model.cachedId = null
        }
        // cachedId holds the wait time in milliseconds. Null means the dialog completes without
        // waiting.
        fragment.readerAdapter.dialogAdd(model)

        delay(250L)
    }

    private suspend fun internalReadingDialog(model: ZalreViaDialogModel) {
        // Loading, options and user-command dialogs complete at once with true. All others report
        // false after their wait.
        if (model.dialog.type == "ai_loading" || model.dialog.type == "options" || model.dialog.isAiUserCommand == true) {
            readingDialogCompleted(true)
            return
        }
        // duration 为 null 时不等待
        val duration = model.cachedId
        if (duration == null) {
            Log.i("ZalreViaAutoRead", "internalReadingDialog 阅读等待，aiGameReading = false 跳过等待，${model.dialog.type}")
        } else {
            delay(duration)
            // Checks for cancellation once more before reporting completion.
            currentCoroutineContext().ensureActive()
        }
        readingDialogCompleted(false)
    }

    /**
     * Cancels the wait and skip jobs but keeps currentDialog, so a later start() can read the same
     * dialog from the beginning.
     */
    fun cancelJobs(model: ZalreViaDialogModel) {
        model.dialog.uuid
        readingJob?.cancel()
        skipJob?.cancel()
    }

    private suspend fun processDialog() {
        val autoReadCallback = callback
        val fragment = autoReadCallback.fragment
        val repository = fragment.viewModel.repository
        val storyExt = repository.storyExt
        val dialog = storyExt.queue.poll()
        if (dialog == null) {
            startJob?.cancel()
            // 如果已经完结但未解锁，并且 ws 连接失败，提示用户
            if (storyExt.finished && storyExt.unlocked == null &&
                !GlobalWebSocketManager.getInstance().send(WebSocket2Event.AiInteractiveStory(repository.storyUuid))
            ) {
                ToastUtils.showToast("无法连接到服务器")
            }
            if (storyExt.finished && storyExt.unlocked == null) {
                // 如果已经完结，并且没有解锁，更新脚部状态
                fragment.readerAdapter.textPending = true
                fragment.readerAdapter.updateFooterState(repository)
            }
            return
        }

        appendDialog(storyExt, dialog, autoReadEnabled)
        startJob?.cancel()
        // 开始阅读
        readingDialog(dialog)
    }

    fun readingDialog(model: ZalreViaDialogModel) {
        currentDialog = model

        readingJob?.cancel()
        val fragment = callback.fragment
        // The job runs in the fragment's view lifecycle scope, so it ends when the view is
        // destroyed.
        readingJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            internalReadingDialog(model)
        }
    }

    private suspend fun readingDialogCompleted(autoRead: Boolean) {
        val autoReadCallback = callback
        // Only dialogs that were given a reading time trigger notifyReadComplete and the extra 250
        // ms pause.
        if (currentDialog?.cachedId != null) {
            autoReadCallback.fragment.readerAdapter.notifyReadComplete()
            delay(250L)
        }
        currentDialog = null

        readingJob?.cancel()
        readingJob = null

        skipJob?.cancel()
        skipJob = null

        // The callback gets true for skipped or unreadable dialogs and false after a full timed
        // wait.
        autoReadCallback.onReadCompleted(autoRead)
    }

    /**
     * With a current dialog, this cancels its wait and completes it. With none, it starts the next
     * dialog only when auto-read is off, so it works as a manual advance.
     */
    fun skipReading() {
        if (startJob?.isActive == true) return
        if (skipJob?.isActive == true) return

        val current = currentDialog
        val autoRead = autoReadEnabled
        if (current != null) {
            cancelJobs(current)

            val fragment = callback.fragment
            skipJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                readingDialogCompleted(true)
            }
        } else if (autoRead.not()) {
            start()
        }
    }

    fun start() {
        pendingResume = true

        // Only one reading, skip or start job is allowed at a time.
        if (readingJob?.isActive == true) return
        if (skipJob?.isActive == true) return
        if (startJob?.isActive == true) return

        val current = currentDialog
        if (current != null) {
            readingDialog(current)
            return
        }

        val fragment = callback.fragment
        startJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            processDialog()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Only the jobs are cancelled. The dialog stays current, so resuming reads it again.
        currentDialog?.let {
            cancelJobs(it)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (autoReadEnabled && pendingResume) {
            start()
        }
    }

    companion object {
        const val initMarker = 0
    }
}
