package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentSuccessDialog
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment
import com.velvoto.crucio.feature.milerex.self.adapter.SelfMilerexPageViewHolder
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import unnamed.FragmentContainerActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

/**
 * Fan clubs ("fishponds"), signed in: a user_joined_fishponds link lists the clubs u1 joined, the latest membership
 * first (白露's, then 青山's, which has run out), and a fishponds link opens a club's page with its owner, u1's
 * membership and the products to join with, as the stand-in's store holds them (stubs/server/seed.json, fishponds; u1's
 * two memberships are put into the store by the test, the seed grants none).
 * Paying for a plain product answers unpaid: the top-up dialog opens and no success is shown.
 */
@RunWith(RobolectricTestRunner::class)
class FanClubTest {

    @Test
    fun theJoinedClubsListAndAClubsPageShowTheStoreAndPayingAnswersUnpaid() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")
        // u1's memberships (白露's until its end, 青山's run out), put into the store by the test.
        grantMembership("fp-u2", "u1", "0007", 1830000000000L)
        grantMembership("fp-u3", "u1", "0012", 1790000000000L)

        // The joined clubs, as a push or a web page opens them.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://user_joined_fishponds")))
        run.proceed(3.0)
        val list = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<SelfMilerexPageFragment>().single()
        fun clubs() = list.binding.recyclerView.rows<SelfMilerexPageViewHolder>()
            .map { it.binding.nameView.text.toString() to it.binding.milerexNumberView.text.toString() }
        repeat(100) { if (clubs().size < 2) settle() }
        val club = list.getString(R.string.milerex)
        val expired = list.getString(R.string.milerex_member_expired)
        assertEquals(listOf("白露$club" to "星河会员 NO.0007", "青山$club" to "回声会员 NO.$expired"), clubs())

        // 白露's club: its owner, u1's membership until its end, and the club's three products.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://fishponds/fp-u2")))
        run.proceed(3.0)
        val page = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<MilerexDetailFragment>().single()
        val header = page.binding.headerLayout
        repeat(100) { if (header.nameView.text.isEmpty() || page.products.isEmpty()) settle() }
        assertEquals("白露", header.nameView.text.toString())
        val end = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(1830000000000L))
        assertEquals(page.getString(R.string.milerex_detail_benefit_milerex_state_purchased_desc_format, end), header.descView.text.toString())
        assertEquals(listOf("连续包月", "1个月", "3个月"), page.products.map { it.name })
        assertEquals(page.products, page.paymentComponent.payAdapter.currentList)
        assertTrue(page.binding.payLayout.isShown)

        // Paying: the dialog's done button asks the stand-in to join, which takes no payment and answers unpaid.
        page.binding.payView.performClick()
        run.proceed(1.0)
        val dialog = page.childFragmentManager.fragments.filterIsInstance<MilerexPaymentDialog>().single()
        repeat(20) { if (dialog.adapter.currentList.isEmpty()) settle() }
        // The auto-renewing product is the recommended card, the other two the list to choose from.
        assertEquals("连续包月", dialog.binding.titleView.text.toString())
        assertEquals(listOf("1个月", "3个月"), dialog.adapter.currentList.map { it.name })
        // "1个月" picked (the auto-renewing card asks for its confirmation first: MilerexPaymentTest).
        dialog.binding.recyclerView.getChildAt(0).performClick()
        repeat(20) { if (dialog.adapter.findSelectedItem()?.name != "1个月") settle() }
        dialog.binding.doneView.performClick()
        repeat(50) { if (page.childFragmentManager.fragments.none { it is BuyXygFragmentDialog }) settle() }
        assertTrue(page.childFragmentManager.fragments.any { it is BuyXygFragmentDialog })
        assertTrue(page.childFragmentManager.fragments.none { it is MilerexPaymentSuccessDialog })
    }

    /** Puts [user]'s membership row into the club's members in the stand-in's store (the seed grants none). */
    private fun grantMembership(club: String, user: String, code: String, end: Long) {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        synchronized(store) {
            val members = seed.getAsJsonArray("fishponds").map { it.asJsonObject }.single { it.get("uuid").asString == club }
                .getAsJsonArray("members")
            if (members.none { it.asJsonObject.get("user_uuid").asString == user }) {
                members.add(JsonObject().apply {
                    addProperty("user_uuid", user)
                    addProperty("member_code", code)
                    addProperty("joined_expire_time", end)
                })
            }
        }
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
