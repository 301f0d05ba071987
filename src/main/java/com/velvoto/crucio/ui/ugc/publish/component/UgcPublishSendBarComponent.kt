/*
 * Runs the bottom send bar of a publish editor. A horizontal strip and an expandable grid show the
 * same character list and share one selection. A text editor and a set of mode-dependent buttons
 * turn user actions into SendBarCallback calls that carry the selected uuid. `selectedUuid` is the
 * shared state: it is restored from the saved-state registry, set by `resetCharacters` and by
 * adapter clicks, and read by every send path, which does nothing when it is null or empty.
 * `attach` must run before any method that touches the binding, the scope or the keyboard helper.
 * `onImeVisibilityChanged` and the expand toggle together keep the grid panel and the bottom
 * margins in step with the keyboard.
 */
package com.velvoto.crucio.ui.ugc.publish.component

import li.etc.mediapicker.MediaTypes
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.savedstate.SavedStateRegistry
import app.storage.AppStorage
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding
import unnamed.AudioPlayerManager
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.recycler.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.CenterLinearLayoutManager
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.tools.media.PickerConfigProvider
import com.velvoto.crucio.tools.media.PickerSingleHelper
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.ugc.publish.adapter.UgcSendbarCharacterAdapter2
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost as AudioRecord2PopupWindow
import com.velvoto.crucio.view.media.audio.AudioRecordListener
import density.DensityUtils
import keyboard.insets.KeyboardInsetsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import li.etc.media.widget.audiorecord.AudioRecordButton2
import popup.PopupHelper
import screen.ScreenUtils
import kotlin.math.max
import app.model.CharacterInfo
import li.etc.skycommons.view.hideSoftInput

