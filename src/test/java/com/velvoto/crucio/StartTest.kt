package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonParser
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.appupdate.AppMarketUpdateDialog
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.HomeFragment
import com.velvoto.crucio.feature.home.HomeTabFragment
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.splash.SplashFragment
import com.velvoto.crucio.feature.splash.SplashState
import com.velvoto.crucio.ui.widget.homeV5button.HomeIndexButton
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.Server
import com.velvoto.crucio.base.initializer.ResumeSplashInitializer
import unnamed.ApiConstantsHolder
import unnamed.AppFileDirs
import unnamed.MmkvStore
import unnamed.ProfileFeatureBean
import unnamed.ConstantBean
import unnamed.JsonHolder
import unnamed.SingletonCache
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The start: the launcher, the privacy screen agreed, the splash asking for its third-party ad (the ad network's
 * stand-in has none, so it goes on to home at once), then home with its five tabs (side by side, each with its
 * word), filled from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launchReachesHomeWithItsFiveTabsAndTheFirstTabShowsTheServersCategories() {
        // The constants give a third-party splash ad slot (gromore); the splash asks for its ad, which the ad
        // network's stand-in has none of. The splash fragment and when it and home came up are noted as the run goes.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("constants").add("ad_splash_third_party", JsonParser.parseString(
            """{"uuid": "splash-ad-1", "channel": "kd_ad_slot", "slots": [{"uuid": "slot-1", "channel": "gromore", "data": {"id": "placement-1"}}]}"""
        ))
        // The splash reads the constants an earlier run saved (its ConstantWorker fetches them after the splash chose).
        ApiConstantsHolder.saveConstants(
            JsonHolder.json.decodeFromString(ConstantBean.serializer(), seed.getAsJsonObject("constants").toString()))
        // The stand-in's constants differ from the saved ones in one value, which only the worker's fetch brings.
        seed.getAsJsonObject("constants").addProperty("ad_splash_background_min_duration", 4000)
        // One op-slot tag icon for the start's OpSlotTagIconsWorker to fetch and keep.
        seed.add("tag_op_icons", JsonParser.parseString("""{"tag-op-1": "https://cdn.example/op-1.png"}"""))
        val seedFile = File.createTempFile("start-seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        var splash: SplashFragment? = null
        var splashShownAt = 0L
        var homeShownAt = 0L
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                    object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                            if (f is SplashFragment && splash == null) { splash = f; splashShownAt = SystemClock.uptimeMillis() }
                        }
                    }, true)
            }
            override fun onActivityResumed(activity: Activity) {
                if (activity is HomeContainerActivity && homeShownAt == 0L) homeShownAt = SystemClock.uptimeMillis()
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val props = mapOf("crucio.seconds" to "6", "crucio.server.seed" to seedFile.path)
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach(System::clearProperty)
        }
        // The splash asked for the slot's ad (SplashState.load, for this splash ad's uuid), got none (failed: 3), and
        // went on to home within its no-ad close time (1 s after the load began), not after a countdown.
        val adState = SplashFragment::class.java.getDeclaredField("splashAdLoader").apply { isAccessible = true }
            .get(splash!!) as SplashState
        assertEquals("splash-ad-1", adState.trackId)
        assertEquals(3, adState.state)
        assertTrue("home came ${homeShownAt - splashShownAt} ms after the splash", homeShownAt - splashShownAt in 1..3000)
        val home = run.topActivity as HomeContainerActivity
        val homeFragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        // The launch requests reached the stand-in: the constants (the splash's ConstantWorker, run on WorkerManager's
        // queue), and home's first-run guide steps (device initial infos, welcome). The worker kept the fetched
        // constants (ApiConstantsHolder and its api_constants file) and applied the resume-splash duration; the guide
        // steps noted themselves done in MMKV.
        for (path in listOf("/v1/constant/android", "/v13/device/initial-infos", "/v6/welcome/alt")) {
            assertTrue(path, Server.seen.any { it.substringBefore('?').endsWith(path) })
        }
        repeat(40) {
            if (ResumeSplashInitializer.adSplashBackgroundMinDuration != 4000L ||
                !MmkvStore.getBooleanPref("home_guide_welcome_completed", false)) run.proceed(0.25)
        }
        assertEquals(4000L, ResumeSplashInitializer.adSplashBackgroundMinDuration)
        assertEquals(4000L, ApiConstantsHolder.getConstants().adSplashBackgroundMinDuration)
        assertTrue(File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "api_constants").readText()
            .contains("\"ad_splash_background_min_duration\":4000"))
        assertTrue(MmkvStore.getBooleanPref("home_guide_device_initial_completed", false))
        assertTrue(MmkvStore.getBooleanPref("home_guide_welcome_completed", false))
        // The splash's other start workers that run for a guest reached the stand-in and kept its answers: the hot
        // search hints (HotHintWorker, in MMKV) and the op-slot tag icons (OpSlotTagIconsWorker, in the memory cache
        // and the api dir's op_slot_tag file); the guest's reading orientation was asked for (fetchReadOrientation).
        val opSlotFile = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "op_slot_tag")
        repeat(40) { if (MmkvStore.getString("top_hint_json_content", null) == null || !opSlotFile.exists()) run.proceed(0.25) }
        assertEquals(seed.getAsJsonArray("search_hints").map { it.asString },
            JsonHolder.json.decodeFromString(ListSerializer(String.serializer()), MmkvStore.getString("top_hint_json_content", null)!!))
        assertEquals(mapOf("tag-op-1" to "https://cdn.example/op-1.png"),
            JsonHolder.json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), opSlotFile.readText()))
        assertEquals("https://cdn.example/op-1.png", SingletonCache.getInstance().cache["tag-op-1"])
        assertTrue(Server.seen.any { it.substringBefore('?').endsWith("/v10/guest/reading_orientation") })
        // The stand-in's constants ask for no newer version: home shows no update.
        assertNull(home.supportFragmentManager.findFragmentByTag(AppMarketUpdateDialog::class.java.name))

        // The five tabs that BoundActionFunction case 21 puts on the navigation bar.
        val host = homeFragment.binding.tabLayout.root
        val tabs = listOf(
            R.id.navigation_index_button to HomeTabFragment::class.java,
            R.id.navigation_live_button to AiHomeTabFragment::class.java,
            R.id.navigation_discovery_button to Discovery3Fragment::class.java,
            R.id.navigation_notify_button to NotifyTabFragment::class.java,
            R.id.navigation_self_button to ProfileMeFragment::class.java,
        )
        for ((id, fragmentClass) in tabs) {
            assertNotNull(fragmentClass.name, host.findTab("tab_host:${fragmentClass.name}:$id"))
        }
        // The bar shows the five side by side, each with its word.
        val bar = tabs.map { (id, _) -> host.findViewById<View>(id)!! }.sortedBy { onScreen(it).left }
        bar.forEach { assertTrue("${texts(it)}", it.getGlobalVisibleRect(Rect()) && texts(it).isNotEmpty()) }
        bar.zipWithNext().forEach { (a, b) ->
            assertTrue("${onScreen(a)} ${onScreen(b)}", onScreen(a).top == onScreen(b).top && onScreen(a).right <= onScreen(b).left)
        }
        // The selected first tab shows the default theme's logo in its word's place.
        val indexButton = host.findViewById<HomeIndexButton>(R.id.navigation_index_button)!!.binding
        assertTrue(indexButton.logoView.isShown && indexButton.logoView.drawable != null && indexButton.logoView.height > 0)

        // The first tab is shown, and its strip holds the categories that the stand-in's seed gives, in its order.
        val indexTab = homeFragment.childFragmentManager.fragments.filterIsInstance<HomeTabFragment>().single()
        assertTrue(indexTab.isResumed)
        assertEquals(listOf("追番", "推荐", "日更", "短篇"), texts(indexTab.binding.tabLayout))
        // Its page shows the modules the stand-in answers: the first one's title is in the seed alone.
        assertTrue(texts(home.window.decorView).contains("热门推荐"))
        // Its first collection's cell shows its name and its state apart, under its cover, which has a cover's size and
        // the stand-in's picture of the collection's cover to load.
        val state = onScreenViews(home.window.decorView).first { it.id == R.id.type_type_text } as TextView
        val cell = state.parent as ViewGroup
        val name = cell.findViewById<TextView>(R.id.title_view)
        val cover = cell.findViewById<SimpleDraweeView>(R.id.image_view)
        assertEquals(listOf("雾城来信", "Collection state completed"), listOf(name.text.toString(), state.text.toString()))
        assertFalse("name and state overlap", Rect.intersects(onScreen(name), onScreen(state)))
        assertTrue("cover ${cover.width}x${cover.height}", cover.width > 0 && cover.height >= cover.width / 2)
        assertTrue(onScreen(cover).bottom <= onScreen(name).top)
        assertTrue(cover.controller.toString(), cover.controller.toString().contains("/img/cover-c1?"))

        // The start's steps for a logged-in user pass a guest by: no settings request (HomeContainerActivity sends it
        // only with a ticket), and the user's workers queued by the splash (features, AI chat count, current theme)
        // ask for nothing and keep nothing.
        for (path in listOf("/v11/user/settings", "/v11/user/features", "/v13/user/ai/chat-limit-info",
                "/v10/user/decorations/current_app_theme")) {
            assertFalse(path, Server.seen.any { it.substringBefore('?').endsWith(path) })
        }
        assertNull(AuthStore.getInstance().pendingState.value)
        assertEquals(ProfileFeatureBean.DEFAULT, AuthStore.getInstance().profileFeature)
        assertNull(MmkvStore.getString("profile_feature", null))
    }

    private fun onScreenViews(view: View): List<View> =
        listOf(view).filter { it.getGlobalVisibleRect(Rect()) } +
            if (view is ViewGroup) (0 until view.childCount).flatMap { onScreenViews(view.getChildAt(it)) } else emptyList()

    private fun onScreen(view: View): Rect =
        IntArray(2).also { view.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
