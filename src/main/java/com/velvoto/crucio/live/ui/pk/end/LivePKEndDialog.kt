/*
 * Shows the end-of-PK result screen for the current streaming session, and closes itself at once
 * when that session has no PK repository. Five sub-components are first attached to their layouts.
 * The result string then picks a background and a PAG animation, and repository data fills the
 * team-fight duration and each component. Tapping a room or a user inside a component opens a room
 * or user card on the parent fragment manager. The dialog is full-screen and cannot be cancelled,
 * so the close button is the way out.
 */
package com.velvoto.crucio.live.ui.pk.end

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLivePkEndBinding
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.pk.PKRepository
import com.velvoto.crucio.live.ui.dialog.LiveRoomCardDialog
import com.velvoto.crucio.live.ui.dialog.LiveUserCardDialog
import com.velvoto.crucio.live.ui.pk.end.component.LivePKEndCurrentRoomComponent
import com.velvoto.crucio.live.ui.pk.end.component.LivePKEndOpponentRoomComponent
import com.velvoto.crucio.live.ui.pk.end.component.LivePKEndWinnerComponent
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import app.util2.DialogUtils
import screen.WindowUtils
import li.etc.skycommons.os.viewBinding
import java.util.Locale
import pkmodel.LivePKInfo
import livemodel.LiveRoomComposite
import unnamed.User

/**
 * PK结束弹窗。
 */
