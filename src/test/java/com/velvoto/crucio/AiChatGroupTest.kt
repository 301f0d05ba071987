package com.velvoto.crucio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velvoto.crucio.base.tools.tts_pro.TTSProPlayer
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageFragment
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment
import com.velvoto.crucio.feature.ai_chat.chat_invite.adapter.AiChatInviteViewHolder
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailTextLeftViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailTextRightViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_group.adapter.AiChatGroupDetailTextViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMemberFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMentionFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_members.adapter.AiChatGroupMemberViewHolder
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatThreadPageFragment
import com.velvoto.crucio.feature.ai_chat.chat_thread.adapter.AiChatStaggeredViewHolder
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.notify.NotifyTabFragment
import com.velvoto.theme.dialog.AppAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.Server
import android.widget.TextView
import unnamed.AiChatItemModel
import unnamed.AiTtsFiles
import com.velvoto.crucio.database.AppDatabase
import kotlinx.coroutines.runBlocking

/**
 * Logged in, the notify tab's AI page lists the user's chats (the group first: it is the newest); the group opens
 * its chat, which shows the group's history from the stand-in's store (seed.json, ai_chat_groups) and its active
 * members; a text sent from the send bar shows, followed by each active member's answer, which the stand-in computes
 * from the group's story (the member's name, the turn, the text and the member's own last line); the send bar's bracket
 * and @ buttons work; a character invited from the invite page becomes a member, and a setting saved on the group's
 * settings is read back.
 */
@RunWith(RobolectricTestRunner::class)
class AiChatGroupTest {

