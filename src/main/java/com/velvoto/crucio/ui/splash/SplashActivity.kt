/*
 * Runs the app's startup splash screen. A background Completable loads preferences, service
 * constants, network settings and the local stores, and then the activity checks permissions,
 * optionally runs privacy-gated SDK setup, enqueues startup work and background requests, and
 * finally shows a cached self-served ad, a third-party ad through SplashThirdAdHelper, or nothing.
 * adSplash, adSplashImageUri, thirdPartyAd and greenMode are set during preparation and read later
 * by showAdOrGoHome, so preparation must finish before the permission step. The paths in
 * showAdOrGoHome that end the screen do so through goHome, which starts HomeActivity and finishes
 * this activity, and pending timers live in one CompositeDisposable.
 */
package com.velvoto.crucio.ui.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.AdSplash
import com.velvoto.crucio.bean.ad.ThirdPartyAd
import com.velvoto.crucio.initializer.InitializePrivacyTask
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.BackgroundSplashStore
import com.velvoto.crucio.instances.DeviceInfoProvider
import com.velvoto.crucio.instances.LocalCacheStore
import com.velvoto.crucio.instances.LocalConfigStore
import com.velvoto.crucio.instances.LocalDataStore
import com.velvoto.crucio.instances.LocalStateStore
import unnamed.MmkvStore as PreferenceStore
import com.velvoto.crucio.network.NetworkEnvironment
import com.velvoto.crucio.network.ServiceConstantStore
import com.velvoto.crucio.service.AdSplashShownTrack
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.service.CheckOaidCertUpdate
import com.velvoto.crucio.service.ConstantWorker
import com.velvoto.crucio.service.StartupWorker
import com.velvoto.crucio.service.UpdateWorkScheduler
import com.velvoto.crucio.tools.oaid.OaidCertHelper
import com.velvoto.crucio.ui.home.HomeActivity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.File

import constant.ServiceConstant

import app.util2.PermissionUtils as PermissionChecker
import li.etc.skycommons.os.WindowUtil
import li.etc.unicorn.UnicornAnalytics

import config.AppPaths
import config.PermissionConfig

import com.velvoto.crucio.rx.RxSchedulers as RequestTransformer
import rx.RxTimer

import tracker.AdSplashTracker
import tracker.UnicornTracker

class SplashActivity : AppCompatActivity() {
    private lateinit var splashImageView: SimpleDraweeView
    private lateinit var logoView: ImageView
    private lateinit var adBarView: ViewGroup
    private lateinit var adSkipView: TextView
    private lateinit var adSignView: View
    private lateinit var thirdAdContainer: ViewGroup
    private lateinit var thirdPartySkipView: View
    /**
     * Copied from AuthStore during preparation; when true no ad is shown and no show duration is
     * tracked.
     */
    private var greenMode = false
    private var serviceConstant: ServiceConstant? = null
    private var adSplash: AdSplash? = null
    /**
     * Local file Uri of the cached ad image; it stays null when the ad expired, has no URL or its
     * file is not on disk, and then the self-served ad is skipped.
     */
    private var adSplashImageUri: Uri? = null
    private var thirdPartyAd: ThirdPartyAd? = null
    /**
     * Reset on every onStart, so onStop reports only the latest visible stretch, e.g. start at
     * 10000 ms uptime and stop at 13500 ms gives 3500 ms.
     */
    private var startUptime = 0L
    /**
     * Set when an ad click routes to a deep link, so the next onStart goes home instead of leaving
     * the splash on screen.
     */
    private var adClicked = false

    private val disposables = CompositeDisposable()

    /**
     * Startup continues whatever the user grants or denies; the result map is ignored.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ ->
        startAfterPermission()
    }

    /**
     * The callback lets the helper get the container after the skip view is placed, reveal the
     * container together with the ad bar, and leave for home on close.
     */
    private val thirdAdHelper = SplashThirdAdHelper(this, object : SplashThirdAdHelper.Callback {
        override fun prepareContainer(): ViewGroup {
            updateSkipViewPosition()
            return thirdAdContainer
        }

        override fun onClose() {
            goHome()
        }

        override fun showContainer(): ViewGroup {
            thirdAdContainer.isVisible = true
            adBarView.isVisible = true
            return thirdAdContainer
        }
    }, 1000L)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Zero animations here and in finish make the splash open and close without a transition.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // The empty callback swallows back presses so the user cannot leave while startup is
        // running.
        onBackPressedDispatcher.addCallback(this) { }

