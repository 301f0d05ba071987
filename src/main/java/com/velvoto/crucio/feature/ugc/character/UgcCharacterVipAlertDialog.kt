/*
 * Shows a dialog telling the user that several right-side characters in one episode need VIP, with
 * one of two wordings picked by an integer argument. The companion factories store 0 or 1 under
 * "bundle_type", and onViewCreated reads it back to fill the title and message. The VIP button
 * marks limit info for refresh in the activity-scoped UgcCharacter3ViewModel, opens the SVIP web
 * page and dismisses. The close button only dismisses.
 */
package com.velvoto.crucio.feature.ugc.character

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogUgcCharacterVipAlertBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.theme.R as ThemeR
import app.network.ApiUrls
import unnamed.ViewBindingDelegates

class UgcCharacterVipAlertDialog : BaseDialogFragment(R.layout.dialog_ugc_character_vip_alert) {
    /**
     * Scoped to the hosting activity, so the refresh request made here reaches the same view model
     * the activity's screen uses.
     */
    private val viewModel: UgcCharacter3ViewModel by activityViewModels()
    val binding: DialogUgcCharacterVipAlertBinding by ViewBindingDelegates.viewBinding(this, DialogUgcCharacterVipAlertBinding::bind)

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.vipButton.setOnClickListener { onVipClick(it) }

        // requireArguments throws if the dialog was built without the factories; a missing key
        // reads as 0, and any value other than 0 or 1 keeps the layout's own text.
        when (requireArguments().getInt("bundle_type")) {
            0 -> {
                binding.titleView.setText("仅VIP可以新建多个右侧角色")
                binding.messageView.setText("注意：\n如果本话创建多个右侧角色\n· 若VIP过期，需删除多个右侧角色，才能编辑角色。\n· 若为合写作品，仅有VIP的作者，才能编辑角色。")
            }

            1 -> {
                binding.titleView.setText("本话已存在多个右侧角色，开通VIP就能保存角色啦")
                binding.messageView.setText("或者，你可以删除多个右侧角色，就能正常保存咯（删除角色同时会删除角色对话，谨慎哦！）")
            }
        }
    }

    private fun onCloseClick(view: View) {
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss()
    }

    private fun onVipClick(view: View) {
        // The refresh request is made before leaving for the web page, while this dialog is still
        // attached.
        viewModel.needRefreshLimitInfo()

        WebViewActivity.start(activity, ApiUrls.getSvipUrl(), true)

        dismissAllowingStateLoss()
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }

    companion object {
        fun createVipOnly(): UgcCharacterVipAlertDialog {
            return UgcCharacterVipAlertDialog().apply {
                arguments = bundleOf("bundle_type" to 0)
            }
        }

        fun createExistingRoles(): UgcCharacterVipAlertDialog {
            return UgcCharacterVipAlertDialog().apply {
                arguments = bundleOf("bundle_type" to 1)
            }
        }
    }
}
