/*
 * Creates or inserts one dialog entry (text, AI-generated, audio or photo) for a chosen character,
 * then closes itself on success. The arguments feed UgcDialogEditor2Repository in onCreate, and
 * the activity-scoped UgcPublish2ViewModel supplies the shared publish repository and the flows
 * that keep the send bar's character list current. UgcPublishSendBarComponent reports user actions
 * through SendBarCallback, whose handlers run a repository flow, toggle the shared loading state,
 * apply the returned transactions and close the fragment. KeyboardInsetsHelper forwards inset and
 * IME changes to the root padding and the send bar.
 */
package com.velvoto.crucio.ui.ugc.dialogeditor

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcDialogEditor2Binding
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.network.exception.ApiErrorHandler
import com.velvoto.crucio.network.exception.ApiResponseException
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2ViewModel
import com.velvoto.crucio.ui.ugc.publish.component.UgcPublishSendBarComponent
import com.velvoto.crucio.ui.ugc.publish.dialog.UgcStoryAiDescEditorDialog
import keyboard.insets.KeyboardInsetsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.skyhttpclient.exception.HttpException
import unnamed.ApiConstantsHolder as ServiceConfigManager
import app.util2.DialogUtils as DialogHelper
import screen.fromManager
import app.util2.viewBinding
import unnamed.ToastUtils
import li.etc.skycommons.view.hideSoftInput

class UgcDialogEditor2Fragment : BaseFragment(R.layout.fragment_ugc_dialog_editor_2) {

    private val binding by viewBinding(FragmentUgcDialogEditor2Binding::bind)

    /**
     * Scoped to the activity, so the loading flag, the transactions and the flows are shared with
     * other fragments of the same activity.
     */
    private val viewModel by activityViewModels<UgcPublish2ViewModel>()
    /**
     * Both lazies use LazyThreadSafetyMode.NONE, so they are built without locking on first
     * access, which happens in onViewCreated.
     */
    private val sendBarComponent by lazy(LazyThreadSafetyMode.NONE) {
        UgcPublishSendBarComponent(this, SendBarCallback(), selectCharacter = true)
    }
    private val keyboardInsetsHelper by lazy(LazyThreadSafetyMode.NONE) {
        KeyboardInsetsHelper(InsetsAndKeyboardCallback())
    }

    /**
     * Built in onCreate from the fragment arguments. It holds the edited dialog, its character and
     * the create and insert flows that the callbacks use.
     */
    private lateinit var repository: UgcDialogEditor2Repository
    /**
     * Taken from the view model in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var publishRepository: UgcPublish2Repository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment has no arguments, so a
        // Bundle must always be supplied.
        repository = UgcDialogEditor2Repository(requireArguments())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before initFlows and updateSendbar, because both read the characters
        // from it.
        publishRepository = viewModel.getRepository()

        // Attached before setupSendbar, because the send bar is attached to this same helper.
        keyboardInsetsHelper.attachTo(binding.root)
        setupSendbar()

        initFlows()

        updateSendbar()
        updateEditorFocus()
    }

    /**
     * Turns inset changes into root padding and passes IME show and hide events, with the keyboard
     * height, to the send bar.
     */
    inner class InsetsAndKeyboardCallback : KeyboardInsetsHelper.KeyboardInsetsCallback {
        override val onInsetsChanged: (androidx.core.view.WindowInsetsCompat) -> Unit = { insets ->
            applyInsetsPadding(insets)
        }

        override val onImeVisibilityChanged: (Boolean, Int) -> Unit = { visible, height ->
            sendBarComponent.onImeVisibilityChanged(visible, height)
        }

        private fun applyInsetsPadding(insets: androidx.core.view.WindowInsetsCompat) {
            val navigationBarInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
            // Only the bottom navigation-bar inset is applied here. The keyboard height is passed
            // separately to the send bar.
            binding.root.updatePadding(bottom = navigationBarInsets.bottom)
        }
    }

