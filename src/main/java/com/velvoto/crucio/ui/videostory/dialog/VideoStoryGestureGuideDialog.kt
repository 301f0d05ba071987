/*
 * Shows a two-page gesture guide in a bottom-dialog theme. onViewCreated loads two PAG animations
 * from assets, plays the slide-up one and shows the first description. The first button press
 * swaps the text, flips to the second page and plays the clean-screen animation; the next press
 * dismisses. The binding is bound lazily through VideoStoryGestureGuideDialogBinder and can only
 * be used once the view exists.
 */
package com.velvoto.crucio.ui.videostory.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogVideoStoryGestureBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import kotlin.jvm.JvmStatic
import li.etc.skycommons.os.ViewBindingUtils
import org.libpag.PAGFile

class VideoStoryGestureGuideDialog : BaseDialogFragment(R.layout.dialog_video_story_gesture) {
    private val binding: DialogVideoStoryGestureBinding by ViewBindingUtils.viewBinding(this, VideoStoryGestureGuideDialogBinder)

    override fun getTheme(): Int {
        return R.style.Theme_BottomDialog
    }

    companion object {
        @JvmStatic
        fun newInstance(): VideoStoryGestureGuideDialog = VideoStoryGestureGuideDialog()

        private fun onNextClick(dialog: VideoStoryGestureGuideDialog, v: View) {
            // Child index 1 is the second page, so a press there ends the guide;
            // dismissAllowingStateLoss also works after the host's state has been saved.
            if (dialog.binding.viewFlipper.displayedChild == 1) {
                dialog.dismissAllowingStateLoss()
            } else {
                // Text and label are updated before showNext so that the incoming page already
                // shows them.
                dialog.binding.descView.text = App.getContext().getString(R.string.video_story_gesture_guide_desc2)
                dialog.binding.actionButton.text = App.getContext().getString(R.string.dialog_ok)
                dialog.binding.viewFlipper.showNext()
                dialog.binding.cleanScreenPagView.play()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These animations run on each showNext.
        binding.viewFlipper.inAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.videostory_next_anim_in)
        binding.viewFlipper.outAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.videostory_next_anim_out)

        // Both compositions are loaded up front, but the clean-screen one only starts after the
        // flip.
        binding.slideUpPagView.let {
            it.setComposition(PAGFile.Load(requireContext().assets, "pag/video_story_slide_up_guide.pag"))
            it.setRepeatCount(0)
        }

        binding.cleanScreenPagView.let {
            it.setComposition(PAGFile.Load(requireContext().assets, "pag/video_story_clean_screen_guide.pag"))
            it.setRepeatCount(0)
        }

        binding.slideUpPagView.play()
        binding.descView.text =  App.getContext().getString(R.string.video_story_gesture_guide_desc1)

        binding.actionButton.setOnClickListener { onNextClick(this, it) }
    }

    /**
     * A dim amount of 0.8 strongly darkens the screen behind the guide.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .windowBackground()
            .dimAmount(0.8f)
            .build()
    }
}
