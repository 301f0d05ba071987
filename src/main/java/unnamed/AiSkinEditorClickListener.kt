/*
 * Routes clicks on the AI skin editor screen to one of four actions chosen by the kind byte: going
 * back, editing the name in a single-line input dialog, editing the description in a multi-line
 * input dialog, or confirming deletion. The name and description dialogs each receive a value read
 * from the fragment's repository under a key, the same key string, and the value stored on the
 * skin itself.
 */
package unnamed

import app.util2.DialogUtils as DialogHelper
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinDeleteClickListener
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.theme.dialog.AppAlertDialog

class AiSkinEditorClickListener(val fragment: AiSkinEditorFragment, val kind: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind.toInt()) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()

            1 -> {
                // The "name" key is both read here and passed into the dialog, so the two uses
                // must stay in step.
                val currentName = fragment.repository.getValue("name")
                val appName = fragment.repository.skin().name
                DialogHelper.showDialog(
                    RoleSingleLineInputDialog.Companion.newInstance(1, currentName, "name", appName, "填写皮肤名称"),
                    RoleSingleLineInputDialog::class.java,
                    fragment.parentFragmentManager
                )
            }

            2 -> {
                val currentDesc = fragment.repository.getValue("desc")
                val appDesc = fragment.repository.skin().description
                DialogHelper.showDialog(
                    RoleMultiLinesInputDialog.Companion.newInstance(5, 300, currentDesc, "desc", appDesc, "填写皮肤简介"),
                    RoleMultiLinesInputDialog::class.java,
                    fragment.parentFragmentManager
                )
            }

            else -> {
                // Every kind other than 0, 1 or 2 ends up here, including negative bytes; only the
                // positive button is given a listener, which receives the fragment to act on.
                val builder = AppAlertDialog.AlertBuilder(fragment.requireActivity())
                val params = builder.params
                params.title = "确认删除智能体皮肤?"
                params.message = "删除后，智能体皮肤将不可恢复"
                builder.positive(R.string.delete, AiSkinDeleteClickListener(fragment))
                builder.negative(R.string.cancel, null)
                builder.show()
            }
        }
    }
}
