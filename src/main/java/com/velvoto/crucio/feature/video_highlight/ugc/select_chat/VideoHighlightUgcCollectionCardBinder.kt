package com.velvoto.crucio.feature.video_highlight.ugc.select_chat

import com.velvoto.crucio.databinding.LayoutVideoHighlightUgcCollectionCardBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.DispatchingFunction
import unnamed.VideoHighlightDraftModel

class VideoHighlightUgcCollectionCardBinder(
    val clickListener: () -> Unit
) : BaseBinder<LayoutVideoHighlightUgcCollectionCardBinding>() {
    /** The cover's size; the draft card's cover image is requested at it. */
    val avatarSizePx = DimenUtils.dp(45)
    /** Shows [model]'s collection, episode and selected dialogs on the bound card. */
    fun bind(model: VideoHighlightDraftModel) {
        val binding = binding ?: return
        DispatchingFunction(model, this, 11.toByte()).invoke(binding)
    }

    /** While the card is bound the editor's content shows: [emptyView] hides and [addView] shows. */
    fun showEmptyView(emptyView: android.view.View, addView: android.view.View) {
        val bound = binding != null
        emptyView.visibility = if (bound) android.view.View.GONE else android.view.View.VISIBLE
        addView.visibility = if (bound) android.view.View.VISIBLE else android.view.View.GONE
    }

    /** The chosen collection: its cover and name. */
    fun showCollectionName(collection: unnamed.CollectionBean) {
        val binding = binding ?: return
        binding.coverView.setImageURI(com.velvoto.crucio.api.base.ApiUrl.Image.avatarUrl(avatarSizePx, collection.coverUuid))
        binding.titleView.text = collection.name
    }

    /** The dialogs are still to be chosen: the card asks for them, over [max] episodes of the collection. */
    fun showPendingChooseCollection(max: Int) {
        val binding = binding ?: return
        binding.titleView.text = "选择对话"
        binding.subtitleView.text = "共${max}话"
    }

    override fun onBound() {
        binding?.apply {
            // The whole card is the click target, and it only calls the callback.
            root.setOnClickListener {
                clickListener()
            }
        }
    }
}
