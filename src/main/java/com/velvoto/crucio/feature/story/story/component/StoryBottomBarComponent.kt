package com.velvoto.crucio.feature.story.story.component

import android.view.View
import androidx.core.graphics.Insets
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryBottomBarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.StoryViewModel
import kotlin.math.max
import unnamed.ApiConstantsHolder
import unnamed.DimenUtils
import unnamed.MmkvStore
import unnamed.StoryBottomBarCallback

class StoryBottomBarComponent(val callback: StoryBottomBarCallback) : BaseContract.ComponentBinding<IncludeStoryBottomBarBinding>() {
    lateinit var storyViewModel: StoryViewModel

    /**
     * The child gets a dismiss listener that calls toggleColorTheme with flag 1, which hides the
     * panel.
     */
    val colorThemeComponent: StoryBottomBarColorTheme2Component by lazy(LazyThreadSafetyMode.NONE) {
        StoryBottomBarColorTheme2Component(callback) { toggleColorTheme(this, 1) }
    }

    val aiChatComponent: StoryBottomBarAiChatComponent by lazy(LazyThreadSafetyMode.NONE) {
        StoryBottomBarAiChatComponent(callback)
    }

    private val bottomBarHeight = DimenUtils.dimenPixelSize(App.AppHolder.context, R.dimen.story_bottom_bar_height)

    /** How far the AI chat moves down with the bar when the bar hides: one bar height (as in applyInsets). */
    val aiChatHiddenOffset: Int
        get() = bottomBarHeight

    /** The bar's read-mode entry, from which auto read is started. */
    val autoReadView: View
        get() = binding.readModeLayout

    /** Marks the auto-read entry: activated once the story's end is reached, cleared when dialogs follow. */
    val autoReadHelper = AutoReadStateBinder()

    class AutoReadStateBinder {
        fun bindState(view: View, ended: Boolean) {
            view.isActivated = ended
        }
    }

    /** Whether the colour theme panel is showing. */
    fun interface VisibilityChecker {
        fun isVisible(): Boolean
    }

    val visibilityChecker = object : VisibilityChecker {
        override fun isVisible(): Boolean {
            return binding.includeColorThemeLayout.root.visibility == View.VISIBLE
        }
    }

    /**
     * Bit 1 of flags hides the panel; a clear bit shows it. Example: flags 0 shows it and flags 1
     * hides it.
     */
    companion object {
        @JvmStatic
        fun toggleColorTheme(component: StoryBottomBarComponent, flags: Int) {
            // bit 1 set hides the color theme panel
            val visible = (flags and 1) == 0
            component.colorThemeComponent.binding.root.visibility = if (visible) View.VISIBLE else View.GONE
            (component.callback as StoryActivity.StoryActivityCallback).activity.storySettingPressedCallback.isEnabled = visible
            component.binding.colorThemeButton.isSelected = component.visibilityChecker.isVisible()
            if (visible) {
                // While the panel is open, AI chat is forced hidden. When it closes, chat comes
                // back only if canShowAiChat allows it.
                component.aiChatComponent.updateVisibility(false, true)
            } else {
                component.aiChatComponent.updateVisibility(component.canShowAiChat(), false)
            }
        }
    }

    /**
     * Lets the bottom bar container take taps and scrolls while the color theme panel is open; the
     * container then closes the panel.
     */
    class BottomBarCallback(val component: StoryBottomBarComponent) : unnamed.BottomBarHandler {
        override fun canHandle(): Boolean = component.visibilityChecker.isVisible()
    }

    /** The handler the bottom-bar container is given (StoryActivity sets it). */
    val containerCallback = BottomBarCallback(this)

    fun isSubPanelVisible(): Boolean {
        if (hasBinding()) {
            return this.binding.includeColorThemeLayout.root.visibility == View.VISIBLE
        } else {
            return false
        }
    }

    fun canShowAiChat(): Boolean {
        // Chat also needs the color panel hidden and both the remote switch and the local switch
        // on.
        if (!visibilityChecker.isVisible() && ApiConstantsHolder.isStoryAiChat() && MmkvStore.isStoryAiChatEnabled()) {
            if (storyViewModel.readMode != 1) return false
            if (storyViewModel.autoReadEnabled) return false

            val activityCallback = callback as StoryActivity.StoryActivityCallback
            val repository = activityCallback.activity.storyViewModel.storyRepository
            // A chat character must exist and at least two stories of the page must be read to
            // the end (the story3 reader's rule: selected character, completedStoryCount >= 2).
            // The adapter footer must also be off, and more content must be pending: queued
            // dialogs of the read-mode presenter, a load in progress, or unread dialogs. Example: maxDialogIndex 9 with dialogueCount 12 means
            // 10 < 12, so more remain.
            return repository.aiChatEntrance != null &&
                    repository.readCompletedCount >= 2 &&
                    activityCallback.storyAdapter().let { adapter ->
                        !adapter.footerEnabled &&
                                (activityCallback.activity.presenter.dialogPresenter.readModePresenter?.copyPendingStories()?.isNotEmpty() == true || repository.isLoading.get() || (repository.maxDialogIndex + 1) < repository.getStoryComposite().story.dialogCount)
                    }
        }
        return false
    }

    /**
     * 处理EdgeToEdge布局
     */
    fun applyInsets(systemInsets: Insets, imeInsets: Insets, overlayEnabled: Boolean) {
        if (hasBinding()) {
            val aiChatComponent = aiChatComponent
            val root = aiChatComponent.binding.root
            // Chat content sits above whichever is higher, the keyboard or the system bar plus bar
            // height. Example: ime 0, system 48, bar 56 gives 104.
            val bottomBarTop = max(imeInsets.bottom, systemInsets.bottom + bottomBarHeight)
            root.setPadding(
                root.paddingLeft, root.paddingTop, root.paddingRight, bottomBarTop
            )

            if (overlayEnabled) {
                root.translationY = 0F
            } else {
                // An activated bottom bar shifts chat down by one bar height.
                root.translationY = if (binding.bottomBarLayout.isActivated == true) bottomBarHeight.toFloat() else 0F
                binding.bottomBarLayout.setPadding(
                    binding.bottomBarLayout.paddingLeft, binding.bottomBarLayout.paddingTop, binding.bottomBarLayout.paddingRight, imeInsets.bottom
                )

                // Visibility is re-evaluated only while chat is shown, so new insets never make
                // hidden chat appear.
                if (aiChatComponent.binding.root.visibility == View.VISIBLE) {
                    aiChatComponent.updateVisibility(canShowAiChat(), true)
                }
            }
        }
    }
}
