package com.velvoto.crucio.feature.appupdate

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.util2.viewBinding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAppMarketUpdateBinding
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.AppMarketUpdateClickListener

/**
 * 应用市场更新弹窗；bundle_cancelable 为 false 时是强制更新，不能关闭
 */
class AppMarketUpdateDialog : BaseDialogFragment(R.layout.dialog_app_market_update) {
    companion object {
        @JvmField
        val marketUri: Uri = Uri.parse("market://details?id=com.velvoto.crucio")

        /**
         * A store that is installed but disabled counts as absent.
         */
        fun isInstalled(packageManager: PackageManager, packageName: String): Boolean {
            return try {
                packageManager.getPackageInfo(packageName, 0).applicationInfo?.enabled == true
            } catch (e: Exception) {
                false
            }
        }
    }

    private val binding by viewBinding(DialogAppMarketUpdateBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cancelable = requireArguments().getBoolean("bundle_cancelable", true)
        isCancelable = cancelable
        binding.cancelView.isVisible = cancelable
        binding.cancelView.setOnClickListener(AppMarketUpdateClickListener(this, 0))
        binding.doneView.setOnClickListener(AppMarketUpdateClickListener(this, 1))
        binding.updateButton.setOnClickListener(AppMarketUpdateClickListener(this, 2))
    }
}
