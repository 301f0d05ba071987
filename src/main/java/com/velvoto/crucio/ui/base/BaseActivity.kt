/*
 * Base activity that applies launch-time options from intent extras and reacts to account and
 * server events sent by a shared view model. The companion builds a Bundle holding an animation
 * type and a theme id. The caller adds it to the launching intent's extras, for example with
 * putExtras. setTheme swaps in the stored theme, onCreate plays the enter transition, and finish
 * plays a matching exit transition. onCreate also starts screen tracking, subscribes to the view
 * model's events (each handled only while resumed) and copies a plain-colour window background
 * onto the root view.
 */
package com.velvoto.crucio.ui.base

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.feature.base.BaseActivityViewModel
import analytics.JsonConvertible
import analytics.JsonProvider
import analytics.ScreenTracked
import unnamed.ApiConstantsHolder
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.BindMobileActivity
import com.velvoto.crucio.feature.login.ServerMaintenanceActivity
import com.velvoto.crucio.feature.setting.account.AccountVerifySchemeActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StandaloneActivity
import com.velvoto.crucio.feature.story.dialog.ApiActionRequiredDialog
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import com.velvoto.crucio.view.dialog.TicketExpireDialog
import li.etc.lifecycle.collectWithLifecycle
import li.etc.unicorn.UnicornAnalytics
import app.util2.DialogUtils as DialogHelper

