/*
 * Drives the writing send bar: an editor, a horizontal character strip and a panel that animates
 * between a collapsed wrap-content height and a fixed expanded height. onBound wires the strip,
 * IME inset handling and text watching. The adapter's selection callback goes through onSelected
 * to updateSendBar, which swaps the visible layouts and calls animateHeight. submitCharacters
 * feeds the strip and records lastSelectedIndex, and updateSendBar does nothing while that index
 * is negative. The back callback is enabled only while expanded, so a back press collapses the bar
 * first.
 */
package com.velvoto.crucio.feature.ugc_dialog.writing.sendbar

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.animation.doOnEnd
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.adapter.UgcWritingSendbarAdapter
import unnamed.ApiConstantsHolder
import unnamed.AudioPlayerManager
import unnamed.CacheManager
import unnamed.DimenUtils
import unnamed.HorizontalSpaceItemDecoration
import unnamed.ImeStateAnimations
import unnamed.MiscHelpers
import unnamed.MmkvStore
import unnamed.ReaderPlaybackHost
import unnamed.ScrollToPositionTask
import unnamed.UgcSendbarAction
import unnamed.UgcSendbarInsetsLambda
import li.etc.skycommons.view.hideSoftInput
import li.etc.skycommons.view.showSoftInputOnFocus
import unnamed.UgcSendbarItem
import unnamed.UgcWritingSendbarInitializer
import unnamed.ViewSizeProperties
import unnamed.ViewUtils2
import unnamed.XClickUtil
import unnamed.setSilentClick

