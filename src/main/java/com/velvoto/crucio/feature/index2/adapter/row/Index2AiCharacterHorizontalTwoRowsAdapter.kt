package com.velvoto.crucio.feature.index2.adapter.row

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemIndex2ModuleAiCharacterHorizontalTwoRowsChildBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.DimenUtils
import unnamed.FeedItem4
import unnamed.MultiTypeClickListener
import unnamed.ParamsBuilder
import unnamed.ProfileNavigator

/**
 * The characters of an AI-character two-rows row (Index2AiCharacterHorizontalTwoRowsViewHolder).
 */
class Index2AiCharacterHorizontalTwoRowsAdapter : BaseRecyclerAdapter<FeedItem4, RecyclerView.ViewHolder>() {
    /** The width every item is given, in pixels; 0 keeps the layout's own width. */
    var itemWidth: Int = 0

    /** The row's tracking params; each new list starts a new exposure session. */
    fun setTrackData(tracker: ParamsBuilder) {
        setTrackInfo(tracker, null, true)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Index2AiCharacterHorizontalTwoRowsChildViewHolder(
            ItemIndex2ModuleAiCharacterHorizontalTwoRowsChildBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Index2AiCharacterHorizontalTwoRowsChildViewHolder
        val model = items[position] as? FeedItem4.AiCharacterModel ?: return
        val character = model.aiCharacter
        val binding = holder.binding

        if (itemWidth > 0) {
            holder.itemView.updateLayoutParams { width = itemWidth }
        }

        // The portrait sketch is the cover, the avatar without one (as the waterfall cell).
        val coverUuid = character.portraitSketchImageUuid?.takeIf { it.isNotEmpty() } ?: character.avatarImageUuid
        binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, coverUuid))
        // The animated sketch plays over the cover when there is one; otherwise it is cleared so a
        // recycled holder does not keep the previous character's animation.
        val animatedUrl = ApiUrl.Image.buildUrl(holder.coverSize, character.portraitSketchAnimatedImageUuid, ApiUrl.Image.format)
        if (!animatedUrl.isNullOrEmpty()) {
            binding.animatedImageView.controller = Fresco.newDraweeControllerBuilder()
                .setOldController(binding.animatedImageView.controller)
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(animatedUrl)).build())
                .setAutoPlayAnimations(true)
                .build()
        } else {
            binding.animatedImageView.setImageURI(Uri.EMPTY)
        }
        binding.titleView.text = character.name
        binding.descView.text = character.desc
        binding.authorView.text = model.author?.name.orEmpty()

        val params = DimenUtils.copyConfig(trackInfo)
        params.putAiCharacter(character, holder.bindingAdapterPosition)
        ProfileNavigator.bind(binding.trackEventView, params)
        holder.itemView.setOnClickListener(MultiTypeClickListener(params, holder, model, 13))
    }
}
