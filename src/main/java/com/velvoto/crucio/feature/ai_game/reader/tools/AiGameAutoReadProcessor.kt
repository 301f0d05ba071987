package com.velvoto.crucio.feature.ai_game.reader.tools

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_game.repository.GameState
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.AiGameReadlogEntity
import unnamed.CharacterCounter
import com.velvoto.crucio.feature.ai_game.repository.DialogItem
import unnamed.MiscHelpers
import unnamed.MmkvStore
import com.velvoto.crucio.api.TagListFlow
import unnamed.ToastUtils

// Constants
private const val DEFAULT_AUTO_READ_ENABLE = true
// 每个字的阅读时间（毫秒），按阅读速度档位取值
private val AUTO_READ_TIMES = listOf(180L, 90L, 60L, 45L, 36L)
private const val MIN_AUTO_READ_TIME = 1000L // 1秒
private const val DELAY_TIME = 250L // 0.25秒

// 自动阅读处理器，负责控制对话内容的自动阅读逻辑
class AiGameAutoReadProcessor(
    private val callback: AiGameReaderFragment.AutoReadCallback
) : DefaultLifecycleObserver {

    // 是否已经开始过阅读，恢复可见时需要继续
    private var autoReadPending = false

    // 当前正在阅读的对话
    private var currentDialog: DialogItem? = null

    // 协程任务
    private var startJob: Job? = null
    private var readingJob: Job? = null
    private var skipJob: Job? = null

    // 是否启用自动阅读
    var autoReadEnabled = MiscHelpers.getBooleanPref(
        MmkvStore.instance,
        "aiif_auto_read_enable",
        DEFAULT_AUTO_READ_ENABLE
    )
        private set

    // 处理需要插入的对话
    private suspend fun appendDialog(gameState: GameState, dialog: DialogItem, autoRead: Boolean) {
        // 保存阅读记录
        val db = AIIFDatabase.getInstance()
        if (dialog.dialog.type != "ai_loading" && db != null && AuthStore.getInstance().isLoggedIn()) {
            db.dao.upsertReadlog(
                AiGameReadlogEntity(gameState.ugcExt.uuid, dialog.dialog.uuid)
            )
        }

        callback.apply {
            autoScroller = fragment.scroller
            // 注册插入对话时的智能滚动观察者
            fragment.adapterManager.unregisterObserver(_insertedSmartScrollObserver)
            fragment.adapterManager.let {
                // Registration is wrapped in runCatching, so any exception it throws is dropped
                // instead of stopping the append.
                kotlin.runCatching {
                    it.concatAdapter.value
                        .registerAdapterDataObserver(_insertedSmartScrollObserver)
                }
            }

            // 计算本次对话的阅读时间，只有自动阅读的普通对话才有阅读时间
            val readingTime = if (autoRead &&
                dialog.dialog.type != "ai_loading" &&
                dialog.dialog.type != "options" &&
                dialog.dialog.isAiUserCommand != true
            ) {
                val text = CharacterCounter.count(dialog.dialog.text)
                // 自动阅读时间单位是毫秒
                val time = AUTO_READ_TIMES.getOrElse(AuthStore.getInstance().autoReadIndex) {
                    // An out-of-range speed index falls back to the second level (90 ms per
                    // character) instead of failing.
                    AUTO_READ_TIMES[1]
                }
                (time * text).coerceAtLeast(MIN_AUTO_READ_TIME)
            } else {
                // 不处于自动阅读的情况下，本次对话阅读时间为 null，不进行等待
                null
            }
            dialog.readTime = readingTime

            fragment.adapterManager.apply {
                dialogAdd(dialog)
                // 对话出现的延迟效果
                delay(DELAY_TIME)
            }
        }
    }

    // 按阅读时间等待，然后结束本次阅读
    private suspend fun internalReadingDialog(dialog: DialogItem) {
        // 加载中、选项或用户指令对话不需要等待阅读
        if (dialog.dialog.type == "ai_loading" ||
            dialog.dialog.type == "options" ||
            dialog.dialog.isAiUserCommand == true
        ) {
            val dialogType = dialog.dialog.type

            // Loading, options and user-command dialogs complete at once and report themselves as
            // skipped.
            readingDialogCompleted(skip = true)
            return
        }

        dialog.readTime?.let {
            delay(it)
            // After the delay, this check stops the completion from running if the job was
            // cancelled by skip or pause.
            currentCoroutineContext().ensureActive()
        } ?: run {
            Log.i(
                "AiGameAutoRead",
                "internalReadingDialog 阅读等待，aiGameReading = false 跳过等待，${dialog.dialog.type}"
            )
        }

        // A null reading time means the dialog was appended without auto read, so completion
        // follows right away with no wait.
        readingDialogCompleted()
    }

    // 取出下一个对话并开始阅读
    private suspend fun processDialog() {
        val fragment = callback.fragment
        val viewModel = fragment.viewModel
        val aiGameState = viewModel.repository.gameState
        val dialog = aiGameState.pendingDialogs.poll()

        if (dialog == null) {
            // 队列中没有对话，结束本轮处理
            startJob?.cancel()
            // The toast appears only when the request finished with no response and the error
            // state has not handled it yet.
            if (aiGameState.isRequestFinished && aiGameState.response == null && !viewModel.errorState.isHandled) {
                ToastUtils.showToast("无法连接到服务器")
            }

            // With an empty queue and a finished request that has no response, the footer is
            // marked pending and recomputed from the game state (as the quest reader's twin does).
            if (aiGameState.isRequestFinished && aiGameState.response == null) {
                fragment.adapterManager.autoScrollPending = true
                fragment.adapterManager.updateFooter(viewModel.repository)
            }
            return
        }

        appendDialog(aiGameState, dialog, autoReadEnabled)

        // 开始阅读当前对话
        startJob?.cancel()
        readingDialog(dialog)
    }

    // 显示当前对话，并进行延时阅读
    private fun readingDialog(dialog: DialogItem) {
        currentDialog = dialog

        readingJob?.cancel()
        // The job is tied to the view lifecycle, so it is cancelled when the fragment's view is
        // destroyed.
        readingJob = callback.fragment.viewLifecycleOwner.lifecycleScope.launch {
            internalReadingDialog(dialog)
        }
    }

    // 阅读完毕，是否是因为用户跳过（false 表示正常阅读完毕）
    private suspend fun readingDialogCompleted(skip: Boolean = false) {
        // 移除阅读中的提示，进行下一次阅读
        currentDialog?.readTime?.let {
            callback.fragment.adapterManager.readComplete()
            // This delay applies only to dialogs that had a reading time, after the reading
            // indicator is removed.
            delay(DELAY_TIME)
        }
        currentDialog = null
        readingJob?.cancel()
        readingJob = null
        skipJob?.cancel()
        skipJob = null
        // 通知回调本次阅读完毕
        callback.onReadCompleted(skip)
    }

    // 跳过等待
    fun skipReading() {
        // A skip is ignored while the next dialog is being fetched or a skip is already running,
        // so completion fires only once.
        if (startJob?.isActive == true || skipJob?.isActive == true) {
            return
        }
        val dialog = currentDialog
        if (dialog != null) {
            val uuid = dialog.dialog.uuid
            // 停止当前的阅读等待，直接结束本次阅读
            readingJob?.cancel()
            skipJob?.cancel()
            skipJob = callback.fragment.viewLifecycleOwner.lifecycleScope.launch {
                readingDialogCompleted(skip = true)
            }
        } else {
            // 非自动阅读模式下，跳过即开始处理下一个对话
            if (!autoReadEnabled) {
                // With auto read off, dialogs never advance on their own, so a skip with no
                // current dialog fetches the next one.
                start()
            }
        }
    }

    /**
     * Stores the auto-read switch (the same "aiif_auto_read_enable" key it is read from); switching
     * on while no dialog is being read starts reading.
     */
    fun updateAutoReadEnabled(enable: Boolean) {
        autoReadEnabled = enable
        MmkvStore.putPreferenceBoolean("aiif_auto_read_enable", enable)
        if (enable && currentDialog == null) {
            start()
        }
    }

    // 开始阅读，已有任务在进行时不重复开始
    fun start() {
        // This flag is set even when start returns early, so onResume still restarts reading
        // later.
        autoReadPending = true
        // Only one of the start, reading and skip jobs runs at a time.
        if (readingJob?.isActive == true || skipJob?.isActive == true || startJob?.isActive == true) {
            return
        }
        val dialog = currentDialog
        if (dialog != null) {
            // A paused dialog is read again from the start of its full wait. The remaining time is
            // not kept.
            readingDialog(dialog)
        } else {
            startJob = callback.fragment.viewLifecycleOwner.lifecycleScope.launch {
                processDialog()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        val dialog = currentDialog
        if (dialog != null) {
            val uuid = dialog.dialog.uuid
            // 暂停时停止阅读等待和跳过任务
            readingJob?.cancel()
            skipJob?.cancel()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Resume restarts reading only if auto read is on and reading has been started before.
        if (autoReadEnabled && autoReadPending) {
            start()
        }
    }

    /** Whether a reading is in progress: a dialog's wait, a skip, or the search for the next dialog. */
    val isRunning: Boolean
        get() = readingJob?.isActive == true || skipJob?.isActive == true || startJob?.isActive == true

    /** Brings the reader's list to its end (the footer), unless the reader paused following it. */
    fun autoScroll() {
        val fragment = callback.fragment
        if (fragment.smartScrollPaused) {
            return
        }
        val layoutManager = fragment.binding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastPosition = (fragment.adapterManager.concatAdapter.value.itemCount - 1).coerceAtLeast(0)
        layoutManager.scrollToPositionWithOffset(lastPosition, 0)
    }

    companion object
}