    @Test
    fun aGroupChatShowsItsHistoryAndMembersAndItsMembersAnswer() {
        val props = mapOf("crucio.seconds" to "6", "crucio.server.port443" to "true")
        props.forEach { (key, value) -> System.setProperty(key, value) }
        val run = try {
            StartRun().also { it.start() }
        } finally {
            props.keys.forEach { System.clearProperty(it) }
        }
        val home = run.topActivity as HomeContainerActivity
        run.logIn("13800000001")

        // The notify tab's AI page: the group (its first member 顾清辞) and the chat with 沈听澜.
        home.findViewById<View>(R.id.navigation_notify_button)!!.performClick()
        run.proceed(1.0)
        val tab = home.supportFragmentManager.find<NotifyTabFragment>()
        tab.binding.tabLayout.getTabAt(tab.pagerAdapter.tabs.indexOfFirst { it.tabKey == "ai_chat" })!!.performClick()
        val rows = waitFor(run, 2) {
            tab.childFragmentManager.find<AiChatThreadPageFragment>().binding.recyclerView.rows<AiChatStaggeredViewHolder>()
        }
        assertEquals(listOf("顾清辞", "沈听澜"), rows.map { it.itemView.findViewById<TextView>(R.id.text_view)!!.text.toString() })
        // 顾清辞's voice in the group (温柔学姐), as the group's settings hold a member's voice.
        inGroup { _, group ->
            group.add("settings", JsonParser.parseString(
                """{"member_tts_voices": [{"ai_character_uuid": "aic-gu", "tts_voice_uuid": "tts-wenrou", "tts_rate": 1.0}]}""").asJsonObject)
        }
        rows.first().itemView.performClick()
        val chat = awaitChat(run)

        // The group's history: the members' lines on the left under their names, the user's on the right.
        val history = listOf(
            "沈听澜" to "炉子生好了，今晚聊哪本？",
            "me" to "聊《雾城志》吧，我刚读完。",
            "顾清辞" to "那本的结尾，我到现在也没想通。",
        )
        assertEquals(history, waitFor(run, 3) { messages(chat) })

        // A reply read aloud: 顾清辞's line shows its voice button with the length its 15 characters give (220 ms each);
        // a tap asks the stand-in for the line's voice, which answers its uuid and sends the audio (16-bit 24 kHz PCM,
        // as long as the text) on the chat's TTS channel, whose token the chat asked for as it opened: the row shows it
        // playing, and the app keeps the audio under the voice's uuid, found again by the line's key. A second tap stops
        // it: the row shows its play icon again.
        val line = chat.binding.recyclerView.rows<AiChatGroupDetailTextLeftViewHolder>().single { it.contentText.text.toString() == history[2].second }
        assertEquals("4\"", line.itemView.findViewById<TextView>(R.id.voice_duration_view)!!.text.toString())
        line.itemView.findViewById<View>(R.id.voice_layout)!!.performClick()
        fun voiceState() = chat.adapter.currentList.filterIsInstance<AiChatItemModel.Chat>().single { it.dialog.uuid == "aisg-u1-1-d2" }.voiceState
        assertEquals(TTSProPlayer.State.Playing, until(run) { voiceState()?.takeIf { it == TTSProPlayer.State.Playing } })
        val made = inGroup { seed, _ -> seed.getAsJsonArray("ai_chat_tts").map { it.asJsonObject }.single() }
        assertEquals("aisg-u1-1-d2", made.get("dialog_uuid").asString)
        val ttsUuid = made.get("tts_uuid").asString
        val playing = TTSProPlayer.current.value!!
        assertEquals(ttsUuid, playing.ttsKey)
        until(run) { listOf(AiTtsFiles.getPcmFile(ttsUuid), AiTtsFiles.getMp4File(ttsUuid)).firstOrNull { it.length() > 0 } }
        assertEquals(ttsUuid, runBlocking { AppDatabase.getInstance().aiTtsKeyDao().fetchData(playing.ttsContentUuid) }?.ttsUuid)
        line.itemView.findViewById<View>(R.id.voice_layout)!!.performClick()
        until(run) { if (voiceState() == null) Unit else null }
        assertEquals(null, TTSProPlayer.current.value)

        // The members sheet: the active members (夏栀 has left the group).
        chat.toolbarBinder.binding!!.membersView.performClick()
        val members = waitFor(run, 2) {
            chat.supportFragmentManager.fragments.filterIsInstance<AiChatGroupMemberFragment>().flatMap { it.binding.recyclerView
                .rows<AiChatGroupMemberViewHolder>() }.map { it.itemView.findViewById<TextView>(R.id.name_view)!!.text.toString() }
        }
        assertEquals(listOf("顾清辞", "沈听澜"), members)
        // Two members are the fewest a group keeps: 沈听澜 long-pressed, her "移出群聊" is refused with the sheet's own
        // notice, and she stays an active member in the store.
        chat.supportFragmentManager.find<AiChatGroupMemberFragment>().binding.recyclerView.rows<AiChatGroupMemberViewHolder>()
            .single { it.itemView.findViewById<TextView>(R.id.name_view)!!.text.toString() == "沈听澜" }.itemView.performLongClick()
        run.proceed(0.5)
        val actions = (ShadowDialog.getLatestDialog() as AppAlertDialog).dialogDelegate!!.recyclerView
        (0 until actions.childCount).map { actions.getChildAt(it) as TextView }.single { it.text.toString() == "移出群聊" }.performClick()
        run.proceed(0.5)
        assertEquals("群成员不能少于2个智能体", ShadowToast.getTextOfLatestToast())
        assertEquals("active", inGroup { _, group -> group.getAsJsonArray("members").map { it.asJsonObject }
            .single { it.get("ai_character_uuid").asString == "aic-shen" }.get("status").asString })
        chat.supportFragmentManager.find<AiChatGroupMemberFragment>().dismissAllowingStateLoss()
        run.proceed(0.5)

        // A text sent from the send bar: it shows, then each active member's answer for the second turn.
        val text = "结尾那封信是谁写的？"
        val answers = listOf(
            "顾清辞" to "我是顾清辞。这是群里的第2轮，你说「$text」；我上次说的是「那本的结尾，我到现在也没想通。」。",
            "沈听澜" to "我是沈听澜。这是群里的第2轮，你说「$text」；我上次说的是「炉子生好了，今晚聊哪本？」。",
        )
        val sendbar = chat.sendbarBinder.binding!!
        sendbar.editView.setText(text)
        sendbar.sendView.performClick()
        // The newest rows, at the list's end: the text sent and each member's answer.
        assertEquals(listOf("me" to text) + answers, newest(run, chat, answers.last()).takeLast(3))
        assertEquals("", sendbar.editView.text.toString())

        // The sendbar's own buttons: the brackets button puts a bracket pair into the text, the @ button opens the
        // mention sheet.
        sendbar.parenthesesView.performClick()
        assertEquals("（）", sendbar.editView.text.toString())
        sendbar.editView.setText("")
        sendbar.atCharacterView.performClick()
        until(run) { chat.supportFragmentManager.fragments.filterIsInstance<AiChatGroupMentionFragment>().firstOrNull() }.dismissAllowingStateLoss()
        run.proceed(0.5)

        // An "@" typed opens the mention sheet; 沈听澜 picked there is mentioned, and only 沈听澜 answers.
        sendbar.editView.text!!.append("@")
        val picks = waitFor(run, 3) {
            chat.supportFragmentManager.fragments.filterIsInstance<AiChatGroupMentionFragment>().flatMap {
                it.view?.findViewById<RecyclerView>(R.id.recycler_view)?.rows<RecyclerView.ViewHolder>().orEmpty()
            }
        }
        picks.filterIsInstance<AiChatGroupMemberViewHolder>()
            .single { it.itemView.findViewById<TextView>(R.id.name_view)!!.text.toString() == "沈听澜" }.itemView.performClick()
        run.proceed(0.5)
        sendbar.editView.text!!.append("你怎么看？")
        sendbar.sendView.performClick()
        val asked = "@沈听澜 你怎么看？"
        val lastAnswer = answers.last().second
        val mentioned = listOf("me" to asked, "沈听澜" to "我是沈听澜。这是群里的第3轮，你说「@沈听澜你怎么看？」；我上次说的是「$lastAnswer」。")
        assertEquals(mentioned, newest(run, chat, mentioned.last()).takeLast(2))

        // The store holds the texts and the answers, after the history.
        val stored = Server.store().let { store ->
            val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
            synchronized(store) {
                seed.getAsJsonArray("ai_chat_groups").map { it.asJsonObject }.single { it.get("uuid").asString == "aisg-u1-1" }
                    .getAsJsonArray("dialogs").map { it.asJsonArray[0].asString }
            }
        }
        assertEquals(listOf("aic-shen", "user", "aic-gu", "user", "aic-gu", "aic-shen", "user", "aic-shen"), stored)

        // The sendbar's add-member button opens the invite page; 夏栀 (who left), followed by the user, is picked there
        // from the followed tab and invited: she is an active member again, on the members sheet and in the store.
        inGroup { seed, _ -> seed.getAsJsonArray("ai_character_follows").add(JsonArray().apply { add("aic-xia"); add("u1") }) }
        sendbar.addMemberView.performClick()
        val invite = until(run) {
            (run.topActivity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<AiChatInviteTabFragment>()?.firstOrNull()
        }
        val page = until(run) {
            invite.childFragmentManager.fragments.filterIsInstance<AiChatInvitePageFragment>().firstOrNull { it.adapter.itemCount >= 2 }
        }
        val xia = (0 until page.adapter.itemCount).firstNotNullOf { position ->
            page.binding.recyclerView.scrollToPosition(position)
            run.proceed(0.25)
            (page.binding.recyclerView.findViewHolderForAdapterPosition(position) as? AiChatInviteViewHolder)
                ?.takeIf { it.binding.nameView.text.toString() == "夏栀" }
        }
        xia.itemView.performClick()
        run.proceed(0.5)
        invite.binding.doneView.performClick()
        assertEquals(chat, until(run) { run.topActivity as? AiChatGroupDetailActivity })
        run.proceed(1.0)
        chat.toolbarBinder.binding!!.membersView.performClick()
        assertEquals(listOf("顾清辞", "沈听澜", "夏栀"), waitFor(run, 3) {
            chat.supportFragmentManager.fragments.filterIsInstance<AiChatGroupMemberFragment>().flatMap { it.binding.recyclerView
                .rows<AiChatGroupMemberViewHolder>() }.map { it.itemView.findViewById<TextView>(R.id.name_view)!!.text.toString() }
        })
        assertEquals("active", inGroup { _, group -> group.getAsJsonArray("members").map { it.asJsonObject }
            .single { it.get("ai_character_uuid").asString == "aic-xia" }.get("status").asString })
        chat.supportFragmentManager.find<AiChatGroupMemberFragment>().dismissAllowingStateLoss()
        run.proceed(0.5)

        // The sendbar's setting button opens the group's settings; the name the members call the user, saved there, is
        // read back: shown on its row and held in the group's settings.
        sendbar.settingView.performClick()
        val sheet = until(run) { chat.supportFragmentManager.fragments.filterIsInstance<AiChatGroupSettingFragment>().firstOrNull() }
        sheet.binding.nameLayout.performClick()
        val input = until(run) { sheet.childFragmentManager.fragments.filterIsInstance<RoleSingleLineInputDialog>().firstOrNull()?.view }
        input.findViewById<TextView>(R.id.edit_text_view)!!.text = "阿澈"
        input.findViewById<View>(R.id.send_view)!!.performClick()
        assertEquals("阿澈", until(run) { sheet.binding.nameView.text?.toString()?.takeIf { it == "阿澈" } })
        assertEquals("阿澈", inGroup { _, group -> group.getAsJsonObject("settings")?.get("user_nickname")?.asString })
    }

    /** Reads (or changes) the stand-in's store under its lock: the seed and the group aisg-u1-1. */
    private fun <T> inGroup(read: (JsonObject, JsonObject) -> T): T = Server.store().let { store ->
        val seed = store.javaClass.getDeclaredField("seed").apply { isAccessible = true }.get(store) as JsonObject
        synchronized(store) {
            read(seed, seed.getAsJsonArray("ai_chat_groups").map { it.asJsonObject }.single { it.get("uuid").asString == "aisg-u1-1" })
        }
    }

    /** Runs the program until [read] gives a value (up to 10 s). */
    private fun <T> until(run: StartRun, read: () -> T?): T {
        for (step in 1..40) {
            read()?.let { return it }
            run.proceed(0.25)
        }
        return read() ?: throw AssertionError("nothing came (top: ${run.topActivity})")
    }

    /** The rows shown at the list's end once [last] is the newest, the list scrolled there as the chat keeps it. */
    private fun newest(run: StartRun, chat: AiChatGroupDetailActivity, last: Pair<String, String>): List<Pair<String, String>> {
        val list = chat.binding.recyclerView
        for (step in 1..40) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            if (messages(chat).lastOrNull() == last) break
            run.proceed(0.25)
        }
        return messages(chat)
    }

    /** The chat's text rows on screen: the member's name for its lines ("me" for the user's), and the text. */
    private fun messages(chat: AiChatGroupDetailActivity): List<Pair<String, String>> =
        chat.binding.recyclerView.rows<AiChatGroupDetailTextViewHolder>().map {
            when (it) {
                is AiChatGroupDetailTextRightViewHolder -> "me" to it.contentText.text.toString()
                is AiChatGroupDetailTextLeftViewHolder ->
                    it.itemView.findViewById<TextView>(R.id.name_view)!!.text.toString() to it.contentText.text.toString()
                else -> "?" to it.contentText.text.toString()
            }
        }

    /** Runs the program until the group chat is on top (up to 10 s). */
    private fun awaitChat(run: StartRun): AiChatGroupDetailActivity {
        for (step in 1..40) {
            (run.topActivity as? AiChatGroupDetailActivity)?.let { return it }
            run.proceed(0.25)
        }
        throw AssertionError("the group chat did not open (top: ${run.topActivity})")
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
