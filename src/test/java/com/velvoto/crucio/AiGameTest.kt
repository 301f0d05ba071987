package com.velvoto.crucio

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai_game.AiGameContainerActivity
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameOptionViewHolder
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameReaderDialogOptionsViewHolder
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameReaderFooterAreaViewHolder
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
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
 * An AI game (stubs/server/seed.json, ai_game: the game-mode character aig-clerk of the role role-c2-clerk), signed in:
 * the role's link opens its page, whose chat button opens the game (AiChatLauncher: a game-mode character), its
 * toolbar's gradient spanning the toolbar behind its white title; started,
 * the game shows its opening scene from the stand-in's store and its options; the chosen option is sent and the next
 * part the stand-in computed from the store (the scene the option leads to, with the choice and the count of choices)
 * is shown with the next options. The last option reaches the seed's ending scene: the game shows the mission
 * accomplished; "play again" cancelled keeps it, confirmed starts the game over.
 */
@RunWith(RobolectricTestRunner::class)
class AiGameTest {

    @Test
    fun theGameShowsItsOpeningAndTheNextPartForTheChosenOption() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")

        // The role's page offers the chat with its AI character, a game-mode one: the button opens the game.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://collection_role/role-c2-clerk")))
        for (step in 1..40) if (chatButton(run)?.isShown != true) run.proceed(0.25)
        chatButton(run)!!.performClick()
        for (step in 1..40) if (reader(run)?.view == null || start(reader(run)!!) == null) run.proceed(0.25)
        val fragment = reader(run)!!
        // The toolbar's gradient spans the toolbar, behind its white title.
        val toolbar = fragment.binding.toolbarLayout
        assertTrue(toolbar.root.height > 0)
        assertEquals(toolbar.root.height, toolbar.backgroundView.height)
        assertEquals(fragment.requireContext().getColor(R.color.white), toolbar.titleView.currentTextColor)

        // Start: the opening scene and its options, read line by line.
        start(fragment)!!.performClick()
        for (step in 1..40) if (options(fragment).isEmpty()) read(run)
        val opening = listOf("凌晨两点，便利店的门铃响了。", "欢迎光临……咦，外面明明没有人。")
        assertEquals(opening + "[去门口看看。|先查监控。]", shown(fragment))

        // The second option: the scene it leads to, filled by the stand-in with the choice and the choices made so far.
        options(fragment)[1].itemView.performClick()
        for (step in 1..40) if (options(fragment).isEmpty() || shown(fragment).size < 6) read(run)
        assertEquals(
            opening + "先查监控。" + "你选择「先查监控。」，画面里一只黑猫跳上了收银台。这是你的第1个选择。" + "原来是它按响了门铃。" + "[给它一根火腿肠。]",
            shown(fragment)
        )
        assertOnScreen(fragment.binding.recyclerView, "原来是它按响了门铃。")

        // The stand-in's store keeps the user's game: the opening, the answered options and the part after it.
        val store = Server.store()
        @Suppress("UNCHECKED_CAST")
        val private = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<String, JsonObject>
        val game = private.getValue("u1").getAsJsonObject("ai_game").getAsJsonObject("aig-clerk")
        assertEquals(listOf(null, null, "gopt-camera", null, null, null),
            game.getAsJsonArray("dialogs").map { it.asJsonObject.get("selected_option_uuid")?.asString })

        // The last option leads to the seed's ending scene: the stand-in keeps the ending and sends "stream completed"
        // on the game's websocket; the game reads its game-mode info again and shows the mission accomplished.
        for (step in 1..20) if (options(fragment).isEmpty()) scrollDown(fragment, run)
        options(fragment).single().itemView.performClick()
        for (step in 1..60) if (ending(fragment) == null) scrollDown(fragment, run)
        val ending = ending(fragment)!!
        assertEquals("天亮了，你做了2个选择，午夜来客原来是隔壁走丢的黑猫。", shown(fragment).last())
        assertEquals("恭喜目标达成", ending.gameEndingTextView.text.toString())
        assertEquals("再玩一次", ending.gameEndingButton.text.toString())
        assertEquals(true, game.get("ending").asBoolean)

