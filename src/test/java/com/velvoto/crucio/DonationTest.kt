package com.velvoto.crucio

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftViewHolder
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.role.donate.adapter.RoleDonateGift2ViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.FragmentContainerActivity

/**
 * Logged in as 林小舟 (12 xyg, 2 monthly tickets), the donation sheet of c1: giving the 雾灯 gift (200 xyg) is refused for
 * the balance (toast, nothing charged, the sheet stays). Monthly tickets are the user's allowance: giving one moves it
 * from the user's balance to the collection, which the sheet then shows with the user's fans value grown by the ratio
 * (10); with none left, giving one more is refused.
 */
@RunWith(RobolectricTestRunner::class)
class DonationTest {

    @Test
    fun giftRefusedForTheBalanceAndMonthlyTicketGiven() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        DeepLinkRouter.route(home, Uri.parse("crucio://collection_donations/c1?type=gift"))
        run.proceed(1.0)
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<PayCollection2Fragment>().single()
        val giftLayout = sheet.binding.giftLayout
        val rows = giftLayout.giftRecyclerView
        for (step in 1..40) if (rows.childCount < 3) run.proceed(0.25)
        assertEquals(3, rows.childCount)
        assertTrue(giftLayout.xygBalanceView.text.toString().startsWith("12"))

        // The 雾灯 picked and given: 200 xyg is more than the 12 held, refused; nothing is charged.
        val lamp = rows.rows<PayCollectionGiftViewHolder>().single { it.binding.giftNameView.text.toString() == "雾灯" }
        lamp.itemView.performClick()
        for (step in 1..20) if (sheet.viewModel.selectedGiftState.value?.uuid != "cgift-lamp") run.proceed(0.25)
        assertTrue(giftLayout.giftTipsView.text.toString().contains("雾灯"))
        giftLayout.sendGiftView.performClick()
        for (step in 1..40) if (!ShadowToast.showedToast("小鱼干余额不足")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("小鱼干余额不足"))
        assertTrue(sheet.isAdded)
        assertEquals(12L, balance("u1", "xyg"))
        assertEquals(12L, AuthStore.instance.balanceFlow.value.xyg)

        // A monthly ticket given (count 1): the user's 2 become 1, c1 holds 1, and the sheet shows it; the fans value of
        // 林小舟 (third) grows from 120 by 10.
        val ticket = sheet.binding.monthTicketLayout
        val fansOfThird = { sheet.binding.headerLayout.thirdLayout.valueView.text.toString() }
        for (step in 1..20) if (ticket.monthTicketBalanceView.text.toString() != "2") run.proceed(0.25)
        assertEquals("2", ticket.monthTicketBalanceView.text.toString())
        assertEquals(home.getString(R.string.month_ticket_count_zero), ticket.descView.text.toString())
        assertEquals("120", fansOfThird())
        ticket.monthTicketSendView.performClick()
        val one = home.getString(R.string.month_ticket_count_format, "1")
        for (step in 1..40) if (ticket.descView.text.toString() != one) run.proceed(0.25)
        assertEquals(one, ticket.descView.text.toString())
        for (step in 1..20) if (fansOfThird() != "130") run.proceed(0.25)
        assertEquals("130", fansOfThird())
        assertEquals(1L, balance("u1", "monthly_ticket"))
        assertEquals(1L, collectionTickets("c1"))

        // The last one given, then none is left: one more is refused and nothing moves.
        ticket.monthTicketSendView.performClick()
        val two = home.getString(R.string.month_ticket_count_format, "2")
        for (step in 1..40) if (ticket.descView.text.toString() != two) run.proceed(0.25)
        assertEquals(0L, balance("u1", "monthly_ticket"))
        ticket.monthTicketSendView.performClick()
        for (step in 1..40) if (!ShadowToast.showedToast("月票不足")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("月票不足"))
        assertEquals(0L, balance("u1", "monthly_ticket"))
        assertEquals(2L, collectionTickets("c1"))
        assertEquals(two, ticket.descView.text.toString())

        // A role's gift (role page, its donate button): 雾城信笺 is paid for (100 dmb, 300 held) and answered unpaid.
        sheet.dismissAllowingStateLoss()
        DeepLinkRouter.route(home, Uri.parse("crucio://collection_role/role-c1-lin"))
        for (step in 1..40) if (run.topActivity !is FragmentContainerActivity) run.proceed(0.25)
        val rolePage = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<RoleDetail2Fragment>().single()
        run.proceed(1.0)
        rolePage.binding.donateButton.performClick()
        run.proceed(0.5)
        val donate = rolePage.childFragmentManager.fragments.filterIsInstance<RoleDonateGiftFragment>().single()
        val roleGifts = donate.binding.recyclerView
        for (step in 1..40) if (roleGifts.childCount < 2) run.proceed(0.25)
        val letter = roleGifts.rows<RoleDonateGift2ViewHolder>().single { it.binding.nameView.text.toString() == "雾城信笺" }
        letter.itemView.performClick()
        for (step in 1..20) if (donate.viewModel.selectedGift?.uuid != "gift-letter") run.proceed(0.25)
        assertEquals("gift-letter", donate.viewModel.selectedGift?.uuid)
        donate.binding.sendButton.performClick()
        for (step in 1..40) if (!ShadowToast.showedToast("支付未完成")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("支付未完成"))
        assertTrue(donate.isAdded)
        assertEquals(300L, balance("u1", "dmb"))
    }

    /** A field of the user's balance in the stand-in's store. */
    private fun balance(userUuid: String, field: String): Long {
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return private.getValue(userUuid).getAsJsonObject("balance").get(field).asLong
    }

    /** The collection's monthly tickets in the stand-in's store. */
    private fun collectionTickets(collectionUuid: String): Long {
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val collections = store.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return collections.getValue(collectionUuid).get("monthly_ticket").asLong
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
