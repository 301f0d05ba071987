/*
 * Binds StoryComposite items into horizontal story cards that show a cover, an optional type
 * label, a read-progress tip and the collection name. The cover's dominant color ties these parts
 * together: it is the image placeholder, the label tint and, once adjusted, the progress
 * background. Each bind also builds tracking params from statHelper and gives the same params to
 * trackEventView and to the click listener.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileHorizontalStoryBinding
import unnamed.AccessorFunction
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.ExtraParams
import unnamed.ProfileMeClickListener
import unnamed.ProfileNavigator
import unnamed.StoryComposite
import unnamed.UiHelper
import com.velvoto.crucio.tools.media.setPlaceholderColor

class ProfileMeStoryReadlogAdapter(
    private val itemClick: (StoryComposite) -> Unit,
) : ListAdapter<StoryComposite, RecyclerView.ViewHolder>(
    DataClassDiffCallback(AccessorFunction(29.toByte()) as (StoryComposite) -> String)
) {
    /**
     * Base tracking params for this list; in this adapter they are only read through
     * copyExtraParams during each bind.
     */
    private val statHelper = ExtraParams("我的", "阅读记录")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemProfileHorizontalStoryBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ProfileMeStoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ProfileMeStoryViewHolder) {
            val storyComposite = getItem(position)
            val story = storyComposite.story
            // Per-item params, filled below with this item's collection, story and position, then
            // shared by the tracking view and the click listener.
            val storyExtraParams = DimenUtils.copyExtraParams(statHelper)
            val itemView = binding.root
            binding.apply {
                imageView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, storyComposite.collection.coverUuid))

                val color = storyComposite.collection.coverDominantColor
                DimenUtils.setPlaceholderColor(imageView, color)

                labelView.apply {
                    val typeName = storyComposite.storyTypeName
                    // A null or empty type name hides the label; otherwise the label shows the
                    // name on an 8dp-radius shape tinted with the cover color.
                    if (typeName.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        CommonUtils2.setVisibleText(this, View.VISIBLE, typeName)
                        background = UiHelper.createTintedShapeDrawable(DimenUtils.dpToPxFloat(8.0F), color)
                    }
                }

                // 阅读进度
                if ("ai_interactive2" == story.interactionType) {
                    readPercentLayout.visibility = View.GONE
                } else if (storyComposite.xstory == null) {
                    // Without read progress the tip is hidden and the rest of the item is still bound
                    readPercentLayout.visibility = View.GONE
                } else {
                    val xstory = storyComposite.xstory ?: return
                    val readPercent = xstory.collectionReadPercent
                    if (readPercent >= 0) {
                        // isVideo() picks the watch or the read format, and readPercent is its
                        // only argument, so a value of 0 still produces a visible tip.
                        val statTipFormat = App.getContext().getString(
                            if (storyComposite.isVideo()) R.string.video_story_watch_percent_format else R.string.story_read_percent_format
                        )
                        val statTipText = String.format(statTipFormat, readPercent)
                        readPercentLayout.apply {
                            visibility = View.VISIBLE
                            // The background is the cover color passed through adjustHexColor,
                            // which keeps the tip matched to its card.
                            setBackgroundColor(UiHelper.adjustHexColor(color))
                        }
                        readPercentView.text = statTipText
                    } else {
                        readPercentLayout.visibility = View.GONE
                    }
                }

                // Nothing in this adapter shows the forbidden overlay; setting GONE on each bind
                // keeps it hidden whatever the layout default is.
                coverForbiddenView.visibility = View.GONE

                textView.text = storyComposite.collection.name

                // bindingAdapterPosition is read at bind time, so the tracked position is the one
                // the item had when it was bound.
                storyExtraParams.putCollectionStory(storyComposite.collection, story, bindingAdapterPosition)
                ProfileNavigator.bind(trackEventView, storyExtraParams)
            }

            // Replaced on every bind, so a recycled card reports its current item and params.
            itemView.setOnClickListener(ProfileMeClickListener(storyExtraParams, itemClick, storyComposite, 1.toByte()))
        }
    }
}
