package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.feature.message.thread.MessageThreadPage2Fragment
import com.velvoto.crucio.feature.message.thread.adapter.MessageThreadPage2ViewHolder
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.crucio.feature.message.detail2.adapter.MessageText2ViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in as 林小舟 (u1), the notify tab's message page lists the user's threads, newest first; the thread with 白露
 * (u2) shows its messages from the stand-in's store (seed.json, messages) in order; a text sent from its send bar shows
 * in the thread, and the store holds it: the thread opened again by its link (crucio://message/mt1) lists it too. Once
 * 白露 takes no messages, a send is refused with the stand-in's message and the text stays in the bar.
 */
@RunWith(RobolectricTestRunner::class)
class MessageTest {

    @Test
    fun aThreadShowsTheStoresMessagesAndTakesANewOne() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-message")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The notify tab's "message" page: u1's threads, the newest last message first.
        home.findViewById<View>(R.id.navigation_notify_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.find<NotifyTabFragment>()
        tab.binding.tabLayout.getTabAt(tab.pagerAdapter.tabs.indexOfFirst { it.tabKey == "message" })!!.performClick()
        val threads = waitFor(run, 2) {
            tab.childFragmentManager.find<MessageThreadPage2Fragment>().binding.recyclerView
                .rows<MessageThreadPage2ViewHolder>()
        }
        assertEquals(
            listOf("白露" to "雨夜收到信的那一段，很有画面感。", "青山" to "第二话什么时候更新？"),
            threads.map { it.binding.nameView.text.toString() to it.binding.textView.text.toString() }
        )

        // Its first row opens the thread with 白露: the messages in the order they were sent.
        threads[0].itemView.performClick()
        val thread = awaitThread(run, null)
        // The user's own messages are named "Me" and the name.
        val me = thread.getString(R.string.me) + " 林小舟"
        val seeded = listOf(
            "白露" to "你好，我刚读完《第一封信》。",
            me to "谢谢你来读！最喜欢哪一段？",
            "白露" to "雨夜收到信的那一段，很有画面感。",
        )
        assertEquals(seeded, waitFor(run, 3) { messages(thread) })

        // Only blanks typed: the send button stays disabled (the bar's own rule), and nothing is sent.
        thread.sendbarBinder.binding!!.editTextView.setText("   ")
        assertFalse(thread.sendbarBinder.binding!!.sendMessageView.isEnabled)

        // A text typed in the send bar and sent: it shows at the thread's end.
        val text = "第二话下周就更新，敬请期待。"
        thread.sendbarBinder.binding!!.editTextView.setText(text)
        assertTrue(thread.sendbarBinder.binding!!.sendMessageView.isEnabled)
        thread.sendbarBinder.binding!!.sendMessageView.performClick()
        assertEquals(seeded + (me to text), waitFor(run, 4) { messages(thread) })
        assertEquals("", thread.sendbarBinder.binding!!.editTextView.text.toString())

        // The store holds it: the thread opened again by its link shows it after the seeded ones.
        thread.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://message/mt1")))
        val again = awaitThread(run, thread)
        assertEquals(seeded + (me to text), waitFor(run, 4) { messages(again) })

        // 白露 (u2) now takes no messages: a send is refused with the stand-in's message, the text stays, nothing added.
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        synchronized(store) {
            val row = private.getValue("u2")
            (row.getAsJsonObject("settings") ?: JsonObject().also { row.add("settings", it) }).addProperty("message_privacy_type", "none")
        }
        val refused = "还在写第三话吗？"
        again.sendbarBinder.binding!!.editTextView.setText(refused)
        again.sendbarBinder.binding!!.sendMessageView.performClick()
        for (step in 1..40) if (ShadowToast.getTextOfLatestToast() != "this user does not take messages") run.proceed(0.25)
        assertEquals("this user does not take messages", ShadowToast.getTextOfLatestToast())
        assertEquals(refused, again.sendbarBinder.binding!!.editTextView.text.toString())
        assertEquals(seeded + (me to text), messages(again))
    }

    /** Runs the program until a thread screen other than [previous] is on top (up to 10 s). */
    private fun awaitThread(run: StartRun, previous: MessageDetail2Activity?): MessageDetail2Activity {
        for (step in 1..40) {
            val top = run.topActivity
            if (top is MessageDetail2Activity && top !== previous) return top
            run.proceed(0.25)
        }
        throw AssertionError("the message thread did not open (top: ${run.topActivity})")
    }

    /** The thread's text messages on screen: sender name and text. */
    private fun messages(thread: MessageDetail2Activity) = thread.binding.recyclerView.rows<MessageText2ViewHolder>()
        .map { it.nameView.text.toString() to it.contentView.text.toString() }

    /** Runs the program until [read] gives [count] rows (up to 10 s), and returns what it gives then. */
    private fun <T> waitFor(run: StartRun, count: Int, read: () -> List<T>): List<T> {
        for (step in 1..40) {
            if (read().size >= count) break
            run.proceed(0.25)
        }
        return read()
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
