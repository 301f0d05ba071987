package com.velvoto.crucio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexCharacterViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment
import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment
import com.velvoto.crucio.feature.ai_tts.adapter.AiTTSVoiceViewHolder
import com.velvoto.crucio.feature.home.HomeContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.Server

/**
 * Logged in, the AI chat's setting sheet opens the voice pick: it lists the stand-in's TTS voices (seed.json,
 * ai_tts_voices); a voice tapped shows in the header, the header's seek bar sets its speed, and done hands both back
 * to the chat, whose settings the stand-in stores with the voice and its rate.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiVoicePickTest {

    @Test
    fun theChatSettingsVoicePickListsTheVoicesAndThePickedOneIsStored() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The AI tab's character 沈听澜 opens its chat; the toolbar's setting button, the sheet's voice row.
        home.findViewById<View>(R.id.navigation_live_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.find<AiHomeTabFragment>()
        waitFor(run, 1) {
            tab.childFragmentManager.fragments.filterIsInstance<AiCharacterIndexPageFragment>()
                .flatMap { it.binding.recyclerView.rows<AiCharacterIndexCharacterViewHolder>() }
                .filter { it.binding.textView.text.toString() == "沈听澜" }
        }.first().itemView.performClick()
        val chat = awaitTop(run) { it is AiChatSingleDetailActivity } as AiChatSingleDetailActivity
        waitFor(run, 1) { listOfNotNull(chat.viewModel2.detailState.value) }
        chat.binding.toolbar.toolbarButton3.performClick()
        val sheet = waitFor(run, 1) { chat.supportFragmentManager.fragments.filterIsInstance<AiChatSingleSettingFragment>() }.single()
        sheet.binding.characterVoiceLayout.performClick()

        // The voice pick: the stand-in's voices in its order.
        val pickScreen = awaitTop(run) { (it as? FragmentActivity)?.supportFragmentManager?.fragments?.any { f -> f is AiTTSVoicePickFragment } == true } as FragmentActivity
        val pick = pickScreen.supportFragmentManager.fragments.filterIsInstance<AiTTSVoicePickFragment>().single()
        fun rows() = pick.binding.recyclerView.rows<AiTTSVoiceViewHolder>()
        assertEquals(listOf("清澈少年", "温柔学姐", "沉稳大叔"), waitFor(run, 3) { rows().map { it.binding.nameView.text.toString() } })

        // No voice chosen yet (the chat has none): done is disabled until one is picked.
        assertFalse(pick.binding.doneView.isEnabled)

        // The second voice tapped: it is checked and the header names it; done hands it back.
        rows()[1].itemView.performClick()
        run.proceed(0.5)
        assertTrue(pick.binding.doneView.isEnabled)
        assertEquals("温柔学姐", pick.binding.voiceHeaderBinding.nameView.text.toString())
        assertEquals(listOf(false, true, false), rows().map { it.binding.checkView.visibility == View.VISIBLE })

        // The header's cancel clears the pick: the header shows no voice, done is disabled again; the voice tapped again.
        pick.binding.voiceHeaderBinding.cancelView.performClick()
        run.proceed(0.5)
        assertFalse(pick.binding.doneView.isEnabled)
        assertEquals(View.VISIBLE, pick.binding.voiceHeaderBinding.emptyVoiceView.visibility)
        // The cancel also stopped the voice's preview, still loading: its row draws the untapped rows' play sign.
        assertTrue(rows()[1].binding.statusView.drawn().sameAs(rows()[0].binding.statusView.drawn()))
        rows()[1].itemView.performClick()
        run.proceed(0.5)
        assertTrue(pick.binding.doneView.isEnabled && pick.binding.voiceHeaderBinding.emptyVoiceView.visibility != View.VISIBLE)
        // Tapped again, it loads its preview anew: the row draws the loading spinner.
        assertFalse(rows()[1].binding.statusView.drawn().sameAs(rows()[0].binding.statusView.drawn()))
        assertEquals("温柔学姐", pick.binding.voiceHeaderBinding.nameView.text.toString())

        // The header's speed seek bar released at its right end: its label shows the top speed, 1.5x.
        val seekBar = pick.binding.voiceHeaderBinding.voiceSpeedSeekbar
        val y = seekBar.height / 2f
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, y, 0))
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, seekBar.width.toFloat(), y, 0))
        run.proceed(0.5)
        assertEquals("语速 1.5x", pick.binding.voiceHeaderBinding.speedTextView.text.toString())
        pick.binding.doneView.performClick()

        // The chat's story settings in the stand-in's store hold the voice and the rate set on the seek bar.
        val settings = waitFor(run, 1) { listOfNotNull(storedSettings("ais-u1-shen")) }.single()
        assertEquals("tts-wenrou", settings.get("tts_voice_uuid").asString)
        assertEquals(1.5f, settings.get("tts_rate").asFloat, 0.001f)
        assertEquals(chat, run.topActivity)
    }

    /** The settings the stand-in stored on a chat story, or null before any (its store keeps the seed to itself). */
    private fun storedSettings(storyUuid: String): JsonObject? {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) {
            seed.getAsJsonArray("ai_chat_stories").map { it.asJsonObject }.single { it.get("uuid").asString == storyUuid }
                .getAsJsonObject("settings")?.takeIf { it.has("tts_voice_uuid") }
        }
    }

    /** Runs the program until the screen on top is one that [accept]s (up to 10 s), and returns it. */
    private fun awaitTop(run: StartRun, accept: (android.app.Activity?) -> Boolean): android.app.Activity {
        for (step in 1..40) {
            if (accept(run.topActivity)) break
            run.proceed(0.25)
        }
        return run.topActivity?.takeIf(accept) ?: throw AssertionError("the screen did not open (top: ${run.topActivity})")
    }

    /** Runs the program until [read] gives [count] rows (up to 10 s), and returns what it gives then. */
    private fun <T> waitFor(run: StartRun, count: Int, read: () -> List<T>): List<T> {
        for (step in 1..40) {
            if (read().size >= count) break
            run.proceed(0.25)
        }
        return read()
    }

    private fun View.drawn(): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
