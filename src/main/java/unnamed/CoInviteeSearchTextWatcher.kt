package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchFragment

/**
 * The co-invitee user search field: emptying it (blank text) clears the query, so the list goes
 * back to its empty state; a search starts from the keyboard action. The same as SearchTextWatcher
 * on the AI-character invite search.
 */
class CoInviteeSearchTextWatcher(private val fragment: CoInviteeUserSearchFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        if (editable?.toString().orEmpty().trim().isEmpty()) {
            fragment.searchViewModel.queryState.value = ""
        }
    }
}
