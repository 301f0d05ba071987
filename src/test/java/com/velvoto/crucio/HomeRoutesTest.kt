package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tencent.mmkv.MMKV
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.HomeFragment
import com.velvoto.crucio.feature.home.HomeTabFragment
import com.velvoto.crucio.feature.index2.ui.Index2CategoryStandalonePageFragment
import com.velvoto.crucio.feature.index2.ui.Index2PageFragment
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.MmkvStore

/**
 * The home routes of DeepLinkRouter (index, discovery, profile, notification, ai_character_chat): the link waits in
 * DeepLinkRouter.pendingUri for home, whose HomeFragment selects the link's tab. crucio://profile from a cold start
 * (the privacy terms agreed on an earlier run), the others while the program runs (the running home takes them in
 * onNewIntent, whose deep link event hands them to its HomeFragment); index selects the category its
 * selected_category_uuid names (an unknown one changes nothing). The notify tab, which notification and
 * ai_character_chat open, asks a guest to log in first (HomeFragmentTabHost2); logged in, it opens the link's page:
 * comments for crucio://notification/comment, the AI chats for crucio://ai_character_chat. A host the router answers
 * "feature offline" (live_rooms) shows the notice and opens nothing; crucio://index/categories/<uuid> and
 * crucio://index/modules/<uuid> open the standalone category page and the module page over home.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRoutesTest {

    @Test
    fun eachHomeRouteSelectsItsTabAndTheNotifyRoutesAskAGuestToLogIn() {
        // An earlier run agreed to the privacy terms (as its privacy screen writes it): a link then opens the program.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        MmkvStore.getMmkv().putInt("privacy_confirm_version", 111)
        val props = mapOf("crucio.seconds" to "8", "crucio.link" to "crucio://profile", "crucio.linkAt" to "0",
            "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach(System::clearProperty)
        }

        // Cold start: the link waits for home, which opens on the Me tab (a guest's, no login asked).
        assertEquals(ProfileMeFragment::class.java, poll(run, ProfileMeFragment::class.java) { shownTab(run) })

        // While the program runs: discovery, then index with the category the link names (日更, the third). The route's
        // relaunch reaches the running home (singleTop; CLEAR_TOP closes the link's screen above it): no second home is
        // stacked, and its onNewIntent raises the deep link event, on which the same HomeFragment selects the tab.
        val home = run.topActivity
        val homePage = homeFragment(run)
        open(run, "crucio://discovery")
        assertEquals(Discovery3Fragment::class.java, poll(run, Discovery3Fragment::class.java) { shownTab(run) })
        assertSame(home, run.topActivity)
        assertSame(homePage, homeFragment(run))
        open(run, "crucio://index?selected_category_uuid=cat-daily")
        assertEquals(2, poll(run, 2) { indexPage(run) })
        // A category the tabs lack leaves the shown one.
        open(run, "crucio://index?selected_category_uuid=cat-gone")
        assertEquals(2, indexPage(run))
        assertSame(homePage, homeFragment(run))

        // A host the router answers "feature offline" (live_rooms): the notice shows, no screen opens over home.
        open(run, "crucio://live_rooms/room-1")
        assertEquals(run.topActivity!!.getString(R.string.feature_is_offline), ShadowToast.getTextOfLatestToast())
        assertSame(home, run.topActivity)

        // crucio://index/categories/<uuid>: the standalone category page, with that category's modules and their
        // stories' collections from the stand-in's store (the seed's 短篇).
        open(run, "crucio://index/categories/cat-short")
        val short = listOf("短篇精选", "夏日回声", "短篇热读", "星河便利店", "雾城来信")
        assertEquals(short, poll(run, short) { rows(run, Index2CategoryStandalonePageFragment::class.java) })
        run.topActivity!!.finish()
        run.proceed(1.0)
        // crucio://index/modules/<uuid>: the module's page, with its stories' collections (the seed's 短篇热读).
        open(run, "crucio://index/modules/m-short-hot")
        val module = listOf("星河便利店", "雾城来信")
        assertEquals(module, poll(run, module) { rows(run, Index2PageFragment::class.java) })
        run.topActivity!!.finish()
        run.proceed(1.0)

        // A guest: the notify routes open the landing screen instead of the notify tab.
        for (link in listOf("crucio://notification/comment", "crucio://ai_character_chat")) {
            open(run, link)
            assertEquals(link, LandingActivity::class.java, poll(run, LandingActivity::class.java) { run.topActivity?.javaClass })
            run.topActivity!!.finish()
            run.proceed(1.0)
        }

        // Logged in: the notify tab, on the page the link names.
        run.logIn("13800000002")
        open(run, "crucio://notification/comment")
        assertEquals(NotifyCommentPage2Fragment::class.java, poll(run, NotifyCommentPage2Fragment::class.java) { notifyPage(run) })
        open(run, "crucio://ai_character_chat")
        assertEquals(AiChatThreadPageFragment::class.java, poll(run, AiChatThreadPageFragment::class.java) { notifyPage(run) })
    }

    /** As a web page or a push opens a link while the program runs (through DeeplinkActivity). */
    private fun open(run: StartRun, link: String) {
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        run.proceed(1.0)
    }

    /** Runs the program until [value] gives [expected] (up to 10 s); returns what it gives last. */
    private fun <T> poll(run: StartRun, expected: T, value: () -> T?): T? {
        for (step in 1..40) {
            if (runCatching(value).getOrNull() == expected) return expected
            run.proceed(0.25)
        }
        return runCatching(value).getOrNull()
    }

    private fun homeFragment(run: StartRun): HomeFragment =
        (run.topActivity as HomeContainerActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /** The class of the home tab shown (the tab host detaches the others). */
    private fun shownTab(run: StartRun): Class<out Fragment>? =
        homeFragment(run).childFragmentManager.fragments.singleOrNull { it.isAdded && !it.isDetached }?.javaClass

    /** The index tab's shown category page (the tab must be the one shown). */
    private fun indexPage(run: StartRun): Int =
        homeFragment(run).childFragmentManager.fragments.filterIsInstance<HomeTabFragment>().single { !it.isDetached }
            .binding.viewPager.currentItem

    /** The title views (a module's title, an item's collection name) of the shown page of [pageClass]. */
    private fun rows(run: StartRun, pageClass: Class<out Fragment>): List<String> {
        val page = (run.topActivity as FragmentActivity).supportFragmentManager.fragments
            .single { pageClass.isInstance(it) && it.isResumed }.requireView()
        fun titles(view: View): List<String> = when {
            view is TextView && view.id == R.id.title_view -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { titles(view.getChildAt(it)) }
            else -> emptyList()
        }
        return titles(page.findViewById<View>(R.id.recycler_view)!!)
    }

    /** The notify tab's shown page. */
    private fun notifyPage(run: StartRun): Class<out Fragment>? {
        val tab = homeFragment(run).childFragmentManager.fragments.filterIsInstance<NotifyTabFragment>().single { !it.isDetached }
        return tab.childFragmentManager.fragments.singleOrNull { it.isResumed }?.javaClass
    }
}
