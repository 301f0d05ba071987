package com.velvoto.crucio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment
import com.velvoto.crucio.feature.ugc_dialog.character_manager.adapter.UgcCharacterManagerViewHolder
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterItemEditorDialog
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingContainerActivity
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.adapter.UgcWritingContentTextViewHolder
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.adapter.UgcWritingSendbarCharacterViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Server
import java.io.File

/**
 * Logged in, a new dialogue story (crucio://new_story, as a push or a web page opens it): the user makes its two
 * characters in the character creator (a picked avatar and a name each), goes on to the writing screen of the story
 * the stand-in made for them, and writes one line for a character; the stand-in keeps the characters and the line.
 */
@RunWith(RobolectricTestRunner::class)
class NewDialogStoryTest {

    @Test
    fun theCreatedCharactersStartAStoryInWhichALineIsWritten() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-newdialog")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")

        // The character creator: one character on each side.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://new_story")))
        for (step in 1..40) if (creator(run) == null) run.proceed(0.25)
        val creator = creator(run)!!
        addCharacter(run, creator, creator.binding.leftAddView, "林渡", 0)
        addCharacter(run, creator, creator.binding.rightAddView, "我", 1)

        // Next: the stand-in makes the story with them, and the writing screen opens on it.
        creator.binding.doneView.performClick()
        for (step in 1..40) if (run.topActivity !is UgcWritingContainerActivity) run.proceed(0.25)
        val writing = (run.topActivity as UgcWritingContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<UgcWritingFragment>().single()
        val story = stories().values.single()
        assertEquals(listOf(0 to "林小舟", 1 to "我", 2 to "林渡"),
            story.getAsJsonArray("characters").map { it.asJsonObject }.map { it["role"].asInt to it["name"].asString })
        fun sendbar() = writing.sendbarBinder.binding!!.characterRecyclerView.rows<UgcWritingSendbarCharacterViewHolder>()
        for (step in 1..40) if (sendbar().size < 3) run.proceed(0.25)
        assertEquals(listOf(writing.getString(R.string.ugc_sendbar_aside), "我", "林渡"), sendbar().map { it.binding.nameView.text.toString() })

        // 林渡 says a line.
        sendbar().single { it.binding.nameView.text.toString() == "林渡" }.itemView.performClick()
        run.proceed(0.5)
        writing.sendbarBinder.binding!!.editorEditText.setText("雨停了，我们出发吧。")
        writing.sendbarBinder.binding!!.sendTextView.performClick()
        fun lines() = writing.binding.recyclerView.rows<UgcWritingContentTextViewHolder>()
            .map { it.nameView.text.toString() to it.contentView.text.toString() }
        for (step in 1..40) if (lines().isEmpty()) run.proceed(0.25)
        assertEquals(listOf("林渡" to "雨停了，我们出发吧。"), lines())
        val linDu = story.getAsJsonArray("characters").map { it.asJsonObject }.single { it["name"].asString == "林渡" }
        assertEquals(listOf(linDu["uuid"].asString to "雨停了，我们出发吧。"), synchronized(Server.store()) {
            stories().values.single().getAsJsonArray("dialogs").map { it.asJsonObject }.map { it["character_uuid"].asString to it["text"].asString }
        })
    }

    /** The add button of one side, then the new cell: its editor gets a picked avatar and [name]. */
    private fun addCharacter(run: StartRun, creator: UgcCharacterCreatorFragment, add: View, name: String, index: Int) {
        add.performClick()
        run.proceed(0.5)
        creator.binding.recyclerView.rows<UgcCharacterManagerViewHolder>().single { it.binding.nameView.text.isEmpty() }
            .binding.root.performClick()
        run.proceed(0.5)
        val editor = creator.childFragmentManager.fragments.filterIsInstance<UgcCharacterItemEditorDialog>().single()
        editor.binding.avatarView.performClick()
        val app = RuntimeEnvironment.getApplication()
        val pick = shadowOf(app).nextStartedActivity
        // The picker (outside the program) answers with a picture in the app's cache.
        val picture = File(app.cacheDir, "avatar$index.png")
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 80 + index * 60, 40)) }
            .also { bitmap -> picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shadowOf(editor.requireActivity()).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        run.proceed(0.25)
        if (index == 0) {
            // A name of 13 characters: refused with the editor's own notice, the dialog stays open.
            editor.binding.nameView.setText("林渡".repeat(6) + "林")
            editor.binding.doneView.performClick()
            run.proceed(0.25)
            assertEquals("角色名字数在 1~12 字之间哦", ShadowToast.getTextOfLatestToast())
            assertTrue(editor.isAdded)
        }
        editor.binding.nameView.setText(name)
        editor.binding.doneView.performClick()
        run.proceed(0.5)
    }

    private fun creator(run: StartRun): UgcCharacterCreatorFragment? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<UgcCharacterCreatorFragment>()?.singleOrNull()

    /** The stand-in's dialogue stories (UgcDialogHandlers' store). */
    @Suppress("UNCHECKED_CAST")
    private fun stories(): Map<String, JsonObject> {
        val store = Server.store()
        val storiesOf = Class.forName("server.UgcDialogHandlers").getDeclaredMethod("storiesOf", store.javaClass)
            .apply { isAccessible = true }
        return synchronized(store) { LinkedHashMap(storiesOf.invoke(null, store) as Map<String, JsonObject>) }
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