        setContentView(R.layout.layout_splash)
        setFullscreenFlags(window)

        thirdAdContainer = findViewById(R.id.ad_container_layout)
        thirdPartySkipView = findViewById(R.id.splash_third_party_skip_view)
        splashImageView = findViewById(R.id.splash_image_view)
        adBarView = findViewById(R.id.splash_ad_bar)
        adSkipView = findViewById(R.id.splash_ad_skip_view)
        adSignView = findViewById(R.id.splash_ad_sign_view)
        logoView = findViewById(R.id.splash_logo_view)

        runPrepareTasks()
    }

    override fun onDestroy() {
        // Disposes pending preparation and the ad countdown so their callbacks never reach views
        // of a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onStart() {
        super.onStart()
        startUptime = SystemClock.uptimeMillis()
        if (adClicked) {
            goHome()
        }
    }

    override fun onStop() {
        super.onStop()

        val adSplashUuid = adSplash?.uuid
        // Tracks only when a self-served ad had a usable image and green mode is off, which are
        // the conditions under which it could have been shown.
        if (!adSplashUuid.isNullOrEmpty() && adSplashImageUri != null && !greenMode) {
            AdSplashTracker.trackShowDuration(adSplashUuid, SystemClock.uptimeMillis() - startUptime)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applies fullscreen whenever focus returns, e.g. after another window took focus.
        if (hasFocus) {
            WindowUtil.setFullscreen(window)
        }
    }

    private fun setFullscreenFlags(window: Window) {
        WindowUtil.setFullscreen(window)
    }

    private fun runPrepareTasks() {
        // onErrorComplete turns any failure in preparation into completion, so checkPermissions
        // still runs even if loading throws.
        val disposable = Completable.fromAction { prepareAppData() }
            .compose(RequestTransformer::completable)
            .onErrorComplete()
            .subscribe({
                checkPermissions()
            }, { t: Throwable ->
                t.printStackTrace()
            })
        disposables.add(disposable)
    }

    @WorkerThread
    private fun prepareAppData() {
        // The preference store is initialized before anything reads it, including the timestamp
        // check in checkPermissions.
        PreferenceStore.getInstance().init(App.context)
        ServiceConstantStore.load()
        NetworkEnvironment.init()
        val serviceConstant = ServiceConstantStore.serviceConstant
        this.serviceConstant = serviceConstant
        UnicornTracker.setExtra(serviceConstant.unicornExtra)

        // Only a non-null adSplashKd sets the ad; image resolution can still leave the Uri null.
        val serviceAdSplash = serviceConstant.adSplashKd
        if (serviceAdSplash != null) {
            adSplash = serviceAdSplash
            adSplashImageUri = resolveCachedImage(serviceAdSplash)
        }

        // A third-party ad is considered only when adInterstitialIndex is null; if the device's
        // ROM type is in the hidden-OS list, thirdPartyAd stays null and showAdOrGoHome falls
        // through to home.
        if (serviceConstant.adInterstitialIndex == null) {
            val blackRomList = serviceConstant.adSplashLuckyBoardHiddenOs
            if (blackRomList?.contains(DeviceInfoProvider.getInstance().romType) == true) {
                // Third-party ads stay disabled on this ROM; the message is only built, never shown
                "禁用第三方广告 ${DeviceInfoProvider.getInstance().romType} " +
                        ", adInterstitialIndex = ${serviceConstant.adInterstitialIndex != null}"
            } else {
                thirdPartyAd = serviceConstant.adSplashThirdParty
                thirdAdHelper.setTrack(thirdPartyAd?.track)
            }
        }

        BackgroundSplashStore.getInstance().backgroundMinDuration = serviceConstant.adSplashBackgroundMinDuration
        greenMode = AuthStore.getInstance().isGreenMode
        UnicornAnalytics.getInstance().isGreenMode = greenMode
        LocalConfigStore.load()
        LocalCacheStore.load()
        LocalDataStore.load()
        LocalStateStore.load()
    }

    @WorkerThread
    private fun resolveCachedImage(adSplash: AdSplash): Uri? {
        // Compares wall-clock milliseconds with adSplash.expires; any moment past it drops the ad.
        val isExpired = System.currentTimeMillis() > adSplash.expires
        if (isExpired) {
            return null
        }

        val imageUrl = adSplash.imageUrl
        if (imageUrl.isNullOrEmpty()) {
            return null
        }

        // The image is used only if it is already in the image cache; nothing is downloaded here.
        val imageFile: File = AppPaths.Cache.Image.getFile(imageUrl)
        return if (imageFile.exists()) {
            Uri.fromFile(imageFile)
        } else {
            null
        }
    }

    private fun checkPermissions() {
        if (PermissionChecker.hasPermissions(this, *PermissionConfig.NECESSARY_PERMISSIONS)) {
            startAfterPermission()
            return
        }

        // Ask again at most once every three days
        val lastTimestamp = PreferenceStore.getInstance().getLong("home_permission_request_timestamp", 0L)
        // Example: a request stored at T and a check at T plus two days gives 172800000, not above
        // 259200000, so startup continues without asking; a stored 0 (never asked) always exceeds
        // it.
        if (System.currentTimeMillis() - lastTimestamp > 259200000L) {
            requestPermissions()
        } else {
            startAfterPermission()
        }
    }

    private fun requestPermissions() {
        // The timestamp is saved before launching, so the throttle counts from the request even if
        // the dialog is dismissed.
        PreferenceStore.getInstance().putLong("home_permission_request_timestamp", System.currentTimeMillis())
        permissionLauncher.launch(PermissionConfig.NECESSARY_PERMISSIONS)
    }

    private fun startAfterPermission() {
        lifecycleScope.launchWhenCreated {
            // SDK setup runs only when the starter passed prepareSdk as true; otherwise the extra
            // defaults to false.
            if (intent.getBooleanExtra(INTENT_PREPARE_SDK, false)) {
                InitializePrivacyTask.initIfPrivacyConfirmed(App.context)
            }

            initAppAndShowAd()
        }
    }

    private fun initAppAndShowAd() {
        // Config and startup workers are enqueued and the launch tracked before the ad decision,
        // so they run whichever path is taken.
        UpdateWorkScheduler.enqueue(ConstantWorker())
        UnicornTracker.trackLaunch()
        UpdateWorkScheduler.enqueue(StartupWorker())
        AuthStore.getInstance().refreshProfile()

        // 校验OAID关键证书
        checkOaidCert()

        BackgroundHttpService.apply {
            requestLaunch()
            requestConfig()
            requestSettings()
        }

        UpdateWorkScheduler.schedulePeriodicWork()
        // Runs last because every branch of showAdOrGoHome may finish the activity.
        showAdOrGoHome()
    }

    private fun checkOaidCert() {
        OaidCertHelper.loadCert()
        UpdateWorkScheduler.enqueue(CheckOaidCertUpdate())
    }

    private fun showAdOrGoHome() {
        // Priority: green mode, then a self-served ad with a cached image, then a third-party ad
        // if tryShow returns true, after which the helper ends the screen through onClose;
        // anything else goes home.
        when {
            greenMode -> hideAdAndGoHome()
            adSplash != null && adSplashImageUri != null -> showAdSplash(adSplash!!, adSplashImageUri!!)
            thirdPartyAd != null && thirdAdHelper.tryShow(thirdPartyAd!!) -> {
                return
            }

            else -> hideAdAndGoHome()
        }
    }

    private fun showAdSplash(adSplash: AdSplash, imageUri: Uri) {
        UpdateWorkScheduler.enqueue(AdSplashShownTrack(adSplash.uuid))

        // Fullscreen ads hide the logo and ad bar so the image covers the screen.
        logoView.isVisible = !adSplash.fullscreen
        adBarView.isVisible = !adSplash.fullscreen
        splashImageView.isVisible = true
        splashImageView.setImageURI(imageUri, this)
        splashImageView.setOnClickListener {
            handleAdClick(adSplash, it)
        }

        if (adSplash.showAdIcon) {
            adSignView.isVisible = true
        } else {
            adSignView.isVisible = false
        }

        if (adSplash.allowSkip) {
            adSkipView.isVisible = true
            adSkipView.setOnClickListener {
                handleSkipClick(adSplash, it)
            }
            // The first label uses integer division of the millisecond duration, e.g. 3500 ms
            // shows 3 s.
            updateSkipCountdown(adSplash.duration / 1000)
        } else {
            adSkipView.isVisible = false
        }

        // Emits remaining seconds and goes home on completion; a timer error becomes a final 0
        // followed by completion, so home is still reached.
        val disposable = RxTimer.countdown(adSplash.duration / 1000)
            .compose(RequestTransformer::observable)
            .onErrorReturnItem(0L)
            .subscribe({ count ->
                updateSkipCountdown(count)
            }, { t: Throwable ->
                t.printStackTrace()
            }, {
                goHome()
            })
        disposables.add(disposable)
    }

    private fun updateSkipViewPosition() {
        val skipLocation = thirdPartyAd?.luckyBoardData?.skipLocation
        // A null or empty location hides the skip view; "left" or "right" set the gravity, and any
        // other value keeps the layout's gravity but still shows it.
        if (skipLocation.isNullOrEmpty()) {
            thirdPartySkipView.isVisible = false
            return
        }

        if (skipLocation == "left") {
            // The cast requires the skip view's parent to be a FrameLayout.
            val layoutParams = thirdPartySkipView.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.LEFT
            thirdPartySkipView.layoutParams = layoutParams
        } else if (skipLocation == "right") {
            val layoutParams = thirdPartySkipView.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.RIGHT
            thirdPartySkipView.layoutParams = layoutParams
        }

        thirdPartySkipView.isVisible = true
    }

    private fun updateSkipCountdown(seconds: Long) {
        // Text changes only while the skip view is shown, so ads without skip leave it untouched.
        if (adSkipView.isVisible) {
            adSkipView.text = "${App.context.getString(R.string.skip)} ${seconds}s"
        }
    }

    private fun handleAdClick(adSplash: AdSplash, view: View) {
        // Clicks on an ad without action do nothing; otherwise the countdown is cleared so it
        // cannot go home behind the linked screen, and onStart goes home on return.
        if (!adSplash.action.isNullOrEmpty()) {
            AdSplashTracker.trackClick(adSplash.uuid)

            val uri = Uri.parse(adSplash.action)
            DeepLinkRouter.route(this, uri)
            adClicked = true
            disposables.clear()
        }
    }

    private fun handleSkipClick(adSplash: AdSplash, view: View) {
        // Clearing first stops the countdown's completion from calling goHome a second time.
        disposables.clear()
        AdSplashTracker.trackSkip(adSplash.uuid)
        goHome()
    }

    private fun hideAdAndGoHome() {
        adBarView.isVisible = false
        splashImageView.isVisible = false
        goHome()
    }

    private fun goHome() {
        HomeActivity.start(this)
        // Third-party ad views are removed before the activity finishes.
        thirdAdContainer.removeAllViews()
        finish()
    }

    companion object Starter {
        private const val INTENT_PREPARE_SDK = "SplashActivity.INTENT_PREPARE_SDK"

        fun startActivity(context: Context, prepareSdk: Boolean) {
            val intent = Intent(context, SplashActivity::class.java).apply {
                putExtra(INTENT_PREPARE_SDK, prepareSdk)
                // NEW_TASK allows starting from a non-activity context; CLEAR_TOP removes
                // activities above an existing instance.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }
}
