/*
 * Sends results back into a RoleEditor3Fragment, both as a fragment-result listener and as a Uri
 * activity-result callback, with the type byte choosing the branch. For activity results, a
 * non-null Uri goes to the image handler when type is 1 and to the content handler for any other
 * type. For fragment results, only a "desc" type with callback type 0, or a "name" type with any
 * other callback type, is passed to applyFieldResult.
 */
package unnamed

import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener

import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment

/**
 * Shared result callback for [RoleEditor3Fragment]; [type] selects which result is handled.
 */
class RoleEditorResultCallback(
    val fragment: RoleEditor3Fragment,
    val type: Byte,
) : FragmentResultListener, ActivityResultCallback<Uri?> {
    override fun onActivityResult(uri: Uri?) {
        when (type) {
            1.toByte() -> {
                // A null Uri is dropped without calling any handler.
                if (uri != null) {
                    fragment.imageUriHandler.invoke(uri)
                }
            }

            2.toByte() -> {
                if (uri != null) {
                    fragment.contentUriHandler.invoke(uri)
                }
            }

            else -> {
                if (uri != null) {
                    fragment.contentUriHandler.invoke(uri)
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (type) {
            0.toByte() -> {
                // Missing keys read as empty strings, which match no branch, so nothing is
                // applied.
                val type = bundle.getString("bundle_type").orEmpty()
                val text = bundle.getString("bundle_text").orEmpty()
                when (type) {
                    "desc" -> {
                        // The follow-up action is built from the same fragment and field type with
                        // code 6.
                        fragment.applyFieldResult(type, text, ActionInvoker2(fragment, type, 6.toByte()))
                    }
                }
            }

            else -> {
                val type = bundle.getString("bundle_type").orEmpty()
                val text = bundle.getString("bundle_text").orEmpty()
                when (type) {
                    "name" -> {
                        fragment.applyFieldResult(type, text, RoleEditorActions(fragment, 2.toByte()))
                    }
                }
            }
        }
    }
}
