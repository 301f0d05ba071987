/*
 * Shows a bottom-sheet card for one user, built from the arguments that newInstance packs: the
 * uuid, a JSON copy of the user and an optional session uuid. onViewCreated binds the cached user
 * at once and picks a button set. It uses the moderation set when the card was opened from a
 * session and a live repository exists, and the default chat/follow set otherwise. fetchLiveUser
 * then loads fresh data and re-runs the binders: the user, the per-session ban and block state and
 * role, the user's own live session and gift progress. The fields user, userRole, isStreamBanned,
 * isCommentBlocked, liveSession and both gift progress values are written by the fetch and read by
 * the binders. Host actions launch API flows in the view lifecycle scope, toast errors and update
 * flags or dismiss only on success.
 */
package com.velvoto.crucio.live.ui.dialog

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.alibaba.fastjson.JSON
import com.facebook.drawee.span.DraweeSpanStringBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveUserCardBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.tools.LiveTools
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.live.ui.gift.LiveGiftWallDialogFragment
import com.velvoto.crucio.live.ui.gift.task.LiveGiftTaskDetailFragment
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.api.MessageApi
import com.velvoto.crucio.network.exception.catchApiError as catchApiCall
import com.velvoto.crucio.tools.media.TagSpanHelper
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.feature.report.common.ReportDialog
import unnamed.ReportPayloadBuilder as ReportTarget
import kotlinx.serialization.json.JsonElement
import com.velvoto.crucio.view.widget.LabelSpan
import com.velvoto.theme.dialog.AppAlertDialog
import screen.isNightMode
import app.util2.DialogUtils
import screen.WindowUtils
import li.etc.skycommons.os.viewBinding
import unnamed.dp
import unnamed.DimenUtils
import drawable.DrawableUtils
import rb.GiftTaskRecord as GiftTaskProgress
import rb.GiftWallPage as GiftWallProgress
import image.ImageUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import labelstyle.LabelStyle
import nb.CommentBlockedResult
import com.velvoto.crucio.network.api.UserApi
import kotlinx.coroutines.flow.single
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveSeat
import unnamed.ToastUtils
import unnamed.UserBean as User

class LiveUserCardDialog : BaseBottomSheetDialogFragment(R.layout.dialog_live_user_card) {
    private val binding by viewBinding(DialogLiveUserCardBinding::bind)
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()
    /**
     * One size is used both for the avatar widget and for the requested avatar image URL, so both
     * ask for the same pixel size.
     */
    private val gridSize = 100.dp
    /**
     * Sentinel for "no role". It matches neither branch in bindUserInfo, so the name is shown
     * without a label; it is also the fallback when the response or its role is null.
     */
    private var userRole = "internal_none"

    /**
     * Read once in onViewCreated from LiveManager. While it is null, updateButtons falls back to
     * the default buttons and onGiftTaskClick does nothing.
     */
    private var liveRepository: LiveStreamingRepository? = null
    /**
     * Comes from the arguments. It is compared with the logged-in user's uuid in isSelf, matched
     * against seats in isUserOnMic, and sent with every host action and fetch.
     */
    lateinit var _targetUserUuid: String
    /**
     * Non-empty only when newInstance was given a session. It selects the moderation buttons,
     * stops the lookup of the user's own live session and enables the navigation-bar colouring in
     * setupViews.
     */
    private var fromSessionUuid: String? = null
    private var user: User? = null
    /**
     * Mirrors the server state. It is set from the session response and changed afterwards only
     * when a toggle request succeeds; the click handler sends its negation.
     */
    var isStreamBanned = false
    var isCommentBlocked = false

