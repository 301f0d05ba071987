/*
 * Handles taps on the collection editor's action buttons, reading all state from the fragment's
 * repository. Action 0 saves: if the collection is initialized, it shows a loading dialog and
 * launches saveCollection. Any other action first runs a chain of checks. If a check fails, a
 * toast shows that check's message. If every check passes, it shows the loading dialog and
 * launches requestCollectionSubmit. Both launches use the fragment's view lifecycle scope, so the
 * work is cancelled when the view is destroyed.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.launch
import unnamed.ToastUtils

/**
 * The action byte picks the path: 0 goes to saveCollection, and every other value goes through
 * validation to requestCollectionSubmit.
 */
class EditorActionClickListener(
    private val fragment: UgcCollectionEditorFragment,
    private val action: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0.toByte() -> {
                // Without an initialized collection, a save tap does nothing at all: no dialog and
                // no message.
                if (fragment.repository.isCollectionInitialized()) {
                    LoadingDialogFragment.newInstance(false).show(fragment.parentFragmentManager)
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.saveCollection()
                    }
                }
            }

            else -> {
                // 检查提交的内容是否有问题
                val warningText: String? = when {
                    // The branches are tried top to bottom, and only the first match's message is
                    // kept. For example, a collection that has agreed to the rules and has a cover
                    // and a name, but no creationType, stops at the creation-required message and
                    // never reaches the tag checks.
                    fragment.repository.isCollectionInitialized().not() -> App.context.getString(R.string.ugc_editor_collection_not_initialized)
                    // A null flag fails here just as false does, because only an exact true
                    // passes.
                    fragment.repository.editableCollection.internalCreationRulesAgree != true -> App.context.getString(R.string.ugc_editor_privacy_agree_message)
                    !fragment.repository.isCollectionInitialized() -> "需要先上架作品哦"
                    // This blocks only a collection that is unreleased and also has an empty
                    // currentUgcCollectionUuid; either condition alone passes.
                    !fragment.repository.collectionState().isReleased && fragment.repository.currentUgcCollectionUuid.isEmpty() -> "需要先上架作品哦"
                    // Only internalCoverPath satisfies this check, so a cover known just by
                    // internalCoverRemoteUuid still fails when coverRequired is set.
                    fragment.repository.collectionState().coverRequired && fragment.repository.editableCollection.internalCoverPath.isNullOrEmpty() -> App.context.getString(R.string.ugc_editor_collection_cover_empty)
                    fragment.repository.editableCollection.name.isNullOrEmpty() -> App.context.getString(R.string.ugc_editor_collection_name_empty)
                    fragment.repository.editableCollection.creationType.isNullOrEmpty() -> App.context.getString(R.string.ugc_editor_creation_required_message)
                    // A top tag is demanded only when the repository offers at least one top tag
                    // name.
                    fragment.repository.topTagNames().isNullOrEmpty().not() && fragment.repository.editableCollection.topTagName.isNullOrEmpty() -> App.context.getString(R.string.ugc_editor_top_tag_required_message)
                    // A sub tag is demanded only for creationType "original" and only when sub tag
                    // names exist.
                    fragment.repository.editableCollection.creationType == "original" && fragment.repository.subTagNames().isNullOrEmpty().not() && fragment.repository.editableCollection.subTagName.isNullOrEmpty() -> App.context.getString(R.string.ugc_editor_sub_tag_required_message)
                    fragment.repository.editableCollection.otherTagNames.isEmpty() -> App.context.getString(R.string.ugc_editor_collection_tags_empty)
                    else -> null
                }
                // 验证不合法：显示 warningText
                if (warningText.isNullOrEmpty()) {
                    // 展示 Loading 并提交
                    LoadingDialogFragment.newInstance(false).show(fragment.parentFragmentManager)
                    if (fragment.repository.currentUgcCollectionUuid.isNotEmpty()) {
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            // The fragment makes the same update-or-submit choice on the story uuid.
                            fragment.requestCollectionSubmit()
                        }
                    } else {
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            fragment.requestCollectionSubmit()
                        }
                    }
                } else {
                    // On this path no loading dialog was opened, so the toast is the only
                    // feedback.
                    ToastUtils.showToast(warningText)
                }
            }
        }
    }
}
