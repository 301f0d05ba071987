package com.velvoto.crucio

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.feature.login.LandingActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussFanImageViewHolder
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageFragment
import com.velvoto.crucio.feature.role.detail.info.RoleDetailInfoFragment
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import unnamed.FragmentContainerActivity
import java.time.Duration

/**
 * A collection_role link opens the role (character) page: its toolbar shows the character's name and its info page
 * the role's description, as the stand-in's store holds them; back on home, a second role's link shows that one.
 * Signed out, its toolbar's icons lie inside the window with the editor icon gone.
 * Logged out, light-up and a like in the images tab each open the landing screen; no like is sent. Logged in as the
 * collection's author, the toolbar's editor icon opens the role editor with the role's name.
 */
@RunWith(RobolectricTestRunner::class)
class RoleDetailTest {

    @Test
    fun roleLinkShowsTheCharactersNameAndDescriptionFromTheStore() {
        // The stand-in's roles (stubs/server/seed.json): the name is the collection character's, the description the role's.
        val roles = listOf(
            Triple("role-c1-lin", "林默", "雾城旧书店的店主，寡言，替人保管不肯寄出的信。"),
            Triple("role-c1-su", "苏晚", "收到雾城来信的记者，一路追查写信人的下落。"),
        )
        val props = mapOf(
            "crucio.seconds" to "9", "crucio.link" to "crucio://collection_role/${roles[0].first}", "crucio.linkAt" to "4",
            "crucio.server.port443" to "true",
        )
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        for ((index, role) in roles.withIndex()) {
            if (index > 0) {
                // Back to home, then the next role's link, as a push or a web page opens it.
                run.topActivity!!.onBackPressed()
                run.proceed(1.0)
                DeepLinkRouter.route(run.topActivity!!, Uri.parse("crucio://collection_role/${role.first}"))
                run.proceed(3.0)
            }
            val page = run.topActivity as FragmentContainerActivity
            val fragment = page.supportFragmentManager.fragments.filterIsInstance<RoleDetail2Fragment>().single()
            val toolbar = fragment.toolbarBinder.binding as IncludeRoleDetailToolbarBinding
            repeat(100) { if (toolbar.nameView.text.toString() != role.second) settle() }
            assertEquals(role.second, toolbar.nameView.text.toString())
            assertTrue(toolbar.nameView.isShown)
            // Signed out the editor icon is gone; the bar's icons keep their sizes from the window's end, the name column wider than 0.
            val window = page.window.decorView.width
            assertTrue(!toolbar.editorView.isShown && toolbar.nameView.width > 0)
            assertEquals(toolbar.roleLightView.layoutParams.width, toolbar.roleLightView.width)
            for (icon in listOf(toolbar.roleDonateElectric, toolbar.roleLightView, toolbar.shareView, toolbar.moreView)) {
                val at = IntArray(2).also { icon.getLocationInWindow(it) }
                assertTrue("${icon.id} at ${at[0]}", icon.isShown && at[0] >= 0 && at[0] + icon.width <= window)
            }

            val info = fragment.childFragmentManager.fragments.filterIsInstance<RoleDetailInfoFragment>().single()
            repeat(50) { if (info.binding.introductionView.text.toString() != role.third) settle() }
            assertEquals(role.third, info.binding.introductionView.text.toString())
            assertTrue(info.binding.introductionView.isShown)
        }

        // Logged out, lighting the role up leads to the landing (login) screen instead of a request.
        val page = run.topActivity as FragmentContainerActivity
        page.supportFragmentManager.fragments.filterIsInstance<RoleDetail2Fragment>().single().binding.lightUpButton.performClick()
        repeat(40) { if (run.topActivity !is LandingActivity) run.proceed(0.25) }
        assertTrue("top: ${run.topActivity}", run.topActivity is LandingActivity)

        // Logged out, a like in the role's images tab leads to the landing screen too, and no like is sent.
        run.topActivity!!.onBackPressed()
        repeat(40) { if (run.topActivity !is FragmentContainerActivity) run.proceed(0.25) }
        addRoleDiscussion()
        val role = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments.filterIsInstance<RoleDetail2Fragment>().single()
        role.binding.viewPager.currentItem = 2
        var row: DiscussFanImageViewHolder? = null
        repeat(40) {
            val list = role.childFragmentManager.fragments.filterIsInstance<RoleFanImagePageFragment>().singleOrNull()
                ?.takeIf { it.view != null }?.binding?.recyclerView
            row = list?.let { rv -> (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) }.filterIsInstance<DiscussFanImageViewHolder>().firstOrNull() }
            if (row == null) run.proceed(0.25)
        }
        row!!.binding.likeView.performClick()
        repeat(40) { if (run.topActivity !is LandingActivity) run.proceed(0.25) }
        assertTrue("top: ${run.topActivity}", run.topActivity is LandingActivity)
        assertEquals(0, discussion().let { if (it.has("like_count")) it["like_count"].asInt else 0 })

        // Logged in as the collection's author (u1), the toolbar's editor icon opens the role editor with the role's name.
        repeat(2) { run.topActivity!!.onBackPressed(); run.proceed(1.0) }
        run.logIn("13800000001")
        DeepLinkRouter.route(run.topActivity!!, Uri.parse("crucio://collection_role/${roles[0].first}"))
        run.proceed(3.0)
        val toolbar = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<RoleDetail2Fragment>().single().toolbarBinder.binding as IncludeRoleDetailToolbarBinding
        repeat(40) { if (!toolbar.editorView.isShown) run.proceed(0.25) }
        run.tap(toolbar.editorView)
        var editor: RoleEditor3Fragment? = null
        repeat(40) {
            editor = (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<RoleEditor3Fragment>()?.singleOrNull()
            if (editor?.view == null || editor!!.binding.nameButton.text.toString() != roles[0].second) run.proceed(0.25)
        }
        assertEquals(roles[0].second, editor!!.binding.nameButton.text.toString())
        assertTrue(editor!!.binding.nameButton.isShown)
    }

    private val discussionsOf get() = Class.forName("server.DiscussHandlers").getDeclaredMethod("discussionsOf", Server.store().javaClass)
        .apply { isAccessible = true }

    /** A discussion with pictures on 苏晚's role, put in the stand-in's store. */
    private fun addRoleDiscussion() {
        val store = Server.store()
        synchronized(store) {
            @Suppress("UNCHECKED_CAST")
            val all = discussionsOf.invoke(null, store) as MutableMap<String, JsonObject>
            all["c1-role-su"] = JsonParser.parseString("{\"uuid\": \"c1-role-su\", \"collection_uuid\": \"c1\", " +
                "\"collection_role_uuid\": \"role-c1-su\", \"author_uuid\": \"u2\", \"text\": \"雾城的信，我一封封读完了。\", " +
                "\"create_time\": 1796060000000, \"images\": [{\"uuid\": \"c1-role-su-1\", \"width\": 800, \"height\": 600}], " +
                "\"comments\": []}").asJsonObject
        }
    }

    private fun discussion(): JsonObject {
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        return synchronized(store) { (discussionsOf.invoke(null, store) as Map<String, JsonObject>)["c1-role-su"]!! }
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
