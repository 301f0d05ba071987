package com.velvoto.crucio.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentHomeBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.DecorationThemeManager
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.network.api.NotifyApi
import com.velvoto.crucio.api.PopupOpApi
import com.velvoto.crucio.network.api.WelcomeApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.ui.ai.home.AiHomeTabFragment
import com.velvoto.crucio.ui.appupdate.AppUpdateChecker
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyInsets
import com.velvoto.crucio.ui.discovery.gallery.Discovery2Fragment
import com.velvoto.crucio.feature.greenmode.dialog.GreenModeDialog
import com.velvoto.crucio.ui.home.component.HomeNavigationBarComponent
import com.velvoto.crucio.feature.home.dialog.HomeOpSlotDialog
import com.velvoto.crucio.feature.home.dialog.HomeUserEraDialog
import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.ui.notify.NotifyTabFragment
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.ui.profile.detail.dialog.InviteInputDialog
import com.velvoto.crucio.ui.profile.detail.self.SelfFragment
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.permission.NotificationPermissionDialog
import com.velvoto.crucio.view.permission.PhoneStatePermissionDialog
import com.velvoto.crucio.view.widget.HomeFragmentTabHost
import app.util2.DialogUtils as DialogHelper
import commons.ScreenUtils
import commons.viewBinding
import unnamed.ApiConstantsHolder as ServiceConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectStateWithLifecycle
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenCreated
import com.velvoto.crucio.feature.home.HomeTabFragment
import com.velvoto.crucio.feature.home.HomeViewModel
import com.velvoto.crucio.feature.home.NotifyCountViewModel
import unnamed.OnceBundle
import unnamed.setWindowInsetsListener

