/*
 * Hosts the home screen's five bottom tabs, routes incoming deep links to one of them, keeps the
 * notification badge current and runs a chain of startup prompts. onViewCreated sets up insets,
 * then initialize binds the navigation bar, which must happen before setupTabs because tabHost()
 * reads the bar's binding with !!. It then consumes any pending deep link and runs the prompts,
 * stopping at the first one that shows. The two prompts that need a network reply return true at
 * once and later call showStartupDialogs again; flags kept in MmkvSettings make that second pass
 * skip the steps already done. Badge counts and bottom padding flow through the activity-scoped
 * view models, which other fragments can share.
 */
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
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentHomeBinding
import com.velvoto.crucio.events.CrucioEvents
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.network.api.NotifyApi
import com.velvoto.crucio.api.PopupOpApi
import com.velvoto.crucio.api.WelcomeApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.service.UpdateLoginProfileWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.ui.ai.home.AiHomeTabFragment
import com.velvoto.crucio.ui.appupdate.AppUpdateChecker
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import com.velvoto.crucio.ui.discovery.gallery.Discovery2Fragment
import com.velvoto.crucio.feature.greenmode.dialog.GreenModeDialog
import com.velvoto.crucio.feature.home.binder.HomeNavigationBarBinder
import com.velvoto.crucio.feature.home.dialog.HomeOpSlotDialog
import com.velvoto.crucio.feature.home.dialog.HomeUserEraDialog
import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.ui.notify.NotifyTabFragment
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.profile.user.popup.InviteInputDialog
import com.velvoto.crucio.ui.profile.detail.SelfFragment
import com.velvoto.crucio.ui.story.scheme.StoryJumpHelper
import com.velvoto.crucio.ui.permission.NotificationPermissionDialog
import com.velvoto.crucio.view.permission.PhoneStatePermissionDialog
import com.velvoto.crucio.view.widget.HomeFragmentTabHost
import com.velvoto.crucio.ui.widget.HomeFragmentTabHost2
import app.util2.DialogUtils as DialogHelper
import screen.ScreenUtils
import li.etc.skycommons.os.viewBinding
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
import unnamed.ApiResponse
import unnamed.HomeOpSlotBean
import unnamed.JsonHolder
import unnamed.SwitchFunction12
import unnamed.WelcomeAlt
import unnamed.setWindowInsetsListener

class HomeFragment : BaseFragment(R.layout.fragment_home) {
    companion object {
        /**
         * Deep-link arguments handed over from outside; handleDeepLink takes the bundle and stops
         * early when none is waiting.
         */
        val pendingArgs = OnceBundle()
    }

