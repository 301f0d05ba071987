/*
 * Runs the app's launch screen: it loads remote configuration, chooses which splash ad (if any) to
 * show, and then opens the home screen. When the view is created, prepareData fills the config and
 * ad fields on the IO dispatcher, the SDKs and background services are started, and then bindView
 * reads those fields to pick a path. A self-operated ad is drawn from a local image file with a
 * countdown, while a third-party ad is loaded and shown through SplashThirdGroMoreLoader. Every
 * path ends in navigateToHome, reached through a timer, a skip tap, the loader's close callback, a
 * load failure or having no ad at all.
 */
package com.velvoto.crucio.ui.splash

import ad.AdInfo2
import ad.AdSlotResponse
import app.analytics.AdSplashTracker
import analytics2.InstallTracker
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSplashBinding
import com.velvoto.crucio.base.initializer.ResumeSplashInitializer
import com.velvoto.crucio.initializer.ThirdPartyInitializer
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.service.AdSplashShownTrack
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.service.CheckOaidCertUpdate
import com.velvoto.crucio.service.ConstantWorker
import com.velvoto.crucio.service.MaintenanceWorker
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.tools.oaid.OaidCertHelper
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.home.HomeContainerActivity
import com.velvoto.crucio.ui.index.tools.IndexStoryWaterfallTopStore
import com.velvoto.crucio.ui.splash.SplashFragment.Companion.SelfOperatingAd
import app.dto.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.launchWhenCreated
import etc.unicorn.UnicornAnalytics
import app.network.ApiUrls
import unnamed.ApiConstantsHolder as ServiceConfigManager
import app.storage.AppStorage
import app.util2.viewBinding
import unnamed.UserAgentProvider

class SplashFragment : BaseFragment(R.layout.fragment_splash) {
    private val binding: FragmentSplashBinding by viewBinding(FragmentSplashBinding::bind)
    /**
     * Holds the self-operated ad countdown so that a tap on the ad can cancel it; otherwise the
     * timer would still navigate home after the deep link opens.
     */
    private var bindJob: Job? = null
    /**
     * These three fields are written by prepareData and read only afterwards by bindView; null
     * means that source is unavailable or excluded.
     */
    private var config: AppConfig? = null
    private var selfOperatingAd: SelfOperatingAd? = null
    private var thirdPartyAd: AdSlotResponse? = null
    /**
     * Created in onCreate so it already exists when the view-lifecycle coroutines in bindView and
     * bindSelfOperatingAd use it.
     */
    private lateinit var splashAdLoader: SplashThirdGroMoreLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val thirdAdListener = object : SplashThirdGroMoreLoader.ThirdAdListener {
            override fun onPrepare() {
                // Clears any views left from an earlier ad so the new one renders into an empty
                // container.
                if (binding.adContainerLayout.childCount > 0) {
                    binding.adContainerLayout.removeAllViews()
                }
                binding.adContainerLayout.isVisible = true
                binding.splashAdBar.isVisible = true
            }

            override fun getContainer(): FrameLayout {
                return binding.adContainerLayout
            }

            override fun onClose() {
                navigateToHome()
            }
        }
        // The loader receives the fragment lifecycle and saved-state registry, and it reports back
        // through thirdAdListener, whose onClose leads home.
        splashAdLoader = SplashThirdGroMoreLoader(requireActivity(), lifecycle, savedStateRegistry, thirdAdListener, 1000L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.launchWhenCreated {
            // Any exception from prepareData is swallowed; fields it had not assigned yet stay
            // null, so bindView falls back toward the no-ad path instead of crashing.
            runCatching {
                prepareData()
            }

            // SDK initialization happens only when the argument is explicitly true; missing
            // arguments count as false.
            if (arguments?.getBoolean(BUNDLE_PREPARE_SDK) == true) {
                ThirdPartyInitializer.initAll(App.context)
            } else {
                Log.w("SplashFragment", "不用初始化各种 SDK Initialize")
            }

            // Services start whether or not prepareData succeeded, and always before bindView
            // chooses an ad.
            initAppServices()
            bindView()
        }
    }

