/*
 * Supplies a Bundle to a SavedStateRegistry for one of several owners, chosen by a type code. Code
 * 0 and any code outside 0 to 5 build the bundle here, from a comment dialog's pending photo URI
 * or a splash state's paused flag. Codes 1 to 5 pass the target to callLibraryLambda with a named
 * AndroidX class and lambda, then cast the result to Bundle. The target's class must match the
 * code, or a cast throws ClassCastException.
 */
package unnamed

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.feature.commentinput.CommentInputDialog
import com.velvoto.crucio.feature.splash.SplashState

// Shared saved-state provider; [type] selects which owner [target] is and how its state is saved
class StateSaver(
    val target: Any?,
    val type: Byte
) : SavedStateRegistry.SavedStateProvider {

    override fun saveState(): Bundle {
        return when (type.toInt()) {
            0 -> {
                val dialog = target as CommentInputDialog
                val bundle = Bundle()
                val repository = dialog.repository
                val extraData = repository.pendingPhotoUri
                // The key is left out when no photo is pending, so whoever reads the bundle must
                // treat it as optional.
                if (extraData != null) {
                    bundle.putParcelable("bundle_extra_data", extraData)
                }
                bundle
            }
            1 -> callLibraryLambda("androidx.activity.ComponentActivity", "_init_\$lambda\$3", target as ComponentActivity) as Bundle
            2 -> callLibraryLambda("androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt", "DisposableSaveableStateRegistry\$lambda\$1", target) as Bundle
            3 -> callLibraryLambda("androidx.fragment.app.FragmentActivity", "lambda\$init\$0", target as FragmentActivity) as Bundle
            4 -> callLibraryLambda("androidx.fragment.app.FragmentManager", "lambda\$attachController\$5", target as FragmentManager) as Bundle
            5 -> callLibraryLambda("androidx.lifecycle.internal.SavedStateHandleImpl", "savedStateProvider\$lambda\$0", target) as Bundle
            else -> {
                val state = target as SplashState
                val bundle = Bundle()
                bundle.putBoolean("bundle_activity_paused", state.activityPaused)
                bundle
            }
        }
    }
}
