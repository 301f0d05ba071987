package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.login.SNSBindActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.setting.SettingFragment2
import com.velvoto.crucio.feature.setting.account.AccountSettingFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips
import com.velvoto.theme.dialog.AppAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Logged in as 13800000001, the account page's QQ and WeChat rows (neither bound) ask to bind; confirmed, each opens
 * the SNS bind screen, which signs in with the client: the QQ SDK stand-in answers "not installed", shown as a tip,
 * and WeChat's is missing, so the app's notice shows. Each time the bind screen closes cancelled, no bind request
 * reaches the stand-in, and the account page still shows both rows unbound.
 */
@RunWith(RobolectricTestRunner::class)
class SnsBindTest {

    @Test
    fun bindingQqAndWeixinFromTheAccountPageEndsWithTheNotInstalledAnswers() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val app = RuntimeEnvironment.getApplication()
        val binds = mutableListOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is SNSBindActivity) binds += activity
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // Me tab → settings → "account and security": the stand-in's account, no QQ or WeChat bound.
        home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()
            .requireView().findViewById<View>(R.id.floating_setting)!!.performClick()
        val settings = await<SettingFragment2>(run)
        clickText(settings.requireView(), home.getString(R.string.setting_main_account_security2))
        val account = await<AccountSettingFragment>(run)
        waitFor(run) { account.binding.mobileText.text.toString().takeIf { it == "13800000001" } }
        val unbound = app.getString(R.string.account_unbind_text)
        assertEquals(unbound, account.binding.qqText.text.toString())
        assertEquals(unbound, account.binding.weixinText.text.toString())

        // QQ: the row asks to bind; confirmed, the bind screen shows the SDK's "not installed" error and closes.
        account.binding.qqRow.performClick()
        confirm(run)
        val qq = waitFor(run) { binds.singleOrNull() }
        val tip = waitFor(run) {
            (PopupTips.currentPopup?.contentView as? TextView)?.text?.toString()
                ?: ShadowToast.getTextOfLatestToast()?.takeIf { qq.isFinishing || qq.isDestroyed }
        }
        assertTrue(tip, tip.contains("QQ is not installed"))
        waitFor(run) { account.takeIf { qq.isFinishing || qq.isDestroyed } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qq).resultCode)

        // WeChat: the same, with the app's "WeChat not installed" notice.
        account.binding.weixinRow.performClick()
        confirm(run)
        val weixin = waitFor(run) { binds.getOrNull(1) }
        waitFor(run) { account.takeIf { weixin.isFinishing || weixin.isDestroyed } }
        assertEquals(app.getString(R.string.wechat_not_install_tips), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(weixin).resultCode)

        // Back on the account page, fetched again: both rows still unbound, as the stand-in keeps them.
        run.proceed(1.0)
        waitFor(run) { account.takeIf { it.isResumed } }
        assertEquals(unbound, account.binding.qqText.text.toString())
        assertEquals(unbound, account.binding.weixinText.text.toString())
    }

    /** Confirms the account page's bind dialog. */
    private fun confirm(run: StartRun) {
        val dialog = waitFor(run) { (ShadowDialog.getLatestDialog() as? AppAlertDialog)?.takeIf { it.isShowing } }
        dialog.dialogDelegate!!.positiveButton.performClick()
    }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came (top: ${run.topActivity})")
    }

    /** Runs the program until the top screen holds a resumed [F] (up to 10 s). */
    private inline fun <reified F : Fragment> await(run: StartRun): F = waitFor(run) {
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<F>()?.singleOrNull()
            ?.takeIf { it.isResumed }
    }

    /** Taps the Compose row whose merged texts hold [text], through its click action, as a tap does. */
    private fun clickText(root: View, text: String) {
        val owner = composeRoot(root) ?: throw AssertionError("no Compose content under $root")
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val row = nodes(owner.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: throw AssertionError("no clickable \"$text\"")
        row.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }
}