    /**
     * Priority order: a user with a profile name sees no ad, then a self-operated ad, then a
     * third-party ad, then no ad.
     */
    private fun bindView() {
        if (AuthStore.getOrCreate().hasProfileName()) {
            showSplashWithoutAd()
            return
        }
        val selfOperating = selfOperatingAd
        if (selfOperating != null) {
            // 自运营广告
            bindSelfOperatingAd(selfOperating)
            return
        }
        val thirdPartyAd = thirdPartyAd
        if (thirdPartyAd != null) {
            // 三方广告
            val user = AuthStore.getOrCreate().user
            // The third-party ad is skipped only when both flags are true, for example an SVIP
            // user with isVipSkipSplashAd = true; a null user or null config shows the ad.
            val adInfo = if (user?.isSvip == true && config?.isVipSkipSplashAd == true) {
                // VIP 跳过不展示
                null
            } else {
                // 三方广告
                SplashThirdGroMoreLoader.toAdInfo(thirdPartyAd)
            }
            if (adInfo != null) {
                viewLifecycleOwner.lifecycle.launchWhenCreated {
                    val result = withContext(Dispatchers.IO) {
                        splashAdLoader.loadAd(adInfo, thirdPartyAd.uuid)
                    }
                    // isActive guards against showing an ad after the coroutine was cancelled
                    // during the load; a null result or cancellation hands closing over to the
                    // loader.
                    if (result != null && isActive) {
                        // 展示广告
                        splashAdLoader.showSplashAd(result)
                    } else {
                        splashAdLoader.scheduleClose()
                    }
                }
                return
            }
        }
        showSplashWithoutAd()
    }

