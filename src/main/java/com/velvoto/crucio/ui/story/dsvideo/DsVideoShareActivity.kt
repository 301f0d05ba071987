/*
 * Shows a bottom sheet of share buttons for one item named by intent extras, and turns a tap into
 * a share. onCreate reads the extras and finishes early when there is no target uuid; otherwise it
 * wires up the sheet and the buttons. A tap hides the sheet and calls ShareApi with that button's
 * platform code while a loading dialog is shown. startShare then builds either a mini program
 * share model or a webpage share model and opens AppShareActivity with it. An API error, a null
 * response or a hidden sheet all finish the activity, and the built JSON string is the only field
 * saved across recreation.
 */
package com.velvoto.crucio.ui.story.dsvideo

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.ShareApi
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.share.AppShareActivity
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import sharedata.ShareResponse
import systembar.setNavigationBarStyle
import systembar.setupSystemBars
import insets.ViewInsetsHelper
import navigation.NavigationBarHelper
import flowutil.catchApiError
import platform.SharePlatforms
import sharejson.ShareJsonBuilder
import miniprogram.MiniProgramConfig
import imagecache.CoverImageRepository
import sharemodel.ShareModelFactory
import tracker.ShareTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ToastHelper

/**
 * Subclasses can override layoutId() and sheetCallback, but the layout must still hold the
 * toolbar, share_layout, bottom_sheet_container and the five button ids looked up below.
 */
open class DsVideoShareActivity : BaseActivity() {
    @LayoutRes
    open fun layoutId(): Int = R.layout.activity_ds_video_share

    private lateinit var shareLayout: View

