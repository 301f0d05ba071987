/*
 * Runs one of six behaviours of the contribute submit fragment, chosen by the kind byte: back
 * handling, inset layout, or storing a text value in the fragment's repository. Kind 0 expects an
 * OnBackPressedCallback, kind 1 a WindowInsetsCompat, and every other kind a String. An argument
 * of the wrong type throws ClassCastException. Kinds 2 and up write to the shared repository, so
 * it must already be initialised when they run, unlike kind 0.
 */
package unnamed

import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.contribute.submit.ContributeSubmitFragment
import com.velvoto.theme.dialog.AppAlertDialog

class ContributeSubmitCallback(
    private val fragment: ContributeSubmitFragment,
    private val kind: Byte
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind.toInt()) {
            0 -> {
                val backPressedCallback = it as OnBackPressedCallback
                // The repository may not be initialized yet; treat that as "nothing entered"
                val repository = try {
                    fragment.repository
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                // Input counts as entered if any one of the nine fields is non-null. An empty
                // string still counts, since only null is checked.
                val modified = repository != null && (repository.ugcCollection != null || repository.introduction != null
                    || repository.synopsis != null || repository.character != null || repository.outline != null
                    || repository.connectQq != null || repository.connectWeixin != null || repository.connectMobile != null
                    || repository.inviteCode != null)
                // Both exit paths remove the back callback before finishing the activity.
                if (modified) {
                    val builder = AppAlertDialog.AlertBuilder(fragment.requireActivity())
                    builder.setMessage(R.string.contribute_submit_exit_tip)
                    builder.setPositiveButton(R.string.exit) { _, _ ->
                        backPressedCallback.remove()
                        fragment.requireActivity().finish()
                    }
                    // A null listener means Cancel only closes the dialog, and the activity stays
                    // open.
                    builder.setNegativeButton(R.string.cancel, null)
                    builder.show()
                } else {
                    backPressedCallback.remove()
                    fragment.requireActivity().finish()
                }
                return Unit
            }
            1 -> {
                val insets = it as WindowInsetsCompat
                val insetValues = WindowInsetsUtils.getSystemBarsAndImeInsets(insets)
                val backgroundImageContainer = fragment.binding.backgroundImageContainer
                // Only the top padding is replaced. Left, right and bottom keep their current
                // values.
                backgroundImageContainer.setPadding(
                    backgroundImageContainer.paddingLeft,
                    insetValues.top,
                    backgroundImageContainer.paddingRight,
                    backgroundImageContainer.paddingBottom
                )
                val adjustSpaceView = fragment.binding.adjustSpaceView
                // The bottom inset value becomes the spacer's bottom margin, replacing any earlier
                // value rather than adding to it.
                adjustSpaceView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = insetValues.bottom
                }
                fragment.applyNavigationBarContrast(insets)
                return Unit
            }
            2 -> {
                // Casting null to String throws here, so each setter branch needs a non-null
                // value.
                fragment.repository.inviteCode = it as String
                return Unit
            }
            3 -> {
                fragment.repository.connectQq = it as String
                return Unit
            }
            4 -> {
                fragment.repository.connectWeixin = it as String
                return Unit
            }
        }
        // Kind 5, and any kind not matched above, stores the value as the mobile contact.
        fragment.repository.connectMobile = it as String
        return Unit
    }
}
