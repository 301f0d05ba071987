package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment
import com.velvoto.crucio.feature.tag.editor.TagEditorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.Server
import unnamed.FragmentContainerActivity

/**
 * Logged in, the moment editor (from the Me tab's moments page) opens the tag editor from its toolbar; a tag typed and
 * saved there shows in the editor's tag row with the add-tag entry (which opens the tag editor again, with the tag
 * chosen), and the posted moment is stored by the stand-in with that tag.
 */
@RunWith(RobolectricTestRunner::class)
class MomentTagTest {

    @Test
    fun aTagPickedInTheTagEditorIsPostedWithTheMoment() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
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
        val entrance = me.requireView().findViewById<View>(R.id.self_moment_layout)!!
        for (step in 1..40) if (!entrance.isShown) run.proceed(0.25)
        entrance.performClick()
        for (step in 1..40) if (run.topActivity !is FragmentContainerActivity) run.proceed(0.25)
        val page = (run.topActivity as FragmentContainerActivity).supportFragmentManager.fragments
            .filterIsInstance<SelfMoment2Fragment>().single()
        for (step in 1..40) if (!page.binding.newMomentView.isShown) run.proceed(0.25)
        page.binding.newMomentView.performClick()
        for (step in 1..40) if (run.topActivity !is MomentEditor2Activity) run.proceed(0.25)
        val editor = run.topActivity as MomentEditor2Activity
        run.proceed(0.5)

        // The toolbar's tag button opens the tag editor; u1 types a tag, adds it and saves.
        editor.binding.pickTagView.performClick()
        var tagEditor = awaitTagEditor(run)
        val tag = "雾城"
        val field = nodes(tagEditor).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(tag))
        run.proceed(0.25)
        click(tagEditor, "添加")
        // The tag shows among the chosen ones.
        fun chosen() = nodes(tagEditor).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.count { it.text == tag }
        for (step in 1..20) if (chosen() == 0) run.proceed(0.25)
        assertEquals(listOf(tag), tagEditor.viewModel.selectedTags.value)
        assertTrue(chosen() > 0)
        // The same tag typed again, with characters a tag cannot hold (the field drops them): refused as already added.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("#$tag!"))
        run.proceed(0.25)
        click(tagEditor, "添加")
        run.proceed(0.25)
        assertEquals("已添加该标签", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(tag), tagEditor.viewModel.selectedTags.value)
        click(tagEditor, editor.getString(R.string.save))
        for (step in 1..40) if (run.topActivity !== editor) run.proceed(0.25)

        // The editor's tag row shows it, followed by the add-tag entry; the repository (what the post sends) has it.
        for (step in 1..20) if (tagTexts(editor) != listOf(tag)) run.proceed(0.25)
        assertEquals(listOf(tag), tagTexts(editor))
        assertEquals(listOf(tag), editor.repository.tags)
        val rows = editor.binding.tagRecyclerView
        for (step in 1..20) if (rows.childCount < 2) run.proceed(0.25)
        assertEquals(2, rows.childCount)
        // The add-tag entry reopens the tag editor with the tag chosen; back leaves it unchanged.
        rows.getChildAt(1).performClick()
        tagEditor = awaitTagEditor(run)
        assertEquals(listOf(tag), tagEditor.viewModel.selectedTags.value)
        tagEditor.requireActivity().onBackPressedDispatcher.onBackPressed()
        for (step in 1..40) if (run.topActivity !== editor) run.proceed(0.25)
        assertEquals(listOf(tag), editor.repository.tags)

        // Posted, the stand-in stores u1's moment with the tag.
        val text = "雾城的早晨，适合写一个开头。"
        editor.binding.editorView.setText(text)
        editor.binding.doneView.performClick()
        for (step in 1..40) if (!editor.isFinishing) run.proceed(0.25)
        assertTrue("the editor is still open", editor.isFinishing)
        val stored = moments().values.filter { it.get("author_uuid").asString == "u1" && it.get("text")?.asString == text }
        assertEquals(1, stored.size)
        assertEquals(listOf(tag), stored.single().getAsJsonArray("tag_names")?.map { it.asString })
    }

    /** Runs the program until the top screen holds a resumed tag editor (up to 10 s). */
    private fun awaitTagEditor(run: StartRun): TagEditorFragment {
        for (step in 1..40) {
            val found = (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filterIsInstance<TagEditorFragment>()?.singleOrNull()
            if (found != null && found.isResumed) {
                run.proceed(0.5)
                return found
            }
            run.proceed(0.25)
        }
        throw AssertionError("the tag editor did not open (top: ${run.topActivity})")
    }

    /** The tag editor's Compose nodes (merged), depth first. */
    private fun nodes(fragment: TagEditorFragment): List<SemanticsNode> {
        val owner = composeRoot(fragment.requireView()) ?: throw AssertionError("no Compose content")
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(owner.semanticsOwner.rootSemanticsNode)
    }

    /** Taps the Compose node whose texts hold [text], through its click action, as a tap does. */
    private fun click(fragment: TagEditorFragment, text: String) {
        val node = nodes(fragment).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        } ?: throw AssertionError("no clickable \"$text\"")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The shown tag chips of the editor's tag row. */
    private fun tagTexts(editor: MomentEditor2Activity): List<String> {
        val rows = editor.binding.tagRecyclerView
        return (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.text_view) }
            .filter { it.isShown }.map { it.text.toString() }
    }

    /** The stand-in's moments (MomentHandlers' store). */
    @Suppress("UNCHECKED_CAST")
    private fun moments(): Map<String, JsonObject> {
        val store = Server.store()
        val momentsOf = Class.forName("server.MomentHandlers").getDeclaredMethod("momentsOf", store.javaClass)
            .apply { isAccessible = true }
        return synchronized(store) { LinkedHashMap(momentsOf.invoke(null, store) as Map<String, JsonObject>) }
    }
}
