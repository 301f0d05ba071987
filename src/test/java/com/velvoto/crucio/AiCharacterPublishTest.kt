package com.velvoto.crucio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai.create_entrance.AiCharacterCreateEntranceFragment
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcSubmitCopyrightDialog
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingDialog
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingLoadingDialog
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment
import com.velvoto.crucio.feature.crop.CropImageActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in as u1, a character written in the editor (from the Me page's publisher entry, as AiCharacterCreateTest)
 * cannot be published without a sketch ("请设置形象"). The sketch page offers AI generation at a price in 小鱼干 (the
 * stand-in's preflight: 20, never free); generating is refused for u1's 12 xyg (105), the program offers to buy xyg and
 * the character still has no sketch. The same page's own photo pick instead takes a picture, crops it to the 9:16 sketch
 * and the avatar (1:1) from that, and sets both; publishing (the copyright dialog's confirm) then makes the character
 * published in the stand-in, and the Me page lists it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiCharacterPublishTest {

    @Test
    fun aCharacterWithAnUploadedSketchIsPublished() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-aipublish")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")
        val me = home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ProfileMeFragment>().single()
        val works = me.binding.selfUgcCollectionLayout.recyclerView
        for (step in 1..40) if (!works.isShown || works.childCount == 0) run.proceed(0.25)
        works.getChildAt(0).performClick()
        for (step in 1..40) if (fragment<UgcStoryTabFragment>(run) == null) run.proceed(0.25)
        fragment<UgcStoryTabFragment>(run)!!.binding.publishView.performClick()
        run.proceed(0.5)
        fragment<PublisherDialog>(run)!!.binding.createAigcLayout.performClick()
        for (step in 1..40) if (fragment<AiCharacterCreateEntranceFragment>(run) == null) run.proceed(0.25)
        fragment<AiCharacterCreateEntranceFragment>(run)!!.binding.createNormalView.performClick()
        for (step in 1..40) if (fragment<AiCharacterEditorFragment>(run)?.view == null) run.proceed(0.25)
        val editor = fragment<AiCharacterEditorFragment>(run)!!
        val activity = run.topActivity as AiCharacterUgcActivity

        // Every text the form asks for.
        write(run, editor.binding.nameView, "林间信使")
        for ((field, text) in listOf(
            "desc" to "住在旧钟楼里的送信人。", "background" to "替整座小镇送了三十年信的信使。",
            "personality" to "安静、守时，偶尔说冷笑话。", "greeting" to "你好，有你的信。",
        )) {
            val view = when (field) {
                "desc" -> editor.binding.descView
                "background" -> editor.binding.aiBackgroundView
                "personality" -> editor.binding.aiPersonalityView
                else -> editor.binding.aiGreetingView
            }
            write(run, view, text)
            for (step in 1..40) if (mine()?.get(field)?.asString != text) run.proceed(0.25)
            assertEquals(text, mine()!![field].asString)
        }
        for (step in 1..20) if (editor.viewModel.character.value?.greeting.isNullOrEmpty()) run.proceed(0.25)

        // Without a sketch, publishing stops at the form's first check.
        editor.binding.publishView.performClick()
        run.proceed(0.5)
        assertTrue(ShadowToast.showedToast("请设置形象"))
        assertTrue(mine()!!["is_draft"].asBoolean)

        // The AI writing (the form's AI button) also needs a sketch first: the editor only says so, nothing is written.
        editor.binding.aiWriteView.performClick()
        run.proceed(0.5)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(texts(ask.window!!.decorView).toString(), texts(ask.window!!.decorView).contains("请先设置角色的形象！"))
        ask.dismiss()
        run.proceed(0.25)
        assertTrue(fragment<AiCharacterUgcWritingDialog>(run) == null && mine()!!["is_profile_refining"] == null)

        // The header's sketch button opens the sketch page: AI generation costs 20 xyg (not free), in one of two styles.
        editor.requireView().findViewById<View>(R.id.sketch_create_view)!!.performClick()
        for (step in 1..40) if (sketchPage(run)?.binding?.recyclerView?.childCount ?: 0 < 2) run.proceed(0.25)
        val sketch = sketchPage(run)!!
        assertEquals("20", sketch.binding.priceView.text.toString())
        assertEquals(listOf("厚涂", "水彩"), (0 until sketch.binding.recyclerView.childCount).map {
            sketch.binding.recyclerView.getChildAt(it).findViewById<TextView>(R.id.text_view)!!.text.toString()
        })

        // Generating is paid from u1's 12 xyg: refused (105), the program offers to buy xyg; no sketch is made.
        sketch.binding.recyclerView.getChildAt(0).performClick()
        sketch.binding.editorView.setText("银发、披着旧邮差斗篷的青年，手里拿着一封信")
        run.proceed(0.5)
        sketch.binding.aiCreateView.performClick()
        for (step in 1..40) if (sketch.childFragmentManager.fragments.none { it is BuyXygFragmentDialog }) run.proceed(0.25)
        val buy = sketch.childFragmentManager.fragments.filterIsInstance<BuyXygFragmentDialog>().single()
        assertNull(mine()!!["portrait_sketch_image_uuid"])
        buy.dismiss()
        run.proceed(0.5)

        // The page's own photo pick: the picker answers with a picture, which is cropped to the 9:16 sketch, and the
        // avatar is cropped (1:1) from the sketch.
        val app = RuntimeEnvironment.getApplication()
        sketch.binding.pickPhotoView.performClick()
        val pick = shadowOf(app).nextStartedActivity
        assertNotNull("no picker asked", pick)
        val picture = File(app.cacheDir, "sketch.png")
        Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(90, 60, 160)) }
            .also { bitmap -> picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val sketchCrop = crop(run, null)
        assertEquals(9 * sketchCrop.second, 16 * sketchCrop.first)
        val avatarCrop = crop(run, sketchCrop)
        assertEquals(avatarCrop.first, avatarCrop.second)

        // The cropped sketch and avatar are uploaded and set, and the editor comes back.
        for (step in 1..60) if (mine()?.get("portrait_sketch_image_uuid") == null || fragment<AiCharacterEditorFragment>(run)?.view == null) run.proceed(0.25)
        val stored = mine()!!
        val uploaded = seed().getAsJsonObject("uploaded_images")
        fun size(uuid: String) = uploaded.getAsJsonObject(uuid).let { it["width"].asInt to it["height"].asInt }
        assertEquals(sketchCrop, size(stored["portrait_sketch_image_uuid"].asString))
        assertEquals(avatarCrop, size(stored["avatar_image_uuid"].asString))

        // Publishing now passes the form; the copyright dialog's confirm publishes it.
        val again = fragment<AiCharacterEditorFragment>(run)!!
        for (step in 1..20) if (again.viewModel.character.value?.portraitSketchImageUuid == null) run.proceed(0.25)

        // With a sketch, the AI button opens the writing dialog with its price in AI chat credits (the stand-in's 5):
        // "直接生成" (the default "全新生成") is paid from the user's chat credits, which u1 lacks: refused, nothing written.
        val old = listOf("desc", "background", "personality").map { mine()!![it].asString }
        fun stored() = listOf("desc", "background", "personality").map { mine()!![it].asString }
        fun write(price: Int) {
            again.binding.aiWriteView.performClick()
            for (step in 1..40) if (fragment<AiCharacterUgcWritingDialog>(run)?.dialog == null) run.proceed(0.25)
            val writing = fragment<AiCharacterUgcWritingDialog>(run)!!.requireDialog().window!!.decorView
            // The price comes from the stand-in's preflight.
            for (step in 1..40) if ("每次消耗AI互动${price}点" !in composeTexts(writing)) run.proceed(0.25)
            assertTrue(composeTexts(writing).toString(), composeTexts(writing).contains("每次消耗AI互动${price}点"))
            clickText(writing, "直接生成")
        }
        write(5)
        for (step in 1..20) if (!ShadowToast.showedToast("AI互动点不足")) run.proceed(0.25)
        assertTrue(ShadowToast.showedToast("AI互动点不足"))
        assertTrue(mine()!!["is_profile_refining"] == null && stored() == old)

        // Made free by the test's own call, the stand-in recreates the profile from the character's fields. It answers
        // the character refining (the loading video covers the editor), then stores the texts it wrote and pushes
        // PROFILE_UPDATED on the character's editing channel; the editor reloads and shows them.
        synchronized(Server.store()) {
            val seed = Server.store().javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(Server.store()) as JsonObject
            seed.getAsJsonObject("ai_character_refine").addProperty("chat_credit_price", 0)
        }
        write(0)
        var covered = false
        for (step in 1..40) {
            covered = fragment<AiCharacterUgcWritingLoadingDialog>(run) != null
            if (covered || mine()!!["is_profile_refining"]?.asBoolean == false) break
            run.proceed(0.1)
        }
        assertTrue("the refining character's loading video never showed", covered)
        fun shown() = listOf(again.binding.descView, again.binding.aiBackgroundView, again.binding.aiPersonalityView)
            .map { it.text.toString() }
        for (step in 1..60) if (mine()!!["is_profile_refining"]?.asBoolean != false || shown() != stored() ||
            fragment<AiCharacterUgcWritingLoadingDialog>(run) != null) run.proceed(0.25)
        assertFalse(mine()!!["is_profile_refining"].asBoolean)
        assertTrue(stored().toString(), stored().zip(old).all { (new, before) -> new.isNotEmpty() && new != before })
        assertEquals(stored(), shown())
        assertNull(fragment<AiCharacterUgcWritingLoadingDialog>(run))
        again.binding.publishView.performClick()
        for (step in 1..20) if (fragment<AiCharacterUgcSubmitCopyrightDialog>(run)?.dialog == null) run.proceed(0.25)
        run.proceed(0.5)
        clickText(fragment<AiCharacterUgcSubmitCopyrightDialog>(run)!!.requireDialog().window!!.decorView, "我确认")
        for (step in 1..40) if (mine()!!["is_draft"].asBoolean || !activity.isFinishing) run.proceed(0.25)
        assertFalse(mine()!!["is_draft"].asBoolean)
        assertTrue("the editor is still open", activity.isFinishing)

        // Back on the Me page, its AI characters list the published character after the drafts tile (scrolled to, as a
        // swipe does: each row is as wide as the list).
        for (step in 1..40) if (run.topActivity !is HomeContainerActivity) {
            run.topActivity!!.let { if (it is FragmentActivity) it.onBackPressedDispatcher.onBackPressed() else it.finish() }
            run.proceed(0.5)
        }
        val characters = me.binding.aiCharactersLayout.recyclerView
        for (step in 1..40) if ((characters.adapter?.itemCount ?: 0) < 2) run.proceed(0.25)
        assertEquals(2, characters.adapter!!.itemCount)
        characters.scrollToPosition(1)
        for (step in 1..20) if (texts(characters).none { it == "林间信使" }) run.proceed(0.25)
        assertTrue(texts(characters).toString(), texts(characters).contains("林间信使"))
    }

    /** Waits for the crop screen (a new one after [after]'s), taps done and answers the crop's (width, height). */
    private fun crop(run: StartRun, after: Pair<Int, Int>?): Pair<Int, Int> {
        var crop: CropImageActivity? = null
        for (step in 1..40) {
            run.proceed(0.25)
            crop = (run.topActivity as? CropImageActivity)?.takeIf { !it.isFinishing }
            val image = crop?.let { runCatching { it.binding.cropView.croppedImage }.getOrNull() }
            if (image != null && (image.width to image.height) != after) break
        }
        assertNotNull("top: ${run.topActivity}", crop)
        // A user looks at the crop for a moment: crop files are named by the second they open in, so two crop screens
        // opened within one second would write the same file. The crop window is read once its size holds, as done
        // crops it.
        run.proceed(1.2)
        var image = crop!!.binding.cropView.croppedImage!!
        for (step in 1..20) {
            run.proceed(0.25)
            val next = crop.binding.cropView.croppedImage!!
            if (next.width == image.width && next.height == image.height) break
            image = next
        }
        crop.binding.doneView.performClick()
        for (step in 1..20) if (!crop.isFinishing) run.proceed(0.25)
        return image.width to image.height
    }

    private fun sketchPage(run: StartRun) = fragment<AiCharacterSketchCreationFragment>(run)?.takeIf { it.view != null }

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

    /** The texts shown under [view]. */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the Compose node whose merged texts hold [text], through its click action, as a tap does. */
    private fun clickText(root: View, text: String) {
        val owner = composeRoot(root) ?: throw AssertionError("no Compose content under $root")
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val node = nodes(owner.semanticsOwner.rootSemanticsNode).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: throw AssertionError("no clickable \"$text\"")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The texts of the Compose nodes under [root]. */
    private fun composeTexts(root: View): List<String> {
        val owner = composeRoot(root) ?: return emptyList()
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        return nodes(owner.semanticsOwner.rootSemanticsNode).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
    }

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private inline fun <reified F> fragment(run: StartRun): F? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<F>()?.lastOrNull()

    /** The stand-in's in-memory seed. */
    private fun seed(): JsonObject {
        val store = Server.store()
        return store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
    }

    /** u1's character in the stand-in's seed (null before it exists). */
    private fun mine(): JsonObject? {
        val store = Server.store()
        return synchronized(store) {
            seed().getAsJsonArray("ai_characters").map { it.asJsonObject }.singleOrNull { it["author_uuid"]?.asString == "u1" }
        }
    }
}