    /**
     * Assigned in setupBottomSheet, and reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Left uninitialized when the intent carries no extras, which readArguments detects with
     * isInitialized.
     */
    lateinit var targetUuid: String
    private var coverUuid: String? = null
    private var target: String? = null
    private var extraData: String? = null
    private var source: String? = null
    /**
     * Holds the share JSON last built by startShare, kept through onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private var json: String? = null

    /**
     * Created with enabled set to false, so while it stays disabled it does not intercept back
     * presses and default back handling applies.
     */
    private val handlerBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
        }
    }

    /**
     * Built without synchronization, which is enough here because setupBottomSheet reads it on the
     * main thread.
     */
    open val sheetCallback: BottomSheetBehavior.BottomSheetCallback by lazy(LazyThreadSafetyMode.NONE) {
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Because the sheet is hideable, swiping it fully down reaches STATE_HIDDEN and
                // closes the activity.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutId())
        setupWindowInsets()

        // A true result means the target is missing, so the activity closes before the back
        // callback or any view listener is registered.
        if (readArguments()) {
            finish()
            return
        }

        onBackPressedDispatcher.addCallback(this, handlerBackPressedCallback)
        initViews()
    }

    private fun setupWindowInsets() {
        window.setupSystemBars(isLightStatusBar = false)
        val toolbar = findViewById<View>(R.id.toolbar)
        ViewInsetsHelper.doOnApplyWindowInsets(toolbar) { v, insets ->
            val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // With a 48px navigation bar inset, the toolbar gets 48px of bottom padding and stays
            // above the bar.
            v.updatePadding(bottom = navigationBarsInsets.bottom)
            NavigationBarHelper.applyNavigationBarColor(this@DsVideoShareActivity, insets, R.color.background_color_ds_video_blur)
        }
    }

    private fun initViews() {
        shareLayout = findViewById(R.id.share_layout)

        findViewById<View>(R.id.toolbar).setOnClickListener {
            finish()
        }

        setupBottomSheet()
        setupShareButtons()
    }

    open fun hideShareLayout() {
        // Only the view's visibility changes and the behavior state stays expanded, so
        // sheetCallback does not fire and the activity stays open while the request runs.
        shareLayout.isVisible = false

        setNavigationBarMode(4)
        window.setNavigationBarStyle(Color.BLACK, false)
    }

    open fun readArguments(): Boolean {
        intent.extras?.let {
            // getString with a default returns "" for a missing or null value, so whenever extras
            // exist targetUuid is initialized.
            targetUuid = it.getString("bundle_uuid", "")
            coverUuid = it.getString("bundle_cover_uuid")
            target = it.getString("bundle_target")
            extraData = it.getString("bundle_extra_data")
            source = it.getString("bundle_source")
        }

        // True when the extras were null or the uuid is empty.
        return !::targetUuid.isInitialized || targetUuid.isEmpty()
    }

    fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(shareLayout)

        bottomSheetBehavior.apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(sheetCallback)
        }
    }

    // Each button passes its platform code to the share request.
    fun setupShareButtons() {
        val container = findViewById<View>(R.id.bottom_sheet_container)
        container.findViewById<View>(R.id.wechat_button).setOnClickListener {
            hideShareLayout()
            requestShare(3)
        }
        container.findViewById<View>(R.id.wechat_moments_button).setOnClickListener {
            hideShareLayout()
            requestShare(4)
        }
        container.findViewById<View>(R.id.douyin_button).setOnClickListener {
            hideShareLayout()
            requestShare(1)
        }
        container.findViewById<View>(R.id.qq_button).setOnClickListener {
            hideShareLayout()
            requestShare(2)
        }
        container.findViewById<View>(R.id.copy_button).setOnClickListener {
            hideShareLayout()
            requestShare(5)
        }
    }

    fun requestShare(platform: Int) {
        lifecycleScope.launch {
            // Shown before the request starts, and both the error path and the success path
            // dismiss it.
            LoadingDialogFragment.newInstance(false)
                .show(supportFragmentManager)

            // flowOn runs the upstream request on IO, while the handlers below run in
            // lifecycleScope on the main thread.
            ShareApi.share(target, targetUuid, source, platform, extraData)
                .flowOn(Dispatchers.IO)
                .catchApiError { message ->
                    LoadingDialogFragment.dismissLoading(supportFragmentManager)
                    ToastHelper.showMessage(message)
                    // The sheet is already hidden at this point, so a failed request ends the
                    // screen.
                    finish()
                }
                .collect { shareResponse ->
                    LoadingDialogFragment.dismissLoading(supportFragmentManager)

                    // Tracking runs only after a successful response and before the share screen
                    // opens.
                    ShareTracker.trackShare(
                        target,
                        targetUuid,
                        source,
                        platform
                    )
                    startShare(shareResponse, platform)
                }
        }
    }

    fun startShare(shareResponse: ShareResponse?, platform: Int?) {
        // Either value being null gives a failure toast and closes the activity.
        if (shareResponse == null || platform == null) {
            ToastHelper.showMessageRes(R.string.share_failed)
            finish()
            return
        }

        val shareTarget = SharePlatforms.toPlatformName(platform)
        // Stored in the field so that onSaveInstanceState can keep it.
        json = ShareJsonBuilder.build(target, targetUuid, source, shareTarget)

        lifecycleScope.launch {
            // The mini program branch needs all three conditions, and any other platform name,
            // target or disabled config falls through to the webpage share.
            val shareModel = if ((shareTarget == "weixin") && (target == "story") && MiniProgramConfig.isEnabled()) {
                // Resolves the cover image off the main thread for the mini program card.
                val imagePath = withContext(Dispatchers.IO) {
                    if (coverUuid.isNullOrEmpty()) {
                        return@withContext ""
                    }

                    // withContext suspends until the flow emits. single() throws
                    // unless exactly one value is emitted.
                    CoverImageRepository.loadImagePath(coverUuid!!).single()
                }

                ShareModelFactory.createMiniProgramShare(
                    webpageUrl = shareResponse.url,
                    title = shareResponse.title,
                    thumbPath = shareResponse.description,
                    miniProgramPath = "/pages/story_detail/index?sid=%s".format(targetUuid),
                    imagePath = imagePath,
                    json = json
                )
            } else {
                ShareModelFactory.createWebpageShare(
                    target = shareTarget,
                    webpageUrl = shareResponse.url,
                    title = shareResponse.title,
                    description = shareResponse.description,
                    imageUri = if (shareResponse.imageUrl.isNullOrEmpty()) Uri.EMPTY else Uri.parse(shareResponse.imageUrl),
                    json = json
                )
            }

            // The activity is not finished here, so it stays beneath AppShareActivity.
            startActivity(AppShareActivity.newIntent(this@DsVideoShareActivity, shareModel))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only json is saved, because the other fields are read again from the intent when
        // onCreate runs after recreation.
        json?.let { outState.putString("bundle_json", it) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // This runs after onCreate, so it overwrites the field and leaves it null if nothing was
        // saved.
        json = savedInstanceState.getString("bundle_json")
    }

    companion object
}
