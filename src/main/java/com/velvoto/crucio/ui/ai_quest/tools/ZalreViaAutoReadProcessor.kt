package com.velvoto.crucio.ui.ai_quest.tools

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import app.dto.AppConfig
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.ai_quest.reader.adapter.ZalreViaAdapterWrapper
import com.velvoto.crucio.ui.ai_quest.repository.ZalreViaDataRepository
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaStoryExtStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import p8.DialogItem
import unnamed.CharacterCounter as TextLengthCounter
import kotlin.coroutines.coroutineContext

/**
 * AI Quest 自动阅读处理器
 *
 * 职责：
 * - 自动阅读模式的队列消费、延时、跳过与恢复
 */
class ZalreViaAutoReadProcessor(_callback: ReadingCallback) : DefaultLifecycleObserver {
    private val callback = _callback

    /**
     * 外部需要实现的回调
     */
    interface ReadingCallback {
        fun showReadingDialog(readingDialogModel: DialogItem?, enforceNext: Boolean)
        fun onDialogReady(model: DialogItem)
        fun prepareDialog()
        fun onQueueEmpty()
        val dataRepository: ZalreViaDataRepository
        val adapterWrapper: ZalreViaAdapterWrapper
        val lifecycleScope: LifecycleCoroutineScope
    }

    companion object {
        // 最小等待时长（单位：毫秒）
        private const val MIN_READING_DELAY_MS = 1000L
    }

    // ----- 自动阅读配置 -----
    // 按阅读速度档位，每单位文本长度的等待时长（单位：毫秒）
    private val autoReadDelay: Long
        get() = when (AuthStore.get().autoReadIndex) {
            0 -> 180L
            1 -> 90L
            2 -> 60L
            3 -> 45L
            4 -> 36L
            else -> 90L
        }

    // ----- 协程任务与状态 -----
    private var autoStartDialogJob: Job? = null
    private var internalReadingDialogJob: Job? = null
    private var skipReadingJob: Job? = null
    private var blocked = false
    private var autoReadEnabled = AppConfig.getBoolean("aiif_auto_read_enable", true)
    private var autoReadStarted = false

    /**
     * 获取全局自动朗读开关
     */
    fun isAutoReadEnabled(): Boolean = autoReadEnabled

    /**
     * 启动自动阅读流程
     */
    fun start(initReadingModel: DialogItem? = null) {
        autoReadStarted = true

        // The started flag is recorded before the blocked check, so onResume can still restart
        // reading once the block is lifted.
        if (blocked) {
            return
        }

        // A job that is still running already owns the reading flow, so starting again here would
        // process the same dialog twice.
        if (internalReadingDialogJob?.isActive == true || skipReadingJob?.isActive == true || autoStartDialogJob?.isActive == true) {
            return
        }

        // 初始化自动阅读流程
        if (initReadingModel != null) {
            internalReadingDialogModel = initReadingModel
        }

        // A dialog that was interrupted by onPause or stop keeps its model, so reading resumes on
        // it instead of polling the queue again.
        if (internalReadingDialogModel != null) {
            startReadingForDialog(internalReadingDialogModel!!)
        } else {
            autoStartDialogJob = callback.lifecycleScope.launch {
                processNextDialog()
            }
        }
    }

    /**
     * 停止自动阅读流程
     */
    fun stop() {
        autoReadStarted = false
        val dialog = internalReadingDialogModel
        if (dialog != null) {
            cancelJobs(dialog)
        }
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // stop leaves the queue-polling job running, so it is cancelled here as well.
        stop()
        autoStartDialogJob?.cancel()
        internalReadingDialogModel = null
    }

    /**
     * 设置自动阅读开关
     */
    fun setEnabled(enable: Boolean) {
        this.setAutoReadEnabled(enable)
        if (enable && internalReadingDialogModel == null) {
            start()
        }
    }

    /**
     * 跳过当前阅读
     */
    fun skipReading() {
        // While the queue is being polled, or a skip is already running, a second skip is ignored
        // so a dialog is not skipped twice.
        if (autoStartDialogJob?.isActive == true || skipReadingJob?.isActive == true) {
            return
        }

        val dialog = internalReadingDialogModel
        if (dialog != null) {
            cancelJobs(dialog)
            skipReadingJob = callback.lifecycleScope.launch { onReadingDialogCompleted(true) }
        } else if (autoReadEnabled.not()) {
            start()
        }
    }

    private var internalReadingDialogModel: DialogItem? = null

    private fun setAutoReadEnabled(value: Boolean) {
        autoReadEnabled = value
        AppConfig.putBoolean("aiif_auto_read_enable", value)
    }