open class BaseActivity : AppCompatActivity, JsonProvider, JsonConvertible {
    val viewModel: BaseActivityViewModel by viewModels()
    /**
     * Created once on first access and returned by every later call, so all callers read and
     * change the same JSONObject.
     */
    private val json by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        JSONObject()
    }

    /**
     * Read from the intent in onCreate, or set through setAnimationType, and used by finish; 0 or
     * any unlisted value gives no custom transition.
     */
    private var animationType = 0
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    companion object IntentBundles {
        private const val INTENT_ANIMATION_TYPE = "BaseActivity.INTENT_ANIMATION_TYPE"
        private const val INTENT_ACTIVITY_THEME = "BaseActivity.INTENT_ACTIVITY_THEME"

        // Each builder has the same shape and stores a different theme style resource, which
        // setTheme later applies; the default animation type is 1.
        @JvmStatic
        @JvmOverloads
        fun createArgs(
            animationType: Int = 1
        ) = Bundle().apply {
            putInt(INTENT_ANIMATION_TYPE, animationType)
            putInt(INTENT_ACTIVITY_THEME, 2131952819)
        }

        @JvmStatic
        @JvmOverloads
        fun createThemedArgs(
            animationType: Int = 1
        ) = Bundle().apply {
            putInt(INTENT_ANIMATION_TYPE, animationType)
            putInt(INTENT_ACTIVITY_THEME, 2131952818)
        }

        @JvmStatic
        @JvmOverloads
        fun createSecondArgs(
            animationType: Int = 1
        ) = Bundle().apply {
            putInt(INTENT_ANIMATION_TYPE, animationType)
            putInt(INTENT_ACTIVITY_THEME, 2131952820)
        }
    }

    private fun observeEvents() {
        viewModel.ticketExpiredEvent.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            // 退出登录并提示登录已过期
            AuthStore.getInstance().logout()

            // The check keeps repeated expiry events from stacking several dialogs; the other
            // dialogs below are shown without such a check.
            if (!DialogHelper.isDialogShowing(TicketExpireDialog::class.java, supportFragmentManager)) {
                DialogHelper.showDialog(TicketExpireDialog(), TicketExpireDialog::class.java, supportFragmentManager)
            }
        }
        viewModel.serverMaintenanceEvent.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            // 跳转至服务器维护页面
            ServerMaintenanceActivity.startActivity(this@BaseActivity, it.first, it.second)
        }
        viewModel.vipRequiredEvent.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            DialogHelper.showDialog(VipAlertDialog.newInstance(it.first, it.second), VipAlertDialog::class.java, supportFragmentManager)
        }
        viewModel.actionRequiredEvent.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            DialogHelper.showDialog(ApiActionRequiredDialog.newInstance(it), ApiActionRequiredDialog::class.java, supportFragmentManager)
        }
        viewModel.bindMobileEvent.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            // 强制绑定手机号
            startActivity(BindMobileActivity.createIntent(this@BaseActivity))
        }
        viewModel.accountVerifyEvent.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            // 账号安全验证
            AccountVerifySchemeActivity.startActivity(this@BaseActivity, it)
        }
        viewModel.faceVerifyEvent.collectWithLifecycle(this, Lifecycle.State.RESUMED) {
            // 账号安全验证 (人脸核身)
            AccountFaceVerify2StandaloneActivity.startActivity(this@BaseActivity)
        }
    }

    override fun toJsonObject(): JSONObject {
        return json
    }

    /** The same object, under the name the tracker's screen tracking reads. */
    override fun toJson(): JSONObject = toJsonObject()

    fun setAnimationType(animationType: Int) {
        this.animationType = animationType
    }

    /**
     * The keyboard is hidden before the window is torn down; peekDecorView does not create a decor
     * view, so nothing is done if the window was never set up.
     */
    override fun finish() {
        // 隐藏输入法
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager.isActive) {
            window.peekDecorView()?.let {
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        // overridePendingTransition is called after super.finish, so it sets the exit animation.
        // Types 1 and 8 share one pair, 4 and 7 turn animation off, and 6 matches no branch. For
        // example, a launch with type 6 enters with the same pair as 5 but leaves with the default
        // transition.
        super.finish()

        when (animationType) {
            1, 8 -> overridePendingTransition(
                2130772071,
                2130772074
            )

            2 -> overridePendingTransition(
                2130772063,
                2130771982
            )

            3 -> overridePendingTransition(
                2130772058,
                2130772070
            )

            4, 7 -> overridePendingTransition(
                0,
                0
            )

            5 -> overridePendingTransition(
                2130772058,
                2130772032
            )
        }
    }

    fun applyGrayscale() {
        // 设置 View 为灰阶模式
        if (ApiConstantsHolder.getConstants().mournMode) {
            val decorView = window.decorView

            val paint = android.graphics.Paint().apply {
                colorFilter = android.graphics.ColorMatrixColorFilter(
                    android.graphics.ColorMatrix().apply {
                        setSaturation(0f)
                    }
                )
            }

            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }

    fun applyWindowBackground() {
        val tv = android.util.TypedValue()
        // The last argument true resolves references, so a theme entry that points to a colour
        // resource also ends up with a colour type.
        theme.resolveAttribute(android.R.attr.windowBackground, tv, true)
        // Only literal colour values are applied; a drawable background gives null, and the root
        // view is left unchanged.
        val color = when (tv.type) {
            TypedValue.TYPE_INT_COLOR_ARGB8,
            TypedValue.TYPE_INT_COLOR_RGB8,
            TypedValue.TYPE_INT_COLOR_ARGB4,
            TypedValue.TYPE_INT_COLOR_RGB4 -> tv.data

            else -> null
        }
        if (null != color) {
            window.decorView.rootView.setBackgroundColor(color)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated! 使用 backPressedDispatcher")
    override fun onBackPressed() {
        // Any throwable from the default back handling is printed instead of crashing the
        // activity.
        try {
            super.onBackPressed()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both this and the transition must come before super.onCreate; with no extra the type is
        // 0, and none of the branches below run.
        animationType = intent.getIntExtra(INTENT_ANIMATION_TYPE, 0)

        when (animationType) {
            1 ->
                overridePendingTransition(
                    2130772073,
                    2130772072
                )

            2 ->
                overridePendingTransition(
                    2130771981,
                    2130772064
                )

            3 ->
                overridePendingTransition(
                    2130772069,
                    2130772058
                )

            4 ->
                overridePendingTransition(0, 0)

            5, 6, 7 ->
                overridePendingTransition(
                    2130772031,
                    2130772058
                )

            8 ->
                overridePendingTransition(
                    2130772031,
                    2130772032
                )
        }

        super.onCreate(savedInstanceState)

        // Activity页面追踪
        UnicornAnalytics.getSharedInstance().trackScreen(this, javaClass.getAnnotation(ScreenTracked::class.java))

        // Subscribing here, once per creation, ties every collector to this activity's lifecycle.
        observeEvents()
        applyWindowBackground()
    }

    override fun setTheme(@StyleRes resId: Int) {
        // A non-zero theme id from the launch extras overrides every resId passed in, including
        // the theme the framework applies from the manifest; with no extra, resId is used as
        // given.
        val activityTheme = intent.getIntExtra(INTENT_ACTIVITY_THEME, 0)
        if (activityTheme != 0) {
            super.setTheme(activityTheme)
        } else {
            super.setTheme(resId)
        }
    }
}
