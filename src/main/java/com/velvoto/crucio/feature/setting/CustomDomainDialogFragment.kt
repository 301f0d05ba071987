package com.velvoto.crucio.feature.setting

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogCustomDomainBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.createDialogBuilder
import unnamed.createViewBinding

/**
 * The debug domain page's custom entry (ChangeDomainFragment): an api domain and a web domain typed
 * in, handed back as a fragment result under [REQUEST_CHANGE_DOMAIN].
 */
class CustomDomainDialogFragment : BaseDialogFragment(R.layout.dialog_custom_domain) {
    private val binding by createViewBinding(DialogCustomDomainBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig = createDialogBuilder()

    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.doneView.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                REQUEST_CHANGE_DOMAIN,
                bundleOf(
                    RESULT_API_DOMAIN to binding.apiDomainView.text?.toString()?.trim().orEmpty(),
                    RESULT_WEB_DOMAIN to binding.webDomainView.text?.toString()?.trim().orEmpty(),
                )
            )
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG_NAME = "CustomDomainDialogFragment"
        const val REQUEST_CHANGE_DOMAIN = "CustomDomainDialogFragment.RequestChangeDomain"
        const val RESULT_API_DOMAIN = "bundle_api_domain"
        const val RESULT_WEB_DOMAIN = "bundle_web_domain"
    }
}
