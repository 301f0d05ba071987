package unnamed

import android.view.KeyEvent
import android.widget.TextView
import com.velvoto.crucio.feature.search.SearchActivity

/**
 * The keyboard's search action in SearchActivity's field submits the typed text, like the search
 * button; an empty field is left to the keyboard.
 */
class SearchEditorActionListener(private val activity: SearchActivity, private val type: Byte) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val text = v.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            return false
        }
        activity.submitQuery(text)
        return true
    }
}
