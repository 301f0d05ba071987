/*
 * Shows a dialog that renames the current user by using the card whose uuid arrives in the
 * fragment arguments. onViewCreated reads that uuid and the signed-in user, prefills the text
 * field with the user's display name and wires the buttons. On confirm, the trimmed name goes to
 * the rename API and the user is then reloaded, with the buttons hidden while it runs. On success,
 * the card's uuid is passed to the activity-scoped view model, a toast is shown and the dialog
 * dismisses itself.
 */
package com.velvoto.crucio.feature.cards.self.dialog

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogSelfCardsUserRenameBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.cards.self.viewmodel.SelfCardsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.RenameTextWatcher
import unnamed.ToastUtils
import unnamed.User
import unnamed.createDialogBuilder
import unnamed.createViewBinding

/**
 * 卡片使用中心：卡片重命名dialog
 */
class SelfCardsUserRenameDialog : BaseDialogFragment(R.layout.dialog_self_cards_user_rename) {
    val binding by createViewBinding(DialogSelfCardsUserRenameBinding::bind)
    /**
     * Scoped to the hosting activity, so this view model instance is shared with other screens of
     * that activity.
     */
    private val viewModel by activityViewModels<SelfCardsViewModel>()
    /**
     * Both lateinit fields are set at the start of onViewCreated; if either is missing the dialog
     * dismisses before any listener is attached, so the click handlers never read them unset.
     */
    private lateinit var cardUuid: String
    private lateinit var currentUser: User

    override fun createDialogConfig(): BaseDialog.DialogConfig = createDialogBuilder()

    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_dialog

    /**
     * The window resizes when the keyboard opens, so the text field and buttons stay above it.
     */
    override fun onWindowReady(window: Window) = window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            cardUuid = requireArguments().getString("bundle_uuid") ?: throw NullPointerException("cardUuid null")
            currentUser = AuthStore.getInstance().currentUser() ?: throw NullPointerException("currentUser null")
        } catch (e: Exception) {
            // The allowing-state-loss variant does not throw if the fragment state was already
            // saved, and the return skips all further setup.
            dismissAllowingStateLoss()
            return
        }

        // 设置输入框
        val editText = binding.editTextView
        editText.requestFocus()
        val displayName = currentUser.displayName()
        // The watcher is attached before setText, so it also receives the prefilled name.
        editText.addTextChangedListener(RenameTextWatcher(this, displayName))
        editText.setText(displayName)
        // Puts the cursor after the last character, for example at index 5 for the name "Alice".
        editText.setSelection(displayName.length)

        // 处理完成点击
        binding.doneButton.setOnClickListener {
            // Leading and trailing whitespace is removed, so input of only spaces becomes "" and
            // takes the empty-name toast branch.
            val name = editText.editableText?.trim()?.toString() ?: ""

            if (name.isEmpty()) {
                ToastUtils.showToastFromResource(R.string.ugc_editor_story_name_empty_message)
            } else {
                // Tied to the view's lifecycle, so the request is cancelled if the dialog's view
                // is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    // flowOn moves the rename call and the reload onto IO, while the later steps
                    // run in the launching scope. onCompletion also runs on failure, so the
                    // buttons come back either way, and single fails unless the reload emits
                    // exactly one user.
                    UserApi
                        .useCardRename(cardUuid, name)
                        // The rename answers with nothing; the user is reloaded so the new name is shown.
                        .map { UserApi.fetchCurrentUser(updateCache = true).single() }
                        .flowOn(Dispatchers.IO)
                        .onStart { setLoading(true) }
                        .onCompletion { setLoading(false) }
                        .catchApiErrorWith { ToastUtils.showToast(it) }
                        .collect {
                            currentUser = it
                            viewModel.itemCardRemoveChange(cardUuid)
                            ToastUtils.showToast(App.getContext().getString(R.string.self_card_use_success))
                            dismissAllowingStateLoss()
                        }
                }
            }
        }
        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * The buttons become INVISIBLE so they keep their layout space, while the loading view is GONE
     * when idle.
     */
    fun setLoading(isLoading: Boolean) {
        binding.cancelButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.doneButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    companion object
}
