/*
 * A bottom-sheet tool menu for a live room. On view creation it reads the current streaming
 * session from LiveManager, dismisses itself if there is none, and shows or hides each entry by
 * manage permission, streamer role, an ApiConstantsHolder flag and co-live flags. Each click
 * handler opens another dialog through DialogUtils, starts an activity, launches the system
 * document picker or calls the API, and the menu usually dismisses itself afterwards. The switch,
 * PK, music and clear-score actions fetch the session or RTC repository again when clicked and
 * return silently if it is gone. Their network flows run on Dispatchers.IO inside the view
 * lifecycle scope, so they are cancelled along with the view.
 */
package com.velvoto.crucio.live.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveToolBinding
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.rtc2.Rtc2Engine
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.ui.page.share.LiveShareUserPageDialogFragment
import com.velvoto.crucio.live.ui.pk.LivePKInviteTabDialog
import com.velvoto.crucio.live.ui.pk.LivePKSettingDialog
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ApiConstantsHolder
import app.util2.DialogUtils
import li.etc.skycommons.os.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastUtils
import livemodel.LiveSeat

class LiveToolDialog : BaseBottomSheetDialogFragment(R.layout.fragment_live_tool) {

    companion object {
        fun newInstance(): LiveToolDialog {
            return LiveToolDialog()
        }
    }

