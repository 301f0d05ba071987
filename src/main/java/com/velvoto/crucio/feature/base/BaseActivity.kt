/*
 * Sets up every screen built on it: the theme and the open and close transitions come from intent
 * extras, the keyboard is hidden on finish, and the window metrics and background are refreshed
 * after configuration changes. In onCreate the animation type is read before super.onCreate. On
 * API 34 and up, both transitions are registered there through overrideActivityTransition. Below
 * 34, the open transition is set there and the close transition in finish. lastConfiguration is
 * snapshotted in onCreate and compared in onConfigurationChanged. Seven view-model event flows are
 * handed to navigators with the RESUMED state. The companion builds the extras bundle that carries
 * the animation type and theme.
 */
package com.velvoto.crucio.feature.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.window.layout.WindowMetricsCalculator
import com.velvoto.crucio.R.style
import com.velvoto.theme.R
import li.etc.lifecycle.LifecycleFlows
import li.etc.unicorn.ScreenTrackHolder
import unnamed.AccountFaceVerifyEmitter
import unnamed.AccountStatusNavigator
import unnamed.ApiActionRequiredCollector
import unnamed.ApiConstantsHolder
import unnamed.BindMobileNavigator
import unnamed.CommonEventCollector
import unnamed.MapProvider
import analytics.ScreenTracked
import unnamed.ServerMaintenanceNavigator
import unnamed.VipAlertFlowCollector

/**
 * Activity的基类
 */
open class BaseActivity : AppCompatActivity, MapProvider {
    /**
     * Shared across this class: onCreate and onConfigurationChanged push window metrics into it,
     * and onCreate reads its seven event flows.
     */
    private val viewModel by viewModels<BaseActivityViewModel>()
    /**
     * Created on first access; analysisExtra hands out this same instance, so entries a screen
     * adds land in the held map.
     */
    override val map by lazy { mutableMapOf<Any?, Any?>() }

    /** The values reported with this screen's statistics (the held [map]); a screen adds its own, e.g. a uuid. */
    fun analysisExtra(): MutableMap<Any?, Any?> = map

    constructor() : super()
    /**
     * With a layout id the superclass inflates that layout into the content frame, which
     * viewBindingRes relies on.
     */
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Used as `by viewBindingRes<SomeBinding>()` in an activity built with its layout id: binds the
     * content view on first access through the binding's static bind(View).
     */
    inline fun <reified VB : ViewBinding> viewBindingRes(): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
        // The inflated layout is the first child of the content frame; getChildAt returns null
        // when there is no child, which raises the exception.
        val root: View = findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
            ?: throw IllegalArgumentException("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        // Calls the generated static bind(View) by reflection with a null receiver; NONE mode
        // means the binding is not guarded against access from several threads.
        VB::class.java.getMethod("bind", View::class.java).invoke(null, root) as VB
    }

    /**
     * Stays 0 when the intent has no INTENT_ANIMATION_TYPE extra; 0 matches no TYPE constant, so
     * every when on it applies nothing and the system default transitions remain.
     */
    private var animationType = 0

    // 跟踪上一次的Configuration，用于比较差异
    private var lastConfiguration: Configuration? = null

    // API 34 及以上通过 overrideActivityTransition 设置转场动画
    private fun overrideActivityTransitions() {
        // Each branch sets an enter and an exit animation: for OPEN the new screen enters while
        // the previous one exits, and for CLOSE the reverse.
        when (animationType) {
            TYPE_SIDE -> {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.translate_right_in, R.anim.translate_left_out)
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.translate_left_in, R.anim.translate_right_out)
            }

