package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.feature.web.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import kotlin.concurrent.thread
import li.etc.unicorn.database.UnicornDatabase
import server.Server

/**
 * A hybrid web page asks the bridge for a rewarded video (action.ad.requestRewardVideo): the reward ad screen opens
 * and asks the ad network, whose stand-in has no ad, so the screen says so and closes, and the page gets the result event with no
 * reward (success false).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RewardAdTest.ScriptLog::class])
class RewardAdTest {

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
    fun aPagesRewardVideoRequestEndsWithNoAdAndNoReward() {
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
        for (step in 1..40) if (run.topActivity !is WebViewActivity) run.proceed(0.25)
        val page = run.topActivity as WebViewActivity
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        val webView = fragment.binding.webViewContainer.getChildAt(0) as com.tencent.smtt.sdk.WebView
        val systemView = webView.view as WebView

        // Which screens the request opens.
        val opened = mutableListOf<Activity>()
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { opened += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })

        // The page's script asks for a rewarded video on a GroMore slot, through the console as the bridge does.
        val request = """{"text":"看视频领奖励","success_tips":"看完视频即可领取奖励","price":10,"type":"reward",""" +
            """"slots":[{"channel":"gromore","data":{"id":"102345678","extra":"page"},"price":10,"type":"reward"}]}"""
        systemView.webChromeClient!!.onConsoleMessage(ConsoleMessage(
            """cruciojs:{"name":"action.ad.requestRewardVideo","handlerId":"8","data":${request}}""", url, 1,
            ConsoleMessage.MessageLevel.LOG))
        for (step in 1..40) {
            run.proceed(0.25)
            if (opened.any { it is AdRewardVideoActivity } && run.topActivity === page) break
        }

        // The reward ad screen opened with the page's tips, found no ad, said so and closed.
        val adScreen = opened.filterIsInstance<AdRewardVideoActivity>().single()
        assertEquals("看完视频即可领取奖励", adScreen.successTips)
        assertTrue(adScreen.isFinishing)
        assertEquals("暂时没有可用广告，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertTrue("top: ${run.topActivity}", run.topActivity === page)

        // The screen asked the ad network for the page's slot and tracked the request and the no-ad answer (the app's
        // tracker: its database, or the stand-in's collector once uploaded).
        var tracked = emptyList<String>()
        for (step in 1..40) {
            tracked = trackedAdEvents("102345678")
            if (tracked.containsAll(listOf("GMAdRequest", "GMAdError"))) break
            run.proceed(0.25)
        }
        assertTrue(tracked.toString(), tracked.containsAll(listOf("GMAdRequest", "GMAdError")))

        // The page is told the request was taken, then the result: no reward.
        val scripts = (org.robolectric.shadow.api.Shadow.extract<ScriptLog>(systemView)).scripts
        val taken = scripts.indexOf("Crucio.JSBridge.onNativieMessageReceived('8', undefined, undefined)")
        val result = scripts.indexOf(
            "Crucio.JSBridge.onNativeEventMessageReceived('event.action.ad.rewardVideoResult', {\"success\":false})")
        assertTrue(scripts.toString(), taken >= 0 && result > taken)
        assertTrue(scripts.toString(), scripts.none { it.contains("\"success\":true") })
    }

    /** The ad events tracked for [codeId]: rows in the app's Unicorn database and events the stand-in's collector kept. */
    private fun trackedAdEvents(codeId: String): List<String> {
        var rows: List<String?> = emptyList()
        thread {
            rows = UnicornDatabase.getInstance(RuntimeEnvironment.getApplication()).getDao().queryLatest(500).map { it.data }
        }.join()
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        val received = synchronized(store) { (seed.get("analytics_events") as JsonArray?)?.map { it.asJsonObject.deepCopy() }.orEmpty() }
        return (rows.filterNotNull().map { JsonParser.parseString(it).asJsonObject } + received)
            .filter { it.getAsJsonObject("properties")?.get("code_id")?.asString == codeId }
            .mapNotNull { it.get("event")?.asString }
    }
}
