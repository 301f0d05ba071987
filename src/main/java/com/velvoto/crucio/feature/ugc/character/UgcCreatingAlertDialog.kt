package com.velvoto.crucio.feature.ugc.character

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogUgcCreatingAlertBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import unnamed.ViewBindingDelegates

class UgcCreatingAlertDialog : BaseDialogFragment(R.layout.dialog_ugc_creating_alert) {
    val binding: DialogUgcCreatingAlertBinding by ViewBindingDelegates.viewBinding(this, DialogUgcCreatingAlertBinding::bind)

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when there is no bundle, so build the dialog with create; a
        // missing key leaves the message empty.
        binding.messageView.text = requireArguments().getString("bundle_text")
        binding.doneView.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss()
    }

    companion object {
        fun create(text: String): UgcCreatingAlertDialog {
            return UgcCreatingAlertDialog().apply {
                arguments = bundleOf("bundle_text" to text)
            }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }
}
