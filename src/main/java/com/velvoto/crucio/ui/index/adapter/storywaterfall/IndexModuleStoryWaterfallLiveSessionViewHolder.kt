/*
 * Binds one live-session card in a two-column story waterfall. The companion's create inflates the
 * item layout and wraps it in a holder. bind then fills the cover, name, score, title, type label
 * and looping loading animation from a LiveComposite, and finishes by wiring exposure tracking and
 * the click handler. Each holder computes its column width once and reuses it for cover image
 * URLs. bind sets the cover, gradient and label on every branch, so a recycled holder shows only
 * the current item's settings.
 */
package com.velvoto.crucio.ui.index.adapter.storywaterfall

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import callback.ClickCallback
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleStoryWaterfallLiveSessionBinding
import com.velvoto.crucio.tools.track.TrackData
import coverstyle.ScaleParams
import density.DensityUtils
import drawableutil.DrawableUtils
import imageurl.ImageUrls
import livecomposite.LiveComposite
import livetrack.LiveTracker
import numberformat.NumberFormatter
import screen.ScreenUtils

class IndexModuleStoryWaterfallLiveSessionViewHolder(val binding: ItemIndexModuleStoryWaterfallLiveSessionBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Half the screen width after 60dp of spacing is removed; for example, if dpToPx(60) returns
     * 180 on a 1080px screen, each card is (1080 - 180) / 2 = 450px.
     */
    val itemWidth: Int = (ScreenUtils.getScreenSize(binding.root.context).width - DensityUtils.dpToPx(60)) / 2
    /**
     * Created once per holder and may be null if loading fails, which is why it is started with a
     * safe call.
     */
    val loadingDrawable: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(binding.root.context, R.drawable.anim_index_module_live_session_loading)

    fun bind(
        liveComposite: LiveComposite,
        sessionScore: Long,
        trackData: TrackData,
        clickCallback: ClickCallback
    ) {
        val roomInfo = liveComposite.room
        val liveSession = liveComposite.session
        val sessionLabel = liveComposite.label

        // Both branches set x and the gradient, so a holder reused across pk and non-pk items
        // always gets values for the current mode.
        if (liveSession.mode == "pk") {
            binding.coverDraweeView.hierarchy.x(ScaleParams())
            binding.gradientView.setColors(
                android.R.color.transparent,
                null,
                android.R.color.transparent
            )
        } else {
            binding.coverDraweeView.hierarchy.x(null)
            binding.gradientView.setColors(
                android.R.color.transparent,
                null,
                R.color.live_session_cover_gradient
            )
        }

        // The cover URL is requested at the column width rather than a fixed size.
        binding.coverDraweeView.setImageURI(ImageUrls.ImageUrlBuilder.getImageUrl(roomInfo.cover, itemWidth))

        binding.nameTextView.text = roomInfo.name
        binding.liveNumberTextView.text = NumberFormatter.format(sessionScore, "#")
        binding.liveTitleTextView.text = sessionLabel.text
        // The animation is started again on every bind.
        binding.liveStateImageView.setImageDrawable(loadingDrawable).also {
            loadingDrawable?.start()
        }

        // Chat room and radio sessions show a tinted type label
        if (liveSession.type == "chat_room") {
            binding.labelLayout.isVisible = true
            binding.labelTextView.text = App.context.getText(R.string.live_label_chat_room)
            binding.labelTextView.setIcon(
                DrawableUtils.tint(
                    ContextCompat.getDrawable(binding.labelTextView.context, R.drawable.ic_live_type_chat_room_tag),
                    ColorStateList.valueOf(ContextCompat.getColor(binding.labelTextView.context, R.color.blue))
                )
            )
        } else if (liveSession.type == "radio") {
            binding.labelLayout.isVisible = true
            binding.labelTextView.text = App.context.getText(R.string.live_label_radio)
            binding.labelTextView.setIcon(
                DrawableUtils.tint(
                    ContextCompat.getDrawable(binding.labelTextView.context, R.drawable.ic_live_type_radio_tag),
                    ColorStateList.valueOf(0xFFFF33BA.toInt())
                )
            )
        } else {
            // Any other type hides the label with isGone, so it takes no layout space.
            binding.labelLayout.isGone = true
        }

        bindTrackAndClick(liveComposite, trackData, clickCallback)
    }

    private fun bindTrackAndClick(liveComposite: LiveComposite, trackData: TrackData, clickCallback: ClickCallback) {
        // The position is read at bind time and is NO_POSITION (-1) if the holder is not bound to
        // an adapter.
        trackData.putLive(liveComposite.session, bindingAdapterPosition)

        LiveTracker.bindExposure(binding.trackEventView, trackData)

        // The listener is replaced on each bind and captures this item's data, so a click reports
        // the current item. The click is tracked before the callback runs.
        itemView.setOnClickListener {
            LiveTracker.trackClick(trackData)

            clickCallback.liveClickListener.invoke(liveComposite)
        }
    }

    companion object {
        fun create(parent: ViewGroup): IndexModuleStoryWaterfallLiveSessionViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding = ItemIndexModuleStoryWaterfallLiveSessionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IndexModuleStoryWaterfallLiveSessionViewHolder(binding)
        }
    }
}