    private val binding: FragmentLiveToolBinding by viewBinding(FragmentLiveToolBinding::bind)
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires. A cancelled pick gives a null uri and leaves the menu
     * open. A chosen document goes to Rtc2Engine.playMusic for the current rtcRoom, and then the
     * menu closes.
     */
    private val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            Rtc2Engine.playMusic(LiveManager.getInstance().rtcRoom, uri)
            dismissAllowingStateLoss()
        }
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismissAllowingStateLoss()
    }

    private fun onShareClick(repository: LiveStreamingRepository, @Suppress("UNUSED_PARAMETER") view: View) {
        val liveUuid = repository.liveComposite.room.uuid
        val fragment = LiveShareUserPageDialogFragment.newInstance(liveUuid)
        DialogUtils.showDialog(fragment, LiveShareUserPageDialogFragment::class.java, parentFragmentManager, false)

        dismissAllowingStateLoss()
    }

    private fun onSwitchTypeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        switchLiveType()
    }

    private fun onPkClick(@Suppress("UNUSED_PARAMETER") view: View) {
        openPkSetting()
    }

    private fun onDecorationStoreClick(@Suppress("UNUSED_PARAMETER") view: View) {
        DecorationStoreActivity.start(requireActivity(), null)

        dismissAllowingStateLoss()
    }

    /**
     * When the room is null no admin page opens, but the menu still closes.
     */
    private fun onAdminClick(repository: LiveStreamingRepository, @Suppress("UNUSED_PARAMETER") view: View) {
        val liveRoom = repository.liveComposite.room
        if (liveRoom != null) {
            DialogUtils.showDialog(LiveAdminPageDialog.newInstance(liveRoom.uuid), LiveAdminPageDialog::class.java, parentFragmentManager, false)
        }

        dismissAllowingStateLoss()
    }

    private fun onMusicClick(@Suppress("UNUSED_PARAMETER") view: View) {
        openMusicPicker()
    }

    private fun onClearScoreClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showClearScoreDialog()
    }

    /**
     * Toggles between the two known session types. For example, a chat_room with two SeatUser
     * seats (count 2 > 1) only shows an alert and sends no request, while one with 0 or 1 seated
     * users requests radio. Any other type does nothing.
     */
    private fun switchLiveType() {
        val repository = LiveManager.getInstance().streamingSession ?: return
        val liveRoomType = repository.liveComposite.session.type
        if (liveRoomType == "chat_room") {
            if (repository.seats().count { it is LiveSeat.SeatUser } > 1) {
                AppAlertDialog.AlertBuilder(requireContext())
                    .setMessage(R.string.live_change_chat_room_to_radio)
                    .setPositiveButton(R.string.i_know, null)
                    .show()
            } else {
                changeLiveType(repository, "radio")
            }
        } else if (liveRoomType == "radio") {
            changeLiveType(repository, "chat_room")
        }
    }

    /**
     * There are three outcomes. If the RTC repository already reports music info, the music dialog
     * opens and the menu closes. With no music and the local mic muted, a toast appears and the
     * menu stays open. Otherwise the system picker opens, filtered to audio MIME types, and its
     * result arrives in openDocumentLauncher.
     */
    private fun openMusicPicker() {
        val rtcRepository = Rtc2Engine.getRepositoryFor(LiveManager.getInstance().rtcRoom) ?: return
        val musicInfo = rtcRepository.getMusicInfo()
        if (musicInfo == null) {
            if (rtcRepository.localMicMute) {
                ToastUtils.showRes(R.string.live_mic_mute_to_select_music)
            } else {
                openDocumentLauncher.launch(arrayOf("audio/*"))
            }
        } else {
            DialogUtils.showDialog(LiveMusicDialogFragment(), LiveMusicDialogFragment::class.java, parentFragmentManager, false)

            dismissAllowingStateLoss()
        }
    }

    /**
     * While a PK is ongoing, only the PK owner reaches the settings dialog, and only when
     * coLiveStatus has pkSettingEnabled. Without a PK, an invite needs pkInviteEnabled and a
     * chat_room session, and a radio session gets its own toast. The menu closes only on the
     * branches that open a dialog; every other branch only shows a toast.
     */
    private fun openPkSetting() {
        val repository = LiveManager.getInstance().streamingSession ?: return
        if (repository.isPkOngoing()) {
            val isPkOwner = repository.pkStatus?.isOwner == true
            if (isPkOwner) {
                val coLiveStatus = repository.coLiveStatus
                if (coLiveStatus != null && coLiveStatus.pkSettingEnabled) {
                    DialogUtils.showDialog(LivePKSettingDialog(), LivePKSettingDialog::class.java, parentFragmentManager, false)

                    dismissAllowingStateLoss()
                } else {
                    ToastUtils.showRes(R.string.live_unsupported_pk_with_toast)
                }
            } else {
                ToastUtils.showRes(R.string.live_tip_pk_owner_cant_stop)
            }
        } else {
            val coLiveStatus = repository.coLiveStatus
            if (coLiveStatus != null && coLiveStatus.pkInviteEnabled) {
                val liveRoomType = repository.liveComposite.session.type
                if (liveRoomType == "chat_room") {
                    val fragment = LivePKInviteTabDialog.newInstance(repository.sessionUuid)
                    DialogUtils.showDialog(fragment, LivePKInviteTabDialog::class.java, parentFragmentManager, false)

                    dismissAllowingStateLoss()
                } else {
                    ToastUtils.showRes(R.string.live_unsupported_pk_as_radio_mode)
                }
            } else {
                ToastUtils.showRes(R.string.live_unsupported_pk)
            }
        }
    }

    /**
     * The repository is captured when the alert is built and handed to the confirm callback. The
     * negative button has a null listener and triggers no request; only the positive clear button
     * sends one.
     */
    private fun showClearScoreDialog() {
        val repository = LiveManager.getInstance().streamingSession ?: return
        AppAlertDialog.AlertBuilder(requireContext())
            .setTitle(R.string.streamer_score_tip)
            .setMessage(R.string.streamer_score_clear_tip)
            .setNegativeButton(R.string.sure, null)
            .setPositiveButton(R.string.clear) { _, _ -> onStreamerScoreClearConfirmed(repository) }
            .show()
    }

    /**
     * The menu is closed only from collect, that is, when the flow emits. Errors passed through
     * handleApiError show a toast.
     */
    private fun onStreamerScoreClearConfirmed(repository: LiveStreamingRepository) {
        viewLifecycleOwner.lifecycleScope.launch {
            LiveApi.clearSelfKeyScore(repository.sessionUuid)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    ToastUtils.show(it)
                }
                .collect {
                    dismissAllowingStateLoss()
                }
        }
    }

    /**
     * After the type change emits, refreshLiveSession is called so the session held by LiveManager
     * picks up the new type before the menu closes.
     */
    private fun changeLiveType(repository: LiveStreamingRepository, liveType: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.toggleLiveType(liveType)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    ToastUtils.show(it)
                }
                .collect {
                    LiveManager.getInstance().refreshLiveSession()

                    dismissAllowingStateLoss()
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a session no entry can be configured, so the menu closes before any binding
        // work.
        val repository = LiveManager.getInstance().streamingSession
        if (repository == null) {
            dismissAllowingStateLoss()
            return
        }

        // currentMode() is used twice below: any non-empty value hides the type-switch entry, and
        // only the exact value "pk" changes the card border.
        val pkStatus = repository.liveComposite.session.currentMode()
        val isStreamer = repository.isStreamer()
        binding.firstImage.setOnClickListener { onCloseClick(it) }
        binding.secondLayout.setOnClickListener { onDecorationStoreClick(it) }

        // 管理员
        binding.firstLayout.apply {
            // Comparing with true makes a null canManage hide the admin entry.
            isVisible = repository.permission().canManage == true
            setOnClickListener { onAdminClick(repository, it) }
        }

        // 音乐
        binding.fourthLayout.apply {
            // Music is shown only to the streamer, and only when the liveMusicEnabled constant
            // from ApiConstantsHolder is set.
            isVisible = isStreamer && ApiConstantsHolder.getConstants().liveMusicEnabled
            setOnClickListener { onMusicClick(it) }
        }

        // 清除分数
        binding.sixthLayout.apply {
            isVisible = isStreamer
            setOnClickListener { onClearScoreClick(it) }
        }

        // 分享
        binding.seventhLayout.setOnClickListener { onShareClick(repository, it) }


        // isLandscape holds coLiveStatus.typeSwitchEnabled and is false when coLiveStatus is null.
        // It gates both the entry's visibility and the label and icon setup below.
        val isLandscape = repository.coLiveStatus?.typeSwitchEnabled ?: false
        // Switching the live type is only offered while no PK is set on the room
        binding.thirdLayout.apply {
            isVisible = isLandscape && pkStatus.isNullOrEmpty()
            setOnClickListener { onSwitchTypeClick(it) }
        }
        // The label and icon name the target type: a chat_room session offers radio, and a radio
        // session offers group chat. Any other type keeps the layout's default label and image but
        // still gets the tint.
        if (isLandscape) {
            when (repository.liveComposite.session.type) {
                "chat_room" -> {
                    binding.firstLabel.setText(R.string.chat_room_switch_to_radio)
                    binding.cardImage.setImageResource(R.drawable.ic_live_tool_radio_grid)
                }

                "radio" -> {
                    binding.firstLabel.setText(R.string.chat_room_switch_to_group_chat)
                    binding.cardImage.setImageResource(R.drawable.ic_live_tool_chatroom_grid)
                }
            }
            ImageViewCompat.setImageTintList(binding.cardImage, ContextCompat.getColorStateList(requireContext(), R.color.top_bar_button_icon_color))
        }

        binding.fifthLayout.setOnClickListener { onPkClick(it) }
        // For example, currentMode "pk" gives the rose red border, while null or any other mode
        // gives the default card stroke color.
        binding.cardFrame.setBorderColor(if (pkStatus == "pk") R.color.rose_red_100 else R.color.card_view_stroke_color)
    }
}
