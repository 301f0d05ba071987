/*
 * Paging adapter that binds each PickUserCollectionModel into a profile pick collection card
 * showing cover, title, optional fans value, badge, story type label and tracking. Rows are diffed
 * by collection uuid. After each refresh a new session uuid is written into the shared trackData.
 * Each bind builds its own track config from trackData with DimenUtils.copyConfig before adding
 * the item's collection and story. Restricted collections are drawn faded with a mask message.
 */
package com.velvoto.crucio.feature.pick.user.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.track.SessionProvider
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.bindViewAndCallback
import unnamed.NumberFormatter
import unnamed.ParamsBuilder
import unnamed.PickUserCollectionModel
import unnamed.ProfileNavigator
import unnamed.StoryCardClickListener
import unnamed.UiHelper

class ProfilePickCollection2Adapter(
    private val trackData: ParamsBuilder
) : SkyPagingAdapter<PickUserCollectionModel, ProfilePickCollectionViewHolder>(
    DataClassDiffCallback<PickUserCollectionModel> { it.storyComposite.collection.uuid }
) {
    // SessionProvider is created only on the first finished refresh and reused after that.
    private val sessionProvider: Lazy<SessionProvider> = lazy { SessionProvider() }

    // Rows bound after a refresh carry the new session uuid through the track config they build
    // from trackData.
    override fun onRefreshFinished() {
        val sessionUuid = sessionProvider.value.newSession()
        trackData.putSessionUuid(sessionUuid)
    }

    override fun bindItem(item: PickUserCollectionModel, holder: ProfilePickCollectionViewHolder, position: Int) {
        val trackConfig = DimenUtils.copyConfig(trackData)
        val storyComposite = item.storyComposite
        val badgeImageUuid = item.badgeImageUuid
        val fansValue = item.fansValue
        val collection = storyComposite.collection

        val restricted = collection.isRestricted

        val binding = holder.binding
        val root = binding.root
        val maskCoverView = binding.maskCoverView
        val interactionTypeView = binding.interactionTypeView

        // Restricted collections fade everything except the cover
        binding.rootView.children.forEach {
            // The image layout keeps full alpha so the cover and mask stay readable. Alpha is set
            // on every bind because holders are recycled and may still hold the faded value.
            if (it.id != binding.imageLayout.id) {
                it.alpha = if (restricted) 0.3F else 1F
            }
        }

        maskCoverView.visibility = if (restricted) View.VISIBLE else View.GONE
        // The restriction message is set even when the mask is hidden.
        maskCoverView.text = collection.getRestrictionMessage()
        // The cover is requested at the holder's coverSize, 140 dp in pixels.
        binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))
        binding.titleView.text = collection.name

        // A null fans value hides the line. Otherwise a fixed label is followed by the number
        // formatted with pattern "#.##", which allows up to two decimals.
        if (fansValue == null) {
            binding.descView.visibility = View.GONE
        } else {
            binding.descView.apply {
                visibility = View.VISIBLE
                text = "粉丝值".plus(NumberFormatter.formatLargeNumber(fansValue, "#.##"))
            }
        }

        binding.fansBadgeView.bindBadge(badgeImageUuid, false)

        val storyTypeName = storyComposite.getStoryTypeName()
        // A null or empty type name hides the label. Otherwise the label shows the name on a
        // rounded background with an 8 dp radius, tinted with the cover's dominant color.
        if (storyTypeName.isNullOrEmpty()) {
            interactionTypeView.visibility = View.GONE
        } else {
            CommonUtils2.setVisibleText(interactionTypeView, View.VISIBLE, storyTypeName)

            UiHelper.run {
                val color = collection.coverDominantColor
                val radius = DimenUtils.dpToPxFloat(8f)
                val drawableStart = createTintedShapeDrawable(radius, color)
                interactionTypeView.background = drawableStart
            }
        }

        // The track config receives the holder's current bindingAdapterPosition rather than the
        // position argument.
        trackConfig.putCollectionStory(collection, storyComposite.story, holder.bindingAdapterPosition)
        binding.trackEventView.bindViewAndCallback(ProfileNavigator, binding.trackEventView, trackConfig)
        root.setOnClickListener(StoryCardClickListener(trackConfig, holder, storyComposite, 4))
    }

    // viewType is ignored because this adapter has a single card layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilePickCollectionViewHolder {
        return ProfilePickCollectionViewHolder.create(parent)
    }
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
