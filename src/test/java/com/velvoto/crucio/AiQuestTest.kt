package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameOptionViewHolder
import com.velvoto.crucio.feature.ai_quest.ZalreViaContainerActivity
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderDialogOptionsViewHolder
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderFooterAreaViewHolder
import com.velvoto.crucio.databinding.ItemAiGameFooterAreaBinding
import com.velvoto.theme.dialog.AppAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Server
import java.time.Duration

/**
 * An AI quest (stubs/server/seed.json, ai_quest: quest-s1), signed in: its collection link opens the quest reader with
 * the quest's goal and its start button; started, the reader shows the opening scene from the stand-in's store and its
 * options; the chosen option is sent and the next part the stand-in computed from the store (the scene the option
 * leads to, with the choice and the count of choices) is shown with the next options. The last option reaches the
 * seed's ending scene: the reader shows the goal reached; "play again" declined keeps it, confirmed starts it over.
 */
@RunWith(RobolectricTestRunner::class)
class AiQuestTest {

    @Test
    fun theQuestShowsItsOpeningAndTheNextPartForTheChosenOption() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")

        // The collection link picks the reader by the story's type (StoryLauncher: ai_interactive2), the quest's goal on top.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection/quest-c1")))
        for (step in 1..40) if (reader(run)?.view == null || start(reader(run)!!) == null || reader(run)!!.binding.questTextView.text.isEmpty()) run.proceed(0.25)
        val fragment = reader(run)!!
        assertEquals("天亮之前找到失踪的管家", fragment.binding.questTextView.text.toString())

        // Start: the opening scene and its options, read line by line.
        start(fragment)!!.performClick()
        for (step in 1..40) if (options(fragment).isEmpty()) read(run)
        val opening = listOf("暴雨夜，你推开了古宅沉重的大门。", "少爷，管家从昨晚起就不见了。")
        assertEquals(opening + "[去地窖看看。|先去书房找线索。]", shown(fragment))

        // The second option: the scene it leads to, filled by the stand-in with the choice and the choices made so far.
        options(fragment)[1].itemView.performClick()
        for (step in 1..40) if (options(fragment).isEmpty() || shown(fragment).size < 6) read(run)
        assertEquals(
            opening + "先去书房找线索。" + "你说「先去书房找线索。」，书桌上摊着一封没写完的信。这是你的第1个决定。" + "信上写着：地窖。" + "[立刻去地窖。]",
            shown(fragment)
        )

        // The stand-in's store keeps the user's quest: the opening, the answered options and the part after it.
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        val quest = private.getValue("u1").getAsJsonObject("ai_quest").getAsJsonObject("quest-s1")
        assertEquals(listOf(null, null, "opt-study", null, null, null),
            quest.getAsJsonArray("dialogs").map { it.asJsonObject.get("selected_option_uuid")?.asString })

        // The last option leads to the seed's ending scene: the stand-in keeps the ending and says on the story's
        // channel that the answer is complete; the reader reads the quest state again and shows the goal reached.
        options(fragment).single().itemView.performClick()
        for (step in 1..60) if (ending(fragment) == null) read(run)
        val ending = ending(fragment)!!
        assertEquals("脚印的尽头，管家被困在酒架后面。你做了2个决定，找到了他。", shown(fragment).last())
        assertEquals("恭喜目标达成", ending.gameEndingTextView.text.toString())
        assertEquals("再玩一次", ending.gameEndingButton.text.toString())
        assertEquals(true, quest.get("ending").asBoolean)

        // Play again, declined in its confirmation: the ending stays, and so does the stand-in's quest.
        ending.gameEndingButton.performClick()
        for (step in 1..20) if (ShadowDialog.getLatestDialog() !is AppAlertDialog || !ShadowDialog.getLatestDialog().isShowing) run.proceed(0.25)
        val declined = ShadowDialog.getLatestDialog() as AppAlertDialog
        declined.dialogDelegate!!.negativeButton.performClick()
        run.proceed(1.0)
        assertFalse(declined.isShowing)
        assertEquals("恭喜目标达成", ending(fragment)?.gameEndingTextView?.text?.toString())
        assertEquals(true, private.getValue("u1").getAsJsonObject("ai_quest").getAsJsonObject("quest-s1").get("ending").asBoolean)

        // Play again: confirmed, the stand-in drops the user's quest and the reader starts it over from the opening.
        ending.gameEndingButton.performClick()
        for (step in 1..20) if (ShadowDialog.getLatestDialog() === declined) run.proceed(0.25)
        (ShadowDialog.getLatestDialog() as AppAlertDialog).dialogDelegate!!.positiveButton.performClick()
        for (step in 1..60) if (shown(fragment) != opening + "[去地窖看看。|先去书房找线索。]") read(run)
        assertEquals(opening + "[去地窖看看。|先去书房找线索。]", shown(fragment))
        assertEquals(null, ending(fragment))
        val again = private.getValue("u1").getAsJsonObject("ai_quest").getAsJsonObject("quest-s1")
        assertEquals(3, again.getAsJsonArray("dialogs").size())
        assertTrue(again.get("ending").isJsonNull)
    }

    private fun reader(run: StartRun): ZalreViaReaderFragment? =
        (run.topActivity as? ZalreViaContainerActivity)?.supportFragmentManager?.fragments?.filterIsInstance<ZalreViaReaderFragment>()?.singleOrNull()

    /** The footer's start button, once shown. */
    private fun start(fragment: ZalreViaReaderFragment): View? =
        fragment.binding.recyclerView.rows<ZalreViaReaderFooterAreaViewHolder>().map { it.binding.gameStartButton }.firstOrNull { it.isShown }

    /** The footer's ending card, once shown. */
    private fun ending(fragment: ZalreViaReaderFragment): ItemAiGameFooterAreaBinding? =
        fragment.binding.recyclerView.rows<ZalreViaReaderFooterAreaViewHolder>().map { it.binding }.firstOrNull { it.gameEndingLayout.isShown }

    /** The open options' rows (an answered options dialog shows as the chosen text). */
    private fun options(fragment: ZalreViaReaderFragment): List<RecyclerView.ViewHolder> =
        fragment.binding.recyclerView.rows<ZalreViaReaderDialogOptionsViewHolder>().flatMap { it.binding.aiGameOptionsRecyclerView.rows<AiGameOptionViewHolder>() }

    /** What the reader shows, each dialog as read: its text, an open options dialog as [a|b], an answered one as the choice. */
    private fun shown(fragment: ZalreViaReaderFragment): List<String> =
        fragment.readerAdapter.readerAdapter.items.map { model ->
            val dialog = model.dialog
            when {
                dialog.type == "options" && dialog.selectedOptionUuid.isNullOrEmpty() -> dialog.aiOptions.joinToString("|", "[", "]") { it.text }
                dialog.type == "options" -> dialog.aiOptions.first { it.uuid == dialog.selectedOptionUuid }.text
                else -> dialog.text
            }
        }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()

    /** A second of reading on the device's clock, then the program's answers. */
    private fun read(run: StartRun) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        run.proceed(0.25)
    }
}
