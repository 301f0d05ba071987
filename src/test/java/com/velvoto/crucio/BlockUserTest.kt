package com.velvoto.crucio

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.profile.user.popup.ProfileUserMoreDialog
import com.velvoto.crucio.feature.setting.SettingFragment2
import com.velvoto.crucio.feature.setting.blocklist.BlockUsersFragment
import com.velvoto.crucio.feature.setting.blocklist.adapter.BlockUsersViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import java.time.Duration

/**
 * Signed in as u1: another user's profile, its more sheet, "block" (one the stand-in refuses shows its message and blocks
 * nothing): the stand-in stores the block; the settings' block list shows that user, and "unblock" there removes the
 * block from the store and the user from the list. The sheet's row follows the blocked flag: once blocked it unblocks.
 */
@RunWith(RobolectricTestRunner::class)
class BlockUserTest {

    @Test
    fun blockingFromAProfileListsTheUserInSettingsWhereUnblockingRemovesIt() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        DeepLinkRouter.route(home, Uri.parse("crucio://profile/u2"))
        val profile = await(run) { fragmentIn<ProfileUserFragment>(run)?.takeIf { it.vm.dataState.value?.user != null } }
        (profile.toolbarBinder.binding as IncludeProfileToolbar2Binding).moreView.performClick()
        val sheet = await(run) { profile.parentFragmentManager.fragments.filterIsInstance<ProfileUserMoreDialog>().singleOrNull() }
        val label = sheet.requireView().findViewById<TextView>(R.id.black_text_view)!!

        // A refused block (the stand-in fails the next one once) shows the server's message: the store holds no
        // block and the row still blocks.
        Server.store().failNext = "POST /v3/user/block/u2"
        label.performClick()
        await(run) { "server error: POST /v3/user/block/u2 failed".takeIf { ShadowToast.showedToast(it) } }
        assertTrue(blocks().isEmpty())
        assertEquals(home.getString(R.string.block), label.text.toString())

        label.performClick()
        await(run) { blocks().takeIf { "u1" to "u2" in it } }

        // The row follows the blocked flag: it now unblocks (the store drops the block), and then blocks again.
        await(run) { label.text.toString().takeIf { it == home.getString(R.string.unblock) } }
        assertEquals(home.getString(R.string.block_success), ShadowToast.getTextOfLatestToast())
        label.performClick()
        await(run) { label.text.toString().takeIf { it == home.getString(R.string.block) } }
        assertTrue(blocks().isEmpty())
        label.performClick()
        await(run) { blocks().takeIf { "u1" to "u2" in it } }

        // Back home, the Me tab's settings: the block list holds u2.
        run.topActivity!!.finish()
        run.proceed(1.0)
        val me = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()
        me.requireView().findViewById<View>(R.id.floating_setting)!!.performClick()
        val settings = await(run) { fragmentIn<SettingFragment2>(run)?.takeIf { it.isResumed } }
        clickText(settings.requireView(), home.getString(R.string.setting_main_blocked))
        val list = await(run) { fragmentIn<BlockUsersFragment>(run)?.takeIf { it.adapter.currentList.isNotEmpty() } }
        assertEquals(listOf("白露"), list.adapter.currentList.map { it.name })

        val row = await(run) {
            val recycler = list.binding.recyclerView
            (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
                .filterIsInstance<BlockUsersViewHolder>().singleOrNull()
        }
        row.binding.unblockButton.performClick()
        await(run) { list.adapter.currentList.takeIf { it.isEmpty() } }
        assertTrue(blocks().isEmpty())
    }

    private inline fun <reified T> fragmentIn(run: StartRun): T? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<T>()?.singleOrNull()

    /** The stand-in's blocks, [blocker, blocked] (its store keeps the seed to itself). */
    private fun blocks(): List<Pair<String, String>> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) {
            seed.getAsJsonArray("blocks")?.map { it.asJsonArray.let { p -> p[0].asString to p[1].asString } }.orEmpty()
        }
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

    private fun <T : Any> await(run: StartRun, value: () -> T?): T {
        repeat(60) {
            value()?.let { return it }
            run.proceed(0.5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return value() ?: throw AssertionError("not shown in time; top: ${run.topActivity}")
    }
}
