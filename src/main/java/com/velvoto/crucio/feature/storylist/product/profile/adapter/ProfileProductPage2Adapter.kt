/*
 * Binds story collection cards in a paged list. Each StoryComposite is diffed by its collection
 * uuid, and bindItem fills a ProfileProductPageViewHolder with the cover, title, story count text,
 * type badge and labels. Tracking params for each item are built from the shared trackData,
 * extended with the collection, story and position, then handed to both the track view and the
 * click listener. After each refresh a new session uuid is written into trackData, so items bound
 * afterwards carry that session.
 */
package com.velvoto.crucio.feature.storylist.product.profile.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.track.SessionProvider
import com.velvoto.theme.R as ThemeR
import unnamed.DimenUtils
import unnamed.LongClickDispatcher2
import unnamed.MenuItemInfo
import unnamed.bindViewAndCallback
import unnamed.ParamsBuilder
import unnamed.ProfileNavigator
import unnamed.StoryCardClickListener
import unnamed.StoryComposite
import unnamed.UiHelper

/**
 * supportStick turns on both the sticky badge and the long-press handler, and trackData is shared
 * by every item and changed on each refresh.
 */
class ProfileProductPage2Adapter(
    private val supportStick: Boolean = false,
    private val trackData: ParamsBuilder,
    val onMenuLongClick: (infos: List<MenuItemInfo>) -> Unit
) : SkyPagingAdapter<StoryComposite, ProfileProductPageViewHolder>(DataClassDiffCallback { it.collection.uuid }) {

    // Lazy, so the provider is only created when the first refresh finishes.
    private val sessionProvider by lazy {
        SessionProvider()
    }

    override fun bindItem(item: StoryComposite, holder: ProfileProductPageViewHolder, position: Int) {
        val params = DimenUtils.copyConfig(trackData)
        val collection = item.collection

        val isRestricted = collection.isRestricted
        val binding = holder.binding
        // Dim every child except the cover image when the collection is restricted
        binding.rootView.children.forEach { view ->
            if (view.id != binding.imageLayout.id) {
                // Alpha is set back to 1 for unrestricted items because a recycled view may still
                // carry the 0.3 dim from an earlier item.
                view.alpha = if (isRestricted) 0.3f else 1f
            }
        }
        binding.maskCoverView.isVisible = isRestricted
        binding.maskCoverView.text = collection.restrictionMessage
        val coverUuid = collection.coverUuid
        // The cover is requested at holder.itemWidth, which is 140dp converted to pixels.
        binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(holder.itemWidth, coverUuid))
        binding.titleView.text = collection.name
        binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, ThemeR.color.theme_text_80))
        // The to-be-continued or total format is chosen by isToBeContinued, and storyCount fills
        // it either way.
        binding.descView.text = App.AppHolder.context.getString(
            if (collection.isToBeContinued) R.string.story_count_to_be_continue_format else R.string.story_count_total_format,
            collection.storyCount
        )
        binding.descView.setTextColor(ContextCompat.getColor(binding.descView.context, ThemeR.color.theme_text_40))

        // A null or empty type name hides the badge, and the explicit hide also clears a badge
        // left over on a recycled holder.
        if (item.storyTypeName.isNullOrEmpty()) {
            binding.interactionTypeView.isVisible = false
        } else {
            binding.interactionTypeView.text = item.storyTypeName
            binding.interactionTypeView.isVisible = true
            binding.interactionTypeView.background =
                UiHelper.createTintedShapeDrawable(DimenUtils.dpToPxFloat(8f), collection.coverDominantColor)
        }
        binding.aiifLabelView.isVisible = item.isAiInteractive()

        // The sticky badge needs both the adapter flag and the item flag.
        binding.stickyView.isVisible = supportStick && item.isSticky
        params.putCollectionStory(
            collection = collection,
            story = item.story,
            index = holder.bindingAdapterPosition
        )

        binding.trackEventView.bindViewAndCallback(ProfileNavigator, binding.trackEventView, params)
        binding.root.setOnClickListener(StoryCardClickListener(params, holder, item, 5))
        // Passing null clears any long-press listener left over from an earlier bind when sticking
        // is off.
        holder.itemView.setOnLongClickListener(
            if (supportStick) LongClickDispatcher2(this, item, 9) else null
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileProductPageViewHolder.create(parent)

    override fun onRefreshFinished() {
        // Every finished refresh starts a new session, so later bindings report the new uuid.
        trackData.putSessionUuid(sessionProvider.newSession())
    }
}
