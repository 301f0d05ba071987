package unnamed

import android.content.Context
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment

/**
 * The AI IF reader's host for its next-recommendation views (AIIFReaderFragment.ReaderActionCallback):
 * the interactive next-recommend component opens the next chapter through it, and
 * MultiActionClickListener hands the footer's click to the same object.
 */
interface StateListener2 {
    fun toFragment(): AIIFReaderFragment

    fun requireContext(): Context
}
