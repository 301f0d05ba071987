/*
 * Drives the AI chat strip at the bottom of a story screen: a tappable hint that expands into a
 * text input, a send button, an agreement notice, a chat counter and the current AI character's
 * avatar. bindView must run first, since it stores the view model and wires listeners that the
 * other methods rely on. The host uses updateVisibility to show or hide the strip and swap in the
 * repository's current character. On send, the text plus the dialog history up to the adapter's
 * selected dialog are packed into request parameters and handed to the callback with a placeholder
 * dialog for insertion.
 */
package com.velvoto.crucio.ui.story.story.component

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryBottomAiChatLayoutBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.tools.StoryColorTheme
import com.velvoto.crucio.ui.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.web.WebViewActivity
import unnamed.DialogComposite
import unnamed.DimensionUtils
import app.network.ApiUrls as UrlConfig
import li.etc.skycommons.view.ViewUtil2
import zc.AppInfo
import unnamed.ToastHelper as ToastUtil
import java.util.UUID
import unnamed.AiCharacter
import unnamed.ChatMessage
import unnamed.DialogBean

class StoryBottomBarAiChatComponent(
    val callback: StoryBottomBarComponent.StoryBottomBarCallback,
) : BaseContract.ComponentBinding<IncludeStoryBottomAiChatLayoutBinding>() {

    /**
     * Character the user speaks as; while null, sendMessage returns at once and no avatar is
     * bound.
     */
    var character: AiCharacter? = null
    /**
     * Avatar edge in pixels (40dp converted), passed to the image URL builder so the requested
     * image matches the view.
     */
    var avatarSize = DimensionUtils.dp2px(40)
    lateinit var storyViewModel: StoryViewModel

    /**
     * super.bindView has to run first so that getViewBinding works in the helpers called below.
     */
    fun bindView(binding: IncludeStoryBottomAiChatLayoutBinding, storyViewModel: StoryViewModel, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        this.storyViewModel = storyViewModel

        binding.aiInputHintView.setOnClickListener {
            // Logged-out users are sent to the landing screen instead of getting the input field.
            if (!AuthStore.getInstance().isLoggedIn()) {
                LandingActivity.startActivity(AppInfo.getActivity(binding.root.context))
                return@setOnClickListener
            }

            showInput()
        }

        binding.aiWarningView.setOnClickListener {
            WebViewActivity.startActivity(AppInfo.getActivity(binding.root.context), UrlConfig.getAiConventionUrl(), false)
        }
        binding.aiWarningView.text = buildAgreementText()
        // Sets the initial send state before the watcher is attached, because the watcher only
        // reacts to later edits.
        binding.sendTextView.isEnabled = (binding.aiInputEditView.text?.trim()?.toString() ?: "").isNotEmpty()
        binding.aiInputEditView.addTextChangedListener(InputTextWatcher(binding))
        binding.sendTextView.setOnClickListener {
            sendMessage()
        }

        // Covers a character assigned before the views existed.
        character?.let {
            bindCharacter(it)
        }
    }

    fun getRootView(): FrameLayout {
        return getViewBinding().root
    }

    fun updateChatCount(count: Int) {
        // Negative counts are shown as zero, so -3 displays as 0.
        val chatCount = maxOf(count, 0)
        getViewBinding().aiChatCountView.text = App.getContext().getString(R.string.story_bottom_ai_chat_count, chatCount)
    }

    fun bindCharacter(character: AiCharacter) {
        getViewBinding().avatarView.setImageURI(ApiUrl.Image.getImageUrl(character.avatarUuid, avatarSize))
        getViewBinding().avatarView.setOnClickListener {
            callback.onCharacterSelected(character.uuid)
        }
    }

    fun applyTheme(theme: StoryColorTheme) {
        val context = getViewBinding().root.context

        // The value from getBackgroundColor fills the gradient and the one from getTextColor tints
        // the texts, whatever the local names say.
        val textColorSecondary = StoryResource2.ThemeResources.getBackgroundColor(context, theme)
        val gradientColor = StoryResource2.ThemeResources.getTextColor(theme)

        // Four evenly spaced stops, one transparent and three solid, so the strip fades in over
        // roughly its top third and is solid below.
        getViewBinding().root.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, textColorSecondary, textColorSecondary, textColorSecondary),
        )

        getViewBinding().aiWarningView.setTextColor(gradientColor)
        getViewBinding().aiChatCountView.setTextColor(gradientColor)
    }

    fun clearInput() {
        getViewBinding().aiInputEditView.setText("")
    }

    fun showInput() {
        getViewBinding().apply {
            aiInputHintView.isVisible = false
            aiInputEditView.isVisible = true
            sendTextView.isVisible = true
            aiWarningView.isVisible = true
            aiChatCountView.isVisible = true

            // Opens the keyboard on the edit field; the window comes from the activity found for
            // the root context.
            ViewUtil2.showSoftInput(aiInputEditView, AppInfo.getActivity(root.context)?.window)
        }
    }

    fun hideInput() {
        getViewBinding().apply {
            // Does nothing unless the input is open, so calling it repeatedly is harmless.
            if (aiInputEditView.visibility == View.VISIBLE) {
                aiInputHintView.isVisible = true
                sendTextView.isVisible = false
                aiInputEditView.isVisible = false
                aiWarningView.isVisible = false
                aiChatCountView.isVisible = false

                // The keyboard is hidden only when the bottom bar state reports hands-free;
                // otherwise the views collapse but the keyboard is left alone. This reads
                // storyViewModel, so bindView must already have run.
                val handFree = storyViewModel.getBottomBarState().value.isHandFree()
                if (handFree) {
                    ViewUtil2.hideSoftInput(aiInputEditView, AppInfo.getActivity(root.context)?.window)
                }
            }
        }
    }

    fun isInputVisible(): Boolean {
        // Reports the root strip's visibility, not whether the expanded input is showing.
        return getViewBinding().root.visibility == View.VISIBLE
    }

    fun sendMessage() {
        val character = character ?: return
        val currentInputText = getViewBinding().aiInputEditView.text?.trim()?.toString() ?: ""
        if (currentInputText.isEmpty()) {
            return
        }

        // A dropped socket triggers a reconnect and the send is abandoned; the text stays in the
        // field so the user can retry.
        if (!GlobalWebSocketManager.getInstance().isConnected()) {
            GlobalWebSocketManager.getInstance().reconnect()
            ToastUtil.show("线路连接异常，请稍后再试...")
            return
        }

        val adapter = callback.getStoryAdapter()
        val selectDialogComposite = adapter.getSelectedDialogComposite()
        if (selectDialogComposite == null) {
            ToastUtil.show("还没有对话内容")
            return
        }

        // The history is collected relative to the dialog selected in the adapter.
        val targetDialogUuid = selectDialogComposite.dialog.uuid!!
        val historyDialogComposites = adapter.getHistoryDialogComposites(targetDialogUuid)
        val messages = arrayListOf<ChatMessage>()
        // A single composite still generating aborts the whole send, even if the rest of the
        // history is ready.
        for (composite in historyDialogComposites) {
            if (composite.isGenerating()) {
                ToastUtil.show("AI生成中，请稍后再试...")
                return
            }

            // Null or empty dialog texts are skipped, so the history can have fewer entries than
            // composites.
            composite.dialog.text?.let {
                if (it.isNotEmpty()) {
                    messages.add(ChatMessage(composite.character.uuid, it))
                }
            }
        }

        // The user's own line always goes last, after the history.
        messages.add(ChatMessage(character.uuid, currentInputText))

        // A fresh random id per send, placed in the request as pass_through.
        val passThrough = UUID.randomUUID().toString()

        val senderConfig = DialogComposite.getSenderType(character.type)
        // The placeholder dialog reuses the target dialog's uuid and carries the typed text, with
        // a sender config derived from the character type.
        val insertDialogComposite = DialogComposite.create(DialogBean().apply {
            this.uuid = targetDialogUuid
            this.text = currentInputText
        }, character, senderConfig)

        val params = JsonRequestParams().apply {
            put("self_character_uuid", character.uuid)
            put("target_dialog_uuid", targetDialogUuid)
            put("pass_through", passThrough)
            put("history", messages)
        }

        // The input is not cleared here; clearInput is a separate call.
        callback.sendRequest(params, insertDialogComposite!!)
    }

    fun updateVisibility(visible: Boolean, preferExitChat: Boolean) {
        // Hiding the strip also collapses the input; preferExitChat collapses it even when the
        // strip is shown.
        getViewBinding().root.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            hideInput()
        } else if (preferExitChat) {
            hideInput()
        }

        if (visible) {
            val currentCharacter = callback.getStoryRepository().getCurrentAiCharacter()
            if (currentCharacter != null) {
                // The avatar is rebound only when the character uuid changes. A null repository
                // character keeps the current one.
                if (this.character?.uuid != currentCharacter.uuid) {
                    this.character = currentCharacter
                    bindCharacter(currentCharacter)
                }
            }
        }
    }

    /**
     * Keeps the send button enabled only while the trimmed text is non-empty, so whitespace alone
     * counts as empty.
     */
    private class InputTextWatcher(private val binding: IncludeStoryBottomAiChatLayoutBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.sendTextView.isEnabled = (s?.trim()?.toString() ?: "").isNotEmpty()
        }

        override fun afterTextChanged(s: Editable?) {
            // do nothing
        }
    }

    private fun buildAgreementText(): CharSequence {
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("内容由AI生成，请遵守")

        // The underline spans only the second appended segment. INCLUSIVE_EXCLUSIVE means text
        // inserted at its start would be underlined too.
        val What = UnderlineSpan()
        var start = spannableStringBuilder.length
        spannableStringBuilder.append("平台自律公约")
        var end = spannableStringBuilder.length
        spannableStringBuilder.setSpan(What, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Wrapped in an immutable SpannedString before it is handed to the view.
        return SpannedString(spannableStringBuilder)
    }

    interface Callback {
        fun sendRequest(requestParams: JsonRequestParams, insertDialogComposite: DialogComposite)
        fun onCharacterSelected(characterUuid: String)
    }
}
