/*
 * Holds the mutable reading state of one chapter in the AI interactive reader: role and character
 * lookups, page and line tables keyed by dialog index, read and unread dialog lists, playback
 * progress and the chapter-end recommendation. Setters turn raw lists into maps and TreeMaps once,
 * so later lookups by dialog index are floor or ceiling queries instead of scans. The read and
 * played indexes only rise through their update methods, and reset puts the read index back to -1.
 * Other code, such as the story extension loading step, writes public fields like dialogModel
 * directly.
 */
package com.velvoto.crucio.ui.ai_if.reader.repository

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.story2.ItemState
import app.story2.NextRecommendModel
import app.ugc.action.UgcActionConfig
import unnamed.ColorLuminance as ColorParser
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import dialog.BgmInfo
import dialog.PageItem
import role.Character
import tips.TipItem
import java.util.LinkedList
import java.util.TreeMap
import app.model.CharacterInfo
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState

class AIIFReaderState {
    // 当前章节的进度状态
    var progressState: AIIFStoreProgressState = AIIFStoreProgressState.Locked
    // 当前背景色
    var backgroundColor = 172350954
        private set
    // 角色，按 uuid 索引
    var rolesByUuid: Map<String, Character> = emptyMap()
        private set
    // 优先取 type 为 1 的角色，否则取第一个
    var currentCharacter: Character? = null
        private set
    // 角色信息，按 characterUuid 索引
    var charactersByUuid: Map<String, CharacterInfo> = emptyMap()
        private set
    /**
     * Maps each page's starting dialog index to its text; a dialog belongs to the page with the
     * greatest start at or below its index.
     */
    var pages: TreeMap<Int, String> = TreeMap()
        private set
    /**
     * Maps a line's dialog index to its position in lineTexts, so getLineIndex results are used to
     * index that list.
     */
    var lineIndexes: TreeMap<Int, Int> = TreeMap()
        private set
    var lineTexts: List<String> = emptyList()
        private set
    // 已读消息列表
    var readDialogs: List<AIIFDialogModel> = emptyList()
    // 未读消息列表
    var unreadDialogs: LinkedList<AIIFDialogModel> = LinkedList()
    // 是否是自动播放模式
    var autoPlayEnabled = false
    // 已播放到的最大序号
    var maxPlayedIndex: Int = -1
        private set
    // 已读到的最大序号
    var maxReadIndex: Int = -1
        private set
    // 选项列表
    var options: List<AIIFDialogModel.Option> = emptyList()
    // 章节结束时的推荐 model
    var dialogModel: NextRecommendModel? = null
    var playState: ItemState? = null
    var config: UgcActionConfig = UgcActionConfig.empty
    var tips: List<TipItem> = emptyList()
    var loading = false

    /**
     * Clears only the read index and play state; maxPlayedIndex, the dialog lists, the tables and
     * the config keep their values.
     */
    fun reset() {
        maxReadIndex = -1
        playState = null
    }

    fun setBackgroundColor(bgColor: Int?) {
        // A null color falls back to the default value; a color the parser reports as not opaque
        // gets the 60% black shadow composited over it, and an opaque color is kept as given.
        backgroundColor = if (bgColor != null) {
            if (!ColorParser.isOpaque(bgColor)) {
                ColorUtils.compositeColors(shadowColor, bgColor)
            } else {
                bgColor
            }
        } else {
            172350954
        }
    }

    fun updateRoles(list: List<Character>) {
        // A repeated uuid keeps the last role in the list; an empty list leaves currentCharacter
        // null.
        rolesByUuid = list.associateBy { it.uuid }
        currentCharacter = list.find { it.type == 1 } ?: list.firstOrNull()
    }

    fun updateCharacters(list: List<CharacterInfo>) {
        charactersByUuid = list.associateBy { it.characterUuid }
    }

    fun setDialogs(readDialogs: List<AIIFDialogModel>, unreadDialogs: LinkedList<AIIFDialogModel>) {
        this.readDialogs = readDialogs
        this.unreadDialogs = unreadDialogs
    }

