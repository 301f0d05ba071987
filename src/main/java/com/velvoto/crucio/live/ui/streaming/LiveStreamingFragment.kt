/*
 * Runs the live-room screen. On view creation it takes the streaming session from LiveManager and
 * binds a set of view components: top bar, seats, gift tasks, chat, bottom bar, input bar and two
 * reconnect banners. It then collects streaming view-model, PK, sound-wave and RTC playback flows
 * and pushes repository state into those components. The components report user actions back
 * through inner callback classes, which mostly open dialogs on the parent fragment manager or
 * launch repository flows on the view lifecycle scope. A view-lifecycle observer starts polling
 * for viewers, gift tasks and unread messages in onResume and stops it in onPause, and two
 * main-thread Handlers throttle the viewer and PK rank refreshes. Window insets lift the chat and
 * input bars above the keyboard and fade the seat area out while the keyboard is open.
 */
package com.velvoto.crucio.live.ui.streaming

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveStreamingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.CrucioUriRouter as UriRouter
import com.velvoto.crucio.live.rtc2.Rtc2Engine
import com.velvoto.crucio.live.rtc2.PlaybackEvents
import com.velvoto.crucio.live.rtc2.SeatVolume
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.tools.LiveTools
import com.velvoto.crucio.live.ui.dialog.LiveAlertDialogFragment
import com.velvoto.crucio.live.ui.dialog.LiveAnnouncementEditFragment
import com.velvoto.crucio.live.ui.dialog.LiveDebugInfoDialogFragment
import com.velvoto.crucio.live.ui.dialog.LiveHostInviteTabDialog
import com.velvoto.crucio.live.ui.dialog.LiveMusicDialogFragment
import com.velvoto.crucio.live.ui.dialog.LivePermissionsDialog
import com.velvoto.crucio.live.ui.dialog.LiveRoomCardDialog
import com.velvoto.crucio.live.ui.dialog.LiveToolDialog
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.dialog.LiveViewerCoLiveRequestPageDialog
import com.velvoto.crucio.live.ui.dialog.LiveViewerTabDialog
import com.velvoto.crucio.live.ui.effect.LiveEffectFragment
import com.velvoto.crucio.live.ui.effect.manager.LiveSoundWaveLoader
import com.velvoto.crucio.live.ui.gift.LiveGiftPanelFragment
import com.velvoto.crucio.live.ui.gift.task.LiveGiftTaskDetailFragment
import com.velvoto.crucio.live.ui.gift.task.LiveGiftTaskPageFragment
import com.velvoto.crucio.live.ui.message.LiveMessageThreadPageDialogFragment
import com.velvoto.crucio.live.ui.page.share.LiveShareUserPageDialogFragment
import com.velvoto.crucio.live.ui.pk.LivePKInvitationReceivedDialog
import com.velvoto.crucio.live.ui.pk.LivePKInviteTabDialog
import com.velvoto.crucio.live.ui.pk.LivePKUserLeaderboardTabDialog
import com.velvoto.crucio.live.ui.pk.end.LivePKEndDialog
import com.velvoto.crucio.live.ui.popup.LiveFollowPopupWindow
import com.velvoto.crucio.live.ui.popup.LiveMorePopupWindow
import com.velvoto.crucio.live.ui.streaming.bottombar.LiveStreamingBottomBarComponent
import com.velvoto.crucio.live.ui.streaming.chat.LiveStreamingChatComponent
import com.velvoto.crucio.live.ui.streaming.chat.LiveStreamingInputBarComponent
import com.velvoto.crucio.live.ui.streaming.gifttask.LiveStreamingGiftTaskComponent
import com.velvoto.crucio.live.ui.streaming.reconnect.LiveStreamingPKRtcReconnectComponent
import com.velvoto.crucio.live.ui.streaming.reconnect.LiveStreamingWsReconnectComponent
import com.velvoto.crucio.live.ui.streaming.seats.LivePkActionCallback
import com.velvoto.crucio.live.ui.streaming.seats.LiveStreamingSeatsWrapperComponent
import com.velvoto.crucio.live.ui.streaming.topbar.LiveStreamingTopBarComponent
import com.velvoto.crucio.network.api.MessageApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.network.exception.ignoreError
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.others.LongImageFragment
import com.velvoto.crucio.ui.pay.collection.toUserProfile
import com.velvoto.crucio.feature.report.common.ReportDialog
import unnamed.ReportPayloadBuilder
import kotlinx.serialization.json.JsonElement
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.permission.AudioRecordPermissionDialog
import com.velvoto.crucio.view.widget.popup.ToastManager
import com.velvoto.theme.dialog.AppAlertDialog
import app.util2.DialogUtils
import unnamed.FragmentSwitcher
import app.util2.PermissionUtils
import commons.isFragmentActive
import screen.screenSize
import li.etc.skycommons.os.viewBinding
import unnamed.ApiConstantsHolder
import image.ImageUrls
import li.etc.skycommons.view.setInsetsCallback as applyCustomizeWindowInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.collectWithLifecycle
import livemessage.MessageContent
import livemodel.LiveRoomComposite
import livemodel.LiveSeat
import liveviewer.LiveViewer
import livemodel.SoundWaveState
import unnamed.ToastUtils
import unnamed.User

class LiveStreamingFragment : BaseFragment(R.layout.fragment_live_streaming) {

    companion object {}

    private val binding by viewBinding(FragmentLiveStreamingBinding::bind)
    /**
     * Assigned in onViewCreated from LiveManager's current streaming session. Every collector,
     * callback and polling method reads it, so none of them may run before that assignment.
     */
    lateinit var repository: LiveStreamingRepository
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()
    /**
     * Main-thread handler that only ever runs viewerUpdateRunnable. The userArrive collector and
     * the throttle in fetchViewerUpdate clear pending runs before posting, so bursts of triggers
     * collapse into one refresh, and onPause clears it completely.
     */
    val viewerHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null while a viewer fetch coroutine is running. fetchViewerUpdate treats it as a busy
     * flag, so it has to be reset both when the fetch finishes and when the job is cancelled.
     */
    var viewerJob: Job? = null
    /**
     * The repeating gift-task timer from fetchGiftTaskLoop. It is cancelled and replaced on every
     * restart so that only one loop runs at a time.
     */
    private var giftTaskJob: Job? = null
    /**
     * The unread-message ticker started by fetchMessageCountLoop on each resume and cancelled in
     * onPause.
     */
    private var messageCountJob: Job? = null
    /**
     * Busy flag for fetchPkRankUsersUpdate. It is non-null only while a PK streamer refresh is
     * being collected.
     */
    private var pkRankJob: Job? = null
    /**
     * Created by the delayed job in showFollowPopupIfNeeded and kept so the user collector can
     * close it once the host is followed and updateKeyboardInset can react to the keyboard.
     * Dropped in onDestroy.
     */
    private var followPopupWindow: LiveFollowPopupWindow? = null
    /**
     * Wall-clock millis of the last gift-task fetch that emitted a result. onResume compares it
     * with 60000 ms: a resume 45 s after a fetch waits the default full period, while a resume 90
     * s after fetches at once.
     */
    var lastFetchTime = 0L
    /**
     * Delayed coroutine that shows the follow popup. It is cancelled before it is rescheduled and
     * when the view is destroyed.
     */
    private var dailyCheckJob: Job? = null
    /**
     * Keyboard visibility as last derived from the IME inset. It is handed to the follow popup's
     * show call when the popup appears.
     */
    private var imeVisible = false

