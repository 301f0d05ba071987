/*
 * Drives automatic reading of an interactive story screen: it takes the next dialog from the
 * repository's cursor queue, appends it to the list, waits for a time based on text length or
 * audio playback, and then reports completion to the host. At certain points it stops instead and
 * asks the API for AI-generated options or the next round of AI dialogs, and their results come
 * back through the receive methods. Each step runs as a coroutine in the host's lifecycleScope and
 * is held in its own Job field. start and skipReading refuse to run while any of these jobs is
 * active, and stop cancels them. As a lifecycle observer it silences audio on pause and restarts
 * reading on resume when a start was requested.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.api.AIIFApi as AiInteractiveApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.database.ai_if.AIIFDatabase
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import unnamed.AIIFTtsAiAudioGeneratedBean
import unnamed.AiIfPassThroughBean
import unnamed.AiifChatAudioHelper
import unnamed.AiifDialogOptionsBean
import unnamed.AiifReadlogEntity
import unnamed.ApiConstantsHolder
import unnamed.CharacterCounter
import unnamed.ContinuousDialogsGeneratedModel
import unnamed.JsonHolder
import unnamed.MiscHelpers
import unnamed.MmkvStore
import unnamed.OptionsGeneratedModel
import unnamed.PassThroughState
import com.velvoto.crucio.feature.ai_if.reader.ReaderHost
import unnamed.TtsSourceAudioBean
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * Holds the auto-read state for one reader screen. Because every coroutine is launched in the
 * host's lifecycleScope, all of them end when that scope is cancelled.
 */
