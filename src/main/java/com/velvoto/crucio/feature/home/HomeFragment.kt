/*
 * Builds the app's home screen: it styles the bottom navigation, picks the starting tab, and then
 * either blocks the app with a mandatory market update or handles a pending deep link and runs a
 * chain of one-off onboarding prompts. The prompt chain is a counter-driven state machine in
 * checkNextGuide, where each step either shows something and stops or calls checkNextGuide again
 * to move on. Persistent throttles and done-flags live in MmkvStore, so most prompts appear at
 * most once per interval or per install. Several flows are collected against the view lifecycle,
 * and onResume refreshes notification counts and may show the invite dialog once.
 */
package com.velvoto.crucio.feature.home

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.heytap.msp.push.HeytapPushManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DeviceApi
import com.velvoto.crucio.api.PopupApi
import com.velvoto.crucio.api.WelcomeApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.databinding.FragmentHomeBinding
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.appupdate.AppMarketUpdateDialog
import com.velvoto.crucio.feature.appupdate.AppRcUpdateActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.greenmode.dialog.GreenModeDialog
import com.velvoto.crucio.feature.home.binder.HomeNavigationBarBinder
import com.velvoto.crucio.feature.home.dialog.HomeOpSlotDialog
import com.velvoto.crucio.feature.home.dialog.HomeUserEraDialog
import com.velvoto.crucio.feature.homeguide.welcome_c2.WelcomeC2Activity
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.others.CommonJumpActivity
import com.velvoto.crucio.feature.profile.user.popup.InviteInputDialog
import com.velvoto.crucio.ui.permission.NotificationPermissionDialog
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.builtins.nullable
import li.etc.lifecycle.LifecycleCoroutines
import li.etc.lifecycle.LifecycleFlows
import java.io.File
import unnamed.ApiConstantsHolder
import unnamed.ApiResponse
import unnamed.AppFileDirs
import unnamed.BoundActionFunction
import unnamed.DeviceInfoCache
import unnamed.DialogShowKt
import unnamed.FileUtils2
import unnamed.FragmentViewBindingKt
import unnamed.HomeFragmentFlowCollector
import unnamed.HomeNotifyFlowCollector
import unnamed.HomeOpSlotBean
import unnamed.HomeThemeFlowCollector
import unnamed.HomeWebSocketFlowCollector
import unnamed.InsetsApplier
import unnamed.JsonHolder
import unnamed.MmkvStore
import unnamed.MomentEditorFlowCollector
import unnamed.PushRegistrar
import unnamed.setInsetsListener
import unnamed.WelcomeAlt

