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
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in, buying xyg through the QQ wallet: from a collection's donation sheet the buy sheet, its chooser set to QQ
 * wallet, the first product. The QQ wallet screen has the stand-in create the order and hands it to the wallet, where
 * the user cancels; the wallet's answer comes back through the bridge, the screen shows the pay error and closes. The
 * order stays unpaid in the store and the user's xyg is what it was.
 */
@RunWith(RobolectricTestRunner::class)
class PayChannelTest {

    @Test
    fun buyingXygThroughQqWalletEndsCancelledWithTheOrderUnpaid() {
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

        // The buy sheet, from the donation sheet's xyg balance.
        DeepLinkRouter.route(home, Uri.parse("crucio://collection_donations/c1?type=gift"))
        run.proceed(1.0)
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<PayCollection2Fragment>().single()
        sheet.binding.giftLayout.xygBalanceView.performClick()
        run.proceed(1.0)
        val buy = home.supportFragmentManager.fragments.filterIsInstance<BuyXygFragmentDialog>().single()
        val products = buy.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        for (step in 1..20) if (products.childCount < 2 || buy.payChannel == null) run.proceed(0.25)

        // The channel chooser: QQ wallet, the third of the products' channels.
        buy.requireView().findViewById<View>(R.id.payment_layout)!!.performClick()
        run.proceed(0.5)
        val chooser = buy.childFragmentManager.fragments.filterIsInstance<PayChannelChooseDialog>().single()
        val channels = chooser.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        for (step in 1..20) if (channels.childCount < 3) run.proceed(0.25)
        channels.getChildAt(2).performClick()
        run.proceed(0.5)
        assertEquals("qpay", buy.payChannel)

        // Buying the first product (xyg-60): the order is created, the wallet answers cancelled, the pay error shows and
        // the QQ wallet screen closes; the buy sheet stays.
        val payError = RuntimeEnvironment.getApplication().getString(R.string.pay_error_message)
        products.getChildAt(0).performClick()
        for (step in 1..40) if (!ShadowToast.showedToast(payError)) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast(payError))
        run.proceed(0.5)
        assertTrue(run.topActivity === home)
        assertTrue(buy.isAdded)

        val orders = storeOrders("u1")
        assertEquals(1, orders.size)
        assertEquals(listOf("qpay", "xyg-60", "unpaid"), listOf("channel", "product_uuid", "status").map { orders[0].get(it).asString })
        assertEquals(xygBefore, storeXyg("u1"))
        assertEquals(xygBefore, AuthStore.instance.balanceFlow.value.xyg.toLong())
    }

    @Suppress("UNCHECKED_CAST")
    private fun private(userUuid: String): JsonObject {
        val store = Server.store()
        return (store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>).getValue(userUuid)
    }

    /** The user's xyg in the stand-in's store. */
    private fun storeXyg(userUuid: String): Long = private(userUuid).getAsJsonObject("balance").get("xyg").asLong

    /** The user's orders in the stand-in's store. */
    private fun storeOrders(userUuid: String): List<JsonObject> =
        private(userUuid).getAsJsonArray("pay_orders")?.map { it.asJsonObject } ?: emptyList()
}
