/*
 * A full-screen, non-cancelable dialog that gets the story data repository from the host activity
 * and passes that repository's lucky board to LuckyBoardPresenter. It closes itself when the
 * activity supplies no repository or the board is null. Once the dialog is shown, it clears the
 * stored board and pushes the repository's story composite into the activity-scoped
 * StoryViewModel. A six-second timer dismisses the dialog unless the presenter's first callback
 * has cleared the timeout flag first. Destroying the view cancels that timer.
 */
package com.velvoto.crucio.ui.story.story.ad

import systembar.setupSystemBars
import luckyboard.LuckyBoardPresenter
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import board.MultipleLuckyBoard

/**
 * [StoryRelativeFullScreenVideoAdDialog]
 *
 * 中插广告
 */
class StoryRelativeFullScreenVideoAdDialog : BaseDialogFragment(R.layout.dialog_rewarded_video_ad) {
    /**
     * Set only when the host activity implements StoryViewModel.RepositoryEntryPoint, and read
     * again when the dialog is shown.
     */
    private lateinit var storyDataRepository: StoryDataRepository

    private val storyViewModel by activityViewModels<StoryViewModel>()
    private val handler = Handler(Looper.getMainLooper())

    // Cleared by the lucky board presenter once it takes over, so the timeout no longer dismisses
    private var dismissOnTimeout = true

    private fun dismissAfterTimeout() {
        if (dismissOnTimeout) {
            dismissAllowingStateLoss()
        }
    }

    fun showMultipleLuckyBoard(multipleLuckyBoard: MultipleLuckyBoard?) {
        if (multipleLuckyBoard == null) {
            dismissAllowingStateLoss()
            return
        }
        // The first callback only disarms the timeout and the second closes the dialog; the
        // presenter is tied to the view lifecycle.
        LuckyBoardPresenter(requireActivity(), viewLifecycleOwner.lifecycle, multipleLuckyBoard, {
            dismissOnTimeout = false
        }) {
            dismissAllowingStateLoss()
        }

        // Fires on the main looper after 6000 ms and dismisses only if the first presenter
        // callback has not run by then.
        handler.postDelayed({
            dismissAfterTimeout()
        }, 6000)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Removes the pending timeout so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false

        requireActivity().let {
            if (it is StoryViewModel.RepositoryEntryPoint) {
                storyDataRepository = it.getDataRepository()
            }
            if (::storyDataRepository.isInitialized) {
                showMultipleLuckyBoard(storyDataRepository.getMultipleLuckyBoard())
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder()
            .setFullScreen()
            .setTransparentBackground()
            .build()
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        val window = dialog.window

        if (window != null) {
            window.setupSystemBars(lightStatusBar = false)
        }
    }

    override fun onDialogShow(dialog: Dialog) {
        super.onDialogShow(dialog)

        // The board is cleared as soon as the dialog is visible, and the composite is then re-read
        // from the repository.
        storyDataRepository.setMultipleLuckyBoard(null)
        storyViewModel.updateStoryComposite(storyDataRepository.getStoryComposite())
    }

    override fun getTheme(): Int = R.style.ContentDialog
}