    /**
     * Filled only when the card was not opened from a session. While it is non-null, bindUserInfo
     * shows the enter-live-room button.
     */
    private var liveSession: LiveComposite? = null
    private var giftWallProgress: GiftWallProgress? = null
    private var giftTaskProgress: GiftTaskProgress? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A missing uuid becomes an empty string so that the check below dismisses the card
            // instead of loading anything.
            _targetUserUuid = requireArguments().getString("bundle_uuid") ?: ""
            // The cached user lets the card render before the network fetch returns; an empty
            // string is skipped and leaves user null.
            requireArguments().getString("bundle_user")?.let {
                if (it.isNotEmpty()) {
                    user = JSON.parseObject(it, User::class.java)
                }
            }
            fromSessionUuid = requireArguments().getString("bundle_from_session_uuid")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Nothing can be loaded without a target, so the card closes before any binder or fetch
        // runs with an empty uuid.
        if (_targetUserUuid.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        // Must be read before updateButtons, which chooses the button set from it.
        liveRepository = LiveManager.getInstance().repository

        // The first bind uses the cached user. fetchLiveUser runs last and its collect calls the
        // binders again with fresh data.
        bindUserInfo()
        updateButtons()
        setupViews()
        observeViewModel()
        fetchLiveUser()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // If the sheet container is not found, the default background is kept.
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // The inset leaves the top 44dp of the sheet without this background, so the coloured area
        // starts below that band.
        bottomSheet.background = InsetDrawable(
            DrawableUtils.createBackgroundDrawable(ContextCompat.getColor(binding.root.context, 2131100805)),
            0, 44.dp, 0, 0
        )
    }

