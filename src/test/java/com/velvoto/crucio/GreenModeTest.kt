package com.velvoto.crucio

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.greenmode.GreenModeFragment
import com.velvoto.crucio.feature.greenmode.GreenModePasswordActivity
import com.velvoto.crucio.feature.greenmode.GreenModePasswordConfirmFragment
import com.velvoto.crucio.feature.greenmode.dialog.GreenModeDialog
import com.velvoto.crucio.feature.greenmode.page.GreenModePageFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.HomeFragment
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedStoryViewHolder
import com.velvoto.crucio.ui.widget.PasswordEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Green (teen) mode from the first start's reminder: logged in, a password turns it on and home becomes the green page
 * with the stand-in's stories (a confirmation that differs is refused first, then the server's refusal shown); turning it off takes the same password, a
 * wrong one leaves it on, and home no longer shows the green page.
 */
@RunWith(RobolectricTestRunner::class)
class GreenModeTest {

    @Test
    fun aPasswordTurnsGreenModeOnAndOnlyTheSamePasswordTurnsItOff() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-green-test")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The first start's guide shows the green mode reminder on home; its link opens the green mode page.
        val dialog = await(run) { find<GreenModeDialog>(home) }
        dialog.requireView().findViewById<android.view.View>(R.id.green_mode_open_view)!!.performClick()
        var page = await(run) { run.topActivity?.let { find<GreenModeFragment>(it) } }
        page.binding.doneView.performClick()

        // The password, then the same again: the server's settings hold it and home is the green page.
        var passwords = await(run) { run.topActivity as? GreenModePasswordActivity }
        typePassword(run, passwords, "1357")
        val confirm = await(run) { find<GreenModePasswordConfirmFragment>(passwords) }
        // A different confirmation is refused: the boxes emptied, the snackbar's notice, nothing kept.
        typePassword(run, passwords, "2468")
        val wrong = passwords.getString(R.string.green_mode_password_confirm_wrong_title)
        await(run) { texts(passwords.window.decorView).takeIf { wrong in it } }
        assertEquals("", confirm.requireView().findViewById<PasswordEditText>(R.id.edit_text_view)!!.text.toString())
        assertEquals(null, AuthStore.getInstance().setting.greenModePassword)
        // The server refusing the setting (the stand-in's fault switch): its message shown, green mode not on.
        val refused = "PATCH /v11/user/settings?green_mode=1357"
        Server.store().failNext = refused
        typePassword(run, passwords, "1357")
        await(run) { "server error: $refused failed".takeIf { ShadowToast.showedToast(it) } }
        assertTrue(run.topActivity === passwords && AuthStore.getInstance().setting.greenModePassword == null)
        typePassword(run, passwords, "")
        typePassword(run, passwords, "1357")
        val green = await(run) { (run.topActivity as? HomeContainerActivity)?.let { find<GreenModePageFragment>(it) } }
        assertEquals("1357", AuthStore.getInstance().setting.greenModePassword)
        val list = green.binding.recyclerView
        fun titles() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<StoryFeedStoryViewHolder>().map { it.binding.titleView.text.toString() }
        // The stand-in's collections (stubs/server/seed.json) by click_count.
        val ranked = listOf("雾城来信", "星河便利店", "夏日回声")
        repeat(40) { if (titles().size < ranked.size) run.proceed(0.25) }
        assertEquals(ranked, titles())

        // Turning it off: the green page's close, the green mode page, then a wrong password: it stays on.
        green.binding.closeView.performClick()
        page = await(run) { run.topActivity?.let { find<GreenModeFragment>(it) } }
        page.binding.doneView.performClick()
        passwords = await(run) { (run.topActivity as? GreenModePasswordActivity)?.takeIf { it !== passwords } }
        typePassword(run, passwords, "2468")
        run.proceed(1.0)
        assertTrue(run.topActivity === passwords)
        assertEquals("1357", AuthStore.getInstance().setting.greenModePassword)
        val message = passwords.supportFragmentManager.fragments.last().requireView().findViewById<TextView>(R.id.message_text_view)!!
        assertEquals(passwords.getString(R.string.green_mode_password_closed_wrong_title), message.text.toString())

        // The same password turns it off: home is home again, the green page gone.
        typePassword(run, passwords, "1357")
        val homeAgain = await(run) { (run.topActivity as? HomeContainerActivity)?.takeIf { find<HomeFragment>(it)?.isResumed == true } }
        assertEquals(null, AuthStore.getInstance().setting.greenModePassword)
        assertFalse(find<GreenModePageFragment>(homeAgain)?.view?.isShown == true)
    }

    private fun typePassword(run: StartRun, activity: FragmentActivity, password: String) {
        val edit = await(run) {
            activity.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<PasswordEditText>(R.id.edit_text_view)
        }
        edit.setText(password)
        run.proceed(0.5)
    }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T : Any> await(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("not reached; top: ${run.topActivity}")
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private inline fun <reified T : Fragment> find(activity: Activity): T? = (activity as? FragmentActivity)?.supportFragmentManager
        ?.let { fm -> fm.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments } }?.filterIsInstance<T>()?.firstOrNull()
}
