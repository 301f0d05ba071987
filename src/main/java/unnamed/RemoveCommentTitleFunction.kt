/*
 * Holds two behaviours in one Function0, chosen by mode. Mode 0 returns a localized deletion title
 * for the view model's "reason" parameter. Any other mode returns a Boolean built from the same
 * reason and the view model's content.
 */
package unnamed

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.report.remove.RemoveComment2ViewModel
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

class RemoveCommentTitleFunction(
    private val viewModel: RemoveComment2ViewModel,
    private val mode: Byte,
) : Function0<Any?> {
    /**
     * The declared result is Any, so the caller must know the mode to cast the result to a String
     * or a Boolean.
     */
    override fun invoke(): Any {
        when (mode) {
            MODE_REMOVE_COMMENT_REASON -> {
                // The reason is null when the key is absent or the value is JSON null.
                // jsonPrimitive throws if the value is a JSON object or array.
                val reason = viewModel.params["reason"]?.jsonPrimitive?.contentOrNull
                // A missing or unrecognised reason falls back to the generic delete_comment
                // string.
                return when (reason) {
                    "porn" -> App.getContext().getString(R.string.delete_comment_title_pornography)
                    "violence" -> App.getContext().getString(R.string.delete_comment_title_violence)
                    "warfare" -> App.getContext().getString(R.string.delete_comment_title_fight)
                    "advertisement" -> App.getContext().getString(R.string.delete_comment_title_ad)
                    "flooding" -> App.getContext().getString(R.string.delete_comment_title_scraper)
                    "not_for_minors" -> App.getContext().getString(R.string.delete_comment_title_not_for_minors)
                    "others" -> App.getContext().getString(R.string.delete_comment_title_other)
                    else -> App.getContext().getString(R.string.delete_comment)
                }
            }

            else -> {
                val reason = viewModel.params["reason"]?.jsonPrimitive?.contentOrNull
                val content = viewModel.content
                // Returns true only when content is non-empty and the reason is "not_for_minors"
                // or "others". For example, reason "others" with content "x" gives true, while
                // "porn" with the same content, or "others" with empty content, gives false.
                return !reason.isNullOrEmpty() && !content.isNullOrEmpty() && (reason == "not_for_minors" || reason == "others")
            }
        }
    }

    companion object {
        private const val MODE_REMOVE_COMMENT_REASON: Byte = 0
    }
}
