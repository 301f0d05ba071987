/*
 * Supplies zero-argument actions for the UGC collection editor, chosen by kind: 0 builds a tag
 * adapter whose callback reruns case 1, and 1 checks the editable state and opens the tag editor.
 * Kind 2 launches the AI image picker, and any other value launches the system image-only media
 * picker. Case 1 is a chain of guards, each of which can end in a toast, and it launches the tag
 * editor only when all of them pass.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.tag.editor.TagEditorFragment
import com.velvoto.crucio.feature.tag.editor.common.TagCommonEditAdapter
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment

class UgcCollectionEditorLambda0(val fragment: UgcCollectionEditorFragment, val kind: Byte) : () -> Any {
    override fun invoke(): Any {
        when (kind.toInt()) {
            0 -> {
                // The callback builds a fresh kind-1 instance on each call, so it runs the same
                // checks as case 1.
                return TagCommonEditAdapter { UgcCollectionEditorLambda0(fragment, 1).invoke() }
            }
            1 -> {
                var localFragment = fragment.repository
                // If the repository has not loaded yet, nothing happens and no toast is shown.
                if (localFragment.isLoaded()) {
                    if (!fragment.repository.currentCollection().allowEditOtherTagName) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_collection_not_editable)
                    } else {
                        var publishGender = fragment.repository.editable.creationType
                        if (!publishGender.isNullOrEmpty()) {
                            var publishCategoryId = fragment.repository.editable.internalGender
                            // Only original creations need an internal gender: creationType
                            // "original" with a null or empty gender shows a toast, while any
                            // other non-empty type passes.
                            if (publishGender == "original" && publishCategoryId.isNullOrEmpty()) {
                                ToastUtils.showToastFromResource(R.string.ugc_editor_gender_required_message)
                            } else {
                                var tagSelectedList = fragment.repository.editable.otherTagNames
                                var activityResultLauncher = fragment.tagEditorLauncher
                                var intent = TagEditorFragment.createIntent(fragment.requireContext(), tagSelectedList, CollectionRecommendTagRequest(fragment.repository.collectionUuid, publishGender, publishCategoryId))
                                activityResultLauncher.launch(intent)
                            }
                        } else {
                            ToastUtils.showToastFromResource(R.string.ugc_editor_creation_required_message)
                        }
                    }
                }
                return Unit
            }
            2 -> {
                return fragment.pickAiImageLauncher.launch(Unit)
            }
            else -> {
                return fragment.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    }
}
