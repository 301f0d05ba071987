package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.self.SelfDecorationTabFragment
import com.velvoto.crucio.feature.decoration.self.adapter.SelfDecorationAvatarViewHolder
import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment
import com.velvoto.crucio.feature.decoration.self.avatar.SelfDecorationAvatarPageFragment
import com.velvoto.crucio.feature.decoration.self.infocard.SelfDecorationInfoCardPageFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity
import me.relex.largeimage.LargeDraweeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import java.time.Duration

/**
 * Signed in, a user_decorations link opens the user's own decorations on the avatar widgets: the ones u1 owns and
 * that have not expired (the test itself puts u1's owned items into the stand-in's store, items from
 * stubs/server/seed.json's decorations; the expired one is left out). A picked widget
 * shows in the bottom bar; its button puts it on: the stand-in keeps it on the user, the row is marked worn and,
 * back on the Me page, the avatar wears the widget. Opened again, the page marks it, and the bar takes it off (off
 * in the stand-in and on the Me page). The info card and app theme tabs list the owned cards and themes; the app theme
 * page shows the theme that the stand-in says u1 wears; picked, the theme fills the bottom bar; its preview tap opens
 * that theme's screenshots full screen, and back returns to the page.
 */
@RunWith(RobolectricTestRunner::class)
class SelfDecorationTest {

    @Test
    fun theUserDecorationsLinkListsTheOwnedWidgetsAndOneIsPutOnAndTakenOff() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")
        own(
            "u1", "di-av-1" to 4102444800000, "di-av-3" to 0L, "di-av-4" to 1700000000000, "di-card-2" to 0L,
            "di-theme-1" to 0L,
        )
        // u1 wears the theme already (put on elsewhere): the stand-in keeps it where its wear does.
        wearTheme("u1", "di-theme-1")

        // As a push or a web page opens it.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://user_decorations")))
        run.proceed(2.0)
        val screen = run.topActivity as FragmentActivity
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val tabs = all(screen.supportFragmentManager).filterIsInstance<SelfDecorationTabFragment>().single()
        fun avatarPage() = all(screen.supportFragmentManager).filterIsInstance<SelfDecorationAvatarPageFragment>().singleOrNull { it.isResumed }
        fun names(page: SelfDecorationAvatarPageFragment?) = page?.pageAdapter?.currentList.orEmpty().map { it.data.decorationItem.name }
        repeat(100) { if (names(avatarPage()).size < 2) settle() }
        assertEquals(listOf("雾城月环", "信笺羽翼"), names(avatarPage()))

        // Picked, the widget fills the bottom bar, not worn yet.
        val page = avatarPage()!!
        fun row(name: String) = page.binding.recyclerView.rows<SelfDecorationAvatarViewHolder>()
            .single { it.binding.titleView.text.toString() == name }
        row("雾城月环").itemView.performClick()
        val bar = tabs.binding.bottomBar
        repeat(50) { if (bar.titleView.text.toString() != "雾城月环") settle() }
        assertEquals("雾城月环", bar.titleView.text.toString())
        assertEquals(View.VISIBLE, bar.root.visibility)
        assertEquals(screen.getString(R.string.dress_up), bar.doneView.text.toString())

        // Put on: the stand-in keeps it on u1, the row is marked, the bar offers to take it off.
        bar.doneView.performClick()
        repeat(100) { if (bar.doneView.text.toString() != screen.getString(R.string.undress)) settle() }
        assertEquals(screen.getString(R.string.undress), bar.doneView.text.toString())
        assertEquals("di-av-1", worn("decoration_avatar_widget"))
        assertEquals("deco-av-1", AuthStore.instance.account?.avatarWidgetUuid)
        assertEquals(View.VISIBLE, row("雾城月环").binding.decorationView.visibility)

        // Back on the Me page, its avatar wears the widget.
        val me = all(home.supportFragmentManager).filterIsInstance<ProfileMeFragment>().single()
        fun meWidget() = me.requireView().findViewById<View>(R.id.profile_header_member_layout)!!
            .findViewById<View>(R.id.avatar_view)!!.findViewById<View>(R.id.widget_view)!!.visibility
        screen.onBackPressedDispatcher.onBackPressed()
        run.proceed(1.0)
        repeat(50) { if (meWidget() != View.VISIBLE) settle() }
        assertEquals(View.VISIBLE, meWidget())

        // Opened again, the page marks the worn widget; picked, the bar takes it off.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://user_decorations")))
        run.proceed(2.0)
        val again = run.topActivity as FragmentActivity
        val tabs2 = all(again.supportFragmentManager).filterIsInstance<SelfDecorationTabFragment>().single()
        fun avatarPage2() = all(again.supportFragmentManager).filterIsInstance<SelfDecorationAvatarPageFragment>().singleOrNull { it.isResumed }
        repeat(100) { if (names(avatarPage2()).size < 2) settle() }
        val page2 = avatarPage2()!!
        fun row2(name: String) = page2.binding.recyclerView.rows<SelfDecorationAvatarViewHolder>()
            .single { it.binding.titleView.text.toString() == name }
        assertEquals(View.VISIBLE, row2("雾城月环").binding.decorationView.visibility)
        row2("雾城月环").itemView.performClick()
        val bar2 = tabs2.binding.bottomBar
        repeat(50) { if (bar2.doneView.text.toString() != again.getString(R.string.undress)) settle() }
        assertEquals(again.getString(R.string.undress), bar2.doneView.text.toString())
        bar2.doneView.performClick()
        repeat(100) { if (bar2.doneView.text.toString() != again.getString(R.string.dress_up)) settle() }
        assertEquals(again.getString(R.string.dress_up), bar2.doneView.text.toString())
        assertEquals(null, worn("decoration_avatar_widget"))
        assertEquals(View.GONE, row2("雾城月环").binding.decorationView.visibility)

