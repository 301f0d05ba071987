package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.ai_character_ugc.submitSketchAndAvatar
import kotlinx.coroutines.launch
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment

class AiCharacterSketchCallback(
    private val fragment: AiCharacterSketchCreationFragment,
    private val actionType: Byte,
) : ActivityResultCallback<Any?>, FragmentResultListener {
    override fun onActivityResult(result: Any?) {
        // 0: cropped image result, 1 and 2 (and any other value): picked image uri
        when (actionType.toInt()) {
            // Cases 1 and 2 expect a Uri; a null result is ignored.
            1 -> {
                (result as Uri?)?.let(fragment.styleChangeCallback)
            }

            2 -> {
                (result as Uri?)?.let(fragment.sketchUpdateCallback)
            }

            // Case 0 expects an ActivityResult; nothing is submitted unless both the returned uri
            // and the BUNDLE_URI value are present.
            0 -> {
                (result as ActivityResult).let {
                    val sketchUri = it.data?.data
                    val originalUri = fragment.sketchViewModel.savedStateHandle.get<Uri>("BUNDLE_URI")
                    if (sketchUri != null && originalUri != null) {
                        fragment.ugcViewModel.viewModelScope.launch { fragment.ugcViewModel.submitSketchAndAvatar(originalUri, sketchUri) }
                    }
                }
            }

            else -> {
                (result as Uri?)?.let(fragment.sketchUpdateCallback)
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Only results tagged ai_character_sketch reopen the sketch flow, by clicking the sketch
        // button again.
        if (bundle.getString("BUNDLE_REQUEST_TYPE") == "ai_character_sketch") {
            fragment.binding.sketchButton.performClick()
        }
    }
}