            TYPE_BOTTOM -> {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.bottom_slide_in, R.anim.scale_out)
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.scale_in, R.anim.bottom_slide_out)
            }

            TYPE_TOP -> {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.top_slide_in, com.velvoto.crucio.R.anim.no_alpha)
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, com.velvoto.crucio.R.anim.no_alpha, R.anim.top_slide_out)
            }

            TYPE_NONE -> {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, 0, 0)
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
            }

            TYPE_FADE -> {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.fade_in, com.velvoto.crucio.R.anim.no_alpha)
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, com.velvoto.crucio.R.anim.no_alpha, R.anim.fade_out)
            }

            TYPE_FADE_NO_EXIT -> {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.fade_in, com.velvoto.crucio.R.anim.no_alpha)
                // Removing the close override leaves the system default close animation, matching
                // finish, which does nothing for this type below API 34.
                clearOverrideActivityTransition(OVERRIDE_TRANSITION_CLOSE)
            }

            TYPE_SIDE_OPEN_ONLY -> {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.fade_in, com.velvoto.crucio.R.anim.no_alpha)
                // Passing 0 for both ids closes the screen with no animation.
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0)
            }

            TYPE_LINEAR_SIDE -> {
                overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.fade_in, R.anim.fade_out)
                overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.translate_left_in, R.anim.translate_right_out)
            }
        }
    }

    // 开启灰色模式时，整个窗口去饱和
    fun applyGrayscaleIfEnabled() {
        // Reads the constants on each call; when mournMode is false nothing changes, and a filter
        // set by an earlier call is not removed.
        val apiConstants = ApiConstantsHolder.getConstants()
        if (apiConstants.mournMode) {
            val decorView: View = window.decorView
            // A hardware layer drawn with a saturation-0 color matrix renders the whole decor
            // view, and so every child view, in gray.
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply {
                colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                    setSaturation(0f)
                })
            })
        }
    }

    private fun updateWindowMetrics() {
        // Called at creation and again only when size, layout or orientation changed.
        viewModel.updateCurrentWindowMetrics(
            WindowMetricsCalculator
                .getOrCreate()
                .computeCurrentWindowMetrics(this)
        )
    }

    /**
     * resolveAttribute with resolveRefs true follows references. A non-zero resourceId is set as a
     * resource; otherwise a value typed as an inline color int is set as a color. Any other result
     * leaves the background unchanged.
     */
    protected open fun updateWindowBackground() {
        val typedValue = TypedValue()
        if (theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                window.decorView.rootView.setBackgroundResource(typedValue.resourceId)
            } else if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                window.decorView.rootView.setBackgroundColor(typedValue.data)
            }
        }
    }

    override fun finish() {
        // Hides the soft keyboard before the window goes away; peekDecorView gives null when no
        // decor exists yet, and then nothing is hidden.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            window.peekDecorView()?.let {
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        super.finish()
        // Below API 34 the close animation has to be set right after finish. For example,
        // TYPE_SIDE gives translate_left_in and translate_right_out, the same pair onCreate
        // registers for CLOSE on newer versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            when (animationType) {
                TYPE_SIDE,
                TYPE_LINEAR_SIDE,
                -> overridePendingTransition(R.anim.translate_left_in, R.anim.translate_right_out)
                TYPE_BOTTOM -> overridePendingTransition(R.anim.scale_in, R.anim.bottom_slide_out)
                TYPE_TOP -> overridePendingTransition(com.velvoto.crucio.R.anim.no_alpha, R.anim.top_slide_out)
                TYPE_NONE,
                TYPE_SIDE_OPEN_ONLY,
                -> overridePendingTransition(0, 0)
                TYPE_FADE -> overridePendingTransition(com.velvoto.crucio.R.anim.no_alpha, R.anim.fade_out)
                TYPE_FADE_NO_EXIT -> {}
            }
        }
    }

    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        // Any Throwable from the default back handling is printed and swallowed instead of
        // crashing; final so subclasses cannot change this.
        try {
            super.onBackPressed()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    final override fun setTheme(resid: Int) {
        // A non-zero theme extra wins over every resid passed in, including the manifest theme;
        // subclasses cannot bypass this because the method is final.
        val theme = intent.getIntExtra(INTENT_ACTIVITY_THEME, 0)
        if (theme != 0) {
            super.setTheme(theme)
        } else {
            super.setTheme(resid)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // 先计算需要的diff
        val diff = lastConfiguration?.diff(newConfig) ?: 0
        val shouldUpdateMetrics = diff and (ActivityInfo.CONFIG_SCREEN_SIZE or
            ActivityInfo.CONFIG_SCREEN_LAYOUT or ActivityInfo.CONFIG_ORIENTATION) != 0

        // True when the UI mode changed, such as a switch between night and day mode.
        val ui = diff and ActivityInfo.CONFIG_UI_MODE != 0

        // 更新保存的配置（深拷贝）
        lastConfiguration = Configuration(newConfig)

        // 先调用 super
        super.onConfigurationChanged(newConfig)

        // 在 super 之后再使用
        if (shouldUpdateMetrics) {
            updateWindowMetrics()
        }

        if (ui) {
            updateWindowBackground()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before anything else so the first onConfigurationChanged has a baseline to diff
        // against.
        lastConfiguration = Configuration(resources.configuration)
        updateWindowMetrics()
        // Must be read before super.onCreate and before finish, because both transition paths
        // switch on it.
        animationType = intent.getIntExtra(INTENT_ANIMATION_TYPE, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransitions()
        } else {
            when (animationType) {
                TYPE_SIDE -> overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out)
                TYPE_BOTTOM -> overridePendingTransition(R.anim.bottom_slide_in, R.anim.scale_out)
                TYPE_TOP -> overridePendingTransition(R.anim.top_slide_in, com.velvoto.crucio.R.anim.no_alpha)
                TYPE_NONE -> overridePendingTransition(0, 0)
                // These three types share the fade-in open; they differ only on close.
                TYPE_FADE,
                TYPE_FADE_NO_EXIT,
                TYPE_SIDE_OPEN_ONLY,
                -> overridePendingTransition(R.anim.fade_in, com.velvoto.crucio.R.anim.no_alpha)
                TYPE_LINEAR_SIDE -> overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }
        // Runs only after the transitions above have been registered.
        super.onCreate(savedInstanceState)
        // getAnnotation returns null when the class has no ScreenTracked annotation, and that null
        // is passed as is.
        ScreenTrackHolder.getInstance().markTrackClass(this, javaClass.getAnnotation(ScreenTracked::class.java))

        // Each of the seven event flows below is collected at this lifecycle state by the
        // navigator or collector built for this activity.
        val state = Lifecycle.State.RESUMED
        LifecycleFlows.collectIn(viewModel.ticketExpiredEvent, this, state, CommonEventCollector(this))
        LifecycleFlows.collectIn(viewModel.serverMaintenanceEvent, this, state, ServerMaintenanceNavigator(this))
        LifecycleFlows.collectIn(viewModel.vipRequiredEvent, this, state, VipAlertFlowCollector(this))
        LifecycleFlows.collectIn(viewModel.actionRequiredEvent, this, state, ApiActionRequiredCollector(this))
        LifecycleFlows.collectIn(viewModel.bindMobileEvent, this, state, BindMobileNavigator(this))
        LifecycleFlows.collectIn(viewModel.accountVerifyEvent, this, state, AccountStatusNavigator(this))
        LifecycleFlows.collectIn(viewModel.faceVerifyEvent, this, state, AccountFaceVerifyEmitter(this))
        // Runs after super.onCreate so the attribute resolves against the theme chosen in
        // setTheme.
        updateWindowBackground()
    }

    companion object {
        // 在进入Activity之前，通过改变Activity主题达到一些特殊的效果
        const val INTENT_ACTIVITY_THEME = "BaseActivity.INTENT_ACTIVITY_THEME"
        const val INTENT_ANIMATION_TYPE = "BaseActivity.INTENT_ANIMATION_TYPE"

        /**
         * The values 1 to 8 are read from INTENT_ANIMATION_TYPE; 0, the default when the extra is
         * missing, selects no transition.
         */
        const val TYPE_SIDE = 1
        const val TYPE_BOTTOM = 2
        const val TYPE_TOP = 3
        const val TYPE_NONE = 4
        const val TYPE_FADE = 5
        const val TYPE_FADE_NO_EXIT = 6
        const val TYPE_SIDE_OPEN_ONLY = 7
        const val TYPE_LINEAR_SIDE = 8

        /**
         * Side animation with app_theme.
         */
        fun createDefaultArgs(): Bundle {
            return createThemeArgs(TYPE_SIDE)
        }

        /**
         * Every bundle from these builders carries both extras, so the target's setTheme always
         * receives a non-zero theme.
         */
        fun createThemeArgs(animationType: Int): Bundle {
            return bundleOf(
                INTENT_ANIMATION_TYPE to animationType,
                INTENT_ACTIVITY_THEME to style.app_theme
            )
        }

        fun createNightThemeArgs(): Bundle {
            return bundleOf(
                INTENT_ANIMATION_TYPE to TYPE_SIDE,
                INTENT_ACTIVITY_THEME to style.app_theme_night
            )
        }

        /** The animation type pages pass when they want the default (side) transition. */
        const val defaultStyle = TYPE_SIDE

        /** The names callers give [createThemeArgs]; with no argument, the side animation as [createDefaultArgs]. */
        fun createBundle(animationType: Int = TYPE_SIDE): Bundle = createThemeArgs(animationType)

        /**
         * Same result as createBundle.
         */
        fun buildBundle(animationType: Int = TYPE_SIDE): Bundle = createThemeArgs(animationType)

        /**
         * Side animation with the grey theme; separate from the mournMode filter in
         * applyGrayscaleIfEnabled.
         */
        fun createGreyThemeArgs(): Bundle {
            return bundleOf(
                INTENT_ANIMATION_TYPE to TYPE_SIDE,
                INTENT_ACTIVITY_THEME to style.app_theme_grey
            )
        }
    }
}
