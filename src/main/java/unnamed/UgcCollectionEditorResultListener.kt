/*
 * One callback object serves both fragment results and activity results for the collection editor
 * fragment, and the byte `type` fixed at construction alone picks the branch that runs. Fragment
 * results of types 0 to 2 copy "bundle_text" into one editable field of the repository and then
 * call the matching view model update. Activity results either pass a picked URI to a fragment
 * handler, replace the tag list, finish the host activity, or apply the creation settings.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2

/**
 * Each instance must be registered where its `type` matches the kind of result delivered, since
 * the casts below depend only on `type`, and a non-null value of another class throws
 * ClassCastException.
 */
class UgcCollectionEditorResultListener(
    val fragment: UgcCollectionEditorFragment,
    val type: Byte
) : FragmentResultListener, ActivityResultCallback<Any?> {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (type.toInt()) {
            0 -> {
                fragment.repository.editable.desc = bundle.getString("bundle_text")
                fragment.viewModel.descUpdate()
            }

            1 -> {
                fragment.repository.editable.intro = bundle.getString("bundle_text")
                fragment.viewModel.introUpdate()
            }

            2 -> {
                fragment.repository.editable.name = bundle.getString("bundle_text")
                fragment.viewModel.nameUpdate()
            }

            else -> {
                // Any fragment result type other than 0 to 2 ignores the bundle and opens the
                // submit screen for the current story UUID.
                fragment.submitLauncher.launch(
                    UgcSubmitActivity2.createIntent(fragment.requireContext(), fragment.repository.storyUuid)
                )
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (type.toInt()) {
            4 -> {
                // The nullable cast lets a null result through, such as a picker closed without a
                // choice, and the handler is then skipped.
                result as Uri?

                result?.let {
                    fragment.onCoverSelected.invoke(it)
                }
            }

            5 -> {
                result as Uri?

                result?.let {
                    fragment.onVerticalCoverSelected.invoke(it)
                }
            }

            6 -> {
                result as Uri?

                result?.let {
                    fragment.onVerticalCoverSelected.invoke(it)
                }
            }

            7 -> {
                result as ActivityResult

                // When the data or the list extra is missing, the stored tags stay as they were
                // and no update is sent.
                result.data?.getStringArrayListExtra("bundle_list")?.let {
                    fragment.repository.editable.otherTagNames = it
                    fragment.viewModel.otherTagsUpdate()
                }
            }

            8 -> {
                // Type 8 ignores the result content and returns RESULT_OK with the story UUID to
                // the caller before closing the host activity.
                fragment.requireActivity().apply {
                    setResult(
                        Activity.RESULT_OK, Intent().apply {
                            putExtra("bundle_story_uuid", fragment.repository.storyUuid)
                        }
                    )
                    finish()
                }
            }

            else -> {
                // The default branch takes every type other than 4 to 8 and expects an
                // ActivityResult.
                result as ActivityResult

                result.data?.let {
                    // A missing extra becomes an empty string. For example, with "x" stored, ""
                    // differs from it, so the gender and tags are cleared.
                    val creationType = it.getStringExtra("bundle_type").orEmpty()
                    val isOriginal = it.getBooleanExtra("is_original", false)
                    val actUgcSupport = it.getBooleanExtra("act_ugc_support", false)

                    // Both flags are overwritten whenever data is present, whereas the creation
                    // type is only written when it differs.
                    fragment.repository.editable.isOriginal = isOriginal
                    fragment.repository.editable.enrollActUgcSupport = actUgcSupport

                    // A changed creation type invalidates the gender and tag choices
                    if (fragment.repository.editable.creationType != creationType) {
                        fragment.repository.editable.creationType = creationType
                        fragment.repository.editable.internalGender = null
                        fragment.repository.editable.topTagName = null
                        fragment.repository.editable.subTagName = null
                        fragment.viewModel.creationTagsUpdate()
                    }
                }
            }
        }
    }

}
