package com.velvoto.crucio

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageFragment
import com.velvoto.crucio.feature.ai.home.page.adapter.AiCharacterIndexCharacterViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatChattingModeChildViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatChattingModelGroupViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextRightViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatSingleDetailTextViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelSettingFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorFragment
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import com.velvoto.theme.dialog.AppAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.Server
import unnamed.FragmentContainerActivity

/**
 * Logged in, the AI tab's global persona editor (its name row: at most 12 characters; a name, a description and a
 * gender saved on the stand-in and shown again when the page reopens), then the chat with a character (沈听澜) and its side pages: the character's profile panel (its name, tags and
 * likes; a like taken and given back, which the stand-in's store counts and the chat's menubar shows), the setting sheet's name row (the name saved
 * and read back), its model setting (the models the stand-in offers; a free one is saved and read back by the chat, one
 * that needs SVIP or cards is refused unpaid and stays unpicked) and its reset (the stand-in clears the story and starts
 * it again with the greeting; the chat goes on from there).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiChatSettingsTest {

    private val greeting = "欢迎光临，今晚想读点什么？"

    @Test
    fun theChatsProfileSettingsAndModelPagesWorkOnTheStandInsStore() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        home.findViewById<View>(R.id.navigation_live_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.find<AiHomeTabFragment>()

        // The tab's persona button opens the global persona editor, its title bar (全局人设) at the top: its name row's
        // input takes at most 12 characters; a name saved is stored in u1's settings on the stand-in, the row shows
        // it, and the page opened again shows it too.
        fun openPersona(): ProfilePersonaEditorFragment {
            tab.binding.aiPersonaView.performClick()
            val page = awaitTop(run) { (it as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty().any { f -> f is ProfilePersonaEditorFragment } }
            val editor = (page as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ProfilePersonaEditorFragment>().single()
            waitFor(run, 1) { texts(editor).filter { it == "我是谁" } }
            return editor
        }
        var persona = openPersona()
        nodes(persona).let { all ->
            fun bounds(text: String) = all.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInRoot
            assertTrue(bounds("全局人设").bottom <= bounds("称呼").top)
        }
        nodes(persona).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "称呼" } }.config[SemanticsActions.OnClick].action!!.invoke()
        val personaDialog = waitFor(run, 1) { persona.parentFragmentManager.fragments.filterIsInstance<RoleSingleLineInputDialog>() }.single()
        personaDialog.binding.editTextView.setText("一二三四五六七八九十十一十二")
        assertFalse(personaDialog.binding.sendView.isEnabled)
        personaDialog.binding.editTextView.setText("雾城旅人")
        personaDialog.binding.sendView.performClick()
        waitFor(run, 1) { texts(persona).filter { it == "雾城旅人" } }
        assertEquals(listOf("雾城旅人"), texts(persona).filter { it == "雾城旅人" })
        assertEquals("雾城旅人", userSettings()["ai_chat_persona_name"]?.asString)

        // Its "我是谁" row (the multi-line input) and its gender row (a pick from the list): both stored in u1's settings
        // on the stand-in, shown on their rows, and shown again when the page reopens.
        fun clickRow(title: String) = nodes(persona).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }.config[SemanticsActions.OnClick].action!!.invoke()
        val desc = "常在雾城旧书店里找信的人"
        clickRow("我是谁")
        val descDialog = waitFor(run, 1) { persona.parentFragmentManager.fragments.filterIsInstance<RoleMultiLinesInputDialog>() }.single()
        descDialog.binding.editTextView.setText(desc)
        descDialog.binding.sendView.performClick()
        waitFor(run, 1) { texts(persona).filter { it == desc } }
        assertEquals(desc, userSettings()["ai_chat_persona_desc"]?.asString)
        val female = persona.getString(R.string.gender_female)
        clickRow(persona.getString(R.string.gender))
        run.proceed(0.5)
        val genders = (ShadowDialog.getLatestDialog() as AppAlertDialog).dialogDelegate!!.recyclerView
        (0 until genders.childCount).map { genders.getChildAt(it) as TextView }.single { it.text.toString() == female }.performClick()
        waitFor(run, 1) { texts(persona).filter { it == female } }
        assertEquals("female", userSettings()["ai_chat_persona_gender"]?.asString)
        val saved = listOf("雾城旅人", female, desc)
        assertEquals(saved, texts(persona).filter { it in saved })
        // System back finishes the page's host at once, the page still in it (no empty host is left on the way out).
        val personaHost = persona.requireActivity()
        personaHost.onBackPressedDispatcher.onBackPressed()
        assertTrue(personaHost is FragmentContainerActivity && personaHost.isFinishing && persona.isAdded)
        awaitTop(run) { it === home }
        persona = openPersona()
        assertEquals(saved, texts(persona).filter { it in saved })
        persona.requireActivity().onBackPressedDispatcher.onBackPressed()
        awaitTop(run) { it === home }

        fun openChat(): AiChatSingleDetailActivity {
            waitFor(run, 1) {
                tab.childFragmentManager.fragments.filterIsInstance<AiCharacterIndexPageFragment>()
                    .flatMap { it.binding.recyclerView.rows<AiCharacterIndexCharacterViewHolder>() }
                    .filter { it.binding.textView.text.toString() == "沈听澜" }
            }.first().itemView.performClick()
            val opened = awaitTop(run) { it is AiChatSingleDetailActivity } as AiChatSingleDetailActivity
            waitFor(run, 1) { listOfNotNull(opened.viewModel2.detailState.value?.setting) }
            return opened
        }

        // The model setting (the setting sheet's model row): the stand-in's models, the first free one in use.
        var chat = openChat()
        // The chat's menubar names the model in use (AiChatMenubarEmitter).
        fun menubarModel() = chat.menubarBinder.binding?.chatModelView?.text?.toString()
        waitFor(run, 1) { listOfNotNull(menubarModel()?.takeIf { it == "标准模型" }) }
        assertEquals("标准模型", menubarModel())
        chat.binding.toolbar.toolbarButton3.performClick()
        var sheet = waitFor(run, 1) { chat.supportFragmentManager.fragments.filterIsInstance<AiChatSingleSettingFragment>() }.single()
        sheet.binding.chatModelLayout.performClick()
        fun modelSheet() = sheet.childFragmentManager.fragments.filterIsInstance<AiChatSingleChattingModelSettingFragment>().singleOrNull()
        fun models() = modelSheet()?.binding?.recyclerView?.rows<AiChatChattingModelGroupViewHolder>().orEmpty()
            .flatMap { it.binding.recyclerView.rows<AiChatChattingModeChildViewHolder>() }
        fun shown() = models().map { it.modelBinding.titleView.text.toString() to it.modelBinding.checkbox.isSelected }
        val offered = listOf("标准模型" to true, "灵动模型" to false, "深度模型" to false, "剧情模型" to false)
        assertEquals(offered, waitFor(run, 4) { shown() })

        // One that needs SVIP: refused (the app's VIP-required answer), the VIP prompt shows, the model sheet closes and
        // the chat keeps its model.
        models().single { it.modelBinding.titleView.text.toString() == "深度模型" }.itemView.performClick()
        val vipAlert = waitFor(run, 1) { chat.supportFragmentManager.fragments.filterIsInstance<VipAlertDialog>() }.single()
        assertNull(modelSheet())
        assertEquals("acm-standard", chat.viewModel2.detailState.value!!.setting!!.chatModelUuid)
        vipAlert.dismiss()
        run.proceed(0.5)
        assertEquals(chat, run.topActivity)

        // One that needs cards: refused unpaid (402); the chat's error handler closes the page on a coded error.
        sheet.binding.chatModelLayout.performClick()
        assertEquals(offered, waitFor(run, 4) { shown() })
        models().single { it.modelBinding.titleView.text.toString() == "剧情模型" }.itemView.performClick()
        assertEquals(home, awaitTop(run) { it === home })
        assertNull(storedSettings()?.get("chat_model"))

        // The chat again: the profile panel (the toolbar's avatar): the character's name and tags, its likes; a like
        // and an unlike.
        chat = openChat()
        chat.binding.toolbar.toolbarButton0.performClick()
        val profile = waitFor(run, 1) {
            listOfNotNull(chat.supportFragmentManager.findFragmentByTag(AiChatSingleProfileFragment::class.java.name) as AiChatSingleProfileFragment?)
                .filter { it.headerBinder.binding != null }
        }.single()
        val header = profile.headerBinder.binding as IncludeAiChatSingleProfileHeaderBinding
        waitFor(run, 1) { listOf(header.nameView.text.toString()).filter { it.isNotEmpty() } }
        assertEquals("沈听澜", header.nameView.text.toString())
        assertEquals(listOf("治愈", "书店"), profile.headerBinder.tagAdapter.currentList)
        assertEquals("96", header.likeCountView.text.toString())
        header.likeLayout.performClick()
        // The chat takes the character back from the stand-in after the like (liked, 97).
        waitFor(run, 1) { listOfNotNull(chat.viewModel2.detailState.value!!.characterModel.character.takeIf { it.isLiked == true && it.likeCount == 97L }) }
        assertEquals(listOf(listOf("aic-shen", "u1")) to 97L, likes())
        assertTrue(header.likeCountView.isActivated)
        // The chat's menubar follows the like at once (the like event): liked, 97, the like animation played.
        val menubar = chat.menubarBinder.binding!!
        assertEquals("97", menubar.likeCountView.text.toString())
        assertTrue(menubar.likeView.isActivated && menubar.likeView.animator != null)
        header.likeLayout.performClick()
        waitFor(run, 1) { listOfNotNull(chat.viewModel2.detailState.value!!.characterModel.character.takeIf { it.isLiked == false }) }
        assertEquals("96", header.likeCountView.text.toString())
        assertEquals(emptyList<List<String>>() to 96L, likes())
        assertFalse(header.likeCountView.isActivated)
        assertEquals("96" to false, menubar.likeCountView.text.toString() to menubar.likeView.isActivated)
        chat.onBackPressedDispatcher.onBackPressed()
        run.proceed(0.5)
        assertFalse(chat.profileViewModel.aiChatProfileVisible.value)
        assertEquals(chat, run.topActivity)

        // The setting sheet (the toolbar's setting button): the name row saves the name the character calls the user,
        // which the sheet reads back from the stand-in.
        chat.binding.toolbar.toolbarButton3.performClick()
        sheet = waitFor(run, 1) { chat.supportFragmentManager.fragments.filterIsInstance<AiChatSingleSettingFragment>() }.single()
        sheet.binding.nameLayout.performClick()
        val nameDialog = waitFor(run, 1) { sheet.childFragmentManager.fragments.filterIsInstance<RoleSingleLineInputDialog>() }.single()
        nameDialog.binding.editTextView.setText("雾城来客")
        nameDialog.binding.sendView.performClick()
        waitFor(run, 1) { listOf(sheet.binding.nameView.text.toString()).filter { it == "雾城来客" } }
        assertEquals("雾城来客", sheet.binding.nameView.text.toString())
        assertEquals("雾城来客", storedSettings()?.get("user_nickname")?.asString)

        // A free model: saved on the stand-in, read back by the chat, and checked when the model setting opens again.
        sheet.binding.chatModelLayout.performClick()
        assertEquals(offered, waitFor(run, 4) { shown() })
        models().single { it.modelBinding.titleView.text.toString() == "灵动模型" }.itemView.performClick()
        waitFor(run, 1) { listOfNotNull(chat.viewModel2.detailState.value?.setting?.chatModelUuid?.takeIf { it == "acm-lively" }) }
        assertEquals("acm-lively", chat.viewModel2.detailState.value!!.setting!!.chatModelUuid)
        assertEquals("acm-lively", storedSettings()?.get("chat_model")?.asString)
        waitFor(run, 1) { listOfNotNull(menubarModel()?.takeIf { it == "灵动模型" }) }
        assertEquals("灵动模型", menubarModel())
        val picked = listOf("标准模型" to false, "灵动模型" to true, "深度模型" to false, "剧情模型" to false)
        assertEquals(picked, waitFor(run, 4) { shown().takeIf { it == picked }.orEmpty() })
        modelSheet()?.dismiss()
        run.proceed(0.5)

        // The reset (confirmed): the stand-in clears the story and starts it with the greeting, which the chat shows.
        sheet.binding.chatResetView.performClick()
        run.proceed(0.5)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("ai" to greeting), waitFor(run, 1) { messages(chat).takeIf { it == listOf("ai" to greeting) }.orEmpty() })
        assertEquals(listOf("ai" to greeting), storedDialogs())

        // The chat goes on from the reset: a text sent is answered as the first turn.
        val text = "我想借一本书。"
        val answer = "我是沈听澜。这是我们的第1轮对话，你说「$text」。"
        val sendbar = chat.sendbarBinder.binding!!
        sendbar.editView.setText(text)
        sendbar.actionButton6.performClick()
        val expected = listOf("ai" to greeting, "user" to text, "ai" to answer)
        assertEquals(expected, waitFor(run, 3) { messages(chat) })
        assertEquals(expected, storedDialogs())
    }

    /** The chat's text rows on screen, as the store writes them: "user" for the user's, "ai" for the character's. */
    private fun messages(chat: AiChatSingleDetailActivity): List<Pair<String, String>> =
        chat.binding.recyclerView.rows<AiChatSingleDetailTextViewHolder>().map {
            (if (it is AiChatSingleDetailTextRightViewHolder) "user" else "ai") to it.contentText.text.toString()
        }

    /** The stand-in's seed (its store keeps it to itself). */
    private fun seed(): JsonObject {
        val store = Server.store()
        return store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
    }

    private fun story(): JsonObject =
        seed().getAsJsonArray("ai_chat_stories").map { it.asJsonObject }.single { it.get("uuid").asString == "ais-u1-shen" }

    /** The stand-in's likes of 沈听澜 ([character, user] pairs) and its like count. */
    private fun likes(): Pair<List<List<String>>, Long> = synchronized(Server.store()) {
        val pairs = seed().getAsJsonArray("ai_character_likes")?.map { p -> (p as JsonArray).map { it.asString } }.orEmpty()
        pairs.filter { it[0] == "aic-shen" } to
            seed().getAsJsonArray("ai_characters").map { it.asJsonObject }.single { it.get("uuid").asString == "aic-shen" }.get("like_count").asLong
    }

    private fun storedSettings(): JsonObject? = synchronized(Server.store()) { story().getAsJsonObject("settings") }

    private fun storedDialogs(): List<Pair<String, String>> = synchronized(Server.store()) {
        story().getAsJsonArray("dialogs").map { (it as JsonArray).let { line -> line[0].asString to line[1].asString } }
    }

    /** u1's settings as the stand-in keeps them. */
    private fun userSettings(): JsonObject {
        val store = Server.store()
        val all = store.javaClass.getDeclaredField("private_").apply { isAccessible = true }.get(store) as Map<*, *>
        return synchronized(store) { (all["u1"] as JsonObject).getAsJsonObject("settings")?.deepCopy() ?: JsonObject() }
    }

    /** The persona editor's Compose nodes (merged), depth first, after a measure and layout pass (as UgcCreationTypeTest). */
    private fun nodes(fragment: Fragment): List<SemanticsNode> {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val root = root(fragment.requireView())!!
        root.measureAndLayoutForTest()
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    private fun texts(fragment: Fragment): List<String> =
        nodes(fragment).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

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

    private inline fun <reified H> RecyclerView.rows(): List<H> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }.filterIsInstance<H>()

    private inline fun <reified T> androidx.fragment.app.FragmentManager.find(): T =
        fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().single()
}
