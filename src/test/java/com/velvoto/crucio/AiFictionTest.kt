package com.velvoto.crucio

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.AIIFContainerActivity
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFReaderMoreDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Server
import java.time.Duration

/**
 * An AI interactive story (stubs/server/seed.json, ai_if: aiif-s1), signed in: its link opens the AI reader at its
 * opening line; read on, the reader's own line comes as a choice the stand-in generated; the other answer is sent, and
 * the part the stand-in computed from the story, the answer and the history is shown, then the story goes on. The
 * stand-in's store keeps the history; closed and opened again, the reader shows the answer and that part in place. The
 * more menu's reset clears the generated part from the reader.
 */
@RunWith(RobolectricTestRunner::class)
class AiFictionTest {

    @Test
    fun theReaderShowsTheOpeningOffersTheChoiceAndShowsThePartGeneratedForTheAnswer() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")

        // The collection link picks the reader by the story's type (StoryLauncher): the AI reader, at the opening line.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection/aiif-c1")))
        for (step in 1..40) if (run.topActivity !is AIIFContainerActivity || reader(run)?.view == null) run.proceed(0.25)
        var fragment = reader(run)!!
        // What the reader has shown so far (its history list), each line as it was read.
        fun shown() = fragment.adapterWrapper.dialogAdapter.differ.currentList.map {
            when (it) {
                is AIIFDialogModel.DialogSegment -> it.text
                is AIIFDialogModel.AudioDialogModel -> it.text
                else -> it.javaClass.simpleName
            }
        }
        for (step in 1..40) if (shown().isEmpty()) run.proceed(0.25)
        assertEquals("末班列车驶进了空无一人的站台。", shown().first())
        // The line being read is laid out on screen, in the reader's dialog list.
        assertLaidOut(fragment.binding.dialogRecyclerView) { shown().last() }

        // Read on (each line a few seconds of the clock) to the line the reader speaks: the stand-in's options.
        val options = fragment.generateBarComponent.optionAdapter.options
        for (step in 1..40) if (options.isEmpty()) read(run)
        assertEquals(listOf("我想回到和她告别的那个雨夜。", "我不回答你，列车员。"), options.toList())

        // The other answer: the next part comes from the stand-in, computed from the story, the answer and the history;
        // then the story goes on.
        fragment.binding.generateBarLayout.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        for (step in 1..40) if ("车票已经剪好了，请坐稳。" !in shown()) read(run)
        assertLaidOut(fragment.binding.dialogRecyclerView) { shown().last() }
        val generated = listOf("「我不回答你，列车员。」……这就是你的答案？", "列车员在车票背面记下了你的第1个回答。")
        val opening = listOf("末班列车驶进了空无一人的站台。", "这趟车只开往一个地方。", "哪里？", "你最想回去的那一天。", "车厢里只有你一个乘客。", "上车之前，你得先告诉我答案。")
        assertEquals(opening + "我不回答你，列车员。" + generated + "车票已经剪好了，请坐稳。", shown().take(10))

        // The stand-in's store holds the story's history for the user: the answer and the lines generated after it.
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        val history = private.getValue("u1").getAsJsonObject("ai_if_history").getAsJsonArray("aiif-s1")
        assertEquals(listOf("我不回答你，列车员。") + generated, history.map { it.asJsonObject.get("text").asString })

        // Closed and opened again, the reader puts the answer and the generated lines back in place of line 6, from
        // the local record of the story.
        fragment.binding.toolbarLayout.closeView.performClick()
        for (step in 1..20) if (run.topActivity is AIIFContainerActivity) run.proceed(0.25)
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection/aiif-c1")))
        for (step in 1..40) if (reader(run)?.view == null || reader(run) === fragment) run.proceed(0.25)
        fragment = reader(run)!!
        for (step in 1..40) if (shown().size < 9) run.proceed(0.25)
        assertEquals(opening + "我不回答你，列车员。" + generated, shown().take(9))

        // Reset (the more menu's reset, shown with the server's nerds_info feature): the story's local record is cleared
        // and the story reloads: the lines read so far are the story's own, its line 6 again in place of the answer.
        fragment.binding.toolbarLayout.moreView.performClick()
        run.proceed(1.0)
        val more = (run.topActivity as AIIFContainerActivity).supportFragmentManager.fragments.filterIsInstance<AIIFReaderMoreDialog>().single()
        more.requireView().findViewById<View>(R.id.reset_view)!!.performClick()
        for (step in 1..40) if (generated.any { it in shown() }) read(run)
        assertEquals(opening + "我想回到和她告别的那个雨夜。" + "车票已经剪好了，请坐稳。", shown().take(8))

        // The toolbar's close leaves the reader.
        fragment.binding.toolbarLayout.closeView.performClick()
        for (step in 1..20) if (run.topActivity is AIIFContainerActivity) run.proceed(0.25)
        assertFalse(run.topActivity is AIIFContainerActivity)
    }

    private fun reader(run: StartRun): AIIFReaderFragment? =
        (run.topActivity as? AIIFContainerActivity)?.supportFragmentManager?.fragments?.filterIsInstance<AIIFReaderFragment>()?.singleOrNull()

    /** The text is laid out in a row of the list, within the list's visible bounds (not only held by its adapter). */
    private fun assertLaidOut(list: RecyclerView, text: () -> String) {
        fun laidOut() = Rect().let { bounds -> list.getGlobalVisibleRect(bounds) && ArrayList<View>().also { list.findViewsWithText(it, text(), View.FIND_VIEWS_WITH_TEXT) }.any { view ->
            view.isShown && view.height > 0 && Rect().let { view.getGlobalVisibleRect(it) && bounds.contains(it) } } }
        repeat(10) { if (!laidOut()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue("\"${text()}\" is not laid out in the list", laidOut())
    }

    /** A second of reading on the device's clock, then the program's answers. */
    private fun read(run: StartRun) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        run.proceed(0.25)
    }
}
