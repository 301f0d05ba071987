/*
 * Binds paged recommended-user rows: avatar, styled name, badges, optional signature, click and
 * follower counts, a follow button, and a tap that opens the user's profile. Rows are diffed by
 * user uuid. Each bind passes the follow button the result of copyParams on the shared tracking
 * params, and refreshTrackSession puts a new session uuid into those shared params.
 */
package com.velvoto.crucio.feature.profile.user_recommend.adapter

import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter

import com.velvoto.crucio.R
import com.velvoto.crucio.tools.track.SessionProvider

import unnamed.ParamsBuilder
import unnamed.RecommendUserModel
import unnamed.SpannableTextBuilder
import unnamed.UserNavigator
import unnamed.formatLargeNumber

class RecommendUserAdapter(
    private val trackData: ParamsBuilder
) : SkyPagingAdapter<RecommendUserModel, RecyclerView.ViewHolder>(
    DataClassDiffCallback<RecommendUserModel> { it.user.uuid }
),
    UserNavigator {

    // Lazy, so the provider is only created the first time refreshTrackSession runs.
    private val sessionProvider = lazy { SessionProvider() }

    override fun bindItem(item: RecommendUserModel, holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates RecommendUserViewHolder.
        holder as RecommendUserViewHolder
        val fTrackParams = trackData.copyParams()
        val userInfo = item.user

        holder.binding.avatarWidgetView.bind(
            holder.avatarSize,
            userInfo.avatarWidgetUuid,
            userInfo.avatarUuid
        )
        holder.binding.nameTextView.text = SpannableTextBuilder.buildCommentText(userInfo)
        holder.binding.badgesLayout.setBadgesFromInfo(userInfo, false)

        val signature = userInfo.signature
        // The text is set even when the view is hidden, so a recycled holder never shows the
        // previous row's signature.
        holder.binding.signatureTextView.isVisible = !signature.isNullOrEmpty()
        holder.binding.signatureTextView.text = signature

        // Both counts are formatted with the pattern "#.##" and filled into the click/fans format
        // string in that order.
        holder.binding.numberTextView.text =
            holder.itemView.context.getString(
                R.string.click_fans_count_format,
                item.clickTotalCount.formatLargeNumber("#.##"),
                userInfo.followerCount.formatLargeNumber("#.##")
            )

        holder.binding.followUserStrokeButtonV2.bind(
            userInfo,
            fTrackParams
        )

        // The listener is replaced on every bind, so a recycled row opens the profile of the item
        // it is currently bound to.
        holder.itemView.setOnClickListener {
            UserNavigator.openUserProfile(holder.itemView.context, item.user.uuid)
        }
    }

    fun refreshTrackSession() {
        // Rows bound after this call pass the new session uuid to their follow buttons.
        trackData.putSessionUuid(sessionProvider.value.newSession())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendUserViewHolder.create(parent)
    }
}
