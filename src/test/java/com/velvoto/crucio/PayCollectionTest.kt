package com.velvoto.crucio

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.pay.choose.PayChannelChooseDialog
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftViewHolder
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in, a collection_donations link opens the collection's donation sheet: its top three fans and its gifts as the
 * stand-in's store holds them. Topping up from it (the xyg balance button) opens the buy sheet; its channel chooser
 * switches the channel to Alipay, and buying ends unpaid: the payment screen shows the failure and closes, the buy sheet
 * stays, and the user's xyg is what it was, in the store and in the app.
 */
@RunWith(RobolectricTestRunner::class)
class PayCollectionTest {

    @Test
    fun donationSheetShowsTheStoresFansAndGiftsAndBuyingXygEndsUnpaid() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        val xygBefore = storeXyg("u1")

        DeepLinkRouter.route(home, Uri.parse("crucio://collection_donations/c1?type=gift"))
        run.proceed(1.0)
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<PayCollection2Fragment>().single()

        // The stand-in's fans of c1 (collection_fans_values), highest total first: 白露 1500, 青山 860, 林小舟 120.
        val header = sheet.binding.headerLayout
        val names = { listOf(header.firstLayout.nameView, header.secondLayout.nameView, header.thirdLayout.nameView).map { it.text.toString() } }
        for (step in 1..40) if (names() != listOf("白露", "青山", "林小舟")) run.proceed(0.25)
        assertEquals(listOf("白露", "青山", "林小舟"), names())

        // The gift tab lists the collection's donation gifts.
        val gifts = { sheet.binding.giftLayout.giftRecyclerView.rows<PayCollectionGiftViewHolder>().map { it.binding.giftNameView.text.toString() } }
        for (step in 1..20) if (gifts().size < 3) run.proceed(0.25)
        assertEquals(listOf("墨水瓶", "旧邮票", "雾灯"), gifts())
        assertTrue(sheet.binding.giftLayout.root.isShown)

        // Top up: the buy sheet with the stand-in's products; its channel chooser, Alipay picked.
        sheet.binding.giftLayout.xygBalanceView.performClick()
        run.proceed(1.0)
        val buy = home.supportFragmentManager.fragments.filterIsInstance<BuyXygFragmentDialog>().single()
        val products = buy.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        for (step in 1..20) if (products.childCount < 2 || buy.payChannel == null) run.proceed(0.25)
        assertEquals(2, products.childCount)
        assertEquals("weixin", buy.payChannel)
        buy.requireView().findViewById<View>(R.id.payment_layout)!!.performClick()
        run.proceed(0.5)
        val chooser = buy.childFragmentManager.fragments.filterIsInstance<PayChannelChooseDialog>().single()
        val channels = chooser.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        for (step in 1..20) if (channels.childCount < 3) run.proceed(0.25)
        assertEquals(3, channels.childCount)
        channels.getChildAt(1).performClick()
        run.proceed(0.5)
        assertEquals("alipay", buy.payChannel)
        assertTrue(!chooser.isAdded)

        // Buying the first product: the Alipay screen asks for an order, the stand-in answers unpaid, the screen shows the
        // failure and closes; the buy sheet stays open with no result, and no xyg was added.
        products.getChildAt(0).performClick()
        for (step in 1..40) if (!ShadowToast.showedToast("支付未完成")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("支付未完成"))
        run.proceed(0.5)
        assertTrue(run.topActivity === home)
        assertTrue(buy.isAdded)
        assertEquals(xygBefore, storeXyg("u1"))
        assertEquals(xygBefore, AuthStore.instance.balanceFlow.value.xyg.toLong())
    }

    /** The user's xyg in the stand-in's store. */
    private fun storeXyg(userUuid: String): Long {
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        return private.getValue(userUuid).getAsJsonObject("balance").get("xyg").asLong
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
