/*
 * Wraps the phone-number gateway auth SDK so that one call sets up and styles the one-click login
 * page and its failure and success results become LoginCallback events. The init block gets the
 * shared PhoneNumberAuthHelper, registers tokenListener, passes the SDK key and builds the page
 * and privacy-dialog layout from the screen size. Callers then run checkEnvAvailable to learn
 * whether one-click login works on this device, and requestLoginToken to open the page. Results
 * come back only through tokenListener, which closes the loading spinner and the page and then
 * tells the callback what happened.
 */
package com.velvoto.crucio.ui.login

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.umeng.umcrash.UMCrash

import unnamed.Toaster

import app.util2.SystemBarDimens
import screen.isNightMode

import app.network.ApiUrls

/**
 * type picks the text set: 2 selects one group of navigation, button and error strings, and any
 * other value selects the second group. tokenResultListener may be null, and then results are
 * dropped and no error toast is shown.
 */
class OneClickLoginHelper(private val context: Context, private val tokenResultListener: LoginCallback?, private val type: Int) {

    /**
     * Assigned in init rather than at declaration because getInstance needs tokenListener, which
     * is initialized first since it is declared above the init block.
     */
    private val authHelper: PhoneNumberAuthHelper
    /**
     * Both callbacks get the SDK's raw JSON string and read a code field from it to decide which
     * callback events to send.
     */
    private val tokenListener: TokenResultListener = object : TokenResultListener {
        override fun onTokenFailed(ret: String?) {
            // Used as is only when ret is null or empty, or when the JSON has no code. Otherwise
            // it is replaced by a message that contains the code.
            var errorMessage = if (type == 2) {
                App.getContext().getString(R.string.login_one_click_fallback_error_message4)
            } else {
                App.getContext().getString(R.string.login_one_click_fallback_error_message_default)
            }

            // Every failure closes the loading spinner and reports a dismissal before the code is
            // examined, so callers see onLoginDismissed even for codes that later mark one-click
            // login as unavailable.
            authHelper.hideLoginLoading()
            tokenResultListener?.onLoginDismissed()

            // quitPhoneVerify is sent to onPhoneVerifyExit. The second flag controls both the
            // crash-log report and the toast.
            var quitPhoneVerify = false
            var operationExceptionOrAuthTokenFailed = false

            if (!ret.isNullOrEmpty()) {
                var jsonObject: JSONObject? = null
                try {
                    jsonObject = JSON.parseObject(ret)
                } catch (ignored: Exception) {

                }
                // A non-empty ret starts with both flags true even if parsing threw. A null
                // jsonObject then has no code, so the else branch below clears quitPhoneVerify and
                // leaves only the report and toast.
                quitPhoneVerify = true
                operationExceptionOrAuthTokenFailed = true

                val code = jsonObject?.getString("code")
                if (!code.isNullOrEmpty()) {
                    errorMessage = if (type == 2) {
                        App.getContext().getString(R.string.login_one_click_fallback_error_message3, code)
                    } else {
                        App.getContext().getString(R.string.login_one_click_fallback_error_message2, code)
                    }

                    // 按错误码决定是否退出短信认证以及是否上报并提示
                    when (code) {
                        "-10008" -> {
                            // Leave phone verification, but do not report or toast.
                            quitPhoneVerify = true
                            operationExceptionOrAuthTokenFailed = false
                        }

                        "-10001" -> {
                            // Only quitPhoneVerify is set here. The report flag stays true from
                            // above, so this code is logged and shown to the user.
                            quitPhoneVerify = true
                        }

                        "600013" -> {
                            // 一键登录不可用
                            quitPhoneVerify = false
                            operationExceptionOrAuthTokenFailed = false

                            // Besides clearing both flags, this code tells the caller that
                            // one-click login cannot be used.
                            tokenResultListener?.onOneClickAvailable(false)
                        }

                        "600004", "600005", "600006", "600007", "600008", "600009" -> {
                            // 一键登录不可用
                            quitPhoneVerify = false
                            operationExceptionOrAuthTokenFailed = false

                            // The six codes from 600004 to 600009 are handled like 600013: no
                            // report, no toast, and one-click login marked unavailable.
                            tokenResultListener?.onOneClickAvailable(false)
                        }

                        "600002" -> {
                            // Reassigns both flags to the values they already hold, so this
                            // behaves like the default start: quit, report and toast.
                            quitPhoneVerify = true
                            operationExceptionOrAuthTokenFailed = true
                        }

                        "600017" -> {
                            // Quit without reporting. For example, a ret of {"code":"600017"} ends
                            // with onPhoneVerifyExit(true) and no toast.
                            quitPhoneVerify = true
                            operationExceptionOrAuthTokenFailed = false
                        }

                        "200020", "-72931" -> {
                            // These two codes and 700000 below end silently: no quit, report or
                            // toast.
                            quitPhoneVerify = false
                            operationExceptionOrAuthTokenFailed = false
                        }

                        "700000" -> {
                            quitPhoneVerify = false
                            operationExceptionOrAuthTokenFailed = false
                        }

                        else -> {
                            // Any other non-empty code is still reported and shown, but phone
                            // verification is not exited.
                            quitPhoneVerify = false
                        }
                    }
                } else {
                    // JSON without a code, or that could not be parsed, keeps the report flag
                    // true, so the raw ret is logged and the default message is shown.
                    quitPhoneVerify = false
                }
            }

            // Sends the raw SDK payload to the crash-reporting service as a custom log, so the
            // unparsed text is kept for diagnosis.
            if (operationExceptionOrAuthTokenFailed) {
                UMCrash.generateCustomLog("一键登录错误：$ret", "阿里云一键登录")
            }

            // The toast also needs a callback, so a helper built without a listener fails without
            // showing anything.
            if (operationExceptionOrAuthTokenFailed && tokenResultListener != null) {
                Toaster.showMessage(errorMessage)
            }
            tokenResultListener?.onPhoneVerifyExit(quitPhoneVerify)
            // The page is closed last, after the callback has heard the exit decision, on every
            // failure path.
            authHelper.quitLoginPage()
        }

        override fun onTokenSuccess(ret: String?) {
            // If parsing fails, tokenRet stays null and apply is skipped, so only the spinner is
            // hidden and no callback fires.
            var tokenRet: TokenRet? = null
            try {
                tokenRet = JSON.parseObject(ret, TokenRet::class.java)
            } catch (ignored: Exception) {

            }

            authHelper.hideLoginLoading()
            // Code 600000 carries the token, 600024 answers checkEnvAvailable, and 600001 only
            // confirms that the page opened. Any other code is treated as a dismissal.
            tokenRet?.apply {
                when (code) {
                    "600000" -> {
                        // 获取token成功
                        tokenResultListener?.onLoginDismissed()
                        // Inside apply, this reads TokenRet's own token field into a local before
                        // the page is closed.
                        val token = token
                        authHelper.quitLoginPage()
                        tokenResultListener?.onTokenReceived(token)
                    }

                    "600024" -> {
                        // 终端支持认证
                        tokenResultListener?.onOneClickAvailable(true)
                    }

                    "600001" -> {
                        // 唤起授权页成功
                    }

                    else -> tokenResultListener?.onLoginDismissed()
                }
            }
        }
    }

