/*
 * Defines six remembered composable lambdas for the persona editor screen, plus two suspend
 * callbacks that connect the name and description input dialogs to ProfilePersonaEditorViewModel.
 * Each listener's invoke registers a lifecycle-bound fragment result listener for its dialog's
 * request key. Only results that carry text and the expected type tag reach submitKV, as a
 * key-value pair. Registration is the only effect of invoke, and the scope argument is not read.
 */
package com.velvoto.crucio.feature.profile.persona

import android.os.Bundle
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import unnamed.ComposableLambdaRouter

object ComposableSingletons {
    object ProfilePersonaEditorFragmentKt {
        @JvmField
        val composableLambdaOne: ComposableLambda =
            composableLambdaInstance(-1874559718, false, ComposableLambdaRouter(16))

        @JvmField
        val composableLambdaTwo: ComposableLambda =
            composableLambdaInstance(2026289829, false, ComposableLambdaRouter(17))

        @JvmField
        val composableLambdaThree: ComposableLambda =
            composableLambdaInstance(-296309569, false, ComposableLambdaRouter(18))

        @JvmField
        val composableLambdaFour: ComposableLambda =
            composableLambdaInstance(1051009949, false, ComposableLambdaRouter(19))

        @JvmField
        val composableLambdaFive: ComposableLambda =
            composableLambdaInstance(-367030621, false, ComposableLambdaRouter(20))

        /**
         * Unlike the five before it, this lambda wraps a ProfilePersonaEditorComposable instance
         * rather than a ComposableLambdaRouter. Like the others, it is created untracked.
         */
        @JvmField
        val composableLambdaSix: ComposableLambda =
            composableLambdaInstance(-1812039718, false, ProfilePersonaEditorComposable())
    }

    // Listens for the single-line input dialog and passes persona names on to the view model.
    internal class NameResultListener(
        private val fragmentManager: FragmentManager,
        private val lifecycleOwner: LifecycleOwner,
        private val viewModel: ProfilePersonaEditorViewModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // FragmentManager keeps one listener per request key, so calling invoke again replaces
            // the earlier one. Delivery waits until lifecycleOwner is at least STARTED, and the
            // listener is removed when the owner is destroyed.
            fragmentManager.setFragmentResultListener("RoleSingleLineInputDialog.Key", lifecycleOwner) { requestKey, data ->
                forwardResult(requestKey, data)
            }
        }

        private final fun forwardResult(requestKey: String, data: Bundle) {
            val s = data.getString("bundle_text");
            // A result without bundle_text is dropped without any call to the view model.
            if (s != null) {
                val title = data.getString("bundle_type");
                // The type tag must match exactly. For example, a bundle tagged
                // ai_chat_persona_desc arriving on this key is ignored, so submitKV only ever
                // receives the name constant as its key.
                if (title == "ai_chat_persona_name") {
                    this.viewModel.submitKV(title, s);
                }
            }
        }
    }

    // Listens for the multi-line input dialog and passes persona descriptions on to the view model.
    internal class DescResultListener(
        private val fragmentManager: FragmentManager,
        private val lifecycleOwner: LifecycleOwner,
        private val viewModel: ProfilePersonaEditorViewModel
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // This uses a different request key from the name listener, so both can be registered
            // at once without replacing each other.
            fragmentManager.setFragmentResultListener("RoleMultiLinesInputDialog.Key", lifecycleOwner) { requestKey, data ->
                forwardResult(requestKey, data)
            }
        }

        private final fun forwardResult(requestKey: String, data: Bundle) {
            val s = data.getString("bundle_text");
            if (s != null) {
                val title = data.getString("bundle_type");
                // Descriptions reach the view model through the same submitKV call as names, told
                // apart only by this key.
                if (title == "ai_chat_persona_desc") {
                    this.viewModel.submitKV(title, s);
                }
            }
        }
    }
}