    private fun fetchLiveUser() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The outer coroutine is captured so the gift request below is started from it,
            // concurrently with the rest of the flow body, and is cancelled with the view
            // lifecycle.
            val scope = this
            flow {
                val sessionUuid = liveRepository?.sessionUuid
                // gift progress is requested alongside the user card
                val giftDeferred = scope.async(Dispatchers.IO) {
                    // Both gift calls run in sequence inside runCatching, so the pair exists only
                    // if both succeed. Any failure is held until getOrThrow.
                    runCatching { LiveApi.fetchGiftWallPage(_targetUserUuid).single() to LiveApi.getGiftTaskRecordByUser(_targetUserUuid).single() }
                }
                // A failure here, or in processLiveUserResponse, ends the flow before emit. The
                // gift result is then never used, and catchApiCall shows the error as a toast.
                // The user's state in a session is only known while a session is open here.
                val response = if (sessionUuid.isNullOrEmpty()) null else LiveApi.fetchLiveSessionUsersState(sessionUuid, _targetUserUuid).single()
                // With no open session the response is null, which clears both moderation flags
                // before the user is fetched.
                val currentUser = processLiveUserResponse(response)
                // A null response or a null role both fall back to the sentinel, so no role label
                // is drawn.
                userRole = response?.role ?: "internal_none"
                // The user's own live session is looked up only when the card was not opened from one.
                if (fromSessionUuid.isNullOrEmpty()) {
                    liveSession = LiveApi.getUserLiveSession(_targetUserUuid).single()
                }
                // Rethrows a held gift failure. That ends the flow before emit, so the freshly
                // fetched user and session data are not bound either.
                val giftProgress = giftDeferred.await().getOrThrow()
                giftWallProgress = giftProgress.first
                giftTaskProgress = giftProgress.second
                // Emitting last means every field above is already set when the collector reads
                // them.
                emit(currentUser)
            }.flowOn(Dispatchers.IO)
                .catchApiCall { ToastUtils.show(it) }
                .collect {
                    // The collector runs in the lifecycle coroutine. bindUserInfo needs userRole
                    // and liveSession, and updateGiftLayouts needs the gift fields, all written
                    // above.
                    user = it
                    bindUserInfo()
                    updateFollowCounts()
                    updateGiftLayouts()
                    updateStreamBanButton()
                    updateCommentBlockButton()
                }
        }
    }

    private suspend fun processLiveUserResponse(response: CommentBlockedResult?): User {
        // A null response, meaning no session, maps to not banned.
        isStreamBanned = response?.streamBaned ?: false
        isCommentBlocked = response?.commentBlocked ?: false
        // The card's own user is fetched by uuid; a failed fetch ends the flow.
        return UserApi.fetchUser(_targetUserUuid).single()
    }

    private fun updateGiftLayouts() {
        // Both layouts are hidden and their listeners cleared first, so a null progress leaves no
        // stale text or click target from an earlier bind.
        binding.giftWallLayout.isVisible = false
        binding.giftTaskLayout.isVisible = false

        binding.giftWallLayout.setOnClickListener(null)
        binding.giftTaskLayout.setOnClickListener(null)

        giftWallProgress?.let { progress ->
            binding.giftWallLayout.isVisible = true
            // For example, receivedGiftCount 3 and totalGiftCount 10 give the prefix followed by
            // "3/10".
            binding.giftWallTextView.text = "已点亮" + progress.receivedGiftCount + "/" + progress.totalGiftCount
            binding.giftWallLayout.setOnClickListener { onGiftWallClick(it) }
        }

        giftTaskProgress?.let { progress ->
            binding.giftTaskLayout.isVisible = true
            // Counts the completed records against all records. Five records with two completed
            // give "2/5", and an empty list gives "0/0".
            binding.giftTaskTextView.text = "已完成" + progress.records.count { it.isCompleted } + "/" + progress.records.size
            binding.giftTaskLayout.setOnClickListener { onGiftTaskClick(it) }
        }
    }

    /**
     * A null user hides both the counts and the follow button. Otherwise the counts are shown as
     * followers · following, and the follow button only on another user's card.
     */
    private fun updateFollowCounts() {
        val currentUser = user
        if (currentUser == null) {
            binding.relationshipView.isVisible = false
            binding.followButton.isVisible = false
            return
        }
        binding.relationshipView.isVisible = true
        binding.followButton.isVisible = !isSelf()
        // For example, followerCount 12 and followingCount 3 produce "粉丝 12 · 关注 3".
        binding.relationshipView.text = buildSpannedString {
            val followersCount = currentUser.followerCount
            val followingCount = currentUser.followingCount
            append("粉丝 $followersCount")
            append(" · ")
            append("关注 $followingCount")
        }
    }

    private fun bindUserInfo() {
        // A null user leaves every view as it was, which happens on the first bind when no cached
        // user was passed.
        val currentUser = user ?: return
        // avatar
        binding.avatarWidgetView.bindWidget(currentUser.avatarWidgetUuid, gridSize)
        // The listener captures this bind's user; a later bind replaces the listener with one
        // holding the fresh user.
        binding.avatarWidgetView.setOnClickListener { onAvatarClick(currentUser, it) }
        // A user cannot report their own card.
        binding.reportView.isVisible = !isSelf()

        // root bg
        binding.avatarBackgroundView.setImageURI(ImageUrls.getAvatarUrl(currentUser.avatarUuid, gridSize))

        // user name and role label
        binding.nameView.text = buildSpannedString {
            // Only "superadmin" and "admin" get a label span. Any other role, including the
            // sentinel, leaves just the display name.
            when (userRole) {
                "superadmin" -> {
                    val roleLabelStyle = LabelStyle.Style.Builder()
                        .textColor(ContextCompat.getColor(binding.nameView.context, R.color.white))
                        .textSize(DimenUtils.dpF(10f))
                        .build()
                    val roleBgDrawable = LabelSpan.LabelSpanConfig.Builder()
                        .gradientOrientation(1)
                        .startColor(ContextCompat.getColor(binding.nameView.context, 2131099833))
                        .endColor(-5975040)
                        .cornerRadius(6.dp)
                        .padding(3.dp)
                        .width(30.dp)
                        .height(16.dp)
                        .build()

                    val roleSpan = LabelSpan(roleLabelStyle, roleBgDrawable)
                    // The span covers only the label text. The space appended after it lies
                    // outside the span, and with INCLUSIVE_EXCLUSIVE text added at the span's end
                    // is not absorbed into it.
                    val start = length
                    append("房主")
                    setSpan(roleSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(" ")
                }

                "admin" -> {
                    val roleLabelStyle = LabelStyle.Style.Builder()
                        .textColor(ContextCompat.getColor(binding.nameView.context, R.color.white))
                        .textSize(DimenUtils.dpF(10f))
                        .build()
                    val roleBgDrawable = LabelSpan.LabelSpanConfig.Builder()
                        .gradientOrientation(1)
                        .startColor(ContextCompat.getColor(binding.nameView.context, 2131099833))
                        .endColor(-6067201)
                        .cornerRadius(6.dp)
                        .padding(3.dp)
                        .width(30.dp)
                        .height(16.dp)
                        .build()

                    val roleSpan = LabelSpan(roleLabelStyle, roleBgDrawable)
                    // Same construction as above, differing only in the end colour and the label
                    // text.
                    val start = length
                    append("管理")
                    setSpan(roleSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(" ")
                }
            }
            // The name always follows any label, so the label sits at the start of the line.
            append(currentUser.displayName())
        }

        // user badges
        binding.badgeView.let {
            val badges = currentUser.badgeIcons
            // A null or empty badge list hides the view rather than showing an empty line.
            if (badges.isNullOrEmpty()) {
                it.isVisible = false
            } else {
                it.isVisible = true
                val builder = DraweeSpanStringBuilder()
                for (badge in badges) {
                    // Each badge image is appended at 16dp and followed by a space to separate it
                    // from the next.
                    TagSpanHelper.appendTag(builder, it.context, badge, 16.dp)
                    builder.append(" ")
                }
                it.setDraweeSpanStringBuilder(builder)
            }
        }

        // enter live button
        val currentSession = liveSession
        // Before the fetch liveSession is still null, so this branch is taken only on the rebind
        // after a live session was found for a card not opened from a session.
        if (fromSessionUuid.isNullOrEmpty() && currentSession != null) {
            // show enter live button
            binding.livingView.isVisible = true
            binding.enterLiveRoomView.isVisible = true
            // set icon
            val drawableCompat = AnimatedVectorDrawableCompat.create(binding.root.context, 2131231449)
            binding.livingAnimationView.setImageDrawable(drawableCompat)
            // Started after it is set on the view; create can return null, hence the safe call.
            drawableCompat?.start()
            // on click
            binding.enterLiveRoomView.setOnClickListener {
                onEnterLiveRoomClick(currentSession, it)
            }
        } else {
            binding.livingView.isVisible = false
            binding.enterLiveRoomView.isVisible = false

            // stop anim
            val drawable = binding.livingAnimationView.drawable
            // Stopping and clearing the drawable keeps a hidden view from running the animation.
            if (drawable is AnimatedVectorDrawableCompat) {
                drawable.stop()
            }
            binding.livingAnimationView.setImageDrawable(null)

            binding.enterLiveRoomView.setOnClickListener(null)
        }
    }

    private fun updateButtons() {
        val repository = liveRepository
        // Either condition alone is enough to use the default buttons.
        if (fromSessionUuid.isNullOrEmpty() || repository == null) {
            // 未在直播间
            showDefaultButtons()
        } else {
            bindLiveButtons(repository)
        }
    }

    private fun bindLiveButtons(liveRepository: LiveStreamingRepository) {
        // Follow-button visibility and callbacks are handled in updateFollowButton, not in the
        // default-button path.
        updateFollowButton()

        // send message
        binding.chatButton.apply {
            if (isSelf()) {
                isVisible = false
                setOnClickListener(null)
            } else {
                isVisible = true
                setOnClickListener { onLiveSendMessageClick(liveRepository, it) }
            }
        }

        // 结束/下麦
        binding.sendGiftButton.apply {
            // Visible only while the target holds a seat. The label resource depends on whether
            // the target is the viewer, and the click goes through removeStream on the active
            // streaming view model.
            if (isUserOnMic(liveRepository)) {
                // 当前用户在麦位
                isVisible = true
                text = App.getContext().getString(if (isSelf()) 2131887337 else 2131887334)
                setOnClickListener {
                    onRemoveLiveClick(it)
                }
            } else {
                isVisible = false
                setOnClickListener(null)
            }
        }

        // 退出连麦
        binding.offSeatButton.apply {
            // Requires both that the card is the viewer's own and that the repository reports the
            // viewer as seated.
            if (isSelf() && liveRepository.isSelfOnSeat()) {
                isVisible = true
                setOnClickListener { onRemoveCoLiveClick(liveRepository, it) }
            } else {
                isVisible = false
                setOnClickListener(null)
            }
        }

        // 抱麦
        val currentUserMicPermit = liveRepository.permission().micPermission.value()
        binding.coLiveInviteButton.apply {
            // Inviting needs another user who is not seated, the mic permission and
            // canInviteCoLive all at once; otherwise the button is hidden and its listener
            // dropped.
            if (!isSelf() && !isUserOnMic(liveRepository) && currentUserMicPermit && liveRepository.permission()?.canInviteCoLive == true) {
                isVisible = true
                setOnClickListener { view ->
                    onCoLiveInviteClick(liveRepository, view)
                }
            } else {
                isVisible = false
                setOnClickListener(null)
            }
        }

        // 下麦
        binding.coLiveRemoveButton.apply {
            // The mirror of the invite rule: the target must be seated, and canRemoveCoLive is
            // checked instead.
            if (!isSelf() && isUserOnMic(liveRepository) && currentUserMicPermit && liveRepository.permission()?.canRemoveCoLive == true) {
                isVisible = true
                setOnClickListener { view ->
                    onTakeDownMicClick(liveRepository, view)
                }
            } else {
                isVisible = false
                setOnClickListener(null)
            }
        }

        // 禁麦
        binding.streamBanButton.apply {
            // Banning the stream applies only to a seated user, while blocking comments below
            // needs no seat.
            if (!isSelf() && isUserOnMic(liveRepository) && liveRepository.permission()?.canBanStream == true) {
                isVisible = true
                setOnClickListener {
                    onStreamBanClick(liveRepository, it)
                }
            } else {
                isVisible = false
                setOnClickListener(null)
            }
        }

        // 禁言
        binding.commentBlockButton.apply {
            if (!isSelf() && liveRepository.permission()?.canBlockComment == true) {
                isVisible = true
                setOnClickListener {
                    onCommentBlockClick(liveRepository, it)
                }
            } else {
                isVisible = false
                setOnClickListener(null)
            }
        }

        // The kick listener is attached on every moderation bind; its visibility is not changed
        // here.
        binding.kickButton.setOnClickListener { onKickClick(it) }
    }

    private fun showDefaultButtons() {
        // The default set shows the button layout but hides the seat, gift and moderation controls
        // that only make sense inside a session.
        binding.buttonLayout.isVisible = true
        binding.chatButton.isVisible = !isSelf()
        binding.offSeatButton.isVisible = false
        binding.sendGiftButton.isVisible = false
        binding.streamButtonLayout.isVisible = false
        // 非在线，显示关注
        binding.followButton.setFollowState(user)
        binding.chatButton.setOnClickListener {
            onSendMessageClick(it)
        }
    }

    private fun onAvatarClick(user: User, view: View?) {
        // Tapping one's own avatar does nothing.
        if (isSelf()) {
            return
        }
        ProfileFragment.launch(requireActivity(), user.uuid)
    }

    private fun onEnterLiveRoomClick(liveSession: LiveComposite, view: View?) {
        LiveActivity.startActivity(requireActivity(), liveSession)
    }

    private fun onGiftTaskClick(view: View?) {
        val repository = liveRepository ?: return
        // The gift task detail needs an open session and a loaded user, and it silently does
        // nothing without them.
        val sessionUuid = repository.sessionUuid ?: return
        val currentUser = user ?: return

        DialogUtils.showDialog(LiveGiftTaskDetailFragment.newInstance(sessionUuid, currentUser), LiveGiftTaskDetailFragment::class.java, parentFragmentManager, false)
    }

    private fun onGiftWallClick(view: View?) {
        val currentUser = user ?: return

        DialogUtils.showDialog(LiveGiftWallDialogFragment.newInstance(currentUser), LiveGiftWallDialogFragment::class.java, parentFragmentManager, false)
    }

    private fun onSendMessageClick(view: View?) {
        val currentUser = user ?: return
        // Outside a session the chat click is logged with no session uuid; the live variant below
        // passes the repository's session uuid.
        LiveTools.logChatClick(currentUser.uuid, null)
        createMessageThread()
    }

    private fun onLiveSendMessageClick(liveRepository: LiveStreamingRepository, view: View?) {
        LiveTools.logChatClick(_targetUserUuid, liveRepository.sessionUuid)
        createMessageThread()
    }

    /**
     * 结束直播
     */
    private fun onRemoveLiveClick(view: View?) {
        removeStream()
    }

    /**
     * 退出连麦
     */
    private fun onRemoveCoLiveClick(liveRepository: LiveStreamingRepository, view: View?) {
        viewerStreamRemoved(liveRepository.sessionUuid)
    }

    /**
     * 下麦
     */
    private fun onTakeDownMicClick(liveRepository: LiveStreamingRepository, view: View?) {
        hostStreamRemoved(liveRepository.sessionUuid)
    }

    /**
     * 抱麦
     */
    private fun onCoLiveInviteClick(liveRepository: LiveStreamingRepository, view: View?) {
        hostCreateCoLiveInvite(liveRepository.sessionUuid, _targetUserUuid)
    }

    /**
     * 禁麦
     */
    private fun onStreamBanClick(liveRepository: LiveStreamingRepository, view: View?) {
        // Sends the opposite of the current flag. The flag itself flips only when
        // toggleStreamBaned gets a successful response.
        toggleStreamBaned(liveRepository.sessionUuid, _targetUserUuid, !isStreamBanned)
    }

    /**
     * 禁言
     */
    private fun onCommentBlockClick(liveRepository: LiveStreamingRepository, view: View?) {
        toggleCommentBlocked(liveRepository.sessionUuid, _targetUserUuid, !isCommentBlocked)
    }

    /**
     * 踢出
     */
    private fun onKickClick(view: View?) {
        kickFromLive()
    }

    private fun onReportClick(view: View?) {
        // Builds report parameters for the target with the object type "user" and shows the report
        // dialog with the default reason list.
        DialogUtils.showDialog(
            ReportDialog.newInstance(
                @Suppress("UNCHECKED_CAST") (ReportTarget.createObjectParams(_targetUserUuid, "user") as LinkedHashMap<String, JsonElement>),
                ReportTarget.DEFAULT_REASONS
            ), ReportDialog::class.java, parentFragmentManager
        )
    }

    private fun observeViewModel() {
        // Updates are keyed by uuid and entries for other users are ignored. Only the follow state
        // is refreshed, not the follower counts.
        userObserverViewModel.observeUsers(this) {
            val observedUser = it[_targetUserUuid] ?: return@observeUsers
            binding.followButton.setFollowState(observedUser)
        }
    }

    private fun updateFollowButton() {
        val currentUser = user
        if (currentUser == null) {
            binding.followButton.isVisible = false
            return
        }

        // 关注/取关
        binding.followButton.apply {
            if (isSelf()) {
                isVisible = false
            } else {
                isVisible = true
                val repository = liveRepository
                setFollowState(currentUser)
                // The followed-toast callback is registered only when the target is the session
                // host.
                if (repository != null) {
                    if (repository.isHost(currentUser.uuid)) {
                        setFollowingCallback(::showFollowedToast)
                    }
                } else {
                    setFollowingCallback(null)
                }
            }
        }
    }

    private fun createMessageThread() {
        // A logged-out viewer is sent to the landing screen and no thread request is made.
        if (!AuthStore.getInstance().isLoggedIn()) {
            LandingActivity.startActivity(requireActivity())
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            MessageApi.createMessageThread(_targetUserUuid)
                .flowOn(Dispatchers.IO)
                .onStart { binding.chatButton.isEnabled = false }
                .onCompletion { binding.chatButton.isEnabled = true }
                .catchApiCall {
                    ToastUtils.show(it)
                }.collect {
                    // Opens the thread whose uuid came back in the response.
                    MessageDetailActivity.startActivity(requireActivity(), it.messageThread.uuid)
                }
        }
    }

    fun updateStreamBanButton() {
        binding.streamBanButton.apply {
            // Re-enables the button that toggleStreamBaned disabled, and picks the label from the
            // current flag.
            isEnabled = true
            text = App.getContext().getString(if (isStreamBanned) 2131887347 else 2131887346)
        }
    }

    fun updateCommentBlockButton() {
        binding.commentBlockButton.apply {
            isEnabled = true
            // Same pattern as updateStreamBanButton, driven by isCommentBlocked.
            text = App.getContext().getString(if (isCommentBlocked) 2131887096 else 2131887095)
        }
    }

    private fun setupViews() {
        // The navigation bar is coloured only for cards opened from a session, and its last
        // argument is the inverse of night mode.
        if (!fromSessionUuid.isNullOrEmpty()) {
            WindowUtils.setNavigationBarColor(dialog?.window, 0, !isNightMode(resources))
        }

        // 关闭
        binding.closeButton.setOnClickListener(::onDismissClick)
        // 举报
        binding.reportView.setOnClickListener { onReportClick(it) }
    }

    private fun onDismissClick(view: View?) {
        dismissAllowingStateLoss()
    }

    private fun isSelf(): Boolean {
        // A logged-out viewer has no current user, so this is false for every target.
        return AuthStore.getInstance().currentUser()?.uuid == _targetUserUuid
    }

    private fun isUserOnMic(liveRepository: LiveStreamingRepository): Boolean {
        // Only SeatUser entries are matched by uuid; other seat kinds never count as the target
        // being on the mic.
        return liveRepository.seats().any {
            it is LiveSeat.SeatUser && it.userUuid() == _targetUserUuid
        }
    }

    private fun showFollowedToast() {
        ToastUtils.show("已关注，开播后会提醒你哦～")
    }

    override fun getTheme(): Int {
        return 2131952927
    }

    // 抱麦
    private fun hostCreateCoLiveInvite(sessionUuid: String, userUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.hostCreateCoLiveInvite(sessionUuid, userUuid)
                .flowOn(Dispatchers.IO)
                .catchApiCall { ToastUtils.show(it) }
                .collect()
        }
    }

    // 禁麦/解除禁麦
    private fun toggleStreamBaned(sessionUuid: String, userUuid: String, isStreamBaned: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Disabled before the request; updateStreamBanButton re-enables it on both the error
            // and the success path.
            binding.streamBanButton.isEnabled = false
            LiveApi.hostStreamBaned(sessionUuid, userUuid, isStreamBaned)
                .flowOn(Dispatchers.IO)
                .catchApiCall {
                    ToastUtils.show(it)
                    updateStreamBanButton()
                }
                .collect {
                    // Only a successful response changes the local flag; on error the old flag is
                    // kept and redrawn.
                    isStreamBanned = isStreamBaned
                    updateStreamBanButton()
                }
        }
    }

    // 禁言/取消禁言
    private fun toggleCommentBlocked(sessionUuid: String, userUuid: String, isCommentBlocked: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Same disable-then-restore pattern as the stream-ban toggle.
            binding.commentBlockButton.isEnabled = false
            LiveApi.hostCommentBlocked(sessionUuid, userUuid, isCommentBlocked)
                .flowOn(Dispatchers.IO)
                .catchApiCall {
                    ToastUtils.show(it)
                    updateCommentBlockButton()
                }
                .collect {
                    // The qualifier is needed because the parameter has the same name as the
                    // field.
                    this@LiveUserCardDialog.isCommentBlocked = isCommentBlocked
                    updateCommentBlockButton()
                }
        }
    }

    // 踢出
    private fun kickFromLive() {
        val currentUser = user ?: return
        val viewModel = LiveManager.getInstance().activeStreamingViewModel
        // The kick goes through the active streaming view model, if there is one, with the display
        // name; the card closes either way.
        viewModel?.kickUser(currentUser.displayName())
        dismissAllowingStateLoss()
    }

    // 下麦
    private fun hostStreamRemoved(sessionUuid: String) {
        val currentUser = user
        val userName = currentUser?.displayName()
        // Asks for confirmation first; only the positive button sends the removal request.
        AppAlertDialog.AlertBuilder(requireContext())
            .setMessage("确认将“$userName”下麦？")
            .setNegativeButton(2131886286, null)
            .setPositiveButton(2131887637) { _, _ ->
                onHostStreamRemovedConfirm(sessionUuid)
            }
            .show()
    }

    private fun onHostStreamRemovedConfirm(sessionUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The card closes only on success; on error a toast is shown and the card stays open.
            LiveApi.hostStreamRemoved(sessionUuid, _targetUserUuid)
                .flowOn(Dispatchers.IO)
                .catchApiCall { ToastUtils.show(it) }
                .collect { dismissAllowingStateLoss() }
        }
    }

    // 连麦者下麦确认
    private fun viewerStreamRemoved(sessionUuid: String) {
        // The viewer confirms leaving their own seat, so only the session uuid is needed.
        AppAlertDialog.AlertBuilder(requireContext())
            .setMessage("确认下麦？")
            .setNegativeButton(2131886286, null)
            .setPositiveButton(2131887637) { _, _ ->
                onViewerStreamRemovedConfirm(sessionUuid)
            }
            .show()
    }

    // 移除直播(下麦)
    private fun removeStream() {
        val viewModel = LiveManager.getInstance().activeStreamingViewModel
        // The card is dismissed whether or not an active streaming view model existed.
        viewModel?.removeStream(_targetUserUuid)
        dismissAllowingStateLoss()
    }

    // 确认下麦
    private fun onViewerStreamRemovedConfirm(sessionUuid: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // No user uuid is sent, since this request removes the caller from their seat.
            LiveApi.viewerStreamRemoved(sessionUuid)
                .flowOn(Dispatchers.IO)
                .catchApiCall { ToastUtils.show(it) }
                .collect { dismissAllowingStateLoss() }
        }
    }

    companion object {
        fun newInstance(user: User, fromSessionUuid: String? = null): LiveUserCardDialog {
            val dialog = LiveUserCardDialog()
            val args = Bundle()
            // Both the uuid and the serialized user are stored. The session uuid is added only
            // when non-empty, so an absent key reads back as null in onViewCreated.
            args.putString("bundle_uuid", user.uuid)
            args.putString("bundle_user", JSON.toJSONString(user))
            if (!fromSessionUuid.isNullOrEmpty()) {
                args.putString("bundle_from_session_uuid", fromSessionUuid)
            }
            dialog.arguments = args
            return dialog
        }
    }
}
