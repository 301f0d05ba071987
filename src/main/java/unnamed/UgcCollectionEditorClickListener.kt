/*
 * Handles clicks for the collection editor screen, with one listener class whose mode byte picks
 * the action for the view it is attached to. Most modes first require the fragment's repository to
 * be loaded and the loaded collection to allow editing that field; otherwise they show a toast and
 * stop. Text fields open input dialogs prefilled through a Bundle with the draft value, a hint and
 * a length limit. Tag fields open single-choice bottom lists handled by
 * CollectionOptionClickListener. Creation type, gender, top tag and sub tag are checked in that
 * order, so later choices stay blocked until earlier ones are set.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.UgcCollectionEditorFragment
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailCreationTypeActivity
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorIntroInputDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorNameInputDialog
import com.velvoto.theme.dialog.AppAlertDialog
import com.velvoto.theme.dialog.AppBottomDialog

/**
 * mode is fixed at construction, so each instance serves one view; values 0 to 10 select a named
 * action and any other value goes to the cover picker branch.
 */
class UgcCollectionEditorClickListener(val fragment: UgcCollectionEditorFragment, val mode: Byte) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0.toByte() -> {
                // Clicks made before the repository is ready are silently ignored, since
                // currentCollection() and editable are read only after this check.
                if (fragment.repository.isLoaded()) {
                    // Edit permission comes from the loaded collection's allowEdit flags, not from
                    // the draft, so a locked field shows a toast and never opens a dialog.
                    if (!fragment.repository.currentCollection().allowEditName) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_collection_not_editable)
                        return
                    }

                    val name = fragment.repository.editable.name
                    val dialog = UgcEditorNameInputDialog()
                    val bundle = Bundle()
                    // A null or empty name leaves bundle_input_text out of the Bundle instead of
                    // storing an empty value, so the dialog opens with no prefilled text.
                    if (!name.isNullOrEmpty()) {
                        bundle.putString("bundle_input_text", name)
                    }
                    dialog.arguments = bundle
                    // The dialog is shown on the fragment's parent manager and is identified by
                    // its class.
                    DialogUtil.showDialog(dialog, UgcEditorNameInputDialog::class.java, fragment.parentFragmentManager)
                }
            }
            1.toByte() -> {
                if (fragment.repository.isLoaded()) {
                    if (!fragment.repository.currentCollection().allowEditDesc) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_collection_not_editable)
                        return
                    }

                    // Description editing follows the same steps as the name, but also passes a
                    // hint and a length limit.
                    val description = fragment.repository.editable.desc
                    val hint = App.getContext().getString(R.string.ugc_editor_collection_description_hint)
                    val dialog = UgcEditorDescInputDialog()
                    val bundle = Bundle()
                    if (!description.isNullOrEmpty()) {
                        bundle.putString("bundle_input_text", description)
                    }
                    if (!hint.isNullOrEmpty()) {
                        bundle.putString("bundle_input_hint", hint)
                    }
                    // The description limit of 500 is passed under bundle_input_length; the intro
                    // branch uses the same limit.
                    bundle.putInt("bundle_input_length", 500)
                    dialog.arguments = bundle
                    DialogUtil.showDialog(dialog, UgcEditorDescInputDialog::class.java, fragment.parentFragmentManager)
                }
            }
            // Mode 2 never reads the repository, so it works before loading finishes; it shows a
            // fixed alert whose title and message are literal strings, and its OK button has no
            // listener.
            2.toByte() -> {
                val builder = AppAlertDialog.AlertBuilder(fragment.requireActivity())
                val params = builder.params
                params.title = "\u4f5c\u54c1\u5bfc\u8bed"
                params.message = "\u4e00\u4e2a\u597d\u7684\u5bfc\u8bed\u662f\u4f5c\u54c1\u6210\u529f\u7684\u5f00\u59cb\u3002\n\n\u5bfc\u8bed\u8981\u6ce8\u610f\u51f8\u663e\u4eba\u7269\u6216\u5267\u60c5\u7684\u53d1\u5c55\u53d8\u5316\uff0c\u5177\u5907\u620f\u5267\u5f20\u529b\uff0c\u6700\u597d\u4e94\u5341\u5b57\u4ee5\u4e0a\u54e6\uff01"
                params.cancelable = true
                builder.setPositiveButton(R.string.ok, null)
                builder.show()
            }
            // Mode 3 edits the intro and is gated by allowEditIntro rather than allowEditDesc.
            3.toByte() -> {
                if (fragment.repository.isLoaded()) {
                    if (!fragment.repository.currentCollection().allowEditIntro) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_collection_not_editable)
                        return
                    }

                    val intro = fragment.repository.editable.intro
                    val hint = App.getContext().getString(R.string.ugc_editor_collection_intro_hint)
                    val dialog = UgcEditorIntroInputDialog()
                    val bundle = Bundle()
                    if (!intro.isNullOrEmpty()) {
                        bundle.putString("bundle_input_text", intro)
                    }
                    if (!hint.isNullOrEmpty()) {
                        bundle.putString("bundle_input_hint", hint)
                    }
                    bundle.putInt("bundle_input_length", 500)
                    dialog.arguments = bundle
                    DialogUtil.showDialog(dialog, UgcEditorIntroInputDialog::class.java, fragment.parentFragmentManager)
                }
            }
            // Mode 4 changes the creation type and, unlike the other field branches, checks no
            // allowEdit flag.
            4.toByte() -> {
                if (fragment.repository.isLoaded()) {
                    val draft = fragment.repository.editable
                    val creationType = draft.creationType
                    val topTag = draft.topTagName
                    val subTag = draft.subTagName

                    // Example: creationType "original" with a top tag set and a null sub tag takes
                    // the confirm path, and EditorDialogClickListener mode 0 handles OK; a null
                    // creation type, or two empty tags, launches the type activity directly.
                    if (!creationType.isNullOrEmpty() && (!topTag.isNullOrEmpty() || !subTag.isNullOrEmpty())) {
                        val builder = AppAlertDialog.AlertBuilder(fragment.requireActivity())
                        builder.setMessage(R.string.ugc_editor_creation_type_confirm_message)
                        builder.setPositiveButton(R.string.ok, EditorDialogClickListener(fragment, 0))
                        builder.setNegativeButton(R.string.cancel, null)
                        builder.show()
                    } else {
                        // The activity starts through the fragment's launcher, so its result
                        // returns to the fragment; the current collection is used to build the
                        // intent.
                        fragment.creationTypeLauncher.launch(UgcDetailCreationTypeActivity.createIntent(fragment.requireContext(), fragment.repository.currentCollection()))
                    }
                }
            }
            // Gender modes 5 and 6 pass fixed strings to the fragment and do no loaded check here.
            5.toByte() -> fragment.requestConfirmGender("male")
            6.toByte() -> fragment.requestConfirmGender("female")
            7.toByte() -> {
                if (fragment.repository.isLoaded()) {
                    if (!fragment.repository.currentCollection().allowEditTopTagName) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_collection_not_editable)
                        return
                    }

                    // Tags are picked under a creation type, so a missing creation type blocks the
                    // list with a toast.
                    val creationType = fragment.repository.editable.creationType
                    if (creationType.isNullOrEmpty()) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_creation_required_message)
                        return
                    }

                    val gender = fragment.repository.editable.internalGender
                    // Only "original" creations need a gender. For example, any other creation
                    // type with a null gender passes this check.
                    if (creationType == "original" && gender.isNullOrEmpty()) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_gender_required_message)
                        return
                    }

                    // A null top tag list ends the click with no toast; an empty list still opens
                    // an empty dialog.
                    val list = fragment.repository.topTagNames() ?: return
                    val tag = fragment.repository.editable.topTagName
                    // indexOf gives -1 when the current tag is null or not in the list, and that
                    // index is passed on as the selected item.
                    val index = list.indexOf(tag)

                    val builder = AppBottomDialog.BottomBuilder(fragment.requireActivity())
                    // The list height is 300 dp converted to pixels; option mode 0 along with the
                    // previous tag lets the listener handle the chosen top tag.
                    builder.setSingleChoiceItems(list.toTypedArray<CharSequence>(), index, DimenUtils.dpToPx(300), CollectionOptionClickListener(list, tag, fragment, 0))
                    builder.show()
                }
            }
            8.toByte() -> {
                if (fragment.repository.isLoaded()) {
                    if (!fragment.repository.currentCollection().allowEditSubTagName) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_collection_not_editable)
                        return
                    }

                    val creationType = fragment.repository.editable.creationType
                    if (creationType.isNullOrEmpty()) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_creation_required_message)
                        return
                    }

                    val gender = fragment.repository.editable.internalGender
                    if (creationType == "original" && gender.isNullOrEmpty()) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_gender_required_message)
                        return
                    }

                    val topTag = fragment.repository.editable.topTagName
                    // Sub tags depend on a chosen top tag, so this branch adds one more required
                    // check on top of the top tag branch.
                    if (topTag.isNullOrEmpty()) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_top_tag_required_message)
                        return
                    }

                    val list = fragment.repository.subTagNames()
                    // Unlike the top tag branch, an empty sub tag list also ends the click
                    // silently.
                    if (list.isNullOrEmpty()) {
                        return
                    }

                    val tag = fragment.repository.editable.subTagName
                    val index = list.indexOf(tag)

                    val builder = AppBottomDialog.BottomBuilder(fragment.requireActivity())
                    // Option mode 1 marks the selection as a sub tag for the shared
                    // CollectionOptionClickListener.
                    builder.setSingleChoiceItems(list.toTypedArray<CharSequence>(), index, DimenUtils.dpToPx(300), CollectionOptionClickListener(list, tag, fragment, 1))
                    builder.show()
                }
            }
            // Back goes through the activity's back dispatcher, so any registered back callbacks
            // run before the default handling.
            9.toByte() -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            10.toByte() -> {
                // A null internalCreationRulesAgree counts as false, so the first toggle turns it on.
                fragment.repository.editable.internalCreationRulesAgree = !(fragment.repository.editable.internalCreationRulesAgree ?: false)
                // The checkbox is activated only when the stored value is exactly true.
                fragment.binding.privacyCheckbox.isActivated = fragment.repository.editable.internalCreationRulesAgree == true
            }
            else -> {
                // Any mode not listed above edits the cover image, gated by allowEditCover.
                if (fragment.repository.isLoaded()) {
                    if (!fragment.repository.currentCollection().allowEditCover) {
                        ToastUtils.showToastFromResource(R.string.ugc_editor_collection_not_editable)
                    } else if (ApiConstantsHolder.isShowAiImage()) {
                        val builder = AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(fragment.requireActivity())
                        // The AI and photo callbacks both run UgcCollectionEditorLambda0 on this
                        // fragment, with modes 2 and 3.
                        builder.pickAiCallback = { UgcCollectionEditorLambda0(fragment, 2).invoke() }
                        builder.pickPhotoCallback = { UgcCollectionEditorLambda0(fragment, 3).invoke() }
                        builder.show()
                    } else {
                        // When ApiConstantsHolder.isShowAiImage() is false, the system photo
                        // picker opens directly and is limited to images.
                        fragment.pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                }
            }
        }
    }
}
