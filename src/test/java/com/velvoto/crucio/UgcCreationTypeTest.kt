package com.velvoto.crucio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.crucio.feature.tag.editor.TagEditorFragment
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.crucio.feature.ugc.collectionlist.UgcCollectionPageFragment
import com.velvoto.crucio.feature.ugc.collectionlist.adapter.UgcCollectionPageViewHolder
import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2
import com.velvoto.crucio.view.widget.TagView
import com.velvoto.theme.dialog.AppBottomDialog
import li.etc.skywidget.button.SkyStateButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Server

/**
 * Logged in as 林小舟 (u1), the author edits 雾城来信 from its detail page: submitting it without a creation type is
 * refused by the stand-in; the editor's creation type row opens its list dialog (original, doujin); original shows in
 * the editor as 原创 with its gender choice, and the submit stores the type on the collection and puts it under review:
 * the detail page shows the review state. With a gender chosen, the editor's tag row opens the tag editor, whose
 * recommend list shows the tags the store's other collections use: one tapped there and one typed show among the chosen
 * tags, come back to the editor's tag row on save, and the submit stores them on the collection too.
 */
@RunWith(RobolectricTestRunner::class)
class UgcCreationTypeTest {

    @Test
    fun theAuthorPicksOriginalAndSubmits() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-ugccreationtype")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        run.logIn("13800000001")

