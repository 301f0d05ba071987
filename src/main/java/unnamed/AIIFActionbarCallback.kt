package unnamed

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment

/** The AI IF reader's action bar reaches its screen through this callback. */
interface AIIFActionbarCallback {
    fun toFragment(): AIIFReaderFragment
}
