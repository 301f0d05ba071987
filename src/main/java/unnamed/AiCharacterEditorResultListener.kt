/*
 * Routes fragment and activity results back into the AI character editor's view model, choosing a
 * branch by the requestType byte fixed at construction. Fragment results either refetch the
 * current character or submit a text field named by the bundle's bundle_type, paired with an
 * AiCharacterFieldSubmitCallback. Activity results submit an avatar uri, a TTS voice, or a tag
 * list.
 */
package unnamed

import android.app.Activity
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener

import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment

import kotlinx.serialization.json.encodeToJsonElement

class AiCharacterEditorResultListener(
    private val fragment: AiCharacterEditorFragment,
    private val requestType: Byte
) : FragmentResultListener, ActivityResultCallback<Any?> {
    /**
     * Type 0 refetches, type 1 accepts only the name field, and any other type accepts only the
     * seven listed fields; any other bundle_type is dropped without a submit.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestType) {
            // Nothing happens when no character is loaded, since there is no uuid to refetch.
            0.toByte() -> {
                val character = fragment.viewModel.character.value
                if (character != null) {
                    fragment.viewModel.fetchAiCharacter(character.uuid)
                }
            }
            1.toByte() -> {
                val bundleType = CommonUtils2.getBundleString(requestKey, result, "bundle_type")
                // A missing bundle_text submits an empty string instead of skipping the field.
                val bundleText = result.getString("bundle_text") ?: ""
                if (bundleType == "name") {
                    fragment.viewModel.submitStringValue(
                        bundleType,
                        bundleText,
                        AiCharacterFieldSubmitCallback(fragment, bundleType, 1.toByte())
                    )
                }
            }
            else -> {
                val bundleType = CommonUtils2.getBundleString(requestKey, result, "bundle_type")
                val bundleText = result.getString("bundle_text") ?: ""
                when (bundleType) {
                    "background", "catchphrase", "personality", "relationship", "experience", "desc", "greeting" -> {
                        fragment.viewModel.submitStringValue(
                            bundleType,
                            bundleText,
                            AiCharacterFieldSubmitCallback(fragment, bundleType, 0.toByte())
                        )
                    }
                }
            }
        }
    }

    /**
     * Type 3 expects an ActivityResult holding a uri, type 4 a nullable AiTTSVoiceResult, and any
     * other type an ActivityResult with a bundle_list extra.
     */
    override fun onActivityResult(result: Any?) {
        when (requestType) {
            3.toByte() -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data
                if (activityResult.resultCode == Activity.RESULT_OK && data?.data != null) {
                    val uri = activityResult.data?.data
                    if (uri != null) {
                        // Evicts the client pipeline's cache entry for this uri before the avatar
                        // is submitted.
                        AppConfigHolder.getClient().pipeline.evictFromCache(uri)
                        fragment.viewModel.submitAvatar(uri)
                    }
                }
            }
            4.toByte() -> {
                // A null result submits nothing.
                val voiceResult = result as AiTTSVoiceResult?
                voiceResult?.let {
                    fragment.viewModel.submitTtsVoice(it.voiceRate, it.voiceUuid)
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                val data = activityResult.data
                val tagList = data?.getStringArrayListExtra("bundle_list")?.toList()
                if (activityResult.resultCode == Activity.RESULT_OK && tagList != null) {
                    // Tags a and b become the JSON array ["a","b"], which is stored under
                    // extra_tag_names with no completion callback.
                    val value = JsonHolder.json.encodeToJsonElement<List<String?>>(tagList)
                    fragment.viewModel.submitKV("extra_tag_names", value, null)
                }
            }
        }
    }
}
