/*
 * Binds one live-room card from a page item's room, session and user, plus its time value. The
 * session chooses the decoration first: an empty name or a highlighted item gives a gradient
 * divider, and otherwise the divider is cleared and the card gets a different third colour. The
 * cover, texts and animated badge are set next. Finally the session picks the label button's text
 * and icon, and the label is hidden for unlisted session types.
 */
package com.velvoto.crucio.live.livehome.recommend.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveRecommendPageBinding
import unnamed.DimenUtils
import pricing.PriceFormatter
import image.ImageUrls
import recommendmodel.LiveRecommend
import screen.ScreenUtils
import tint.TintUtils
import drawable.GradientBackground

class LiveRecommendPageViewHolder(val binding: ItemLiveRecommendPageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * One animated drawable per holder; it is nullable, and the safe call at the start step
     * handles null.
     */
    private val loadingDrawable: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(binding.root.context, R.drawable.vd_circle_loading)
    /**
     * Half of the screen width less DimenUtils.dp(60); if dp(60) is 180 on a 1080-wide screen, the
     * result is (1080 - 180) / 2 = 450.
     */
    private val coverWidth: Int = (ScreenUtils.getScreenSize(binding.root.context).width() - DimenUtils.dp(60)) / 2

    fun bind(model: LiveRecommend.PageItem) {
        val composite = model.composite
        val room = composite.room
        val session = composite.session
        val time = model.time
        val user = composite.user

        // An empty session name gets the no-argument gradient and a fully transparent card,
        // whatever highlighted says.
        if (session.name == "") {
            binding.divider.background = GradientBackground()
            binding.cardFrame.setColorResources(android.R.color.transparent, null, android.R.color.transparent)
        } else {
            if (model.highlighted) {
                binding.divider.background = GradientBackground(intArrayOf(0xffffd029.toInt(), 0xffff2fd1.toInt()))
                binding.cardFrame.setColorResources(android.R.color.transparent, null, android.R.color.transparent)
            } else {
                // Only this case clears the divider and uses R.color.white_transparent as the
                // card's third colour.
                binding.divider.background = null
                binding.cardFrame.setColorResources(android.R.color.transparent, null, R.color.white_transparent)
            }
        }

        binding.coverImage.setImageURI(ImageUrls.buildImageUrl(room.coverUrl, coverWidth))
        binding.subtitleText.text = room.title
        // The action button shows the item's time value formatted by PriceFormatter, not a room
        // field.
        binding.actionButton.text = PriceFormatter.formatPrice(time, "")
        binding.titleText.text = user.name
        // The same drawable instance is set and restarted on each bind of this holder.
        binding.badgeIcon.setImageDrawable(loadingDrawable)
        loadingDrawable?.start()

        if (session.name == "") {
            binding.labelLayout.isVisible = true
            binding.secondActionButton.apply {
                // Only this branch sizes its icon explicitly, to DimenUtils.dp(22) on each side.
                text = App.context.getText(R.string.live_recommend_enter)
                setIconDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_entry_arrow_forward),
                    DimenUtils.dp(22),
                    DimenUtils.dp(22)
                )
            }
        } else {
            // Unlisted session types hide the label without resetting the button, so its text and
            // icon keep whatever an earlier bind set.
            when (session.type) {
                "chat_room" -> {
                    binding.labelLayout.isVisible = true
                    binding.secondActionButton.apply {
                        text = App.context.getText(R.string.live_recommend_voice)
                        setIconDrawable(
                            TintUtils.tint(
                                ContextCompat.getDrawable(context, R.drawable.ic_recommend_voice),
                                ColorStateList.valueOf(ContextCompat.getColor(binding.secondActionButton.context, R.color.white))
                            )
                        )
                    }
                }
                "radio" -> {
                    binding.labelLayout.isVisible = true
                    binding.secondActionButton.apply {
                        text = App.context.getText(R.string.live_recommend_radio)
                        setIconDrawable(
                            TintUtils.tint(
                                ContextCompat.getDrawable(context, R.drawable.ic_recommend_radio),
                                ColorStateList.valueOf(0xffff33ba.toInt())
                            )
                        )
                    }
                }
                else -> {
                    binding.labelLayout.isVisible = false
                }
            }
        }
    }

    companion object PageViewHolderFactory {
        fun create(parent: ViewGroup): LiveRecommendPageViewHolder {
            val view = ItemLiveRecommendPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveRecommendPageViewHolder(view)
        }
    }
}