    private fun setupSendbar() {
        sendBarComponent.attach(keyboardInsetsHelper, binding.sendBarLayout, viewLifecycleOwner)
        // AI mode needs both the server feature "ugc_ai_assistant" and the locally stored user
        // setting. If either is off, AI mode is disabled.
        sendBarComponent.setAiModeEnabled(ServiceConfigManager.getConstants().features.contains("ugc_ai_assistant") && MmkvSettings.isAiAssistantEnabled)
        sendBarComponent.setBackgroundColorRes(2131100944)

        // The header title comes from the repository, so it follows the action described by the
        // arguments.
        binding.titleText.text = repository.getActionLabel()
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Four flows are collected with Lifecycle.State.CREATED. Each ends by refreshing the send
     * bar's characters from publishRepository, unless the edited dialog is found to be gone and
     * the fragment closes.
     */
    private fun initFlows() {
        viewModel.charactersFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            val dialogUuid = repository.getDialog()?.uuid
            // A null or empty uuid skips the existence check. For example, editing uuid "a" while
            // the items only hold dialogs "b" and "c" shows the toast and closes the fragment, and
            // the return skips the refresh.
            if (!dialogUuid.isNullOrEmpty()) {
                val dialog = it.firstOrNull { characterItem ->
                    characterItem.getDialog().uuid == dialogUuid
                }
                // Leave the editor when the edited dialog no longer exists
                if (dialog == null) {
                    ToastUtils.show("此条已被删除")
                    fromManager(requireActivity().supportFragmentManager).close(javaClass)
                    return@collectWithLifecycle
                }
            }
            sendBarComponent.refreshCharacters(publishRepository.getCharacters())
        }

        // Page and writer emissions are not inspected. They only trigger a refresh of the
        // character list.
        viewModel.pageFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            sendBarComponent.refreshCharacters(publishRepository.getCharacters())
        }

