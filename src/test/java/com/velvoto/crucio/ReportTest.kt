package com.velvoto.crucio

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.profile.user.popup.ProfileUserMoreDialog
import com.velvoto.crucio.feature.report.common.Report2Fragment
import com.velvoto.crucio.feature.report.common.ReportDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import java.time.Duration

/**
 * Signed in as u1: another user's profile, its more sheet, "report", the reason "fraud", a text, submit: the stand-in
 * stores the report of u2 with the reason and the text, and the report screen closes. Sent blank first, it is refused
 * with the program's "details required" notice, nothing stored.
 */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    @Test
    fun reportingAUserFromTheProfileStoresTheReportAndClosesTheScreen() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        DeepLinkRouter.route(home, Uri.parse("crucio://profile/u2"))
        val profile = await(run) { fragmentIn<ProfileUserFragment>(run)?.takeIf { it.vm.dataState.value?.user != null } }
        (profile.toolbarBinder.binding as IncludeProfileToolbar2Binding).moreView.performClick()
        val sheet = await(run) { profile.parentFragmentManager.fragments.filterIsInstance<ProfileUserMoreDialog>().singleOrNull() }
        sheet.requireView().findViewById<View>(R.id.report_view)!!.performClick()

        // The reasons sheet: tap "fraud".
        val reasons = await(run) { profile.parentFragmentManager.fragments.filterIsInstance<ReportDialog>().singleOrNull()?.view }
        val fraud = home.getString(R.string.dialog_report_fraud)
        await(run) {
            val list = reasons.findViewById<RecyclerView>(R.id.recycler_view)!!
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.text_view)?.text?.toString() == fraud }
        }.performClick()

        val report = await(run) { fragmentIn<Report2Fragment>(run)?.takeIf { it.isResumed } }
        val screen = report.requireActivity()
        // A user's report needs its text: blank, the submit only says so; nothing stored, the screen stays.
        report.binding.editText.setText("   ")
        report.binding.doneButton.performClick()
        await(run) { ShadowToast.getTextOfLatestToast()?.takeIf { it == home.getString(R.string.report_details_required) } }
        run.proceed(0.5)
        assertTrue(reports().isEmpty())
        assertFalse(screen.isFinishing)
        report.binding.editText.setText("冒充官方索要验证码")
        report.binding.doneButton.performClick()
        await(run) { reports().takeIf { it.isNotEmpty() } }
        val stored = reports().single()
        assertEquals(listOf("u1", "user", "u2", "fraud", "冒充官方索要验证码"), listOf(
            stored["reporter"].asString, stored["object"].asJsonObject["type"].asString,
            stored["object"].asJsonObject["uuid"].asString, stored["reason"].asString, stored["text"].asString))
        await(run) { screen.isFinishing.takeIf { it } }
    }

    private inline fun <reified T> fragmentIn(run: StartRun): T? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<T>()?.singleOrNull()

    /** The stand-in's stored reports (its store keeps the seed to itself). */
    private fun reports(): List<JsonObject> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonArray("reports")?.map { it.asJsonObject.deepCopy() }.orEmpty() }
    }

    private fun <T : Any> await(run: StartRun, value: () -> T?): T {
        repeat(60) {
            value()?.let { return it }
            run.proceed(0.5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return value() ?: throw AssertionError("not shown in time; top: ${run.topActivity}")
    }
}
