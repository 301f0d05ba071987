package unnamed

import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingLoadingDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * While the server refines the character's profile (the view model's editable flag, the response's
 * is_profile_refining, is true) the AI-writing loading video covers the character screens; it
 * closes when the flag goes false. The dialog cannot be cancelled, so this is the only way it closes.
 */
class EditableCollector(private val activity: AiCharacterUgcActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val fragmentManager = activity.supportFragmentManager
        // The weak reference covers a show whose transaction is not committed yet.
        val shown = (fragmentManager.findFragmentByTag(AiCharacterUgcWritingLoadingDialog.TAG)
            ?: AiCharacterUgcWritingLoadingDialog.dialogRef?.get()) as AiCharacterUgcWritingLoadingDialog?
        if (value) {
            if (shown == null) {
                val dialog = AiCharacterUgcWritingLoadingDialog()
                AiCharacterUgcWritingLoadingDialog.dialogRef = WeakReference(dialog)
                // The class name is the tag, the same as the dialog's TAG.
                dialog.showIfAbsent(AiCharacterUgcWritingLoadingDialog::class.java, fragmentManager)
            }
        } else {
            shown?.let {
                if (it.isResumed) {
                    it.dismissAllowingStateLoss()
                } else {
                    // Not resumed yet: the dialog dismisses itself in onResume.
                    it.dismissPending = true
                }
            }
            AiCharacterUgcWritingLoadingDialog.dialogRef = null
        }
    }
}
