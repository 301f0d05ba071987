package com.velvoto.crucio

import android.app.Activity
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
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
import com.velvoto.crucio.feature.setting.PushSettingFragment
import com.velvoto.crucio.feature.setting.SettingFragment2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in, the Me tab's setting button opens the settings page; its push entry opens the push page, where the
 * user turns off the comment push: leaving the page sends the change, and the page opened again shows the copy the app
 * fetched back from the stand-in; a save the stand-in refuses shows its message and changes nothing. With the system's
 * notifications off, the page says so and its switches are disabled.
 */
@RunWith(RobolectricTestRunner::class)
class SettingTest {

    @Test
    fun turningOffTheCommentPushIsSavedOnTheServer() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The Me tab's toolbar: its setting button opens the settings page (SettingFragment2, Compose).
        val me = home.supportFragmentManager.find<ProfileMeFragment>()
        me.requireView().findViewById<View>(R.id.floating_setting)!!.performClick()
        val settings = await<SettingFragment2>(run)
        clickText(settings.requireView(), home.getString(R.string.setting_main_push_setting))

        // The push page shows the stand-in's settings of u1 (comment push on); the user turns it off and goes back,
        // which sends the page's settings.
        var push = await<PushSettingFragment>(run)
        assertTrue(push.binding.pushCommentSwitch.isChecked)

        // A refused save (the stand-in fails the next PATCH once) shows the server's message; the server keeps
        // comment push on, and so does the page opened again.
        push.binding.pushCommentLayout.performClick()
        val sent = push.settingInfo.run {
            listOf(
                "comment" to pushSwitchForComment, "message" to pushSwitchForMessage, "like" to pushSwitchForLike,
                "new_follower" to pushSwitchForNewFollower,
                "following_collection_update" to pushSwitchForFollowingCollectionUpdate,
                "following_new_moment" to pushSwitchForFollowingNewMoment,
                "subscribed_collection_update" to pushSwitchForSubscribedCollectionUpdate,
                "ai_chat_message" to pushSwitchForAiChatMessage,
            ).joinToString("&", "PATCH /v11/user/settings?") { (key, on) -> "push_switch_for_$key=$on" }
        }
        Server.store().failNext = sent
        push.requireActivity().onBackPressedDispatcher.onBackPressed()
        await<SettingFragment2>(run)
        val refused = "server error: $sent failed"
        for (step in 1..40) if (!ShadowToast.showedToast(refused)) run.proceed(0.25)
        assertTrue("no toast of the refused save", ShadowToast.showedToast(refused))
        assertEquals(true, storedSetting("u1", "push_switch_for_comment"))
        clickText(settings.requireView(), home.getString(R.string.setting_main_push_setting))
        push = await<PushSettingFragment>(run)
        assertTrue(push.binding.pushCommentSwitch.isChecked)

        push.binding.pushCommentLayout.performClick()
        push.requireActivity().onBackPressedDispatcher.onBackPressed()
        await<SettingFragment2>(run)
        run.proceed(1.0)

        // Opened again, the page shows what the server now holds: comment push off.
        clickText(settings.requireView(), home.getString(R.string.setting_main_push_setting))
        val again = await<PushSettingFragment>(run)
        assertTrue(again !== push)
        assertFalse(again.binding.pushCommentSwitch.isChecked)

        // The system's notifications turned off for the app: the page, opened again, says so and disables its
        // switches, which keep their states.
        shadowOf(home.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        again.requireActivity().onBackPressedDispatcher.onBackPressed()
        await<SettingFragment2>(run)
        clickText(settings.requireView(), home.getString(R.string.setting_main_push_setting))
        val off = await<PushSettingFragment>(run)
        assertEquals(home.getString(R.string.setting_notification_disabled), off.binding.pushAllState.text.toString())
        assertFalse(off.binding.pushCommentSwitch.isEnabled || off.binding.pushMessageSwitch.isEnabled)
        assertFalse(off.binding.pushCommentSwitch.isChecked)
    }

    /** The stand-in's copy of [user]'s setting [key]. */
    private fun storedSetting(user: String, key: String): Boolean? {
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return synchronized(store) { private[user]?.getAsJsonObject("settings")?.get(key)?.asBoolean }
    }

    /** Runs the program until the top screen holds a resumed [F] (up to 10 s). */
    private inline fun <reified F : Fragment> await(run: StartRun): F {
        for (step in 1..40) {
            val found = (run.topActivity as? FragmentActivity)?.supportFragmentManager?.findOrNull<F>()
            if (found != null && found.isResumed) return found
            run.proceed(0.25)
        }
        throw AssertionError("${F::class.simpleName} did not open (top: ${run.topActivity})")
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

    private inline fun <reified T> androidx.fragment.app.FragmentManager.findOrNull(): T? =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().singleOrNull()

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        findOrNull<T>() ?: throw AssertionError("no ${T::class.simpleName}")
}