    fun setPages(list: List<PageItem>) {
        // Because the sort is stable and associate keeps the later entry, the last item among
        // equal indexes supplies that page's text.
        val sortedList = list.sortedWith(PageComparator())

        val pageEvents = sortedList.associate {
            it.index to it.text
        }
        this.pages = TreeMap(pageEvents)
    }

    fun setLines(list: List<BgmInfo>) {
        list.sortedWith(LineComparator())

        // Null texts become empty strings, so each position in lineTexts still matches one item of
        // the list.
        val lineTexts = list.map { it.text.orEmpty() }

        this.lineTexts = lineTexts
        this.lineIndexes = TreeMap<Int, Int>().apply {
            // Each item's dialog index maps to its position in lineTexts; a repeated index keeps
            // the later position.
            list.forEachIndexed { index, item -> put(item.index, index) }
        }
    }

    fun setConfigJson(json: String?) {
        // Null or empty JSON yields the shared empty config instead of being parsed.
        config = if (json.isNullOrEmpty()) UgcActionConfig.empty else UgcActionConfig(json)
    }

    fun updateMaxReadIndex(newReadIndex: Int) {
        if (newReadIndex > maxReadIndex) {
            maxReadIndex = newReadIndex
        }
    }

    /**
     * Both marks get the same index, but each only rises: with read at 5 and played at 3, passing
     * 4 leaves read at 5 and sets played to 4.
     */
    fun updateIndexes(newReadIndex: Int) {
        updateMaxReadIndex(newReadIndex)
        updateMaxPlayedIndex(newReadIndex)
    }

    fun updateMaxPlayedIndex(newReadIndex: Int) {
        if (newReadIndex > maxPlayedIndex) {
            maxPlayedIndex = newReadIndex
        }
    }

    /**
     * Floor lookup: with pages starting at 0 and 10, index 7 returns page 0's text, and an index
     * below 0 returns null.
     */
    fun getPageText(currentIndex: Int): String? {
        return pages.floorEntry(currentIndex)?.value
    }

    fun getLineIndex(currentIndex: Int): Int? {
        return lineIndexes.floorEntry(currentIndex)?.value
    }

    /**
     * Finds the first page starting strictly after currentIndex, e.g. the page at 10 for index 0
     * or 7; returns null past the last page.
     */
    fun getNextPageText(currentIndex: Int): String? {
        return pages.ceilingEntry(currentIndex + 1)?.value
    }

    fun getCharacter(characterUuid: String): CharacterInfo? {
        return charactersByUuid[characterUuid]
    }

    fun hasCharacter(characterUuid: String): Boolean {
        return charactersByUuid.containsKey(characterUuid)
    }

    fun isPlayable(): Boolean {
        return !config.isValid && progressState != AIIFStoreProgressState.Locked
    }

    /**
     * 所有消息是否都已读
     */
    fun hasNoUnreadDialogs(): Boolean {
        return unreadDialogs.isEmpty()
    }

    /**
     * 是否播放到了最后一个选项
     */
    fun isAtLastOption(): Boolean {
        // With three options, a maxPlayedIndex of 2 gives 3 >= 3 and returns true; with no options
        // it is already true at -1.
        return maxPlayedIndex + 1 >= options.size
    }

    companion object {
        /**
         * Black with alpha (255 * 0.6).toInt() = 153.
         */
        private val shadowColor = ColorUtils.setAlphaComponent(Color.BLACK, (255 * 0.6f).toInt())
    }

    private class PageComparator : Comparator<PageItem> {
        override fun compare(o1: PageItem, o2: PageItem): Int {
            return compareValues(o1.index, o2.index)
        }
    }

    private class LineComparator : Comparator<BgmInfo> {
        override fun compare(o1: BgmInfo, o2: BgmInfo): Int {
            return compareValues(o1.index, o2.index)
        }
    }
}
