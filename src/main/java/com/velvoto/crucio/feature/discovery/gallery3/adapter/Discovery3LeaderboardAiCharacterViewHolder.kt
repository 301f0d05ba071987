/*
 * Binds one AI character row of the leaderboard: a rank badge tinted by position, the character's
 * name, and either a portrait sketch with an optional animated layer or, when no sketch URL comes
 * back, a tinted placeholder with the avatar thumbnail. The adapter builds holders through
 * create() and calls bind for each position with a click callback, which the holder only forwards
 * on tap. Both branches of bind set every image view and the avatar's visibility, so a recycled
 * holder never keeps images from the row it showed before.
 */
package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper
import com.velvoto.crucio.databinding.ItemDiscovery3LeaderboardAiCharacterBinding
import unnamed.AppConfigHolder
import unnamed.CollectionItem
import unnamed.DimenUtils
import unnamed.DispatchHelper
import unnamed.setPointF

class Discovery3LeaderboardAiCharacterViewHolder(val binding: ItemDiscovery3LeaderboardAiCharacterBinding) : RecyclerView.ViewHolder(binding.root), DispatchHelper {
    private val imageSize = DimenUtils.dpToPx(160)
    private val placeholderSize = DimenUtils.dpToPx(50)
    /**
     * Placeholder colour behind the portrait, used only when the character has no sketch image;
     * the sketch branch clears it again.
     */
    private val placeholderDrawable = ColorDrawable(-2146363876)

    init {
        // Both image hierarchies are set up once per holder here, not in bind, so the setting
        // carries over when the holder is recycled.
        setPointF(0.5f, 0.0f, binding.portraitView.hierarchy)
        setPointF(0.5f, 0.0f, binding.animatedSketchView.hierarchy)
    }

    @SuppressLint("SetTextI18n")
    fun bind(rankItem: CollectionItem.AiCharacterModel, position: Int, dispatchTouch: () -> Unit) {
        // Only the first three positions get podium colours; position 3 and every later one share
        // the same faded colour.
        val rankColor = when (position) {
            0 -> ContextCompat.getColor(itemView.context, R.color.common_rank_top_1)
            1 -> ContextCompat.getColor(itemView.context, R.color.common_rank_top_2)
            2 -> ContextCompat.getColor(itemView.context, R.color.common_rank_top_3)
            else -> ContextCompat.getColor(itemView.context, li.etc.skycommons.R.color.fade_black_80)
        }
        binding.rankView.background = DimenUtils.createRankBackground(
            rankColor,
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_bg_discovery_rank_number_3)
        )

        // The badge shows a 1-based rank, so position 0 reads "1" and position 9 reads "10".
        binding.rankView.text = "${position + 1}"

        // 头像小图 + 立绘
        val aiCharacter = rankItem.aiCharacter
        // The avatar is requested at the small placeholder size (50dp), while the sketch and
        // animated sketch use the larger image size (160dp).
        val avatarImage = ApiUrl.Image.thumbnailUrl(placeholderSize, aiCharacter.avatarImageUuid)
        val sketchImageUrl = ApiUrl.Image.buildUrlOn(aiCharacter.portraitSketchImageUuid, imageSize)
        // With no sketch URL the row falls back to the avatar: the animated layer is cleared, and
        // the portrait loads the avatar through DominantColorHelper's postprocessor over the
        // tinted placeholder.
        if (sketchImageUrl.isNullOrEmpty()) {
            binding.animatedSketchView.setImageURI(Uri.EMPTY)
            binding.portraitView.hierarchy.setPlaceholderImage(placeholderDrawable)
            val request = ImageRequestBuilder.newBuilderWithSource(avatarImage?.toUri())
                .setPostprocessor(DominantColorHelper.createConfig())
                .build()
            // The view's current controller is passed in as the old one each time, so rebinding a
            // recycled view reuses it rather than starting from nothing.
            binding.portraitView.controller = AppConfigHolder.getSettings()
                .setOldController(binding.portraitView.controller)
                .setImageRequest(request)
                .build()

            binding.avatarView.isVisible = true
            binding.avatarView.setImageURI(avatarImage)
        } else {
            // The animated sketch is optional; without its URL the layer is emptied so a previous
            // row's animation does not keep playing.
            val avatarImageAnim = ApiUrl.Image.buildUrl(imageSize, aiCharacter.portraitSketchAnimatedImageUuid, ApiUrl.Image.format)
            if (avatarImageAnim.isNullOrEmpty()) {
                binding.animatedSketchView.setImageURI(Uri.EMPTY)
            } else {
                binding.animatedSketchView.controller = AppConfigHolder.getSettings()
                    .setOldController(binding.animatedSketchView.controller)
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(avatarImageAnim.toUri()).build())
                    .setAutoPlayAnimations(true)
                    .build()
            }

            // The placeholder is reset to null because a previous no-sketch bind on this holder
            // may have set the tinted one.
            binding.portraitView.hierarchy.setPlaceholderImage(null)
            val image = ImageRequestBuilder.newBuilderWithSource(sketchImageUrl?.toUri()).build()
            binding.portraitView.controller = AppConfigHolder.getSettings()
                .setOldController(binding.portraitView.controller)
                .setImageRequest(image)
                .build()

            // The separate avatar view is hidden whenever a sketch is shown and made visible again
            // only in the fallback branch.
            binding.avatarView.isGone = true
        }

        binding.nameView.text = aiCharacter.name

        // The listener is replaced on every bind, so a tap always runs the callback for the row
        // currently shown.
        itemView.setOnClickListener {
            dispatchTouch()
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, root: ViewGroup): Discovery3LeaderboardAiCharacterViewHolder {
            val binding = ItemDiscovery3LeaderboardAiCharacterBinding.inflate(layoutInflater, root)
            return Discovery3LeaderboardAiCharacterViewHolder(binding)
        }
    }
}