class LivePKEndDialog : BaseDialogFragment(R.layout.dialog_live_pk_end) {
    private val binding by viewBinding(DialogLivePkEndBinding::bind)
    /**
     * Components are built on first access, which happens in bindComponents. Each one takes a
     * listener that keeps this dialog so it can open cards later.
     */
    private val currentRoomComponent by lazy { createCurrentRoomComponent() }
    private val opponentRoomComponent by lazy { createOpponentRoomComponent() }
    /**
     * The MVP, top-contribution and first-blood sections share LivePKEndWinnerComponent and differ
     * only in their listener and layout.
     */
    private val mvpSeatComponent by lazy { createMvpSeatComponent() }
    private val topContributionComponent by lazy { createTopContributionComponent() }
    private val firstBloodComponent by lazy { createFirstBloodComponent() }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder()
            .fullScreen()
            .dimAmount(0.2f)
            .build()
    }

    override fun onDialogCreated(dialog: Dialog) {
        super.onDialogCreated(dialog)
        // The window can be null, so system bar setup and the non-cancelable flag are applied only
        // when it exists.
        dialog.window?.let(::configureWindow)
    }

    override fun getTheme(): Int {
        return R.style.Live_Dialog
    }

    private fun configureWindow(window: Window) {
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = false)
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The session or its repository may be missing. Either case dismisses with state loss
        // allowed, so the call is not rejected when the host state is already saved.
        val repository = LiveManager.getInstance().streamingSession?.pkRepository
        if (repository == null) {
            dismissAllowingStateLoss()
            return
        }

        // Components get their views here before bindRepository hands them result data.
        bindComponents()
        showPagView(repository)
        bindRepository(repository)

        binding.closeButton.setOnClickListener(::dismissOnClick)
    }

    private fun bindComponents() {
        currentRoomComponent.bindView(binding.currentRoomLayout, viewLifecycleOwner)
        opponentRoomComponent.bindView(binding.opponentRoomLayout, viewLifecycleOwner)
        mvpSeatComponent.bindView(binding.mvpSeatLayout, viewLifecycleOwner)
        topContributionComponent.bindView(binding.topContributionLayout, viewLifecycleOwner)
        firstBloodComponent.bindView(binding.firstBloodLayout, viewLifecycleOwner)
    }

    /**
     * 展示PageView
     */
    private fun showPagView(repository: PKRepository) {
        binding.pagView.isVisible = true

        // A missing result object or result string reaches updateResultView as null, which shows
        // the draw look.
        val pkResult = repository.pkResult?.result
        updateResultView(pkResult)
    }

    private fun bindRepository(repository: PKRepository) {
        updateTimeView(repository.pKModel.pkInfo())
        currentRoomComponent.bindResult(repository.pkResult)
        opponentRoomComponent.bindResult(repository.pkResult)
        topContributionComponent.bindAssist(repository.pkResult?.assistUser)
        firstBloodComponent.bindKill(repository.pkResult?.killUser)
        mvpSeatComponent.bindMvp(repository.pkResult?.mvpUser, repository.pkResult?.mvpScore)
    }

    /**
     * 更新结果view
     * victory、draw、lose
     */
    private fun updateResultView(pkResult: String?) {
        // "victory" picks the win background and animation, and "lose" picks the lose pair. Any
        // other value, including null, falls through to draw.
        when (pkResult) {
            "victory" -> {
                binding.contentLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_live_pk_end_top)
                // The path is assigned only when it differs, so a repeat call leaves an already
                // loaded file alone.
                if (binding.pagView.path != "assets://live/live_pk_end_win.pag") {
                    binding.pagView.path = "assets://live/live_pk_end_win.pag"
                }
            }

            "lose" -> {
                binding.contentLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_live_pk_end_lose)
                if (binding.pagView.path != "assets://live/live_pk_end_lose.pag") {
                    binding.pagView.path = "assets://live/live_pk_end_lose.pag"
                }
            }

            else -> {
                binding.contentLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_live_pk_end_draw)
                if (binding.pagView.path != "assets://live/live_pk_end_draw.pag") {
                    binding.pagView.path = "assets://live/live_pk_end_draw.pag"
                }
            }
        }

        // Play is skipped while the animation is already running, so a repeat call does not
        // restart it.
        if (!binding.pagView.isPlaying) {
            binding.pagView.play()
        }
    }

    /**
     * 更新团战时长
     */
    private fun updateTimeView(livePK: LivePKInfo) {
        // Only the second time range is shown as the team-fight time. For example, startTime 1000
        // and endTime 46000 give 45000 ms, which is shown as "团战45s".
        val timeRanges = livePK.timeRanges
        // 如果没有数据或者时间片段不够，暂时不展示
        if (timeRanges.isNullOrEmpty() || timeRanges.size < 2) {
            binding.timeView.isVisible = false
        } else {
            binding.timeView.isVisible = true
            val range = timeRanges[1]
            val time = range.endTime - range.startTime
            binding.timeView.text = "团战${formatDuration(time)}"
        }
    }

    private fun formatDuration(milliseconds: Long): String {
        // Below 61000 ms the value is shown as whole seconds, so 60999 becomes "60s". From 61000
        // the value becomes a clock, so 61000 gives "01:01".
        return if (milliseconds < 61000) {
            "${(milliseconds / 1000).toInt()}s"
        } else {
            // For example, 3723000 ms gives totalSeconds 3723, which splits into 1 hour, 2 minutes
            // and 3 seconds, shown as "01:02:03". Hours appear only when they are above zero.
            val totalSeconds = milliseconds / 1000
            val hours = totalSeconds.toInt() / 3600
            val minutes = (totalSeconds.toInt() % 3600) / 60
            val seconds = (totalSeconds % 60).toInt()

            if (hours > 0) {
                // Locale.ENGLISH keeps the digits and separators the same on every device
                // language.
                String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
            }
        }
    }

    /**
     * The View parameter is unused. It is there so the method reference fits setOnClickListener.
     */
    private fun dismissOnClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun createCurrentRoomComponent(): LivePKEndCurrentRoomComponent {
        return LivePKEndCurrentRoomComponent(CurrentRoomCardListener(this))
    }

    private fun createOpponentRoomComponent(): LivePKEndOpponentRoomComponent {
        return LivePKEndOpponentRoomComponent(OpponentRoomCardListener(this))
    }

    private fun createMvpSeatComponent(): LivePKEndWinnerComponent {
        return LivePKEndWinnerComponent(MvpSeatCardListener(this))
    }

    private fun createTopContributionComponent(): LivePKEndWinnerComponent {
        return LivePKEndWinnerComponent(TopContributionCardListener(this))
    }

    private fun createFirstBloodComponent(): LivePKEndWinnerComponent {
        return LivePKEndWinnerComponent(FirstBloodCardListener(this))
    }

    /**
     * The current room's card is opened on the fragment manager that holds this dialog.
     */
    private class CurrentRoomCardListener(private val dialog: LivePKEndDialog) : LivePKEndCurrentRoomComponent.OnRoomClickListener {
        override fun onClick(liveRoomComposite: LiveRoomComposite) {
            DialogUtils.showDialog(LiveRoomCardDialog.newInstance(liveRoomComposite, true), LiveRoomCardDialog::class.java, dialog.parentFragmentManager, false)
        }
    }

    /**
     * This does the same as the current room listener, but for the opponent room component.
     */
    private class OpponentRoomCardListener(private val dialog: LivePKEndDialog) : LivePKEndOpponentRoomComponent.OnOpponentClickListener {
        override fun onClick(liveRoomComposite: LiveRoomComposite) {
            DialogUtils.showDialog(LiveRoomCardDialog.newInstance(liveRoomComposite, true), LiveRoomCardDialog::class.java, dialog.parentFragmentManager, false)
        }
    }

    /**
     * The MVP, top-contribution and first-blood listeners each open the tapped user's card on the
     * parent fragment manager.
     */
    private class MvpSeatCardListener(private val dialog: LivePKEndDialog) : LivePKEndWinnerComponent.OnWinnerClickListener {
        override fun onClick(user: User) {
            DialogUtils.showDialog(LiveUserCardDialog.newInstance(user), LiveUserCardDialog::class.java, dialog.parentFragmentManager, false)
        }
    }

    private class TopContributionCardListener(private val dialog: LivePKEndDialog) : LivePKEndWinnerComponent.OnWinnerClickListener {
        override fun onClick(user: User) {
            DialogUtils.showDialog(LiveUserCardDialog.newInstance(user), LiveUserCardDialog::class.java, dialog.parentFragmentManager, false)
        }
    }

    private class FirstBloodCardListener(private val dialog: LivePKEndDialog) : LivePKEndWinnerComponent.OnWinnerClickListener {
        override fun onClick(user: User) {
            DialogUtils.showDialog(LiveUserCardDialog.newInstance(user), LiveUserCardDialog::class.java, dialog.parentFragmentManager, false)
        }
    }

    companion object
}
