package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment

/**
 * The keyboard's search action in the AI-character invite search: the typed text becomes the
 * query (the view model trims it and opens a pager for it). Clearing the field is handled by
 * SearchTextWatcher.
 */
class AiChatInviteSearchEditorActionListener(private val fragment: AiChatInviteSearchFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false
        }
        fragment.searchViewModel.queryState.value = v.text?.toString().orEmpty()
        return true
    }
}
