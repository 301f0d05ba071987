package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in as u1, the skin editor's link (crucio://ai_character_skin_edit/{skin}) opens u1's draft skin for 沈听澜 (seed
 * key ai_character_skins): its name and its two drawn sketch drafts (paid results, so not seeded: the test puts them
 * on the skin in the stand-in's store) shown, submitting it without a description is refused before any request; the second draft picked and selected becomes the skin's sketch;
 * its edit opens the sketch editor, priced by the stand-in's draft preflight (30 xyg), where a description of 4 characters
 * is refused with its toast and nothing is made; the name and description
 * written in the editor's input dialogs are saved to the skin, and it is then submitted: no longer a draft in the
 * stand-in, the editor closed for the skin's page.
 */
@RunWith(RobolectricTestRunner::class)
class AiSkinEditorTest {

    @Test
    fun aDraftSkinIsWrittenAndSubmittedFromTheEditor() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-aiskin")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")
        // The skin's two drawn sketch drafts, as a paid generation would have left them: put on it in the stand-in's store.
        putDrafts("skin-u1-1-d1", "skin-u1-1-d2")

        // As a push or a web page opens it.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ai_character_skin_edit/skin-u1-1")))
        for (step in 1..40) if (editor(run)?.takeIf { it.view != null && it.binding.nameView.text.isNotEmpty() } == null) run.proceed(0.25)
        val editor = editor(run)!!
        val page = run.topActivity!!
        assertEquals("雨夜书店", editor.binding.nameView.text.toString())
        assertEquals("提交", editor.binding.publishView.text.toString())

        // Without a description the skin is not submitted: the editor says why and the skin stays a draft.
        editor.binding.publishView.performClick()
        for (step in 1..20) if (!ShadowToast.showedToast("皮肤简介字数在 5~300 字之间哦")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("皮肤简介字数在 5~300 字之间哦"))
        assertTrue(skin()["is_draft"].asBoolean)
        assertFalse(page.isFinishing)

        // The sketch: two drawn drafts; the second one picked and selected becomes the skin's sketch.
        val sketch = editor.binding.aiSketchLayout
        val drafts = sketch.sketchRecyclerView
        for (step in 1..40) if (drafts.adapter?.itemCount != 2 || drafts.childCount == 0) run.proceed(0.25)
        assertEquals(2, drafts.adapter!!.itemCount)
        // Swiped along to the second draft (a cell fills the width of this placeholder layout).
        drafts.scrollToPosition(1)
        for (step in 1..20) if (drafts.findViewHolderForAdapterPosition(1) == null) run.proceed(0.25)
        drafts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        run.proceed(0.5)
        sketch.sketchSelectView.performClick()
        for (step in 1..40) if (skin()["image_uuid"] == null || sketch.imageLayout.visibility != View.VISIBLE) run.proceed(0.25)
        assertEquals("skin-u1-1-d2-img", skin()["image_uuid"].asString)
        assertEquals(0, skin()["drafts"].asJsonArray.size())
        assertEquals(View.VISIBLE, sketch.imageLayout.visibility)
        assertEquals(View.GONE, sketch.sketchRecyclerView.visibility)

        // The sketch's edit opens the sketch editor: its preflight prices a new draft at 30 xyg; a description of 4
        // characters is refused with its toast before any request, and nothing is made in the stand-in.
        val skinCount = skins().size()
        sketch.editView.performClick()
        fun sketchEditor() = fragment<AiSkinSketchEditorFragment>(run)?.takeIf { it.view != null }
        for (step in 1..40) if (sketchEditor()?.binding?.priceView?.text.isNullOrEmpty()) run.proceed(0.25)
        val sketchEditor = sketchEditor()!!
        assertEquals("30", sketchEditor.binding.priceView.text.toString())
        sketchEditor.binding.editorView.setText("雨夜换装")
        sketchEditor.binding.createView.performClick()
        for (step in 1..20) if (!ShadowToast.showedToast("描述字数在 5~200 字之间哦")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("描述字数在 5~200 字之间哦"))
        run.proceed(1.0)
        assertEquals(skinCount, skins().size())
        assertEquals(0, skin()["drafts"].asJsonArray.size())
        val sketchPage = sketchEditor.requireActivity()
        assertFalse(sketchPage.isFinishing)
        sketchPage.finish()
        for (step in 1..40) if (run.topActivity !== page) run.proceed(0.25)

        write(run, editor.binding.nameView, "雨夜书店·冬")
        for (step in 1..40) if (skin()["name"].asString != "雨夜书店·冬") run.proceed(0.25)
        write(run, editor.binding.descView, "落雪的夜里，书店只为你亮着一盏灯。")
        for (step in 1..40) if (editor.binding.descView.text.isEmpty()) run.proceed(0.25)
        assertEquals("雨夜书店·冬", skin()["name"].asString)
        assertEquals("落雪的夜里，书店只为你亮着一盏灯。", skin()["desc"].asString)
        assertEquals("雨夜书店·冬", editor.binding.nameView.text.toString())
        assertEquals("落雪的夜里，书店只为你亮着一盏灯。", editor.binding.descView.text.toString())

        // Now complete: submitted, no longer a draft; the editor closes and the skin's page opens.
        editor.binding.publishView.performClick()
        for (step in 1..40) if (skin()["is_draft"].asBoolean || !page.isFinishing) run.proceed(0.25)
        assertFalse(skin()["is_draft"].asBoolean)
        assertTrue("the editor is still open", page.isFinishing)
        for (step in 1..40) if (fragment<AiSkinDetailFragment>(run) == null) run.proceed(0.25)
        assertTrue("top is ${run.topActivity}", fragment<AiSkinDetailFragment>(run) != null)
    }

    /** Taps a field of the editor and writes [text] in the input dialog it opens. */
    private fun write(run: StartRun, field: View, text: String) {
        field.performClick()
        fun input() = (run.topActivity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.view }.singleOrNull { it.findViewById<View>(R.id.edit_text_view) != null }
        for (step in 1..20) if (input() == null) run.proceed(0.25)
        val dialog = input()!!
        dialog.findViewById<EditText>(R.id.edit_text_view)!!.setText(text)
        dialog.findViewById<View>(R.id.send_view)!!.performClick()
        run.proceed(0.5)
    }

    private fun editor(run: StartRun): AiSkinEditorFragment? = fragment(run)

    private inline fun <reified F> fragment(run: StartRun): F? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<F>()?.lastOrNull()

    /** Puts drafts (each [uuid] drawn as "[uuid]-img") on u1's skin in the stand-in's store. */
    private fun putDrafts(vararg uuids: String) {
        val store = Server.store()
        synchronized(store) {
            val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
            val drafts = JsonArray()
            uuids.forEach { uuid -> drafts.add(JsonObject().apply { addProperty("uuid", uuid); addProperty("image_uuid", "$uuid-img") }) }
            seed.getAsJsonArray("ai_character_skins").map { it.asJsonObject }.single { it["uuid"].asString == "skin-u1-1" }.add("drafts", drafts)
        }
    }

    /** u1's skin in the stand-in's seed. */
    private fun skin(): JsonObject = synchronized(Server.store()) { skins().map { it.asJsonObject }.single { it["uuid"].asString == "skin-u1-1" } }

    /** The skins in the stand-in's seed. */
    private fun skins(): JsonArray {
        val store = Server.store()
        return synchronized(store) {
            val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
            seed.getAsJsonArray("ai_character_skins")
        }
    }
}
