/*
 * A full-screen dialog with a transparent background that shows a subscribe-success layout and
 * closes itself about one second after its view is created. The factory puts the dim choice into
 * the arguments, onCreate reads it back, and createDialogConfig applies it.
 */
package com.velvoto.crucio.ui.story.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import kotlinx.coroutines.delay
import li.etc.lifecycle.launchWhenCreated

class StorySubscribeSuccessDialog : BaseDialogFragment(R.layout.dialog_story_subscribe_success) {
    companion object Factory {
        /**
         * Keeping the flag in the arguments bundle means it survives fragment recreation.
         */
        fun newInstance(dimenTransparent: Boolean = false): StorySubscribeSuccessDialog {
            return StorySubscribeSuccessDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("BUNDLE_DIMEN_TRANSPARENT", dimenTransparent)
                }
            }
        }
    }

    private var dimenTransparent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the instance was not created through the factory, or was
        // given no arguments in some other way.
        dimenTransparent = requireArguments().getBoolean("BUNDLE_DIMEN_TRANSPARENT")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view's lifecycle, so the timed close does not outlive the view.
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            delay(1000L)
            // The state-loss variant lets the dismissal go ahead even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        val builder = BaseDialog.DialogConfig.Builder()
            .setFullScreen()
            .setTransparentBackground()
        if (dimenTransparent) {
            // The background is dimmed to 0.4 only on request. Otherwise the builder's default is
            // used.
            builder.setDimAmount(0.4f)
        }
        return builder.build()
    }
}
