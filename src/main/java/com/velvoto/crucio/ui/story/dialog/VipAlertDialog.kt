/*
 * An alert dialog showing an optional message with two buttons. The confirm button only closes the
 * dialog. The cancel button opens VipPaymentDialog, passing the raw data through unchanged, and
 * then closes this dialog. Both values travel from the factory into the arguments bundle and are
 * read back in onViewCreated.
 */
package com.velvoto.crucio.ui.story.dialog

import android.os.Bundle
import android.view.View
import app.util2.DialogUtils
import app.util2.viewBinding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogVipAlertBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog

class VipAlertDialog : BaseDialogFragment(R.layout.dialog_vip_alert) {
    private val binding by viewBinding(DialogVipAlertBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Either key may be missing because the factory skips null or empty values. In that case
        // getString returns null.
        val message = requireArguments().getString("bundle_text")
        val rawData = requireArguments().getString("bundle_extra_data")

        binding.confirmButton.setOnClickListener { dismissAllowingStateLoss() }
        binding.cancelButton.setOnClickListener {
            // The payment dialog goes on the parent fragment manager, not this dialog's child
            // manager, so the dismissal that follows does not remove it.
            DialogUtils.showDialog(
                VipPaymentDialog.newInstance(rawData),
                VipPaymentDialog::class.java,
                parentFragmentManager,
                false
            )

            dismissAllowingStateLoss()
        }

        // If no message is given, the layout's own text stays in place.
        if (!message.isNullOrEmpty()) {
            binding.messageView.text = message
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .build()
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    companion object Factory {
        fun newInstance(message: String? = null, rawData: String? = null): VipAlertDialog {
            return VipAlertDialog().apply {
                arguments = Bundle().apply {
                    // Null and empty are treated alike. For example, newInstance("", "x") stores
                    // only the extra-data key.
                    if (!message.isNullOrEmpty()) {
                        putString("bundle_text", message)
                    }
                    if (!rawData.isNullOrEmpty()) {
                        putString("bundle_extra_data", rawData)
                    }
                }
            }
        }
    }
}
