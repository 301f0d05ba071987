/*
 * Runs the message detail send bar: a text field with a send button, a switch to a hold-to-record
 * audio button, and a photo picker, all reporting back through SendbarCallback. bindView must run
 * before anything else, because every other method reads getBinding(). It sets text mode, attaches
 * the text watcher, configures the buttons from the service constants and installs the record
 * listener. The send button's enabled state depends on both the trimmed input and isSending, and
 * is recomputed by setSending, by each edit and by each mode switch. The shown code does not clear
 * the input after a send; clearInput does that when called.
 */
package com.velvoto.crucio.ui.message.detail.component

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import unnamed.ApiConstantsHolder as ServiceConfigManager
import app.storage.AppStorage
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeNotifyMessageSendbarBinding
import unnamed.AudioPlayerManager
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost as AudioRecord2PopupWindow
import com.velvoto.crucio.view.media.audio.AudioRecordListener
import li.etc.media.widget.audiorecord.AudioRecordButton2
import unnamed.MessageThreadBean
import app.util2.hideKeyboard

class MessageDetailSendbarComponent(
    val activity: FragmentActivity,
    val callback: SendbarCallback
) : ComponentBinding<IncludeNotifyMessageSendbarBinding>() {
    /**
     * Receives the raw, untrimmed input text, the file path and duration of a finished recording,
     * and photo requests.
     */
    interface SendbarCallback {
        val sendCallback: (String) -> Unit
        val recordCallback: (path: String, duration: Long) -> Unit
        val pickPhotoCallback: () -> Unit
    }

    /**
     * Created once with the activity and given, together with the record button, to the record
     * listener.
     */
    private val popupWindow: AudioRecord2PopupWindow = AudioRecord2PopupWindow(activity)

    override fun bindView(binding: IncludeNotifyMessageSendbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        setupInputSwitch()
        addTextWatcher()
        setupViews()
        setupRecordButton()
    }

    fun clearFocusAndHideKeyboard() {
        getBinding().editTextView.clearFocus()
        activity.window.hideKeyboard()
    }

    fun clearInput() {
        getBinding().editTextView.setText("")
    }

    /** While a message is being sent the send button stays disabled, so it is not sent twice. */
    private var isSending = false

    fun setSending(sending: Boolean) {
        isSending = sending
        // The button is enabled only when nothing is being sent and the trimmed text is non-empty.
        // For example, setSending(false) with input "  " leaves it disabled. Visibility is not
        // touched here.
        getBinding().sendMessageView.isEnabled = !sending && getBinding().editTextView.text.trim().isNotEmpty()
    }

    fun updateRootVisibility(messageThreadBean: MessageThreadBean?) {
        // The whole bar is hidden when the bean is null or allowSendingMessage is not true.
        getBinding().root.visibility = if (messageThreadBean?.allowSendingMessage == true) View.VISIBLE else View.GONE
    }

    private fun setupViews() {
        // The starting enabled state comes from the field's current text alone.
        getBinding().sendMessageView.isEnabled = getBinding().editTextView.text.trim().isNotEmpty()
        getBinding().sendMessageView.setOnClickListener {
            // Sends the untrimmed text. Because the button is disabled for blank input,
            // whitespace-only text is not sent through it.
            callback.sendCallback.invoke(getBinding().editTextView.text.toString())
        }
        getBinding().pickPhotoView.setOnClickListener { callback.pickPhotoCallback.invoke() }
        // The photo button and the audio switch each appear only when the matching feature flag in
        // the service constants is on.
        getBinding().pickPhotoView.visibility = if (ServiceConfigManager.getConstants().enableMessagePhotoFeature) View.VISIBLE else View.GONE
        getBinding().editorSwitchView.visibility = if (ServiceConfigManager.getConstants().enableMessageAudioFeature) View.VISIBLE else View.GONE
    }

    fun switchInputMode(isInputText: Boolean) {
        getBinding().editorSwitchView.setInputText(isInputText)

        if (isInputText) {
            getBinding().inputLayout.visibility = View.VISIBLE
            getBinding().recordButton.visibility = View.GONE
        } else {
            // The keyboard is hidden when changing to recording, because the text field becomes
            // GONE.
            activity.window.hideKeyboard()

            getBinding().inputLayout.visibility = View.GONE
            getBinding().recordButton.visibility = View.VISIBLE
        }

        // Re-evaluated for the new mode, since the button's visibility follows the switch's
        // showSendButton.
        updateSendButton(getBinding().editTextView.text.toString())
    }

    private fun addTextWatcher() {
        getBinding().editTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Only afterTextChanged does any work, re-evaluating the send button after every edit.
            override fun afterTextChanged(s: Editable?) = updateSendButton(s.toString())
        })
    }

    private fun updateSendButton(editTextValue: String?) {
        // orEmpty turns a null into empty text, and trimming means "  hi " counts as sendable
        // while "   " does not.
        val enabledSend = editTextValue.orEmpty().trim().isNotEmpty()
        getBinding().sendMessageView.visibility = if (getBinding().editorSwitchView.showSendButton) View.VISIBLE else View.GONE
        getBinding().sendMessageView.isEnabled = !isSending && enabledSend
    }

    private fun setupInputSwitch() {
        // The starting text mode is set before the listener is attached, so it does not go through
        // switchInputMode.
        getBinding().editorSwitchView.setInputText(true)
        getBinding().editorSwitchView.onSwitchListener = { isEditTextMode ->
            switchInputMode(isEditTextMode)
        }
    }

    private fun setupRecordButton() {
        // Button labels come from string resources, and recordings are written to the record cache
        // directory.
        getBinding().recordButton.setTexts(
            App.getContext().getString(R.string.message_audio_record_start),
            App.getContext().getString(R.string.message_audio_record_stop),
            App.getContext().getString(R.string.message_audio_record_hint)
        ).setFileConfig(AppStorage.ExternalCache.AudioCache.RecordCache.recordDir.absolutePath, true)
        getBinding().recordButton.setRecordListener(VoiceRecordCallback(getBinding().recordButton, popupWindow))
    }

    /**
     * Being an inner class lets it reach the outer callback. When recording starts it stops any
     * audio playback, and it forwards a finished recording after the base listener has handled it.
     */
    inner class VoiceRecordCallback(button: AudioRecordButton2, window: AudioRecord2PopupWindow) : AudioRecordListener(button, window) {
        override fun onRecordStarted() {
            super.onRecordStarted()
            AudioPlayerManager.getInstance().stop()
        }

        override fun onRecordFinished(filePath: String, duration: Long) {
            super.onRecordFinished(filePath, duration)
            callback.recordCallback.invoke(filePath, duration)
        }
    }
}
