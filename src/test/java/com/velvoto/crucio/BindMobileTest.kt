package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.login.BindMobileActivity
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity
import com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2Fragment
import com.velvoto.crucio.ui.widget.popup.PopupTips
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/**
 * An account with no mobile number posts a story comment: the stand-in answers code 101 (bind a mobile first), and the
 * program's error handling opens the bind-mobile screen; there, "bind with the SMS code" takes a number and the code
 * the stand-in sent it, the account holds the number, the screen closes, and the comment sent again is stored.
 * A number another account holds is refused first, with the stand-in's message.
 */
@RunWith(RobolectricTestRunner::class)
class BindMobileTest {

    @Test
    fun code101OpensTheBindMobileScreenWhichBindsTheNumberWithItsSmsCode() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000003")
        // The account's number is released (the carrier recycles it): the stand-in's user u3 has no mobile now.
        synchronized(Server.store()) { account("u3").remove("mobile") }

        // s1's comments; the send bar's input sends a comment, which the stand-in answers with code 101.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://story_comments?story=s1")))
        val page = waitFor(run) { fragment<StoryCommentPage2Fragment>(run.topActivity)?.takeIf { it.isResumed } }
        val comments = storeComments()
        page.binding.sendbar.inputButton.performClick()
        val input = waitFor(run) { page.parentFragmentManager.fragments.filterIsInstance<CommentInputDialog>().singleOrNull() }
        val text = "旧书店的店主一定知道些什么。"
        input.binding.editText.setText(text)
        input.binding.sendView.performClick()
        val bind = waitFor(run) { run.topActivity as? BindMobileActivity }
        assertEquals(comments, storeComments())

        // "Bind with the SMS code": the number, then the code the stand-in sent to it.
        bind.binding.captchaView.performClick()
        val screen = waitFor(run) { run.topActivity as? AccountMobileActivity }
        val bindWith = { mobile: String ->
            val inputStep = waitFor(run) { resumed(screen, "AccountMobileInputFragment") }.requireView()
            (inputStep.findViewById<View>(R.id.edit_text_view) as TextView).text = mobile
            inputStep.findViewById<View>(R.id.done_view)!!.performClick()
            val code = waitFor(run) { Server.store().captchaFor(mobile) }
            val codeStep = waitFor(run) { resumed(screen, "AccountMobileCaptchaFragment") }.requireView()
            (codeStep.findViewById<View>(R.id.edit_text_view) as TextView).text = code
            codeStep.findViewById<View>(R.id.next_step_view)!!.performClick()
        }

        // First a number another account holds (u1's): refused with the stand-in's message, u3 still without one;
        // back to the number step.
        bindWith("13800000001")
        val tip = waitFor(run) { (PopupTips.currentPopup?.contentView as? TextView)?.text?.toString() }
        assertEquals("the mobile number is bound to another account", tip)
        assertTrue(run.topActivity === screen)
        assertFalse(synchronized(Server.store()) { account("u3").has("mobile") })
        screen.onBackPressedDispatcher.onBackPressed()

        val mobile = "13900000003"
        bindWith(mobile)

        // Both screens close back to the comments; the account holds the number and the comment now goes through.
        waitFor(run) { run.topActivity.takeIf { it === page.requireActivity() } }
        assertTrue(bind.isFinishing || bind.isDestroyed)
        assertEquals(mobile, synchronized(Server.store()) { account("u3").get("mobile")?.asString })
        input.binding.sendView.performClick()
        waitFor(run) { storeComments().takeIf { it > comments } }
        assertEquals(comments + 1, storeComments())
    }

    /** The account part of the stand-in's user (its store keeps the private rows to itself). */
    @Suppress("UNCHECKED_CAST")
    private fun account(uuid: String): JsonObject {
        val store = Server.store()
        val rows = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return rows.getValue(uuid).getAsJsonObject("account")
    }

    /** How many comments the stand-in holds for s1 (its comment handler keeps them per store). */
    @Suppress("UNCHECKED_CAST")
    private fun storeComments(): Int {
        val store = Server.store()
        val handlers = Class.forName("server.StoryCommentHandlers")
        val byStory = handlers.getDeclaredMethod("commentsOf", store.javaClass).apply { isAccessible = true }
        return synchronized(store) { (byStory.invoke(null, store) as Map<String, List<JsonObject>>)["s1"].orEmpty().size }
    }

    private inline fun <reified F : Fragment> fragment(activity: android.app.Activity?): F? =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<F>()?.singleOrNull()

    private fun resumed(activity: FragmentActivity, simpleName: String): Fragment? =
        activity.supportFragmentManager.fragments.singleOrNull { it.javaClass.simpleName == simpleName && it.isResumed }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came (top: ${run.topActivity})")
    }
}
