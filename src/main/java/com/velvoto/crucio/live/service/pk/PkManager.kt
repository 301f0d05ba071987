/*
 * Keeps the PK UI in step with a PK repository. It feeds seats, score, buff and stage state into
 * the view models, and it shows a chat result notice when the stage flow reports "end".
 * loadPkRepository must run before any other method except release, because it assigns the
 * lateinit repository that the others read. The refresh methods each launch a flow on liveScope,
 * run it on the IO dispatcher and print any error; each emission then pushes fresh state to the
 * view models. The stage and buff countdowns live in stageJob and buffJob, which are cancelled and
 * replaced on each update; release cancels every job and resets the view model.
 */
package com.velvoto.crucio.live.service.pk

import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.LiveManagerRepository
import com.velvoto.crucio.live.service.streaming.LiveStreamingViewModel
import li.etc.kotlinext.coroutines.flow.FlowTimer
import nb.PkScoreResponse
import pkstate.BuffState
import pkstate.PkStageState
import livemessage.LiveMessage
import livemessage.MessageContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil

/**
 * PK处理
 */
class PkManager(
    val pkUuid: String,
    private val repository: LiveManagerRepository,
    private val streamingViewModel: LiveStreamingViewModel,
    private val liveScope: CoroutineScope,
) {
    /**
     * Assigned only in loadPkRepository. The init collector reads it through showResult, so an
     * "end" stage that arrives before loading would read it while it is still unset.
     */
    private lateinit var pkRepository: PKRepository

    private val pkViewModel: PkViewModel
        get() = streamingViewModel.pkViewModel

    private var endJob: Job?

    init {
        // 监听PK阶段，结束时显示结果
        endJob = liveScope.launch {
            // Runs until endJob or liveScope is cancelled, and calls showResult on every "end"
            // emission, including repeated ones.
            pkViewModel.stageFlow.collect {
                if (it == "end") {
                    showResult()
                }
            }
        }
    }

    fun release() {
        // Clears the stored result and puts back the room's own seats before the jobs are
        // cancelled and the view model is reset. Cancelling first means no countdown tick can
        // write into the view model after reset.
        repository.pkRepository?.clearPkResult()
        streamingViewModel.updateCurrentSeats(repository.participants().seatsUuid)

        stageJob?.cancel()
        buffJob?.cancel()
        endJob?.cancel()
        pkViewModel.reset()
    }

    fun showResult() {
        // With no result, nothing is displayed and no chat message is posted.
        val pkResult = pkRepository.pkResult ?: return

        pkViewModel.displayResult()
        pkViewModel.updateResult(pkResult)

        // 显示MVP
        val bestAssist = pkResult.bestAssist()
        val mvp = pkResult.mvp()

        // With both names present, the message reads "PK播报 本场对战结束，恭喜", then the best-assist
        // mention and "成为本场最强助攻", then "，", then the MVP mention and "成为本场MVP", then "🎉！". The
        // comma appears only when both names exist.
        if (bestAssist != null || mvp != null) {
            val spans = buildList<MessageContent> {
                add(MessageContent.TextContent("PK播报"))
                add(MessageContent.PlainContent(" 本场对战结束，恭喜"))
                if (bestAssist != null) {
                    add(MessageContent.MentionContent(bestAssist))
                    add(MessageContent.PlainContent("成为本场最强助攻"))
                }
                if (bestAssist != null && mvp != null) {
                    add(MessageContent.PlainContent("，"))
                }
                if (mvp != null) {
                    add(MessageContent.MentionContent(mvp))
                    add(MessageContent.PlainContent("成为本场MVP"))
                }
                add(MessageContent.PlainContent("🎉！"))
            }
            LiveManager.instance.addChatRoomMessage(LiveMessage.ChatMessage(false, spans))
        }
    }

    fun reconnectForwardRtcSession() {
        // 刷新跳转直播间的rtc session
        liveScope.launch {
            // A failure only prints its stack trace and ends the flow. Each emission re-reads the
            // participant seats from the repository instead of using the emitted value.
            pkRepository.refreshForwardRtcSession()
                .flowOn(Dispatchers.IO)
                .catch { exception -> exception.printStackTrace() }
                .collect {
                    streamingViewModel.updateCurrentSeats(repository.participants().seatsUuid)
                }
        }
    }

    /**
     * 刷新buff状态
     */
    fun refreshBuff() {
        liveScope.launch {
            pkRepository.getBuff()
                .flowOn(Dispatchers.IO)
                .catch { exception -> exception.printStackTrace() }
                .collect {
                    // Runs on every emission, even a null one, and takes the buff from
                    // pkRepository.buff rather than from the emitted value. The floating notice
                    // below is shown only when the emitted buff is non-null.
                    updateBuffAndCountDown()

                    it ?: return@collect
                    pkViewModel.updateBuffFloating(BuffState.BuffEvent(it, it.duration))
                }
        }
    }

    /**
     * 刷新PK连麦对手
     */
    fun refreshPkStreamers() {
        liveScope.launch {
            pkRepository.refreshPKStreamers()
                .flowOn(Dispatchers.IO)
                .catch { exception -> exception.printStackTrace() }
                .collect {
                    // Opponent seats come from the score store, and the local seats are re-read
                    // afterwards so both views show the refreshed lineup.
                    pkViewModel.updateOpponentSeats(pkRepository.scoreStore.seatsUuid)
                    streamingViewModel.updateCurrentSeats(repository.participants().seatsUuid)
                }
        }
    }

    /**
     * 加载本地对战缓存数据，以更新PK数据
     */
    fun loadPkRepository() {
        // Throws IllegalArgumentException when the repository holds no PK repository, and in that
        // case no view state is touched.
        pkRepository = requireNotNull(repository.pkRepository)

        pkViewModel.updateOpponentSeats(pkRepository.scoreStore.seatsUuid)
        pkViewModel.updateScore(pkRepository.pkData.score)
        streamingViewModel.updateCurrentSeats(repository.participants().seatsUuid)

        updateStageAndCountDown()
    }

    /**
     * Shared by the buff path and the stage path, so starting either countdown replaces any
     * running buff timer.
     */
    private var buffJob: Job? = null

    private fun updateBuffAndCountDown() {
        buffJob?.cancel()
        val buff = pkRepository.buff

        if (buff != null) {
            val buffRestDuration = buff.duration
            pkViewModel.updateBuffRestTime(BuffState.BuffEvent(buff, buffRestDuration))

            buffJob = liveScope.launch {
                // Milliseconds are rounded up to whole seconds. For example, 4500 ms gives 5
                // ticks, and each tick is shown as that value times 1000 ms. A tick of 0 or less
                // hides the buff.
                val second = ceil(buffRestDuration / 1000.0).toLong()
                FlowTimer.countDown(second)
                    .flowOn(Dispatchers.IO)
                    .catch { }
                    .collect {
                        if (it <= 0) {
                            pkViewModel.updateBuffRestTime(BuffState.Hidden)
                        } else {
                            pkViewModel.updateBuffRestTime(BuffState.BuffEvent(buff, it * 1000))
                        }
                    }
            }
        } else {
            // With no active buff, the remaining PK time (duration minus elapsed) drives a plain
            // countdown; nothing is shown if the duration is zero or less, the elapsed time is
            // negative, or no time remains.
            val pkInfo = pkRepository.pKModel.pkInfo()
            val duration = pkInfo.duration
            val elapsed = pkInfo.elapsed
            if (duration > 0 && elapsed >= 0) {
                val buffRestDuration = duration - elapsed
                if (buffRestDuration > 0) {
                    buffJob = liveScope.launch {
                        // For example, duration 60000 and elapsed 12300 leave 47700 ms, which
                        // rounds up to a 48 second countdown.
                        val second = ceil(buffRestDuration / 1000.0).toLong()
                        FlowTimer.countDown(second)
                            .flowOn(Dispatchers.IO)
                            .catch { }
                            .collect {
                                if (it <= 0) {
                                    pkViewModel.updateBuffRestTime(BuffState.Hidden)
                                } else {
                                    pkViewModel.updateBuffRestTime(BuffState.Countdown(it * 1000))
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * 更新比分
     */
    fun updateScore(response: PkScoreResponse) {
        liveScope.launch {
            withContext(Dispatchers.IO) {
                // Applies the score on the IO dispatcher. The view model is updated only after
                // that returns, back on liveScope's context.
                pkRepository.onScoreUpdate(response)
            }
            pkViewModel.updateScore(pkRepository.pkData.score)
        }
    }

    private var stageJob: Job? = null

    private fun updateStageAndCountDown() {
        // Cancelling both jobs first keeps at most one stage timer and one buff timer alive.
        stageJob?.cancel()
        buffJob?.cancel()
        val pkModel = pkRepository.pKModel
        val internalStage = pkModel.pkInfo().internalStage

        // A null or empty stage leaves the shown stage unchanged, but the stage timer below still
        // starts from stageDuration.
        if (!internalStage.isNullOrEmpty()) {
            pkViewModel.changeStage(internalStage)
            pkViewModel.updateStageRestTime(PkStageState(internalStage, pkModel.pkInfo().stageDuration))
        }

        // 更新Buff状态
        when (pkModel.pkInfo().internalStage) {
            "prepare" -> {
                // A duration of zero or less passes null, which clears the buff display.
                pkViewModel.updateBuffRestTime(
                    if (pkModel.pkInfo().duration > 0) BuffState.PrepareCountdown(pkModel.pkInfo().duration) else null
                )
            }
            "pk" -> {
                updateBuffAndCountDown()
            }
            "end" -> {
                pkViewModel.updateBuffRestTime(null)
            }
        }

        stageJob = liveScope.launch {
            val second = ceil(pkModel.pkInfo().stageDuration / 1000.0).toLong()
            // When the countdown reaches zero, the live session is refreshed instead of the
            // remaining time being updated.
            FlowTimer.countDown(second)
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect {
                    if (it <= 0) {
                        // PK结束，刷新房间
                        LiveManager.instance.refreshLiveSession()
                    } else {
                        // pkInfo() is read again on each tick, so the label follows the model's
                        // current stage rather than the stage captured at launch.
                        pkViewModel.updateStageRestTime(PkStageState(pkModel.pkInfo().internalStage, it * 1000))
                    }
                }
        }
    }
}
