/*
 * Shows a dialog describing one decoration item, which arrives as JSON in the fragment arguments.
 * newInstance encodes the item under "bundle_json", and onViewCreated decodes it back; if decoding
 * fails, the dialog dismisses itself before touching any view. The item's type picks the image
 * size, aspect ratio and loader, and its unlock type picks the price row, the store button and the
 * main button text. The three buttons share one listener class, told apart by an integer index.
 */
package com.velvoto.crucio.feature.profile.decoration.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.facebook.drawee.generic.RoundingParams
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl.Image
import com.velvoto.crucio.databinding.DialogProfileDecorationBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.DecorationDialogClickListener
import unnamed.DecorationItemBean
import unnamed.DimenUtils
import unnamed.JsonHolder
import unnamed.createDialogBuilder
import unnamed.createViewBinding

class ProfileDecorationDialog : BaseDialogFragment(R.layout.dialog_profile_decoration) { // 装扮dialog
    val binding by createViewBinding(DialogProfileDecorationBinding::bind)

    /**
     * Assigned only in onViewCreated after a successful decode, so reading it earlier throws.
     */
    lateinit var decorationItem: DecorationItemBean

    override fun createDialogConfig(): BaseDialog.DialogConfig = createDialogBuilder()

    override fun getTheme() = com.velvoto.theme.R.style.theme_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A missing argument becomes an empty string, which fails to decode and lands in the
            // catch below instead of crashing.
            val json = requireArguments().getString("bundle_json") ?: ""
            decorationItem = requireNotNull(JsonHolder.json.decodeFromString<DecorationItemBean>(json))
        } catch (e: Exception) {
            dismissAllowingStateLoss()
            // Returning right after the dismiss keeps the rest of the setup from running with
            // decorationItem still unassigned.
            return
        }

        val decorationItem = this.decorationItem
        // For example, "info_card_widget" gets a width of 120dp with aspect ratio 2, so it is 60dp
        // tall. An unmatched type leaves the image view as the layout defines it and loads
        // nothing.
        when (decorationItem.type) {
            "avatar_widget" -> binding.imageView.apply {
                val widthPx = DimenUtils.dpToPx(80)
                updateLayoutParams { width = widthPx }
                aspectRatio = 1F

                Image.loadSizedImage(this, decorationItem.imageUuid, widthPx)
            }

            "info_card_widget" -> binding.imageView.apply {
                val widthPx = DimenUtils.dpToPx(120)
                updateLayoutParams { width = widthPx }
                aspectRatio = 2F

                Image.loadAvatar(this, decorationItem.imageUuid, widthPx)
            }

            "app_theme" -> binding.imageView.apply {
                val widthPx = DimenUtils.dpToPx(104)
                updateLayoutParams { width = widthPx }
                aspectRatio = 1F
                // Only the app theme preview is clipped to a circle.
                hierarchy.roundingParams = RoundingParams.asCircle()

                Image.loadSizedImage(this, decorationItem.imageUuid, widthPx)
            }
        }

        binding.titleView.text = decorationItem.name

        binding.priceView.apply {
            // Both purchase types show the numeric price with a 15x15dp icon. "svip" shows a wider
            // 24x15dp icon and a text label instead of a price. Any other unlock type hides the
            // row.
            when (decorationItem.unlockType) {
                "purchase_with_dmb" -> {
                    isVisible = true
                    setIcon(R.drawable.ic_balance_dmb_20, DimenUtils.dpToPx(15), DimenUtils.dpToPx(15))
                    text = decorationItem.price.toString()
                }

                "purchase_with_xyg" -> {
                    isVisible = true
                    setIcon(R.drawable.ic_balance_xyg_20, DimenUtils.dpToPx(15), DimenUtils.dpToPx(15))
                    text = decorationItem.price.toString()
                }

                "svip" -> {
                    isVisible = true
                    setIcon(R.drawable.ic_svip_round, DimenUtils.dpToPx(24), DimenUtils.dpToPx(15))
                    text = App.getContext().getString(R.string.vip_exclusive)
                }

                else -> isVisible = false
            }
        }

        // Uses the same two purchase types as the price row, so the store button and the buy label
        // appear only when a price is shown.
        if (decorationItem.unlockType == "purchase_with_dmb" || decorationItem.unlockType == "purchase_with_xyg") {
            binding.storeView.isVisible = true
            binding.doneView.text = App.getContext().getString(R.string.buy)
        } else {
            binding.storeView.isVisible = false
            binding.doneView.text = "全部装扮"
        }

        // The second argument tells the shared listener class which of the three buttons was
        // pressed.
        binding.doneView.setOnClickListener(DecorationDialogClickListener(this, 0))
        binding.closeView.setOnClickListener(DecorationDialogClickListener(this, 1))
        binding.storeView.setOnClickListener(DecorationDialogClickListener(this, 2))
    }

    companion object {
        fun newInstance(item: DecorationItemBean): ProfileDecorationDialog {
            val bundle = Bundle()
            // This key must match the one read in onViewCreated, or every dialog would dismiss
            // itself on open.
            bundle.putString("bundle_json", JsonHolder.json.encodeToString(item))

            return ProfileDecorationDialog().apply {
                arguments = bundle
            }
        }
    }
}
