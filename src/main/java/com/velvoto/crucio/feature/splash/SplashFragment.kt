/*
 * Runs the app's launch screen. When the view is created, it loads the constants config on the IO
 * dispatcher and works out from it whether an own, already cached splash image and a third-party
 * splash ad are available. It then may initialize SDKs, starts the background workers through
 * initServices and takes one of four branches: straight home, the own ad with a countdown, the
 * third-party ad through SplashState, or no ad. The IO block writes splashConfig, selfOperatingAd
 * and thirdPartyAd, which the branch logic reads afterwards. The countdown, skip button and
 * onStart share timerJob and adClicked, and every exit goes through navigateToHome.
 */
package com.velvoto.crucio.feature.splash

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bun.miitmdid.core.MdidSdkHelper
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.initializer.ResumeSplashInitializer
import com.velvoto.crucio.base.initializer.SdkInitializer
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.AdSplashShownTrack
import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.base.service.CheckOaidCertUpdate
import com.velvoto.crucio.base.service.CheckUserFeatures
import com.velvoto.crucio.base.service.ConstantWorker
import com.velvoto.crucio.base.service.DecorationCheckCurrentTheme
import com.velvoto.crucio.base.service.HotHintWorker
import com.velvoto.crucio.base.service.OpSlotTagIconsWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.base.tools.oaid.OaidCertHelper
import com.velvoto.crucio.databinding.FragmentSplashBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.launchWithLifecycle
import li.etc.unicorn.AdSdkHolder
import unnamed.ApiConstantsHolder
import unnamed.AppFileDirs
import unnamed.UserAgentProvider
import unnamed.ClearStateAction
import unnamed.ConstantBean
import unnamed.DomainConfig
import unnamed.LuckyBoardBean
import unnamed.SplashAdClickListener
import unnamed.SplashContainerController
import unnamed.SplashKdBean
import unnamed.SplashThirdPartyBean
import unnamed.UmengOaidListener
import unnamed.UnicornReporter
import unnamed.User
import unnamed.md5
import unnamed.toHex
import app.util2.viewBinding

/**
 * 启动页：初始化基础服务、加载广告数据（包括三方广告），然后跳转到首页。
 */
class SplashFragment : BaseFragment(R.layout.fragment_splash) {
    val binding: FragmentSplashBinding by viewBinding(FragmentSplashBinding::bind)
    /**
     * Built in onCreate because it needs the activity and savedStateRegistry; onCreate runs before
     * onViewCreated, so the third-party branch always finds it set.
     */
    private lateinit var splashAdLoader: SplashState
    private var splashConfig: ConstantBean? = null
    private var thirdPartyAd: SplashThirdPartyBean? = null
    private var selfOperatingAd: SelfOperatingAd? = null
    /** The own splash ad's countdown; a click through the ad cancels it so it cannot close the splash meanwhile. */
    var timerJob: Job? = null
    /** Set once the own splash ad's link is opened, so coming back from it goes home. */
    var adClicked = false

