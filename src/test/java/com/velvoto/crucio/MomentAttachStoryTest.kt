package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.home.HomeContainerActivity
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorAiCharacterRecommendFragment
import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorChooseAiCharacterActivity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryActivity
import com.velvoto.crucio.feature.moment.publish.story.recommend.MomentEditorStoryRecommendFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server
import unnamed.FeedItem2
import unnamed.FeedItem3
import unnamed.FragmentContainerActivity

/**
 * Logged in, the moment editor's AI button opens the AI character picker (u1's recent chat with 沈听澜, seed
 * ai_chat_stories), whose pick shows on the editor; its story button opens the story picker: u1's works (雾城来信) and
 * read log (u1 read 夏日回声's only story s5 and the others; seed read_logs). Picking 夏日回声 puts its card in the
 * editor in the character's place; the posted moment is stored with story s5 and its row on u1's moments page shows
 * the story.
 */
@RunWith(RobolectricTestRunner::class)
class MomentAttachStoryTest {

    @Test
    fun aStoryPickedInTheEditorIsPostedWithTheMoment() {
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
        for (step in 1..40) if (page.pageAdapter.itemCount == 0) run.proceed(0.25)
        page.binding.newMomentView.performClick()
        for (step in 1..40) if (run.topActivity !is MomentEditor2Activity) run.proceed(0.25)
        val editor = run.topActivity as MomentEditor2Activity
        run.proceed(0.5)

        // The AI button opens its picker: u1 writes no character; the recent chats list 沈听澜 (seed ai_chat_stories).
        editor.binding.pickAiView.performClick()
        for (step in 1..40) if (run.topActivity !is MomentEditorChooseAiCharacterActivity) run.proceed(0.25)
        val aiPicker = run.topActivity as MomentEditorChooseAiCharacterActivity
        val aiRecommend = aiPicker.supportFragmentManager.fragments.filterIsInstance<MomentEditorAiCharacterRecommendFragment>().single()
        fun aiRows() = aiRecommend.adapter.items.map {
            when (it) {
                is FeedItem2.Session -> it.title
                is FeedItem2.Ai -> it.aiCharacter.name
            }
        }
        for (step in 1..40) if (aiRecommend.adapter.items.isEmpty()) run.proceed(0.25)
        assertEquals(listOf("最近聊天", "沈听澜"), aiRows())
        pick(run, aiRecommend.binding.recyclerView, 1)
        for (step in 1..40) if (run.topActivity !== editor) run.proceed(0.25)
        for (step in 1..20) if (!editor.binding.aiCardLayout.isShown) run.proceed(0.25)
        assertEquals("aic-shen", editor.repository.aiCharacter?.uuid)

        // The story button opens the picker, which lists u1's works and read log by collection.
        editor.binding.pickCollectionView.performClick()
        for (step in 1..40) if (run.topActivity !is MomentEditorChooseStoryActivity) run.proceed(0.25)
        val picker = run.topActivity as MomentEditorChooseStoryActivity
        val recommend = picker.supportFragmentManager.fragments.filterIsInstance<MomentEditorStoryRecommendFragment>().single()
        fun rows() = recommend.adapter.items.map {
            when (it) {
                is FeedItem3.Session -> "#" + it.type
                is FeedItem3.Story -> it.storyComposite.collection.name
                else -> "?"
            }
        }
        for (step in 1..40) if (recommend.adapter.items.isEmpty()) run.proceed(0.25)
        assertEquals(listOf("#0", "雾城来信", "#2", "星河便利店", "雾城来信", "夏日回声"), rows())

        // 夏日回声 (one story) is picked at once: the picker closes and the editor shows its card.
        // A moment carries a story or an AI character: the story takes the character's place.
        pick(run, recommend.binding.recyclerView, rows().indexOf("夏日回声"))
        for (step in 1..40) if (run.topActivity !== editor) run.proceed(0.25)
        for (step in 1..20) if (!editor.binding.storyCardLayout.isShown) run.proceed(0.25)
        assertEquals("s5", editor.repository.storyComposite?.story?.uuid)
        assertTrue("the story card is not shown", editor.binding.storyCardLayout.isShown)
        assertEquals(listOf("夏日回声"), texts(editor.binding.storyCard.root)["story_collection_view"])
        assertEquals(null, editor.repository.aiCharacter)
        assertTrue("the AI card is still shown", !editor.binding.aiCardLayout.isShown)
        // A story card alone is no content (only text or images are): done stays disabled until a text is written.
        assertFalse(editor.binding.doneView.isEnabled)

        // Posted: the stand-in stores the moment with s5, and its row on the moments page shows the story.
        val text = "夏天的最后一封回信，推荐给你们。"
        editor.binding.editorView.setText(text)
        editor.binding.doneView.performClick()
        for (step in 1..40) if (!editor.isFinishing) run.proceed(0.25)
        assertTrue("the editor is still open", editor.isFinishing)
        val stored = moments().values.filter { it.get("author_uuid").asString == "u1" && it.get("text")?.asString == text }
        assertEquals(listOf("s5"), stored.map { it.get("story_uuid")?.asString })
        assertEquals(listOf(null), stored.map { it.get("ai_character_uuid")?.asString })
        for (step in 1..40) if (page.pageAdapter.itemCount < 2) run.proceed(0.25)
        assertEquals(text, page.pageAdapter.requireItem(0).model.moment.text)
        page.binding.recyclerView.scrollToPosition(0)
        fun first() = page.binding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.let { texts(it) }.orEmpty()
        for (step in 1..20) if (first()["expandable_text"] != listOf(text)) run.proceed(0.25)
        assertEquals(listOf(text), first()["expandable_text"])
        assertEquals(listOf("夏日回声"), first()["story_collection_view"])
    }

    /** Clicks the row at [position] of a picker's list, scrolled into view. */
    private fun pick(run: StartRun, list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        for (step in 1..20) if (list.findViewHolderForAdapterPosition(position) == null) run.proceed(0.25)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** The stand-in's moments (MomentHandlers' store). */
    @Suppress("UNCHECKED_CAST")
    private fun moments(): Map<String, JsonObject> {
        val store = Server.store()
        val momentsOf = Class.forName("server.MomentHandlers").getDeclaredMethod("momentsOf", store.javaClass)
            .apply { isAccessible = true }
        return synchronized(store) { LinkedHashMap(momentsOf.invoke(null, store) as Map<String, JsonObject>) }
    }

    /** The shown text views under [root] by their id name, in layout order. */
    private fun texts(root: View): Map<String, List<String>> {
        val found = mutableListOf<Pair<String, String>>()
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.id != View.NO_ID) {
                found += view.resources.getResourceEntryName(view.id) to view.text.toString()
            }
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
        return found.groupBy({ it.first }, { it.second })
    }
}
