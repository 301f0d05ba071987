/*
 * Runs the story screen's bottom bar, which slides out of the way on scroll, follows the keyboard
 * and system insets, and opens a color theme panel or a read mode panel on request.
 * `bindComponents` must run first: it sets the binding and view model, creates and binds the three
 * child components, and installs the click handlers. `updateSubComponents` is where most actions
 * end up. It sets which panel is shown, mirrors panel visibility into the buttons' selected state,
 * and passes a visibility flag to the chat component.
 */
package com.velvoto.crucio.ui.story.story.component

import android.content.res.ColorStateList
import android.util.StateSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryBottomBarBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.view.widget.story.StoryBottomBarContainer
import kotlin.LazyThreadSafetyMode
import screen.ScreenUtils
import unnamed.StoryComposite

class StoryBottomBarComponent(
    private val callback: StoryBottomBarCallback
) : BaseContract.ComponentBinding<IncludeStoryBottomBarBinding>() {
    lateinit var storyViewModel: StoryViewModel

    /**
     * The child components are created on first use, which is normally inside `bindComponents`.
     * `LazyThreadSafetyMode.NONE` adds no locking, so they must only be touched from one thread.
     */
    private val colorThemeComponent by lazy(LazyThreadSafetyMode.NONE) { createColorThemeComponent() }
    private val readModeComponent by lazy(LazyThreadSafetyMode.NONE) { createReadModeComponent() }
    private val aiChatComponent by lazy(LazyThreadSafetyMode.NONE) { createAiChatComponent() }
    private val navigationBarHeight = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.navigation_bar_height)

    private fun createColorThemeComponent(): StoryBottomBarColorThemeComponent {
        // Dismissing the color theme panel calls `updateSubComponents()` with no arguments, which
        // closes both panels.
        return StoryBottomBarColorThemeComponent(callback) {
            onColorThemeDismiss()
        }
    }

    private fun createReadModeComponent(): StoryBottomBarReadModeComponent {
        return StoryBottomBarReadModeComponent {
            onReadModeDismiss()
        }
    }

    private fun createAiChatComponent(): StoryBottomBarAiChatComponent {
        return StoryBottomBarAiChatComponent(callback)
    }

    private fun onColorThemeDismiss() {
        updateSubComponents()
    }

    private fun onReadModeDismiss() {
        updateSubComponents()
    }

    fun isAiInputVisible(): Boolean {
        return hasBinding() && binding.includeAiChatLayout.aiInputEditView.isVisible
    }

    fun isAiChatAllowed(composite: StoryComposite? = null): Boolean {
        return false
    }

    /**
     * Must be called before any other method here, because `binding` and `storyViewModel` are only
     * set here. Listeners are installed last, after every child is bound.
     */
    fun bindComponents(binding: IncludeStoryBottomBarBinding, storyViewModel: StoryViewModel, lifecycleOwner: LifecycleOwner) {
        super.bind(lifecycleOwner, binding)

        this.storyViewModel = storyViewModel

        colorThemeComponent.bindComponent(binding.includeColorThemeLayout, storyViewModel, lifecycleOwner)
        readModeComponent.bindComponent(binding.includeReadModeLayout, storyViewModel, lifecycleOwner)
        aiChatComponent.bindView(binding.includeAiChatLayout, storyViewModel, lifecycleOwner)

        setupListeners()
    }

    fun refreshStates() {
        readModeComponent.updateLayout()
        aiChatComponent.updateVisibility(isAiChatAllowed(), false)
    }

    fun applyStoryInsets(storyInsets: StoryViewModel.StoryInsets) {
        val windowInsetsBottom = storyInsets.windowInsets.bottom
        val imeHeight = storyInsets.imeHeight

        // Keyboard is open: keep the bar just above it instead of above the navigation bar
        if (storyInsets.imeVisible && imeHeight > navigationBarHeight) {
            binding.bottomBar.updatePadding(bottom = imeHeight - navigationBarHeight)
        } else {
            binding.bottomBar.updatePadding(bottom = windowInsetsBottom)
            aiChatComponent.updateVisibility(isAiChatAllowed(), false)
        }
    }

    /**
     * `isActivated` serves as the "bar is hidden" flag, so repeated show or hide requests in the
     * same direction do nothing. Hiding slides the bar down by its own height, and showing moves
     * it back to 0. Both take 200 ms and then close any open panel.
     */
    fun updateVisibilityForScroll(
        show: Boolean,
        ignoreVerticalScrollExtent: Boolean,
        recyclerView: RecyclerView,
        ignoreFooterBarVisible: Boolean,
        preferExitChat: Boolean
    ) {
        val bar = binding.bottomBar
        if (show && bar.isActivated) {
            bar.isActivated = false
            bar.animate().translationY(0f).setDuration(200).start()
            updateSubComponents()
        } else if (!show && !bar.isActivated) {
            // Content fits on screen, so the bar stays where it is
            if (!ignoreVerticalScrollExtent &&
                recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() == 0
            ) {
                return
            }

            // With `preferExitChat`, the chat visibility is updated and hiding continues. Without
            // it, a visible chat input keeps the bar on screen.
            if (preferExitChat) {
                aiChatComponent.updateVisibility(isAiChatAllowed(), false)
            } else if (isAiInputVisible()) {
                return
            }

            val adapter = recyclerView.adapter
            // The bar is only hidden when the adapter is a `StoryAdapter`; any other adapter
            // leaves it in place. A footer as the last item also blocks hiding, unless
            // `ignoreFooterBarVisible` is set.
            if (adapter is StoryAdapter) {
                if (adapter.isLastItemFooter() && !ignoreFooterBarVisible) {
                    return
                }

                bar.isActivated = true
                bar.animate().translationY(bar.height.toFloat()).setDuration(200).start()
                updateSubComponents()
            }
        }
    }

    /**
     * Called with no arguments, this closes both panels. Showing one panel while the other is open
     * closes the other, since each flag defaults to false.
     */
    fun updateSubComponents(showColorTheme: Boolean = false, showReadMode: Boolean = false) {
        colorThemeComponent.setVisible(showColorTheme)
        readModeComponent.setVisible(showReadMode)

        // The selected state of the two buttons mirrors whether their panel's root is visible, as
        // reported by `containerListener`.
        binding.colorThemeLayout.isSelected = containerListener.hasNext()
        binding.readModeLayout.isSelected = containerListener.hasPrevious()

        // Whenever a panel is being opened, the chat component is passed false.
        if (showColorTheme || showReadMode) {
            aiChatComponent.updateVisibility(false, false)
        } else {
            aiChatComponent.updateVisibility(isAiChatAllowed(), false)
        }
    }

    /**
     * `hasNext` reports the color theme panel and `hasPrevious` the read mode panel, each by the
     * visibility of its root view. A tap on the bar container closes both panels.
     */
    private val containerListener = object : StoryBottomBarContainer.BottomBarCallback {
        override fun onBarTapped() {
            updateSubComponents()
        }

        override fun hasPrevious(): Boolean = binding.includeReadModeLayout.root.isVisible

        override fun hasNext(): Boolean = binding.includeColorThemeLayout.root.isVisible
    }

    fun applyColors() {
        val context = binding.root.context
        binding.bottomBar.setBackgroundColor(ContextCompat.getColor(context, StoryResource.ThemeColors.backgroundColorRes()))

        // Selected icons take `colorPrimary` and all other states `colorPrimaryDontChange`. The
        // chapter icon gets a single fixed color, so it does not react to selection.
        val iconColors = ColorStateList(arrayOf(
            intArrayOf(android.R.attr.state_selected),
            StateSet.NOTHING
        ), intArrayOf(
            ContextCompat.getColor(context, R.color.colorPrimary),
            ContextCompat.getColor(context, R.color.colorPrimaryDontChange)
        ))

        ImageViewCompat.setImageTintList(binding.chapterIconView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryDontChange)))
        ImageViewCompat.setImageTintList(binding.downloadIconView, iconColors)
        ImageViewCompat.setImageTintList(binding.colorThemeIconView, iconColors)
        ImageViewCompat.setImageTintList(binding.readModeIconView, iconColors)

        binding.chapterTextView.refreshStyle()
        binding.colorThemeTextView.refreshStyle()
        binding.catalogTextView.refreshStyle()
        binding.downloadTextView.refreshStyle()
        binding.readModeTextView.refreshStyle()

        binding.chapterLayout.background = ContextCompat.getDrawable(context, com.velvoto.crucio.R.drawable.bg_story_bottom_bar_icon)
        binding.colorThemeLayout.background = ContextCompat.getDrawable(context, com.velvoto.crucio.R.drawable.bg_story_bottom_bar_icon)
        binding.catalogLayout.background = ContextCompat.getDrawable(context, com.velvoto.crucio.R.drawable.bg_story_bottom_bar_icon)
        binding.downloadLayout.background = ContextCompat.getDrawable(context, com.velvoto.crucio.R.drawable.bg_story_bottom_bar_icon)
        binding.readModeLayout.background = ContextCompat.getDrawable(context, com.velvoto.crucio.R.drawable.bg_story_bottom_bar_icon)
    }

    /**
     * Applies this bar's colors before asking each child component to re-theme itself.
     */
    fun onThemeChanged() {
        applyColors()
        colorThemeComponent.refresh()
        readModeComponent.applyTheme()
        aiChatComponent.applyTheme()
    }

    fun updateStoryComposite(storyComposite: StoryComposite) {
        // The read mode button is hidden when either read mode or chapters are disabled. The
        // chapter button depends only on chapters.
        binding.readModeLayout.isVisible = !storyComposite.isReadModeDisabled() && !storyComposite.isChapterDisabled()
        binding.chapterLayout.isVisible = !storyComposite.isChapterDisabled()
    }

    fun hideAiChat(preferExitChat: Boolean) {
        aiChatComponent.updateVisibility(isAiChatAllowed(), preferExitChat)
    }

    private fun onChapterClick(view: View) {
        callback.onRefreshChapters(true)
        updateSubComponents()
    }

    /**
     * Acts as a toggle: if the color theme panel is showing it is closed, otherwise it is opened
     * and the read mode panel is closed.
     */
    private fun onColorThemeClick(view: View) {
        if (containerListener.hasNext()) {
            updateSubComponents()
        } else {
            updateSubComponents(showColorTheme = true)
        }
    }

    private fun onCatalogClick(view: View) {
        callback.onCatalogClick()
    }

    private fun onDownloadClick(view: View) {
        callback.onDownloadClick()
        updateSubComponents()
    }

    /**
     * Same toggle as the color theme button, but for the read mode panel.
     */
    private fun onReadModeClick(view: View) {
        if (containerListener.hasPrevious()) {
            updateSubComponents()
        } else {
            updateSubComponents(showReadMode = true)
        }
    }

    private fun setupListeners() {
        binding.root.setCallback(containerListener)
        binding.chapterLayout.setOnClickListener(this::onChapterClick)
        binding.colorThemeLayout.setOnClickListener(this::onColorThemeClick)
        binding.catalogLayout.setOnClickListener(this::onCatalogClick)
        binding.downloadLayout.setOnClickListener(this::onDownloadClick)
        binding.readModeLayout.setOnClickListener(this::onReadModeClick)
    }

    /**
     * A single implementation serves as the callback for this bar, the color theme component and
     * the AI chat component.
     */
    interface StoryBottomBarCallback :
        StoryBottomBarColorThemeComponent.ColorThemeCallback,
        StoryBottomBarAiChatComponent.Callback {
        fun onCatalogClick()

        fun onDownloadClick()

        fun onRefreshChapters(refreshChapters: Boolean)
    }
}
