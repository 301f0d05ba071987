package com.velvoto.crucio

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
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
import com.velvoto.crucio.feature.setting.PrivacySettingFragment
import com.velvoto.crucio.feature.setting.SettingFragment2
import com.velvoto.crucio.feature.setting.SettingPersonalizedRecommendFragment
import com.velvoto.crucio.feature.setting.SettingThemeDialogFragment
import com.velvoto.crucio.feature.setting.about.About2Fragment
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment
import com.velvoto.theme.dialog.AppBottomDialog
import li.etc.skywidget.button.SkyStateButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.MmkvStore
import unnamed.UiHelper

/**
 * Logged in, the settings page's rows open its pages and the user does each page's main action: the privacy page
 * sends the message privacy picked to the stand-in, the preferences page stores the read mode picked and closes at a
 * tap on its toolbar's back icon, the theme sheet switches the app to night mode, and the About page shows the build's
 * version, checks for an update (the stand-in's constants hold none) and opens the personalized recommendation page,
 * whose switch turns it off.
 */
@RunWith(RobolectricTestRunner::class)
class SettingPagesTest {

    @Test
    fun settingPagesKeepWhatTheUserPicks() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        // The Me tab's settings entry, tapped at its place on screen.
        run.tap(home.supportFragmentManager.find<ProfileMeFragment>().requireView().findViewById<View>(R.id.floating_setting)!!)
        val settings = await<SettingFragment2>(run)

        // Privacy: messages from fans only; leaving the page sends it to the stand-in.
        clickText(settings.requireView(), home.getString(R.string.setting_main_privacy_setting2))
        val privacy = await<PrivacySettingFragment>(run)
        privacy.requireView().findViewById<View>(R.id.message_privacy_value_1)!!.performClick()
        privacy.requireActivity().onBackPressedDispatcher.onBackPressed()
        await<SettingFragment2>(run)
        poll(run, "the stand-in holds fans_only") { settingsOfU1().get("message_privacy_type")?.asString == "fans_only" }

        // Preferences: the read mode sheet's scroll item is stored and shown.
        clickText(settings.requireView(), home.getString(R.string.setting_main_prefs))
        val prefs = await<PreferencesSettingFragment>(run)
        val scroll = home.getString(R.string.story_read_mode_scroll)
        assertEquals(home.getString(R.string.story_read_mode_click), prefs.binding.readModeText.text.toString())
        run.tap(prefs.binding.readModeView)
        val sheet = ShadowDialog.getLatestDialog() as? AppBottomDialog ?: throw AssertionError("no read mode sheet")
        // The sheet's rows read apart: each shows its word within its own row, no two rows overlap; and it shows no
        // button without a word.
        val shown = views(sheet.window!!.decorView).filter { it.isShown && it.width > 0 }
        val rows = shown.filterIsInstance<SkyStateButton>()
        val bounds = rows.map { row -> Rect().also { row.getGlobalVisibleRect(it) } }
        assertEquals(listOf(home.getString(R.string.story_read_mode_click), scroll), rows.map { it.text.toString() })
        rows.zip(bounds).forEach { (row, it) -> assertTrue("${row.text} in ${it.height()} px", it.height() >= row.lineHeight) }
        bounds.zipWithNext().forEach { (a, b) -> assertFalse("$a overlaps $b", Rect.intersects(a, b)) }
        assertEquals(emptyList<View>(), shown.filter { it is TextView && it.isClickable && it.text.isBlank() })
        run.tap(rows.single { it.text.toString() == scroll })
        assertEquals(2, MmkvStore.getStore().getInt("story_read_mode_v3", 1))
        assertEquals(scroll, prefs.binding.readModeText.text.toString())
        // The toolbar's back icon shows at its start; a tap at its place closes the page.
        val toolbar = prefs.binding.toolbar
        val back = views(toolbar).filterIsInstance<ImageButton>().single { it.drawable != null && it.drawable === toolbar.navigationIcon }
        assertTrue("back icon at ${back.left}, ${back.width} px", back.isShown && back.width > 0 && back.left == toolbar.paddingLeft)
        val page = prefs.requireActivity()
        run.tap(back)
        assertTrue(page.isFinishing || page.isDestroyed)
        await<SettingFragment2>(run)

        // About: the version row shows the build's version; tapping it checks for an update, and the stand-in's
        // constants carry none. Its personalized recommendation row opens that page, whose switch, tapped at its place
        // on screen, turns the stored setting off (the tap reaches the row; the switch shows the stored value).
        clickText(settings.requireView(), home.getString(R.string.setting_main_about))
        val about = await<About2Fragment>(run)
        val version = row(about.requireView(), home.getString(R.string.version_code))
        assertTrue(version.texts().contains("v5.42.01"))
        version.config[SemanticsActions.OnClick].action!!.invoke()
        val latest = home.getString(R.string.app_update_is_latest) + "(5.42.01-" + UiHelper.defaultText + ")"
        poll(run, "the up-to-date toast") { ShadowToast.getTextOfLatestToast() == latest }
        clickText(about.requireView(), home.getString(R.string.setting_personalized_recommend_title))
        val recommend = await<SettingPersonalizedRecommendFragment>(run)
        assertTrue(recommend.binding.switcher.isChecked)
        run.tap(recommend.binding.switcher)
        assertFalse(MmkvStore.getStore().getBoolean("PERSONALIZED_RECOMMEND", true))
        assertFalse(recommend.binding.switcher.isChecked)
        recommend.requireActivity().onBackPressedDispatcher.onBackPressed()
        await<About2Fragment>(run).requireActivity().onBackPressedDispatcher.onBackPressed()
        await<SettingFragment2>(run)

        // Theme: the night mode sheet's dark item is stored and applied; the recreated settings page shows it.
        try {
            clickText(settings.requireView(), home.getString(R.string.common_night_mode))
            val theme = await<SettingThemeDialogFragment>(run)
            theme.requireView().findViewById<View>(R.id.night_mode_yes)!!.performClick()
            run.proceed(1.0)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, MmkvStore.getStore().getInt("app_night_mode", -1))
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            val shown = await<SettingFragment2>(run)
            assertTrue(row(shown.requireView(), home.getString(R.string.common_night_mode)).texts()
                .contains(home.getString(R.string.common_night_mode_on)))
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        }
    }

    /** u1's settings as the stand-in keeps them. */
    private fun settingsOfU1(): JsonObject {
        val store = Server.store()
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<*, *>
        return synchronized(store) { (private["u1"] as JsonObject).getAsJsonObject("settings").deepCopy() }
    }

    private fun poll(run: StartRun, what: String, done: () -> Boolean) {
        for (step in 1..40) {
            if (done()) return
            run.proceed(0.25)
        }
        throw AssertionError("not reached: $what")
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

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The clickable Compose row whose merged texts hold [text]. */
    private fun row(root: View, text: String): SemanticsNode {
        val owner = views(root).filterIsInstance<ViewRootForTest>().firstOrNull()
            ?: throw AssertionError("no Compose content under $root")
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return nodes(owner.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.texts().contains(text)
        } ?: throw AssertionError("no clickable \"$text\"")
    }

    /** Taps the Compose row whose merged texts hold [text], through its click action, as a tap does. */
    private fun clickText(root: View, text: String) {
        row(root, text).config[SemanticsActions.OnClick].action!!.invoke()
    }

    private inline fun <reified T> androidx.fragment.app.FragmentManager.findOrNull(): T? =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().singleOrNull()

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        findOrNull<T>() ?: throw AssertionError("no ${T::class.simpleName}")
}
