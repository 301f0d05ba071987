/*
 * Holds the client-side state of one PK between a left and a right side and fills it through
 * LivePKApi flows. getSimpleData or getFullData must run first, because they set pKModel, which
 * most other members read for the side uuids; reading it earlier throws. getFullData loads in a
 * fixed chain: streamer seats, then the forward RTC session, then scores, then the buff, then the
 * result once the status is "end". Score changes go through pkData and are written both to the
 * shared participants of LiveManagerRepository (left uuid) and to scoreStore (right uuid).
 */
package com.velvoto.crucio.live.service.pk

import android.os.SystemClock
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.network.api.LivePKApi
import com.velvoto.crucio.live.service.LiveManagerRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import nb.LivePkBuff
import nb.PkScoreResponse
import livemodel.ForwardRtcSession
import sb.LeaderboardModel
import sb.LivePKResultModel
import livemodel.LiveSeat
import sb.PKData
import sb.PKSeatStreamers
import sb.ParticipantStore
import unnamed.User

class PKRepository(val sessionUuid: String, val pkUuid: String, private val repository: LiveManagerRepository) {
    /**
     * Set only by getSimpleData or getFullData; pkInfo() gives null-safe access before that.
     */
    lateinit var pKModel: LeaderboardModel
        private set
    var buff: LivePkBuff? = null
        private set
    private var pkStreamerModel: PKSeatStreamers? = null
    var forwardRtcSession: ForwardRtcSession? = null
        private set
    var pkResult: LivePKResultModel? = null
        private set

    val scoreStore = ParticipantStore()
    val pkData = PKData(emptyMap(), emptyMap(), emptyList())

    /** The PK's model once loaded (getSimpleData / getFullData), else null. */
    fun pkInfo(): LeaderboardModel? = if (::pKModel.isInitialized) pKModel else null

    /** Drops the result of the finished PK (PkManager.release). */
    fun clearPkResult() {
        pkResult = null
    }

    /**
     * Nothing is fetched until the flow is collected; each emitted result replaces pkResult and
     * the flow then emits Unit.
     */
    suspend fun getPkResult() = LivePKApi.getLivePKResults(sessionUuid, pkUuid)
        .map {
            pkResult = it
        }

    /**
     * Right side's score from pkData; needs pKModel to be loaded.
     */
    val opponentScore: Long
        get() = pkData.getScore(pKModel.rightUuid())

    fun getSelfScore(): Long {
        return pkData.getScore(pKModel.leftUuid())
    }

    val scoreList: List<LiveSeat>
        get() {
            return scoreStore.seats()
        }

    /**
     * Picks the first score item above zero, or null when none is, and applies that one item to
     * both sides, keyed by the current room uuid, which may be null.
     */
    fun updateScoreState() {
        val score = pkData.scoreItems.firstOrNull { it.score > 0 }
        repository.participants()
            .updateScoreItem(repository.liveComposite.room?.uuid, pKModel.leftUuid(), score)
        scoreStore.updateScoreItem(repository.liveComposite.room?.uuid, pKModel.rightUuid(), score)
    }

    fun onScoreUpdate(response: PkScoreResponse) {
        pkData.update(response)
        updateScoreState()
    }

    /**
     * A null response leaves pkData unchanged, but the flow still emits Unit.
     */
    suspend fun getScores(): Flow<Unit> {
        return LivePKApi.getLivePKScore(pkUuid)
            .map {
                if (it != null) {
                    onScoreUpdate(it)
                }
            }
    }

    suspend fun getDetail(): Flow<Unit> {
        return LivePKApi.endPk(pkUuid)
    }

    /**
     * 获取加速信息
     */
    suspend fun getBuff(): Flow<LivePkBuff?> {
        // Always emits once and stores the value in buff even when it is null, so a stale buff is
        // cleared.
        return flow {
            var livePkBuff = LivePKApi.getLivePKBuffs(pkUuid)
                .single()
            if (livePkBuff != null) {
                // Maps the buff's side uuid to that side's streamer; for example, a userUuid equal
                // to rightUuid yields the right seat's streamer uuid, and an unmatched uuid yields
                // an empty string.
                livePkBuff.streamerUuid = when (livePkBuff.userUuid) {
                    pKModel.leftUuid() -> pKModel.leftSeat().streamer.uuid
                    pKModel.rightUuid() -> pKModel.rightSeat().streamer.uuid
                    else -> ""
                }
                livePkBuff.self = sessionUuid == livePkBuff.userUuid
            }
            buff = livePkBuff
            emit(livePkBuff)
        }
    }

    /**
     * 更改pk状态 true：禁播 false：开播
     */
    suspend fun updatePkStatus(): Flow<Unit> {
        // The flag sent is the negation of isPkStreamer, so a non-streamer sends true.
        return LivePKApi.toggleOpponentStreamBanned(pkUuid, !isPkStreamer())
    }

    fun isPkStreamer(): Boolean {
        // False both before getPKStreamers has stored a model and when the flag is false.
        return pkStreamerModel?.isPkStreamer == true
    }

