/*
 * Builds an About screen of clickable rows: several open a web page through WebViewActivity,
 * others launch settings screens or a browser, and one checks for an app update. onViewCreated
 * sets the system bar style, applies window insets and attaches every row listener. checkUpdate
 * runs the update request. The only shared state is updateJob, which lets a new check cancel one
 * still running.
 */
package com.velvoto.crucio.ui.setting

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAboutBinding
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.ConstantApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.ui.appupdate.AppUpdateChecker
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.FragmentInsetsHelper
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import unnamed.ApiConstantsHolder
import app.network.ApiUrls as UrlConfig
import unnamed.DimenUtils
import app.util2.DeviceUtils
import li.etc.skycommons.os.viewBinding
import screen.WindowUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.skycommons.view.ViewUtil2
import unnamed.ActivityLauncher
import com.velvoto.crucio.base.tools.os.AppInfo
import unnamed.ToastHelper as ToastUtil
import com.velvoto.crucio.feature.setting.PrivacyPersonalDataFragment
import com.velvoto.crucio.feature.setting.SettingPersonalizedRecommendFragment
import unnamed.InsetsHelper

class AboutFragment : BaseFragment(R.layout.fragment_about) {
    private val binding: FragmentAboutBinding by viewBinding(FragmentAboutBinding::bind)
    private var updateJob: Job? = null

    companion object {
        /**
         * Passes ActivityLauncher this fragment's fully qualified class name together with the
         * args from BaseActivity.createArgs().
         */
        fun launch(activity: Activity) {
            val clazz = AboutFragment::class.java
            ActivityLauncher.start(activity, clazz.name, BaseActivity.createArgs(), null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is true only outside dark mode, and the same value is passed for both bar
        // arguments.
        val isLightMode = !DimenUtils.isDarkMode(resources)
        WindowUtils.setupSystemBars(requireActivity().window, isLightMode, isLightMode)

        // Each time insets arrive, the toolbar's top margin is set to the top system-bar inset and
        // the content's bottom padding to the bottom inset. The insets are then also handed to
        // FragmentInsetsHelper. For example, a top inset of 72 px gives a topMargin of 72.
        ViewUtil2.setInsetsCallback(binding.root) { v, windowInsets ->
            val systemBars = InsetsHelper.getSystemBarsInsets(windowInsets)
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBars.top
            }
            // Keeps the existing left, top and right padding so only the bottom changes. Repeated
            // callbacks overwrite the bottom value rather than adding to it.
            binding.contentLayout.setPadding(
                binding.contentLayout.paddingLeft,
                binding.contentLayout.paddingTop,
                binding.contentLayout.paddingRight,
                systemBars.bottom
            )
            FragmentInsetsHelper.applyWindowInsets(this@AboutFragment, windowInsets)
            return@setInsetsCallback
        }

        // Goes through the dispatcher so any registered back callbacks handle this the same way as
        // a system back press.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        binding.aidView.setOnClickListener {
            WebViewActivity.open(requireActivity(), UrlConfig.aidUrl(), false)
        }
        // Long press copies the device AID to the clipboard
        binding.aidView.setOnLongClickListener {
            val aid = AidHelper.getAid()
            // Uses the application context to get the clipboard service, and the clip gets a null
            // label.
            val clipboard = App.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(null, aid)
            clipboard.setPrimaryClip(clip)
            ToastUtil.show("AID : $aid")
            // Returning true consumes the long press, so the click listener does not also fire and
            // open the AID page.
            true
        }
        binding.agreementView.setOnClickListener {
            WebViewActivity.open(requireActivity(), UrlConfig.agreementUrl(), false)
        }
        binding.privacyView.setOnClickListener {
            WebViewActivity.open(requireActivity(), UrlConfig.privacyUrl(), false)
        }
        binding.copyrightView.setOnClickListener {
            WebViewActivity.open(requireActivity(), UrlConfig.copyrightUrl(), false)
        }
        binding.licenseView.setOnClickListener {
            WebViewActivity.open(requireActivity(), UrlConfig.licenseUrl(), false)
        }
        binding.thirdPartyView.setOnClickListener {
            WebViewActivity.open(requireActivity(), UrlConfig.thirdPartyUrl(), false)
        }
        binding.permissionExplainView.setOnClickListener {
            PermissionExplainFragment.launch(requireActivity())
        }
        binding.personalDataView.setOnClickListener {
            // Signed-out users are sent to the landing screen instead; the personal data screen
            // opens only when logged in.
            if (!AuthStore.instance.isLoggedIn()) {
                LandingActivity.startActivity(requireActivity())
                return@setOnClickListener
            }

            PrivacyPersonalDataFragment.start(requireActivity())
        }
        binding.personalizedRecommendView.setOnClickListener {
            SettingPersonalizedRecommendFragment.start(requireActivity())
        }
        binding.checkUpdateView.setOnClickListener {
            checkUpdate()
        }
        binding.checkUpdateView.setOnLongClickListener {
            // Shows the version literal joined with the build tag; a tag X gives "5.29.11-X
            // (52911)".
            val debugVersion = "5.29.11-${AppInfo.buildTag()} (52911)"
            ToastUtil.show(debugVersion)
            true
        }
        binding.icpRecordView.setOnClickListener {
            // Routes through the deep link router with a native-browser URI, not through
            // WebViewActivity like the other pages.
            DeepLinkRouter.route(requireActivity(), CrucioUriRouter.CrucioUriBuilders.nativeBrowserUri("https://beian.miit.gov.cn/"))
        }

        // The label is a fixed literal and is not read from package info.
        binding.versionView.text = "v5.29.11"
    }

    fun checkUpdate() {
        // Cancels a previous check that is still active, so only the newest request goes on to
        // show a result.
        updateJob?.run {
            if (isActive) cancel()
        }
        LoadingDialogFragment.create(true).show(parentFragmentManager)

        // Runs in the view lifecycle scope, so the request is cancelled when the fragment's view
        // is destroyed.
        updateJob = viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves the fetch and saveConstants onto IO. onCompletion sits after flowOn, so
            // it runs on the collector's context and fires on success, error or cancellation,
            // dismissing the dialog in each case. Errors then become a toast via catchApiError.
            ConstantApi.fetchAndroidConstants()
                .map { info ->
                    ApiConstantsHolder.saveConstants(info)
                    info
                }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }
                .catchApiError { s: String -> ToastUtil.show(s) }
                .collect { info ->
                    if (AppUpdateChecker.checkUpdate(requireActivity(), info)) {
                        return@collect
                    }

                    val abi = if (DeviceUtils.is64BitProcess) "64" else "32"
                    val versionName = AppInfo.buildTag()
                    ToastUtil.show("${App.getContext().getString(R.string.no_update_version)}(5.29.11-$versionName-$abi)")
                }
        }
    }
}
