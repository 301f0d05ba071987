package com.velvoto.crucio.feature.pick.collection.component

import com.velvoto.crucio.databinding.IncludePickCollectionHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.PickCollectionHeaderCallback
import unnamed.PickRankCallback
import unnamed.ViewBinderDispatcher
import unnamed.CollectionBean
import kotlin.math.abs
import kotlin.math.min

class PickCollectionHeaderBinder(val callback: PickCollectionHeaderCallback) : BaseBinder<IncludePickCollectionHeaderBinding>() {
    /**
     * 88dp less 4dp, so 84dp converted to pixels.
     */
    val headerHeight = DimenUtils.dpToPx(88 - 4)

    /** The size the cover is requested at (ViewBinderDispatcher 22 reads it): the header's 84dp. */
    val coverSize: Int
        get() = headerHeight

    /** Binds cover, name, rank and month tickets from the collection (ViewBinderDispatcher case 22); skipped while unbound. */
    fun bind(collection: CollectionBean) {
        binding?.let { ViewBinderDispatcher(collection, this, 22.toByte()).invoke(it) }
    }

    /** A refreshed collection (the view model's collectionFlow) updates the rank badge. */
    fun loadRank(collection: CollectionBean) {
        binding?.leaderBoardRankButton?.bindRank(collection.leaderboardInfo, PickRankCallback(this, 6.toByte()))
    }

    /** The header's content fades out over its 84dp as the app bar collapses; the background stays. */
    fun onScrollListener(verticalOffset: Int) {
        val binding = binding ?: return
        val alpha = 1f - min(abs(verticalOffset).toFloat() / headerHeight, 1f)
        binding.coverView.alpha = alpha
        binding.collectionNameView.alpha = alpha
        binding.descView.alpha = alpha
        binding.leaderBoardRankButton.alpha = alpha
        binding.ticketCountView.alpha = alpha
    }
}
