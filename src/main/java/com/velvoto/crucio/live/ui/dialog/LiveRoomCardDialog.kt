/*
 * Shows a bottom-sheet card for one live room and, when a live session and user are known, a
 * button to enter that room. The fragment arguments carry the room data as JSON. onViewCreated
 * parses it and binds the card once. fetchLiveData then loads the room's session from the network,
 * replaces composite and rebinds for each emitted value. The boolean argument chooses between a
 * plain enter button and a cross-room button that hides itself when this room is the one already
 * streaming. Dismissing the sheet publishes a fragment result under KEY.
 */
package com.velvoto.crucio.live.ui.dialog

import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveRoomCardBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DimenUtils
import app.util2.viewBinding
import android.graphics.drawable.ColorDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import image.ImageUrls
import app.room.Channel as LiveRoom
import app.room.LiveSession
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveRoomComposite
import app.user.UserProfile

/**
 * 直播间卡片对话框
 */
class LiveRoomCardDialog : BaseBottomSheetDialogFragment(R.layout.dialog_live_room_card) {
    private val binding by viewBinding(DialogLiveRoomCardBinding::bind)
    /**
     * Read from "bundle_type". When true, bindActionButton decides the button instead of always
     * offering entry.
     */
    private var fromLiveStreaming = false
    /**
     * Assigned in onViewCreated before any bind, then replaced by each fetched value, so bindCard
     * always reads the latest data.
     */
    private lateinit var composite: LiveRoomComposite
    /**
     * Snapshot of LiveManager's streaming session taken once in onViewCreated; later changes there
     * are not picked up.
     */
    private var liveStreamer: LiveStreamingRepository? = null

    /**
     * Built on first use and only touched from the main thread. It can be null, so every use goes
     * through ?.
     */
    private val loadingDrawable by lazy(LazyThreadSafetyMode.NONE) { createLoadingDrawable() }
    /**
     * Pixel size passed when building the cover image URL.
     */
    private val insetPx = DimenUtils.dpToPx(120)

