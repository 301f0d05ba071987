/*
 * Runs one ByteRTC room at a time. Entering a room first leaves any earlier one through
 * Rtc2Engine, registers this manager as Rtc2Engine.roomManager, creates and joins an RTCRoom and
 * starts a duration timer. Exiting reverses those steps. Toggling publishing keeps visibility,
 * audio publishing, capture and music in step with repository state. RoomEventHandler turns SDK
 * room callbacks into remote-mute updates, exits and playback events on the main scope. The room
 * and session fields are shared by all these paths, and prepareRoom needs Rtc2Engine to already
 * have a scope and a repository for the session.
 */
package com.velvoto.crucio.live.rtc2

import android.Manifest
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.live.tools.LiveTools
import com.ss.bytertc.engine.RTCRoom
import com.ss.bytertc.engine.RTCRoomConfig
import com.ss.bytertc.engine.RTCVideo
import com.ss.bytertc.engine.UserInfo
import com.ss.bytertc.engine.data.ForwardStreamInfo
import com.ss.bytertc.engine.handler.IRTCRoomEventHandler
import com.ss.bytertc.engine.type.ChannelProfile
import com.ss.bytertc.engine.type.MediaStreamType
import com.ss.bytertc.engine.type.StreamRemoveReason
import unnamed.ToastUtils
import unnamed.PermissionHelper
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.unicorn.StopWatch as TrackTimer
import unnamed.AppScope
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class Rtc2RoomManager {

    companion object {}

    private var session: RtcRoom? = null
    private var room: RTCRoom? = null
    private var trackJob: Job? = null
    private val trackTimer: TrackTimer = TrackTimer()

    /**
     * Returns early when the current room already has the session's room id, so calling this again
     * for the same room keeps the existing connection. allowStream becomes prepareRoom's
     * firstJoin, which decides capture and visibility.
     */
    fun enterRoom(session: RtcRoom, allowStream: Boolean) {
        val lastRoom = room
        if (lastRoom?.roomId == session.roomId()) {
            return
        }
        // 销毁之前播放的流
        Rtc2Engine.leaveRoom()
        this.session = session
        Rtc2Engine.roomManager = this
        // The value returned here is the RTCVideo that prepareRoom uses to create the room.
        val joinConfig = Rtc2Engine.acquireVideo(session)
        prepareRoom(joinConfig, session, allowStream)
    }

    //开始跨房推流
    fun startForwardStream(roomId: String, token: String): Boolean {
        // The SDK returns 0 on success. With no room the left side is null, and null == 0 gives
        // false.
        return room?.startForwardStreamToRooms(Collections.singletonList(ForwardStreamInfo(roomId, token))) == 0
    }

    //停止跨房推流
    fun stopForwardStream() {
        room?.stopForwardStreamToRooms()
    }

    /**
     * Room teardown only happens when a room exists, but releaseEngine still releases the engine
     * when there is none.
     */
    fun exitRoom(releaseEngine: Boolean) {
        room?.let {
            leaveRoom(it)
        }
        if (releaseEngine) {
            Rtc2Engine.release()
        }
    }

    /**
     * session is not cleared, so releaseTrackTimer can still report against it. The handler is
     * detached before leaveRoom, so callbacks raised by leaving do not reach RoomEventHandler,
     * which can itself call exitRoom.
     */
    private fun leaveRoom(room: RTCRoom) {
        val rtcRoomId = session?.roomId()
        Rtc2Engine.stopCapture(session, true)
        Rtc2Engine.stopMusic(session)
        Rtc2Engine.roomManager = null
        val repository = Rtc2Engine.getRepositoryFor(session)
        if (repository != null && !rtcRoomId.isNullOrEmpty()) {
            repository.remoteMuteUserStore.removeRoom(rtcRoomId)
        }
        room.setRTCRoomEventHandler(null)
        room.leaveRoom()
        room.destroy()
        releaseTrackTimer()
        this.room = null
    }

    /**
     * requireNotNull throws IllegalArgumentException if the engine has no scope or no repository
     * for this session. room is assigned even when creation returns null, which leaves room null
     * and starts no timer.
     */
    private fun prepareRoom(rtcVideo: RTCVideo, rtcJoinConfig: RtcRoom, firstJoin: Boolean) {
        val coreScope = requireNotNull(Rtc2Engine.scope)
        val repository = requireNotNull(Rtc2Engine.getRepositoryFor(rtcJoinConfig))
        val rtcRoom = rtcVideo.createRTCRoom(rtcJoinConfig.roomId())
        this.room = rtcRoom
        if (rtcRoom == null) {
            return
        }
        // 直播间事件回调
        rtcRoom.setRTCRoomEventHandler(RoomEventHandler(this, rtcJoinConfig, repository, coreScope))
        // 开始采集
        if (firstJoin) {
            Rtc2Engine.startCapture(rtcJoinConfig, true)
        } else {
            Rtc2Engine.stopCapture(rtcJoinConfig)
        }
        val rtcRoomConfig = RTCRoomConfig(ChannelProfile.CHANNEL_PROFILE_INTERACTIVE_PODCAST, true, false, false)
        // 是否推流[是否在麦位上] -> 启用（接听）后，同一个房间有多个用户同时连麦时，设置该用户是否在其他用户可见的房间内发布音视频流
        rtcRoom.setUserVisibility(firstJoin)
        // 登录直播间 token -》鉴权用的
        rtcRoom.joinRoom(rtcJoinConfig.token(), UserInfo(rtcJoinConfig.userId(), null), rtcRoomConfig)
        // The timer starts as soon as joinRoom is called, not when the join is confirmed.
        startTrackTimer()
    }

    /**
     * Any earlier job is cancelled first. The timer then resets and reports every 600000 ms (10
     * minutes), with the first report after one full interval. An error in the flow only resets
     * the timer.
     */
    private fun startTrackTimer() {
        trackJob?.cancel()
        trackJob = AppScope.launch {
            trackTimer.reset()
            // 每 10 分钟上报一次时长
            FlowTimer.interval(600000L, 600000L)
                .flowOn(Dispatchers.IO)
                .catch {
                    trackTimer.reset()
                }
                .collect {
                    // reportTrack pauses the timer before reading elapsed, and the reset that
                    // follows makes each report cover one interval.
                    reportTrack(session, trackTimer)
                    trackTimer.reset()
                }
        }
    }

    /**
     * Reports whatever time remains since the last tick. For example, leaving after 25 minutes
     * gives reports of 10, 10 and then 5 minutes here.
     */
    private fun releaseTrackTimer() {
        trackJob?.cancel()
        trackJob = null
        trackTimer.pause()
        reportTrack(session, trackTimer)
        trackTimer.reset()
    }

    fun subscribeStream(userId: String) {
        room?.subscribeStream(userId, MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO)
    }

    fun unsubscribeStream(userId: String) {
        room?.unsubscribeStream(userId, MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO)
    }

    /**
     * Returns false when there is no room or repository, or when enabling without the RECORD_AUDIO
     * permission. When enabling, the result is true only if publishStream returned 0. Disabling
     * always returns true.
     */
    fun togglePublishStream(enable: Boolean, usingDesireAudioRecord: Boolean = false): Boolean {
        val rtcRoom = room ?: return false
        val repository = Rtc2Engine.getRepositoryFor(session) ?: return false

        if (enable) {
            // 主动推流时需要先判断是否存在录音权限
            if (!PermissionHelper.hasAllPermissions(App.getContext(), Manifest.permission.RECORD_AUDIO)) {
                return false
            }
            rtcRoom.setUserVisibility(true)
            // 开启推流
            val publishAudioState = rtcRoom.publishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO)
            // Comparing with == true treats a null pending-mute value as not muted. On this branch
            // the audio stream is published but capture stays off.
            if (usingDesireAudioRecord && repository.getPendingMute() == true) {
                // 需要保持禁麦时停止采集
                Rtc2Engine.pauseMusic(rtcJoinConfig = session, restoreMusic = false)
                Rtc2Engine.stopCapture(session)
            } else if (repository.isMusicEnabled()) {
                Rtc2Engine.resumeMusic(rtcJoinConfig = session, restoreMusic = false)
                Rtc2Engine.startCapture(session)
            } else {
                Rtc2Engine.pauseMusic(rtcJoinConfig = session, restoreMusic = false)
                Rtc2Engine.startCapture(session)
            }
            return publishAudioState == 0
        } else {
            Rtc2Engine.pauseMusic(rtcJoinConfig = session, restoreMusic = false)
            Rtc2Engine.stopCapture(session) // 停止采集
            rtcRoom.setUserVisibility(false) // 对房间内其他用户不可见
            rtcRoom.unpublishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO) // 停止推流
            return true
        }
    }

    /**
     * Only RtcJoinConfig sessions are reported. For any other session the timer is not paused
     * here, although the callers reset it anyway.
     */
    private fun reportTrack(rtcSession: RtcRoom?, trackTimer: TrackTimer) {
        if (rtcSession !is RtcRoom.RtcJoinConfig) {
            return
        }
        LiveTools.trackRoom(
            rtcSession.appId(),
            rtcSession.liveRoomId(),
            rtcSession.liveUserId(),
            trackTimer.apply { pause() }.elapsed
        )
    }

    /**
     * Holds the session captured when the room was prepared, and compares incoming room ids
     * against that session.
     */
    class RoomEventHandler(
        private val roomManager: Rtc2RoomManager,
        private val roomSession: RtcRoom,
        private val repository: Rtc2Repository,
        private val coreScope: Rtc2Engine.CoreScope,
    ) : IRTCRoomEventHandler() {
        /**
         * Only a ban adds the user to the muted store. Lifting a ban removes nothing here.
         */
        override fun onAudioStreamBanned(uid: String, banned: Boolean) {
            if (banned) {
                repository.remoteMuteUserStore.addMutedUser(roomSession.roomId(), uid)
            }
        }

        /**
         * State 0 and callbacks for other room ids are ignored. -1011 exits and emits an
         * ActiveEvent. The listed group exits and emits a MessageEvent. -1012, -1010 and -1009 do
         * nothing. Any other state shows a toast. Exits pass false, so the engine stays alive.
         */
        override fun onRoomStateChanged(roomId: String, uid: String, state: Int, extraInfo: String?) {
            if (state == 0) {
                return
            }

            if (roomSession.roomId() == roomId) {
                // Read before launching, so the emitted event carries this session's uuid.
                val sessionUuid = roomSession.sessionUuid()
                when (state) {
                    -1011 -> {
                        coreScope.launchOnMain {
                            roomManager.exitRoom(false)
                            PlaybackEvents.eventFlow().emit(RoomEvent.ActiveEvent(sessionUuid))
                        }
                    }
                    // 这些状态需要退出房间并提示原因
                    -1084, -1018, -1014, -1006, -1004, -1026, -1025, -1001, -1000 -> {
                        // For example, -1006 yields the R.string.toast_kickout text, while -1084
                        // falls to else and sends a null message.
                        val tipsMessage = when (state) {
                            -1026 -> App.getContext().getString(R.string.live_room_id_error)
                            -1025 -> App.getContext().getString(R.string.toast_banned_user_id)
                            -1006 -> App.getContext().getString(R.string.toast_kickout)
                            else -> null
                        }
                        coreScope.launchOnMain {
                            roomManager.exitRoom(false)
                            PlaybackEvents.eventFlow().emit(RoomEvent.MessageEvent(sessionUuid, tipsMessage))
                        }
                    }
                    -1012, -1010, -1009 -> {
                        // 不做处理
                    }
                    else -> {
                        coreScope.launchOnMain {
                            ToastUtils.show("Room Warning (RS $state)")
                        }
                    }
                }
            }
        }

        /**
         * Stream state changes, user joins and user publishes are received and ignored.
         */
        override fun onStreamStateChanged(
            roomId: String,
            uid: String,
            state: Int,
            extraInfo: String?
        ) {
        }

        override fun onUserJoined(userInfo: UserInfo, elapsed: Int) {
        }

        override fun onUserLeave(uid: String, reason: Int) {
            // A user who leaves is recorded as muted in this room's store.
            repository.remoteMuteUserStore.addMutedUser(roomSession.roomId(), uid)
        }

        override fun onUserPublishStream(uid: String, type: MediaStreamType) {
        }

        override fun onUserUnpublishStream(uid: String, type: MediaStreamType, reason: StreamRemoveReason) {
            // A user who stops publishing is also recorded as muted in this room's store.
            repository.remoteMuteUserStore.addMutedUser(roomSession.roomId(), uid)
        }
    }
}
