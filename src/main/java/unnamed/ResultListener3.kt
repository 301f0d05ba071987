/*
 * Reloads an AI skin editor fragment, or updates its text, when a launched activity or another
 * fragment reports a result. One instance can serve as either listener, and resultMode picks how a
 * fragment result is read.
 */
package unnamed

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment

class ResultListener3(
    val fragment: AiSkinEditorFragment,
    val resultMode: Byte
) : ActivityResultCallback<ActivityResult>, FragmentResultListener {
    override fun onActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK, so cancelled results leave the fragment as it is.
        if (result.resultCode == -1) {
            fragment.reload()
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (resultMode.toInt()) {
            1 -> {
                fragment.reload()
            }
            2 -> {
                val type = result.getString("bundle_type")
                val text = result.getString("bundle_text") ?: ""
                // Mode 2 accepts only a name result; missing text becomes empty, and
                // SkinTextCallback gets kind 0.
                if (type != null && type == "name") {
                    fragment.updateText(type, text, SkinTextCallback(fragment, type, 0))
                }
            }
            else -> {
                // Any mode other than 1 or 2 accepts only a desc result, using SkinTextCallback
                // kind 1.
                val type = result.getString("bundle_type")
                val text = result.getString("bundle_text") ?: ""
                if (type != null && type == "desc") {
                    fragment.updateText(type, text, SkinTextCallback(fragment, type, 1))
                }
            }
        }
    }
}
