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
        // 0: the avatar crop's result, 1: the 9:16 sketch crop's result, 2 (and any other value): a picked image uri.
        when (actionType.toInt()) {
            // Cases 1 and 2 expect a Uri; a null result is ignored. The cropped sketch goes on to the avatar crop.
            1 -> {
                (result as Uri?)?.let(fragment.sketchUpdateCallback)
            }

            // A picked image is first cropped to the 9:16 sketch.
            2 -> {
                (result as Uri?)?.let(fragment.styleChangeCallback)
            }

            // Case 0 expects an ActivityResult; nothing is submitted unless both the returned avatar uri
            // and the sketch kept under BUNDLE_URI are present.
            0 -> {
                (result as ActivityResult).let {
                    val avatarUri = it.data?.data
                    val sketchUri = fragment.sketchViewModel.savedStateHandle.get<Uri>("BUNDLE_URI")
                    if (avatarUri != null && sketchUri != null) {
                        fragment.ugcViewModel.viewModelScope.launch { fragment.ugcViewModel.submitSketchAndAvatar(sketchUri, avatarUri) }
                    }
                }
            }

            else -> {
                (result as Uri?)?.let(fragment.styleChangeCallback)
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
