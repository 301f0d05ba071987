/*
 * Adapter that shows one cover image per role card, holding its cards in BaseRecyclerAdapter's
 * items in list order. Each bind requests the card image built for a 240dp size, and each holder
 * is set to crop from the centre once, when it is created.
 */
package com.velvoto.crucio.feature.role.rank.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRoleUserLeaderBoardHeaderCardBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.RoleCardBean
import unnamed.dp

class RoleUserLeaderBoardHeaderCardAdapter : BaseRecyclerAdapter<RoleCardBean, RecyclerView.ViewHolder>() {
    /**
     * This is computed once per adapter, not on every bind.
     */
    private val coverSize = 240.dp

    /** The cards shown, in list order (the rank page reads the selected page's card here). */
    val roleCards: List<RoleCardBean> get() = items

    override fun getItemCount(): Int = items.size

    /** Shows [cards] in place of the current ones. */
    fun setRoleCards(cards: List<RoleCardBean>) = replaceItems(cards)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RoleUserLeaderBoardHeaderCardViewHolder

        val roleCard = items[position]
        // When buildUrlOn returns null, Uri.EMPTY is used, so a request is still built and set on
        // the view.
        holder.binding.rootView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(ApiUrl.Image.buildUrlOn(roleCard.imageUuid, coverSize)?.toUri() ?: Uri.EMPTY).build()
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemRoleUserLeaderBoardHeaderCardBinding.inflate(LayoutInflater.from(parent.context), parent)
        return RoleUserLeaderBoardHeaderCardViewHolder(requireNotNull(binding))
    }

    class RoleUserLeaderBoardHeaderCardViewHolder(val binding: ItemRoleUserLeaderBoardHeaderCardBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The scale type does not depend on the item, so it is set once per holder rather than
            // on every bind.
            binding.rootView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        }

        companion object
    }
}