/**
 * Hosts the five home tabs, routes pending deep links to them, keeps the notify badge in sync and
 * runs at most one startup prompt chain per view creation.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home) {
    companion object {
        /**
         * Shared across instances; deep-link args placed here are consumed by handleDeepLink,
         * either on view creation or when deepLinkFlow fires.
         */
        val pendingArgs = OnceBundle()
    }

    private val binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val notifyCountViewModel: NotifyCountViewModel by activityViewModels()
    /**
     * NONE is enough because the component is only touched from the main thread.
     */
    private val navigationBar by lazy(LazyThreadSafetyMode.NONE) { HomeNavigationBarComponent() }
    private var fetchNotifyJob: Job? = null
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created.
     */
    private val momentEditorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onMomentEditorResult)

    override fun onResume() {
        super.onResume()
        notifyCountViewModel.refreshNotifyCount()
        // Runs on every resume; showInviteDialog guards itself with a stored flag, so the dialog
        // appears once after login.
        showInviteDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindowInsets()
        initialize()
        observeFlows()
    }

    private fun initialize() {
        BackgroundHttpService.refreshUserInfo()

        navigationBar.bind(binding.tabLayout, viewLifecycleOwner)

        // tab
        setupTabs()

        handleDeepLink()

        // Only one of the startup prompts is shown, in this order
        val appUpdateChecker = AppUpdateChecker

        // The prompts are exclusive: each returns true when it has taken over, and later ones are
        // skipped until the next view creation.
        if (appUpdateChecker.checkAndShow(requireActivity())) {
            return
        }

        if (showStartupDialogs()) {
            return
        }

        if (appUpdateChecker.checkAndNotify(requireContext())) {
            return
        }

        // Reached only when no update prompt and no startup dialog was shown.
        initInterstitialKdAd()
    }


    private fun observeFlows() {
        notifyCountViewModel.happenRefreshNotifyCountFlow.collectWithLifecycle(this) {
            fetchNotifyCount()
        }
        CrucioEvents.Notify.notifyCountFlow.collectWithLifecycle(this) {
            notifyCountViewModel.refreshNotifyCount()
        }
        notifyCountViewModel.notifyCountChanged.observe(viewLifecycleOwner) { updateNavigationBar() }

        homeViewModel.deepLinkFlow.collectWithLifecycle(this) { handleDeepLink() }
        homeViewModel.bottomPadding.observe(viewLifecycleOwner) { updateBottomPadding(it) }
        homeViewModel.openMomentEditorFlow.collectWithLifecycle(this) { momentEditorLauncher.launch(MomentEditor2Activity.newIntent(requireContext())) }

        DecorationThemeManager.getThemeStateFlow().collectStateWithLifecycle(this) { navigationBar.applyTheme(it) }
    }

    private fun fetchNotifyCount() {
        if (!AuthStore.getInstance().isLoggedIn()) {
            // Logged-out users always see zero on every tab, with no request sent.
            notifyCountViewModel.tab0Count.value = 0
            notifyCountViewModel.tab1Count.value = 0
            notifyCountViewModel.tab2Count.value = 0

            notifyCountViewModel.tab4Count.value = 0
            notifyCountViewModel.tab3Count.value = 0
            return
        }

        // Drops any in-flight request so an older response cannot overwrite newer counts.
        fetchNotifyJob?.cancel()

        fetchNotifyJob = viewLifecycleOwner.lifecycleScope.launch {
            NotifyApi.fetchCounts()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    notifyCountViewModel.tab0Count.value = it.tab0Count
                    notifyCountViewModel.tab1Count.value = it.tab1Count
                    notifyCountViewModel.tab2Count.value = it.tab2Count

                    notifyCountViewModel.tab4Count.value = it.tab4Count
                    notifyCountViewModel.tab3Count.value = it.tab3Count
                }
        }
    }

    private fun setupWindowInsets() {
        val context = App.getContext()
        val defaultBottomPadding = ScreenUtils.getDimensionPixelSize(context, R.dimen.home_activity_bottom_layout_height)
        val baseBottomMargin = ScreenUtils.getDimensionPixelSize(context, R.dimen.margin_base)

        binding.root.setWindowInsetsListener { _, insets ->
            val systemBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Extra padding is only what the nav bar adds beyond the bar's own height; e.g. 48 +
            // 16 - 56 = 8, while a 0 inset gives a negative value clamped to 0.
            val bottomPadding = maxOf(systemBottom + baseBottomMargin - defaultBottomPadding, 0)

            homeViewModel.bottomPadding.value = bottomPadding
            applyInsets(insets)
        }
    }

    private fun updateBottomPadding(bottomPadding: Int) {
        navigationBar.setBottomPadding(bottomPadding)
    }

    private fun onMomentEditorResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        DeepLinkRouter.route(requireActivity(), CrucioUriRouter.CrucioUriBuilders.notificationUri("user"))
        // The refresh is sent 500 ms after routing, on the view scope, so it is dropped if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            CrucioEvents.Global.refreshData(R.id.notifyTabFragment)
        }
    }

    private fun showGreenModeGuide(): Boolean {
        // A guide already on screen counts as shown, which stops the startup chain.
        if (DialogHelper.isDialogShowing(GreenModeDialog::class.java, parentFragmentManager)) {
            return true
        }

        val timestamp = System.currentTimeMillis()
        val mmkv = MmkvSettings
        val lastShownTime = mmkv.getLong("green_mode_guide_shown_time", -1L)
        // 5 days is 432,000,000 ms, within Int range; the -1 default makes the first check always
        // pass.
        val fiveDaysMs = 5 * 24 * 60 * 60 * 1000
        val shouldShow = timestamp - lastShownTime > fiveDaysMs

        if (shouldShow) {
            DialogHelper.showDialog(GreenModeDialog.newInstance(), GreenModeDialog::class.java, parentFragmentManager)
            // The time is stored when shown, so the next chance comes five days later regardless
            // of user action.
            mmkv.putLong("green_mode_guide_shown_time", timestamp)
        }

        return shouldShow
    }

    private fun handleDeepLink() {
        // Returns silently when nothing is pending or the bundle carries no URI; unknown hosts are
        // ignored.
        val bundle = pendingArgs.takeOnceBundle() ?: return
        val uri = bundle.getParcelable<Uri>("BUNDLE_URI") ?: return

        when (uri.host) {
            "notification" -> {
                // 首页 -> 消息
                NotifyTabFragment.storeArgs(bundle)
                // Args are stored before the tab switch, and onTabRouted runs first, for the tabs
                // that read routed args.
                homeViewModel.onTabRouted()
                navigationBar.getTabHost().currentTab = R.id.notifyTabFragment
            }
            "discovery" -> {
                // 首页 -> 发现
                navigationBar.getTabHost().currentTab = R.id.rank6Fragment
            }
            "index" -> {
                HomeTabFragment.storeArgs(bundle)
                homeViewModel.onTabRouted()
                navigationBar.getTabHost().currentTab = R.id.indexTabFragment
            }
            "ai_character_chat" -> {
                AiHomeTabFragment.storeArgs(bundle)
                homeViewModel.onTabRouted()
                navigationBar.getTabHost().currentTab = R.id.aiTabFragment
            }
            "profile" -> {
                navigationBar.getTabHost().currentTab = R.id.selfFragment
            }
        }
    }

    private fun updateNavigationBar() {
        navigationBar.updateNotifyBadge(
            notifyCountViewModel.badgeCount(),
            notifyCountViewModel.showBadgeDot()
        )
    }

    @IdRes
    private fun getDefaultTabId(): Int {
        // Missing or unrecognised values fall back to the index tab.
        return when (MmkvSettings.getString("home_entry_tab")) {
            "index" -> R.id.indexTabFragment
            "discovery" -> R.id.rank6Fragment
            else -> R.id.indexTabFragment
        }
    }

    private fun setupTabs() {
        val tabHost = navigationBar.getTabHost().setup(childFragmentManager, R.id.fragmentContainer)
        tabHost.setOnTabChangeListener(object : HomeFragmentTabHost.OnTabChangeListener {
            override fun onTabClick(v: View) {
            }

            override fun onTabReselected(tabId: Int) {
                // Reselecting the profile tab does nothing; the other tabs get a refresh event.
                when (tabId) {
                    R.id.rank6Fragment,
                    R.id.indexTabFragment,
                    R.id.aiTabFragment,
                    R.id.notifyTabFragment -> CrucioEvents.Global.refreshData(tabId)
                }
            }

            override fun canChangeTab(tabId: Int): Boolean {
                // Notify tab needs login: the landing screen opens and the tab stays unchanged.
                if (tabId == R.id.notifyTabFragment && !AuthStore.getInstance().isLoggedIn()) {
                    LandingActivity.startActivity(requireActivity())
                    return false
                }
                return true
            }
        })

        // Tabs must be added before the default tab is selected below.
        tabHost.addTab(HomeFragmentTabHost.TabInfo(R.id.indexTabFragment, HomeTabFragment::class.java, null))
        tabHost.addTab(HomeFragmentTabHost.TabInfo(R.id.aiTabFragment, AiHomeTabFragment::class.java, null))
        tabHost.addTab(HomeFragmentTabHost.TabInfo(R.id.rank6Fragment, Discovery2Fragment::class.java, null))
        tabHost.addTab(HomeFragmentTabHost.TabInfo(R.id.notifyTabFragment, NotifyTabFragment::class.java, null))
        tabHost.addTab(HomeFragmentTabHost.TabInfo(R.id.selfFragment, SelfFragment::class.java, null))

        val defaultTabId = getDefaultTabId()
        navigationBar.getTabHost().setDefaultSelectTabId(defaultTabId)
        navigationBar.getTabHost().currentTab = defaultTabId
    }

    private fun initInterstitialKdAd(): Boolean {
        lifecycleScope.launch {
            PopupOpApi.fetchHomePopup()
                .flowOn(Dispatchers.IO)
                .catchApiError()
                .collect {
                    val popupData = it.data
                    // A popup response without data shows nothing.
                    if (popupData != null) {
                        DialogHelper.showDialog(HomeOpSlotDialog.newInstance(popupData), HomeOpSlotDialog::class.java, parentFragmentManager, false)
                    }
                }
        }
        return true
    }

    private fun showInviteDialog(): Boolean {
        if (!AuthStore.getInstance().isLoggedIn()) {
            return false
        }

        val mmkv = MmkvSettings
        // The flag is set before showing, so the dialog is never offered twice even if dismissed
        // at once.
        val show = mmkv.getBoolean("show_invite_dialog", false)
        if (show) {
            return false
        }

        mmkv.putBoolean("show_invite_dialog", true)
        DialogHelper.showDialog(InviteInputDialog.newInstance(), InviteInputDialog::class.java, parentFragmentManager, false)
        return true
    }

    private fun showNotificationPermissionDialog(): Boolean {
        return if (NotificationPermissionDialog.shouldShow()) {
            DialogHelper.showDialog(NotificationPermissionDialog.newInstance(), NotificationPermissionDialog::class.java, parentFragmentManager, false)
            true
        } else {
            false
        }
    }

    private fun initWelcomeEraSelector(): Boolean {
        // At most once a day
        val now = System.currentTimeMillis()
        val lastShownAt = MmkvSettings.getLong("home_guide_welcome_era_timestamp_v2", 0L)
        // At most one attempt per 24 hours, measured from the last attempt, not the last display.
        if (now - lastShownAt < 24 * 60 * 60 * 1000L) return false

        val displayCount = MmkvSettings.getInt("home_guide_welcome_era_selector_count_v2", 0)
        // The dialog appears at most three times; the count rises only when it is actually shown.
        if (displayCount >= 3) return false

        val config = ServiceConfigManager.getConstants()
        if (config.features.isNullOrEmpty()) return false

        // Stored before the request, so a failed or negative fetch still blocks retries for a day
        // and a re-entry into showStartupDialogs skips this step instead of looping.
        MmkvSettings.putLong("home_guide_welcome_era_timestamp_v2", System.currentTimeMillis())

        viewLifecycleOwner.lifecycle.launchWhenCreated {
            WelcomeApi.fetchEraSelector()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    if (it) {
                        MmkvSettings.putInt("home_guide_welcome_era_selector_count_v2", displayCount + 1)
                        DialogHelper.showDialog(HomeUserEraDialog.newInstance(), HomeUserEraDialog::class.java, parentFragmentManager, false)
                    } else {
                        // A negative answer maxes out the count so the selector is never requested
                        // again, then the chain moves on to the next prompt.
                        MmkvSettings.putInt("home_guide_welcome_era_selector_count_v2", 3)
                        showStartupDialogs()
                    }
                }
        }

        return true
    }

    private fun initWelcomeGuide(): Boolean {
        if (MmkvSettings.getBoolean("home_guide_welcome_completed", false)) return false

        viewLifecycleOwner.lifecycleScope.launch {
            WelcomeApi.fetchWelcomeGuide()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    // Marked completed before anything opens, so the guide is fetched at most once
                    // and re-entry at showStartupDialogs skips it.
                    MmkvSettings.putBoolean("home_guide_welcome_completed", true)

                    val intentList = mutableListOf<Intent>()
                    // The C2 welcome screen needs both type "C" and c2Data.
                    if (it.c2Data != null &&
                        it.type == "C"
                    ) {
                        intentList.add(
                            WelcomeC2Activity.newIntent(
                                requireContext(),
                                JSON.toJSONString(it)
                            )
                        )
                    }
                    val jumpUrl = it.jumpUrl
                    if (!jumpUrl.isNullOrEmpty()) {
                        intentList.add(
                            CommonJumpActivity.newIntent(
                                requireContext(),
                                jumpUrl,
                                StoryJumpHelper.createBundle().apply {
                                    putInt("BaseActivity.INTENT_ANIMATION_TYPE", 6)
                                },
                            )
                        )
                    }

                    // Nothing to open: continue with the other startup dialogs
                    if (intentList.isNotEmpty()) {
                        // Activities are started as one stack; the jump screen, added last, ends
                        // up on top of the welcome screen.
                        ContextCompat.startActivities(requireContext(), intentList.toTypedArray())
                    } else {
                        showStartupDialogs()
                    }
                }
        }

        return true
    }

    /**
     * Order matters: guide, phone-state permission, notification permission, era selector, green
     * mode. The first that returns true stops the rest; async steps resume the chain themselves
     * when they end up showing nothing.
     */
    private fun showStartupDialogs() : Boolean {
        if (initWelcomeGuide()) return true
        if (PhoneStatePermissionDialog.shouldShow(parentFragmentManager)) return true
        if (showNotificationPermissionDialog()) return true
        if (initWelcomeEraSelector()) return true
        if (showGreenModeGuide()) return true

        return false
    }
}
