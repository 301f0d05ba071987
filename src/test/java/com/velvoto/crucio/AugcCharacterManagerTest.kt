package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchPromptCreateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.PreviewState

/**
 * The character manager of a chapter of the user's AI interactive collection (its link; stubs/server/seed.json, augc
 * augc-s3 and augc_character), signed in: it lists the chapter's characters; the black cat, still waiting on its AI
 * draft sketches (paid results, so not seeded: the test puts two into the stand-in's store), shows them when picked,
 * and confirming the second one saves it as the cat's portrait in the stand-in's store (its drafts dropped), after
 * which the manager shows the cat with that portrait. A new AI sketch is paid in xyg: the
 * stand-in refuses it (not enough xyg) and no draft is made. A character whose full portrait's uuid comes empty shows
 * its thumbnail.
 */
@RunWith(RobolectricTestRunner::class)
class AugcCharacterManagerTest {

    @Test
    fun aDraftSketchIsSavedAsTheCharactersPortrait() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")
        // The cat's two drawn drafts, as a paid generation would have left them: put into the stand-in's store.
        putDrafts(
            draft("augc-draft-cat-1", "img-augc-draft-cat-1", "一只戴圆眼镜的黑猫，蹲在旧书堆上"),
            draft("augc-draft-cat-2", "img-augc-draft-cat-2", "雨夜里叼着借书卡的黑猫"),
        )

        // The chapter's characters: the narrator first (selected, no portraits for it), the cat still to finish.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_ai_interactive_story_character_manager/augc-s3")))
        for (step in 1..40) if (manager(run)?.sketchAdapter?.itemCount != 1) run.proceed(0.25)
        val manager = manager(run)!!
        val avatars = manager.binding.avatarRecyclerView
        assertEquals(3, avatars.adapter!!.itemCount)
        assertEquals(listOf("旁白", "书店老板", "黑猫"), manager.repository.characters.map { it.character.name })
        assertTrue("旁白不支持立绘" in texts(manager.binding.viewPager))

        // The cat (to be finished): its two draft sketches from the stand-in, the first shown, each one may be confirmed.
        avatars.scrollToPosition(2)
        run.proceed(0.3)
        val catView = avatars.findViewHolderForAdapterPosition(2)!!.itemView
        assertTrue(texts(catView).containsAll(listOf("黑猫", "待完善")))
        catView.performClick()
        for (step in 1..40) if (manager.sketchAdapter.itemCount != 2) run.proceed(0.25)
        run.proceed(0.3)
        val drafts = manager.sketchAdapter.differ.currentList.map { (it as PreviewState.Draft).sketch.uuid }
        assertEquals(listOf("augc-draft-cat-1", "augc-draft-cat-2"), drafts)
        val buttons = manager.binding.buttonPanel
        assertEquals("第1张 · 共2张", buttons.indicatorView.text.toString())

        // The second draft, confirmed: the stand-in keeps it as the cat's portrait and the cat has no drafts left.
        manager.binding.viewPager.setCurrentItem(1, false)
        run.proceed(0.3)
        assertEquals("第2张 · 共2张", buttons.indicatorView.text.toString())
        assertTrue(buttons.doneView.isShown && buttons.doneView.isEnabled)
        buttons.doneView.performClick()
        for (step in 1..40) if (manager.sketchAdapter.differ.currentList.firstOrNull() !is PreviewState.Final) run.proceed(0.25)
        val cat = storedCharacter("augc-s3", "ch-augc2-cat")
        assertEquals("img-augc-draft-cat-2", cat.get("portrait_image_uuid").asString)
        assertEquals(0, storedDrafts().size)
        val shown = manager.sketchAdapter.differ.currentList.single() as PreviewState.Final
        assertEquals("img-augc-draft-cat-2", shown.displayImageUuid)
        assertTrue(manager.repository.characters.single { it.characterUuid == "ch-augc2-cat" }.hasPortrait)
        assertTrue(buttons.animationSketchButton.isShown)

