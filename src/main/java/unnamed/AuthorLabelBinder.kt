/*
 * Works as a one-argument function whose branch is fixed by kind: kind 0 fills the author text on
 * a toolbar binding from the optional user/visibility pair, and any other kind passes the pair and
 * the argument, cast to a semantics receiver, to P.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.compose.material3.P
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailToolbarBinding
import li.etc.skyos.s.P

class AuthorLabelBinder(
    val authorPair: Pair<UserBean, String>?,
    val kind: Byte
) : Function1<Any, Any> {
    override fun invoke(view: Any): Any = when (kind) {
        0.toByte() -> {
            val binding: IncludeAiChatSingleDetailToolbarBinding = view as IncludeAiChatSingleDetailToolbarBinding
            val authorView: TextView = binding.authorView
            val label: String = if (authorPair != null) {
                // A second value of "private" shows the fixed private label in place of the name.
                // Any other value shows "@ " followed by the user's name, so a user named Lin
                // reads "@ Lin".
                if (authorPair.second == "private") {
                    "私密"
                } else {
                    concatStrings("@ ", authorPair.first.name)
                }
            } else {
                ""
            }
            // A null pair yields an empty label, which hides the view with GONE so it takes no
            // space. Any non-empty label makes it visible.
            authorView.visibility = if (label.length > 0) View.VISIBLE else View.GONE
            authorView.text = label
            Unit
        }
        else -> P(authorPair, view as SemanticsPropertyReceiver)
    }
}
