package com.velvoto.crucio

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.HomeTabFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileCaptchaFragment
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileInputFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Server

/**
 * From the Me tab a visitor logs in with a mobile number and the SMS code; the Me tab then shows that user, and home's
 * reading orientation switcher the orientation the stand-in keeps for that user. A wrong code first is refused with the
 * stand-in's message, back on the code step, nobody logged in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun mobileAndSmsCodeLogInAndTheMeTabShowsTheUsersName() {
        // The stand-in on port 443 of its own loopback address: the login keeps its ticket in a cookie for the API
        // domain, which must carry no port.
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity

        // The fifth tab: the Me page, with the visitor header while nobody is logged in.
        home.findViewById<View>(R.id.navigation_self_button)!!.performClick()
        run.proceed(1.0)
        val me = home.supportFragmentManager.find<ProfileMeFragment>()
        assertTrue(me.binding.headerVisitorLayout.root.isShown)

        // Its login entry opens the landing screen; with the agreement ticked, "log in with the SMS code".
        me.binding.headerVisitorLayout.editButtonView.performClick()
        val landing = run.await<LandingActivity>()
        landing.binding.privacyCheckbox.performClick()
        landing.binding.captchaView.performClick()

        // The number, then the code that the stand-in sent for it (as the SMS brings it).
        val mobile = "13800000002"
        val mobileScreen = run.await<AccountMobileActivity>()
        val input = mobileScreen.supportFragmentManager.find<AccountMobileInputFragment>()
        input.binding.editTextView.setText(mobile)
        input.binding.doneView.performClick()
        for (step in 1..40) if (Server.store().captchaFor(mobile) == null) run.proceed(0.25)
        val captcha = mobileScreen.supportFragmentManager.find<AccountMobileCaptchaFragment>()
        val code = Server.store().captchaFor(mobile)!!

        // A wrong code: the login screen shows the stand-in's refusal and closes back to the code, nobody logged in.
        captcha.binding.editTextView.setText(if (code == "000000") "111111" else "000000")
        captcha.binding.nextStepView.performClick()
        var tip: String? = null
        for (step in 1..80) {
            run.proceed(0.25)
            // The latest tip shown, kept by Robolectric after it is dismissed (a later popup with no text keeps it).
            (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView as? TextView)?.text?.toString()?.let { tip = it }
            if (tip != null && run.topActivity === mobileScreen) break
        }
        assertEquals("wrong verification code", tip)
        assertTrue("top: ${run.topActivity}", run.topActivity === mobileScreen)
        assertFalse(AuthStore.getOrCreate().isLoggedIn)

        // The code step, started again, has the code sent again; that one is typed.
        for (step in 1..40) if (Server.store().captchaFor(mobile) == code) run.proceed(0.25)
        captcha.binding.editTextView.setText(Server.store().captchaFor(mobile))
        captcha.binding.nextStepView.performClick()

        // The user's reading orientation, saved from another device: the stand-in keeps it where its save puts it.
        setReadingOrientation("u2", "male")

        // The login screens close one after the other, back to home, whose Me tab reloads as the stand-in's user u2.
        var top: Activity? = null
        for (step in 1..40) {
            run.proceed(0.25)
            top = run.topActivity
            if (top is HomeContainerActivity && me.binding.headerMemberLayout.userNameView.text.isNotEmpty()) break
        }
        assertTrue("top: $top", top === home)
        assertEquals("白露", me.binding.headerMemberLayout.userNameView.text.toString())
        assertTrue(me.binding.headerMemberLayout.root.isShown)
        assertFalse(me.binding.headerVisitorLayout.root.isShown)

        // The login reads the user's reading orientation back: on the home tab, the switcher shows the male icon.
        home.findViewById<View>(R.id.navigation_index_button)!!.performClick()
        val switcher = home.supportFragmentManager.find<HomeTabFragment>().binding.genderSwitcher
        for (step in 1..40) if (shadowOf(switcher.drawable).createdFromResId != R.drawable.ic_icon_male_line) run.proceed(0.25)
        assertEquals(R.drawable.ic_icon_male_line, shadowOf(switcher.drawable).createdFromResId)
        assertTrue(switcher.isShown)
    }

    /** Keeps [orientation] as [user]'s reading orientation in the stand-in's store (the user's private part). */
    private fun setReadingOrientation(user: String, orientation: String) {
        val store = Server.store()
        val all = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<*, *>
        synchronized(store) { (all[user] as com.google.gson.JsonObject).addProperty("reading_orientation", orientation) }
    }

    /** Runs the program until the screen on top is a [T] (up to 10 s). */
    private inline fun <reified T : Activity> StartRun.await(): T {
        for (step in 1..40) if (topActivity !is T) proceed(0.25)
        return topActivity as T
    }

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
