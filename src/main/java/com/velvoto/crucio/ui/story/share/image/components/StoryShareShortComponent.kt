/*
 * Fills a compact story share card. It shows the repository's share items in a RecyclerView, plus
 * the collection cover, title, writer avatars and author text. bindView does one-time setup: the
 * recycler's layout manager and animator, and white rounded backgrounds for the content and bottom
 * panels. bindRepository supplies the data. The list adapter is created lazily on first access
 * from either method, so both methods always work on the same instance.
 */
package com.velvoto.crucio.ui.story.share.image.components

import android.graphics.Color
import android.graphics.Paint
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryShareShortBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.story.share.image.ShareStoryRepository
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareAdapter
import unnamed.DimensionUtils
import unnamed.DimenUtils

class StoryShareShortComponent : ComponentBinding<IncludeStoryShareShortBinding>() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the adapter must be created and read from one
     * thread only, normally the main thread.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
    private val adapter by adapterLazy

    /**
     * Resolved once at construction from the application context, so no inflated view is needed.
     * This pixel size is requested for the cover image URL.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.comment_creator_avatar_size_tiny)

    private fun createAdapter(): StoryShareAdapter {
        return StoryShareAdapter()
    }

    fun bindRepository(repository: ShareStoryRepository) {
        // The root is forced visible on every bind, whatever state the layout started in.
        binding.root.isVisible = true
        adapter.submitList(repository.shareItems)
        binding.coverView.setImageURI(ApiUrl.Image.getImageUrl(repository.storyComposite.collection.coverUuid, avatarSize))
        binding.titleView.text = repository.storyComposite.collection.title

        // Writers without an avatar uuid are dropped. For example, three writers where one has a
        // null uuid yield two avatars.
        val creators = repository.storyComposite.writers.mapNotNull {
            it.avatarUuid
        }
        binding.avatarListLayout.setAvatars(ArrayList(creators))
        binding.authorView.text = repository.storyComposite.getAuthorText()
    }

    override fun bindView(binding: IncludeStoryShareShortBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // recycler
        val recyclerView = binding.recyclerView
        // The cast assumes the recycler's default animator is a SimpleItemAnimator. Turning off
        // change animations stops in-place item updates from cross-fading.
        val itemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(binding.root.context)
        recyclerView.adapter = adapter
        val characterBackground = binding.contentLayout
        // The content panel gets a white fill with all four corners rounded to 10dp.
        val characterBackgroundShapeAppearanceModel = ShapeAppearanceModel.builder().apply {
            setAllCornerSizes(DimensionUtils.dpToPxFloat(10f))
        }.build()
        val characterBackgroundDrawable = MaterialShapeDrawable(characterBackgroundShapeAppearanceModel).apply {
            setTint(Color.WHITE)
            paintStyle = Paint.Style.FILL
        }
        characterBackground.background = characterBackgroundDrawable
        val qrBackground = binding.bottomLayout
        // The bottom panel rounds only its top corners (30dp) and keeps square bottom corners,
        // with the same white fill.
        val qrBackgroundShapeAppearanceModel = ShapeAppearanceModel.builder().apply {
            setTopLeftCornerSize(DimensionUtils.dpToPxFloat(30f))
            setTopRightCornerSize(DimensionUtils.dpToPxFloat(30f))
            setBottomRightCornerSize(0f)
            setBottomLeftCornerSize(0f)
        }.build()
        val qrBackgroundDrawable = MaterialShapeDrawable(qrBackgroundShapeAppearanceModel).apply {
            setTint(Color.WHITE)
            paintStyle = Paint.Style.FILL
        }
        qrBackground.background = qrBackgroundDrawable
    }
}
