package com.velvoto.crucio

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.feature.appupdate.AppMarketUpdateDialog
import com.velvoto.crucio.feature.home.HomeContainerActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The server's constants ask for at least version 54300 (this build is 54201): the start reaches home, which shows the
 * market update dialog, forced (it cannot be closed), whose update button opens the app's market page.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    @Test
    fun aForcedUpdateOnTheServerShowsTheMarketUpdateDialogThatCannotBeClosed() {
        // The stand-in's seed with the update in its constants, as the server's own seed setting reads it.
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("constants").apply {
            addProperty("least_version_code", 54300)
            addProperty("appmarket_version_code", 54300)
        }
        val seedFile = File.createTempFile("update-seed", ".json").apply { deleteOnExit() }
        seedFile.writeText(seed.toString())

        val props = mapOf("crucio.seconds" to "6", "crucio.server.seed" to seedFile.path)
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity

        // Home shows the dialog; it is not cancelable and has no close button.
        val dialog = home.supportFragmentManager.findFragmentByTag(AppMarketUpdateDialog::class.java.name) as AppMarketUpdateDialog?
        assertNotNull("no update dialog on home", dialog)
        assertTrue(dialog!!.dialog!!.isShowing)
        assertFalse(dialog.isCancelable)
        val view = dialog.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.cancel_view)!!.visibility)

        // Back leaves it up; its update button opens the market page of the app.
        dialog.dialog!!.onBackPressed()
        run.proceed(0.5)
        assertTrue(dialog.dialog!!.isShowing)
        view.findViewById<View>(R.id.update_button)!!.performClick()
        val market = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market?.action)
        assertEquals("market://details?id=com.velvoto.crucio", market?.dataString)
    }
}