class UgcWritingSendbarBinder(
    @JvmField val callback: ReaderPlaybackHost,
    private val dialogEditor: Boolean = false,
) : BaseBinder<IncludeUgcPublishSendbar2Binding>() {
    /**
     * The first lambda runs UgcSendbarAction with 1; the second passes the tapped item to
     * callback.setCover and then goes through onSelected, which may expand or collapse the bar.
     */
    @JvmField val adapter = UgcWritingSendbarAdapter(
        { UgcSendbarAction(this, 1).invoke() },
        { callback.setCover(it); onSelected() }
    )

    /**
     * Editor text with trailing whitespace trimmed, refreshed on every text change; null or empty
     * means there is nothing to cache on send.
     */
    var content: String? = null
    /**
     * Set only through updateUiStyle; onSelected expands the bar for any value other than NONE and
     * collapses it for NONE.
     */
    private var uiStyle = NONE
    /**
     * Index of the selected item in the last submitted list, set after each diff is applied; -1
     * when no item is selected, which makes updateSendBar a no-op.
     */
    var lastSelectedIndex = 0
    /**
     * True only when the server feature list contains ugc_ai_assistant and the stored preference
     * of the same key, which defaults to true, is still on.
     */
    @JvmField val aiAssistantEnabled = ApiConstantsHolder.getConstants().features.contains("ugc_ai_assistant")
            && MmkvStore.getStore().getBoolean("ugc_ai_assistant", true)

    /**
     * Whether the bar offers the voice button when the input is empty; the record button is set up
     * on every bind (UgcWritingSendbarInitializer), so voice input is on unless the host turns it off.
     */
    @JvmField var voiceInputEnabled = true

    @JvmField val spacing = DimenUtils.dp2px(6)
    /**
     * Width of one small item plus the adapter's item spacing; added to spacing for the strip's
     * item decoration.
     */
    @JvmField val extraSpace = UgcWritingSendbarAdapter.smallItemWidth + UgcWritingSendbarAdapter.itemSpacing
    @JvmField val expandedHeight = DimenUtils.dp2px(288)

    private var animator: ObjectAnimator? = null

    /**
     * Starts disabled; updateSendBar enables it only when expanding, so a back press is consumed
     * to collapse the bar and otherwise passes to other handlers.
     */
    @JvmField val expandPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            binding?.run {
                updateSendBar(false)
            }
        }
    }

    override fun onBound() {
        binding?.apply {
            root.setBackgroundResource(R.drawable.bg_sendbar_shape)
            gradientView.setSilentClick()

            characterRecyclerView.apply {
                // No item animator, so selection changes rebind in place without change
                // animations.
                itemAnimator = null
                adapter = this@UgcWritingSendbarBinder.adapter
                addItemDecoration(HorizontalSpaceItemDecoration(extraSpace + spacing, spacing))
                // Arrow icons show only in directions the strip can still scroll; they refresh on
                // scroll events, not when a list is submitted.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        rightIconImageView.isVisible = recyclerView.canScrollHorizontally(1)
                        leftIconImageView.isVisible = recyclerView.canScrollHorizontally(-1)
                    }
                })
            }

            // The same ImeStateAnimations instance serves as both the insets animation callback
            // and the apply-insets listener on the root, and reports IME changes back through
            // onImeChanged.
            ImeStateAnimations(
                binding = this,
                panelLayout = panelLayout,
                rootView = root,
                onHeightChanged = null,
                onImeChanged = ::onImeChanged
            ).apply {
                ViewCompat.setWindowInsetsAnimationCallback(rootView, this)
                ViewCompat.setOnApplyWindowInsetsListener(rootView, this)
            }

            UgcWritingSendbarInitializer(this@UgcWritingSendbarBinder, 1).invoke(this)
            editorEditText.doAfterTextChanged {
                // For example "hi  " becomes "hi" and enables the arrow, while "   " becomes empty
                // and disables it.
                content = it?.toString()?.trimEnd()

                arrowImageView.isEnabled = !content.isNullOrEmpty()
            }
        }
    }

    fun onSend() {
        val currentBinding = binding ?: return
        // Caches the editor text under the trimmed content only when there is some; audio is
        // stopped and the bar collapsed either way.
        if (!content.isNullOrEmpty()) {
            CacheManager.instance.put(content!!, currentBinding.editorEditText.text, null)
        }
        AudioPlayerManager.getInstance().stop()
        updateSendBar(false)
    }

    fun updateUiStyle(style: Int) {
        uiStyle = style
    }

    /**
     * Applies insets that arrived without an IME animation: the system-bar insets become the bar's
     * padding and the panel jumps to the height the IME and expanded state call for.
     */
    fun onImeApplied(systemBarInsets: Insets, imeBottom: Int, imeVisible: Boolean, expanded: Boolean) {
        binding?.let { UgcSendbarInsetsLambda(systemBarInsets, imeBottom, imeVisible, expanded, this).invoke(it) }
    }

    fun showSoftInput() {
        binding?.editorEditText?.showSoftInputOnFocus(callback.window)
    }

    /** Focus is cleared first so the editor does not take it back and reopen the keyboard. */
    fun hideSoftInput() {
        binding?.editorEditText?.let {
            it.clearFocus()
            it.hideSoftInput(callback.window)
        }
    }

    /** Empties the editor after a successful send; the send arrow follows the empty text. */
    fun clearInput() {
        binding?.editorEditText?.setText("")
    }

    fun onImeChanged(visible: Boolean, animation: Boolean, bottom: Int) {
        // Playback is paused only while the keyboard animates into view with a positive bottom
        // inset; hiding it or inset changes without animation leave playback alone.
        if (animation && bottom > 0 && visible) {
            callback.setPlaying(false)
        }
    }

    /**
     * Does nothing while lastSelectedIndex is negative. Otherwise refocuses the editor with the
     * cursor at the end, shows the character layout and hides the scroll strip and gradient when
     * expanding (the reverse when collapsing), then animates the panel height.
     */
    private fun updateSendBar(expand: Boolean, animation: Boolean = true) {
        if (lastSelectedIndex >= 0) {
            expandPressedCallback.isEnabled = expand
            val currentBinding = binding ?: return

            currentBinding.apply {
                editorEditText.requestFocus()
                editorEditText.setSelection(editorEditText.length())
                root.setBackgroundResource(if (expand) R.drawable.bg_sendbar_shape2 else R.drawable.bg_sendbar_shape)
                characterLayout.isVisible = expand
                horizontalScrollLayout.isVisible = !expand
                gradientView.isVisible = !expand

                // Collapsing targets WRAP_CONTENT, which is negative, so the animator runs from
                // the current height toward the measured wrap height and then restores that value.
                animateHeight(currentBinding, if (expand) expandedHeight else ViewGroup.LayoutParams.WRAP_CONTENT, animation)
            }
        }
    }

    fun animateHeight(
        currentBinding: IncludeUgcPublishSendbar2Binding,
        height: Int,
        animation: Boolean,
    ) {
        val panelLayout = currentBinding.panelLayout
        ViewUtils2.setViewHeight(height, panelLayout)

        // Cancelling keeps two animators from driving the height at once; a cancelled collapse
        // still runs its end action and restores WRAP_CONTENT.
        animator?.cancel()

        if (animation) {
            // Expanding targets expandedHeight directly, while collapsing from 288dp animates down
            // to whatever the wrapped content measures at the current width.
            val target = if (height < 0) measureWrapHeight(panelLayout) else height
            animator = ObjectAnimator.ofInt(
                panelLayout,
                ViewSizeProperties.HEIGHT,
                panelLayout.height,
                target
            ).apply {
                duration = 300L
                interpolator = FastOutSlowInInterpolator()
                if (height < 0) doOnEnd { ViewUtils2.setViewHeight(height, panelLayout) }
                start()
            }
        } else {
            ViewUtils2.setViewHeight(height, panelLayout)
        }
    }

    /**
     * Exact current width and unbounded height, so the result is the height the content wants at
     * that width.
     */
    private fun measureWrapHeight(view: View): Int {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return view.measuredHeight
    }

    private fun onSelected() {
        // Rapid repeat taps are dropped before the bar can toggle.
        if (XClickUtil.isFastDoubleClick()) {
            return
        }

        updateSendBar(uiStyle != NONE)
    }

    fun submitCharacters(list: List<UgcSendbarItem>) {
        // Name of the item selected before this submission, or null if none.
        val oldData = adapter.currentList.filterIsInstance<UgcSendbarItem.Item>().firstOrNull { it.isSelected }?.getName()
        val newData = list.indexOfFirst { it is UgcSendbarItem.Item && it.isSelected }
        val newPercentage = (list.getOrNull(newData) as? UgcSendbarItem.Item)?.getName()

        // The callback runs once the diff is applied, so lastSelectedIndex and the scroll act on
        // the committed list.
        adapter.submitList(list) {
            lastSelectedIndex = newData
            if (newPercentage != oldData) {
                // Scrolls only when the selected name changed, not when the same character stays
                // selected across updates.
                ScrollToPositionTask(oldData, newPercentage, newData, this, 1).run()
            }
        }

        // 提示AI模式
        if (list.isNotEmpty() && !MmkvStore.getStore().getBoolean("ugc_ai_mode_guide", false)) {
            // Runs on each non-empty submission for as long as the ugc_ai_mode_guide flag reads
            // false.
            binding?.let {
                UgcWritingSendbarInitializer(this@UgcWritingSendbarBinder, 2).invoke(it)
            }
        }
    }

    companion object {
        const val NONE = 0
    }
}
