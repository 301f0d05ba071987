/*
 * Handles clicks on an AI skin tab fragment, and the action byte given at construction picks what
 * a click does. Action 0 finishes the host activity. Action 1 opens a settings dialog for the
 * fragment's character uuid. Any other value opens the sketch editor for the fragment's character.
 * Both non-zero actions check the login state first and send logged-out users to the landing
 * screen instead.
 */
package unnamed

import app.util2.DialogUtils as DialogHelper
import android.content.Context
import android.os.Bundle
import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSettingDialog
import com.velvoto.crucio.ui.ai.skin.page.AiSkinTabFragment
import com.velvoto.crucio.feature.login.LandingActivity

class AiSkinTabClickListener(
    val fragment: AiSkinTabFragment,
    val action: Byte
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0.toByte() -> {
                fragment.requireActivity().finish()
            }
            1.toByte() -> {
                if (!AuthStore.getInstance().isLoggedIn()) {
                    LandingActivity.start(fragment.requireContext())
                } else {
                    val aiCharacterUuid = fragment._aiCharacterUuid
                    val dialog = AiSkinSettingDialog()
                    val bundle = Bundle()
                    // The dialog reads the character uuid from its arguments under this key; the
                    // value can be null if the fragment holds no uuid.
                    bundle.putString("bundle_uuid", aiCharacterUuid)
                    dialog.arguments = bundle
                    DialogHelper.showDialog(dialog, AiSkinSettingDialog::class.java, fragment.parentFragmentManager)
                }
            }
            else -> {
                if (!AuthStore.getInstance().isLoggedIn()) {
                    LandingActivity.start(fragment.requireContext())
                } else {
                    val skinSketch = fragment.aiCharacter
                    // With no character loaded, a logged-in click does nothing.
                    if (skinSketch != null) {
                        val context: Context = fragment.requireContext()
                        fragment.startActivity(AiSkinSketchEditorFragment.createIntent(context, skinSketch))
                    }
                }
            }
        }
    }
}