    private fun bindSelfOperatingAd(selfOperatingAd: SelfOperatingAd) {
        splashAdLoader.markAdLoaded()

        val ad = selfOperatingAd.ad
        // The shown event is queued as soon as the ad is bound, separately from the stay-time
        // report sent on stop.
        WorkerManager.execute(AdSplashShownTrack(ad.uuid))
        binding.adContainerLayout.isGone = true
        // hideLogo hides both the logo and the ad bar together.
        binding.splashLogoView.isVisible = !ad.hideLogo
        binding.splashAdBar.isVisible = !ad.hideLogo
        binding.splashImageView.isVisible = true
        binding.splashImageView.loadImage(selfOperatingAd.fileUri, this)
        binding.splashImageView.setOnClickListener {
            val link = ad.link
            if (!link.isNullOrEmpty()) {
                // Cancelling the countdown stops its later navigateToHome from firing after the
                // link opens.
                bindJob?.cancel()
                AdSplashTracker.trackClick(ad.uuid)
                DeepLinkRouter.route(requireActivity(), Uri.parse(link))
            }
        }
        binding.splashAdSignView.isVisible = ad.showSign
        if (ad.showSkip) {
            binding.splashAdSkipView.isVisible = true
            binding.splashAdSkipView.setOnClickListener {
                AdSplashTracker.trackSkip(ad.uuid)
                navigateToHome()
            }
            // Integer division sets the initial label, for example 3500 ms becomes "3s".
            updateSkipText(ad.durationMs / 1000)
        } else {
            binding.splashAdSkipView.isGone = true
        }
        val startTime = SystemClock.uptimeMillis()
        // Reports how long the ad stayed on screen once the view stops
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                // uptimeMillis is measured from binding, so each stop reports the time elapsed
                // since the ad was first shown.
                val stayMs = SystemClock.uptimeMillis() - startTime
                AdSplashTracker.trackShown(ad.uuid, stayMs)
            }
        })

        bindJob = viewLifecycleOwner.lifecycleScope.launch {
            FlowTimer.countDown(ad.durationMs / 1000)
                .flowOn(Dispatchers.IO)
                .catch {
                    // A timer failure still leaves the splash by going home.
                    navigateToHome()
                }
                .collect { second ->
                    updateSkipText(second)
                    // Reaching zero is the normal end of the ad.
                    if (second == 0L) {
                        navigateToHome()
                    }
                }
        }
    }

    private fun showSplashWithoutAd() {
        binding.splashAdBar.isGone = true
        binding.splashImageView.isGone = true
        navigateToHome()
    }

    /**
     * Returns null when the ad is absent, past its expireTime (compared against epoch
     * milliseconds), has no file name, or its image file is not already stored locally.
     */
    private fun selectSelfOperatingAd(config: AppConfig): SelfOperatingAd? {
        val ad = config.adSplashKd ?: return null
        if (System.currentTimeMillis() > ad.expireTime) {
            return null
        }
        val fileName = ad.fileName
        if (fileName.isNullOrEmpty()) {
            return null
        }
        val file = AppStorage.InternalFile.SplashAdDir.getSplashAdFile(fileName)
        if (!file.exists()) {
            return null
        }
        return SelfOperatingAd(ad, file.toUri())
    }

    private fun pickThirdPartyAd(config: AppConfig): AdSlotResponse? {
        val romName = UserAgentProvider.getInstance().getRomName()
        // A null hidden-OS list disables nothing; a matching ROM name suppresses third-party ads
        // for this device.
        if (config.adSplashLuckyboardHiddenOs?.contains(romName) == true) {
            // 禁用第三方广告
            return null
        }
        return config.adSplashThirdParty
    }

    private fun updateSkipText(second: Long) {
        // When showSkip was false the view is gone, so countdown ticks do not change the text.
        if (binding.splashAdSkipView.isVisible) {
            val string = App.context.getString(R.string.skip)
            binding.splashAdSkipView.text = "$string ${second}s"
        }
    }

    private fun navigateToHome() {
        // Ad views are removed before leaving so the container does not keep them.
        if (binding.adContainerLayout.childCount > 0) {
            binding.adContainerLayout.removeAllViews()
        }

        // Finishing the splash activity after starting home keeps the splash screen off the back
        // stack.
        HomeContainerActivity.start(requireActivity())

        // close current activity.
        requireActivity().finish()
    }

    /**
     * Runs entirely on IO; the fields it writes are read by bindView only after this withContext
     * call has returned.
     */
    private suspend fun prepareData() = withContext(Dispatchers.IO) {
        // Domains are refreshed first so the following constants request can use them.
        ApiUrls.refreshDomains()
        val config = ServiceConfigManager.getConstants()
        this@SplashFragment.config = config

        InstallTracker.reportUnicornExtra(config.unicornExtra)
        // 选择自运营广告
        this@SplashFragment.selfOperatingAd = selectSelfOperatingAd(config)
        // 选择第三方广告
        this@SplashFragment.thirdPartyAd = pickThirdPartyAd(config)
        ResumeSplashInitializer.setAdBackgroundMinDuration(config.adSplashBackgroundMinDuration)

        UnicornAnalytics.getInstance().apply {
            // Green mode follows the same profile-name check that makes bindView skip ads.
            setGreenMode(AuthStore.getOrCreate().hasProfileName())
        }
        val user = AuthStore.getOrCreate().user
        // Any gender value other than "male" or "female", including a null user, becomes
        // "unknown".
        val userGender = when (user?.gender) {
            "male" -> "male"
            "female" -> "female"
            else -> "unknown"
        }
        val userInfo = MediationConfigUserInfoForSegment()
        userInfo.setGender(userGender)
        val mm = TTAdSdk.getMediationManager()
        // If the SDK returns no mediation manager, the segment info is simply not set.
        mm?.setUserInfoForSegment(userInfo)
    }

    companion object {
        private const val BUNDLE_PREPARE_SDK = "BUNDLE_PREPARE_SDK"

        fun newArguments(prepareSdk: Boolean): Bundle {
            return Bundle().apply {
                putBoolean(BUNDLE_PREPARE_SDK, prepareSdk)
            }
        }

        /**
         * Uses no fragment state, so it can run without a SplashFragment instance; workers are
         * enqueued rather than run inline.
         */
        fun initAppServices() {
            WorkerManager.execute(ConstantWorker())

            InstallTracker.reportAppInstall()

            WorkerManager.execute(MaintenanceWorker())

            AuthStore.getOrCreate().registerPush()

            OaidCertHelper.initSdk()
            WorkerManager.execute(CheckOaidCertUpdate())
            BackgroundHttpService.fetchReadOrientation()
            BackgroundHttpService.networkTesting()
            WorkerManager.startDefaultWorkers()
            IndexStoryWaterfallTopStore.loadCache()
        }

        /**
         * Pairs the ad metadata with the URI of its locally stored image.
         */
        data class SelfOperatingAd(val ad: AdInfo2, val fileUri: Uri)
    }
}
