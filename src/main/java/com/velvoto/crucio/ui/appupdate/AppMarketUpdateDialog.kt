/*
 * Shows an update prompt that sends the user either to the app's website through a browser chooser
 * or to this app's store page. newInstance stores a cancelable flag in the arguments, and
 * onViewCreated reads it back to set isCancelable and show or hide the cancel view. The market
 * button looks up a vendor store package for the detected ROM name and targets it only if it is
 * installed and enabled. Otherwise it falls back to an implicit market intent with no package set.
 */
package com.velvoto.crucio.ui.appupdate

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAppMarketUpdateBinding
import com.velvoto.crucio.instances.DeviceUtils
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import li.etc.skycommons.os.ViewBindingUtils

class AppMarketUpdateDialog : BaseDialogFragment(R.layout.dialog_app_market_update) {
    companion object {
        /**
         * Shared by every store branch except one, which builds its own URI with a different
         * scheme.
         */
        private val marketUri: Uri = "market://details?id=com.velvoto.crucio".toUri()
        /**
         * The argument key must match the one read in onViewCreated, or getBoolean silently
         * returns false there.
         */
        fun newInstance(cancelable: Boolean = true): AppMarketUpdateDialog {
            return AppMarketUpdateDialog().apply {
                arguments = bundleOf(
                    "bundle_cancelable" to cancelable,
                )
            }
        }

        private fun isPackageInstalled(packageManager: PackageManager, packageName: String): Boolean {
            return try {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                // A store that is installed but disabled counts as absent, so the caller falls
                // through to the next option or the generic intent.
                packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo!!.enabled
            } catch (e: Exception) {
                // A package that is not installed makes getPackageInfo throw, which ends up here
                // and yields false.
                false
            }
        }
    }

    private val binding: DialogAppMarketUpdateBinding by ViewBindingUtils.viewBinding(this, DialogAppMarketUpdateBinding::bind)
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun openAppMarket() {
        // 打不开的话，没办法
        val packageManager = requireContext().packageManager
        // The when yields null for an unrecognized ROM name or a missing store, and the elvis
        // operator replaces that null with the generic intent, so intent is never null below. For
        // example, an "emui" device with neither store enabled gets the package-less intent.
        val intent = when (DeviceUtils.romInfo.romName) {
            "miui" -> {
                if (isPackageInstalled(packageManager, "com.xiaomi.market")) {
                    Intent(Intent.ACTION_VIEW, marketUri).apply {
                        setPackage("com.xiaomi.market")
                    }
                } else {
                    null
                }
            }

            "emui" -> {
                // 先尝试华为应用市场，再尝试荣耀应用市场
                if (isPackageInstalled(packageManager, "com.huawei.appmarket")) {
                    Intent(Intent.ACTION_VIEW, marketUri).apply {
                        setPackage("com.huawei.appmarket")
                    }
                } else if (isPackageInstalled(packageManager, "com.hihonor.appmarket")) {
                    Intent(Intent.ACTION_VIEW, marketUri).apply {
                        setPackage("com.hihonor.appmarket")
                    }
                } else {
                    null
                }
            }

            "coloros" -> {
                if (isPackageInstalled(packageManager, "com.oppo.market")) {
                    Intent(Intent.ACTION_VIEW, marketUri).apply {
                        setPackage("com.oppo.market")
                    }
                } else {
                    null
                }
            }

            "funtouchos" -> {
                if (isPackageInstalled(packageManager, "com.bbk.appstore")) {
                    // This branch uses a vendor-specific scheme and an extra query parameter
                    // instead of marketUri.
                    Intent(Intent.ACTION_VIEW, "vivomarket://details?id=com.velvoto.crucio&th_name=self_update".toUri()).apply {
                        setPackage("com.bbk.appstore")
                    }
                } else {
                    null
                }
            }

            else -> null
        } ?: Intent(Intent.ACTION_VIEW, marketUri)

        try {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cancelable = requireArguments().getBoolean("bundle_cancelable")
        isCancelable = cancelable

        // A non-cancelable dialog shows no cancel view, so the two buttons are the only actions
        // left.
        binding.cancelView.isVisible = cancelable
        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.browserButton.setOnClickListener {
            try {
                val site = Intent(Intent.ACTION_VIEW, ApiUrl.websiteUrl().toUri()).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                }
                // The chooser has a null title, and any launch failure is ignored without
                // feedback.
                startActivity(Intent.createChooser(site, null))
            } catch (e: Exception) {
            }
        }
        binding.marketButton.setOnClickListener {
            openAppMarket()
        }
    }
}
