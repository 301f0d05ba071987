package com.velvoto.crucio

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.share.dialog.ShareCommonDialog
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.feature.web.WebViewFragment
import li.etc.unicorn.database.UnicornDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.Server
import kotlin.concurrent.thread

/**
 * Analytics: a tap in the share sheet tracks "ShareClick"; the tracker stores the event in the app's Unicorn database,
 * and its upload (scheduled 15 s after an event is stored) sends the stored batch to the tracker URL, whose host the
 * stand-in answers too, and which keeps the events it decodes.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun aShareTapIsStoredInTheUnicornDatabaseAndThenUploadedToTheTracker() {
        // The tracker's own host (DomainConfig's stats.example) is answered by the stand-in on port 443 of its address.
        System.setProperty("crucio.server.port443", "true")
        System.setProperty("crucio.server.hosts", "stats.example")
        Server.installTrust()
        Server.start(0)
        val url = "https://${Server.apiDomain()}/v1/invite"
        val props = mapOf("crucio.seconds" to "6", "crucio.linkAt" to "3",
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
        val systemView = (fragment.binding.webViewContainer.getChildAt(0) as com.tencent.smtt.sdk.WebView).view as WebView

        // The page's share button opens the share sheet; the user taps QQ.
        val share = JsonObject().apply {
            addProperty("title", "邀请好友来读雾城来信")
            addProperty("desc", "填我的邀请码，一起追更。")
            addProperty("link", "$url?code=U1CODE")
        }
        val message = JsonObject().apply {
            addProperty("name", "action.openSharePanel")
            addProperty("handlerId", "8")
            addProperty("data", share.toString())
        }
        systemView.webChromeClient!!.onConsoleMessage(ConsoleMessage("cruciojs:$message", url, 1, ConsoleMessage.MessageLevel.LOG))
        repeat(40) { if (page.supportFragmentManager.fragments.none { it is ShareCommonDialog }) run.proceed(0.25) }
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<ShareCommonDialog>().single()
        sheet.binding.shareCommonLayout.qqView.performClick()

        // The event row in the app's database, as the tracker built it.
        var row: JsonObject? = null
        repeat(40) { if (row == null) { row = storedShareClick(); if (row == null) run.proceed(0.1) } }
        val stored = row
        assertNotNull("no ShareClick row in the Unicorn database", stored)
        stored!!
        assertEquals(listOf("event.track", "jsbridge", "qq"), listOf(stored.get("type").asString,
            stored.getAsJsonObject("properties").get("source").asString, stored.getAsJsonObject("properties").get("platform").asString))

        // The stored batch goes up when the tracker's upload timer fires: the stand-in keeps the same event.
        var received: JsonObject? = null
        repeat(80) {
            if (received == null) {
                received = receivedEvents().firstOrNull { it.get("track_id") == stored.get("track_id") }
                if (received == null) run.proceed(0.5)
            }
        }
        assertNotNull("the stand-in received no ShareClick upload", received)
        assertEquals(listOf("ShareClick", stored.get("distinct_id").asString, "qq"), listOf(received!!.get("event").asString,
            received!!.get("distinct_id").asString, received!!.getAsJsonObject("properties").get("platform").asString))
        // The uploaded batch is removed from the database.
        repeat(20) { if (storedShareClick() != null) run.proceed(0.25) }
        assertEquals(null, storedShareClick())
    }

    /** The ShareClick row in the app's Unicorn database, read through its dao (off the main thread, as Room asks). */
    private fun storedShareClick(): JsonObject? {
        var rows: List<String?> = emptyList()
        thread {
            rows = UnicornDatabase.getInstance(RuntimeEnvironment.getApplication()).getDao().queryLatest(500).map { it.data }
        }.join()
        return rows.filterNotNull().map { JsonParser.parseString(it).asJsonObject }.lastOrNull { it.get("event")?.asString == "ShareClick" }
    }

    /** The events the stand-in's collector kept (its store keeps the seed to itself). */
    private fun receivedEvents(): List<JsonObject> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { (seed.get("analytics_events") as JsonArray?)?.map { it.asJsonObject.deepCopy() }.orEmpty() }
    }
}
