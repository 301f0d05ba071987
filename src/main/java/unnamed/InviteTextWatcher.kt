package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.velvoto.crucio.feature.contribute.component.ContributeInviteComponent

/**
 * Passes each edit of the invite code field to the invite component's editTextListener, so the
 * typed code reaches whoever listens (the submit page's repository).
 */
class InviteTextWatcher(private val component: ContributeInviteComponent) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        component.editTextListener?.invoke(s?.toString() ?: "")
    }
}
