/*
 * Dialog where the user types a custom gift count. Confirm trims the input, parses it, and accepts
 * only 1 to 1314; anything else shows a toast and leaves the dialog open. A valid count is sent as
 * a fragment result under requestKey, stored as an Int at "bundle_count", and the dialog closes.
 * Cancel closes without any result.
 */
package com.velvoto.crucio.live.ui.gift.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLiveGiftCountCustomizeBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import li.etc.skycommons.view.showSoftInputOnFocus
import unnamed.ToastUtils
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings

class LiveGiftCountCustomizeDialog : BaseDialogFragment(R.layout.dialog_live_gift_count_customize) {
    private val binding by FragmentBindings.viewBinding(this, DialogLiveGiftCountCustomizeBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Focus must come first so the soft keyboard opens on this field and the user can type at
        // once.
        binding.countInput.requestFocus()
        binding.countInput.showSoftInputOnFocus(requireActivity().window)

        binding.cancelButton.setOnClickListener {
            // The cancel button only closes the dialog; it sends no result.
            dismissAllowingStateLoss()
        }

        binding.confirmButton.setOnClickListener {
            val inputText = binding.countInput.text?.trim()?.toString() ?: ""
            // Blank, non-numeric or too-large-for-Int text becomes 0 and falls into the error
            // branch, while " 12 " becomes 12.
            val count = inputText.toIntOrNull() ?: 0
            if (count <= 0) {
                ToastUtils.show("请输入正确的礼物数量哦")
                return@setOnClickListener
            } else if (count > 1314) {
                ToastUtils.show("礼物数最多1314个哦")
                return@setOnClickListener
            }
            val bundle = Bundle()
            // The listener registered for requestKey must read this same key to get the count.
            bundle.putInt("bundle_count", count)
            setFragmentResult(requestKey, bundle)

            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val requestKey = "LiveGiftCountCustomizeDialog.request_key"
    }
}
