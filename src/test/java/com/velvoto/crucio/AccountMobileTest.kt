package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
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
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.setting.SettingFragment2
import com.velvoto.crucio.feature.setting.account.AccountSettingFragment
import com.velvoto.crucio.feature.setting.account.AccountVerifySchemeActivity
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardFragment
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StatusFragment
import com.velvoto.crucio.ui.widget.popup.PopupTips
import com.velvoto.theme.dialog.AppAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.Server

/**
 * Logged in as 13800000001, the user changes the bound mobile from the account page: the page's mobile row asks to
 * switch the masked current number; another number is refused at the check of the current one; the user verifies the
 * current number with the SMS code the stand-in sent it, then
 * enters the new number and the code sent to that; the stand-in's user now holds the new number and the account page,
 * fetched again, shows it. Then the route of a call answered with a 2xx code opens the account check the stand-in asks for.
 * Last, the real-name verification route: an ID number with a wrong check digit is refused with the stand-in's message;
 * a valid one opens a certification that the face SDK stand-in answers cancelled, so the account stays unverified.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMobileTest {

    @Test
    fun changingTheMobileBindsTheNewNumber() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // Me tab → settings → "account and security" (the account page shows the stand-in's number of u1).
        home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()
            .requireView().findViewById<View>(R.id.floating_setting)!!.performClick()
        val settings = await<SettingFragment2>(run)
        clickText(settings.requireView(), home.getString(R.string.setting_main_account_security2))
        val account = await<AccountSettingFragment>(run)
        waitUntil(run) { account.binding.mobileText.text.toString() == "13800000001" }

        // The mobile row: a dialog asks to switch the masked current number; confirmed, the mobile screen opens.
        account.binding.mobileRow.performClick()
        run.proceed(0.5)
        val dialog = ShadowDialog.getLatestDialog() as AppAlertDialog
        assertTrue(texts(dialog.window!!.decorView).any { it.contains("138****0001") })
        dialog.dialogDelegate!!.positiveButton.performClick()
        waitUntil(run) { run.topActivity is AccountMobileActivity }
        val screen = run.topActivity as AccountMobileActivity

        // Another number than the bound one is refused at the check with the stand-in's message; back to its input.
        enterNumberAndCode(run, screen, "AccountVerifyInputFragment", "AccountVerifyCaptchaFragment", "13800000002")
        assertEquals("not the bound mobile number", waitFor(run) { (PopupTips.currentPopup?.contentView as? TextView)?.text?.toString() })
        assertTrue(fragmentNamed(screen, "AccountVerifyCaptchaFragment") != null)
        screen.onBackPressedDispatcher.onBackPressed()

        // First the current number and its SMS code, then the new number and the code sent to it.
        enterNumberAndCode(run, screen, "AccountVerifyInputFragment", "AccountVerifyCaptchaFragment", "13800000001")
        enterNumberAndCode(run, screen, "AccountMobileInputFragment", "AccountMobileCaptchaFragment", "13900000009")

        // The screen closes; the stand-in's user holds the new number and the account page shows it.
        waitUntil(run) { screen.isFinishing || screen.isDestroyed }
        waitUntil(run) { account.binding.mobileText.text.toString() == "13900000009" }
        assertEquals("13900000009", account.binding.mobileText.text.toString())
        assertEquals("13900000009", storedMobile("u1"))

        // The route a call answered with a 2xx code goes by: the verify screen shows the check the stand-in holds for it.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://user_verification_required?last_error_code=201")))
        waitUntil(run) { (run.topActivity as? AccountVerifySchemeActivity)?.binding?.titleView?.text?.isNotEmpty() == true }
        assertEquals("请先完成实名认证", (run.topActivity as AccountVerifySchemeActivity).binding.titleView.text.toString())

        // The verification route: the real-name form. An ID number with a wrong check digit is refused by the
        // stand-in's preflight; the screen shows the failure with its message and opens no certification.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://user_verification")))
        val form = await<AccountFaceVerify2IDCardFragment>(run)
        assertFalse(form.binding.doneView.isEnabled)
        form.binding.nameEdit.setText("林雾")
        form.binding.numberEdit.setText("110105199003071234")
        assertTrue(form.binding.doneView.isEnabled)
        form.binding.doneView.performClick()
        val failed = await<AccountFaceVerify2StatusFragment>(run)
        assertEquals("认证失败", failed.binding.statusTitleView.text.toString())
        assertEquals("身份证号码有误", failed.binding.statusMessageView.text.toString())
        assertEquals(null, faceVerification("u1"))

        // Again with a valid number: the stand-in opens a certification and the face SDK checks it; its stand-in
        // answers cancelled, so the form stays without success and the stand-in's certification is not verified.
        failed.binding.certifiedAgainView.performClick()
        val form2 = await<AccountFaceVerify2IDCardFragment>(run)
        form2.binding.nameEdit.setText("林雾")
        form2.binding.numberEdit.setText("110105199003071239")
        form2.binding.doneView.performClick()
        waitUntil(run) { faceVerification("u1") != null }
        run.proceed(1.0)
        val certification = faceVerification("u1")!!
        assertEquals("110105199003071239", certification.get("id_card_number").asString)
        assertFalse(certification.get("verified").asBoolean)
        assertTrue(form2.isResumed)
        val shown = (run.topActivity as FragmentActivity).supportFragmentManager.fragments
        assertTrue(shown.none { it is AccountFaceVerify2StatusFragment })
    }

    /** The certification the stand-in's face verification keeps for [uuid] (private part, key face_verification). */
    @Suppress("UNCHECKED_CAST")
    private fun faceVerification(uuid: String): JsonObject? {
        val store = Server.store()
        val rows = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return synchronized(store) { rows[uuid]?.getAsJsonObject("face_verification")?.deepCopy() }
    }

    /** Types [mobile] into the input step, waits for the stand-in's SMS code for it and types it into the code step. */
    private fun enterNumberAndCode(run: StartRun, screen: FragmentActivity, inputName: String, codeName: String, mobile: String) {
        val input = waitFor(run) { fragmentNamed(screen, inputName) }.requireView()
        (input.findViewById<View>(R.id.edit_text_view) as TextView).text = mobile
        input.findViewById<View>(R.id.done_view)!!.performClick()
        val code = waitFor(run) { Server.store().captchaFor(mobile) }
        val captcha = waitFor(run) { fragmentNamed(screen, codeName) }.requireView()
        (captcha.findViewById<View>(R.id.edit_text_view) as TextView).text = code
        captcha.findViewById<View>(R.id.next_step_view)!!.performClick()
        run.proceed(0.5)
    }

    /** The mobile of the stand-in's user (its store keeps the private rows to itself). */
    @Suppress("UNCHECKED_CAST")
    private fun storedMobile(uuid: String): String? {
        val store = Server.store()
        val rows = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return synchronized(store) { rows[uuid]?.getAsJsonObject("account")?.get("mobile")?.asString }
    }

    private fun fragmentNamed(activity: FragmentActivity, simpleName: String): Fragment? =
        activity.supportFragmentManager.fragments.singleOrNull { it.javaClass.simpleName == simpleName && it.isResumed }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came (top: ${run.topActivity})")
    }

    private fun waitUntil(run: StartRun, check: () -> Boolean) {
        for (step in 1..40) {
            if (check()) return
            run.proceed(0.25)
        }
    }

    /** Runs the program until the top screen holds a resumed [F] (up to 10 s). */
    private inline fun <reified F : Fragment> await(run: StartRun): F {
        for (step in 1..40) {
            val found = (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<F>()?.singleOrNull()
            if (found != null && found.isResumed) return found
            run.proceed(0.25)
        }
        throw AssertionError("${F::class.simpleName} did not open (top: ${run.topActivity})")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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