    /**
     * The answer arrives through tokenListener: onTokenSuccess with 600024 sends
     * onOneClickAvailable(true), and the failure codes above send false.
     */
    fun checkEnvAvailable() {
        authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
    }

    /**
     * timeOut is passed directly to the SDK. The token, or the failure, comes back through
     * tokenListener and not as a return value.
     */
    fun requestLoginToken(activity: Activity, timeOut: Int) {
        authHelper.getLoginToken(activity, timeOut)
    }

    init {
        authHelper = PhoneNumberAuthHelper.getInstance(App.getContext(), tokenListener)

        val navText: String
        val loginBtnText: String

        if (type == 2) {
            navText = App.getContext().getString(R.string.login_one_click_nav_text)
            loginBtnText = App.getContext().getString(R.string.login_one_click_login_btn_text)
        } else {
            navText = App.getContext().getString(R.string.login_one_click_nav_text2)
            loginBtnText = App.getContext().getString(R.string.login_one_click_login_btn_text2)
        }

        // Registers the same listener that was passed to getInstance, so the shared SDK instance
        // reports to this helper.
        authHelper.setAuthListener(tokenListener)
        authHelper.setAuthSDKInfo(ONE_CLICK_LOGIN_SECRET)
        authHelper.reporter.setLoggerEnable(false)
        authHelper.expandAuthPageCheckedScope(true)

        val displayInfo = SystemBarDimens.wrapContext(context)
        val dm = context.resources.displayMetrics
        // Guards the division below, falling back to a density of 1 when displayMetrics reports
        // zero or less.
        val screenDensity = if (dm.density > 0) dm.density else 1F
        // Pixel size is converted to dp and rounded by adding 0.5. For example, 1080 px at density
        // 3 gives 360.5 dp.
        val screenWidthDp = (displayInfo.getWidth() / screenDensity + 0.5F)
        val screenHeightDp = (displayInfo.getRealHeight() / screenDensity + 0.5F)

        val configBuilder = AuthUIConfig.Builder().apply {
            setStatusBarColor(Color.TRANSPARENT)
            // Int.MIN_VALUE is passed through as the SDK's bottom navigation colour value.
            setBottomNavColor(Int.MIN_VALUE)
            setLightColor(context.resources.isNightMode())
            setDialogWidth(300)
            setDialogHeight(280)
            // Centres the 300 dp dialog horizontally. At 360.5 dp wide the offset is (360.5 − 300)
            // / 2 = 30, and it is clamped to 0 on screens narrower than the dialog.
            setDialogOffsetX(((screenWidthDp - 300) / 2F).coerceAtLeast(0F).toInt())
            // Vertically the gap is divided by 2.5, not 2, which places the dialog above centre.
            // At 800.5 dp tall the offset is (800.5 − 280) / 2.5 = 208.
            setDialogOffsetY(((screenHeightDp - 280) / 2.5F).coerceAtLeast(0F).toInt())
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

            // 【授权页UI】背景图片
            setPageBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.login_one_click_bg))
            setNavReturnScaleType(ImageView.ScaleType.CENTER)
            setNavReturnImgDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close_minia))
            setNavTextSizeDp(20)
            setNavText(navText)
            setNavTextColor(ContextCompat.getColor(context, R.color.cr_text_primary))

            // 【授权页UI】logo
            setLogoHidden(true)

            // 【授权页UI】标语
            setSloganTextColor(ContextCompat.getColor(context, R.color.cr_text_secondary))
            setSloganOffsetY(6)
            setSloganTextSizeDp(12)

            // 【授权页UI】手机号码
            setNumFieldOffsetY(50)
            setNumberColor(ContextCompat.getColor(context, R.color.cr_text_primary))
            setNumberSizeDp(22)

            // 【授权页UI】登录按钮
            setLogBtnOffsetY(105)
            setLogBtnHeight(44)
            setLogBtnMarginLeftAndRight(30)
            setLogBtnText(loginBtnText)
            setLogBtnTextColor(ContextCompat.getColor(context, R.color.white))
            setLogBtnBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_shape_primary_radius))

            // 【授权页UI】切换账号
            setSwitchAccHidden(true)

            // 【授权页UI】协议
            setAppPrivacyOne("快点阅读服务协议", ApiUrls.userAgreementUrl())
            setAppPrivacyTwo("快点阅读隐私条款", ApiUrls.privacyPolicyUrl())
            // The privacy checkbox starts unchecked, and the privacy alert enabled below appears
            // when the user presses login without agreeing.
            setPrivacyState(false)
            setPrivacyOffsetY_B(20)
            setAppPrivacyColor(
                ContextCompat.getColor(context, R.color.cr_text_secondary),
                ContextCompat.getColor(context, R.color.cr_text_tertiary)
            )

            // 【授权页UI】checkbox
            setCheckboxHidden(false)
            setCheckedImgDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_checked_simple))
            setUncheckedImgDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_unchecked_simple))

            // The SDK's own toast for an unchecked box is hidden, because the privacy alert
            // handles that case instead.
            setLogBtnToastHidden(true)

            //设置隐私协议隐私框
            setPrivacyAlertIsNeedShow(true)
            setPrivacyAlertMaskAlpha(0.7F)
            setPrivacyAlertAlignment(Gravity.CENTER)
            setPrivacyAlertBackgroundColor(ContextCompat.getColor(context, R.color.cr_background))
            setPrivacyAlertTitleBackgroundColor(ContextCompat.getColor(context, R.color.cr_background))
            setPrivacyAlertContentBackgroundColor(ContextCompat.getColor(context, R.color.cr_background))
            setPrivacyAlertWidth(300)
            setPrivacyAlertHeight(240)
            // Same centring rule as the main dialog, sized for the 300 by 240 dp alert. At 800.5
            // dp tall the vertical offset is (800.5 − 240) / 2.5 = 224.
            setPrivacyAlertOffsetX(((screenWidthDp - 300) / 2F).coerceAtLeast(0F).toInt())
            setPrivacyAlertOffsetY(((screenHeightDp - 240) / 2.5F).coerceAtLeast(0F).toInt())
            setPrivacyAlertContentAlignment(Gravity.LEFT)
            setPrivacyAlertCornerRadiusArray(intArrayOf(20, 20, 20, 20))
            setPrivacyAlertTitleTextSize(20)
            setPrivacyAlertTitleAlignment(Gravity.CENTER)
            setPrivacyAlertTitleOffsetY(24)
            setPrivacyAlertTitleColor(ContextCompat.getColor(context, R.color.cr_text_primary))
            setPrivacyAlertContentColor(ContextCompat.getColor(context, R.color.cr_text_body))
            setPrivacyAlertContentBaseColor(ContextCompat.getColor(context, R.color.cr_text_placeholder))
            setPrivacyAlertContentHorizontalMargin(30)
            setPrivacyAlertContentVerticalMargin(18)
            setPrivacyAlertContentTextSize(16)
            setPrivacyAlertBtnBackgroundImgDrawable(ContextCompat.getDrawable(context, R.drawable.bg_shape_primary_radius))
            setPrivacyAlertBtnWidth(240)
            setPrivacyAlertBtnHeigth(44)
            setPrivacyAlertBtnTextSize(16)
            setPrivacyAlertBtnTextColor(ContextCompat.getColor(context, R.color.white))
            setPrivacyAlertCloseBtnShow(false)

            // web页面样式
            setWebNavColor(ContextCompat.getColor(context, R.color.cr_background_second))
            setWebNavReturnImgDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close_minia))
            setWebNavTextColor(ContextCompat.getColor(context, R.color.cr_text_primary))
        }

        // The style takes effect only when this built config is applied to the helper, and that
        // happens before requestLoginToken can open the page.
        authHelper.setAuthUIConfig(configBuilder.create())

    }

    companion object {
        private const val ONE_CLICK_LOGIN_SECRET = "YOUR_AUTH_SDK_SECRET"
    }

    /**
     * tokenListener calls these methods on whatever thread the SDK uses to deliver its callbacks.
     * onPhoneVerifyExit is called once for each failure, after onLoginDismissed.
     */
    interface LoginCallback {

        /**
         * 退出短信认证
         *
         * @param exitPhoneVerify 退出
         */
        fun onPhoneVerifyExit(exitPhoneVerify: Boolean)

        /**
         * 退出登录
         */
        fun onLoginDismissed()

        /**
         * 获取到TOKEN
         *
         * @param token token 必传
         */
        fun onTokenReceived(token: String)

        /**
         * 一键登录是否可用
         *
         * @param available 是否可用
         */
        fun onOneClickAvailable(available: Boolean)
    }
}
