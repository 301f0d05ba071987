/*
 * Shows a dialog with a text field that takes focus and raises the soft keyboard as soon as the
 * view is created. On confirm, the trimmed entry is sent back as a fragment result under the
 * request key "AlipayAccountVerifyDialog.request_key", with the text stored under "bundle_text".
 * Cancel and confirm both close the dialog.
 */
package com.velvoto.crucio.live.payment.withdrawal.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveAlipayAccountVerifyBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import li.etc.skycommons.view.showSoftInputOnFocus
import app.util2.viewBinding

class LiveAlipayAccountVerifyDialog : BaseDialogFragment(R.layout.dialog_live_alipay_account_verify) {

    private val binding: DialogLiveAlipayAccountVerifyBinding by viewBinding(DialogLiveAlipayAccountVerifyBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig.Builder().build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editText.requestFocus()
        binding.editText.showSoftInputOnFocus(requireActivity().window)
        // The button view acts as cancel and button1 acts as confirm.
        binding.button.setOnClickListener { onCancelClicked(it) }
        binding.button1.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClicked(view: View) {
        // Surrounding whitespace is trimmed, so "  abc " becomes "abc". A blank entry sends no
        // result and only closes the dialog.
        val text = binding.editText.text?.trim()?.toString().orEmpty()
        if (text.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("bundle_text", text)
            setFragmentResult("AlipayAccountVerifyDialog.request_key", bundle)
        }

        // Dismissing with state loss allowed avoids an exception if the click arrives after the
        // host has saved its state.
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(): LiveAlipayAccountVerifyDialog = LiveAlipayAccountVerifyDialog()
    }
}
