/*
 * Handles a click in a choice dialog for one of three screens, chosen by kind: 0 sets an AI
 * character's category tag, 1 acts on a message option or copies a link, and any other kind opens
 * trial reading of a chapter. The untyped target and extra are cast for each kind, so a caller
 * that pairs the wrong kind with them gets a cast failure.
 */
package unnamed

import android.content.DialogInterface
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity
import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity
import com.velvoto.crucio.feature.ugc_short.trail.SugcTrialReadingFragment

class DialogActionListener(
    val target: Any?,
    val value: String,
    val extra: Any?,
    val kind: Byte
) : DialogInterface.OnClickListener {

    // case 2: SugcDetailActivity context
    constructor(context: SugcDetailActivity, story: Story2, chapterUuid: String) : this(
        kind = 2,
        value = chapterUuid,
        target = context,
        extra = story
    )

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind.toInt()) {
            0 -> {
                // category tag
                val list = target as List<*>
                val fragment = extra as AiCharacterEditorFragment
                // The clicked index reads straight from the list, so the list must be in the same
                // order as the dialog's items.
                val tag = list[which] as String
                // Re-picking the tag that is already current, held in value, submits nothing.
                if (value != tag) {
                    fragment.viewModel.submitStringValue("category_tag_name", tag, null)
                }
            }

            1 -> {
                // message detail
                val activity = target as MessageDetail2Activity
                val url = extra as String
                // Only the first two options act; any other index is ignored.
                if (which == 0) {
                    activity.handleOptionSelected(value)
                } else if (which == 1) {
                    UiHelper.copyToClipboardAndNotify(UiHelper.instance, activity, url)
                }
            }

            else -> {
                // trial reading dialog choice
                val ctx = target as SugcDetailActivity
                val story = extra as Story2
                SugcTrialReadingFragment.start(
                    ctx,
                    ctx.repository.collectionUuid,
                    story.uuid,
                    value,
                    null
                )
            }
        }
    }
}