        // The info card type's tab lists the owned cards.
        (tabs2.binding.tabLayout.getChildAt(0) as android.view.ViewGroup).getChildAt(1).performClick()
        settle()
        fun cards() = all(again.supportFragmentManager).filterIsInstance<SelfDecorationInfoCardPageFragment>()
            .filter { it.isResumed }.flatMap { p -> p.pageAdapter.currentList.map { it.data.decorationItem.name } }
        repeat(100) { if (cards().isEmpty()) settle() }
        assertEquals(listOf("星空卡片"), cards())

        // The app theme type's tab lists the owned theme.
        (tabs2.binding.tabLayout.getChildAt(0) as android.view.ViewGroup).getChildAt(2).performClick()
        settle()
        fun themes() = all(again.supportFragmentManager).filterIsInstance<SelfDecorationAppThemePageFragment>()
            .filter { it.isResumed }.flatMap { p -> p.pageAdapter.currentList.map { it.data.decorationItem.name } }
        repeat(100) { if (themes().isEmpty()) settle() }
        assertEquals(listOf("雾城主题"), themes())

        // The page reads back the theme u1 wears: its preview shows that theme.
        val themePage = all(again.supportFragmentManager).filterIsInstance<SelfDecorationAppThemePageFragment>().single { it.isResumed }
        fun preview() = themePage.binding.previewImageView.controller?.toString().orEmpty()
        repeat(100) { if (!preview().contains("deco-theme-1-thumb")) settle() }
        assertTrue(preview(), preview().contains("deco-theme-1-thumb"))
        assertTrue(themePage.binding.previewView.isShown)
        // Picked, the theme fills the bottom bar.
        val themeList = themePage.binding.recyclerView
        (0 until themeList.childCount).map { themeList.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.title_view)?.text?.toString() == "雾城主题" }.performClick()
        val themeBar = tabs2.binding.bottomBar
        repeat(50) { if (themeBar.titleView.text.toString() != "雾城主题" || !themeBar.root.isShown) settle() }
        assertEquals("雾城主题", themeBar.titleView.text.toString())
        assertTrue(themeBar.root.isShown)

        // Its preview tap opens the theme's screenshots full screen (one, so no page indicator); back returns.
        themePage.binding.previewView.performClick()
        repeat(40) { if (run.topActivity !is DecorationThemePreviewActivity) run.proceed(0.25) }
        val preview = run.topActivity as DecorationThemePreviewActivity
        fun shot() = (preview.binding.viewPager.getChildAt(0) as? LargeDraweeView)?.controller?.toString().orEmpty()
        repeat(40) { if (!shot().contains("deco-theme-1-s1")) run.proceed(0.25) }
        assertTrue(shot(), shot().contains("deco-theme-1-s1"))
        assertEquals(1, preview.binding.viewPager.adapter?.count)
        assertEquals(View.GONE, preview.binding.indicatorLayout.visibility)
        preview.onBackPressedDispatcher.onBackPressed()
        repeat(40) { if (run.topActivity !== again) run.proceed(0.25) }
        assertTrue(preview.isFinishing || preview.isDestroyed)
        assertTrue(run.topActivity === again)

        // Back on the Me page, the avatar has no widget again.
        again.onBackPressedDispatcher.onBackPressed()
        run.proceed(1.0)
        repeat(50) { if (meWidget() != View.GONE) settle() }
        assertEquals(View.GONE, meWidget())
    }

    /**
     * Gives [user] the decoration items [items] (item_uuid to expire_time in ms, 0 for never) in the stand-in's store:
     * the user's private part, key owned_decorations, where SelfDecorationHandlers reads ownership.
     */
    private fun own(user: String, vararg items: Pair<String, Long>) {
        val store = Server.store()
        val all = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<*, *>
        val rows = JsonArray()
        items.forEach { (uuid, expire) ->
            rows.add(JsonObject().apply { addProperty("item_uuid", uuid); addProperty("expire_time", expire) })
        }
        synchronized(store) { (all[user] as JsonObject).add("owned_decorations", rows) }
    }

    /** [user] wears the app theme [item] in the stand-in's store: the private part's key app_theme, as its wear keeps it. */
    private fun wearTheme(user: String, item: String) {
        val store = Server.store()
        val all = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<*, *>
        synchronized(store) { (all[user] as JsonObject).addProperty("app_theme", item) }
    }

    /** The item_uuid of what u1 wears in the stand-in's store under [field], or null. */
    private fun worn(field: String): String? {
        val store = Server.store()
        val users = store.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(store) as Map<*, *>
        return synchronized(store) { (users["u1"] as JsonObject).getAsJsonObject(field)?.get("item_uuid")?.asString }
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
