package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.setting.ChangeDomainFragment
import com.velvoto.crucio.feature.setting.CustomDomainDialogFragment
import com.velvoto.crucio.feature.setting.SettingFragment2
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.DomainConfig
import unnamed.MmkvStore

/**
 * The settings page's debug row "更换域名" (shown while the server's constants carry "nerds_info", as the stand-in's
 * do) opens the domain page. Its custom entry, given the stand-in under its loopback address and then under its
 * loopback name (StartRun's Server.apiDomain()), switches the program: each choice is kept in MMKV (change_domain,
 * web_domain) and taken by DomainConfig, and the constants fetch that the switch starts reaches the stand-in at that
 * domain (its Host), and the page closes back to the settings. Entering the domain already in use changes nothing and
 * says so.
 */
@RunWith(RobolectricTestRunner::class)
class DomainSettingTest {

    @Test
    fun theDomainPickedOnTheSettingsDomainPageIsKeptAndTheNextCallGoesThere() {
        val props = mapOf("crucio.seconds" to "6")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        val standIn = Server.apiDomain()
        home.findViewById<View>(R.id.navigation_self_button)!!.performClick()
        await<ProfileMeFragment>(run).requireView().findViewById<View>(R.id.floating_setting)!!.performClick()
        val settings = await<SettingFragment2>(run)
        fun openPage(): ChangeDomainFragment {
            clickText(settings.requireView(), "🌐 更换域名")
            return await<ChangeDomainFragment>(run)
        }
        var page = openPage()
        assertEquals("当前域名: $standIn", page.binding.currentDomain.text.toString())

        // The stand-in under its loopback address (StartRun gave its loopback name), then under its name again: each
        // choice is kept and taken, and the constants fetch that the switch starts goes to that domain.
        val address = "${InetAddress.getLoopbackAddress().hostAddress}:${Server.port()}"
        for (domain in listOf(address, standIn)) {
            val mark = Server.seen.size
            fun fetched() = synchronized(Server.seen) { Server.seen.drop(mark).contains("$domain/v1/constant/android") }
            val host = page.requireActivity()
            enterCustom(run, page, domain, domain)
            for (step in 1..80) if (!fetched()) run.proceed(0.25)
            assertTrue("the stand-in saw no constants fetch at $domain", fetched())
            assertEquals(domain, MmkvStore.getMmkv().getString("change_domain", null))
            assertEquals(domain, MmkvStore.getMmkv().getString("web_domain", null))
            assertEquals(domain, DomainConfig.getApiDomain())
            assertEquals(domain, DomainConfig.getWebDomain())
            for (step in 1..20) if (!host.isFinishing) run.proceed(0.25)
            assertTrue("the domain page stayed open", host.isFinishing)
            page = openPage()
            assertEquals("当前域名: $domain", page.binding.currentDomain.text.toString())
        }

        // The domain already in use: nothing is written (the web domain typed with it is not kept), a toast says so.
        enterCustom(run, page, standIn, "web.other.example")
        for (step in 1..20) if (ShadowToast.getTextOfLatestToast() != "现在就是这个Api域名") run.proceed(0.25)
        assertEquals("现在就是这个Api域名", ShadowToast.getTextOfLatestToast())
        assertEquals(standIn, MmkvStore.getMmkv().getString("change_domain", null))
        assertEquals(standIn, MmkvStore.getMmkv().getString("web_domain", null))
        assertEquals(standIn, DomainConfig.getWebDomain())
    }

    /** The page's custom button, then the dialog's two fields and its done button. */
    private fun enterCustom(run: StartRun, page: ChangeDomainFragment, api: String, web: String) {
        page.binding.changeDomainCustom.performClick()
        val dialog = await<CustomDomainDialogFragment>(run).requireView()
        dialog.findViewById<EditText>(R.id.api_domain_view)!!.setText(api)
        dialog.findViewById<EditText>(R.id.web_domain_view)!!.setText(web)
        dialog.findViewById<View>(R.id.done_view)!!.performClick()
        run.proceed(0.5)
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

    private inline fun <reified T> FragmentManager.findOrNull(): T? =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().singleOrNull()
}