        viewModel.writersFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            sendBarComponent.refreshCharacters(publishRepository.getCharacters())
        }

        viewModel.storyFlow().collectWithLifecycle(this, Lifecycle.State.CREATED) {
            val dialogUuid = repository.getDialog()?.uuid
            // The test here is the reverse of the charactersFlow test: the fragment closes when
            // the emitted story's dialogUuids does contain the edited uuid.
            if (!dialogUuid.isNullOrEmpty() && it.dialogUuids.contains(dialogUuid)) {
                ToastUtils.show("此条已被删除")
                fromManager(requireActivity().supportFragmentManager).close(javaClass)
            } else {
                sendBarComponent.refreshCharacters(publishRepository.getCharacters())
            }
        }
    }

    /**
     * Seeds the character selection with the repository's character uuid. The existing text is
     * prefilled only for text dialogs.
     */
    private fun updateSendbar() {
        sendBarComponent.resetCharacters(publishRepository.getCharacters(), repository.getCharacterUuid())
        if (repository.isTextDialog()) {
            sendBarComponent.setEditorText(repository.getDialog()?.text)
        }
    }

    /**
     * Opens the keyboard on the editor at start only when the repository asks for it. Otherwise it
     * explicitly hides the keyboard.
     */
    private fun updateEditorFocus() {
        val helper = keyboardInsetsHelper
        val editText = binding.sendBarLayout.editorEditText
        if (repository.isImeOpenedAtFirst()) {
            helper.focusAndShowKeyboard(editText)
        } else {
            helper.hideSoftInput(editText)
        }
    }

    /**
     * Each send handler follows the same path: it picks create or insert by repository type, runs
     * the flow on IO, shows loading until completion, then applies the transactions and closes
     * this fragment.
     */
    inner class SendBarCallback : UgcPublishSendBarComponent.SendBarCallback {
        override fun sendTextListener(characterUuid: String, dialogText: String) {
            viewLifecycleOwner.lifecycleScope.launch {
                val createFlow = with(repository) {
                    // A type of 0 selects the insert variant, and any other value selects create.
                    if (type != 0) {
                        createTextDialog(characterUuid, dialogText)
                    } else {
                        insertTextDialog(characterUuid, dialogText)
                    }
                }
                // flowOn moves only the repository flow to IO. onStart, onCompletion, error
                // handling and collect stay on the main dispatcher of lifecycleScope.
                createFlow
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        viewModel.setLoading(true)
                    }
                    .onCompletion {
                        // onCompletion runs on both success and failure, so the loading indicator
                        // is always cleared.
                        viewModel.setLoading(false)
                    }
                    .catchApiErrorWithCallback {
                        ToastUtils.show(it)
                    }
                    .collect { transactionList ->
                        viewModel.applyTransactions(transactionList.transactions)
                        // Only the text path clears the editor and closes the panel before
                        // leaving. The panel call passes the inverse of the initial IME flag.
                        sendBarComponent.clearEditor()
                        sendBarComponent.closePanel(!repository.isImeOpenedAtFirst())
                        fromManager(requireActivity().supportFragmentManager)
                            .close(this@UgcDialogEditor2Fragment.javaClass)
                    }
            }
        }

        /**
         * Does nothing until the publish repository is loaded. After that it opens the description
         * editor, prefilled with the current story description.
         */
        override fun showStoryDesc() {
            if (!publishRepository.isLoaded()) {
                return
            }
            val factory = UgcStoryAiDescEditorDialog.factory.create(publishRepository.getUgcStory().desc)

            DialogHelper.showDialog(
                factory,
                UgcStoryAiDescEditorDialog::class.java,
                childFragmentManager,
                false
            )
        }

        /**
         * Unlike the other send handlers, this one handles its errors itself, and one API error
         * code can also open a payment dialog.
         */
        override fun sendAigcListener(characterUuid: String) {
            viewLifecycleOwner.lifecycleScope.launch {
                val createFlow = with(repository) {
                    if (type != 0) {
                        createAigcDialog(characterUuid)
                    } else {
                        insertAigcDialog(characterUuid)
                    }
                }
                createFlow
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        viewModel.setLoading(true)
                    }
                    .onCompletion {
                        viewModel.setLoading(false)
                    }
                    .catch { error ->
                        val apiException = when (error) {
                            is ApiResponseException -> error
                            is HttpException -> ApiErrorHandler.toApiException(error)
                            else -> null
                        }
                        // An ApiResponseException is used as is, and an HttpException is converted
                        // through ApiErrorHandler. Any other error falls back to its own message.
                        if (apiException != null) {
                            // Code 107 also opens AiChatCardPaymentDialog in the parent fragment
                            // manager. The toast with the API message is shown for every API
                            // error.
                            if (apiException.code == 107) {
                                val factory = AiChatCardPaymentDialog.factory.create(apiException)
                                DialogHelper.showDialog(factory, AiChatCardPaymentDialog::class.java, parentFragmentManager, false)
                            }
                            ToastUtils.show(apiException.message)
                        } else {
                            ToastUtils.show(error.message)
                        }
                    }
                    .collect { transactionList ->
                        viewModel.applyTransactions(transactionList.transactions)
                        fromManager(requireActivity().supportFragmentManager)
                            .close(this@UgcDialogEditor2Fragment.javaClass)
                    }
            }
        }

        /**
         * Sends a recorded audio file with its duration. The file path goes unchanged to the
         * repository.
         */
        override fun audioRecordSuccess(characterUuid: String, filePath: String, duration: Long) {
            viewLifecycleOwner.lifecycleScope.launch {
                val createFlow = with(repository) {
                    if (type != 0) {
                        createAudioDialog(characterUuid, filePath, duration)
                    } else {
                        insertAudioDialog(characterUuid, filePath, duration)
                    }
                }
                createFlow
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        viewModel.setLoading(true)
                    }
                    .onCompletion {
                        viewModel.setLoading(false)
                    }
                    .catchApiErrorWithCallback {
                        ToastUtils.show(it)
                    }
                    .collect { transactionList ->
                        viewModel.applyTransactions(transactionList.transactions)
                        fromManager(requireActivity().supportFragmentManager)
                            .close(this@UgcDialogEditor2Fragment.javaClass)
                    }
            }
        }

        /**
         * Ignored until the publish repository has loaded. Otherwise the send bar panel is hidden
         * before the view model shows the character picker.
         */
        override fun addCharacter() {
            if (!publishRepository.isLoaded()) {
                return
            }
            sendBarComponent.hidePanel()
            viewModel.showCharacterPicker()
        }

        /**
         * Follows the same path as the text handler, but for a picked photo Uri, and it does not
         * clear the editor before closing.
         */
        override fun sendPhotoListener(characterUuid: String, photoUri: Uri) {
            viewLifecycleOwner.lifecycleScope.launch {
                val createFlow = with(repository) {
                    if (type != 0) {
                        createPhotoDialog(characterUuid, photoUri)
                    } else {
                        insertPhotoDialog(characterUuid, photoUri)
                    }
                }
                createFlow
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        viewModel.setLoading(true)
                    }
                    .onCompletion {
                        viewModel.setLoading(false)
                    }
                    .catchApiErrorWithCallback {
                        ToastUtils.show(it)
                    }
                    .collect { transactionList ->
                        viewModel.applyTransactions(transactionList.transactions)
                        fromManager(requireActivity().supportFragmentManager)
                            .close(this@UgcDialogEditor2Fragment.javaClass)
                    }
            }
        }
    }
}
