/*
 * Binds paged role tag items into rows showing the tagger's avatar, the tag name, a formatted like
 * count, and like and dislike buttons whose states follow the tag's like status. Each click is
 * passed to the page listener given at construction, through listener objects that carry the tag,
 * role, user or status they need. Paging updates compare items through a diff callback built on a
 * string key function.
 */
package com.velvoto.crucio.feature.role.detail.tag.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemRoleTagBinding
import unnamed.ClickHandler
import unnamed.NumberFormatter
import unnamed.RoleBean
import unnamed.RoleTagClickListener
import unnamed.RoleTagComposite
import unnamed.RoleTagPageListener
import unnamed.SaverDispatcher
import unnamed.ClickAction as TaggedClickListener

class RoleTagAdapter(val callback: RoleTagPageListener) : SkyPagingAdapter<Any, RecyclerView.ViewHolder>(DataClassDiffCallback<Any>(SaverDispatcher(1) as (Any) -> String)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets a tag holder, which resolves its avatar pixel size once when
        // created.
        return RoleTagViewHolder(requireNotNull(ItemRoleTagBinding.inflate(LayoutInflater.from(parent.context), parent)))
    }

    override fun bindItem(item: Any, holder: RecyclerView.ViewHolder, position: Int) {
        // Items are cast unchecked, so any item that is not a composite throws a
        // ClassCastException.
        val composite: RoleTagComposite = item as RoleTagComposite
        val holderWrapper = holder as RoleTagViewHolder
        val binding = holderWrapper.binding
        val tagCallback = callback

        // A composite without a role returns early, leaving the row's views and listeners as they
        // were.
        val role: RoleBean = composite.role ?: return
        val roleTag = composite.tag
        val userBean = composite.user

        binding.contentLayout.setOnClickListener(TaggedClickListener(roleTag, role, composite, tagCallback, 7))
        val processedResult = binding.avatarView
        // The avatar URL is built from the holder's pixel size and the user's avatar uuid.
        processedResult.setImageURI(ApiUrl.Image.avatarUrl(holderWrapper.avatarSize, userBean.avatarUuid))
        processedResult.setOnClickListener(ClickHandler(tagCallback, userBean, 28.toByte()))
        binding.tagNameView.text  = roleTag.name
        val matchToken = binding.likeCountView
        val regName = binding.dislikeView
        val interestingRequestData = binding.likeView
        // The like count goes through the large-number formatter with the pattern #.##.
        matchToken.text = NumberFormatter.formatLargeNumber(roleTag.likedCount, "#.##")
        val extractionState = roleTag.likeStatus

        // The like and dislike buttons mirror the current like status.
        when (extractionState) {
            "liked" -> {
                // Liked: the like button is selected, and dislike is activated but not selected.
                interestingRequestData.isActivated = false
                interestingRequestData.isSelected = true
                regName.isActivated = true
                regName.isSelected = false
            }
            "disliked" -> {
                // Disliked: the reverse, so dislike is selected and like is only activated.
                interestingRequestData.isActivated = true
                interestingRequestData.isSelected = false
                regName.isActivated = false
                regName.isSelected = true
            }
            "nothing" -> {
                // Nothing: both buttons are cleared; any other status string matches no branch and
                // leaves their earlier states.
                interestingRequestData.isActivated = false
                interestingRequestData.isSelected = false
                regName.isActivated = false
                regName.isSelected = false
            }
        }
        // Both listeners capture the status read at bind time; the last argument, 0 here and 1 for
        // dislike, is the only difference between them.
        interestingRequestData.setOnClickListener(RoleTagClickListener(extractionState, tagCallback, roleTag, 0))
        regName.setOnClickListener(RoleTagClickListener(extractionState, tagCallback, roleTag, 1))
    }

    companion object {
        const val VIEW_TYPE_TAG = 0
    }
}
