/*
 * Hosts the story reader screen. In onCreate it sets up edge-to-edge drawing, connects the reader
 * view model's progress tracker and ad callbacks, binds the enter overlay, and adds
 * Story3ReaderFragment once. It then collects the theme, a status bar flag, the detail panel's
 * expanded state and the pager's load states, each tied to the activity lifecycle. Audio playback
 * stops whenever the activity stops.
 */
package com.velvoto.crucio.feature.story3.reader

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.add
import androidx.fragment.app.commit
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ActivityStory3Binding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.story3.detail.Story3DetailUIViewModel
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderEnterBinder
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import li.etc.lifecycle.collectWithLifecycle as collectIn
import unnamed.AdManagerCallback
import unnamed.CollectionBean
import unnamed.ColorTheme3
import unnamed.DimenUtils
import unnamed.InsetsApplyFunction
import unnamed.LifecycleStateChecker
import unnamed.StatusBarStyleCollector
import unnamed.StoryBean
import unnamed.Story3ActivityFlowCollector
import unnamed.Story3EnterStateCollector
import unnamed.Story3ThemeCollector
import unnamed.ViewUtils2
import unnamed.VisibilityListener
import unnamed.autoTransparentStyle

class Story3Activity : BaseActivity(R.layout.activity_story3) {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The binding wraps the first child of the content view, which exists only after the
        // layout passed to the BaseActivity constructor is inflated; if that child is missing,
        // this throws.
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalStateException("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityStory3Binding.bind(childAt)
    }

    val readerViewModel by viewModels<Story3ReaderViewModel>()
    private val detailViewModel by viewModels<Story3DetailUIViewModel>()

    /**
     * The enter overlay reports back through ReaderCallback, so its show() finishes this activity
     * and its hide() retries loading.
     */
    val readerEnterBinder = Story3ReaderEnterBinder(ReaderCallback())

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)

        readerViewModel.progressTracker.bind(this, lifecycle)
        val adManager = readerViewModel.adManager
        adManager.cancelAction = AdManagerCallback(this, 27)
        adManager.timeoutAction = LifecycleStateChecker(lifecycle, 1)
        // The screen stays on while this window is shown, so the display timeout does not
        // interrupt reading.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // isNavigationBarContrastEnforced exists only from API 29, so older devices skip it;
        // turning it off stops the system from drawing a scrim behind the transparent navigation
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        ViewUtils2.setInsetsListener(binding.root, InsetsApplyFunction(this, 27.toByte()))

        readerEnterBinder.bind(this, binding.enterLayout)

        // After recreation the fragment manager restores the previous fragment, so adding one
        // unconditionally would stack a second reader.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
            supportFragmentManager.commit {
                add<Story3ReaderFragment>(binding.fragmentContainer.id)
            }
        }

        // The color style is seeded from the current night-mode setting before the theme
        // collectors start.
        readerViewModel.colorStyleState.value = ColorTheme3.create(DimenUtils.isNightMode(resources))

        readerViewModel.themeState
            .collectIn(this, collector = Story3ThemeCollector(this))
        // When the detail panel is expanded, the flag is true unless the night UI is active;
        // otherwise it is true unless the theme uses light text. For example, collapsed with light
        // text gives false. distinctUntilChanged lets the collector run only when the flag flips.
        combine(detailViewModel.expandedState, readerViewModel.themeState) { expanded, colorTheme ->
            if (expanded) {
                !colorTheme.isNightUiActive
            } else {
                !colorTheme.isLightText
            }
        }
            .distinctUntilChanged().collectIn(this, collector = StatusBarStyleCollector(this))

        detailViewModel.expandedState
            .collectIn(this, collector = Story3ActivityFlowCollector(this))

        readerViewModel.pager.loadStateFlow
            .collectIn(this, collector = Story3EnterStateCollector(this))

    }

    override fun onStop() {
        super.onStop()
        // Any audio that is playing stops once the activity is no longer visible.
        SimpleAudioPlayer.stop()
    }

    inner class ReaderCallback : VisibilityListener {
        override fun show() {
            finish()
        }

        override fun hide() {
            readerViewModel.retry()
        }
    }

    companion object {
        /**
         * Builds the launch intent, whose extras carry the story and collection arguments from
         * Story3ReaderViewModel.createArgs plus an animation type.
         */
        fun createIntent(context: Context, storyBean: StoryBean, collectionBean: CollectionBean, animationType: Int): Intent {
            return Intent(context, Story3Activity::class.java).apply {
                putExtras(Story3ReaderViewModel.createArgs(storyBean, collectionBean))
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", animationType)
            }
        }
    }
}