class HomeFragment : BaseFragment(R.layout.fragment_home) {
    /**
     * View binding scoped to this fragment's view; use it only between onViewCreated and view
     * destruction.
     */
    val binding: FragmentHomeBinding by FragmentViewBindingKt.createViewBinding(this, FragmentHomeBinding::bind)
    /**
     * Both view models are shared with the host activity, so other fragments in the same activity
     * see the same deeplink and count state.
     */
    private val homeViewModel by activityViewModels<HomeViewModel>()
    internal val notifyCountViewModel by activityViewModels<NotifyCountViewModel>()
    @JvmField
    internal val navigationBarBinder = HomeNavigationBarBinder()
    /**
     * Whatever result the editor returns, the notify tab data is refreshed after a 500 ms pause;
     * the delay runs in the fragment's lifecycleScope, not the view's.
     */
    val momentEditorLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        lifecycleScope.launch {
            delay(500.milliseconds)
            AppEvents.Global.refreshData(R.id.navigation_notify_button)
        }
    }

    // guide step
    private var guideStep: Int = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.setInsetsListener(InsetsApplier(this, 22.toByte()))
        val backgroundColor = ContextCompat.getColor(requireContext(), com.velvoto.theme.R.color.neutral1_secondary_daynight)
        // The scrim fades from fully transparent (colour 0) to the themed background at alpha 153
        // and then 204 out of 255, top to bottom.
        binding.navigationScrimView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0, ColorUtils.setAlphaComponent(backgroundColor, 153), ColorUtils.setAlphaComponent(backgroundColor, 204))
        )
        // The binder must be bound before its binding is read below; every later access goes
        // through binding?.let, so those steps are skipped while the binding is null.
        navigationBarBinder.bind(this.viewLifecycleOwner, binding.tabLayout)
        val tabHostAction = BoundActionFunction(this, 21.toByte())
        navigationBarBinder.binding?.let { binding ->
            tabHostAction.invoke(binding.root)
        }
        // set default tab
        val tabId = when (MmkvStore.getPreferenceString("home_entry_tab", null)) {
            "index" -> R.id.navigation_index_button
            "discovery" -> R.id.navigation_discovery_button
            else -> R.id.navigation_index_button
        }
        navigationBarBinder.binding?.let { binding ->
            binding.root.apply {
                // The same id is set as the default and as the current tab, so the first visible
                // tab matches the stored preference.
                setDefaultSelectTabId(tabId)
                setCurrentTab(tabId)
            }
        }

        // a forced market update blocks the deeplink and the guide chain
        val activity = this.requireActivity()
        val constants = ApiConstantsHolder.getConstants()
        // A minimum required version above this build forces a non-cancelable update dialog, and
        // neither handleDeeplink nor checkNextGuide runs in that case.
        if (constants.leastVersionCode > 54201) {
            val dialog = AppMarketUpdateDialog()
            dialog.arguments = Bundle().apply {
                putBoolean("bundle_cancelable", false)
            }
            DialogShowKt.showIfAbsent(dialog, AppMarketUpdateDialog::class.java, activity.supportFragmentManager)
        } else {
            // The optional update prompt is throttled to once per 24 hours (86,400,000 ms); the
            // timestamp is stored when the dialog is shown, so the next check is skipped whether
            // or not the user accepts.
            if (constants.appmarketVersionCode > 54201 &&
                System.currentTimeMillis() - MmkvStore.getStore().getLong("ignore_update_timestamp", 0L) >= 24 * 60 * 60 * 1000
            ) {
                MmkvStore.getStore().putLong("ignore_update_timestamp", System.currentTimeMillis())
                val dialog = AppMarketUpdateDialog()
                dialog.arguments = Bundle().apply {
                    putBoolean("bundle_cancelable", true)
                }
                DialogShowKt.showIfAbsent(dialog, AppMarketUpdateDialog::class.java, activity.supportFragmentManager)
            }
            // The deep link is handled before the guide chain starts, so a link can switch tabs
            // before any prompt appears.
            handleDeeplink()
            checkNextGuide()
        }

        // All five collectors receive viewLifecycleOwner, tying their collection to the view
        // rather than the fragment.
        LifecycleFlows.collectIn(WebSocketHolder.messageFlow, viewLifecycleOwner, HomeWebSocketFlowCollector(this))
        LifecycleFlows.collectIn(this.notifyCountViewModel.countPair, viewLifecycleOwner, HomeNotifyFlowCollector(this))
        LifecycleFlows.collectIn(this.homeViewModel.deeplinkEvents, viewLifecycleOwner, HomeFragmentFlowCollector(this))
        LifecycleFlows.collectIn(this.homeViewModel.momentEditorEvents, viewLifecycleOwner, MomentEditorFlowCollector(this))
        LifecycleFlows.collectIn(DecorationThemeManager.currentTheme, viewLifecycleOwner, HomeThemeFlowCollector(this))
    }

    /**
     * Steps are taken strictly in order from 0 to 7. A step that shows a screen or dialog returns
     * without advancing, while a step with nothing to show calls itself again to move to the next
     * one. Calls after step 7 match no branch and do nothing.
     */
    private fun checkNextGuide() {
        when (++guideStep) {
            0 -> viewLifecycleOwner.lifecycleScope.launch {
                // wait briefly for the device id
                var waiting = 0
                // Polls at most six times, 100 ms apart (waiting 0 through 5), then moves on
                // whether or not a device id appeared.
                while (DeviceInfoCache.getDeviceId().isNullOrEmpty() && waiting <= 5) {
                    delay(100)
                    waiting++
                }

                checkNextGuide()
            }

            1 -> {
                // The done-flag is written as soon as any response is collected, so the
                // initial-info request is not repeated even when its data is null.
                if (MmkvStore.getBooleanPref("home_guide_device_initial_completed", false)) {
                    checkNextGuide()
                    return
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    DeviceApi.getInitialInfos().flowOn(Dispatchers.IO).catch {
                        it.printStackTrace()
                    }.collect { response ->
                        MmkvStore.putPreferenceBoolean("home_guide_device_initial_completed", true)

                        // With null data the chain advances. If the request fails, the catch only
                        // logs the error, and the chain stays on this step.
                        val data = response.data ?: return@collect checkNextGuide()

                        if (data.preferToStoryScrollMode == true) {
                            // A scroll-mode preference switches the story read mode and also marks
                            // the story text guide as done.
                            MmkvStore.setStoryReadMode(2)
                            MmkvStore.getStore().putBoolean("story_guide_text_completed", true)
                        }

                        if (data.channelStoryUuid.isNullOrEmpty()) {
                            checkNextGuide()
                            return@collect
                        }

                        // A channel story opens as the first story with animation type 6, and the
                        // chain is not advanced from here.
                        val intent = CommonJumpActivity.createIntent(
                            requireContext(),
                            data.channelStoryUuid,
                            Bundle().apply {
                                putBoolean("BUNDLE_IS_FIRST_STORY", true)
                                putInt("BaseActivity.INTENT_ANIMATION_TYPE", 6)
                            }
                        )
                        startActivity(intent)
                    }
                }
            }

            2 -> {
                if (MmkvStore.getBooleanPref("home_guide_welcome_completed", false)) {
                    checkNextGuide()
                    return
                }
                viewLifecycleOwner.lifecycleScope.launch {
                    // Unlike step 1, a failed welcome request still advances the chain, from
                    // inside the catch.
                    WelcomeApi.alt().flowOn(Dispatchers.IO).catch {
                        it.printStackTrace()
                        checkNextGuide()
                    }.collect { response ->
                        MmkvStore.putPreferenceBoolean("home_guide_welcome_completed", true)

                        val data = response.data ?: return@collect checkNextGuide()

                        // Only type "C" with a non-null alt opens the welcome screen; every other
                        // response advances the chain.
                        if (data.alt == null || data.type != "C") {
                            checkNextGuide()
                            return@collect
                        }

                        val context = requireContext()
                        // The whole response, wrapper included, is serialised and handed to the
                        // welcome screen under bundle_guide_data.
                        val json = JsonHolder.json.encodeToString(ApiResponse.serializer(WelcomeAlt.serializer()), response)
                        val intent = Intent(context, WelcomeC2Activity::class.java).apply {
                            putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
                            putExtras(
                                Bundle().apply {
                                    putString("bundle_guide_data", json)
                                }
                            )
                        }
                        startActivity(intent)
                    }
                }
            }

            3 -> {
                // The notification prompt is considered only while notifications are off. It fires
                // at most six times (counts 0 to 5) and only when more than three days
                // (259,200,000 ms) have passed since the last one.
                val notEnabled = !PushRegistrar.getInstance(App.getContext()).isNotificationEnabled()
                if (notEnabled) {
                    val remindCount = MmkvStore.getStore().getInt("home_push_remind_count", 0)
                    if (remindCount <= 5) {
                        // The default of -1 makes the time difference larger than any threshold,
                        // so the first check always passes.
                        val timestamp = MmkvStore.getStore().getLong("home_push_remind_time_stamp", -1L)
                        if (System.currentTimeMillis() - timestamp > 3 * 24 * 60 * 60 * 1000) {
                            MmkvStore.getStore().putInt("home_push_remind_count", remindCount + 1)
                            MmkvStore.getStore().putLong("home_push_remind_time_stamp", System.currentTimeMillis())

                            // On the very first reminder, on SDKs below S with channel type 2, the
                            // vendor permission request is used and the chain continues. Any other
                            // case shows the in-app dialog and stops the chain here.
                            if (remindCount == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.S && PushRegistrar.getInstance(App.getContext()).channelType == 2) {
                                HeytapPushManager.requestNotificationPermission()
                            } else {
                                DialogShowKt.showIfAbsent(NotificationPermissionDialog(), NotificationPermissionDialog::class.java, parentFragmentManager)
                                return
                            }
                        }
                    }
                }

                checkNextGuide()
            }

            4 -> {
                // stop here while the green mode dialog is already showing
                if (parentFragmentManager.findFragmentByTag(GreenModeDialog::class.java.name) is DialogFragment) return

                val now = System.currentTimeMillis()
                val shownTime = MmkvStore.getStore().getLong("green_mode_guide_shown_time", -1L)
                // The green mode guide is shown at most once every five days (432,000,000 ms); the
                // shown time is stored right after the dialog is requested.
                if (now - shownTime > 5 * 24 * 60 * 60 * 1000) {
                    DialogShowKt.showIfAbsent(GreenModeDialog(), GreenModeDialog::class.java, parentFragmentManager)
                    MmkvStore.getStore().putLong("green_mode_guide_shown_time", now)
                    return
                }

                checkNextGuide()
            }

            5 -> {
                val timestamp = System.currentTimeMillis()
                val lastShownTimestamp = MmkvStore.getStore().getLong("home_guide_welcome_era_timestamp_v2", 0L)
                // The era selector is considered at most once per 24 hours, and the timestamp is
                // saved before the server is asked, so a failed or negative request still counts
                // as an attempt.
                if (timestamp - lastShownTimestamp < 24 * 60 * 60 * 1000) {
                    checkNextGuide()
                    return
                }
                val shownCount = MmkvStore.getStore().getInt("home_guide_welcome_era_selector_count_v2", 0)
                // After three showings the step is skipped for good. For example, a count of 2
                // shows the dialog and stores 3, and every later visit skips.
                if (shownCount >= 3) {
                    checkNextGuide()
                    return
                }

                val eras = ApiConstantsHolder.getConstants().userEra
                if (eras.isNullOrEmpty()) {
                    checkNextGuide()
                    return
                }

                MmkvStore.getStore().putLong("home_guide_welcome_era_timestamp_v2", System.currentTimeMillis())

                // If the server check fails, the catch only logs the error, and the chain does not
                // advance past this step.
                LifecycleCoroutines.launch(this.viewLifecycleOwner.lifecycle) {
                    WelcomeApi.shouldShowEraSelector().flowOn(Dispatchers.IO).catch {
                        it.printStackTrace()
                    }.collect { shouldShow ->
                        if (shouldShow) {
                            MmkvStore.getStore().putInt("home_guide_welcome_era_selector_count_v2", shownCount + 1)
                            DialogShowKt.showIfAbsent(HomeUserEraDialog(), HomeUserEraDialog::class.java, parentFragmentManager)
                        } else {
                            // A negative answer stores the cap of 3, so this step never asks the
                            // server again.
                            MmkvStore.getStore().putInt("home_guide_welcome_era_selector_count_v2", 3)
                            checkNextGuide()
                        }
                    }
                }
            }

            6 -> {
                val context = requireContext()
                val constants = ApiConstantsHolder.getConstants()
                val rcVersionCode = constants.rcVersionCode
                // The RC update is offered only when it is not disabled, an APK URL resolves, the
                // device is in the RC channel, the RC version is above this build, and 24 hours
                // have passed since the last offer.
                if (!constants.rcUpdateDisabled) {
                    val url = constants.resolveApkUrl()
                    if (!url.isNullOrEmpty() && constants.inRcChannel && rcVersionCode > 54201 &&
                        System.currentTimeMillis() - MmkvStore.getStore().getLong("ignore_rc_update_timestamp", 0L) >= 24 * 60 * 60 * 1000
                    ) {
                        MmkvStore.getStore().putLong("ignore_rc_update_timestamp", System.currentTimeMillis())
                        // The APK goes under the external cache in update_app, named by version
                        // code; for rcVersionCode 55000 the file is update_app/55000.apk. The
                        // directory is prepared only when it has to be created.
                        val updateDir = File(AppFileDirs.ExternalCache.getRootDir(), "update_app")
                        if (!updateDir.exists()) {
                            updateDir.mkdirs()
                            FileUtils2.prepareDirectory(updateDir)
                        }
                        val apkFile = File(updateDir, "$rcVersionCode.apk")
                        // Starting the update activity ends the chain here.
                        AppRcUpdateActivity.start(context, apkFile.absolutePath, url)
                        return
                    }
                }
                checkNextGuide()
            }

            // This step runs in the fragment's lifecycleScope rather than the view's. A null popup
            // payload advances the chain to 8, which does nothing.
            7 -> lifecycleScope.launch {
                PopupApi.fetchPopup().flowOn(Dispatchers.IO).catchApiError().collect { response ->
                    val data = response.data ?: return@collect checkNextGuide()
                    val bundle = Bundle().apply {
                        // The popup bean is passed to the dialog as JSON under BUNDLE_OP_SLOT.
                        putString("BUNDLE_OP_SLOT", JsonHolder.json.encodeToString(HomeOpSlotBean.serializer(), data))
                    }
                    val dialog = HomeOpSlotDialog()
                    dialog.arguments = bundle
                    DialogShowKt.showIfAbsent(dialog, HomeOpSlotDialog::class.java, parentFragmentManager)
                }
            }
        }
    }

    fun handleDeeplink() {
        // The pending URI is cleared before use, so each deep link is handled at most once even if
        // this method runs again.
        val uri = DeepLinkRouter.pendingUri
        DeepLinkRouter.pendingUri = null
        if (uri == null) return

        // Dispatch uses only the URI host. The profile and discovery hosts just switch tabs, and
        // unknown hosts go to the router.
        when (uri.host) {
            "profile" -> {
                navigationBarBinder.binding?.let { binding ->
                    binding.root.setCurrentTab(R.id.navigation_self_button)
                }
            }

            "discovery" -> {
                navigationBarBinder.binding?.let { binding ->
                    binding.root.setCurrentTab(R.id.navigation_discovery_button)
                }
            }

            "index" -> {
                // The URI is parked on the target fragment before the event is emitted and the tab
                // is switched, so that fragment can read it when it reacts.
                HomeTabFragment.deeplinkUri = uri
                homeViewModel.deeplinkPathEvent()
                navigationBarBinder.binding?.let { binding ->
                    binding.root.setCurrentTab(R.id.navigation_index_button)
                }
            }

            "notification", "ai_character_chat" -> {
                // Both notification and AI chat links open the notify tab with the URI stashed for
                // NotifyTabFragment.
                NotifyTabFragment.pendingUri = uri
                homeViewModel.deeplinkPathEvent()
                navigationBarBinder.binding?.let { binding ->
                    binding.root.setCurrentTab(R.id.navigation_notify_button)
                }
            }

            else -> DeepLinkRouter.route(requireContext(), uri)
        }
    }

    override fun onResume() {
        super.onResume()
        // Counts are fetched on every resume, not only on first display.
        notifyCountViewModel.fetchNotifyCounts()
        if (
            AuthStore.getInstance().isLoggedIn &&
            !MmkvStore.getBooleanPref("show_invite_dialog", false)
        ) {
            // The flag is set before the dialog is shown, so a logged-in user sees the invite
            // input dialog only once, even if it is dismissed at once.
            MmkvStore.getStore().putBoolean("show_invite_dialog", true)
            DialogShowKt.showIfAbsent(InviteInputDialog(), InviteInputDialog::class.java, parentFragmentManager)
        }
    }

    companion object
}