    /**
     * 从队列中取出下一条dialog并开始处理
     */
    private suspend fun processNextDialog() {
        val store = callback.dataRepository.storyExtStore
        val dialog = store.dialogQueue.poll()
        // On an empty queue no dialog is current, so a later start polls the queue again.
        if (dialog == null) {
            autoStartDialogJob?.cancel()
            callback.onQueueEmpty()
            return
        }

        appendDialog(store, dialog, autoReadEnabled)

        // This cancels the launching job itself, but since this is the job's last step,
        // startReadingForDialog still runs in a new job.
        autoStartDialogJob?.cancel()

        startReadingForDialog(dialog)
    }

    /**
     * 指定dialog开始阅读流程
     */
    private fun startReadingForDialog(model: DialogItem) {
        internalReadingDialogModel = model
        internalReadingDialogJob?.cancel()
        internalReadingDialogJob = callback.lifecycleScope.launch {
            runInternalReading(model)
        }
    }

    /**
     * 取消与当前dialog相关的协程任务
     */
    private fun cancelJobs(model: DialogItem) {
        val itemId = model.dialogInfo.uuid
        internalReadingDialogJob?.cancel()
        skipReadingJob?.cancel()
    }

    /**
     * 执行内部阅读逻辑
     */
    private suspend fun runInternalReading(model: DialogItem) {
        // Loading, options and floating tip dialogs are never timed and complete at once as
        // skipped. The same roles get a null delay in computeDelay.
        if (model.dialogInfo.role == "ai_loading" ||
            model.dialogInfo.role == "options" ||
            model.dialogInfo.floatingTip == true
        ) {
            // skip loading model、options model、悬浮按钮提示
            onReadingDialogCompleted(true)
            return
        }

        val duration = model.readingDelay

        if (duration != null) {
            delay(duration)
            // 确保如果被取消了，会抛出异常，而不是继续执行
            coroutineContext.ensureActive()
        } else {
            Log.i("ZalreViaAutoRead", "internalReadingDialog 阅读等待，aiGameReading = false 跳过等待，${model.dialogInfo.role}")
        }

        onReadingDialogCompleted(false)
    }

    /**
     * 计算某条dialog的自动阅读等待时长，无需等待时返回null
     */
    fun computeDelay(model: DialogItem): Long? {
        return if (model.dialogInfo.role == "ai_loading"
            || model.dialogInfo.role == "options"
            || model.dialogInfo.floatingTip == true
        ) {
            null
        } else {
            val length = TextLengthCounter.count(model.dialogInfo.text)
            // The wait is the speed-tier cost per unit of counted text length, with a floor of
            // MIN_READING_DELAY_MS. For example, tier 2 (60 ms) with 10 units gives 600 ms, which
            // is raised to 1000 ms, and 30 units give 1800 ms.
            maxOf(autoReadDelay * length, MIN_READING_DELAY_MS)
        }
    }

    /**
     *  已渲染完成（或被跳过）的 dialog，会调用自动阅读逻辑
     * */
    private suspend fun onReadingDialogCompleted(enforceNext: Boolean = false) {
        // 模型为空时也继续执行 showReadingDialog

        val dialog = internalReadingDialogModel
        // A dialog that was not timed skips the adapter wait and the 250 ms layout delay.
        if (dialog != null && dialog.readingDelay != null) {
            // 等待适配器数据处理完成
            callback.adapterWrapper.awaitReaderUpdates()

            // 短暂延迟，等待布局完成
            delay(250L)
        }

        // All state is cleared before showing the next dialog, so that call can start a new
        // reading without being blocked by the active-job check in start.
        internalReadingDialogModel = null
        internalReadingDialogJob?.cancel()
        internalReadingDialogJob = null
        skipReadingJob?.cancel()
        skipReadingJob = null
        callback.showReadingDialog(dialog, enforceNext)
    }

    // *************************Lifecycle**************************

    override fun onPause(owner: LifecycleOwner) {
        // 页面不可见时暂停当前阅读协程
        val dialog = internalReadingDialogModel
        // Only the jobs are cancelled and the model is kept, so onResume restarts the same dialog
        // with its full delay.
        if (dialog != null) {
            cancelJobs(dialog)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // 页面恢复可见时，通过 start 重新拾起阅读
        if (autoReadEnabled && autoReadStarted) {
            start()
        }
    }

    // *************************To adapter**************************

    private suspend fun appendDialog(storyStore: ZalreViaStoryExtStore, model: DialogItem, markReading: Boolean) {
        val database = AIIFDatabase.get()

        // Loading placeholders are not recorded as read, and no record is written while logged
        // out.
        if (model.dialogInfo.role != "ai_loading" && database != null && AuthStore.get().isLoggedIn) {
            database.aiifDao().insertReadRecord(storyStore.storyUuid, model.dialogInfo.uuid)
        }

        callback.prepareDialog()
        // readingDelay is set only while auto read is enabled. A null value makes
        // runInternalReading complete without waiting and also skips the adapter wait in
        // onReadingDialogCompleted.
        model.readingDelay = if (markReading) computeDelay(model) else null
        callback.adapterWrapper.addDialog(model)
        callback.onDialogReady(model)
        delay(250L)
    }
}
