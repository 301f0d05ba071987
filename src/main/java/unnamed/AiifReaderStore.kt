/*
 * Holds the mutable state of one reader session: the character, card config, tags, progress state,
 * page tables, dialog lists, flags and listener, with a few lookups over them. Page titles and
 * offsets are TreeMaps keyed by index, so a lookup can find the nearest key at or below a
 * position. maxIndex and lastIndex start at -1 and are only raised by updateIndex.
 */
package unnamed

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState
import java.util.LinkedList
import java.util.TreeMap

class AiifReaderStore {
    var reader: AiCharacterData? = null
    var config: CardInfo = CardInfo.EMPTY
    var tags: List<TagData> = emptyList()
    var progressState: AIIFStoreProgressState = AIIFStoreProgressState.Locked
    var entriesByKey: Map<String, AIIFCharacterSketchBean> = emptyMap()
    var pageTitles: TreeMap<Int, String> = TreeMap<Int, String>()
    var pageOffsets: TreeMap<Int, Int> = TreeMap<Int, Int>()
    var items: List<String> = emptyList()
    var maxIndex: Int = -1
    var lastIndex: Int = -1
    var chapters: List<ThreadChapterBean> = emptyList()
    var segments: List<AIIFDialogModel.DialogSegment> = emptyList()
    var cursor: LinkedList<AIIFDialogModel> = LinkedList<AIIFDialogModel>()
    var loading: Boolean = false
    var finished: Boolean = false
    var history: LinkedList<AIIFDialogModel> = LinkedList<AIIFDialogModel>()
    var listener: LoomPassThroughListener? = null
    var extras: Map<String, CharacterBean> = emptyMap()

    /** The option generation of the current round: waiting, loading, failed or shown. */
    var passThrough: PassThroughState? = null
    /** The reader background: the first page image's average hue (dark hues under the scrim), set when the story loads. */
    var backgroundColor: Int = 172350954

    fun hasEntryKey(key: String): Boolean {
        return this.entriesByKey.containsKey(key)
    }

    fun getEntryByKey(key: String): AIIFCharacterSketchBean? {
        return this.entriesByKey[key]
    }

    fun findPageTitle(index: Int): String? {
        // floorEntry takes the greatest key not above index. With titles at 0 and 10, index 7
        // gives the title at 0 and index 12 gives the one at 10. An index below the smallest key,
        // or an empty map, gives null.
        return this.pageTitles.floorEntry(index)?.value
    }

    /**
     * Each index only grows here, so a lower index leaves it as it is. From -1, a first call with
     * 0 sets both to 0.
     */
    fun updateIndex(index: Int) {
        if (index > this.maxIndex) {
            this.maxIndex = index
        }

        if (index > this.lastIndex) {
            this.lastIndex = index
        }
    }

    companion object {
        @JvmField
        val SCRIM_COLOR: Int = ColorUtils.setAlphaComponent(Color.BLACK, 153) // 60 % opaque
    }
}
