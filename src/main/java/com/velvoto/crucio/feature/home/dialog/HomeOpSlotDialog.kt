/*
 * Shows a full-screen, dimmed dialog holding one slot image, which is decoded from a JSON string
 * argument. The image is sized to fit a capped box, and tapping it opens the slot's deeplink. The
 * dialog closes when an activity started through its launcher returns, when the close view is
 * tapped, or right away if the argument fails to decode.
 */
package com.velvoto.crucio.feature.home.dialog

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updateLayoutParams
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogHomeOpSlotBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.base.applyGrayscale
import kotlin.math.min
import unnamed.DimenUtils
import unnamed.HomeOpSlotBean
import unnamed.JsonHolder
import unnamed.createViewBinding

class HomeOpSlotDialog : BaseDialogFragment(R.layout.dialog_home_op_slot) {
    companion object {
        private const val BUNDLE_OP_SLOT = "BUNDLE_OP_SLOT"
    }

    val binding by createViewBinding(DialogHomeOpSlotBinding::bind)
    lateinit var opSlot: HomeOpSlotBean
    /**
     * The launcher is registered as the fragment is built. When any activity started through it
     * returns, the dialog is dismissed.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        dismissAllowingStateLoss()
    }

    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_dialog

    override fun onDialogCreated(dialog: Dialog) {
        BaseDialogFragment.applyGrayscale(dialog)
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig.Builder().apply {
        fullScreen = true
        dimAmount = 0.7f
        transparentBackground = true
    }.build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // A missing argument is decoded as an empty string. Any exception dismisses the dialog
            // and skips all view setup below.
            opSlot = JsonHolder.json.decodeFromString(HomeOpSlotBean.serializer(), requireArguments().getString(BUNDLE_OP_SLOT).orEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
            dismissAllowingStateLoss()
            return
        }
        val image = opSlot.image
        if (image != null) {
            // The ratio falls back to 1 (a square) when either dimension is zero, so the division
            // never uses a zero height.
            var ratio = 1f
            if (image.width != 0 && image.height != 0) {
                ratio = image.width.toFloat() / image.height
            }
            val context = binding.root.context
            val screenSize = DimenUtils.getScreenSize(context)
            var width = min(screenSize.width, DimenUtils.dpToPx(480)).minus(DimenUtils.dpToPx(80))
            val maxHeight = min(screenSize.height, DimenUtils.dpToPx(480)).minus(DimenUtils.dpToPx(80))
            // With caps of 840 px wide and 1200 px tall, a 1000x2000 image (ratio 0.5) gets a
            // height of 1680. That is over the cap, so the size becomes 600 by 1200.
            var height = (width / ratio).toInt()
            val scaledWidth = (maxHeight * ratio).toInt()
            if (height > maxHeight) {
                height = maxHeight
                width = scaledWidth
            }
            // A null URL gives Uri.EMPTY, so the image request is still built.
            val uri = image.url?.let(Uri::parse) ?: Uri.EMPTY
            val imageView = binding.imageView
            imageView.updateLayoutParams {
                this.width = width
                this.height = height
            }
            // The image is decoded at the box size rather than at full resolution.
            imageView.setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(width, height)).build())
            opSlot.deeplink?.let { deeplink ->
                imageView.setOnClickListener {
                    deeplink.open(requireActivity(), activityLauncher)
                }
            } ?: let {
                imageView.setOnClickListener(null)
                imageView.isClickable = false
            }
        }
        // The close view is shown only when ignoring the slot is allowed. It is set up even when
        // there is no image.
        binding.closeView.visibility = if (opSlot.allowIgnore) View.VISIBLE else View.GONE
        binding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
