package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.WebView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.share.AppShareActivity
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
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * A web page's share: its bridge call action.openSharePanel opens the share sheet with the page's title, text and link;
 * QQ hands them to the app's share page, where the QQ SDK (stand-in: QQ is not installed) ends the share with the
 * app's "not installed" notice and no share done. The bridge's action.share to WeChat (no WeChat here) ends the same way.
 */
@RunWith(RobolectricTestRunner::class)
class ShareTest {

    @Test
    fun aPagesShareGoesThroughTheShareSheetToTheSharePageWhichReportsTheAppIsNotInstalled() {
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
        repeat(20) { if (run.topActivity !is WebViewActivity) run.proceed(0.25) }
        val page = run.topActivity as WebViewActivity
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        val webView = fragment.binding.webViewContainer.getChildAt(0) as com.tencent.smtt.sdk.WebView
        val systemView = webView.view as WebView
        val app = RuntimeEnvironment.getApplication()
        val shares = mutableListOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is li.etc.skyshare.ShareActivity) shares += activity
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })

        // The page's share button: its script asks for the share sheet with the page's title, text and link.
        val share = JsonObject().apply {
            addProperty("title", "邀请好友来读雾城来信")
            addProperty("desc", "填我的邀请码，一起追更。")
            addProperty("link", "$url?code=U1CODE")
        }
        bridge(systemView, url, "action.openSharePanel", "8", share)
        run.proceed(1.0)
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<ShareCommonDialog>().single()
        assertTrue(sheet.binding.shareCommonLayout.qqView.isShown)

        // QQ: the app's share page gets the page's link; the QQ SDK answers that QQ is not installed.
        sheet.binding.shareCommonLayout.qqView.performClick()
        run.proceed(2.0)
        val qq = shares.single()
        assertTrue(qq is AppShareActivity)
        val entity = JsonParser.parseString(qq.intent.getStringExtra("JSON")).asJsonObject
        assertEquals(listOf("qq", "邀请好友来读雾城来信", "填我的邀请码，一起追更。", "$url?code=U1CODE"),
            listOf("shareChannel", "title", "desc", "url").map { entity.get(it).asString })
        assertEquals(app.getString(R.string.qq_not_installed), ShadowToast.getTextOfLatestToast())
        assertTrue(qq.isFinishing || qq.isDestroyed)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qq).resultCode)
        assertTrue("top is ${run.topActivity}", run.topActivity is WebViewActivity)

        // The bridge's direct share to WeChat: the older share page gets the link; no WeChat here, so the same notice.
        share.addProperty("type", "weixin")
        bridge(systemView, url, "action.share", "9", share)
        run.proceed(2.0)
        val weixin = shares.last()
        assertTrue(weixin is com.velvoto.crucio.ui.share.AppShareActivity)
        val sent = JsonParser.parseString(weixin.intent.getStringExtra("JSON")).asJsonObject
        assertEquals(listOf("weixin", "$url?code=U1CODE"), listOf(sent.get("shareChannel").asString, sent.get("url").asString))
        assertEquals(app.getString(R.string.weixin_not_installed), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(weixin).resultCode)
        assertTrue("top is ${run.topActivity}", run.topActivity is WebViewActivity)
    }

    /** The page calls the bridge as its script does, through the console. */
    private fun bridge(view: WebView, url: String, name: String, handlerId: String, data: JsonObject) {
        val message = JsonObject().apply {
            addProperty("name", name)
            addProperty("handlerId", handlerId)
            addProperty("data", data.toString())
        }
        view.webChromeClient!!.onConsoleMessage(ConsoleMessage("cruciojs:$message", url, 1, ConsoleMessage.MessageLevel.LOG))
    }
}
