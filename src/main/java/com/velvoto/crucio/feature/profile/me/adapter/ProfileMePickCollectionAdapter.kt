/*
 * Binds each row of the user's pick collections from its story composite. Rows are keyed by story
 * uuid. Each bind sets the cover, the title, an optional type label and the fans badge, then
 * attaches tracking params and a click that passes the story composite to `itemClick`.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.theme.R

import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ParamsBuilder
import unnamed.PickUserCollectionModel
import unnamed.ProfileNavigator
import unnamed.StoryComposite
import unnamed.UiHelper

class ProfileMePickCollectionAdapter(val itemClick: (StoryComposite) -> Unit) :
    ListAdapter<PickUserCollectionModel, RecyclerView.ViewHolder>(DataClassDiffCallback<PickUserCollectionModel> { it.storyComposite.story.uuid }) {
    // Template params shared by every row; each bind derives its own params from this template.
    val extraParams = ParamsBuilder("我的", "我的快Pick")

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val holder = (holder as ProfileMePickCollectionViewHolder)
        val item = getItem(position)
        val storyComposite = item.storyComposite
        // Per-row params start from `extraParams` and later receive this row's collection, story
        // and position.
        val params = DimenUtils.copyParams(extraParams)
        val itemClick = itemClick
            val uuid = item.badgeImageUuid
                val itemBinding = holder.binding
                    val storyView = itemBinding.coverView
                    val typeView = itemBinding.interactionTypeView
                        // The cover URL is built from the collection's cover uuid at the holder's
                        // 90dp pixel size.
                        storyView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSizePx, storyComposite.collection.coverUuid))
                        val titleView = itemBinding.titleView
                        titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.theme_text_60))
                        titleView.text = storyComposite.collection.name
                        val storyTypeName = storyComposite.storyTypeName
                        // The type label appears only for a non-empty type name, on an 8dp rounded
                        // background tinted with the collection's dominant cover color; otherwise
                        // it is hidden so a recycled row drops the old label.
                        if (!storyTypeName.isNullOrEmpty()) {
                            CommonUtils2.setVisibleText(typeView, View.VISIBLE, storyTypeName)
                            typeView.background = UiHelper.createTintedShapeDrawable(
                                DimenUtils.dpToPxFloat(8f),
                                storyComposite.collection.coverDominantColor
                            )
                        } else {
                            typeView.isVisible = false
                        }
                        itemBinding.fansBadgeView.bindBadge(uuid, false)
                    // The holder's adapter position at bind time is recorded with the collection
                    // and the story.
                    params.putCollectionStory(storyComposite.collection, storyComposite.story, holder.bindingAdapterPosition)
        // Tracking params are handed to `ProfileNavigator` together with the track event view,
        // after the row data has been added to them.
        ProfileNavigator.bind(itemBinding.trackEventView, params)
                itemBinding.root.setOnClickListener {
                    itemClick(storyComposite)
                }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ProfileMePickCollectionViewHolder.create(parent)
    }
}
