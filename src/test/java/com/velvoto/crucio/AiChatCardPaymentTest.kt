package com.velvoto.crucio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexCharacterViewHolder
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in, the chat with 沈听澜 (AI tab) opens the AI chat card sheet from its send bar's card button: the sheet lists
 * the VIP entry (u1 is not SVIP) and the cards the stand-in sells (seed.json ai_chat_products) with their prices in
 * 小鱼干. Buying the week card is paid from u1's 12 小鱼干, which the stand-in refuses (105, not enough balance): the
 * program offers the top-up sheet and shows the message; u1's balance and AI chat count in the store are unchanged.
 */
@RunWith(RobolectricTestRunner::class)
class AiChatCardPaymentTest {

    @Test
    fun theChatsCardSheetListsTheCardsAndABuyEndsUnpaid() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        val before = privateOf("u1").toString()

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

        // The VIP entry, then the cards: name, price and the struck original price.
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        fun cards() = list.rows<AiChatCardPaymentViewHolder>().map {
            listOf(it.binding.titleView.text, it.binding.priceView.text, it.binding.numberView.text).joinToString("|")
        }
        val expected = listOf("开通VIP|| ", "AI周卡|30|45", "AI月卡|98| ")
        waitFor(run) { cards().takeIf { it.size == 3 } }
        assertEquals(expected.map { it.substringBefore('|') }, cards().map { it.substringBefore('|') })
        assertEquals(expected.drop(1), cards().drop(1))

        // The week card picked: its description; buying it is refused for the balance, the top-up sheet opens.
        list.rows<AiChatCardPaymentViewHolder>()[1].itemView.performClick()
        val info = sheet.requireView().findViewById<TextView>(R.id.message_view)!!
        waitFor(run) { info.text.toString().takeIf { it.contains("有效期7天") } }
        sheet.requireView().findViewById<View>(R.id.done_view)!!.performClick()
        waitFor(run) { sheet.childFragmentManager.fragments.filterIsInstance<BuyXygFragmentDialog>().singleOrNull() }
        assertTrue(ShadowToast.showedToast("小鱼干余额不足"))
        assertEquals("aicard-week", sheet.selectedProduct?.uuid)
        run.proceed(0.5)
        assertTrue(sheet.isAdded)
        assertEquals(before, privateOf("u1").toString())
    }

    /** The user's private part in the stand-in's store (balance, AI chat count). */
    private fun privateOf(user: String): JsonObject {
        val store = Server.store()
        val all = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<*, *>
        return synchronized(store) { (all[user] as JsonObject).deepCopy() }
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
