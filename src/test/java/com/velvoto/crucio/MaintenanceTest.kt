package com.velvoto.crucio

import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.login.ServerMaintenanceActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The server is under maintenance (its store says so, with a message): its calls answer code 2, and the start ends on
 * the maintenance screen, which shows the server's message.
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
    }
}
