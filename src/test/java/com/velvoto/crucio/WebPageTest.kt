package com.velvoto.crucio

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebView
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.feature.web.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Server

/**
 * A hybrid web page link opens the in-app web page on the url it carries; a crucio://nativebrowser link in the page
 * hands its url to the system browser; the page's bridge call navigator.back closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    @Test
    fun hybridLinkLoadsItsPageWhoseBridgeCanCloseIt() {
        // The page is on the server stand-in (StartRun starts it once per process; started here to know its port).
        Server.installTrust()
        Server.start(0)
        val url = "https://${Server.apiDomain()}/v1/invite"
        val props = mapOf("crucio.seconds" to "9", "crucio.linkAt" to "4",
            "crucio.link" to "crucio://hybrid?remote=" + Uri.encode(url))
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val page = run.topActivity as WebViewActivity
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        // The X5 WebView runs on the system WebView here (no X5 core): the page is that inner view.
        val webView = fragment.binding.webViewContainer.getChildAt(0) as com.tencent.smtt.sdk.WebView
        val systemView = webView.view as WebView
        assertEquals(url, shadowOf(systemView).lastLoadedUrl)

        // A link the page follows: crucio://nativebrowser goes to the system browser (one is installed on a device).
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        val outside = "https://${Server.apiDomain()}/legal/privacy"
        assertTrue(shadowOf(systemView).webViewClient.shouldOverrideUrlLoading(systemView,
            "crucio://nativebrowser?url=" + Uri.encode(outside)))
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(outside, opened.dataString)

        // The page calls the bridge as its script does, through the console: navigator.back closes the page.
        systemView.webChromeClient!!.onConsoleMessage(ConsoleMessage(
            """cruciojs:{"name":"navigator.back","handlerId":"7"}""", url, 1, ConsoleMessage.MessageLevel.LOG))
        run.proceed(2.0)
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)
    }
}
