/*
 * Holds the state of a live PK round as coroutine flows that observers collect: opponent, scores,
 * stage, timers, buffs, invites, result and result visibility. Each update method launches a
 * coroutine on the supplied scope and emits there, so callers return at once and the new value
 * arrives asynchronously. The state flows keep the latest value for late collectors, while the
 * shared flows deliver one-off events only to collectors active at that moment. An init collector
 * reacts to opponent changes by passing the seat list to the streaming code, and reset puts
 * everything back to empty.
 */
package com.velvoto.crucio.live.service.pk

import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingViewModel
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pkstate.BuffState
import livemodel.ForwardRtcSession
import livemodel.LiveSeat
import pkstate.PkStageState
import sb.LivePKResultModel

class PkViewModel(private val scope: CoroutineScope) {

    private val opponentUuid = MutableStateFlow<String?>(null)
    val opponentUuidFlow: MutableStateFlow<String?> get() = opponentUuid
    /**
     * The explicit inequality check skips emitting when the opponent is unchanged, so passing the
     * same uuid twice leaves collectors untouched.
     */
    fun updateOpponentSeats(uniqueUuid: String?) {
        scope.launch {
            if (uniqueUuid != opponentUuid.value) {
                opponentUuid.emit(uniqueUuid)
            }
        }
    }

    /**
     * Synchronized because reset clears it on the caller's thread while the init collector hands
     * it on from a coroutine.
     */
    private val seats = Collections.synchronizedList(mutableListOf<LiveSeat.SeatUser>())

    /**
     * No replay and no buffer, so a PK start signal with no active collector is dropped rather
     * than delivered later.
     */
    private val pkStart = MutableSharedFlow<Unit>()
    val pkStartFlow: MutableSharedFlow<Unit> get() = pkStart

    private val score = MutableStateFlow<Long?>(null)
    val scoreFlow: MutableStateFlow<Long?> get() = score
    /**
     * A null score always gets replaced; otherwise a value equal to the current one is not
     * re-emitted.
     */
    fun updateScore(uniqueUuid: Long) {
        scope.launch {
            if (score.value == null || uniqueUuid != score.value) {
                score.emit(uniqueUuid)
            }
        }
    }

    /** A seated user's score during the PK, as the gift messages report it. */
    class PkUserScore(private val userUuid: String, private val score: Long) {
        fun userUuid(): String = userUuid
        fun score(): Long = score
    }

    private val pkScore = MutableStateFlow<PkUserScore?>(null)
    val pkScoreEvent: MutableStateFlow<PkUserScore?> get() = pkScore
    /**
     * PkUserScore does not override equals, so each call builds a distinct object and collectors
     * see every report, even a repeated user and score.
     */
    fun updateUserScore(userUuid: String, score: Long) {
        scope.launch {
            pkScore.emit(PkUserScore(userUuid, score))
        }
    }

    /** The finished PK's result once it is loaded (PkManager.showResult). */
    private val pkResult = MutableStateFlow<LivePKResultModel?>(null)
    val pkResultEvent: MutableStateFlow<LivePKResultModel?> get() = pkResult
    fun updateResult(result: LivePKResultModel?) {
        scope.launch {
            pkResult.emit(result)
        }
    }

    private val rtcSession = MutableStateFlow<ForwardRtcSession?>(null)
    val rtcSessionFlow: MutableStateFlow<ForwardRtcSession?> get() = rtcSession
    fun forwardRtcSessionUpdated(rtcSession: ForwardRtcSession?) {
        scope.launch {
            if (rtcSession != this@PkViewModel.rtcSession.value) {
                this@PkViewModel.rtcSession.emit(rtcSession)
            }
        }
    }

    private val stage = MutableStateFlow<String?>(null)
    val stageFlow: MutableStateFlow<String?> get() = stage
    /**
     * Setting the same stage again returns early, so neither the stage nor the start signal is
     * emitted twice.
     */
    fun changeStage(stage: String) {
        scope.launch {
            if (stage == this@PkViewModel.stage.value) return@launch
            this@PkViewModel.stage.emit(stage)
            // The start event fires only on entering "pk" and after the stage itself is emitted;
            // for example, "ready" to "pk" emits "pk" then Unit, while "pk" to "pk" emits nothing.
            if (stage == "pk") {
                pkStart.emit(Unit)
            }
        }
    }

    private val stageRestTime = MutableStateFlow<PkStageState?>(null)
    val stageRestTimeFlow: MutableStateFlow<PkStageState?> get() = stageRestTime
    fun updateStageRestTime(stage: PkStageState) {
        scope.launch {
            stageRestTime.emit(stage)
        }
    }

    private val buffFloating = MutableSharedFlow<BuffState.BuffEvent>()
    val buffFloatingFlow: MutableSharedFlow<BuffState.BuffEvent> get() = buffFloating
    fun updateBuffFloating(buff: BuffState.BuffEvent) {
        scope.launch {
            buffFloating.emit(buff)
        }
    }

    private val buffRestTime = MutableStateFlow<BuffState?>(null)
    val buffRestTimeFlow: MutableStateFlow<BuffState?> get() = buffRestTime
    fun updateBuffRestTime(state: BuffState?) {
        scope.launch {
            buffRestTime.emit(state)
        }
    }

    private val inviteCount = MutableStateFlow<Int?>(null)
    val inviteCountFlow: MutableStateFlow<Int?> get() = inviteCount
    /**
     * A null count is treated as 0, so the first invite after a clean yields 1 and the next yields
     * 2.
     */
    fun updateInviteReceived() {
        scope.launch {
            inviteCount.emit((inviteCount.value ?: 0) + 1)
        }
    }

    fun cleanInviteReceived() {
        scope.launch {
            inviteCount.emit(null)
        }
    }

    /**
     * Used as a flag: Unit means show the result, null means hidden; a second displayResult before
     * a clean emits nothing new because the value is equal.
     */
    private val resultDisplay = MutableStateFlow<Unit?>(null)
    val resultDisplayFlow: MutableStateFlow<Unit?> get() = resultDisplay

    fun displayResult() {
        scope.launch {
            resultDisplay.emit(Unit)
        }
    }

    fun cleanResultDisplay() {
        scope.launch {
            resultDisplay.emit(null)
        }
    }

    init {
        // Refresh the PK seat list whenever the opponent changes.
        scope.launch {
            // Runs for the life of the scope; a null opponent, or no streaming session or PK
            // repository, makes that value a no-op.
            opponentUuid.collect { value ->
                if (value == null) return@collect
                val streamingSession = LiveManager.getInstance().streamingSession
                val pkRepository = streamingSession?.pkRepository ?: return@collect
                LiveStreamingViewModel.updateRtcSubscriptions(pkRepository.scoreList, seats, false, null)
            }
        }
    }

    /**
     * The seat list is cleared synchronously, but every flow is nulled in its own launched
     * coroutine, so collectors may observe the resets in any order.
     */
    fun reset() {
        seats.clear()
        scope.launch {
            opponentUuid.emit(null)
        }
        scope.launch {
            rtcSession.emit(null)
        }
        scope.launch {
            stage.emit(null)
        }
        scope.launch {
            stageRestTime.emit(null)
        }
        scope.launch {
            buffRestTime.emit(null)
        }
        scope.launch {
            score.emit(null)
        }
        scope.launch {
            pkScore.emit(null)
        }
        scope.launch {
            pkResult.emit(null)
        }
        cleanInviteReceived()
        cleanResultDisplay()
    }
}
