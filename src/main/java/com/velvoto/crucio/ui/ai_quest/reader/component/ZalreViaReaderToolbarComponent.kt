/*
 * Binds the reader's top toolbar: bindView paints a fading background and forwards each control's
 * click to the ToolbarListener, and bindRepository fills the title, subtitle, subscribe button and
 * chapter figures from storyComposite. The two chapter update methods can be called again later
 * with a ChapterTag that may be null, and every method reads binding, so bindView must run first.
 */
package com.velvoto.crucio.ui.ai_quest.reader.component

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import com.velvoto.crucio.databinding.IncludeZalreViaReaderToolbarBinding
import com.velvoto.crucio.ui.ai_quest.repository.ZalreViaDataRepository
import com.velvoto.crucio.ui.base.BaseContract

import db.ChapterTag

import wc.NumberFormatter

class ZalreViaReaderToolbarComponent(
    private val listener: ToolbarListener,
) : BaseContract.ComponentBinding<IncludeZalreViaReaderToolbarBinding>() {

    interface ToolbarListener {
        fun onBack()
        fun onCatalog()
        fun onOverflow(anchorView: View)
        fun onPrev()
        fun onNext()
        fun onSubscribe()
    }

    override fun bindView(binding: IncludeZalreViaReaderToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Fades from black at alpha 0xCC (204 of 255, 80%) at the top to fully transparent at the
        // bottom.
        binding.backgroundView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorUtils.setAlphaComponent(Color.BLACK, 0xCC), 0)
        )
        binding.backView.setOnClickListener { listener.onBack() }
        binding.catalogView.setOnClickListener { listener.onCatalog() }
        binding.overflowView.setOnClickListener { listener.onOverflow(it) }
        binding.watchToggleView.setOnClickListener { listener.onPrev() }
        binding.nextView.setOnClickListener { listener.onNext() }
        binding.subscribeView.setOnClickListener { listener.onSubscribe() }
    }

    fun applySystemInset(systemInset: Insets) {
        // Moves the guideline down by the top system inset, so views placed against it start below
        // that inset.
        binding.statusBarGuideline.setGuidelineBegin(systemInset.top)
    }

    fun bindRepository(repository: ZalreViaDataRepository) {
        val composite = repository.storyComposite
        binding.titleView.text = composite.collection.name
        binding.subtitleView.text = composite.subtitle()
        setSubscribeVisible(repository.storyComposite.collection.isSubscribed)

        updateChapterCount(repository.storyComposite.xStory)
        // animated=false, so the first bind sets the watched state without playing the animation.
        updateChapterState(composite.xStory, false)
    }

    fun updateChapterCount(xStory: ChapterTag?) {
        val total = xStory?.totalCount ?: 0
        // A null chapter or a total of 0 or less leaves the count blank, e.g. null gives 0, which
        // gives "".
        binding.totalCountView.text = if (total > 0) NumberFormatter.formatNumber(total) else ""
    }

    fun updateChapterState(xStory: ChapterTag?, animated: Boolean) {
        // Only watchStatus 1 counts as watched, so a null chapter is never watched, and a missing
        // watchCount passes -1. The button hides whenever the formatted text is empty.
        val isWatched = xStory?.watchStatus == 1
        val text = NumberFormatter.formatCount(xStory?.watchCount ?: -1)
        binding.watchCountButton.apply {
            this.text = text
            isActivated = isWatched
            isVisible = text.isNotEmpty()
        }

        // Plays only when animation is requested and the chapter is watched; otherwise the toggle
        // snaps straight to the state.
        if (animated && isWatched) {
            binding.watchToggleView.playActivatedAnimation()
        } else {
            binding.watchToggleView.setActivatedState(isWatched)
        }
    }

    fun setSubscribeVisible(isSubscribe: Boolean) {
        binding.subscribeView.isVisible = !isSubscribe
    }
}
