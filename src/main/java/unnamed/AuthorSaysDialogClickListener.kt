/*
 * Handles a button press on the UGC submit success screen. It turns off the back-press callback
 * and finishes the hosting activity, and in one mode first asks BackgroundHttpService to delete
 * the author-says content for the story's uuid. The two public constructors differ only in
 * parameter order, and that order picks the mode.
 */
package unnamed

import android.content.DialogInterface
import androidx.activity.OnBackPressedCallback
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitSuccessFragment

// index 0 deletes the author's note before leaving; any other value just leaves
class AuthorSaysDialogClickListener private constructor(
    private val index: Byte,
    private val backPressed: OnBackPressedCallback,
    private val fragment: UgcSubmitSuccessFragment
) : DialogInterface.OnClickListener {
    /**
     * The callback-then-fragment order yields index 1, the leave-only path.
     */
    constructor(backPressed: OnBackPressedCallback, fragment: UgcSubmitSuccessFragment) : this(1, backPressed, fragment)
    /**
     * The fragment-then-callback order yields index 0, the delete-then-leave path.
     */
    constructor(fragment: UgcSubmitSuccessFragment, backPressed: OnBackPressedCallback) : this(0, backPressed, fragment)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            0.toByte() -> {
                BackgroundHttpService.ugcAuthorSaysDelete(fragment.repository.storyUuid)
                // The callback is disabled before finishing so it stops handling back presses.
                backPressed.isEnabled = false
                fragment.requireActivity().finish()
            }
            else -> {
                backPressed.isEnabled = false
                fragment.requireActivity().finish()
            }
        }
    }
}
