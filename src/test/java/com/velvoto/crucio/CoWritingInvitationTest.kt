package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.feature.ugc.invationcowriting.UgcInvitationCoWritingActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

/**
 * Logged in as 林小舟 (u1), the ugc_invitation link shows 白露's (u2's) invitation to co-write 星河便利店 (c2)
 * (stubs/server/seed.json, ugc_invitations); accepting it makes u1 one of the collection's writers in the stand-in and
 * the screen shows the accepted state, whose button opens the collection's detail page. Another invitation's link, with
 * that one still open, opens a new page for the other invitation.
 */
@RunWith(RobolectricTestRunner::class)
class CoWritingInvitationTest {

    @Test
    fun theInviteeSeesTheInvitationAndAcceptsIt() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-cowriting")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")

        // A link to an invitation the stand-in does not hold: the page shows the server's error in its empty view and
        // no answer buttons; c2's writers and inv1 stay as they were. Back leaves it.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_invitation/inv-gone")))
        val missing = waitFor(run) { run.topActivity as? UgcInvitationCoWritingActivity2 }
        waitFor(run) { missing.binding.emptyView.currentErrorMessage }
        assertEquals("invitation not found", missing.binding.emptyView.currentErrorMessage)
        assertFalse(missing.binding.doneButton.isShown || missing.binding.cancelButton.isShown)
        assertEquals(false to 0, stored("c2", "inv1").let { ("u1" in it.first) to it.second })
        missing.onBackPressedDispatcher.onBackPressed()
        waitFor(run) { run.topActivity.takeIf { it !is UgcInvitationCoWritingActivity2 } }

        // As a push or a web page opens it.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_invitation/inv1")))
        val screen = waitFor(run) { run.topActivity as? UgcInvitationCoWritingActivity2 }
        val binding = screen.binding
        waitFor(run) { binding.nameView.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("白露", binding.nameView.text.toString())
        assertTrue(binding.descView.text.endsWith("星河便利店"))
        assertEquals(screen.getString(R.string.cooperation_desc_waiting, "星河便利店"), binding.descView.text.toString())
        assertEquals(screen.getString(R.string.cooperation_waiting), binding.doneButton.text.toString())
        assertTrue(binding.cancelButton.isShown)

        // Accept: the stand-in records u1 as a writer of c2; the screen turns to the accepted state.
        binding.doneButton.performClick()
        val accepted = screen.getString(R.string.cooperation_accepted)
        waitFor(run) { binding.doneButton.text.toString().takeIf { it == accepted } }
        assertEquals(screen.getString(R.string.cooperation_desc_accepted, "星河便利店"), binding.descView.text.toString())
        assertFalse(binding.cancelButton.isShown)
        assertEquals(listOf("u2", "u1") to 1, stored("c2", "inv1"))

        // The accepted button opens the collection's UGC detail page, now one of the user's own works.
        binding.doneButton.performClick()
        val detail = waitFor(run) { run.topActivity as? UgcDetailActivity2 }
        assertTrue(detail.intent.getStringExtra("bundle_collection")!!.contains("\"uuid\":\"c2\""))

        // Another invitation's link while the accepted one is still open under the detail page: a new page shows that
        // invitation (here one the stand-in lacks: its error), not 白露's accepted one.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_invitation/inv-gone")))
        val next = waitFor(run) { (run.topActivity as? UgcInvitationCoWritingActivity2)?.takeIf { it !== screen } }
        waitFor(run) { next.binding.emptyView.currentErrorMessage }
        assertEquals("invitation not found", next.binding.emptyView.currentErrorMessage)
        assertFalse(next.binding.doneButton.isShown)
    }

    /** The stand-in's writers of a collection and the status of an invitation (its store keeps them to itself). */
    @Suppress("UNCHECKED_CAST")
    private fun stored(collectionUuid: String, invitationUuid: String): Pair<List<String>, Int> {
        val store = Server.store()
        val collections = store.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) {
            collections[collectionUuid]!!.getAsJsonArray("writer_uuids")?.map { it.asString }.orEmpty() to
                seed.getAsJsonArray("ugc_invitations").map { it.asJsonObject }
                    .single { it.get("uuid").asString == invitationUuid }.get("status").asInt
        }
    }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came within 10 s (top: ${run.topActivity})")
    }
}