    private val binding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val notifyCountViewModel: NotifyCountViewModel by activityViewModels()
    /**
     * Its binding exists only after bind() in initialize, so later readers either use ?.let or run
     * after that call.
     */
    private val navigationBar by lazy(LazyThreadSafetyMode.NONE) { HomeNavigationBarBinder() }
    private var fetchNotifyJob: Job? = null
    /**
     * Registered as the fragment is constructed, as the Activity Result API requires registration
     * before the fragment is created.
     */
    private val momentEditorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onMomentEditorResult)

    override fun onResume() {
        super.onResume()
        // Each resume asks for a fresh count; the request itself runs through the flow observed in
        // observeFlows.
        notifyCountViewModel.refreshNotifyCount()
        // Runs on every resume, but the stored flag limits the dialog to a single showing.
        showInviteDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupWindowInsets()
        initialize()
        observeFlows()
    }

    private fun initialize() {
        WorkerManager.execute(UpdateLoginProfileWorker())

        navigationBar.bind(viewLifecycleOwner, binding.tabLayout)

        // tab
        setupTabs()

        // Runs after setupTabs, so a deep-link tab switch overrides the default tab chosen there.
        handleDeepLink()

        // Only one of the startup prompts is shown, in this order
        val appUpdateChecker = AppUpdateChecker

        // The update checks and the startup chain are exclusive: the first one that shows
        // something ends initialize, so the popup at the end only loads when nothing else
        // appeared.
        if (appUpdateChecker.checkStableUpdate(requireActivity())) {
            return
        }

        if (showStartupDialogs()) {
            return
        }

        if (appUpdateChecker.checkRcUpdate(requireActivity())) {
            return
        }

        initInterstitialKdAd()
    }


    private fun observeFlows() {
        // The view model emits here when a refresh is requested, which turns into the actual count
        // fetch.
        notifyCountViewModel.happenRefreshNotifyCountFlow.collectWithLifecycle(this) {
            fetchNotifyCount()
        }
        // Any global notify event loops back through refreshNotifyCount and so into the collector
        // above.
        CrucioEvents.Notify.notifyCountFlow.collectWithLifecycle(this) {
            notifyCountViewModel.refreshNotifyCount()
        }
        notifyCountViewModel.countPair.collectWithLifecycle(this) { updateNavigationBar() }

        // Lets a deep link arriving while this screen is already shown be handled by consuming the
        // newly set pendingArgs.
        homeViewModel.deeplinkEvents.collectWithLifecycle(this) { handleDeepLink() }
        homeViewModel.bottomPadding.observe(viewLifecycleOwner) { updateBottomPadding(it) }
        homeViewModel.momentEditorEvents.collectWithLifecycle(this) { momentEditorLauncher.launch(MomentEditor2Activity.createIntent(requireContext())) }

        // Re-applies the current decoration theme to the navigation bar on every state change;
        // nothing happens while the bar has no binding.
        DecorationThemeManager.currentTheme.collectStateWithLifecycle(this) { theme -> navigationBar.binding?.let { SwitchFunction12(navigationBar, theme, 25).invoke(it) } }
    }

    private fun fetchNotifyCount() {
        // NotifyCountViewModel zeroes every tab for logged-out users (no request) and cancels an
        // in-flight request so an older response cannot overwrite newer counts.
        notifyCountViewModel.fetchNotifyCounts()
    }

    private fun setupWindowInsets() {
        val context = App.getContext()
        val defaultBottomPadding = ScreenUtils.getDimensionPixelSize(context, R.dimen.home_activity_bottom_layout_height)
        val baseBottomMargin = ScreenUtils.getDimensionPixelSize(context, R.dimen.margin_base)

        binding.root.setWindowInsetsListener { _, insets ->
            val systemBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Extra padding only when the navigation-bar inset plus the base margin exceed the
            // bottom layout height: with 48 + 16 and a height of 56 it is 8; with no navigation
            // bar, 0 + 16 − 56 is clamped to 0.
            val bottomPadding = maxOf(systemBottom + baseBottomMargin - defaultBottomPadding, 0)

            // Goes through the shared LiveData, which the observer in observeFlows applies to the
            // bar via updateBottomPadding.
            homeViewModel.bottomPadding.value = bottomPadding
            applyWindowInsets(insets)
        }
    }

    private fun updateBottomPadding(bottomPadding: Int) {
        // Keeps the other three paddings and replaces only the bottom one.
        navigationBar.binding?.root?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, bottomPadding) }
    }

    private fun onMomentEditorResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        // After a successful publish the user is routed to the notification screen with "user" as
        // the argument.
        DeepLinkRouter.route(requireActivity(), CrucioUriRouter.CrucioUriBuilders.notificationUri("user"))
        viewLifecycleOwner.lifecycleScope.launch {
            // The refresh is posted 500 ms later in the view's scope, so it is dropped if the view
            // is destroyed first.
            delay(500)
            CrucioEvents.Global.refreshData(R.id.navigation_notify_button)
        }
    }

    private fun showGreenModeGuide(): Boolean {
        // A guide already on screen counts as shown, so the startup chain stops here.
        if (DialogHelper.isDialogShowing(GreenModeDialog::class.java, parentFragmentManager)) {
            return true
        }

        val timestamp = System.currentTimeMillis()
        val mmkv = MmkvSettings
        // The −1 default makes the first run pass the interval check.
        val lastShownTime = mmkv.getLong("green_mode_guide_shown_time", -1L)
        // 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms, which still fits in an Int; the subtraction is
        // done in Long.
        val fiveDaysMs = 5 * 24 * 60 * 60 * 1000
        val shouldShow = timestamp - lastShownTime > fiveDaysMs

        if (shouldShow) {
            DialogHelper.showDialog(GreenModeDialog(), GreenModeDialog::class.java, parentFragmentManager)
            // The time is stored only when the dialog is actually shown.
            mmkv.putLong("green_mode_guide_shown_time", timestamp)
        }

        return shouldShow
    }

    private fun handleDeepLink() {
        val bundle = pendingArgs.takeOnceBundle() ?: return
        val uri = bundle.getParcelable<Uri>("BUNDLE_URI") ?: return

        // Hosts that match none of these branches are ignored. The notification, index and
        // ai_character_chat branches also hand data to their tab and fire deeplinkPathEvent before
        // switching.
        when (uri.host) {
            "notification" -> {
                // 首页 -> 消息
                NotifyTabFragment.setPendingArgs(bundle)
                homeViewModel.deeplinkPathEvent()
                tabHost().setCurrentTab(R.id.navigation_notify_button)
            }
            "discovery" -> {
                // 首页 -> 发现
                tabHost().setCurrentTab(R.id.navigation_discovery_button)
            }
            "index" -> {
                // This tab receives the URI itself rather than the bundle.
                HomeTabFragment.deeplinkUri = uri
                homeViewModel.deeplinkPathEvent()
                tabHost().setCurrentTab(R.id.navigation_index_button)
            }
            "ai_character_chat" -> {
                AiHomeTabFragment.setPendingArgs(bundle)
                homeViewModel.deeplinkPathEvent()
                tabHost().setCurrentTab(R.id.navigation_live_button)
            }
            "profile" -> {
                tabHost().setCurrentTab(R.id.navigation_self_button)
            }
        }
    }

    private fun updateNavigationBar() {
        val (count, dotCount) = notifyCountViewModel.countPair.value
        val button = navigationBar.binding?.navigationNotifyButton ?: return
        // A count shows the number (99+ above 99); with no count, news in the moment feeds shows a dot.
        button.binding.notificationCountButton.isVisible = count > 0
        button.binding.notificationCountButton.text = if (count > 99) "99+" else count.toString()
        // The dot is shown only when there is no count, so badge and dot are never visible
        // together.
        button.binding.notificationTipButton.isVisible = count <= 0 && dotCount > 0
    }

    /** The navigation bar's tab host (the root of the bound IncludeHomeNavigationBarBinding). */
    private fun tabHost(): HomeFragmentTabHost2 = navigationBar.binding!!.root

    @IdRes
    private fun getDefaultTabId(): Int {
        // A missing or unknown stored value falls back to the index tab.
        return when (MmkvSettings.getString("home_entry_tab")) {
            "index" -> R.id.navigation_index_button
            "discovery" -> R.id.navigation_discovery_button
            else -> R.id.navigation_index_button
        }
    }

    private fun setupTabs() {
        val tabHost = tabHost()
        // Tab fragments live in this fragment's child manager and are placed in
        // fragment_container.
        tabHost.fragmentManager = childFragmentManager
        tabHost.containerId = R.id.fragment_container
        tabHost.onTabChangeListener = object : HomeFragmentTabHost.OnTabChangeListener {
            override fun onTabClick(v: View) {
            }

            override fun onTabReselected(tabId: Int) {
                // Reselecting a tab asks it to refresh; the self tab is not in this list, so
                // reselecting it does nothing.
                when (tabId) {
                    R.id.navigation_discovery_button,
                    R.id.navigation_index_button,
                    R.id.navigation_live_button,
                    R.id.navigation_notify_button -> CrucioEvents.Global.refreshData(tabId)
                }
            }

            override fun canChangeTab(tabId: Int): Boolean {
                // Logged-out users are sent to the landing screen, and the switch to the notify
                // tab is refused.
                if (tabId == R.id.navigation_notify_button && !AuthStore.getInstance().isLoggedIn()) {
                    LandingActivity.startActivity(requireActivity())
                    return false
                }
                return true
            }
        }

        // Adds the five tabs, each keyed by its navigation button id, which is the id that
        // setCurrentTab and the deep-link routing use.
        tabHost.addTab(HomeFragmentTabHost2.TabInfo(R.id.navigation_index_button, HomeTabFragment::class.java, null))
        tabHost.addTab(HomeFragmentTabHost2.TabInfo(R.id.navigation_live_button, AiHomeTabFragment::class.java, null))
        tabHost.addTab(HomeFragmentTabHost2.TabInfo(R.id.navigation_discovery_button, Discovery2Fragment::class.java, null))
        tabHost.addTab(HomeFragmentTabHost2.TabInfo(R.id.navigation_notify_button, NotifyTabFragment::class.java, null))
        tabHost.addTab(HomeFragmentTabHost2.TabInfo(R.id.navigation_self_button, SelfFragment::class.java, null))

        val defaultTabId = getDefaultTabId()
        tabHost().setDefaultSelectTabId(defaultTabId)
        tabHost().setCurrentTab(defaultTabId)
    }

    /**
     * Runs in the fragment's own lifecycleScope rather than the view's; catchApiError handles
     * request errors, and the method always returns true.
     */
    private fun initInterstitialKdAd(): Boolean {
        lifecycleScope.launch {
            PopupOpApi.fetchHomePopup()
                .flowOn(Dispatchers.IO)
                .catchApiError()
                .collect {
                    val popupData = it.data
                    // A reply without data shows nothing.
                    if (popupData != null) {
                        val dialog = HomeOpSlotDialog()
                        dialog.arguments = Bundle().apply {
                            // The dialog receives the popup data as a JSON string under
                            // BUNDLE_OP_SLOT.
                            putString("BUNDLE_OP_SLOT", JsonHolder.json.encodeToString(HomeOpSlotBean.serializer(), popupData))
                        }
                        DialogHelper.showDialog(dialog, HomeOpSlotDialog::class.java, parentFragmentManager, false)
                    }
                }
        }
        return true
    }

    private fun showInviteDialog(): Boolean {
        // Logged-out users leave the flag unset, so the dialog still shows after a later login.
        if (!AuthStore.getInstance().isLoggedIn()) {
            return false
        }

        val mmkv = MmkvSettings
        val show = mmkv.getBoolean("show_invite_dialog", false)
        if (show) {
            return false
        }

        // The flag is set before showing, so the dialog appears at most once even if it is
        // dismissed at once.
        mmkv.putBoolean("show_invite_dialog", true)
        DialogHelper.showDialog(InviteInputDialog(), InviteInputDialog::class.java, parentFragmentManager, false)
        return true
    }

    private fun showNotificationPermissionDialog(): Boolean {
        return if (NotificationPermissionDialog.shouldShow()) {
            DialogHelper.showDialog(NotificationPermissionDialog(), NotificationPermissionDialog::class.java, parentFragmentManager, false)
            true
        } else {
            false
        }
    }

    private fun initWelcomeEraSelector(): Boolean {
        // At most once a day
        val now = System.currentTimeMillis()
        // Both stored values below use the _v2 keys and start at 0 when missing.
        val lastShownAt = MmkvSettings.getLong("home_guide_welcome_era_timestamp_v2", 0L)
        // Example: shown 23 hours ago gives 82,800,000 < 86,400,000, so this step is skipped.
        if (now - lastShownAt < 24 * 60 * 60 * 1000L) return false

        val displayCount = MmkvSettings.getInt("home_guide_welcome_era_selector_count_v2", 0)
        // Ends the step once the selector has been counted three times.
        if (displayCount >= 3) return false

        val config = ServiceConfigManager.getConstants()
        // Without features in the service constants the step is skipped.
        if (config.features.isNullOrEmpty()) return false

        // The timestamp is stored before the request, so even a failed request throttles this step
        // for a day.
        MmkvSettings.putLong("home_guide_welcome_era_timestamp_v2", System.currentTimeMillis())

        // Runs on the view lifecycle; the method returns true before the reply arrives.
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            WelcomeApi.shouldShowEraSelector()
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    // The timestamp is already stored, so re-entry skips this step.
                    showStartupDialogs()
                }
                .collect {
                    if (it) {
                        // Each time the selector is shown, the counter goes up by one.
                        MmkvSettings.putInt("home_guide_welcome_era_selector_count_v2", displayCount + 1)
                        DialogHelper.showDialog(HomeUserEraDialog(), HomeUserEraDialog::class.java, parentFragmentManager, false)
                    } else {
                        // When the server says not to show it, the counter is set to the limit so
                        // the step never runs again.
                        MmkvSettings.putInt("home_guide_welcome_era_selector_count_v2", 3)
                        // Continues the chain; the stored timestamp makes this step return false
                        // on re-entry.
                        showStartupDialogs()
                    }
                }
        }

        return true
    }

    private fun initWelcomeGuide(): Boolean {
        // Once the guide has completed, the chain moves on to the next step.
        if (MmkvSettings.getBoolean("home_guide_welcome_completed", false)) return false

        viewLifecycleOwner.lifecycleScope.launch {
            WelcomeApi.alt()
                .flowOn(Dispatchers.IO)
                .catch {
                    // On failure the remaining steps are called directly, without calling
                    // showStartupDialogs, because the unset completion flag would make
                    // initWelcomeGuide start again.
                    it.printStackTrace()
                    // The guide is not marked completed here, so the remaining steps run directly.
                    if (!PhoneStatePermissionDialog.shouldShow(parentFragmentManager) &&
                        !showNotificationPermissionDialog() &&
                        !initWelcomeEraSelector()
                    ) {
                        showGreenModeGuide()
                    }
                }
                .collect { response ->
                    val it = response.data ?: WelcomeAlt()
                    // The guide is marked completed as soon as any reply arrives, before deciding
                    // what to open.
                    MmkvSettings.putBoolean("home_guide_welcome_completed", true)

                    val intentList = mutableListOf<Intent>()
                    // The C2 welcome screen opens only for type "C" with an alt present.
                    if (it.alt != null &&
                        it.type == "C"
                    ) {
                        // WelcomeC2Activity decodes the whole response from bundle_guide_data.
                        intentList.add(
                            Intent(requireContext(), WelcomeC2Activity::class.java).putExtra(
                                "bundle_guide_data",
                                JsonHolder.json.encodeToString(ApiResponse.serializer(WelcomeAlt.serializer()), response)
                            ).putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                        )
                    }
                    // A non-empty jumpUrl adds a second screen after the welcome one.
                    val jumpUrl = it.jumpUrl
                    if (!jumpUrl.isNullOrEmpty()) {
                        intentList.add(
                            CommonJumpActivity.createIntent(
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
                        // Starts both screens together; with two intents the jump screen sits
                        // above the welcome screen in the back stack.
                        ContextCompat.startActivities(requireContext(), intentList.toTypedArray())
                    } else {
                        // Re-enters the chain; initWelcomeGuide now returns false because the
                        // completion flag is set.
                        showStartupDialogs()
                    }
                }
        }

        // True means the step is in progress, which holds back the later prompts until the reply
        // arrives.
        return true
    }

    /**
     * Tries each startup prompt in order and stops at the first that shows or starts loading;
     * false means none applied, so initialize goes on to the RC update check.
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