        // Play again, cancelled in its confirmation: the ending stays, and so does the stand-in's game.
        ending.gameEndingButton.performClick()
        for (step in 1..20) if (ShadowDialog.getLatestDialog() !is AppAlertDialog || !ShadowDialog.getLatestDialog().isShowing) run.proceed(0.25)
        val cancelled = ShadowDialog.getLatestDialog() as AppAlertDialog
        cancelled.dialogDelegate!!.negativeButton.performClick()
        run.proceed(1.0)
        assertFalse(cancelled.isShowing)
        assertEquals("恭喜目标达成", ending(fragment)?.gameEndingTextView?.text?.toString())
        assertEquals(true, game.get("ending").asBoolean)

        // Play again: confirmed, the stand-in drops the user's game and the game starts over from the opening.
        ending.gameEndingButton.performClick()
        for (step in 1..20) if (ShadowDialog.getLatestDialog() === cancelled) run.proceed(0.25)
        (ShadowDialog.getLatestDialog() as AppAlertDialog).dialogDelegate!!.positiveButton.performClick()
        for (step in 1..60) if (shown(fragment) != opening + "[去门口看看。|先查监控。]") read(run)
        assertEquals(opening + "[去门口看看。|先查监控。]", shown(fragment))
        assertEquals(null, ending(fragment))
        assertEquals(3, game.getAsJsonArray("dialogs").size())
        assertTrue(game.get("ending").isJsonNull)
    }

    private fun chatButton(run: StartRun): View? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<RoleDetail2Fragment>()
            ?.singleOrNull()?.takeIf { it.view != null }?.binding?.aiChatView

    private fun reader(run: StartRun): AiGameReaderFragment? =
        (run.topActivity as? AiGameContainerActivity)?.supportFragmentManager?.fragments?.filterIsInstance<AiGameReaderFragment>()?.singleOrNull()

    /** The footer's start button, once shown. */
    private fun start(fragment: AiGameReaderFragment): View? =
        fragment.binding.recyclerView.rows<AiGameReaderFooterAreaViewHolder>().map { it.binding.gameStartButton }.firstOrNull { it.isShown }

    /** The footer's ending card, once shown. */
    private fun ending(fragment: AiGameReaderFragment): ItemAiGameFooterAreaBinding? =
        fragment.binding.recyclerView.rows<AiGameReaderFooterAreaViewHolder>().map { it.binding }.firstOrNull { it.gameEndingLayout.isShown }

    /** The open options' rows (an answered options dialog shows as the chosen text). */
    private fun options(fragment: AiGameReaderFragment): List<RecyclerView.ViewHolder> =
        fragment.binding.recyclerView.rows<AiGameReaderDialogOptionsViewHolder>().flatMap { it.binding.aiGameOptionsRecyclerView.rows<AiGameOptionViewHolder>() }

    /** What the game shows, each dialog as read: its text, an open options dialog as [a|b], an answered one as the choice. */
    private fun shown(fragment: AiGameReaderFragment): List<String> =
        fragment.adapterManager.getReaderAdapter().getDialogs().map { item ->
            val dialog = item.dialog
            when {
                dialog.type == "options" && dialog.selectedOptionUuid.isNullOrEmpty() -> dialog.aiOptions.joinToString("|", "[", "]") { it.text }
                dialog.type == "options" -> dialog.aiOptions.first { it.uuid == dialog.selectedOptionUuid }.text
                else -> dialog.text
            }
        }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()

    /** The reader scrolled down to the end of the game (its options, its footer), then a second of reading. */
    private fun scrollDown(fragment: AiGameReaderFragment, run: StartRun) {
        fragment.binding.recyclerView.scrollToPosition(fragment.binding.recyclerView.adapter!!.itemCount - 1)
        read(run)
    }

    /** A second of reading on the device's clock, then the program's answers. */
    private fun read(run: StartRun) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        run.proceed(0.25)
    }

    /** The text is laid out in a row of the list, within the list's visible bounds (not only held by its adapter). */
    private fun assertOnScreen(list: RecyclerView, text: String) {
        val bounds = Rect().also { list.getGlobalVisibleRect(it) }
        fun onScreen() = ArrayList<View>().also { list.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .any { view -> view.isShown && view.height > 0 && Rect().let { view.getGlobalVisibleRect(it) && bounds.contains(it) } }
        repeat(10) { if (!onScreen()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue("\"$text\" is not on screen", onScreen())
    }
}
