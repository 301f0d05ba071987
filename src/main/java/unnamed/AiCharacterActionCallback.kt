package unnamed

import android.content.DialogInterface
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * The AI character editor's value callbacks; [kind] picks the field:
 * 0 - the category names (the view model's fetchCategoryNames): a list to pick one from, stored as
 *     "category_tag_name";
 * 1 - the birthday text (the date picker through SwitchFunction 13, or "" from the clear dialog),
 *     stored as "birthday".
 */
class AiCharacterActionCallback(
    private val fragment: AiCharacterEditorFragment,
    private val kind: Byte,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val names = value as List<String>
                if (names.isEmpty()) return
                val items: Array<CharSequence> = names.toTypedArray()
                AppAlertDialog.AlertBuilder(fragment.requireActivity())
                    .setItems(items, 0, DialogInterface.OnClickListener { _, which ->
                        names.getOrNull(which)?.let { fragment.viewModel.submitStringValue("category_tag_name", it, null) }
                    })
                    .show()
            }

            else -> fragment.viewModel.submitStringValue("birthday", value as String, null)
        }
    }
}