    suspend fun getPKStreamers(): Flow<PKSeatStreamers> {
        return flow {
            val streamerModel = LivePKApi.getPKSeatStreamers(pkUuid, pKModel.leftUuid(), pKModel.rightUuid())
                .single()
            // Stops a cancelled collection before scoreStore and pkStreamerModel are written.
            currentCoroutineContext().ensureActive()
            scoreStore.update(streamerModel.getLiveParticipants())
            updateScoreState()
            // Kept for refreshForwardRtcSession, which reuses it instead of reloading seats.
            pkStreamerModel = streamerModel
            emit(streamerModel)
        }
    }

    /**
     * 加载用户转发流信息（用户+房间id）
     */
    suspend fun getForwardRtcSession(streamerResponseModel: PKSeatStreamers?): Flow<ForwardRtcSession?> {
        return flow {
            val userUuid = AuthStore.getInstance().getCurrentUser()?.uuid
            if (streamerResponseModel == null || userUuid.isNullOrEmpty()) {
                // clear state when there is no model or no user
                repository.participants().updateForwardRtcSession(null)
                forwardRtcSession = null
                emit(null)
                return@flow
            }

            // 如果不存在当前用户则表示未上麦或展示麦
            val userPosition = streamerResponseModel.seatInfo().userPositions
                .firstOrNull { it.userUuid == userUuid && it.ownerUuid == sessionUuid }
            val session = when {
                // 跳过非上麦状态
                userPosition == null -> null
                // 跳过重复查询
                forwardRtcSession is ForwardRtcSession.RtcSessionKey -> forwardRtcSession
                // 获取新的数据
                else -> {
                    // Any failure is printed and turned into None rather than failing the flow.
                    val response = try {
                        LivePKApi.getLivePKRtcSession(pkUuid).single()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }
                    currentCoroutineContext().ensureActive()
                    when {
                        response != null -> ForwardRtcSession.RtcSessionKey(response.rtcRoomUuid, response.rtcToken, response.rtcUserUuid)
                        else -> ForwardRtcSession.None
                    }
                }
            }

            // Shared participants and the local field are updated before emitting, so collectors
            // see both already set.
            repository.participants().updateForwardRtcSession(session)
            forwardRtcSession = session
            emit(session)
        }
    }

    /**
     * 刷新各类控制许可并加载状态
     */
    suspend fun refreshPKStreamers(): Flow<Unit> = flow {
        val streamerModel = getPKStreamers().single()
        currentCoroutineContext().ensureActive()
        getForwardRtcSession(streamerModel).single()
        emit(Unit)
    }

    /**
     * 仅用于刷新用户转发流信息（用户+房间id）
     */
    suspend fun refreshForwardRtcSession(): Flow<Unit> {
        // If getPKStreamers never ran, the model is null and the session gets cleared.
        return getForwardRtcSession(pkStreamerModel)
            .map {
                // ignore
            }
    }

    suspend fun getSimpleData(): Flow<Unit> = flow {
        pKModel = LivePKApi.getLivePKData(sessionUuid, pkUuid).single()
        currentCoroutineContext().ensureActive()

        // The result is fetched only when the PK has ended.
        if (pKModel.pkInfo().status == "end") {
            getPkResult().single()
        }

        emit(Unit)
    }

    /**
     * Each side fetches its top 3; rank uuids are resolved against the users in the same response,
     * keeping rank order and dropping uuids with no user.
     */
    suspend fun getUserLeaderboards(): Flow<Pair<List<User>, List<User>>> = flow {
        val leftLeaderboards = LivePKApi.leaderboard(pkUuid, pKModel.leftUuid(), null, 3)
            .map {
                val userMap = it.users.associateBy { user -> user.uuid }
                it.rank.list
                    .mapNotNull { uuid -> userMap[uuid] }
            }
            .single()
        currentCoroutineContext().ensureActive()

        val rightLeaderboards = LivePKApi.leaderboard(pkUuid, pKModel.rightUuid(), null, 3)
            .map {
                val userMap = it.users.associateBy { user -> user.uuid }
                it.rank.list
                    .mapNotNull { uuid -> userMap[uuid] }
            }
            .single()

        emit(leftLeaderboards to rightLeaderboards)
    }

    suspend fun getFullData(): Flow<Unit> = flow {
        pKModel = LivePKApi.getLivePKData(sessionUuid, pkUuid).single()
        currentCoroutineContext().ensureActive()
        // Timing starts after the model loads, so the recorded time covers only the follow-up
        // calls.
        val start = SystemClock.uptimeMillis()

        val pkStreamers = getPKStreamers().single()
        currentCoroutineContext().ensureActive()

        getForwardRtcSession(pkStreamers).single()
        currentCoroutineContext().ensureActive()

        getScores().single()
        currentCoroutineContext().ensureActive()

        getBuff().single()
        currentCoroutineContext().ensureActive()

        if (pKModel.pkInfo().status == "end") {
            getPkResult().single()
        }

        // Elapsed uptime in milliseconds for the chained loads, stored on the PK info.
        pKModel.pkInfo().addLoadTime(SystemClock.uptimeMillis() - start)
        emit(Unit)
    }
}
