/*
 * Runs a full-screen entry overlay for a story collection that shows either a loading state or an
 * empty state with retry and close buttons. bindView pads the root below the status bar, connects
 * both buttons to the Callback, and starts in the loading state. The retry button switches back to
 * loading before asking the callback to reload. showEmpty switches to the empty state with a
 * message, applyTheme recolors the views, and setVisibleAnimated shows the overlay at once or
 * fades it out.
 */
package com.velvoto.crucio.ui.story.story.component

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeStoryEnterLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import li.etc.skycommons.view.fadeOut
import unnamed.setWindowInsetsListener

class CollectionEnterComponent(private val callback: Callback) : ComponentBinding<IncludeStoryEnterLayoutBinding>() {
    override fun bindView(binding: IncludeStoryEnterLayoutBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Uses the status bar height even while the bars are hidden, so the content stays below
        // that area either way.
        binding.root.setWindowInsetsListener { v, insets ->
            val statusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
            v.updatePadding(top = statusBarInsets.top)
        }
        binding.reconnect.setOnClickListener {
            // The retry button is in the empty group, so hiding that group first stops a second
            // tap while the reload is in progress.
            setLoadingViewsVisible(true)
            setEmptyViewsVisible(false)

            callback.reconnectListener().invoke()
        }
        binding.closeView.setOnClickListener {
            callback.closeListener().invoke()
        }

        setLoadingViewsVisible(true)
        setEmptyViewsVisible(false)
    }

    /**
     * Only the background color comes from the caller. The tints and text color come from fixed
     * color resources.
     */
    fun applyTheme(@ColorInt backgroundColor: Int) {
        binding.root.setBackgroundColor(backgroundColor)
        ImageViewCompat.setImageTintList(binding.closeView, ContextCompat.getColorStateList(binding.root.context, 2131099834))
        binding.imageView.apply {
            setImageResource(2131231446)
            ImageViewCompat.setImageTintList(this, ContextCompat.getColorStateList(context, 2131099835))
        }
        binding.loadingView.apply {
            setColor(ContextCompat.getColor(context, 2131099844))
        }
        binding.emptyTitleView.apply {
            setTextColor(ContextCompat.getColor(context, 2131100817))
        }
    }

    fun setVisibleAnimated(isVisible: Boolean) {
        if (isVisible) {
            binding.root.apply {
                // Cancels a running fade-out so it cannot finish and hide the root again. The
                // alpha reset undoes any partial fade.
                animate().cancel()
                alpha = 1f
                this.isVisible = true
            }
        } else {
            binding.root.fadeOut(200)
        }
    }

    /**
     * A null message leaves the title blank while the empty views still show.
     */
    fun showEmpty(message: String?) {
        setLoadingViewsVisible(false)
        setEmptyViewsVisible(true)
        binding.emptyTitleView.text = message
    }

    fun setLoadingViewsVisible(isVisible: Boolean) {
        binding.imageView.isVisible = isVisible
        binding.loadingView.isVisible = isVisible
    }

    /**
     * The close button belongs to this group, so the overlay can only be closed from the empty
     * state.
     */
    fun setEmptyViewsVisible(isVisible: Boolean) {
        binding.emptyImageView.isVisible = isVisible
        binding.emptyTitleView.isVisible = isVisible
        binding.reconnect.isVisible = isVisible
        binding.closeView.isVisible = isVisible
    }

    interface Callback {
        fun reconnectListener(): () -> Unit
        fun closeListener(): () -> Unit
    }
}