class UgcPublishSendBarComponent(
    private val fragment: Fragment,
    private val callback: SendBarCallback,
    private val isDialogEditor: Boolean = false,
) : BaseContract.ComponentBinding<IncludeUgcPublishSendbar2Binding>(), SavedStateRegistry.SavedStateProvider {
    /**
     * Every method that takes a characterUuid is called with the current `selectedUuid`, and only
     * when that value is non-empty.
     */
    interface SendBarCallback {
        fun sendText(characterUuid: String, dialogText: String)
        fun showStoryDesc()
        fun openCharacterInfo(characterUuid: String)
        fun sendAudio(characterUuid: String, filePath: String, duration: Long)
        fun addCharacter()
        fun sendPhoto(characterUuid: String, photoUri: Uri)
    }

    /**
     * Both lateinit fields are assigned only in `attach`. Calling `resetCharacters`, `closePanel`
     * or an adapter click handler before then throws UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleScope: CoroutineScope
    private lateinit var imeHelper: KeyboardInsetsHelper
    private val audioRecordWindow = AudioRecord2PopupWindow(fragment)
    /**
     * This is the height of the bar's own row. It is the base of the editor's bottom margin and is
     * subtracted from the grid panel height to get the extra offset when the grid is open.
     */
    private val toolbarHeight = DensityUtils.dp(72)
    private val itemWidth = DensityUtils.dp(50)
    private val gridColumnWidth = DensityUtils.dp(60)
    private val minGridSpacing = DensityUtils.dp(6)
    /**
     * Unlike `gridPanel.isVisible`, this can be true while the grid is hidden. The toggle sets it
     * before hiding the keyboard so that the keyboard-closed branch of `onImeVisibilityChanged`
     * reopens the grid.
     */
    private var panelVisible = false
    /**
     * Holds one of the PanelMode Int constants, which decide the button set laid out by
     * `updateSelection`.
     */
    private var panelMode = PanelMode.NORMAL
    private var selectedUuid: String? = null
    /**
     * Read by the text watcher and by `updateSelection`. Changing it through `setAiModeEnabled`
     * does not refresh any view by itself.
     */
    private var aiModeEnabled = true

    /**
     * LazyThreadSafetyMode.NONE is used without locking, so both adapters must only be touched
     * from the main thread.
     */
    val horizontalAdapter by lazy(LazyThreadSafetyMode.NONE) { createHorizontalAdapter() }
    val gridAdapter by lazy(LazyThreadSafetyMode.NONE) { createGridAdapter() }
    /**
     * The uuid is read when the picker returns, so the photo goes to whichever character is
     * selected at that moment, not at launch.
     */
    private val picker = PickerSingleHelper(fragment) { uri ->
        selectedUuid?.takeIf { it.isNotEmpty() }?.let {
            callback.sendPhoto(it, uri)
        }
    }

    /**
     * Registration waits for the fragment's ON_CREATE because the registry only hands back
     * restored state once the owner has been restored.
     */
    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                registerAndRestoreState(fragment.savedStateRegistry)
            }
        })
    }

    /**
     * `bind` comes first so that `binding` exists for every later step. `updateSelection` runs
     * before any list is submitted, so while `horizontalAdapter.currentList` is empty it returns
     * without changing views.
     */
    fun attach(imeHelper: KeyboardInsetsHelper, binding: IncludeUgcPublishSendbar2Binding, lifecycleOwner: LifecycleOwner) {
        bind(binding, lifecycleOwner)

        this.lifecycleScope = lifecycleOwner.lifecycleScope
        this.imeHelper = imeHelper

        updateSelection()
        bindEvents()
        setupHorizontalRecycler()
        setupGridRecycler()
    }

    /**
     * When the keyboard opens outside PICTURE mode, the grid height becomes toolbar plus keyboard
     * height so a later grid opening fills the same space. For example, with imeHeight 800 and a
     * 216 px toolbar the grid gets 1016. If `panelVisible` is set when the keyboard closes, the
     * margin becomes 1016 - 216 = 800, the keyboard's height.
     */
    fun onImeVisibilityChanged(isVisible: Boolean, imeHeight: Int) {
        if (panelMode == PanelMode.PICTURE) {
            updateMargins(0)
        } else {
            if (isVisible) {
                binding.gridPanel.updateLayoutParams {
                    height = toolbarHeight + imeHeight
                }
                // `setPanelVisible(false)` also clears `panelVisible`. The toggle's keyboard
                // branch sets it again only after this point.
                setPanelVisible(false)
                updateMargins(imeHeight)
            } else {
                val panelHeight = if (panelVisible) {
                    setPanelVisible(true)
                    binding.gridPanel.layoutParams.height
                } else {
                    0
                }
                updateMargins(max(panelHeight - toolbarHeight, 0))
            }
        }
    }

    /**
     * Pausing collapses the grid, resets the margins and hides the keyboard.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resetPanel()
    }

    /**
     * Stops audio playback before the views go away, then clears the panel while `binding` is
     * still usable.
     */
    override fun onDestroyView() {
        AudioPlayerManager.getInstance().stop()
        resetPanel()

        super.onDestroyView()
    }

    /**
     * An empty or null uuid is not written, so a later restore reads null from the bundle.
     */
    override fun saveState() = Bundle().also { bundle ->
        selectedUuid?.takeIf { it.isNotEmpty() }?.let {
            bundle.putString(BUNDLE_SELECTED_UUID, it)
        }
    }

    fun setEditorText(text: String?) {
        binding.editorEditText.setText(text ?: "")
    }

    fun clearEditor() {
        binding.editorEditText.setText("")
    }

    /**
     * Uses `imeHelper`, so it needs `attach` to have run.
     */
    fun closePanel(hideIme: Boolean = true) {
        setPanelVisible(false)
        updateMargins(0)
        binding.editorEditText.clearFocus()
        if (hideIme) {
            imeHelper.hideSoftInput(binding.editorEditText)
        }
    }

    fun setAiModeEnabled(enable: Boolean) {
        aiModeEnabled = enable
    }

    /**
     * Waits for the horizontal adapter's selection job and then the grid's, one after the other,
     * before updating the buttons. A null character changes nothing, not even `selectedUuid`.
     */
    suspend fun onSelectedItemChange(characterInfo: CharacterInfo?) {
        if (characterInfo == null) {
            return
        }
        selectedUuid = characterInfo.uuid

        horizontalAdapter.selectCharacter(characterInfo).join()
        gridAdapter.selectCharacter(characterInfo).join()

        updateSelection(characterInfo)
    }

    /**
     * Picks the selection in this order. First, an explicit uuid if it is in the list, otherwise
     * the first item. Next, if neither adapter is mid-submit, the previous `selectedUuid` if still
     * present, otherwise the first item. Otherwise, the first item. For example, roles [A, B], no
     * uuid and a previous selection of B give B. Empty roles return early and keep every current
     * state.
     */
    fun resetCharacters(roles: List<CharacterInfo>, characterUuid: String? = null) {
        lifecycleScope.launch {
            if (roles.isEmpty()) {
                return@launch
            }
            // The copy means later changes to the caller's list do not reach the adapters.
            val list = ArrayList(roles)
            val selected = when {
                !characterUuid.isNullOrEmpty() -> list.find { it.uuid == characterUuid } ?: list.firstOrNull()
                !horizontalAdapter.isSubmitting && !gridAdapter.isSubmitting -> selectedUuid?.let { list.find { it.uuid == selectedUuid } ?: list.firstOrNull() } ?: list.firstOrNull()
                else -> list.firstOrNull()
            }
            val selectedUuid = selected?.uuid
            // The outer field is assigned before the submits finish, so sends during the await
            // already use the new character.
            this@UgcPublishSendBarComponent.selectedUuid = selectedUuid

            // The submits are awaited in order so both lists are in place before the selection is
            // applied and before the strip is scrolled by index.
            horizontalAdapter.submitList(list).join()
            gridAdapter.submitList(list).join()
            onSelectedItemChange(selected)

            scrollToSelectedCharacter(true)
            updateExpandToggleVisibility(list.size)

            // Runs last because the guide checks whether `aiModeButton` is visible, and that
            // visibility is set by the selection update above.
            tryShowAIModeGuide()
        }
    }

    /**
     * `indexOfCharacter` returns NO_POSITION when `selectedUuid` is not found in the strip, and
     * then nothing scrolls.
     */
    fun scrollToSelectedCharacter(immediately: Boolean) {
        val index = horizontalAdapter.indexOfCharacter(selectedUuid)
        if (index == RecyclerView.NO_POSITION) {
            return
        }
        if (immediately) {
            scrollToPosition(index)
        } else {
            binding.mentionList.smoothScrollToPosition(index + 1)
        }
    }

    /**
     * Works out the column count and spacing from the screen width minus 50dp. For example, at a
     * 1080 px width and 3x density: 930 / 180 gives 5 columns with (930 - 900) / 4 = 7 px gaps.
     * That is below 18 px, so it drops to 4 columns with (930 - 720) / 3 = 70 px gaps.
     */
    fun setupGridRecycler() {
        val recyclerView = binding.imageList
        val animator = recyclerView.itemAnimator as? SimpleItemAnimator
        // Turning off change animations stops the default cross-fade when a single item is
        // rebound, for example when the selection moves.
        animator?.supportsChangeAnimations = false

        val context = recyclerView.context
        val screenWidth = ScreenUtils.getScreenSize(context).width - DensityUtils.dp(50)
        var spanCount = screenWidth / gridColumnWidth

        var horizontalSpacing = (screenWidth - spanCount * gridColumnWidth) / (spanCount - 1)
        if (horizontalSpacing < minGridSpacing) {
            // 调整一列适配宽度
            spanCount -= 1

            horizontalSpacing = (screenWidth - spanCount * gridColumnWidth) / (spanCount - 1)
        }

        recyclerView.layoutManager = GridLayoutManagerFixed(App.getContext(), spanCount)
        recyclerView.addItemDecoration(
            GridSpace2ItemDecoration.Builder()
                .setSpacing(horizontalSpacing, 0)
                .build()
        )
        recyclerView.adapter = gridAdapter.submitListAdapter()
    }

    /**
     * A horizontal strip, with a centring layout manager that `scrollToPosition` relies on through
     * its cast.
     */
    fun setupHorizontalRecycler() {
        val recyclerView = binding.mentionList
        val animator = recyclerView.itemAnimator as? SimpleItemAnimator
        animator?.supportsChangeAnimations = false

        recyclerView.layoutManager = CenterLinearLayoutManager(App.getContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = horizontalAdapter.submitListAdapter()
    }

    /**
     * Registers this component as the provider and pulls any restored uuid before `attach`.
     * `resetCharacters` then prefers that uuid when it is still in the list.
     */
    private fun registerAndRestoreState(saveRegistryOwner: SavedStateRegistry) {
        saveRegistryOwner.registerSavedStateProvider(KEY_SAVED_CHARACTER, this)
        saveRegistryOwner.consumeRestoredStateForKey(KEY_SAVED_CHARACTER)?.let {
            selectedUuid = it.getString(BUNDLE_SELECTED_UUID)
        }
    }

    private fun bindEvents() {
        binding.editorEditText.addTextChangedListener(object : TextWatcher {
            // Trims before checking, so whitespace-only text disables sending. In NORMAL mode,
            // empty text with AI mode on shows the AI button instead of the send button.
            override fun afterTextChanged(text: Editable?) {
                val curText = text?.trim()?.toString() ?: ""
                val textNotEmpty = curText.isNotEmpty()
                binding.sendTextView.isEnabled = textNotEmpty
                if (panelMode == PanelMode.NORMAL) {
                    if (textNotEmpty || !aiModeEnabled) {
                        binding.sendTextView.isVisible = true
                        binding.aiModeButton.isVisible = false
                    } else {
                        binding.sendTextView.isVisible = false
                        binding.aiModeButton.isVisible = true
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Sets the starting enabled state, since the watcher reacts only to later edits.
        binding.sendTextView.isEnabled = !binding.editorEditText.editableText?.trim()?.toString().isNullOrEmpty()
        binding.toggleExpandView.setOnClickListener {
            // Outside NORMAL mode there is no keyboard in play, so the grid is toggled directly.
            if (panelMode != PanelMode.NORMAL) {
                if (binding.gridPanel.isVisible) {
                    setPanelVisible(false)
                    updateMargins(0)
                } else {
                    setPanelVisible(true)
                    updateMargins(max(binding.gridPanel.layoutParams.height - toolbarHeight, 0))
                }
            } else {
                // In NORMAL mode, closing the grid clears `panelVisible` and shows the keyboard,
                // whose visibility callback hides the grid. Opening the grid while the keyboard is
                // up only marks `panelVisible` and hides the keyboard, so the keyboard-closed
                // callback reopens it at keyboard height.
                if (binding.gridPanel.isVisible) {
                    panelVisible = false
                    imeHelper.focusAndShowKeyboard(binding.editorEditText)
                } else {
                    if (imeHelper.isImeVisible) {
                        panelVisible = true
                        imeHelper.hideSoftInput(binding.editorEditText)
                    } else {
                        setPanelVisible(true)
                        updateMargins(max(binding.gridPanel.layoutParams.height - toolbarHeight, 0))
                    }
                }
            }
        }
        // The sticker and extra buttons both return to NORMAL mode.
        binding.stickerButton.setOnClickListener {
            panelMode = PanelMode.NORMAL
            updateSelection()
        }
        binding.extraButton.setOnClickListener {
            panelMode = PanelMode.NORMAL
            updateSelection()
        }
        // The keyboard is hidden before the mode switch so the non-text layouts never show with
        // the keyboard over them.
        binding.aiModeButton.setOnClickListener {
            panelMode = PanelMode.AI
            imeHelper.hideSoftInput(binding.editorEditText)
            updateSelection()
        }
        binding.recordModeButton.setOnClickListener {
            panelMode = PanelMode.PICTURE
            imeHelper.hideSoftInput(binding.editorEditText)
            updateSelection()
        }
        // Recordings are written to the UGC storage directory. `UgcAudioRecordListener` forwards
        // finished files to the callback.
        binding.recordButton.apply {
            setTexts(
                App.getContext().getString(R.string.press_to_record),
                App.getContext().getString(R.string.release_to_cancel),
                App.getContext().getString(R.string.release_to_send),
            )
            setFileConfig(AppStorage.ExternalFile.UgcImageDir.getUgcDir().absolutePath, false)
            setRecordListener(UgcAudioRecordListener(this, audioRecordWindow))
        }

        // The editor text is not cleared after sending. Clearing it is left to `clearEditor`.
        binding.sendTextView.setOnClickListener {
            selectedUuid?.takeIf { it.isNotEmpty() }?.let {
                val dialogText = binding.editorEditText.editableText?.trim()?.toString() ?: ""
                callback.sendText(it, dialogText)
            }
        }
        binding.pickPhotoView.setOnClickListener {
            picker.launchPicker(
                PickerConfigProvider.createPickerConfigBuilder().setMimeTypes(MediaTypes.imageMimeTypes()).build()
            )
        }
        binding.storyDescButton.setOnClickListener { callback.showStoryDesc() }
        binding.sendButton.setOnClickListener {
            selectedUuid?.takeIf { it.isNotEmpty() }?.let {
                callback.openCharacterInfo(it)
            }
        }
    }

    /**
     * The flag is stored before the bubble shows, so the guide appears at most once. It is only
     * attempted in NORMAL mode with the AI button visible. Otherwise the flag stays false and a
     * later `resetCharacters` tries again.
     */
    private fun tryShowAIModeGuide() {
        val showAIModeGuide = MmkvSettings.getBoolean2("ugc_ai_mode_guide", false)
        if (!showAIModeGuide && panelMode == PanelMode.NORMAL) {
            if (binding.aiModeButton.isVisible) {
                MmkvSettings.putBoolean2("ugc_ai_mode_guide", true)
                PopupHelper.showBubble(fragment.requireActivity(), binding.aiModeButton)
            }
        }
    }

    /**
     * Runs each time AI mode is laid out, but the stored flag limits it to one showing. Dismissing
     * the popup then chains the tooltip.
     */
    private fun viewAIDescGuide() {
        val showAIDescGuide = MmkvSettings.getBoolean2("ugc_ai_desc_guide", false)
        if (!showAIDescGuide) {
            MmkvSettings.putBoolean2("ugc_ai_desc_guide", true)
            PopupHelper.showPopupWithDismiss(fragment.requireActivity(), binding.storyDescButton) {
                showStoryDescGuide()
            }
        }
    }

    private fun showStoryDescGuide() {
        if (isDialogEditor) return
        PopupHelper.showTooltip(fragment.requireActivity(), binding.storyDescButton)
    }

    /**
     * A click here awaits the selection change, then jumps the horizontal strip to the new item
     * straight away, since that strip is hidden while the grid is open.
     */
    private fun createGridAdapter(): UgcSendbarCharacterAdapter2 {
        return UgcSendbarCharacterAdapter2(false).apply {
            setCharacterClickListener { characterInfo ->
                lifecycleScope.launch {
                    onSelectedItemChange(characterInfo)
                    scrollToSelectedCharacter(true)
                }
            }
            setAddClickListener {
                callback.addCharacter()
            }
        }
    }

    /**
     * Same as the grid adapter, except a click smooth-scrolls the visible strip.
     */
    private fun createHorizontalAdapter(): UgcSendbarCharacterAdapter2 {
        return UgcSendbarCharacterAdapter2(true).apply {
            setCharacterClickListener { characterInfo ->
                lifecycleScope.launch {
                    onSelectedItemChange(characterInfo)
                    scrollToSelectedCharacter(false)
                }
            }
            setAddClickListener {
                callback.addCharacter()
            }
        }
    }

    /**
     * Resets the panel flag and then closes the panel with the keyboard hidden, which is the
     * default for `closePanel`.
     */
    fun resetPanel() {
        panelVisible = false
        closePanel()
    }

    /**
     * The character is taken from the argument, then from the strip item matching `selectedUuid`,
     * then from the strip's first item. With an empty strip nothing changes. A role 0 character
     * cannot use PICTURE mode, so the mode falls back to NORMAL and the method runs again once,
     * resolving the character from the list rather than the argument.
     */
    fun updateSelection(character: CharacterInfo? = null) {
        val selected = character
            ?: horizontalAdapter.currentList.find { it.uuid == selectedUuid }
            ?: horizontalAdapter.currentList.firstOrNull()
            ?: return
        val isNarrator = selected.role == 0
        if (isNarrator && panelMode == PanelMode.PICTURE) {
            panelMode = PanelMode.NORMAL
            updateSelection()
            return
        }

        // Every mode-dependent view is listed here. Each mode shows its own subset and hides all
        // the others.
        val buttons = setOf<View>(
            binding.recordModeButton,
            binding.editorEditText,
            binding.pickPhotoView,
            binding.aiModeButton,
            binding.sendTextView,
            binding.stickerButton,
            binding.recordButton,
            binding.storyDescButton,
            binding.extraButton,
            binding.sendButton,
        )

        when (panelMode) {
            PanelMode.NORMAL -> {
                // True when the text is null or blank, since a null result of `isEmpty()` is not
                // false.
                val normCanText = binding.editorEditText.editableText?.trim()?.toString()?.isEmpty() != false
                val visible = buildSet<View> {
                    if (!isNarrator) {
                        add(binding.recordModeButton)
                        add(binding.pickPhotoView)
                    }
                    add(binding.editorEditText)
                    if (normCanText && aiModeEnabled) {
                        add(binding.aiModeButton)
                    } else {
                        add(binding.sendTextView)
                    }
                }
                buttons.forEach { it.isVisible = it in visible }
            }

            PanelMode.AI -> {
                val visible = setOf<View>(binding.storyDescButton, binding.extraButton, binding.sendButton)
                buttons.forEach { it.isVisible = it in visible }
                viewAIDescGuide()
            }

            PanelMode.PICTURE -> {
                val visible = setOf<View>(binding.stickerButton, binding.recordButton)
                buttons.forEach { it.isVisible = it in visible }
            }
        }
    }

    /**
     * For example, 8 characters need 9 * 150 = 1350 px at 3x density. The usable width is 1080 -
     * 183 = 897 px, so the toggle is shown.
     */
    fun updateExpandToggleVisibility(characterSize: Int) {
        val selectWidth = (characterSize + 1) * itemWidth // 宽度（+ 1 补偿添加按钮宽度）
        val screenWidth = ScreenUtils.getScreenSize(App.getContext()).width - DensityUtils.dp(40) - DensityUtils.dp(6) - DensityUtils.dp(15) // 可用的总宽度
        binding.toggleExpandView.isVisible = selectWidth > screenWidth
    }

    /**
     * The grid and the strip are shown one at a time, and the toggle icon follows the grid's
     * state.
     */
    fun setPanelVisible(isShow: Boolean) {
        panelVisible = isShow
        binding.gridPanel.isVisible = isShow
        binding.horizontalPanel.isVisible = !isShow
        binding.toggleExpandView.setImageResource(if (isShow) R.drawable.ic_publish_send_close else R.drawable.ic_publish_send_more)
    }

    /**
     * The editor sits `toolbarHeight` plus the offset above the bottom, while the strip and toggle
     * move by the offset alone. `updateMargins(0)` returns them all to rest.
     */
    fun updateMargins(imeHeight: Int) {
        binding.editorLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = toolbarHeight + imeHeight
        }
        binding.horizontalPanel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = imeHeight
        }
        binding.toggleExpandView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = imeHeight
        }
    }

    fun setBackgroundColorRes(@ColorRes resId: Int) {
        val rootView = binding.root
        val color = ContextCompat.getColor(rootView.context, resId)
        rootView.setBackgroundColor(color)
    }

    /**
     * The offset is `itemWidth` from the strip's start, and the cast does nothing if another
     * layout manager is set.
     */
    private fun scrollToPosition(position: Int) {
        val layoutManager = binding.mentionList.layoutManager as? CenterLinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(position, itemWidth)
    }

    /**
     * These are plain Int constants, so `panelMode` is compared by value.
     */
    object PanelMode {
        const val NORMAL = 0
        const val PICTURE = 1
        const val AI = 2
    }

    /**
     * An inner class so that `selectedUuid` and `callback` are read when the recording finishes,
     * not when the listener is built.
     */
    inner class UgcAudioRecordListener(
        recordButton: AudioRecordButton2,
        window: AudioRecord2PopupWindow,
    ) : AudioRecordListener(recordButton, window) {

        override fun onRecordFinished(filePath: String, duration: Long) {
            super.onRecordFinished(filePath, duration)
            selectedUuid?.takeIf { it.isNotEmpty() }?.let {
                callback.sendAudio(it, filePath, duration)
            }
        }

        /**
         * Stops any audio that is playing as soon as a recording begins.
         */
        override fun onRecordStarted() {
            super.onRecordStarted()
            AudioPlayerManager.getInstance().stop()
        }
    }

    companion object {
        /**
         * A registry allows only one provider per key, so this key must be unique within the
         * fragment's registry.
         */
        private const val KEY_SAVED_CHARACTER = "UgcPublishSendBarComponent.provider_saved_character"
        private const val BUNDLE_SELECTED_UUID = "bundle_selected_uuid"
    }
}