        // The works page: 雾城来信 opens its detail page for its author, whose header edit button opens the editor.
        run.topActivity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("crucio://my_ugc_list")))
        val tab = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<UgcStoryTabFragment>()?.singleOrNull()
        }
        val row = waitFor(run) {
            tab.childFragmentManager.fragments.filterIsInstance<UgcCollectionPageFragment>().singleOrNull()
                ?.binding?.recyclerView?.rows<UgcCollectionPageViewHolder>()?.firstOrNull { it.binding.titleView.text.toString() == "雾城来信" }
        }
        row.itemView.performClick()
        val detail = waitFor(run) { run.topActivity as? UgcDetailActivity2 }
        val header = waitFor(run) {
            detail.headerComponentLazy.value.binding.takeIf { it.storyTitleView.text.toString() == "雾城来信" }
        }
        assertFalse(header.storyOriginalView.isShown)
        header.editView.performClick()
        val editor = waitFor(run) { editorOf(run) }
        waitFor(run) { editor.repository.isLoaded().takeIf { it } }
        run.proceed(0.25)

        // Without a creation type the stand-in refuses the submission; the editor stays open.
        editor.binding.submitView.performClick()
        waitFor(run) { ShadowToast.showedToast("请选择创作类型").takeIf { it } }
        assertFalse(stored { collection("c1").has("is_in_review") })
        assertTrue(editorOf(run) === editor)

        // The creation type row opens its list dialog: original and doujin, as the code lists them (their labels are
        // res placeholders, so the rows are matched against the program's own strings).
        editor.binding.creationTypeView.performClick()
        val items = waitFor(run) {
            (ShadowDialog.getLatestDialog() as? AppBottomDialog)?.takeIf { it.isShowing }?.dialogDelegate?.recyclerView
                ?.rows<RecyclerView.ViewHolder>()?.map { it.itemView as SkyStateButton }?.takeIf { it.size == 2 }
        }
        val labels = listOf(R.string.ugc_editor_collection_creation_type_origin_title, R.string.ugc_editor_collection_creation_type_doujin_title)
        assertEquals(labels.map { editor.getString(it) }, items.map { it.text.toString() })

        // Original (原创): the dialog closes, the editor shows 原创 and its gender choice.
        items[0].performClick()
        waitFor(run) { (editor.binding.creationTypeView.text.toString() == "原创").takeIf { it } }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(editor.binding.maleView.isShown)

        // The tag row's add entry (with a gender chosen, as original needs) opens the tag editor; a tag typed, added and
        // saved there comes back to the editor's tag row.
        editor.binding.maleView.performClick()
        val editorScreen = editor.requireActivity()
        waitFor(run) { editor.binding.tagRecyclerView.let { it.getChildAt(it.childCount - 1) } }.performClick()
        val tagEditor = waitFor(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<TagEditorFragment>()
                ?.singleOrNull()?.takeIf { it.isResumed }
        }
        run.proceed(0.5)
        // Its recommend list: the group 同类作品常用 with the tags the store's other collections use (c2's, c3's) as chips.
        val recommended = listOf("同类作品常用", "奇幻", "都市", "青春")
        assertEquals(recommended, waitFor(run) {
            texts(tagEditor).filter { it in recommended }.takeIf { it.size == recommended.size }
        })
        // The title bar (添加标签, with the save) is at the top, above the recommend list.
        nodes(tagEditor).let { all ->
            fun bounds(text: String) = all.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInRoot
            assertTrue(bounds("添加标签").bottom <= bounds("同类作品常用").top)
        }
        // A chip tapped there joins the chosen tags (shown above the list too).
        click(tagEditor, "奇幻")
        waitFor(run) { (texts(tagEditor).count { it == "奇幻" } == 2).takeIf { it } }
        assertEquals(listOf("奇幻"), tagEditor.viewModel.selectedTags.value)
        val tag = "雾城"
        nodes(tagEditor).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(tag))
        run.proceed(0.25)
        click(tagEditor, "添加")
        // The tag shows among the chosen ones (the screen's state, which the save hands back).
        waitFor(run) { nodes(tagEditor).any { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == tag } }.takeIf { it } }
        assertEquals(listOf("奇幻", tag), tagEditor.viewModel.selectedTags.value)
        click(tagEditor, editor.getString(R.string.save))
        waitFor(run) { (run.topActivity === editorScreen).takeIf { it } }
        waitFor(run) {
            (editor.binding.tagRecyclerView.rows<RecyclerView.ViewHolder>().mapNotNull { (it.itemView as? TagView)?.text?.toString() } == listOf("奇幻", tag))
                .takeIf { it }
        }
        assertTrue(editorOf(run) === editor)

        // The submission stores the type and the tag on the collection and puts it under review; the detail page shows
        // the review.
        editor.binding.submitView.performClick()
        waitFor(run) { editorScreen.isFinishing.takeIf { it } }
        assertEquals("original", stored { collection("c1")["creation_type"].asString })
        assertTrue(stored { collection("c1")["is_in_review"].asBoolean })
        assertEquals(listOf("奇幻", tag), stored { collection("c1").getAsJsonArray("other_tag_names").map { it.asString } })
        waitFor(run) { (run.topActivity === detail && header.reviewView.isShown).takeIf { it } }
    }

    /**
     * The tag editor's Compose nodes (merged), depth first, after a measure and layout pass: Compose runs a pending
     * relayout (the recommend list added once its groups load) from its draw, which the run never does, so the pass
     * is made here as Compose's own test harness does.
     */
    private fun nodes(fragment: TagEditorFragment): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val root = root(fragment.requireView())!!
        root.measureAndLayoutForTest()
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    /** The texts the tag editor's nodes show, in screen order. */
    private fun texts(fragment: TagEditorFragment): List<String> =
        nodes(fragment).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the Compose node whose texts hold [text], through its click action, as a tap does. */
    private fun click(fragment: TagEditorFragment, text: String) {
        nodes(fragment).first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun editorOf(run: StartRun): UgcCollectionEditorFragment? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<UgcCollectionEditorFragment>()?.singleOrNull()

    @Suppress("UNCHECKED_CAST")
    private fun collection(uuid: String): JsonObject {
        val store = Server.store()
        return (store.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(store) as Map<String, JsonObject>)[uuid]!!
    }

    private fun <T> stored(read: () -> T): T = Server.store().let { synchronized(it) { read() } }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> waitFor(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came within 10 s (top: ${run.topActivity})")
    }

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()
}
