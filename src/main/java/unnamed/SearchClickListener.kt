package unnamed

import android.view.View
import com.velvoto.crucio.feature.search.SearchActivity

/**
 * The search bar's buttons on SearchActivity: 0 cancel (leaves the page), 1 search (submits the
 * typed text), 2 clean (empties the field, which brings back the recommendations).
 */
class SearchClickListener(private val activity: SearchActivity, private val type: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0.toByte() -> activity.finish()
            1.toByte() -> {
                val text = activity.binding.searchTextView.text?.toString()?.trim().orEmpty()
                if (text.isNotEmpty()) {
                    activity.submitQuery(text)
                }
            }
            else -> activity.binding.searchTextView.setText("")
        }
    }
}
