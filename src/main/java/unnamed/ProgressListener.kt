package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment

/**
 * The AI IF reader's host for its AI-ending views (AIIFReaderFragment.ReaderActionCallback): the
 * interactive ending component reaches the reader through it, and MultiActionClickListener hands the
 * ending footer's click to the same object.
 */
interface ProgressListener {
    fun toFragment(): AIIFReaderFragment

    fun requireContext(): Context

    fun requireActivity(): FragmentActivity
}