    override fun onStart() {
        super.onStart()
        // Once adClicked is set, coming back to this screen goes home instead of showing the
        // splash again.
        if (adClicked) {
            navigateToHome()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashAdLoader = SplashState(
            requireActivity(),
            lifecycle,
            savedStateRegistry,
            SplashContainerController(this),
            1000L
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole splash flow runs as one coroutine tied to the view's lifecycle.
        viewLifecycleOwner.lifecycle.launchWithLifecycle {
            // Any failure other than cancellation is dropped. Fields set before the failure keep
            // their values and the rest stay null, so if getConstants throws, both ads stay null
            // and the flow ends in the no-ad branch unless hasProfileName is true.
            try {
                // 准备启动页数据
                withContext(Dispatchers.IO) {
                    DomainConfig.loadDomains()
                    val config: ConstantBean = ApiConstantsHolder.getConstants()
                    splashConfig = config
                    UnicornReporter.reportExtra(config.unicornExtra)
                    selfOperatingAd = config.adSplashKd?.let { ad ->
                        if (System.currentTimeMillis() > ad.expires) return@let null
                        val imageUrl = ad.imageUrl
                        if (imageUrl.isNullOrEmpty()) return@let null

                        // Nothing here downloads the image. The own ad is used only if a file
                        // named after the hex MD5 of its URL already exists in this directory;
                        // otherwise no own ad shows this launch.
                        val imageDir = File(AppFileDirs.InternalFile.getRootDir(), "splash_ad").apply {
                            if (!exists()) {
                                mkdirs()
                            }
                        }
                        val imageFile = File(imageDir, imageUrl.md5().toHex())
                        if (imageFile.exists()) {
                            SelfOperatingAd(
                                ad = ad,
                                fileUri = Uri.fromFile(imageFile)
                            )
                        } else {
                            null
                        }
                    }

                    val romName = UserAgentProvider.getInstance().getRomName()
                    // A null hidden-OS list keeps the third-party ad; only a list that contains
                    // this ROM name drops it.
                    thirdPartyAd = if (config.adSplashLuckyBoardHiddenOs?.contains(romName) != true) {
                        config.adSplashThirdParty
                    } else {
                        null
                    }
                    ResumeSplashInitializer.backgroundMinDuration = config.adSplashBackgroundMinDuration
                    AdSdkHolder.getInstance().setHasProfileName(AuthStore.getInstance().hasProfileName)
                }
            } catch (e: CancellationException) {
                // Rethrown so that leaving the view still cancels the coroutine instead of being
                // swallowed by the catch-all below.
                throw e
            } catch (ignored: Throwable) {
            }
            // SDKs are initialized only when the caller passed BUNDLE_PREPARE_SDK as true; missing
            // arguments count as false.
            if (arguments?.getBoolean("BUNDLE_PREPARE_SDK") == true) {
                SdkInitializer.initialize(App.context)
            } else {
                Log.w("SplashFragment", "不用初始化各种 SDK Initialize")
            }

            // 初始化
            initServices()

            // 启动页分发
            when {
                // 1) 直接进入首页
                AuthStore.getInstance().hasProfileName -> {
                    binding.bottomLayout.isVisible = false
                    binding.selfAdView.isVisible = false
                    navigateToHome()
                }

                // 2) 自有广告
                selfOperatingAd != null -> selfOperatingAd?.let { ad ->
                    splashAdLoader.splashStarted = true
                    WorkerManager.execute(AdSplashShownTrack(ad.ad.uuid))

                    binding.adContainer.isVisible = false
                    // A fullscreen ad hides the logo and the bottom bar so the image covers them.
                    binding.logoView.isVisible = !ad.ad.fullscreen
                    binding.bottomLayout.isVisible = !ad.ad.fullscreen
                    binding.selfAdView.isVisible = true
                    binding.selfAdView.loadImage(ad.fileUri, this@SplashFragment)
                    binding.selfAdView.setOnClickListener(
                        SplashAdClickListener(ad.ad, this@SplashFragment, 0.toByte())
                    )
                    binding.adBadgeView.isVisible = ad.ad.showAdIcon

                    if (ad.ad.allowSkip) {
                        binding.skipView.isVisible = true
                        binding.skipView.setOnClickListener(
                            SplashAdClickListener(ad.ad, this@SplashFragment, 1.toByte())
                        )
                        // Duration is in milliseconds and is cut by integer division, so 5500 ms
                        // starts the label at 5 s.
                        updateSkipCountdown(ad.ad.duration / 1000L)
                    } else {
                        binding.skipView.isVisible = false
                    }

                    val adId = ad.ad.uuid
                    val startTime = SystemClock.uptimeMillis()
                    // Measures uptime from setting up the ad to the view's onStop and reports it
                    // together with the ad's uuid.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onStop(owner: LifecycleOwner) {
                            val duration = SystemClock.uptimeMillis() - startTime
                            AdSdkHolder.getInstance().trackEvent(
                                "AdSplashShown",
                                buildMap {
                                    put("ad_splash_id", JsonPrimitive(adId))
                                    put("ad_splash_duration", JsonPrimitive(duration))
                                }
                            )
                        }
                    })

                    // The countdown goes home when it reaches 0, and also goes home if the timer
                    // flow fails. flowOn moves only the timer to IO; the UI updates in collect
                    // stay on the lifecycle scope.
                    timerJob = viewLifecycleOwner.lifecycleScope.launch {
                        FlowTimer.countDown(ad.ad.duration / 1000L)
                            .flowOn(Dispatchers.IO)
                            .catch {
                                navigateToHome()
                            }
                            .collect {
                                updateSkipCountdown(it)
                                if (it == 0L) {
                                    navigateToHome()
                                }
                            }
                    }
                }

                // 3) 三方广告，SVIP 且开关启用时跳过
                thirdPartyAd != null -> {
                    val user: User? = AuthStore.getInstance().account
                    // The SVIP skip needs a logged-in user, isSvip and vipSkipSplashAd set to
                    // true. A null config means the ad is not skipped.
                    val luckyBoardBean: LuckyBoardBean? = if (user != null
                        && user.isSvip
                        && splashConfig?.vipSkipSplashAd == true
                    ) {
                        null
                    } else {
                        SplashState.toLuckyBoard(thirdPartyAd!!)
                    }

                    // A null result, either from the SVIP skip or from toLuckyBoard, skips the ad
                    // and goes home.
                    if (luckyBoardBean != null) {
                        viewLifecycleOwner.lifecycle.launchWithLifecycle {
                            val gmComposite = withContext(Dispatchers.IO) {
                                splashAdLoader.loadGMComposite(luckyBoardBean, thirdPartyAd!!.uuid)
                            }
                            // Checking isActive after the IO load keeps a coroutine that was
                            // cancelled meanwhile from showing the ad; a null or cancelled load is
                            // reported through onNoAd.
                            if (gmComposite != null && isActive) {
                                splashAdLoader.showGMComposite(gmComposite)
                            } else {
                                splashAdLoader.onNoAd()
                            }
                        }
                    } else {
                        binding.bottomLayout.isVisible = false
                        binding.selfAdView.isVisible = false
                        navigateToHome()
                    }
                }

                // 4) 无广告
                else -> {
                    binding.bottomLayout.isVisible = false
                    binding.selfAdView.isVisible = false
                    navigateToHome()
                }
            }
        }
    }

    fun navigateToHome() {
        // Detaches any third-party ad views still in the container before the home screen starts
        // and this activity finishes.
        if (binding.adContainer.childCount > 0) {
            binding.adContainer.removeAllViews()
        }
        HomeContainerActivity.start(requireActivity())
        requireActivity().finish()
    }

    /** The skip button: stops the countdown and leaves the splash at once. */
    fun closeSplash() {
        timerJob?.cancel()
        navigateToHome()
    }

    private fun updateSkipCountdown(countdown: Long) {
        // Only the visible skip button is relabelled, so for ads that cannot be skipped the
        // countdown still ticks but leaves the hidden view alone. The label is the skip string
        // followed by the seconds, e.g. 3s.
        if (binding.skipView.visibility == View.VISIBLE) {
            binding.skipView.text = "${App.context.getString(R.string.skip)} ${countdown}s"
        }
    }

    companion object {
        /**
         * Kept in the companion so it can run without a fragment instance. Most steps only queue
         * workers on WorkerManager and return; the OAID part runs inline.
         */
        fun initServices() {
            WorkerManager.execute(ConstantWorker())
            val reporter = AdSdkHolder.getInstance()
            reporter.track("AppInstall")

            WorkerManager.execute(ClearStateAction())

            AuthStore.getInstance().registerPush(false)

            // 初始化 OAID，失败时改用友盟获取
            try {
                // The certificate is initialized only if it is not already. If it is still missing
                // afterwards, the throw below sends the flow to the Umeng fallback instead of the
                // Mdid SDK.
                if (!OaidCertHelper.certInitialized) {
                    OaidCertHelper.initCert(App.context)
                }

                if (!OaidCertHelper.certInitialized) {
                    throw IllegalStateException("证书初始化失败")
                }

                MdidSdkHelper.setGlobalTimeout(5000)
                MdidSdkHelper.InitSdk(App.context, true, OaidCertHelper.MdidCallback())
            } catch (e: Throwable) {
                e.message
                // Reached when certificate setup or Mdid SDK setup throws; the OAID is then
                // requested from Umeng with UmengOaidListener.
                UMConfigure.getOaid(App.context, UmengOaidListener())
            }
            // Queued whichever OAID path was taken.
            WorkerManager.execute(CheckOaidCertUpdate())

            BackgroundHttpService.fetchReadOrientation()

            WorkerManager.execute(DecorationCheckCurrentTheme())

            WorkerManager.execute(HotHintWorker())

            WorkerManager.execute(OpSlotTagIconsWorker())

            WorkerManager.execute(CheckUserFeatures())

            WorkerManager.execute(AiChatCountUpdateWorker())
        }

        /**
         * Pairs the ad's data with a URI of its cached image file; it is built only after that
         * file has been found on disk.
         */
        data class SelfOperatingAd(val ad: SplashKdBean, val fileUri: Uri)
    }
}
