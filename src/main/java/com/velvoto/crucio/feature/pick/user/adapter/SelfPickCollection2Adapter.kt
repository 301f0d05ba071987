/*
 * Paging adapter for the user's own pick collections. It binds cover, badge, title, leaderboard
 * rank, fans value, writer avatars and author text, and routes leaderboard, pay and delete actions
 * to SelfPickCollectionCallback. Diffing by collection uuid, the new session uuid after each
 * refresh and the restricted fade work as in ProfilePickCollection2Adapter. Restricted rows lose
 * the leaderboard and pay actions, but tap and long press stay active.
 */
package com.velvoto.crucio.feature.pick.user.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.tools.track.SessionProvider
import unnamed.DimenUtils
import unnamed.NumberFormatter
import unnamed.ParamsBuilder
import unnamed.PickUserCollectionModel
import unnamed.ProfileNavigator
import unnamed.SelfPickCollectionCallback
import unnamed.StoryCardClickListener

class SelfPickCollection2Adapter(
    private val trackData: ParamsBuilder,
    private val callback: SelfPickCollectionCallback
) : SkyPagingAdapter<PickUserCollectionModel, SelfPickCollectionViewHolder>(
    DataClassDiffCallback<PickUserCollectionModel> { it.storyComposite.collection.uuid }
) {
    // SessionProvider is created only on the first finished refresh and reused after that.
    private val sessionProvider: Lazy<SessionProvider> = lazy { SessionProvider() }

    override fun onRefreshFinished() {
        val sessionUuid = sessionProvider.value.newSession()
        trackData.putSessionUuid(sessionUuid)
    }

    override fun bindItem(item: PickUserCollectionModel, holder: SelfPickCollectionViewHolder, position: Int) {
        val trackConfig = DimenUtils.copyConfig(trackData)
        val storyComposite = item.storyComposite
        val badgeImageUuid = item.badgeImageUuid
        val collection = storyComposite.collection
        val leaderboardInfo = collection.leaderboardInfo
        val fansValue = item.fansValue

        val restricted = collection.isRestricted

        val binding = holder.binding
        val root = binding.root
        val maskCoverView = binding.maskCoverView

        // Restricted collections fade everything except the cover
        binding.rootView.children.forEach {
            // The cover layout keeps full alpha. Alpha is reset on every bind because holders are
            // recycled.
            if (it.id != binding.coverLayout.id) {
                it.alpha = if (restricted) 0.3F else 1F
            }
        }

        maskCoverView.visibility = if (restricted) View.VISIBLE else View.GONE
        maskCoverView.text = collection.getRestrictionMessage()
        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))
        binding.fansBadgeView.bindBadge(badgeImageUuid, false)
        binding.titleView.text = collection.name
        // Restricted items pass null, so the rank button gets no action while the rank is still
        // bound.
        binding.leaderBoardRankButton.bindRank(leaderboardInfo, if (restricted) null else ({
            callback.openLeaderBoard()
        }))

        if (fansValue == null) {
            binding.descView.visibility = View.GONE
        } else {
            binding.descView.apply {
                visibility = View.VISIBLE
                // The formatted number, with up to two decimals, is inserted into a string
                // resource rather than a fixed prefix.
                text = root.context.getString(R.string.fans_value_self_format, NumberFormatter.formatLargeNumber(fansValue, "#.##"))
            }
        }

        // Writer avatar uuids are passed to setAvatars in writer order as a new ArrayList.
        val writerList = storyComposite.writers.map { it.avatarUuid }
        binding.avatarListView.setAvatars(ArrayList(writerList))
        binding.authorView.text = storyComposite.getAuthorText()

        if (restricted) {
            // The listener is cleared explicitly so a recycled holder cannot keep a pay action
            // from a previously bound unrestricted item.
            binding.payCollectionView.setOnClickListener(null)
        } else {
            binding.payCollectionView.setOnClickListener {
                callback.openWebView(storyComposite)
            }
        }

        trackConfig.putCollectionStory(collection, storyComposite.story, holder.bindingAdapterPosition)
        ProfileNavigator.bindTrackEvent(binding.trackEventView, trackConfig)
        root.setOnClickListener(StoryCardClickListener(trackConfig, holder, storyComposite, 6))
        // Returning true consumes the long press, so the delete request is not followed by the
        // card's normal click.
        root.setOnLongClickListener {
            callback.deleteCollection(storyComposite)
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfPickCollectionViewHolder {
        return SelfPickCollectionViewHolder.create(parent)
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
