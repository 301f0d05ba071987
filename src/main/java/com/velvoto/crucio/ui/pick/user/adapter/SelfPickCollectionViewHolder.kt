/*
 * Binds one self-pick collection row from a PickUserCollectionModel: cover, badge, name,
 * leaderboard, fans count and writers, with the row dimmed and its collection clicks disabled when
 * the collection is unavailable. bind fills the views and then calls bindTrackEvent.
 * bindTrackEvent records the row's collection, story and adapter position in the TrackData, binds
 * exposure, and sets the whole-row click. That row click reports the click before invoking the
 * item callback, while the separate collection entry view forwards only the collection.
 */
package com.velvoto.crucio.ui.pick.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TrackReporter
import app.image.ImageUrlBuilder as ImageUrlHelper
import unnamed.DimenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSelfPickCollectionBinding
import com.velvoto.crucio.tools.track.TrackData
import format.formatWithUnit
import pickuser.PickUserCollectionModel
import unnamed.StoryComposite

class SelfPickCollectionViewHolder(val binding: ItemSelfPickCollectionBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed once per holder at construction and passed as the requested pixel size when
     * building the cover URL.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.size_avatar_in_self_pick_collection)

    fun bind(item: PickUserCollectionModel, trackData: TrackData, callback: SelfPickCollectionAdapter.ClickCallbacks?) {
        val storyComposite = item.storyComposite
        val badgeImageUuid = item.badgeImageUuid
        val leaderboardInfo = storyComposite.collection.leaderboardInfo
        val fansValue = item.fansValue
        val isUnavailable = storyComposite.collection.isUnavailable()

        // Dim every child except the cover layout when the collection is unavailable
        binding.root.children.forEach {
            if (it.id != binding.coverLayout.id) {
                // Alpha is set back to 1 for available items because holders are recycled;
                // otherwise a row that once showed an unavailable collection would stay dimmed.
                it.alpha = if (isUnavailable) 0.3f else 1f
            }
        }
        binding.maskCoverView.isVisible = isUnavailable
        binding.maskCoverView.text = storyComposite.collection.lockedText

        binding.coverView.setImageURI(ImageUrlHelper.buildImageUrl(storyComposite.collection.coverUuid, avatarSize))
        binding.badgeView.bindBadge(badgeImageUuid, false)
        binding.nameView.text = storyComposite.collection.name
        // A null listener leaves the leaderboard with no click handler on unavailable rows, even
        // when a callback exists.
        binding.leaderboardView.bind(leaderboardInfo, if (isUnavailable) null else callback?.leaderboardClickListener)

        binding.fansCountView.apply {
            // Only null hides the count; a value of zero is still shown with its unit formatting.
            if (fansValue == null) {
                isGone = true
            } else {
                isVisible = true
                text = App.getContext().getString(R.string.self_pick_collection_fans_text, fansValue.formatWithUnit())
            }
        }

        // Writers with no avatar uuid are dropped, so there can be fewer avatars than names in
        // writerNameView.
        binding.writerAvatarListView.bindAvatars(storyComposite.writers.mapNotNull { it.avatar_uuid })
        binding.writerNameView.text = storyComposite.getWriterNames()

        binding.collectionEntryView.apply {
            if (isUnavailable) {
                // Clearing is needed on recycled holders that previously bound an available
                // collection and still carry its listener.
                setOnClickListener(null)
            } else {
                setOnClickListener {
                    onCollectionClick(callback, storyComposite, it)
                }
            }
        }

        bindTrackEvent(storyComposite, trackData, callback)
    }

    /**
     * bindingAdapterPosition is read here during bind, so the tracked position is the one current
     * at bind time, not at click time.
     */
    fun bindTrackEvent(storyComposite: StoryComposite, trackData: TrackData, callback: SelfPickCollectionAdapter.ClickCallbacks?) {
        trackData.putCollection(
            collection = storyComposite.collection,
            story = storyComposite.story,
            position = bindingAdapterPosition
        )
        TrackReporter.bindExposure(binding.trackEventView, trackData)
        // Unlike the collection entry view, this listener is set whatever the availability, so
        // unavailable rows still report clicks and reach itemClickListener.
        binding.root.setOnClickListener {
            onItemClick(trackData, callback, storyComposite, it)
        }
    }

    companion object {
        fun create(parent: ViewGroup): SelfPickCollectionViewHolder {
            // attachToParent is false because RecyclerView attaches the item view itself.
            val binding = ItemSelfPickCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelfPickCollectionViewHolder(binding)
        }

        private fun onItemClick(trackData: TrackData, callback: SelfPickCollectionAdapter.ClickCallbacks?, storyComposite: StoryComposite, view: View) {
            // The click is reported even when the callback is null.
            TrackReporter.trackClick(trackData)
            callback?.itemClickListener?.invoke(storyComposite)
        }

        private fun onCollectionClick(callback: SelfPickCollectionAdapter.ClickCallbacks?, storyComposite: StoryComposite, view: View) {
            callback?.collectionClickListener?.invoke(storyComposite.collection)
        }
    }
}
