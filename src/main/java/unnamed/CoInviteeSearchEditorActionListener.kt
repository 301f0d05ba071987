package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchFragment

/**
 * The keyboard's search action in the co-invitee user search: the typed text becomes the query
 * (the view model opens a pager for it), as AiChatInviteSearchEditorActionListener does on the
 * AI-character invite search. Clearing the field is handled by CoInviteeSearchTextWatcher.
 */
class CoInviteeSearchEditorActionListener(private val fragment: CoInviteeUserSearchFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false
        }
        fragment.searchViewModel.queryState.value = v.text?.toString().orEmpty()
        return true
    }
}