    private fun createLoadingDrawable(): AnimatedVectorDrawableCompat? {
        return AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_status_loading)
    }

    /**
     * Opens the live activity for this room, then closes the card without waiting for saved state.
     */
    private fun startLiveRoom(room: LiveRoom, session: LiveSession, user: UserProfile) {
        LiveActivity.startActivity(requireContext(), LiveComposite(room, session, user))
        dismissAllowingStateLoss()
    }

    /**
     * Only the positive button moves on to enterEnemyRoom; cancel leaves the card open.
     */
    private fun confirmEnemyRoom(room: LiveRoom, session: LiveSession, user: UserProfile) {
        AppAlertDialog.AlertBuilder(requireContext())
            .setMessage("确认离开我方房间，进入到敌方房间观战？")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                enterEnemyRoom(room, session, user)
            }
            .show()
    }

    private fun enterEnemyRoom(room: LiveRoom, session: LiveSession, user: UserProfile) {
        LiveActivity.startActivity(requireContext(), LiveComposite(room, session, user))
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Runs again after every fetch, so each branch sets visibility and the click listener
     * explicitly instead of relying on the previous bind.
     */
    private fun bindCard() {
        val room = composite.room

        // A missing or empty cover clears the image with Uri.EMPTY instead of building a URL.
        if (room.coverUuid.isNullOrEmpty()) {
            binding.avatarView.setImageURI(Uri.EMPTY)
        } else {
            val imageUrl = ImageUrls.buildImageUrl(room.coverUuid, insetPx)
            binding.avatarView.setImageURI(imageUrl)
        }
        binding.subtitleText.text = room.name
        binding.titleText.text = "房间ID ${room.code}"
        binding.followButton.setFollowState(room)


        val session = composite.session
        val liveUser = composite.user
        // Without both a session and a user there is nothing to enter, so the animation and button
        // are hidden and the old listener is removed.
        if (session == null || liveUser == null) {
            binding.animationLayout.visibility = View.GONE
            binding.actionView.visibility = View.GONE
            binding.actionView.setOnClickListener(null)
            return
        }

        binding.animationLayout.visibility = View.VISIBLE
        binding.actionView.visibility = View.VISIBLE

        // The loading animation is set and restarted on every bind.
        binding.iconView.setImageDrawable(loadingDrawable)
        loadingDrawable?.start()
        if (fromLiveStreaming) {
            bindActionButton(room, session, liveUser)
        } else {
            binding.actionView.visibility = View.VISIBLE
            binding.actionView.text = "立即进房"
            binding.actionView.setOnClickListener {
                startLiveRoom(room, session, liveUser)
            }
        }
    }

    private fun bindActionButton(room: LiveRoom, session: LiveSession, liveUser: UserProfile) {
        val streamer = liveStreamer
        val streamerRoomId = room.uuid
        val currentRoomId = liveStreamer?.liveComposite?.room?.uuid

        // Hidden when there is no streaming session, or when the room ids match (for example both
        // "abc"), because the viewer is already in that room. Two null ids also count as a match.
        if (streamerRoomId == currentRoomId || streamer == null) {
            binding.actionView.visibility = View.GONE
            binding.actionView.setOnClickListener(null)
        } else {
            binding.actionView.visibility = View.VISIBLE
            binding.actionView.text = "去敌方房间观战"
            binding.actionView.setOnClickListener {
                confirmEnemyRoom(room, session, liveUser)
            }
        }
    }

    // 获取live数据
    private fun fetchLiveData() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val roomId = composite.room.uuid
            // With no id there is nothing to query, and the card keeps the data from the
            // arguments.
            if (roomId.isNullOrEmpty()) {
                return@launch
            }
            LiveApi.getLiveSession(roomId)
                .flowOn(Dispatchers.IO)
                .catchApiError()
                .collect {
                    // Each emission replaces the whole composite and rebinds the card, including
                    // the session and user checks.
                    composite = LiveRoomComposite.from(it)
                    bindCard()
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any parse failure is treated like a missing argument, so bad or absent JSON dismisses
        // the dialog straight away.
        val composite = try {
            requireArguments().getString("bundle_json")?.run {
                JSON.parseObject(this, LiveRoomComposite::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (composite == null) {
            dismissAllowingStateLoss()
            return
        }
        // The flag and liveStreamer must be set before bindCard, which reads both.
        this.fromLiveStreaming = requireArguments().getBoolean("bundle_type")
        this.composite = composite
        liveStreamer = LiveManager.getInstance().streamingSession

        binding.imageView.setOnClickListener(::onCloseClick)
        bindCard()
        fetchLiveData()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // If the sheet container is not found, the default background stays.
        val sheet = dialog.delegate.findViewById<ViewGroup>(com.mobile.auth.R.id.design_bottom_sheet) ?: return
        val backgroundColor = ContextCompat.getColor(binding.root.context, R.color.transparent)
        // A transparent background inset 64dp from the top.
        sheet.background = InsetDrawable(
            ColorDrawable(backgroundColor),
            0,
            DimenUtils.dpToPx(64),
            0,
            0
        )
    }

    override fun onDialogDismissed(dialog: BottomSheetDialog) {
        val bundle = bundleOf(Pair("REQUEST_BUNDLE_DISMISS", true))
        // Lets listeners registered for KEY know the card closed, with "REQUEST_BUNDLE_DISMISS"
        // set to true.
        setFragmentResult(KEY, bundle)
    }

    override fun getTheme() = R.style.AppMaterialTheme_Dialog_BottomSheet

    companion object {
        const val KEY = "LiveRoomCardDialog.Key"
        /**
         * The argument keys here must match the ones onViewCreated reads. The composite goes
         * through JSON, so only its serialized fields come back.
         */
        fun newInstance(composite: LiveRoomComposite, fromLiveStreaming: Boolean): LiveRoomCardDialog {
            val dialog = LiveRoomCardDialog()
            dialog.arguments = bundleOf(
                "bundle_json" to JSON.toJSONString(composite),
                "bundle_type" to fromLiveStreaming
            )
            return dialog
        }
    }
}
