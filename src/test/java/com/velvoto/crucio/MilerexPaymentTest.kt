package com.velvoto.crucio

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexDetailPayViewHolder
import com.velvoto.crucio.feature.milerex.dialog.MilerexAutoRenewConfirmDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentSuccessDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.NumberFormatter
import java.time.Duration

/**
 * Signed in, a fishponds_pay link (as an in-app action link opens it) shows 白露's fan club payment dialog, which loads
 * the club and its plans from the stand-in's store (stubs/server/seed.json, fishponds fp-u2): the auto-renewing plan as
 * the recommended card, the other two as the list. Picking "3个月" and paying asks to join, which answers unpaid (105):
 * the top-up sheet opens. Picking the auto-renewing card asks for its confirmation first; confirming signs the
 * subscription, which answers unpaid (402): the failure is shown. No success dialog, and u1's membership (put into the
 * store by the test; the seed grants none) stays as it was.
 */
@RunWith(RobolectricTestRunner::class)
class MilerexPaymentTest {

    @Test
    fun aFishpondsPayLinkShowsTheClubsPlansAndEveryPurchaseEndsUnpaid() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")
        // u1's membership of 白露's club, put into the store by the test (the seed grants none).
        grantMembership("fp-u2", "u1", "0007", 1830000000000L)
        val membershipBefore = membership("fp-u2", "u1").toString()

        DeepLinkRouter.route(home, Uri.parse("crucio://fishponds_pay/fp-u2"))
        run.proceed(1.0)
        val fm = home.supportFragmentManager
        val dialog = fm.fragments.filterIsInstance<MilerexPaymentDialog>().single()
        val b = dialog.binding
        fun plans() = b.recyclerView.rows<MilerexDetailPayViewHolder>()
            .map { it.binding.titleView.text.toString() to it.binding.dealPriceView.text.toString() }
        repeat(100) { if (plans().size < 2 || b.subtitleView.text.isEmpty()) settle() }

        // The club's owner and member count, and its plans with their prices (in 小鱼干).
        assertEquals(dialog.getString(R.string.milerex_payment_subtitle_format, NumberFormatter.chineseCount(2), "白露"), b.subtitleView.text.toString())
        assertEquals(listOf("连续包月", "600", "1200", "首月半价"), listOf(b.titleView, b.dealPriceView, b.displayPriceView, b.discountLabelView).map { it.text.toString() })
        assertEquals(listOf("1个月" to "1200", "3个月" to "3300"), plans())

        // "3个月" picked: the card is no longer chosen; paying asks to join, answered unpaid: the top-up sheet opens.
        b.recyclerView.rows<MilerexDetailPayViewHolder>()[1].itemView.performClick()
        repeat(50) { if (dialog.adapter.findSelectedItem()?.name != "3个月") settle() }
        assertEquals(null, dialog.selectedProduct)
        b.doneView.performClick()
        repeat(50) { if (fm.fragments.none { it is BuyXygFragmentDialog }) settle() }
        assertTrue(fm.fragments.any { it is BuyXygFragmentDialog })
        assertTrue(fm.fragments.none { it is MilerexAutoRenewConfirmDialog })

        // The auto-renewing card picked: paying asks for its confirmation, with the plan's prices.
        b.recommendProductView.performClick()
        settle()
        assertEquals("连续包月", dialog.selectedProduct?.name)
        b.doneView.performClick()
        repeat(50) { if (fm.fragments.none { it is MilerexAutoRenewConfirmDialog }) settle() }
        val confirm = fm.fragments.filterIsInstance<MilerexAutoRenewConfirmDialog>().single()
        val message = confirm.requireView().findViewById<TextView>(R.id.message_view)!!.text.toString()
        assertTrue(message, message.contains("作者鱼塘-连续包月") && message.contains("优惠价：600小鱼干") && message.contains("优惠结束续费价：1200小鱼干"))

        // Confirming signs the subscription, which the stand-in answers unpaid: the failure is shown, nothing succeeds.
        confirm.requireView().findViewById<View>(R.id.done)!!.performClick()
        repeat(50) { if (!ShadowToast.showedToast("支付未完成")) settle() }
        assertTrue(ShadowToast.showedToast("支付未完成"))
        run.proceed(0.5)
        assertTrue(fm.fragments.none { it is MilerexPaymentSuccessDialog })
        assertTrue(dialog.isAdded)
        assertEquals(membershipBefore, membership("fp-u2", "u1").toString())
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

    /** The user's membership row of the club in the stand-in's store. */
    private fun membership(club: String, user: String): JsonObject? {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) {
            seed.getAsJsonArray("fishponds").map { it.asJsonObject }.single { it.get("uuid").asString == club }
                .getAsJsonArray("members").map { it.asJsonObject }.singleOrNull { it.get("user_uuid").asString == user }?.deepCopy()
        }
    }

    private fun settle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