        // A new AI sketch of the cat costs 20 xyg (the preflight); the user has 12: the stand-in refuses it and draws none.
        buttons.aiCreateSmallView.performClick()
        for (step in 1..40) if (prompt(run)?.binding?.priceView?.text?.toString() != "20") run.proceed(0.25)
        val prompt = prompt(run)!!
        assertEquals("黑猫", prompt.binding.editorView.text.toString())
        prompt.binding.editorView.setText("一只戴圆眼镜的黑猫")
        prompt.binding.aiCreateView.performClick()
        for (step in 1..40) if (!ShadowToast.showedToast("小鱼干余额不足")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("小鱼干余额不足"))
        assertTrue(run.topActivity === prompt.requireActivity())
        assertEquals(0, storedDrafts().size)
    }

    @Test
    fun aCharacterWhosePortraitUuidIsEmptyShowsItsThumbnail() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as FragmentActivity
        run.logIn("13800000001")
        // The bookseller's portrait as the server may send it: the full image's uuid empty, the thumbnail's given.
        val store = Server.store()
        synchronized(store) {
            val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
            val story = seed.getAsJsonObject("augc").getAsJsonArray("stories").map { it.asJsonObject }.single { it.get("uuid").asString == "augc-s3" }
            story.getAsJsonArray("characters").map { it.asJsonObject }.single { it.get("uuid").asString == "ch-augc2-clerk" }.apply {
                addProperty("portrait_image_uuid", "")
                addProperty("thumb_portrait_image_uuid", "img-augc-clerk-thumb")
            }
        }

        // The bookseller picked: the thumbnail shows, not the no-portrait hint.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://ugc_ai_interactive_story_character_manager/augc-s3")))
        for (step in 1..40) if (manager(run)?.sketchAdapter?.itemCount != 1) run.proceed(0.25)
        val manager = manager(run)!!
        manager.binding.avatarRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        for (step in 1..40) if (manager.sketchAdapter.differ.currentList.singleOrNull() !is PreviewState.Final) run.proceed(0.25)
        run.proceed(0.3)
        val shown = manager.sketchAdapter.differ.currentList.single()
        assertEquals("img-augc-clerk-thumb", (shown as? PreviewState.Final)?.displayImageUuid)
        assertTrue("该角色还没有立绘" !in texts(manager.binding.viewPager))
    }

    /** A drawn draft sketch of the cat (chapter augc-s3). */
    private fun draft(uuid: String, imageUuid: String, content: String) = JsonObject().apply {
        addProperty("uuid", uuid)
        addProperty("story_uuid", "augc-s3")
        addProperty("character_uuid", "ch-augc2-cat")
        addProperty("image_uuid", imageUuid)
        addProperty("content", content)
    }

    /** Puts the draft sketches into the stand-in's store (augc_character's draft_sketches). */
    private fun putDrafts(vararg drafts: JsonObject) {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        synchronized(store) { seed.getAsJsonObject("augc_character").add("draft_sketches", JsonArray().apply { drafts.forEach { add(it) } }) }
    }

    /** The AI draft sketches in the stand-in's store. */
    private fun storedDrafts(): List<JsonObject> {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) { seed.getAsJsonObject("augc_character").getAsJsonArray("draft_sketches").map { it.asJsonObject } }
    }

    /** A character row of a chapter in the stand-in's store. */
    private fun storedCharacter(storyUuid: String, characterUuid: String): JsonObject {
        val store = Server.store()
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        return synchronized(store) {
            val story = seed.getAsJsonObject("augc").getAsJsonArray("stories").map { it.asJsonObject }.single { it.get("uuid").asString == storyUuid }
            story.getAsJsonArray("characters").map { it.asJsonObject }.single { it.get("uuid").asString == characterUuid }.deepCopy()
        }
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun manager(run: StartRun): AugcCharacterManagerFragment? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.let { fragments(it) }
            ?.filterIsInstance<AugcCharacterManagerFragment>()?.firstOrNull()

    private fun prompt(run: StartRun): AugcSketchPromptCreateFragment? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.let { fragments(it) }
            ?.filterIsInstance<AugcSketchPromptCreateFragment>()?.firstOrNull()

    /** The texts the view shows. */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())
}