class AIIFAutoReadProcessor(
    val callback: ReaderHost
) : DefaultLifecycleObserver {
    /** The reader screen under the name the split-out actions use. */
    val host: ReaderHost
        get() = callback

    /**
     * Read once at construction; supplies dialogBeginAtIndex and dialogTextMinimumCount, which
     * processSourceDialog uses to decide where options may be generated.
     */
    private val config = ApiConstantsHolder.getConstants().aiInteractiveRuleConfig

    // 自动阅读开关，默认打开
    var autoReadEnabled: Boolean = MiscHelpers.getBooleanPref(MmkvStore.INSTANCE, "aiif_auto_read_enable", true)
    /**
     * The dialog being read. It is set by start and readingDialog, and cleared by
     * readingDialogCompleted, stop and resetCurrentDialog. While it is non-null, skipReading
     * completes it instead of starting a new reading.
     */
    var currentDialog: AIIFDialogModel? = null
    /**
     * Runs processDialog to find the next dialog; runningJob counts it as reading in progress.
     */
    private var startJob: Job? = null

    // 阅读作业
    var readingJob: Job? = null

    // 跳出阅读作业
    private var skipJob: Job? = null

    // 选项生成作业
    var optionJob: Job? = null

    // 选项生成状态作业
    var optionStatusJob: Job? = null

    // 生成数据处理作业
    var generateJob: Job? = null

    // ai对话生成作业
    var generateAiDialogJob: Job? = null

    /**
     * While true, start only records the request and returns.
     */
    var blocked = false
    /**
     * Set by every start call, including blocked or rejected ones, and cleared only by stop.
     * onResume restarts reading only when it is true, so a stopped reader stays stopped after the
     * screen returns.
     */
    private var resumeRequested = false

    /** The reading in progress (a dialog being read, or the search for the next one), null when idle. */
    val runningJob: Job?
        get() = readingJob?.takeIf { it.isActive } ?: startJob?.takeIf { it.isActive }

    /**
     * Does nothing while a search, option, generation or earlier skip job is running. readingJob
     * is not in this check, because stopAudio cancels it before the skip completes the current
     * dialog with skip=true. With no dialog current and auto-read off, it starts a single reading.
     */
    fun skipReading() {
        if (startJob?.isActive == true
            || optionJob?.isActive == true
            || optionStatusJob?.isActive == true
            || generateJob?.isActive == true
            || generateAiDialogJob?.isActive == true
            || skipJob?.isActive == true
        ) {
            return
        }
        val dialog = currentDialog
        if (dialog != null) {
            stopAudio(dialog)
            skipJob = callback.lifecycleScope.launch {
                readingDialogCompleted(true)
            }
            return
        }
        if (!autoReadEnabled) {
            // 当前没有阅读且自动阅读未开启时，开始阅读
            start(null)
        }
    }

    /**
     * A non-null dialog replaces currentDialog. With null, any current dialog is read again from
     * the start; otherwise processDialog searches for the next one.
     */
    fun start(dialog: AIIFDialogModel?) {
        resumeRequested = true
        if (blocked) {
            // 被阻止时直接返回
            return
        }

        // 如果正在读，则不处理
        if (readingJob?.isActive == true
            || skipJob?.isActive == true
            || startJob?.isActive == true
            || optionJob?.isActive == true
            || optionStatusJob?.isActive == true
            || generateJob?.isActive == true
            || generateAiDialogJob?.isActive == true) {
            return
        }

        if (dialog != null) {
            currentDialog = dialog
        }

        val value = currentDialog
        if (value != null) {
            readingDialog(value)
        } else {
            startJob = callback.lifecycleScope.launch {
                processDialog()
            }
        }
    }

    /**
     * Cancels the search and generation jobs and forgets the dialog. The reading and skip jobs are
     * cancelled only through stopAudio, so that happens only when a dialog is current.
     */
    fun stop() {
        resumeRequested = false
        currentDialog?.let {
            stopAudio(it)
        }
        startJob?.cancel()
        optionJob?.cancel()
        optionStatusJob?.cancel()
        generateJob?.cancel()
        generateAiDialogJob?.cancel()
        currentDialog = null
    }

    /** Forgets the dialog being read (no audio or job is touched), as before a page is left. */
    fun resetCurrentDialog() {
        currentDialog = null
    }

    /**
     * Cancels the previous reading so that only one readingJob runs at a time. The reading reports
     * its own end through readingDialogCompleted.
     */
    @MainThread
    fun readingDialog(dialog: AIIFDialogModel) {
        currentDialog = dialog
        readingJob?.cancel()
        readingJob = callback.lifecycleScope.launch {
            internalReadingDialog(dialog)
        }
    }

    /**
     * A generation result replaces the pending option request and its status watcher, so both are
     * cancelled before the handler runs in generateJob.
     */
    @MainThread
    fun receiveContinuousDialogsGenerateData(data: ContinuousDialogsGeneratedModel) {
        optionJob?.cancel()
        optionStatusJob?.cancel()
        generateJob = callback.lifecycleScope.launch {
            handleContinuousDialogsGenerated(data)
        }
    }

    /**
     * Same hand-off as for continuous dialogs: the pending request jobs are cancelled and the
     * options result is handled in generateJob.
     */
    @MainThread
    fun receiveOptionsGenerateData(data: OptionsGeneratedModel) {
        optionJob?.cancel()
        optionStatusJob?.cancel()
        generateJob = callback.lifecycleScope.launch {
            handleOptionsGenerated(data)
        }
    }

    /**
     * Runs in an untracked coroutine, so it neither blocks start nor is cancelled by stop.
     */
    @MainThread
    fun receiveTTSAiAudio(data: AIIFTtsAiAudioGeneratedBean) {
        callback.lifecycleScope.launch {
            ReceiveTtsAiAudioAction(this@AIIFAutoReadProcessor, data).run()
        }
    }

    /**
     * Untracked like receiveTTSAiAudio, so the source audio is handled even while other jobs run.
     */
    @MainThread
    fun receiveTTSSourceAudio(data: TtsSourceAudioBean) {
        callback.lifecycleScope.launch {
            ReceiveTtsSourceAudioAction(this@AIIFAutoReadProcessor, data).run()
        }
    }

    /**
     * Cancels the reading and stops the player but keeps currentDialog, so a later start(null)
     * reads the same dialog again from the beginning.
     */
    override fun onPause(owner: LifecycleOwner) {
        currentDialog?.let {
            stopAudio(it)
        }
    }

    /**
     * Restarts only when auto-read is on and no stop has happened since the last start call.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (autoReadEnabled && resumeRequested) {
            start(null)
        }
    }

    /**
     * Turns an AI dialog's end-round choices, a JSON array of strings, into an options model. Null
     * or empty choices give an empty list, and malformed JSON makes decodeFromString throw. The
     * model is stored as Display state before the host is asked to show the options.
     */
    fun prepareAiDialog(repository: AIIFDataRepository, aiDialog: AIIFDialogModel.AudioDialogModel) {
        val aiDialogEntity = aiDialog.entity
        val endRoundChoices = aiDialogEntity.endRoundChoices
        val options = if (endRoundChoices.isNullOrEmpty()) {
            emptyList()
        } else {
            JsonHolder.json.decodeFromString(ListSerializer(String.serializer()), endRoundChoices)
        }
        val finishDialog = AiifDialogOptionsBean(aiDialogEntity.targetDialogUuid, options)
        val passThroughBean = AiIfPassThroughBean(
            aiDialogEntity.storyUuid,
            aiDialogEntity.targetDialogUuid,
            aiDialogEntity.targetDialogIndex,
            aiDialogEntity.index
        )
        val choiceDialogModel = OptionsGeneratedModel(finishDialog, passThroughBean, aiDialog)

        // 存到当前passThrough中
        repository.uiState.passThrough = PassThroughState.Display(choiceDialogModel)

        callback.showGenerateOptions(aiDialog)
    }

    /**
     * Ignores the call while an earlier generation is still running. The flag passed on is the
     * inverse of isCustom, so it is true for a preset option.
     */
    @MainThread
    fun generateAiDialog(generatedModel: OptionsGeneratedModel, isCustom: Boolean, optionText: String) {
        if (generateAiDialogJob?.isActive == true) {
            return
        }
        generateAiDialogJob = callback.lifecycleScope.launch {
            runGenerateAiDialog(generatedModel, !isCustom, optionText)
        }
    }

    /**
     * Source dialogs record their own index, while AI dialogs record the index of the source
     * dialog they branch from, plus their own AI index in the read log. Other kinds skip progress
     * tracking. The read log is written only when the database exists and the user is logged in.
     * The final 200 ms pause spaces out consecutive appends.
     */
    suspend fun appendDialog(dialog: AIIFDialogModel, autoRead: Boolean) {
        dialog.autoRead = autoRead
        val index = when (dialog) {
            is AIIFDialogModel.DialogSegment -> dialog.dialog.index
            is AIIFDialogModel.AudioDialogModel -> dialog.entity.targetDialogIndex
            else -> null
        }
        if (index != null) {
            val repository = callback.dataRepository
            repository.uiState.updateIndex(index)
            val database = AIIFDatabase.getInstance()
            if (database != null && AuthStore.getInstance().isLoggedIn) {
                val aiIndex = if (dialog is AIIFDialogModel.AudioDialogModel) dialog.entity.index else null
                // 记录阅读进度
                database.dao.insertReadlog(AiifReadlogEntity(repository.getStoryUuid(), index, aiIndex))
            }
        }
        callback.dialogListAdapter.updateDialog(callback.dataRepository, dialog)
        callback.appendHistoryDialog(dialog)
        callback.onDialogAppended(dialog)
        delay(200L)
    }

    /**
     * For text, audio is fetched or played in separately launched coroutines, so the wait depends
     * only on text length and not on the TTS finishing. A muted reader skips the audio but waits
     * just as long.
     */
    suspend fun internalReadingDialog(dialog: AIIFDialogModel) {
        when (dialog.type) {
            "text" -> {
                if (!AIIFViewModel.audioMute) {
                    if (dialog is AIIFDialogModel.DialogSegment) {
                        callback.lifecycleScope.launch {
                            fetchSourceTTS(dialog)
                        }
                    } else if (dialog is AIIFDialogModel.AudioDialogModel) {
                        val audioFile = dialog.audioFile.value
                        if (audioFile.exists()) {
                            callback.lifecycleScope.launch {
                                AiifChatAudioHelper.playCachedAudio(dialog)
                            }
                        } else {
                            callback.lifecycleScope.launch {
                                fetchAiTTS(dialog)
                            }
                        }
                    }
                }

                // Each counted character adds 168 ms, with a floor of 3000 ms: 10 characters give
                // 1680 ms, raised to 3000; 25 characters give 4200 ms.
                val waitingMillis = (CharacterCounter.count(dialog.text) * 168L).coerceAtLeast(3000L)
                internalReadingNormalDialog(waitingMillis)
            }

            "audio" -> {
                // Audio dialogs with audio data either wait for the clip's duration (at least 3000
                // ms) when muted, or play the clip and poll its state.
                if (dialog is AIIFDialogModel.DialogSegment && dialog.dialog.audio != null) {
                    if (AIIFViewModel.audioMute) {
                        val waitingMillis = dialog.dialog.audio.duration.coerceAtLeast(3000L)
                        internalReadingNormalDialog(waitingMillis)
                    } else {
                        AiifChatAudioHelper.playAudioItem(dialog.dialog)
                        // 等待播放完成
                        while (true) {
                            val state = AiifChatAudioHelper.getPlaybackState(dialog)
                            // Any state other than Loading or Playing ends the loop, whether
                            // playback finished, failed or was stopped. Polling once a second
                            // means completion can come up to about a second after the sound ends.
                            if (state != SimpleAudioPlayer.State.Loading && state != SimpleAudioPlayer.State.Playing) {
                                break
                            }
                            delay(1000.milliseconds)
                        }
                        // If stop or skip cancelled the job during playback, completion is not reported.
                        coroutineContext.ensureActive()
                        readingDialogCompleted(false)
                    }
                } else {
                    // An audio-type dialog without audio data is treated as a fixed 3 s item.
                    internalReadingNormalDialog(3000L)
                }
            }

            "image",
            "red_packet" -> {
                // 图片和红包固定等待3s
                internalReadingNormalDialog(3000L)
            }

            else -> {
                // 其他类型按文字长度计算
                val waitingMillis = (CharacterCounter.count(dialog.text) * 168L).coerceAtLeast(3000L)
                // Uses the same length formula as text, but no audio is played.
                internalReadingNormalDialog(waitingMillis)
            }
        }
    }

    /**
     * Completion is reported only if the job is still active after the wait, so a cancelled
     * reading never advances the story.
     */
    suspend fun internalReadingNormalDialog(waitingMillis: Long) {
        // 等待阅读时长
        delay(waitingMillis)
        coroutineContext.ensureActive()

        // 阅读完成
        readingDialogCompleted(false)
    }

    /**
     * The dialog argument only decides whether the shared player is stopped, which happens only
     * while that dialog's state is Loading or Playing. Both jobs are cancelled in every case.
     */
    fun stopAudio(dialog: AIIFDialogModel) {
        // 停止阅读作业
        readingJob?.cancel()

        // 停止跳过作业
        skipJob?.cancel()

        // 停止播放
        when (AiifChatAudioHelper.getPlaybackState(dialog)) {
            SimpleAudioPlayer.State.Loading, SimpleAudioPlayer.State.Playing -> {
                SimpleAudioPlayer.stop()
            }
            else -> {}
        }
    }

    /**
     * The read-complete effect and its 200 ms pause happen only for dialogs appended with
     * autoRead. After the cancels below, runningJob reports idle even when this method is running
     * inside readingJob or skipJob.
     */
    suspend fun readingDialogCompleted(skip: Boolean) {
        val prevReadDialog = currentDialog
        if (prevReadDialog?.autoRead == true) {
            callback.dialogListAdapter.readComplete()
            delay(200L)
        }
        currentDialog = null

        // 清理阅读作业
        readingJob?.cancel()
        readingJob = null
        skipJob?.cancel()
        skipJob = null

        // Passes the finished dialog, possibly null, and whether the reading was skipped.
        callback.onReadingDialogCompleted(prevReadDialog, skip)
    }

    /**
     * Any earlier request for any key is cancelled first. When the socket has a URL and is
     * connected, two jobs run: one consumes the response and one runs GenerateRetryBlock, both
     * keyed by the same story key. Otherwise the socket reconnects and an Error state with that
     * key is stored.
     */
    fun requestGenerateOption(repository: AIIFDataRepository, throughParamBean: AiIfPassThroughBean, response: Flow<*>) {
        val storyKey = throughParamBean.buildStoryKey()
        optionJob?.cancel()
        optionStatusJob?.cancel()

        val manager = GlobalWebSocketManager.getInstance().socketManager
        if (manager.hasUrl() && manager.state == BaseWebSocket2Manager.CONNECTED) {
            // 异步1
            optionJob = callback.lifecycleScope.launch {
                // Erasure means this cast checks nothing at runtime; a non-string element would
                // fail only when it is collected.
                @Suppress("UNCHECKED_CAST")
                RequestGenerateOptionBlock(response as Flow<String>, this@AIIFAutoReadProcessor, storyKey, repository)()
            }

            // 异步2
            optionStatusJob = callback.lifecycleScope.launch {
                GenerateRetryBlock(this@AIIFAutoReadProcessor, storyKey, repository)()
            }
        } else {
            // 连接异常，重连并提示
            GlobalWebSocketManager.getInstance().reconnect()
            val error = PassThroughState.Error(storyKey, "线路连接异常，请稍后再试...")
            repository.uiState.passThrough = error

            // A trailing option placeholder gets a retry action bound to the error; any other last
            // item gets the generic error prompt.
            val lastEl = callback.dialogListAdapter.interactiveAdapter.differ.currentList.lastOrNull()
            if (lastEl is AIIFDialogModel.OptionDialogModel) {
                callback.lifecycleScope.launch {
                    RequestGenerateOptionRetryAction(this@AIIFAutoReadProcessor, lastEl, error).run()
                }
            } else {
                callback.showGenerateError()
            }
        }
    }

    /**
     * The search skips option items and looks for the newest source or AI dialog in the shown
     * list. Its type decides whether the next step follows the source-story rules or the AI-round
     * rules.
     */
    @MainThread
    suspend fun processDialog() {
        // 获取最新的对话节点
        val dialog = callback
            .dialogListAdapter
            .interactiveAdapter
            .differ
            .currentList
            .findLast { it is AIIFDialogModel.AudioDialogModel || it is AIIFDialogModel.DialogSegment }

        when (dialog) {
            null -> {
                // The cursor is used as a queue: peek looks at the head, poll removes it, and
                // getOrNull reads further ahead.
                val queue = callback.dataRepository.uiState.cursor
                // 看下一条
                val next = queue.poll()
                // Nothing is shown and nothing is queued, so reading ends without notifying the
                // host.
                if (next == null) {
                    Log.i("AIIFAutoRead", "processDialog 当前和下一条都没有内容，数据都是空的！停止阅读")
                    return
                }

                appendDialog(next, true)
                readingDialog(next)
            }

            is AIIFDialogModel.DialogSegment -> processSourceDialog(dialog)
            is AIIFDialogModel.AudioDialogModel -> processAiDialog(dialog)
            is AIIFDialogModel.OptionDialogModel -> {}
        }
    }

    @MainThread
    suspend fun processSourceDialog(sourceDialog: AIIFDialogModel.DialogSegment) {
        val repository = callback.dataRepository
        val queue = repository.uiState.cursor

        // 需要看邻居情况，如果是自动购买章节的话，则只有 LEFT 才停
        val story = repository.story
        val chapterCount = story.story.dialogCount
        val autoPayment = story.collection.aiInteractiveOptionsEnabled == true

        // 获取最新的邻居节点
        val current = queue.peek() // current
        // Three cases: with an empty queue the index moves to the story's last dialog and nothing
        // is read; with segments still ahead of lastIndex, or still loading, option generation may
        // interrupt; otherwise the head is read directly.
        when {
            current == null -> {
                // 如果当前为空，直接停止在最新的位置
                repository.uiState.updateIndex(chapterCount - 1)
            }

            // Example: lastIndex 8 with 10 segments gives 9 < 10, so the option check runs.
            repository.uiState.lastIndex + 1 < repository.uiState.segments.size || repository.uiState.loading -> {
                val neighbor = queue.getOrNull(1) // next

                // Options are generated only with the collection's AI options enabled, the last read dialog a LEFT
                // text, and the next queued item a source dialog.
                if (autoPayment
                    && sourceDialog.roleType == AIIFDialogModel.RoleType.LEFT
                    && sourceDialog.type == "text"
                    && current is AIIFDialogModel.DialogSegment
                ) {
                    val currentIndex = current.dialog.index
                    // The queued dialog must be at or past dialogBeginAtIndex, have at least two
                    // dialogs after it (with 20 dialogs the index can be at most 17), be spoken by
                    // the reader's character, and be text.
                    if (currentIndex >= config.dialogBeginAtIndex
                        && currentIndex + 2 < chapterCount
                        && current.character.uuid == repository.uiState.reader?.uuid
                        && current.type == "text"
                    ) {
                        // 统计汉字数量
                        val textCount = current.text.count { it in '\u4e00'..'\u9fff' }
                        if (textCount >= config.dialogTextMinimumCount && neighbor != null && neighbor.type == "text") {
                            val database = AIIFDatabase.getInstance()
                            // Without a database or a login, a retry prompt is shown and the
                            // dialog stays in the queue unread.
                            if (database == null || !AuthStore.getInstance().isLoggedIn) {
                                callback.showGenerateRetry(current)
                                return
                            }

                            // 初始化投喂模型，准备生成模型
                            val passThroughBean = AiIfPassThroughBean(
                                current.dialog.storyUuid,
                                current.dialog.uuid,
                                current.dialog.index,
                                0
                            )

                            // 已有生成的选项则直接展示
                            val entity = database.dao.getGenerated(passThroughBean.buildStoryKey())
                            val choiceDialogModel = entity?.let { OptionsGeneratedModel.fromJson(it.json) }
                            // A cached model is reused only if its own pass-through key matches,
                            // so a stale row stored under this key is ignored.
                            if (choiceDialogModel != null && choiceDialogModel.passThrough.buildStoryKey() == passThroughBean.buildStoryKey()) {
                                repository.uiState.passThrough = PassThroughState.Display(choiceDialogModel)
                                callback.showGenerateOptions(current)
                                return
                            }

                            val existing = repository.uiState.passThrough
                            // Any state already stored for this key, whether loading, shown or
                            // failed, stops a duplicate request.
                            if (existing != null && existing.passThroughUid == passThroughBean.buildStoryKey()) {
                                return
                            }

                            val param = AIIFGenerateHelper.optionsParams(database, passThroughBean)
                            // Loading is stored before the network call, so a repeated pass during
                            // the request returns at the check above.
                            repository.uiState.passThrough = PassThroughState.Loading(passThroughBean.buildStoryKey())
                            callback.showGenerateInput(current)
                            val response = AiInteractiveApi.generateDialogOptions(repository.getStoryUuid(), param)
                            requestGenerateOption(repository, passThroughBean, response)
                            return
                        }
                    }
                }

                // 看下一条
                queue.poll()
                // The poll above removed the item that was peeked as current, which is now
                // appended and read.
                appendDialog(current, true)
                readingDialog(current)
            }

            else -> {
                // No segments remain beyond lastIndex and none are loading, so the head is read
                // without any option check.
                queue.poll()
                appendDialog(current, true)
                readingDialog(current)
            }
        }
    }

    /**
     * AI rounds need both the database and a login; without them, a retry prompt with no dialog is
     * shown.
     */
    @MainThread
    suspend fun processAiDialog(aiDialog: AIIFDialogModel.AudioDialogModel) {
        val repository = callback.dataRepository
        val queue = repository.uiState.cursor

        val database = AIIFDatabase.getInstance()
        if (database == null || !AuthStore.getInstance().isLoggedIn) {
            callback.showGenerateRetry(null)
            return
        }

        val aiDialogEntity = aiDialog.entity
        // A finished AI dialog hands over to whatever is queued next, and an empty queue simply
        // stops.
        if (aiDialogEntity.isFinish) {
            val current = queue.poll() ?: return
            appendDialog(current, true)
            readingDialog(current)
            return
        }

        if (!aiDialogEntity.isSessionEnd) {
            // 只看下一个邻居节点
            val neighbor = queue.peek() ?: return

            // An AI neighbour that ends the session at an end round with choices, and is not an
            // ending, is where options are shown instead of reading on.
            if (neighbor is AIIFDialogModel.AudioDialogModel) {
                val neighborEntity = neighbor.entity
                if (neighborEntity.endRound >= 0
                    && neighborEntity.isSessionEnd
                    && !neighborEntity.isEnding
                    && !neighborEntity.endRoundChoices.isNullOrEmpty()
                ) {
                    // 到了选项位置，准备展示选项
                    prepareAiDialog(repository, neighbor)
                    return
                }
            }

            // 看下一条
            queue.poll()
            appendDialog(neighbor, true)
            readingDialog(neighbor)
            return
        }

        // An ending AI dialog records the source index it branched from, and reading stops there.
        if (aiDialogEntity.isEnding) {
            // AI结束语
            repository.uiState.updateIndex(aiDialogEntity.targetDialogIndex)
            return
        }

        // 生成下一轮
        val nextRoundPassThroughBean = AiIfPassThroughBean(
            aiDialogEntity.storyUuid,
            aiDialogEntity.targetDialogUuid,
            aiDialogEntity.targetDialogIndex,
            aiDialogEntity.index + 1
        )
        // A round that started from an end round is shown loading as an aside; other rounds are
        // shown as the left speaker.
        val roleType = if ((aiDialogEntity.endRound >= 0)) {
            AIIFDialogModel.RoleType.ASIDE
        } else {
            AIIFDialogModel.RoleType.LEFT
        }
        val loadingOption = nextRoundPassThroughBean.let {
            AIIFDialogModel.OptionDialogModel(it.storyUuid, it.targetDialogUuid, it.targetDialogIndex, it.index, roleType = roleType)
        }
        val dialog = callback.dialogListAdapter
        dialog.showAiLoading(loadingOption)

        // 清理底部弹窗
        callback.resetFooter()

        // The next round's parameters carry the current entity's end round, with the index raised
        // by one in the pass-through.
        val param = AIIFGenerateHelper.continuousDialogsParams(database, nextRoundPassThroughBean, aiDialog.entity.endRound)
        repository.uiState.passThrough = PassThroughState.Loading(nextRoundPassThroughBean.buildStoryKey())
        val response = AiInteractiveApi.generateContinuousDialogs(repository.getStoryUuid(), param)
        requestGenerateOption(repository, nextRoundPassThroughBean, response)
    }

    companion object {
        const val NONE = 0
    }
}
