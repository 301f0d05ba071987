package com.velvoto.crucio

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebView
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.feature.web.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import server.Server

/**
 * A hybrid web page link opens the in-app web page on the url it carries; a crucio://nativebrowser link in the page
 * hands its url to the system browser; the page's bridge calls: ui.showToasts shows a toast, net.request makes the
 * signed API request and hands the answer (or the error) back, action.login opens the login screen when signed out,
 * action.pay.contract (no WeChat here) tells the page unpaid; action.openSharePanel opens the share panel with the page's
 * title and link, whose QQ share (no QQ here) tells the page it did not succeed; navigator.back closes the page. A call
 * whose data does not fit is answered with its error alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebPageTest.ScriptLog::class])
class WebPageTest {

    /** The system WebView's shadow, keeping every script the app sends to the page (in order). */
    @Implements(WebView::class)
    class ScriptLog : ShadowWebView() {
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            super.evaluateJavascript(script, callback)
        }
    }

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

        // The page calls the bridge as its script does, through the console.
        fun bridge(name: String, id: String, data: String = "null") = systemView.webChromeClient!!.onConsoleMessage(
            ConsoleMessage("cruciojs:{\"name\":\"$name\",\"handlerId\":\"$id\",\"data\":$data}", url, 1,
                ConsoleMessage.MessageLevel.LOG))
        val scripts = Shadow.extract<ScriptLog>(systemView).scripts
        fun told(prefix: String): String? {
            for (step in 1..40) scripts.firstOrNull { it.startsWith(prefix) }?.let { return it } ?: run.proceed(0.25)
            return null
        }
        // ui.showToasts: the page's text as a toast.
        bridge("ui.showToasts", "10", "{\"text\":\"已复制邀请码\"}")
        run.proceed(0.5)
        assertTrue(ShadowToast.showedToast("已复制邀请码"))
        // net.request: the app's own signed request (the stand-in rejects an unsigned one); the answer's data goes back
        // to the page, and an API error goes back as its message and code.
        bridge("net.request", "11", "{\"method\":\"GET\",\"path\":\"/v10/collection/c1/story_uuid\"}")
        assertEquals("Crucio.JSBridge.onNativieMessageReceived('11', undefined, {\"story_uuid\":\"s1\"})",
            told("Crucio.JSBridge.onNativieMessageReceived('11'"))
        bridge("net.request", "12", "{\"method\":\"GET\",\"path\":\"/v10/collection/none/story_uuid\"}")
        val error = told("Crucio.JSBridge.onNativieMessageReceived('12'")
        assertTrue("$error", error != null && error.contains("message:'no such collection'"))
        // action.login signed out: the login screen; closing it leaves the page.
        bridge("action.login", "13")
        for (step in 1..40) if (run.topActivity !is LandingActivity) run.proceed(0.25)
        assertTrue("top is ${run.topActivity}", run.topActivity is LandingActivity)
        run.topActivity!!.finish()
        run.proceed(1.0)
        assertTrue("top is ${run.topActivity}", run.topActivity === page)
        // action.pay.contract: the WeChat contract page, with no WeChat here, says so and closes before any order;
        // the page gets its call's empty answer and never a paid result (a cancel is not reported to it).
        bridge("action.pay.contract", "14", "{\"productId\":\"svip-month\"}")
        assertEquals("Crucio.JSBridge.onNativieMessageReceived('14', undefined, undefined)",
            told("Crucio.JSBridge.onNativieMessageReceived('14'"))
        for (step in 1..40) if (!ShadowToast.showedToast("Weixin not installed")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("Weixin not installed"))
        assertTrue("$scripts", scripts.none { it.contains("event.action.payResult") })
        assertTrue("top is ${run.topActivity}", run.topActivity === page)
        // A call whose data does not fit gets only its error, never a success first, and an error message that runs
        // over lines (a decode failure's) stays one script string.
        bridge("action.pay.contract", "16", "{}")
        val noProduct = told("Crucio.JSBridge.onNativieMessageReceived('16'")
        assertTrue("$noProduct", noProduct != null && noProduct.contains("message:'"))
        bridge("action.ad.requestRewardVideo", "17", "1")
        val badData = told("Crucio.JSBridge.onNativieMessageReceived('17'")
        assertTrue("$badData", badData != null && badData.contains("\\n") && !badData.contains("\n"))

        // action.openSharePanel: the share panel with the page's title and link; its QQ share is answered not installed
        // by the QQ SDK's stand-in, and the page is told the share did not succeed.
        val link = "$url?code=U1CODE"
        bridge("action.openSharePanel", "15", "{\"title\":\"邀请好友来读雾城来信\",\"desc\":\"一起追更\",\"link\":\"$link\"}")
        assertEquals("Crucio.JSBridge.onNativieMessageReceived('15', undefined, undefined)",
            told("Crucio.JSBridge.onNativieMessageReceived('15'"))
        for (step in 1..20) if (page.supportFragmentManager.fragments.none { it is ShareCommonDialog }) run.proceed(0.25)
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<ShareCommonDialog>().single()
        assertEquals(listOf("邀请好友来读雾城来信", link), listOf(ShareCommonDialog.ARGS_TITLE, ShareCommonDialog.ARGS_URL)
            .map { sheet.requireArguments().getString(it) })
        sheet.binding.shareCommonLayout.qqView.performClick()
        assertEquals("Crucio.JSBridge.onNativeEventMessageReceived('event.action.shareResult', {\"success\":false})",
            told("Crucio.JSBridge.onNativeEventMessageReceived('event.action.shareResult'"))
        assertEquals(page.getString(R.string.qq_not_installed), ShadowToast.getTextOfLatestToast())
        assertTrue("top is ${run.topActivity}", run.topActivity === page)

        // navigator.back closes the page.
        systemView.webChromeClient!!.onConsoleMessage(ConsoleMessage(
            """cruciojs:{"name":"navigator.back","handlerId":"7"}""", url, 1, ConsoleMessage.MessageLevel.LOG))
        run.proceed(2.0)
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)
    }
}
