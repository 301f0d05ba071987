/*
 * Fills one live-room card in a RecyclerView list. The card width is computed once per holder from
 * the screen width, and the room cover is loaded at that width. Each bind then sets the texts,
 * restarts the animated icon and picks the label style from the session type. It ends by wiring
 * tracking and the click handler. Holders come from Factory.create, and bind must run for every
 * position shown, because every view field is rewritten there.
 */
package com.velvoto.crucio.ui.index.adapter.live

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import callback.ClickCallback
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleLiveSessionBinding
import com.velvoto.crucio.tools.track.TrackData
import composite.LiveComposite
import density.DensityUtils
import format.NumberFormatter
import imageurl.ImageUrls
import scale.ScaleParams
import screen.ScreenUtils
import tracker.LiveTracker
import uikit.DrawableUtils

class IndexModuleLiveSessionViewHolder(private val binding: ItemIndexModuleLiveSessionBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Half of the screen width after 60dp is taken off, with integer division: a 1080px screen at
     * density 3 gives (1080 - 180) / 2 = 450.
     */
    private val cardWidth: Int
    /**
     * One drawable is created per holder and reused on every bind; create can return null, so the
     * start call below is null-safe.
     */
    private val loadingIcon: AnimatedVectorDrawableCompat?

    init {
        val screenWidth = ScreenUtils.getScreenSize(binding.root.context).width()
        cardWidth = (screenWidth - DensityUtils.dp(60)) / 2

        loadingIcon = AnimatedVectorDrawableCompat.create(binding.root.context, R.drawable.ic_skeleton_animation)
    }

    fun bind(liveComposite: LiveComposite, sessionScore: Long, trackData: TrackData, clickCallback: ClickCallback) {
        val roomInfo = liveComposite.roomInfo
        val session = liveComposite.session
        val labelInfo = liveComposite.labelInfo
        val imageView = binding.imageView
        val cardLayout = binding.cardLayout

        // Both branches set the hierarchy and the card colors, so a recycled holder never keeps
        // the previous row's "pk" or non-"pk" styling; the only difference in colors is the third
        // argument, transparent versus R.color.black_5.
        if (session.mode() == "pk") {
            imageView.hierarchy.x(ScaleParams())
            cardLayout.applyColors(android.R.color.transparent, null, android.R.color.transparent)
        } else {
            imageView.hierarchy.x(null)
            cardLayout.applyColors(android.R.color.transparent, null, R.color.black_5)
        }

        imageView.setImageURI(ImageUrls.Builder.build(roomInfo.cover, cardWidth))
        binding.subtitleView.text = roomInfo.title
        // The score comes in as its own argument rather than from the composite, so the caller
        // decides what number the button shows.
        binding.actionButton.text = NumberFormatter.format(sessionScore, "#")
        binding.titleView.text = labelInfo.text
        // The shared icon is reattached and started on each bind, so a recycled card plays the
        // animation again.
        binding.iconView.setImageDrawable(loadingIcon)
        loadingIcon?.start()

        // Only "chat_room" and "radio" show the label layout, each with its own text and tinted
        // icon; any other type hides it so a recycled card does not show a stale label.
        when (session.type) {
            "chat_room" -> {
                binding.labelLayout.visibility = View.VISIBLE
                binding.secondaryButton.text = App.context.getText(R.string.index_live_chat_room)
                binding.secondaryButton.setIcon(
                    DrawableUtils.tint(
                        ContextCompat.getDrawable(binding.secondaryButton.context, R.drawable.ic_gold),
                        ColorStateList.valueOf(ContextCompat.getColor(binding.secondaryButton.context, R.color.red_2))
                    )
                )
            }
            "radio" -> {
                binding.labelLayout.visibility = View.VISIBLE
                binding.secondaryButton.text = App.context.getText(R.string.index_live_radio)
                binding.secondaryButton.setIcon(
                    DrawableUtils.tint(
                        ContextCompat.getDrawable(binding.secondaryButton.context, R.drawable.ic_gold_green),
                        ColorStateList.valueOf(0xFFFF33BA.toInt())
                    )
                )
            }
            else -> {
                binding.labelLayout.visibility = View.GONE
            }
        }
        // Runs last, after all views are filled.
        bindTrack(liveComposite, trackData, clickCallback)
    }

    private fun bindTrack(liveComposite: LiveComposite, trackData: TrackData, clickCallback: ClickCallback) {
        val session = liveComposite.session

        // The position is read when bind runs, so tracking records the row's position as of this
        // bind.
        trackData.putLive(session, bindingAdapterPosition)
        LiveTracker.bindTrackView(binding.trackEventView, trackData)

        // The listener is replaced on every bind and captures this bind's trackData and composite;
        // the click is tracked before the caller's callback runs.
        itemView.setOnClickListener {
            LiveTracker.onClick(trackData)
            clickCallback.liveClickListener.invoke(liveComposite)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): IndexModuleLiveSessionViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val binding = ItemIndexModuleLiveSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleLiveSessionViewHolder(binding)
        }
    }
}
