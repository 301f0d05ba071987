/*
 * Shows the app's about screen. Each menu row opens a web page, another settings screen or the
 * login screen, and the header starts an update check. The update check cancels any earlier check,
 * shows a loading dialog, fetches and caches update info on IO, and then passes it to
 * UpdateCollector. It dismisses the dialog when the flow ends and shows API errors as messages.
 * Window insets are applied through a callback that offsets the toolbar and content from the
 * system bars.
 */
package com.velvoto.crucio.feature.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.ConstantApi
import com.velvoto.crucio.base.instances.AppRouter
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.tools.os.AppInfo
import unnamed.FragmentLauncher
import com.velvoto.crucio.base.tools.os.Logger
import com.velvoto.crucio.databinding.FragmentAboutBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.base.applyInsetsToMainStack
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import commons.setupSystemBars
import commons.systemBarInsets
import li.etc.skycommons.os.viewBinding
import config.UpdateCache
import config.WebUrls
import device.AidHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.skycommons.view.ViewUtil2
import unnamed.isDarkMode

class AboutFragment : BaseFragment(R.layout.fragment_about) {
    val binding: FragmentAboutBinding by viewBinding(FragmentAboutBinding::bind)
    /**
     * Holds the latest update check so that another tap can cancel it before starting a new one;
     * it stays null until the first check.
     */
    private var checkUpdateJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().window.setupSystemBars(statusIconLight = !isDarkMode(resources))

        // Each insets dispatch goes to applyWindowInsets, so the layout follows system bar size
        // changes.
        ViewUtil2.setInsetsCallback(binding.root, ::applyWindowInsets)

        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.menuItemTwo.setOnClickListener(::openHelpPage)
        // The help row also takes a long press, which copies the AID instead of opening the page.
        binding.menuItemTwo.setOnLongClickListener(::copyAidToClipboard)
        binding.menuItemOne.setOnClickListener(::openPrivacyPage)
        binding.menuItemThree.setOnClickListener(::openTermsPage)
        binding.menuItemNine.setOnClickListener(::openServicePage)
        binding.menuItemFour.setOnClickListener(::openChildPage)
        binding.menuItemFive.setOnClickListener(::openThirdPartyList)
        binding.menuItemSix.setOnClickListener(::showPermissionExplain)
        binding.menuItemSeven.setOnClickListener(::openPersonalDataPage)
        binding.menuItemEight.setOnClickListener(::showPersonalizedRecommend)

        binding.headerLayout.setOnClickListener(::onCheckUpdateClick)
        // A long press on the header shows the version string and consumes the press, so the
        // update-check click does not also fire.
        binding.headerLayout.setOnLongClickListener(::showVersionLog)

        binding.actionButton.setOnClickListener(::openBeianWebsite)

        binding.bottomButton.text = "v5.29.22"
    }

    private fun checkUpdate() {
        // Only an active job is cancelled, so only the newest check keeps running; a finished job
        // is simply replaced.
        checkUpdateJob?.takeIf { it.isActive }?.cancel()

        // This dialog is dismissed only in onCompletion, which runs whether the flow succeeds,
        // fails or is cancelled.
        LoadingDialogFragment.newInstance(true).showDialog(parentFragmentManager)

        // Scoped to the view lifecycle, so the check is cancelled when the view is destroyed.
        checkUpdateJob = viewLifecycleOwner.lifecycleScope.launch {
            // Because flowOn comes after map, both the fetch and UpdateCache.save run on IO, while
            // onCompletion, the error handler and UpdateCollector run on the scope's dispatcher.
            // The info is saved before the collector sees it.
            ConstantApi.fetchUpdate()
                .map {
                    // Cache the update info before handing it on
                    UpdateCache.save(it)
                    it
                }
                .flowOn(Dispatchers.IO)
                .onCompletion { LoadingDialogFragment.dismissDialog(parentFragmentManager) }
                .catchApiError { Logger.showMessage(it) }
                .collect(UpdateCollector(this@AboutFragment))
        }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat) {
        val systemInsets = insets.systemBarInsets()
        with(binding.toolbar) {
            // Assigns the margin instead of adding to it, so repeated inset dispatches do not pile
            // up; a 24px status bar gives a 24px top margin.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemInsets.top
            }
        }

        with(binding.contentLayout) {
            // Keeps the existing left, top and right padding and only sets the bottom to the
            // navigation bar inset.
            setPadding(paddingLeft, paddingTop, paddingRight, systemInsets.bottom)
        }

        applyInsetsToMainStack(insets)
    }

    private fun onBackClick(v: View) {
        // Goes through the dispatcher, so any registered back callbacks run before the default
        // back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun showPersonalizedRecommend(v: View) {
        SettingPersonalizedRecommendFragment.start(requireActivity())
    }

    private fun onCheckUpdateClick(v: View) {
        checkUpdate()
    }

    private fun showVersionLog(v: View): Boolean {
        Logger.showMessage("5.29.22-${AppInfo.buildTag()} (52922)")
        return true
    }

    private fun openBeianWebsite(v: View) {
        AppRouter.open(requireActivity(), AppRouter.Routes.fromUrl("https://beian.miit.gov.cn/"))
    }

    private fun openHelpPage(v: View) {
        WebViewActivity.start(requireActivity(), WebUrls.helpUrl(), false)
    }

    private fun copyAidToClipboard(v: View): Boolean {
        val aid = AidHelper.getAid()
        // Uses the application context, so the clipboard call does not depend on the fragment
        // being attached.
        val clipboardManager = App.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, aid))
        Logger.showMessage("AID : $aid")
        return true
    }

    private fun openPrivacyPage(v: View) {
        WebViewActivity.start(requireActivity(), WebUrls.privacyUrl(), false)
    }

    private fun openTermsPage(v: View) {
        WebViewActivity.start(requireActivity(), WebUrls.termsUrl(), false)
    }

    private fun openServicePage(v: View) {
        WebViewActivity.start(requireActivity(), WebUrls.serviceUrl(), false)
    }

    private fun openChildPage(v: View) {
        WebViewActivity.start(requireActivity(), WebUrls.childUrl(), false)
    }

    private fun openThirdPartyList(v: View) {
        WebViewActivity.start(requireActivity(), WebUrls.thirdPartyListUrl(), false)
    }

    private fun showPermissionExplain(v: View) {
        PermissionExplainFragment.start(requireActivity())
    }

    private fun openPersonalDataPage(v: View) {
        // The personal data screen opens only for logged-in users; anyone else is sent to the
        // landing screen instead.
        if (!AuthStore.getInstance().isLoggedIn) {
            LandingActivity.startActivity(requireActivity())
            return
        }

        PrivacyPersonalDataFragment.start(requireActivity())
    }

    companion object {
        fun start(context: Context) {
            val className = AboutFragment::class.java.name
            val args = BaseActivity.createArguments()
            // Starts this fragment by class name through FragmentLauncher, with the base arguments
            // from BaseActivity and null as the last argument.
            FragmentLauncher.launch(context, className, args, null)
        }
    }
}
