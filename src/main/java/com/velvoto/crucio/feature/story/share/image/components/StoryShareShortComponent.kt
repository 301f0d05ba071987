/*
 * Fills the compact share card with a list of short items, the collection cover and name,
 * character avatars and the story description. bindView runs first: it attaches the list to a
 * lazily built adapter and gives the card and the panel white backgrounds drawn by
 * MaterialShapeDrawable. bindData then shows the root and copies the repository's fields into the
 * views.
 */
package com.velvoto.crucio.feature.story.share.image.components

import android.graphics.Color
import android.graphics.Paint
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeStoryShareShortBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.share.image.ShareStoryRepository
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.DimenUtils
import app.util2.SystemBarDimens as ResourceUtils

class StoryShareShortComponent : BaseContract.ComponentBinding<IncludeStoryShareShortBinding>() {
    private val adapterLazy: Lazy<StoryShareAdapter> = lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }
    /**
     * Read once when the component is built, using the app context. It is passed with the cover
     * uuid to the image url builder.
     */
    private val coverSize = ResourceUtils.getDimenPixelSize(App.getContext(), R.dimen.cover_size_45)

    /**
     * Private, so only this component reaches the adapter.
     */
    private fun getAdapter(): StoryShareAdapter = adapterLazy.value

    fun bindData(repository: ShareStoryRepository) {
        requireBinding().root.isVisible = true
        getAdapter().setItems(repository.shortItems)
        requireBinding().coverView.setImageURI(ApiUrl.Image.url(repository.storyComposite.collection.coverUuid, coverSize))
        requireBinding().nameView.text = repository.storyComposite.collection.name
        // Characters with a null avatarUuid are dropped. For example, three characters with one
        // null give two avatars.
        requireBinding().avatarListView.setAvatars(
            repository.storyComposite.characters.mapNotNull { it.avatarUuid }
        )
        requireBinding().descView.text = repository.storyComposite.description
    }

    override fun bindView(binding: IncludeStoryShareShortBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Item change animations are turned off. The cast throws if the item animator is not a
        // SimpleItemAnimator.
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(binding.root.context)
            adapter = this@StoryShareShortComponent.getAdapter()
        }
        // The card gets 10 dp rounding on all four corners and a solid white fill.
        binding.cardBackgroundView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(DimenUtils.dpToPx(10f))
                .build()
        ).also {
            it.setTint(Color.WHITE)
            it.setPaintStyle(Paint.Style.FILL)
        }
        // Only the top corners get 30 dp rounding, and the bottom corners stay square.
        binding.panelBackgroundView.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(DimenUtils.dpToPx(30f))
                .setTopRightCornerSize(DimenUtils.dpToPx(30f))
                .setBottomLeftCornerSize(0f)
                .setBottomRightCornerSize(0f)
                .build()
        ).also {
            it.setTint(Color.WHITE)
            it.setPaintStyle(Paint.Style.FILL)
        }
    }

    companion object {
        /**
         * Each component instance gets its own new adapter.
         */
        private fun createAdapter(): StoryShareAdapter {
            return StoryShareAdapter()
        }
    }
}
