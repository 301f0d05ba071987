/*
 * Shows a VIP prompt with optional custom text, a cancel button and a confirm button. newInstance
 * writes the arguments and onViewCreated reads them back. On confirm, the extra data goes both to
 * the parent as a fragment result and into the VIP payment dialog, and then this dialog closes.
 */
package com.velvoto.crucio.feature.story.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogVipAlertBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import app.util2.DialogUtils
import com.velvoto.theme.R as ThemeR
import unnamed.createDialogBuilder
import unnamed.createViewBinding

class VipAlertDialog : BaseDialogFragment(R.layout.dialog_vip_alert) {

    private val binding by createViewBinding(DialogVipAlertBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig = createDialogBuilder()

    override fun getTheme(): Int = ThemeR.style.theme_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A key is absent when newInstance got a null or empty value, so either read may return
        // null.
        val text = requireArguments().getString("bundle_text")
        val extraData = requireArguments().getString("bundle_extra_data")

        binding.cancelView.setOnClickListener { dismissAllowingStateLoss() }
        binding.doneView.setOnClickListener {
            // Listeners on the parent fragment manager for the key vip_alert_done receive the
            // extra data, which may be null.
            parentFragmentManager.setFragmentResult("vip_alert_done", bundleOf("bundle_extra_data" to extraData))
            // Confirm offers the VIP purchase, as the older copy (ui.story.dialog.VipAlertDialog) does.
            DialogUtils.showDialog(VipPaymentDialog.newInstance(extraData), VipPaymentDialog::class.java, parentFragmentManager, false)
            // Closes only after the payment dialog has been handed to the same fragment manager.
            dismissAllowingStateLoss()
        }

        // Null or empty text leaves the layout's own text in place.
        if (!text.isNullOrEmpty()) {
            binding.textView.text = text
        }
    }

    companion object {
        fun newInstanceWithText(text: String?): VipAlertDialog {
            // Passes no extra data, so a confirm from this dialog sends a null extra data value.
            return newInstance(text, null)
        }

        fun newInstance(text: String?, extraData: String?): VipAlertDialog {
            return VipAlertDialog().apply {
                arguments = Bundle().also {
                    // Empty strings are left out, so onViewCreated treats them the same as null.
                    if (!text.isNullOrEmpty()) {
                        it.putString("bundle_text", text)
                    }
                    if (!extraData.isNullOrEmpty()) {
                        it.putString("bundle_extra_data", extraData)
                    }
                }
            }
        }
    }
}
