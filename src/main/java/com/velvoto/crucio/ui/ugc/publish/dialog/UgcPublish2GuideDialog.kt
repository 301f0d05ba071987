/*
 * Shows a full-screen guide that cannot be cancelled and steps through three pages. Each page
 * pairs a message from a string array with a drawable in an image switcher and a dot indicator.
 * onViewCreated loads the messages, installs the image factory and indicators, shows the page at
 * currentIndex and wires the confirm button. Each click advances currentIndex and either shows the
 * next page or dismisses the dialog after the last one.
 */
package com.velvoto.crucio.ui.ugc.publish.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogUgcGuide2Binding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import app.util2.viewBinding

class UgcPublish2GuideDialog : BaseDialogFragment(R.layout.dialog_ugc_guide2) {
    private val binding by viewBinding(DialogUgcGuide2Binding::bind)

    /**
     * Filled in onViewCreated before the first showPage call; entry n is shown together with
     * imageResIds[n], so both arrays are indexed by the same page number.
     */
    private lateinit var messageArray: Array<String>

    private val imageResIds = arrayOf(
        R.drawable.ugc_guide_1,
        R.drawable.ugc_guide_2,
        R.drawable.ugc_guide_3,
    )

    /**
     * Starts at 0 and changes only in onNextClick.
     */
    private var currentIndex = 0

    companion object {
        fun create(): UgcPublish2GuideDialog {
            return UgcPublish2GuideDialog()
        }
    }

    /**
     * A lambda, so requireContext runs only when the switcher asks for a view, after the fragment
     * is attached.
     */
    private val createImageView = {
        ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }
    }

    /**
     * With three images, clicks move the page from 0 to 1 to 2; the third click makes the index 3,
     * which is at least 3, so the dialog dismisses, allowing state loss so this still works after
     * state is saved.
     */
    private val onNextClick: (View) -> Unit = {
        val targetIndex = currentIndex + 1
        currentIndex = targetIndex

        if (targetIndex >= imageResIds.size) {
            // dismiss
            dismissAllowingStateLoss()
        } else {
            // next page
            showPage(targetIndex)
        }
    }

    private fun showPage(newIndex: Int) {
        binding.message.text = messageArray[newIndex]
        binding.imageSwitcher.setImageResource(imageResIds[newIndex])
        binding.dotsView.animatePageSelected(newIndex)
        // Only the last page shows the ok label; for example, index 2 of 3 shows ok and indices 0
        // and 1 show next.
        binding.confirmView.text = App.getContext().getString(
            if (newIndex == imageResIds.size - 1) {
                R.string.ok
            } else {
                R.string.next
            }
        )
    }

    override fun getTheme() = R.style.BaseDialog_Full

    override fun createDialogConfig() = BaseDialog.DialogConfig.Builder().fullScreen().build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        messageArray = requireContext().resources.getStringArray(R.array.ugc_guide_messages)

        // Back presses and outside taps do not close it, so the final click is the only way out.
        isCancelable = false

        binding.imageSwitcher.setFactory(createImageView)
        binding.dotsView.createIndicators(imageResIds.size, 0)

        showPage(currentIndex)

        binding.confirmView.setOnClickListener(onNextClick)
    }
}
