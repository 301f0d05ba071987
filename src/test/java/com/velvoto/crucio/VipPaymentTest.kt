package com.velvoto.crucio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexCharacterViewHolder
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.pay.paydialog.PayDialog
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in, the AI chat card sheet (the chat with 沈听澜, its send bar's card button) has the VIP entry first and
 * picked; its buy button opens the VIP sheet: u1 (林小舟) not yet a member, the SVIP products the stand-in sells
 * (seed.json svip_products: the month card, the auto-renewing month shown at its first month's price, the year card).
 * Buying the month card through Alipay: the stand-in refuses the order (402, unpaid), the payment screen shows the
 * message and closes, the VIP sheet stays with u1 not VIP; u1's record in the store is unchanged. The auto-renewing
 * month is paid only once its agreement is ticked: the contract's preflight, then WeChat (not installed) ends it unsigned.
 */
@RunWith(RobolectricTestRunner::class)
class VipPaymentTest {

    @Test
    fun theVipSheetListsTheProductsAndABuyEndsUnpaid() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        val before = recordOf("u1")

        // The AI tab's character 沈听澜 opens its chat; the send bar's card button opens the card sheet.
        home.findViewById<View>(R.id.navigation_live_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<AiHomeTabFragment>().single()
        val character = waitFor(run) {
            tab.childFragmentManager.fragments.filterIsInstance<AiCharacterIndexPageFragment>()
                .flatMap { it.binding.recyclerView.rows<AiCharacterIndexCharacterViewHolder>() }
                .firstOrNull { it.binding.textView.text.toString() == "沈听澜" }
        }
        character.itemView.performClick()
        val chat = waitFor(run) { run.topActivity as? AiChatSingleDetailActivity }
        waitFor(run) { chat.viewModel2.detailState.value }
        chat.sendbarBinder.binding!!.actionButton7.performClick()
        val sheet = waitFor(run) { chat.supportFragmentManager.fragments.filterIsInstance<AiChatCardPaymentDialog>().singleOrNull() }

        // The VIP entry is the first row and picked; the buy button opens the VIP sheet.
        val cards = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        val vipRow = waitFor(run) { cards.rows<AiChatCardPaymentViewHolder>().firstOrNull() }
        assertEquals("开通VIP", vipRow.binding.titleView.text.toString())
        sheet.requireView().findViewById<View>(R.id.done_view)!!.performClick()
        val vip = waitFor(run) { sheet.childFragmentManager.fragments.filterIsInstance<VipPaymentDialog>().singleOrNull() }

        // The member header and the products: name, price (the first month's for the auto-renewing one) and tip.
        assertEquals("林小舟", vip.binding.nameView.text.toString())
        assertEquals("还未开通会员", vip.binding.vipStatusView.text.toString())
        fun products() = vip.binding.recyclerView.rows<VipPaymentViewHolder>().map {
            listOf(it.binding.titleView.text, it.binding.priceView.text, it.binding.labelView.text).joinToString("|")
        }
        waitFor(run) { products().takeIf { it.size == 3 } }
        assertEquals(listOf("月卡会员|￥25|", "连续包月|￥9|首月特惠", "年卡会员|￥198|"), products())
        assertEquals("确认协议并支付 25 元开通", vip.binding.payButton.text.toString())

        // Buying the month card: the pay sheet offers its channels; Alipay picked, the order is refused (unpaid).
        vip.binding.payButton.performClick()
        val pay = waitFor(run) { sheet.childFragmentManager.fragments.filterIsInstance<PayDialog>().singleOrNull() }
        val channels = pay.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        waitFor(run) { channels.takeIf { it.childCount == 3 } }
        val res = chat.resources
        assertEquals(listOf(R.string.dialog_pay_weixin, R.string.dialog_pay_alipay, R.string.dialog_pay_qq).map(res::getString), (0 until 3).map {
            channels.getChildAt(it).findViewById<TextView>(R.id.text_view)!!.text.toString()
        })
        channels.getChildAt(1).performClick()
        pay.requireView().findViewById<View>(R.id.done)!!.performClick()
        waitFor(run) { ShadowToast.showedToast("支付未完成").takeIf { it } }
        waitFor(run) { (run.topActivity === chat).takeIf { it } }
        run.proceed(1.0)

        // The VIP sheet stays, u1 is not VIP, and nothing in the store changed.
        assertTrue(vip.isAdded)
        assertEquals("还未开通会员", vip.binding.vipStatusView.text.toString())
        assertFalse(AuthStore.instance.currentUser!!.isVip)
        assertEquals(before, recordOf("u1"))

        // The auto-renewing month: paid only with its agreement accepted; then the contract's preflight passes and the
        // WeChat contract screen finds WeChat not installed. Nothing is signed or paid.
        pay.requireView().findViewById<View>(R.id.cancel)!!.performClick()
        vip.binding.recyclerView.rows<VipPaymentViewHolder>()[1].itemView.performClick()
        waitFor(run) { vip.binding.payButton.text.toString().takeIf { it == "确认协议并支付 9 元开通" } }
        assertEquals("到期按每月18元自动续费，可随时取消", vip.binding.renewTipView.text.toString())
        vip.binding.payButton.performClick()
        run.proceed(1.0)
        val notInstalled = res.getString(li.etc.skyshare.R.string.weixin_not_installed)
        assertTrue(run.topActivity === chat)
        assertFalse(vip.binding.agreementView.isActivated)
        assertFalse(ShadowToast.showedToast(notInstalled))
        vip.binding.agreementView.performClick()
        vip.binding.payButton.performClick()
        waitFor(run) { ShadowToast.showedToast(notInstalled).takeIf { it } }
        waitFor(run) { (run.topActivity === chat).takeIf { it } }
        run.proceed(1.0)
        assertTrue(vip.isAdded)
        assertFalse(AuthStore.instance.currentUser!!.isVip)
        assertEquals(before, recordOf("u1"))
    }

    /** The user's record in the stand-in's store: the public part and the private part (balance, VIP state). */
    private fun recordOf(user: String): String {
        val store = Server.store()
        val all = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<*, *>
        val users = store.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(store) as Map<*, *>
        return synchronized(store) { "${users[user]} ${(all[user] as JsonObject)}" }
    }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T : Any> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came in 10 s (top: ${run.topActivity})")
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
