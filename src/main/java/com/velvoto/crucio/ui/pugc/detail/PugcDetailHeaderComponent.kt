/*
 * Shows the header of a collection detail page: a cover, the title, counts, a lock, review or edit
 * state, the introduction and a horizontal tag list, all filled from a UgcDetailRepository. Clicks
 * on the edit, lock and author views go to the Callback given to the constructor, which decides
 * what happens. bindView sets up the views' listeners and the tag list. bind then copies the
 * repository's collection into the views through the inherited binding, and can run again when the
 * data changes. The one UgcDetailHeaderTagAdapter instance is shared between the two calls.
 */
package com.velvoto.crucio.ui.pugc.detail

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePugcDetailHeader2Binding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.ugc.detail.UgcDetailRepository
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailHeaderTagAdapter
import unnamed.DimenUtils
import com.lorradex.resource.ImageHelper
import unnamed.CountFormatter

class PugcDetailHeaderComponent(val callback: Callback): BaseContract.ComponentBinding<IncludePugcDetailHeader2Binding>() {
    /**
     * Created on first use without synchronization, so only one thread should touch it; bindView
     * attaches it to the list, and bind later feeds it through submitList.
     */
    val tagAdapter: UgcDetailHeaderTagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailHeaderTagAdapter()
    }
    /**
     * Resolved once, when the component is built, and passed as the second argument of
     * ImageHelper.getImageUrl for the cover.
     */
    val coverRadius = DimenUtils.getDimensionPixelSize(App.getApp(), R.dimen.content_radius)

    override fun bindView(binding: IncludePugcDetailHeader2Binding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.editView.setOnClickListener {
            callback.onEdit()
        }
        binding.lockView.setOnClickListener {
            callback.onLock(it)
        }
        binding.authorView.setOnClickListener {
            callback.onAuthor(it)
        }
        binding.tagRecyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Tags scroll sideways, in normal order.
            layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
            // Keeps the horizontal tag list from taking part in nested scrolling with the
            // scrolling parent.
            isNestedScrollingEnabled = false
            adapter = tagAdapter
        }
    }

    fun bind(repository: UgcDetailRepository) {
        val collection = repository.collection
        binding.coverView.setImageURI(ImageHelper.getImageUrl(collection.coverUuid, coverRadius))
        binding.titleView.text = repository.collectionName
        binding.storyCountView.text = App.getApp().getString(R.string.model_ugc_collection_name, CountFormatter.format(collection.storyCount))

        // Picks one of three header states in priority order: lock, then review, then edit. Lock
        // needs both a title and a message, though only the title is shown. If none of the three
        // applies, the lock, edit and review views keep whatever visibility they already had.
        if (!collection.lockTitle.isNullOrEmpty() && !collection.lockMessage.isNullOrEmpty()) {
            binding.lockView.text = collection.lockTitle
            binding.lockView.visibility = View.VISIBLE
            binding.editView.visibility = View.GONE
            binding.reviewView.visibility = View.GONE
        } else if (collection.inReview) {
            binding.lockView.visibility = View.GONE
            binding.editView.visibility = View.GONE
            binding.reviewView.visibility = View.VISIBLE
        } else if (collection.editable) {
            binding.lockView.visibility = View.GONE
            binding.editView.visibility = View.VISIBLE
            binding.reviewView.visibility = View.GONE
        }
        binding.typeView.text = collection.typeText
        binding.authorView.text = collection.authorName
        binding.wordCountView.text = collection.wordCountText
        binding.updateView.text = collection.updateText

        val introduction = collection.introduction
        // A null or empty introduction hides both the heading and the text.
        if (!introduction.isNullOrEmpty()) {
            binding.introductionTitleView.visibility = View.VISIBLE
            binding.introductionView.visibility = View.VISIBLE
            binding.introductionView.text = introduction
        } else {
            binding.introductionTitleView.visibility = View.GONE
            binding.introductionView.visibility = View.GONE
        }

        val tags = collection.tags
        // With no tags the list is only hidden: submitList is skipped, so the adapter keeps any
        // earlier list.
        if (!tags.isNullOrEmpty()) {
            binding.tagRecyclerView.visibility = View.VISIBLE
            tagAdapter.submitList(tags)
        } else {
            binding.tagRecyclerView.visibility = View.GONE
        }
    }

    interface Callback {
        fun onEdit()
        fun onLock(v: View)
        fun onAuthor(v: View)
    }
}