    /**
     * Components are created lazily without synchronization, so they must be touched first on the
     * main thread. bindComponents does that for all of them before any flow collector reaches
     * them.
     */
    val topBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingTopBarComponent(TopBarCallback())
    }

    val seatsComponent by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingSeatsWrapperComponent(SeatsCallback())
    }

    val giftTaskComponent by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingGiftTaskComponent(GiftTaskCallback())
    }

    val chatComponent by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingChatComponent(ChatCallback())
    }

    val bottomBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingBottomBarComponent(BottomBarCallback())
    }

    /**
     * Needs the activity window, so it can only be created while the fragment is attached. Its
     * first access is in bindComponents or through the back-press callback.
     */
    val inputBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingInputBarComponent(requireActivity().window, InputBarCallback())
    }
    private val wsReconnectComponent by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingWsReconnectComponent(WsReconnectCallback())
    }
    /**
     * Handler reserved for pkRankUpdateRunnable. Every post in this class is preceded by
     * removeCallbacksAndMessages(null), so at most the latest rank refresh is pending.
     */
    private val pkHandler = Handler(Looper.getMainLooper())
    /**
     * Takes no callback; it is driven only by rtcSessionFlow through onSessionChanged.
     */
    private val pkRtcReconnectComponent by lazy(LazyThreadSafetyMode.NONE) {
        LiveStreamingPKRtcReconnectComponent()
    }

    /**
     * Starts disabled. InputBarCallback enables it while the input bar is visible, so Back hides
     * the bar instead of leaving the screen. It is registered in onResume and removed in onPause.
     */
    private val inputBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            inputBarComponent.hide()
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. A grant re-enters onCoLiveClick, which then passes its
     * RECORD_AUDIO check, and a denial shows a toast.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            onCoLiveClick()
        } else {
            ToastUtils.show("未授权使用麦克风，语音功能受限，请到手机设置中开启授权")
        }
    }

    /**
     * One shared instance, so viewerHandler.removeCallbacks can target exactly this refresh.
     */
    val viewerUpdateRunnable = Runnable {
        fetchViewerUpdate()
    }

    /**
     * Shared instance posted on pkHandler; each run goes through the busy check in
     * fetchPkRankUsersUpdate.
     */
    private val pkRankUpdateRunnable = Runnable {
        fetchPkRankUsersUpdate()
    }

    /**
     * Insets are set up before the session check, so keep-screen-on and guideline handling apply
     * even without a session. Components are bound before the collectors that feed them start, and
     * the lifecycle observer is added last so polling only begins once everything is wired.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupEdgeToEdge()

        // With no active streaming session, nothing is bound or observed and no lifecycle observer
        // is added, so no polling or popup ever starts for this view.
        repository = LiveManager.shared().streamingSession ?: return
        bindComponents()
        observeViewModels()
        initEffectAndPermissions()
        viewLifecycleOwner.lifecycle.addObserver(LifecycleCallback())
        showFollowPopupIfNeeded()
    }

    private fun setupEdgeToEdge() {
        // Keeps the display on while this activity window is shown, since the stream plays without
        // touch input.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.root.applyCustomizeWindowInsets { _, insets ->
            val systemInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            binding.topGuideline.setGuidelineBegin(systemInsets.top)
            binding.bottomGuideline.setGuidelineEnd(navigationInsets.bottom)

            val fakeGiftDisplayView = binding.fakeGiftDisplayView
            // Deferred to the next pre-draw, so the offset lands in the same frame as the layout
            // pass the new insets cause. For example, an IME bottom of 900 px gives translationY
            // -900f, and a hidden keyboard gives 0f.
            OneShotPreDrawListener.add(fakeGiftDisplayView) {
                fakeGiftDisplayView.translationY = if (imeInsets.bottom > 0) -imeInsets.bottom.toFloat() else 0f
            }
            // Passes both the IME and the navigation-bar bottom, because the bottom guideline
            // already reserves the navigation-bar height.
            updateKeyboardInset(imeInsets.bottom, navigationInsets.bottom)
        }
    }

    private fun bindComponents() {
        // Each component gets its included layout and the view lifecycle owner, so any observers
        // it registers end with this view rather than with the fragment instance.
        topBarComponent.bindView(binding.topBarLayout, viewLifecycleOwner)
        giftTaskComponent.bindView(binding.giftTaskLayout, viewLifecycleOwner)
        seatsComponent.bindView(binding.seatLayout, viewLifecycleOwner)
        chatComponent.bindView(binding.chatLayout, viewLifecycleOwner)
        bottomBarComponent.bindView(binding.bottomBarLayout, viewLifecycleOwner)
        inputBarComponent.bindView(binding.inputBarLayout, viewLifecycleOwner)
        wsReconnectComponent.bindView(binding.reconnectLayout, viewLifecycleOwner)
        pkRtcReconnectComponent.bindView(binding.pkRtcReconnectLayout, viewLifecycleOwner)

        // Music controls open as a dialog on the parent fragment manager; the view itself only
        // reflects playback state through musicPlayStateEvent.
        binding.musicView.setOnClickListener {
            DialogUtils.showDialog(LiveMusicDialogFragment(), LiveMusicDialogFragment::class.java, parentFragmentManager, false)
        }
    }

    private fun initEffectAndPermissions() {
        // 特效面板 Fragment
        if (FragmentSwitcher.create(childFragmentManager).isFragmentAbsent(binding.effectLayout.id)) {
            FragmentSwitcher.create(childFragmentManager).add(
                FragmentSwitcher.forClass(binding.effectLayout.id, requireActivity().classLoader, LiveEffectFragment::class.java)
            )
        }

        // 麦克风权限
        AudioRecordPermissionDialog.setResultListener(this) {
            when (it) {
                "AUDIO_PERMISSION_COLIVE_REQUEST" -> {
                    onCoLiveClick()
                }

                "AUDIO_PERMISSION_MIC_TOGGLE" -> {
                    val room = LiveManager.shared().rtcRoom
                    // Passes the current mute flag as the enabled value, so a muted mic is enabled
                    // and an unmuted one is disabled. When the room has no RTC repository, the
                    // value defaults to true and the mic is enabled.
                    Rtc2Engine.setMicEnabled(room, Rtc2Engine.getRepositoryFor(room)?.localMicMute ?: true)
                }
            }
        }
    }

    private fun observeViewModels() {
        // Runs on every change of the shared user map and refreshes the host profile, the cached
        // users, the follow button and the follow popup from it.
        userObserverViewModel.observeUsers(this, object : FlowCollector<Map<String, User>> {
            override suspend fun emit(value: Map<String, User>) {
                // If the map has no entry for the host's uuid, the whole emission is dropped:
                // users are not updated, the follow button is not rebound and the popup is not
                // checked.
                repository.liveComposite.host = value[repository.liveComposite.host.uuid]?.toUserProfile() ?: return
                repository.updateUsers(value)
                topBarComponent.bindFollowButton(repository.sessionUuid, repository.liveComposite.room)
                followPopupWindow?.dismissIfFollowed(value)
            }
        })

        // All session-level collectors depend on LiveManager having an active streaming view
        // model. Without one, the seats, bottom bar, room info and announcement get no updates
        // from it.
        val liveStreamingViewModel = LiveManager.shared().activeStreamingViewModel
        if (liveStreamingViewModel != null) {
            // A seat change rebinds the seats and the bottom bar, reading the request count
            // synchronously from requestCount.value, and sets the chat's host mode from
            // coLiveStatus.isHost.
            liveStreamingViewModel.seatsUuid.collectWithLifecycle(this) {
                seatsComponent.bindCurrent(repository)
                bottomBarComponent.bindRepository(repository, liveStreamingViewModel.requestCount.value)
                chatComponent.setHostMode((repository.coLiveStatus?.isHost == true))
            }
            liveStreamingViewModel.keyScoresUuid.collectWithLifecycle(this) {
                seatsComponent.bindCurrent(repository)
            }
            liveStreamingViewModel.uniqueUuid.collectWithLifecycle(this) {
                topBarComponent.bindRoomInfo(repository)
                updateAnnouncement()
            }
            // A new session key restarts the gift-task loop with no delay, so tasks load
            // immediately. switchComponent then runs before updatePK and updatePkFragments, so PK
            // state and the PK dialogs follow the new session.
            liveStreamingViewModel.sessionKey.collectWithLifecycle(this) {
                fetchGiftTaskLoop(0L)
                seatsComponent.switchComponent(repository, viewLifecycleOwner)
                seatsComponent.updatePK(repository)
                bottomBarComponent.bindRepository(repository, liveStreamingViewModel.requestCount.value)
                updatePkFragments()
            }
            liveStreamingViewModel.currentUserInSeat.collectWithLifecycle(this) {
                seatsComponent.bindCurrent(repository)
                bottomBarComponent.bindRepository(repository, liveStreamingViewModel.requestCount.value)
            }
            liveStreamingViewModel.permissionGranted.collectWithLifecycle(this) {
                bottomBarComponent.bindRepository(repository, liveStreamingViewModel.requestCount.value)
            }
            liveStreamingViewModel.requestCount.collectWithLifecycle(this) {
                // Uses the emitted count directly; the other collectors read requestCount.value
                // instead.
                bottomBarComponent.bindRepository(repository, it)
            }
            liveStreamingViewModel.warningAlert.collectWithLifecycle(this) {
                DialogUtils.showDialog(
                    LiveAlertDialogFragment.newInstance(message = it),
                    LiveAlertDialogFragment::class.java,
                    parentFragmentManager,
                    false
                )
            }
            liveStreamingViewModel.userArrive.collectWithLifecycle(this) {
                // Clears any pending or throttled viewer refresh and runs one now. If a fetch is
                // already in flight, fetchViewerUpdate pushes this run out by 5 s.
                viewerHandler.removeCallbacksAndMessages(null)
                viewerHandler.post(viewerUpdateRunnable)
            }
            liveStreamingViewModel.liveComment.collectWithLifecycle(this) {
                // Open dialogs are closed first so the input bar is not covered. The emitted value
                // is inserted after an @ with a trailing space, so "Amy" becomes "@Amy ".
                DialogUtils.dismissAll(parentFragmentManager)

                inputBarComponent.show("@$it ")
            }
            liveStreamingViewModel.openGiftPanel.collectWithLifecycle(this) {
                // Dismissing every dialog first keeps the gift panel from stacking on top of
                // another dialog.
                DialogUtils.dismissAll(parentFragmentManager)
                DialogUtils.showDialog(
                    LiveGiftPanelFragment.newInstance(it),
                    LiveGiftPanelFragment::class.java,
                    parentFragmentManager,
                    false
                )
            }
            liveStreamingViewModel.webSocketState.collectWithLifecycle(this) {
                wsReconnectComponent.bindWebSocketState(viewLifecycleOwner, it)
            }
        }

        LiveSoundWaveLoader.downloadedUrlFlow.collectWithLifecycle(this) { musicUrl ->
            seatsComponent.playAnimation(musicUrl)
        }

        // Acts as a one-shot signal: any non-Idle state rebinds the seat users, then the collector
        // itself sets the state back to Idle. A resulting Idle value stops at the guard above.
        LiveSoundWaveLoader.soundWaveState.collectWithLifecycle(this) { state ->
            if (state == SoundWaveState.Idle) {
                return@collectWithLifecycle
            }
            seatsComponent.bindUser()
            LiveSoundWaveLoader.soundWaveState.emit(SoundWaveState.Idle)
        }

        // PK collectors exist only when both the streaming view model and its PK view model are
        // present.
        val pkViewModel = liveStreamingViewModel?.pkViewModel
        if (pkViewModel != null) {
            pkViewModel.inviteCountFlow.collectWithLifecycle(this) {
                if (it == null) {
                    return@collectWithLifecycle
                }

                // The invitation dialog depends on the repository holding pending invitations, not
                // on the emitted count; a null emission is skipped.
                if (repository.pkInvitations().isNotEmpty()) {
                    DialogUtils.showDialog(
                        LivePKInvitationReceivedDialog.newInstance(),
                        LivePKInvitationReceivedDialog::class.java,
                        parentFragmentManager,
                        false
                    )
                }
            }

            pkViewModel.scoreFlow.collectWithLifecycle(this) {
                seatsComponent.updatePK(repository)
            }

            pkViewModel.rtcSessionFlow.collectWithLifecycle(this) {
                pkRtcReconnectComponent.onSessionChanged(it)
            }

            pkViewModel.stageRestTimeFlow.collectWithLifecycle(this) { stageState ->
                pkHandler.removeCallbacksAndMessages(null)
                pkHandler.post(pkRankUpdateRunnable)
                stageState ?: return@collectWithLifecycle
                seatsComponent.updatePKCountdown(stageState.stage, stageState.restTime, repository.pkRepository?.pKModel)
            }
            pkViewModel.stageFlow.collectWithLifecycle(this) { tab ->
                if (tab == null) {
                    return@collectWithLifecycle
                }
                val pkRepository = repository.pkRepository
                seatsComponent.updatePKStage(tab, pkRepository?.pKModel, pkRepository?.pkResult)
            }
            pkViewModel.pkScoreEvent.collectWithLifecycle(this) {
                it ?: return@collectWithLifecycle
                val pkRepository = repository.pkRepository
                // Updates a single user's score in place, using the PK info current at that
                // moment.
                seatsComponent.updatePkUserScore(it.userUuid(), it.score(), pkRepository?.pkInfo())
            }
            pkViewModel.buffFloatingFlow.collectWithLifecycle(this) {
                val pkRepository = repository.pkRepository
                seatsComponent.dispatchBuffStatus(pkRepository?.buff)
            }
            pkViewModel.pkResultEvent.collectWithLifecycle(this) {
                seatsComponent.updatePkResult(it)
            }
            pkViewModel.resultDisplayFlow.collectWithLifecycle(this) {
                if (it != null) {
                    // The end dialog is shown, and then the PK view model is asked to clear the
                    // result, so the display is handled as a one-shot.
                    DialogUtils.showDialog(
                        LivePKEndDialog(),
                        LivePKEndDialog::class.java,
                        parentFragmentManager,
                        false
                    )
                    pkViewModel.cleanResultDisplay()
                }
            }
        }

        // The playback events' payloads are not used. Each handler re-reads the current state from
        // the RTC repository of LiveManager's rtcRoom and returns quietly when that room or
        // repository is absent.
        PlaybackEvents.musicPlayStateEvent.collectWithLifecycle(this) {
            val rtcRepository = Rtc2Engine.getRepositoryFor(LiveManager.shared().rtcRoom) ?: return@collectWithLifecycle
            binding.musicView.onPlayerStateChanged(rtcRepository.musicPlayState)
        }

        PlaybackEvents.remoteUserVolumeEvent.collectWithLifecycle(this) {
            val room = LiveManager.shared().rtcRoom ?: return@collectWithLifecycle
            val rtcRepository = Rtc2Engine.getRepositoryFor(room) ?: return@collectWithLifecycle
            // Volumes are keyed by room; if the store has none for this room, the seats keep their
            // previous volumes.
            val seatsVolume = rtcRepository.getRemoteUserVolumeStore().getVolumes(room) ?: return@collectWithLifecycle
            seatsComponent.setVolumes(seatsVolume)
        }

        PlaybackEvents.localMicVolumeEvent.collectWithLifecycle(this) {
            val user = AuthStore.shared.user ?: return@collectWithLifecycle
            val userUuid = user.uuid ?: return@collectWithLifecycle
            val rtcRepository = Rtc2Engine.getRepositoryFor(LiveManager.shared().rtcRoom) ?: return@collectWithLifecycle
            // The local mic volume is wrapped as a SeatVolume under the signed-in user's uuid, so
            // the seat component handles it like any remote seat.
            seatsComponent.setVolume(SeatVolume(userUuid, rtcRepository.localMicVolume))
        }

        PlaybackEvents.remoteMuteUserEvent.collectWithLifecycle(this) {
            val room = LiveManager.shared().rtcRoom
            val rtcRepository = Rtc2Engine.getRepositoryFor(room) ?: return@collectWithLifecycle
            val seatsVolumeList = rtcRepository.remoteMuteUserStore.getMutedUsers(room)
            seatsComponent.setDisabledUsers(seatsVolumeList)
        }

        PlaybackEvents.localMicMuteEvent.collectWithLifecycle(this) {
            val room = LiveManager.shared().rtcRoom ?: return@collectWithLifecycle
            val rtcRepository = Rtc2Engine.getRepositoryFor(room) ?: return@collectWithLifecycle
            // Returns when the current user holds no seat, because the mute state only matters for
            // a seated user.
            val seat = repository.findSelfSeatUser() ?: return@collectWithLifecycle

            seatsComponent.setDisabled(rtcRepository.localMicMute)

            // The bottom-bar icon shows the real mute state only when the seat has mic permission;
            // without permission it always shows muted.
            if (seat.hasMicPermission()) {
                bottomBarComponent.setMuteIcon(rtcRepository.localMicMute)
            } else {
                bottomBarComponent.setMuteIcon(true)
            }
        }
    }

    /**
     * Room managers always see the announcement entry, even when it is empty, and tapping it opens
     * the editor. Everyone else sees it only when the text is non-empty, and tapping it opens a
     * read-only alert that re-reads the announcement at click time and shows an empty string for
     * null.
     */
    fun updateAnnouncement() {
        val permission = repository.permission()
        if (permission != null && permission.canManageRoom) {
            binding.announcementView.visibility = View.VISIBLE
            binding.announcementView.setOnClickListener {
                DialogUtils.showDialog(
                    LiveAnnouncementEditFragment.newInstance(),
                    LiveAnnouncementEditFragment::class.java,
                    parentFragmentManager,
                    false
                )
            }
        } else {
            val announcement: CharSequence? = repository.liveComposite.room.announcement
            binding.announcementView.visibility = if (announcement.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.announcementView.setOnClickListener {
                val title = App.getContext().getString(R.string.live_announcement)
                DialogUtils.showDialog(
                    LiveAlertDialogFragment.newInstance(title, repository.liveComposite.room.announcement ?: ""),
                    LiveAlertDialogFragment::class.java,
                    parentFragmentManager,
                    false
                )
            }
        }
    }

    /**
     * While a PK is ongoing, the rank refresh runs immediately and the invitation dialogs are
     * closed. Otherwise the pending rank refresh is dropped and the leaderboard and PK end dialogs
     * are closed.
     */
    private fun updatePkFragments() {
        if (repository.isPkOngoing()) {
            pkHandler.removeCallbacksAndMessages(null)
            pkHandler.post(pkRankUpdateRunnable)

            DialogUtils.dismissDialog(LivePKInvitationReceivedDialog::class.java, parentFragmentManager)
            DialogUtils.dismissDialog(LivePKInviteTabDialog::class.java, parentFragmentManager)
        } else {
            pkHandler.removeCallbacksAndMessages(null)
            DialogUtils.dismissDialog(LivePKUserLeaderboardTabDialog::class.java, parentFragmentManager)
            DialogUtils.dismissDialog(LivePKEndDialog::class.java, parentFragmentManager)
        }
    }

    /**
     * There are three outcomes. A user with an accepted seat gets the host invite tabs, with 1 as
     * the second argument, when invites are enabled, and the viewer request page otherwise. A user
     * without RECORD_AUDIO gets the permission dialog, whose result re-enters this method. Anyone
     * else sends a co-live request behind a loading dialog.
     */
    private fun onCoLiveClick() {
        if (repository.seatAccepted) {
            val session = repository.coLiveStatus
            if (session != null && session.coLiveInviteEnabled) {
                DialogUtils.showDialog(
                    LiveHostInviteTabDialog.newInstance(repository.sessionUuid, 1),
                    LiveHostInviteTabDialog::class.java,
                    parentFragmentManager,
                    false
                )
            } else {
                val fragment = LiveViewerCoLiveRequestPageDialog.newInstance(repository.sessionUuid)
                DialogUtils.showDialog(fragment, LiveViewerCoLiveRequestPageDialog::class.java, parentFragmentManager, false)
            }
        } else {
            if (!PermissionUtils.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO)) {
                AudioRecordPermissionDialog.show(this, "AUDIO_PERMISSION_COLIVE_REQUEST")
                return
            }
            viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.newInstance().showDialog(parentFragmentManager)
                // The request runs on IO. The error callback and each emitted value both dismiss
                // the loading dialog; only the error path shows a toast.
                repository.viewerCreateCoLiveRequest().flowOn(Dispatchers.IO).catchApiErrorWithCallback { message ->
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                    ToastUtils.show(message)
                }.collect {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }
            }
        }
    }

    /**
     * Fire-and-forget: failures are only printed and nothing is shown on success. Returns when
     * there is no PK repository.
     */
    private fun toggleOpponentStreamBanned() {
        val pkRepository = repository.pkRepository ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // PKRepository.updatePkStatus sends the inverse of the current banned state (a toggle).
            pkRepository.updatePkStatus()
                .flowOn(Dispatchers.IO)
                .catch { exception -> exception.printStackTrace() }
                .collect {}
        }
    }

    private fun fetchGiftTask() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Failures are swallowed, so lastFetchTime only advances on an emitted result. After a
            // failed fetch, a resume more than 60 s after the last success fetches again
            // immediately.
            repository.getGiftTasks().flowOn(Dispatchers.IO).catch {
            }.collect {
                lastFetchTime = System.currentTimeMillis()
                giftTaskComponent.setGiftTasks(it)
            }
        }
    }

    /**
     * Waits initialDelay, then repeats every 60 s. With 0 the fetches happen at 0, 60 and 120 s;
     * with the default the first fetch comes at 60 s. Each tick launches a separate fetch
     * coroutine, so cancelling the loop does not stop a fetch already in flight.
     */
    private fun fetchGiftTaskLoop(initialDelay: Long = 60000L) {
        giftTaskJob?.cancel()
        giftTaskJob = viewLifecycleOwner.lifecycleScope.launch {
            var firstDelay = initialDelay
            while (true) {
                delay(firstDelay)
                firstDelay = 60000L
                fetchGiftTask()
            }
        }
    }

    private fun fetchPkRankUsersUpdate() {
        // While a rank refresh job reference is held, the call reschedules itself 5 s later
        // instead of starting a second refresh. The reference is cleared when the refresh finishes
        // and in onPause.
        if (pkRankJob != null) {
            pkHandler.removeCallbacksAndMessages(null)
            pkHandler.postDelayed(pkRankUpdateRunnable, 5_000L)
            return
        }

        // When isFragmentActive() is false the method returns without rescheduling, so the refresh
        // chain stops until a PK flow or updatePkFragments posts again.
        if (!isFragmentActive()) {
            return
        }

        val pkRepository = repository.pkRepository ?: return
        pkRankJob = viewLifecycleOwner.lifecycleScope.launch {
            // Collected as PkManager.refreshPkStreamers does: the returned flow only runs when collected.
            pkRepository.refreshPKStreamers()
                .flowOn(Dispatchers.IO)
                .catch { exception -> exception.printStackTrace() }
                .collect {}
            // Reached only after a normal completion or a caught error. A cancelled coroutine
            // skips this line, which is why onPause also clears the reference.
            pkRankJob = null
        }
    }

    private fun fetchViewerUpdate() {
        // Same throttle as the PK rank refresh: while viewerJob is held, each call pushes the next
        // fetch 5 s out, and viewerJob is reset when the fetch finishes and in onPause.
        if (viewerJob != null) {
            viewerHandler.removeCallbacks(viewerUpdateRunnable)
            viewerHandler.postDelayed(viewerUpdateRunnable, 5_000L)
            return
        }

        // An inactive fragment ends the chain without rescheduling; the next userArrive or
        // onResume starts it again.
        if (!isFragmentActive()) {
            return
        }
        viewerJob = viewLifecycleOwner.lifecycleScope.launch {
            repository.getSimpleViewers().flowOn(Dispatchers.IO).catch {
            }.collect {
                // Each emitted list is bound together with repository.viewerCount as read at that
                // moment.
                topBarComponent.bindViewers(it, repository.viewerCount)
            }
            viewerJob = null
        }
    }

    private fun fetchMessageCountLoop() {
        // Cancelling the previous ticker first ensures repeated resumes never run two unread-count
        // loops at once.
        messageCountJob?.cancel()
        messageCountJob = viewLifecycleOwner.lifecycleScope.launch {
            FlowTimer.interval(0L, 60_000L).flowOn(Dispatchers.IO).catch { }
                .collect {
                    fetchMessageUnreadCount()
                }
        }
    }

    private fun fetchMessageUnreadCount() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are ignored, so a failed request leaves the message dot as it was.
            MessageApi.unreadCount().flowOn(Dispatchers.IO).ignoreError().collect {
                bottomBarComponent.updateMessageDot(it)
            }
        }
    }

    private fun showFollowPopupIfNeeded() {
        // The permissions dialog takes priority. When it is shown, no follow popup is scheduled
        // for this view.
        if (LivePermissionsDialog.shouldShowDialog()) {
            DialogUtils.showDialog(LivePermissionsDialog.createDialog(), LivePermissionsDialog::class.java, parentFragmentManager, false)
            return
        }

        val streamingRepository = LiveManager.shared().streamingSession ?: return
        // The host is taken from the streamer seat. Without a streamer seat or seat user, there is
        // no popup.
        val dailyCheckUser = streamingRepository.findStreamerSeat()?.seatUser()?.user() ?: return
        // The popup is skipped when the host is already followed or is the current user; otherwise
        // it appears 10 s later if the fragment is still active.
        if (dailyCheckUser.isFollowing == true || dailyCheckUser.uuid == AuthStore.shared.user?.uuid) {
            return
        }

        dailyCheckJob?.cancel()
        dailyCheckJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(10_000L)
            if (isFragmentActive()) {
                followPopupWindow = LiveFollowPopupWindow(requireActivity()).apply {
                    // The dismiss listener re-reads the host from the repository at dismissal time
                    // and shows a toast only if the host is now followed.
                    setDismissListener {
                        val hostUser = streamingRepository.findStreamerSeat()?.seatUser()?.user() ?: return@setDismissListener
                        if (hostUser.isFollowing == true) {
                            ToastUtils.showRes(R.string.live_following)
                        }
                    }
                }
                // Anchored to the bottom bar's root and given the current keyboard state.
                followPopupWindow?.show(binding.bottomBarLayout.root, viewLifecycleOwner, dailyCheckUser, imeVisible)
            }
        }
    }

    /**
     * Example: with IME bottom 1000 and navigation bottom 120, the offset is 880, so the input and
     * chat bars move up by 880 px to rest on the keyboard; the bottom guideline already covers the
     * other 120. With the keyboard hidden, both return to 0.
     */
    private fun updateKeyboardInset(imeBottom: Int, navigationBottom: Int) {
        imeVisible = imeBottom > 0
        val keyboardOffset = (imeBottom - navigationBottom).toFloat()
        binding.inputBarLayout.root.translationY = if (imeVisible) -keyboardOffset else 0f
        binding.chatLayout.root.translationY = if (imeVisible) -keyboardOffset else 0f
        followPopupWindow?.updateVisibilityOnPreDraw(imeVisible)

        val seatsLayout = binding.seatLayout.root
        if (imeVisible) {
            // The running fade is cancelled first, and the fade-out is skipped when alpha is
            // already 0. After 200 ms the seats go GONE, so they stop taking touches under the
            // keyboard.
            seatsLayout.animate().cancel()
            if (seatsLayout.alpha != 0f) {
                seatsLayout.animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        seatsLayout.visibility = View.GONE
                    }
                }).start()
            }
        } else {
            seatsLayout.animate().cancel()
            // Visibility is set after cancel, and the fade-in clears the listener. That way the
            // fade-out's end callback cannot leave the seats GONE once the keyboard closes.
            seatsLayout.visibility = View.VISIBLE
            if (seatsLayout.alpha != 1f) {
                seatsLayout.animate().alpha(1f).setListener(null).setDuration(200).start()
            }
        }
    }

    /**
     * Tied to the view lifecycle: onResume starts the viewer refresh, gift-task loop and
     * unread-count ticker and registers the back callback, and onPause undoes all of these, so
     * polling only runs while resumed.
     */
    inner class LifecycleCallback : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            viewerHandler.post(viewerUpdateRunnable)

            // Refetches at once when the last successful gift fetch is more than 60000 ms old;
            // otherwise the loop waits a full period.
            if (System.currentTimeMillis() - lastFetchTime > 60000L) {
                fetchGiftTaskLoop(0L)
            } else {
                fetchGiftTaskLoop()
            }
            fetchMessageCountLoop()

            // Added on every resume and removed on every pause, so the callback is never
            // registered twice.
            requireActivity().onBackPressedDispatcher.addCallback(inputBackPressedCallback)
        }

        override fun onPause(owner: LifecycleOwner) {
            // References are set to null after cancelling because the viewer and PK rank methods
            // treat a non-null job as busy, and cancelled coroutines never reach their own reset.
            inputBackPressedCallback.remove()
            viewerHandler.removeCallbacksAndMessages(null)
            giftTaskJob?.cancel()
            giftTaskJob = null
            viewerJob?.cancel()
            viewerJob = null
            messageCountJob?.cancel()
            messageCountJob = null
            pkRankJob?.cancel()
            pkRankJob = null
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // On view destruction the follow popup is closed and any pending delayed popup job is
            // cancelled.
            followPopupWindow?.dismissIfShowing()
            followPopupWindow = null

            dailyCheckJob?.cancel()
            dailyCheckJob = null
        }
    }

    /**
     * Maps bottom-bar actions as wired here: settings opens the message thread page, gift opens
     * the tool dialog, and more closes all dialogs and opens the gift panel.
     */
    inner class BottomBarCallback : LiveStreamingBottomBarComponent.LiveStreamingBottomBarCallback {
        override fun onSettingsClick() {
            DialogUtils.showDialog(
                LiveMessageThreadPageDialogFragment.newInstance(),
                LiveMessageThreadPageDialogFragment::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun onMicClick() {
            val room = LiveManager.shared().rtcRoom
            val rtcRepository = Rtc2Engine.getRepositoryFor(room) ?: return

            // Only unmuting requires RECORD_AUDIO; muting never asks. Without the permission, the
            // dialog's result resumes the toggle through the AUDIO_PERMISSION_MIC_TOGGLE key.
            if (rtcRepository.localMicMute &&
                !PermissionUtils.hasPermissions(App.getContext(), Manifest.permission.RECORD_AUDIO)
            ) {
                AudioRecordPermissionDialog.show(this@LiveStreamingFragment, "AUDIO_PERMISSION_MIC_TOGGLE")
            } else {
                // Same toggle as the permission result: the current mute flag is passed as the
                // enabled value.
                Rtc2Engine.setMicEnabled(LiveManager.shared().rtcRoom, rtcRepository.localMicMute)
            }
        }

        override fun onChatClick() {
            inputBarComponent.show()
        }

        override fun onCoLiveRequestClick() {
            onCoLiveClick()
        }

        override fun onCoLiveManageClick() {
            DialogUtils.showDialog(
                LiveHostInviteTabDialog.newInstance(repository.sessionUuid, 1),
                LiveHostInviteTabDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun onGiftClick() {
            DialogUtils.showDialog(
                LiveToolDialog.newInstance(),
                LiveToolDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun onMoreClick() {
            DialogUtils.dismissAll(parentFragmentManager)
            DialogUtils.showDialog(
                LiveGiftPanelFragment.newInstance(),
                LiveGiftPanelFragment::class.java,
                parentFragmentManager,
                false
            )
        }
    }

    inner class ChatCallback : LiveStreamingChatComponent.ChatCallback {
        override fun onUserClick(user: User) {
            DialogUtils.showDialog(
                LiveUserCardDialog.newInstance(user, repository.sessionUuid),
                LiveUserCardDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun onUrlClick(url: String) {
            UriRouter.openUri(requireActivity(), Uri.parse(url))
        }

        override fun onImageClick(imageUuid: String) {
            // The image URL is sized to the screen width; a null or empty URL opens nothing.
            val imageUrl = ImageUrls.buildImageUrl(imageUuid, requireContext().screenSize().width)
            if (!imageUrl.isNullOrEmpty()) {
                LongImageFragment.start(requireContext(), imageUrl)
            }
        }

        override fun onElementClick(uniqueId: String, element: MessageContent.Element) {
            // Only the "thanks" and "welcome" element types send a reply; any other type is
            // ignored.
            when (element.type) {
                "thanks" -> {
                    val name = element.user.displayName()
                    sendComment(uniqueId, LiveTools.thanksMessage(name))
                }

                "welcome" -> {
                    val name = element.user.displayName()
                    sendComment(uniqueId, LiveTools.welcomeMessage(name))
                }
            }
        }

        private fun sendComment(uniqueId: String, message: String) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The reply carries the uniqueId of the message it answers.
                SendCommentAction(this@LiveStreamingFragment, message, uniqueId).send()
            }
        }
    }

    inner class GiftTaskCallback : LiveStreamingGiftTaskComponent.GiftTaskCallback {
        override fun onUserClick(user: User) {
            val dialog = LiveGiftTaskDetailFragment.newInstance(repository.sessionUuid, user)
            DialogUtils.showDialog(dialog, LiveGiftTaskDetailFragment::class.java, parentFragmentManager, false)
        }

        override fun onMoreClick() {
            val dialog = LiveGiftTaskPageFragment.newInstance(repository.sessionUuid)
            DialogUtils.showDialog(dialog, LiveGiftTaskPageFragment::class.java, parentFragmentManager, false)
        }
    }

    inner class SeatsCallback : LivePkActionCallback {
        /**
         * Does nothing when coLiveStatus or the PK repository is missing. A host with
         * opponentMuteEnabled toggles the opponent ban, with a confirmation when not a PK streamer
         * and directly when one. In every other case a PK streamer only gets a toast.
         */
        override fun onStateClick() {
            val roomSession = repository.coLiveStatus ?: return
            val pkRepository = repository.pkRepository ?: return
            if (roomSession.opponentMuteEnabled && (repository.coLiveStatus?.isHost == true)) {
                if (!pkRepository.isPkStreamer()) {
                    AppAlertDialog.AlertBuilder(requireContext())
                        .setTitle("确认禁音对方房间？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认") { _, _ ->
                            toggleOpponentStreamBanned()
                        }
                        .show()
                    return
                }
                toggleOpponentStreamBanned()
                return
            }

            if (pkRepository.isPkStreamer()) {
                ToastUtils.showRes(R.string.live_message_host_in_his_room)
            }
        }

        override fun onUserSeatClick(streamSeat: LiveSeat.SeatUser) {
            DialogUtils.showDialog(
                LiveUserCardDialog.newInstance(streamSeat.seatUser().user(), streamSeat.sessionUuid()),
                LiveUserCardDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun onTabSelected(tab: String) {
            DialogUtils.showDialog(
                LivePKUserLeaderboardTabDialog.newInstance(tab),
                LivePKUserLeaderboardTabDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun onActionClick() {
            DialogUtils.showDialog(
                LiveGiftPanelFragment.newInstance(),
                LiveGiftPanelFragment::class.java,
                parentFragmentManager,
                false
            )
        }

        /**
         * Opens the room card for either the opponent's room or this room, built from pkInfo.
         * Returns when pkInfo or the chosen room is absent.
         */
        override fun onMuteChange(isOpponentRoom: Boolean) {
            val pkRepository = repository.pkRepository ?: return
            val room = if (isOpponentRoom) {
                LiveRoomComposite.from(pkRepository.pkInfo()?.opponentRoom() ?: return)
            } else {
                LiveRoomComposite.from(pkRepository.pkInfo()?.selfRoom() ?: return)
            }
            DialogUtils.showDialog(
                LiveRoomCardDialog.newInstance(room!!, true),
                LiveRoomCardDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun onEmptySeatClick() {
            val currentSession = repository.coLiveStatus
            // A host with hostInviteEnabled gets the invite dialog, which, unlike the other
            // dialogs here, goes on childFragmentManager. A host without it gets nothing, and a
            // non-host starts the co-live flow.
            if (currentSession != null && currentSession.hostInviteEnabled && (repository.coLiveStatus?.isHost == true)) {
                DialogUtils.showDialog(
                    LiveHostInviteTabDialog.newInstance(repository.sessionUuid),
                    LiveHostInviteTabDialog::class.java,
                    childFragmentManager,
                    false
                )
                return
            }
            if (!(repository.coLiveStatus?.isHost == true)) {
                onCoLiveClick()
            }
        }

        override fun onBadgeClick() {
            // The help image uuid comes from the API constants; nothing opens when no URL can be
            // built.
            val imageUuid = ApiConstantsHolder.getConstants().liveHelpImageUuid
            val imageUrl = ImageUrls.buildImageUrl(imageUuid, requireContext().screenSize().width) ?: ""
            if (imageUrl.isNotEmpty()) {
                LongImageFragment.start(requireContext(), imageUrl)
            }
        }
    }

    inner class TopBarCallback : LiveStreamingTopBarComponent.Callback {
        override fun onClose() {
            // Goes through the back dispatcher, so while the input bar is visible its enabled
            // callback handles this and hides the bar instead.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        override fun onDebugUnlock() {
            // The debug dialog opens only for the host; other users get no response.
            if ((repository.coLiveStatus?.isHost == true)) {
                DialogUtils.showDialog(
                    LiveDebugInfoDialogFragment.newInstance(),
                    LiveDebugInfoDialogFragment::class.java,
                    parentFragmentManager,
                    false
                )
            }
        }

        override fun onShare(view: View) {
            // A new popup is built on each tap, with share, exit and report routed to
            // LiveMoreCallback.
            val liveMorePopupWindow = LiveMorePopupWindow(requireActivity())
            liveMorePopupWindow.setCallback(LiveMoreCallback())
            liveMorePopupWindow.show(view)
        }

        override fun onMore() {
            val viewerModel = LiveViewerTabDialog.newInstance(
                repository.sessionUuid,
                repository.liveComposite.room?.uuid,
                repository.viewerCount
            )
            DialogUtils.showDialog(viewerModel, LiveViewerTabDialog::class.java, parentFragmentManager, false)
        }

        override fun onViewerSelected(model: LiveViewer) {
            // A ranked viewer opens the viewer tabs with 1 as the extra argument; a guest viewer
            // opens that user's card.
            when (model) {
                is LiveViewer.RankedViewer -> {
                    val viewerModel = LiveViewerTabDialog.newInstance(
                        repository.sessionUuid,
                        repository.liveComposite.room?.uuid,
                        repository.viewerCount,
                        1
                    )
                    DialogUtils.showDialog(viewerModel, LiveViewerTabDialog::class.java, parentFragmentManager, false)
                }

                is LiveViewer.GuestViewer -> {
                    DialogUtils.showDialog(
                        LiveUserCardDialog.newInstance(model.user(), repository.sessionUuid),
                        LiveUserCardDialog::class.java,
                        parentFragmentManager,
                        false
                    )
                }
            }
        }
    }

    inner class LiveMoreCallback : LiveMorePopupWindow.Callback {
        override fun onShareClick() {
            val dialog = LiveShareUserPageDialogFragment.newInstance(repository.sessionUuid)
            DialogUtils.showDialog(dialog, LiveShareUserPageDialogFragment::class.java, parentFragmentManager, false)
        }

        override fun onExitClick() {
            // A host cannot leave during an ongoing PK and gets a toast instead. A non-host passes
            // through to the normal exit dialogs.
            if (repository.isPkOngoing()) {
                val isHost = (repository.coLiveStatus?.isHost == true)
                if (isHost) {
                    ToastUtils.show("当前直播正在进行PK，不能结束")
                    return
                }
            }

            val session = repository.coLiveStatus
            // When the session has endLiveCheckEnabled, the end-live dialog is shown; otherwise
            // the simpler leave dialog is shown.
            if (session != null && session.endLiveCheckEnabled) {
                viewLifecycleOwner.lifecycleScope.launch {
                    showEndLiveDialog()
                }
            } else {
                showLeaveLiveDialog()
            }
        }

        override fun onReportClick() {
            val session = repository.liveComposite.session
            val user = AuthStore.shared.user
            val userUuid = user?.uuid
            // The owner of the session is blocked from reporting it, and anyone else gets the
            // report dialog for this session uuid.
            if (session.isOwner(userUuid ?: "")) {
                ToastManager.createFromString(requireContext(), binding.root, "房主无法举报房间哦").show()
            } else {
                DialogUtils.showDialog(
                    ReportDialog.newInstance(
                        @Suppress("UNCHECKED_CAST") (ReportPayloadBuilder.createObjectParams(repository.sessionUuid, "live_session") as LinkedHashMap<String, JsonElement>),
                        ReportPayloadBuilder.DEFAULT_REASONS
                    ),
                    ReportDialog::class.java, parentFragmentManager
                )
            }
        }

        fun showEndLiveDialog() {
            // Example: a request count of 3 gives 2, and the dialog uses the text with that count.
            // A count of 1, 0 or a missing view model gives 0, and the dialog uses the plain
            // end-live text.
            val unReviewedApplicationCount = ((LiveManager.shared().activeStreamingViewModel?.requestCount?.value ?: 0) - 1).coerceAtLeast(0)
            val tipsRes = if (unReviewedApplicationCount <= 0) {
                getString(R.string.live_end_live_desc)
            } else {
                getString(R.string.live_end_live_desc_application_desc, unReviewedApplicationCount)
            }
            AppAlertDialog.AlertBuilder(requireContext())
                .setTitle(R.string.live_end_live)
                .setMessage(tipsRes)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.live_end_live_confirm) { _, _ ->
                    LiveManager.shared().stopStreamingClient()
                }
                .show()
        }

        fun showLeaveLiveDialog() {
            // Both the title and the confirm action depend on isHost: hosts call
            // coLiveDestroyByViewer, and everyone else calls destroy.
            val tipsRes = if ((repository.coLiveStatus?.isHost == true)) {
                R.string.live_timeout_desc
            } else {
                R.string.live_quit_desc
            }
            AppAlertDialog.AlertBuilder(requireContext())
                .setTitle(tipsRes)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_confirm) { _, _ ->
                    if ((repository.coLiveStatus?.isHost == true)) {
                        LiveManager.shared().coLiveDestroyByViewer()
                    } else {
                        LiveManager.shared().destroy()
                    }
                }
                .show()
        }
    }

    inner class InputBarCallback : LiveStreamingInputBarComponent.InputBarCallback {
        override fun onVisibilityChanged(isVisible: Boolean) {
            // Keeps Back bound to hiding the input bar only while the bar is visible.
            inputBackPressedCallback.isEnabled = isVisible
        }

        override fun onTextSubmitted(text: String) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The submitted text is sent from the view lifecycle scope, so a send still
                // pending when the view is destroyed is cancelled.
                SendCommentClickAction(this@LiveStreamingFragment, text).send()
            }
        }
    }

    inner class WsReconnectCallback : LiveStreamingWsReconnectComponent.ReconnectCallback {
        override fun onRetry() {
            // Retrying from the banner asks LiveManager to reconnect; the banner's state then
            // follows webSocketState.
            LiveManager.shared().reconnectWebSocket()
        }
    }
}
