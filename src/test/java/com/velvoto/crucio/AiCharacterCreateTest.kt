package com.velvoto.crucio

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.velvoto.crucio.feature.ai.create_entrance.AiCharacterCreateEntranceFragment
import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemDraftViewHolder
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorExpertProfileFragment
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.storylist.storypage.UgcStoryTabFragment
import com.velvoto.theme.dialog.AppAlertDialog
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
 * Logged in as u1, the Me tab's works tile leads to the publisher, whose AI character entry opens the creation
 * entrance; its normal create opens the character editor. The name and description written in its input dialogs make
 * a draft character of u1's in the stand-in (seed key ai_characters), which "save and exit" keeps.
 */
@RunWith(RobolectricTestRunner::class)
class AiCharacterCreateTest {

    @Test
    fun aCharacterWrittenInTheEditorIsSavedForTheUser() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true", "crucio.out" to "target/start-aicreate")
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
        assertTrue(run.topActivity is AiCharacterUgcActivity)

        // A name of 13 characters (the input takes 1 to 12): send is disabled, and a tap on it only shows the limit.
        editor.binding.nameView.performClick()
        for (step in 1..20) if (input(run) == null) run.proceed(0.25)
        input(run)!!.findViewById<EditText>(R.id.edit_text_view)!!.setText("林间信使".repeat(3) + "林")
        val send = input(run)!!.findViewById<View>(R.id.send_view)!!
        assertFalse(send.isEnabled)
        send.performClick()
        run.proceed(0.5)
        assertEquals(editor.getString(R.string.role_single_line_max_length, 12), ShadowToast.getTextOfLatestToast())
        assertTrue(input(run) != null && mine().isEmpty())

        write(run, editor.binding.nameView, "林间信使")
        for (step in 1..40) if (mine().isEmpty()) run.proceed(0.25)
        write(run, editor.binding.descView, "住在旧钟楼里的送信人。")
        for (step in 1..40) if (mine().singleOrNull()?.get("desc") == null) run.proceed(0.25)
        run.proceed(0.5)
        val created = mine().single()
        assertEquals("林间信使", created["name"].asString)
        assertEquals("住在旧钟楼里的送信人。", created["desc"].asString)
        assertTrue(created["is_draft"].asBoolean)

        // Back: a new character asks whether to keep the draft; "保存并退出" keeps it and closes the editor.
        val editorActivity = run.topActivity as AiCharacterUgcActivity
        editorActivity.onBackPressedDispatcher.onBackPressed()
        run.proceed(0.5)
        (ShadowDialog.getLatestDialog() as AppAlertDialog).dialogDelegate!!.positiveButton.performClick()
        for (step in 1..20) if (!editorActivity.isFinishing) run.proceed(0.25)
        assertTrue("the editor is still open", editorActivity.isFinishing)
        assertEquals(listOf("林间信使"), mine().map { it["name"].asString })

        // Back on the Me page: the draft is not among the published characters (the owner's tile only); the tile
        // opens the drafts page, which lists it.
        for (step in 1..40) if (run.topActivity !is HomeContainerActivity) {
            run.topActivity!!.let { if (it is FragmentActivity) it.onBackPressedDispatcher.onBackPressed() else it.finish() }
            run.proceed(0.5)
        }
        val characters = me.binding.aiCharactersLayout.recyclerView
        for (step in 1..20) if (characters.childCount == 0) run.proceed(0.25)
        assertEquals(1, characters.adapter!!.itemCount)
        characters.getChildAt(0).performClick()
        for (step in 1..40) if (draftRows(run).isEmpty()) run.proceed(0.25)
        assertEquals(listOf("林间信使" to "住在旧钟楼里的送信人。"), draftRows(run))

        // The draft opens in the editor again, with its name; a greeting written there goes to the same character.
        val draftList = fragment<SelfAiCharacterDraftPageFragment>(run)!!.binding.recyclerView
        (0 until draftList.childCount).map { draftList.getChildAt(it) }
            .single { draftList.getChildViewHolder(it) is AiCharacterItemDraftViewHolder }.performClick()
        for (step in 1..40) if ((run.topActivity as? AiCharacterUgcActivity)?.let { fragment<AiCharacterEditorFragment>(run) }
                ?.takeIf { it.view != null && it.binding.nameView.text.isNotEmpty() } == null) run.proceed(0.25)
        val again = fragment<AiCharacterEditorFragment>(run)!!
        assertEquals("林间信使", again.binding.nameView.text.toString())
        write(run, again.binding.aiGreetingView, "你好，有你的信。")
        for (step in 1..40) if (mine().single()["greeting"] == null) run.proceed(0.25)
        assertEquals("你好，有你的信。", mine().single()["greeting"].asString)

        // The expert profile's page: the text saved there is stored on the character and shown back in the editor.
        val profile = "熟悉小镇每条街巷的老邮差。"
        again.binding.aiExpertPersonaLayout.performClick()
        for (step in 1..40) if (fragment<AiCharacterEditorExpertProfileFragment>(run)?.view == null) run.proceed(0.25)
        val expert = fragment<AiCharacterEditorExpertProfileFragment>(run)!!.requireView()
        expert.findViewById<EditText>(R.id.expert_profile_edit_text)!!.setText(profile)
        val save = expert.findViewById<View>(R.id.save_view)!!
        assertTrue(save.isEnabled)
        save.performClick()
        for (step in 1..40) if (mine().single()["expert_profile"] == null || again.binding.aiExpertTextView.text.toString() != profile ||
            fragment<AiCharacterEditorExpertProfileFragment>(run) != null) run.proceed(0.25)
        assertEquals(profile, mine().single()["expert_profile"]?.asString)
        assertEquals(profile, again.binding.aiExpertTextView.text.toString())
    }

    /** The drafts page's rows as (name, description) shown. */
    private fun draftRows(run: StartRun): List<Pair<String, String>> {
        val page = fragment<SelfAiCharacterDraftPageFragment>(run)?.takeIf { it.view != null } ?: return emptyList()
        val list = page.binding.recyclerView
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<AiCharacterItemDraftViewHolder>()
            .map { it.binding.nameView.text.toString() to it.binding.descView.text.toString() }
    }

    /** Taps a field of the editor and writes [text] in the input dialog it opens. */
    private fun write(run: StartRun, field: View, text: String) {
        field.performClick()
        for (step in 1..20) if (input(run) == null) run.proceed(0.25)
        val dialog = input(run)!!
        dialog.findViewById<EditText>(R.id.edit_text_view)!!.setText(text)
        dialog.findViewById<View>(R.id.send_view)!!.performClick()
        run.proceed(0.5)
    }

    /** The open input dialog's view (the one with an edit_text_view). */
    private fun input(run: StartRun): View? =
        (run.topActivity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.view }.singleOrNull { it.findViewById<View>(R.id.edit_text_view) != null }

    private inline fun <reified F> fragment(run: StartRun): F? =
        (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }?.filterIsInstance<F>()?.lastOrNull()

    /** u1's characters in the stand-in's seed. */
    private fun mine(): List<JsonObject> {
        val store = Server.store()
        return synchronized(store) {
            val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
            seed.getAsJsonArray("ai_characters").map { it.asJsonObject }.filter { it["author_uuid"]?.asString == "u1" }
        }
    }
}
