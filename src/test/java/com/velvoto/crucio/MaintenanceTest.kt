package com.velvoto.crucio

import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.login.ServerMaintenanceActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * The server is under maintenance (its store says so, with a message): its calls answer code 2, and the start ends on
 * the maintenance screen, which shows the server's message. Its reconnect, while the maintenance lasts, gives the
 * maintenance notice and the screen again; once it is over, home.
 */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {

    @Test
    fun aStartAgainstAServerUnderMaintenanceShowsTheMaintenanceScreenWithTheServersMessage() {
        // The stand-in's seed with the maintenance record, as the server's own seed setting reads it.
        val message = "服务器维护中，预计 10:00 恢复"
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        seed.add("maintenance", JsonObject().apply { addProperty("message", message) })
        val seedFile = File.createTempFile("maintenance-seed", ".json").apply { deleteOnExit() }
        seedFile.writeText(seed.toString())

        val props = mapOf("crucio.seconds" to "8", "crucio.server.seed" to seedFile.path)
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }

        val screen = run.topActivity
        assertTrue("top is ${screen?.javaClass?.name}", screen is ServerMaintenanceActivity)
        assertEquals(message, screen!!.findViewById<TextView>(R.id.title_view)!!.text.toString())

        // Its reconnect while the server is still under maintenance: the maintenance notice, and the maintenance screen
        // (opened again over a cleared task) with the server's message.
        screen.findViewById<View>(R.id.reconnect)!!.performClick()
        val notice = screen.getString(R.string.api_maintenance)
        for (step in 1..40) if (ShadowToast.getTextOfLatestToast() != notice) run.proceed(0.25)
        assertEquals(notice, ShadowToast.getTextOfLatestToast())
        run.proceed(0.5)
        val again = run.topActivity as ServerMaintenanceActivity
        assertEquals(message, again.findViewById<TextView>(R.id.title_view)!!.text.toString())

        // The maintenance over (the stand-in's record gone): reconnect opens home and closes the screen.
        val store = Server.store()
        synchronized(store) {
            (store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject).remove("maintenance")
        }
        again.findViewById<View>(R.id.reconnect)!!.performClick()
        for (step in 1..40) if (run.topActivity !is HomeContainerActivity) run.proceed(0.25)
        assertTrue("top is ${run.topActivity}", run.topActivity is HomeContainerActivity)
        assertTrue(again.isFinishing || again.isDestroyed)
    }
}
