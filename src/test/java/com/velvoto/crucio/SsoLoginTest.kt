package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.login.SsoLoginActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The landing screen's QQ and WeChat logins, with neither app here (the SDK stand-ins answer "not installed"): QQ's
 * answer comes back to the SSO screen, which shows the SDK's error as a tip and closes cancelled; WeChat's SSO screen
 * shows the app's "WeChat not installed" notice and closes. Each time the landing screen stays, nobody logged in.
 * Before the agreement is ticked, a login button only shakes the agreement and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SsoLoginTest {

    @Test
    fun qqAndWeixinLoginsEndWithTheNotInstalledAnswersBackOnTheLandingScreen() {
        System.setProperty("crucio.seconds", "6")
        val run = try {
            StartRun().also { it.start() }
        } finally {
            System.clearProperty("crucio.seconds")
        }
        val app = RuntimeEnvironment.getApplication()
        val ssos = mutableListOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is SsoLoginActivity) ssos += activity
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })

        // The Me tab's login entry opens the landing screen; the agreement ticked.
        val home = run.topActivity as HomeContainerActivity
        home.findViewById<View>(R.id.navigation_self_button)!!.performClick()
        run.proceed(1.0)
        val me = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()
        me.binding.headerVisitorLayout.editButtonView.performClick()
        val landing = waitFor(run) { run.topActivity as? LandingActivity }

        // With the agreement not ticked, QQ only shakes the agreement row: no SSO screen.
        landing.binding.qqButton.performClick()
        assertTrue(landing.binding.privacyLayout.animation is TranslateAnimation)
        run.proceed(1.0)
        assertTrue(ssos.isEmpty())
        assertTrue(run.topActivity === landing)
        landing.binding.privacyCheckbox.performClick()

        // QQ: the SSO screen gets the SDK's "not installed" error and shows it as a tip, then closes cancelled.
        landing.binding.qqButton.performClick()
        val qq = waitFor(run) { ssos.singleOrNull() }
        val tip = waitFor(run) { (PopupTips.currentPopup?.contentView as? TextView)?.text?.toString() }
        assertEquals("errorCode: -6, errorMsg: QQ is not installed, errorDetail: null", tip)
        waitFor(run) { run.topActivity as? LandingActivity }
        assertTrue(qq.isFinishing || qq.isDestroyed)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qq).resultCode)

        // WeChat: the SSO screen shows the app's "not installed" notice and closes.
        landing.binding.weixinButton.performClick()
        val weixin = waitFor(run) { ssos.getOrNull(1) }
        waitFor(run) { (run.topActivity as? LandingActivity)?.takeIf { weixin.isFinishing || weixin.isDestroyed } }
        assertEquals(app.getString(li.etc.skyshare.R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(weixin).resultCode)

        assertTrue(run.topActivity === landing)
        assertFalse(AuthStore.getOrCreate().isLoggedIn)
    }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came (top: ${run.topActivity})")
    }
}
