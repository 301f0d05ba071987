/*
 * Fills the leaderboard page header's three top slots from a list of pick items, rank 1 in its own
 * layout and ranks 2 and 3 through a shared method. Each slot takes one of two paths: with an item
 * it shows the avatar, name, fans badge, formatted fans value and follow view, and sets a click
 * listener; without one it hides or clears those views and shows a placeholder name. Because
 * RecyclerView reuses holders, the empty path undoes each view the filled path sets, so a slot
 * does not keep a previous user's data. Taps go to PickCollectionClickListener with the header
 * callback provider and the item.
 */
package com.velvoto.crucio.feature.pick.collection.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludePickCollectionLeaderBoardTop1Binding
import com.velvoto.crucio.databinding.IncludePickCollectionLeaderBoardTop23Binding
import com.velvoto.crucio.databinding.ItemPickCollectionPageHeaderBinding
import unnamed.DimenUtils
import unnamed.NumberFormatter
import unnamed.PickCollectionClickListener
import unnamed.PickItem
import unnamed.ValueHolder

/**
 * topAvatarSize is read only by the rank-1 slot; the rank-2 and rank-3 avatars below load at
 * avatarSize.
 */
class PickCollectionPageHeaderViewHolder(val binding: ItemPickCollectionPageHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both sizes are converted to pixels once per holder and passed to ApiUrl.Image.smallUrl as
     * the requested image size.
     */
    private val topAvatarSize = DimenUtils.dpToPx(70)
    private val avatarSize = DimenUtils.dpToPx(60)

    /**
     * Binds the top three of the header: rank 1 in the first layout, ranks 2 and 3 through
     * bindRankItem. A header with fewer than three users (or none) leaves the missing slots empty.
     */
    fun bind(header: ValueHolder<List<PickItem>>?, headerCallbackProvider: PickCollectionPageHeaderAdapter.HeaderCallbackProvider) {
        // A null header or a null value gives an empty list, so all three getOrNull calls return
        // null and every slot shows its placeholder. With two items the third slot is empty; with
        // five, items after index 2 are not shown here.
        val items = header?.value.orEmpty()
        bindFirstItem(binding.firstLayout, items.getOrNull(0), headerCallbackProvider)
        bindRankItem(binding.secondLayout, 2, items.getOrNull(1), headerCallbackProvider)
        bindRankItem(binding.thirdLayout, 3, items.getOrNull(2), headerCallbackProvider)
    }

    /**
     * The rank-1 slot: the same fields as bindRankItem, without the crown and rank images, and
     * with the larger avatar.
     */
    private fun bindFirstItem(
        binding: IncludePickCollectionLeaderBoardTop1Binding,
        pickItem: PickItem?,
        headerCallbackProvider: PickCollectionPageHeaderAdapter.HeaderCallbackProvider
    ) {
        if (pickItem == null) {
            binding.followView.visibility = View.GONE
            // The cast makes the null call pick the String overload of setImageURI, which clears
            // the avatar.
            binding.avatarView.setImageURI(null as String?)
            binding.fansValueView.visibility = View.GONE
            binding.valueView.text = ""
            binding.nameView.text = App.context.getString(R.string.pick_collection_name_empty)
            binding.root.setOnClickListener(null)
            return
        }
        val user = pickItem.user
        binding.avatarView.setImageURI(ApiUrl.Image.smallUrl(topAvatarSize, user.avatarUuid))
        binding.nameView.text = user.displayName()
        binding.fansValueView.visibility = View.VISIBLE
        binding.fansValueView.bindBadge(pickItem.userFansBadge, true)
        binding.valueView.text = NumberFormatter.formatLargeNumber(pickItem.userFansValue, "#.##")
        binding.followView.visibility = View.VISIBLE
        binding.followView.bind(user)
        // The first slot passes 0 as the listener's last argument; both rank-2 and rank-3 slots
        // pass 1.
        binding.root.setOnClickListener(PickCollectionClickListener(headerCallbackProvider, pickItem, 0))
    }

    /**
     * rank selects the avatar border colour and the crown and rank images. Any rank other than 2
     * or 3 leaves them as they were, so the images come from whichever earlier call or layout set
     * them.
     */
    fun bindRankItem(
        binding: IncludePickCollectionLeaderBoardTop23Binding,
        rank: Int,
        pickItem: PickItem?,
        headerCallbackProvider: PickCollectionPageHeaderAdapter.HeaderCallbackProvider
    ) {
        val avatarView = binding.avatarView
        val followView = binding.followView
        val root = binding.root
        val nameView = binding.nameView
        val rankView = binding.rankView
        val crownView = binding.crownView

        // roundingParams can be null, and then the border colour is left unchanged. When it is
        // present, the modified params are written back to the hierarchy so the new colour takes
        // effect.
        val roundingParams = avatarView.hierarchy.roundingParams
        // Rank styling is applied before the null check, so an empty rank-2 or rank-3 slot still
        // shows its crown, rank image and border.
        when (rank) {
            2 -> {
                roundingParams?.let {
                    it.setBorderColor(0xffECEFF2.toInt())
                    avatarView.hierarchy.roundingParams = it
                }
                crownView.setImageResource(R.drawable.ic_picker_user_crown_2)
                rankView.setImageResource(R.drawable.ic_picker_user_rank_2)
            }

            3 -> {
                roundingParams?.let {
                    it.setBorderColor(0xffE1AB59.toInt())
                    avatarView.hierarchy.roundingParams = it
                }
                crownView.setImageResource(R.drawable.ic_picker_user_crown_3)
                rankView.setImageResource(R.drawable.ic_picker_user_rank_3)
            }
        }

        // This is the same reset as the empty first slot, so both slot types look alike when there
        // is no user.
        if (pickItem == null) {
            followView.visibility = View.GONE
            avatarView.setImageURI(null as String?)
            binding.fansValueView.visibility = View.GONE
            binding.valueView.text = ""
            nameView.text = App.context.getString(R.string.pick_collection_name_empty)
            root.setOnClickListener(null)
        } else {
            val user = pickItem.user
            val avatarUuid = user.avatarUuid
            avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, avatarUuid))

            nameView.text = user.displayName()
            binding.fansValueView.visibility = View.VISIBLE
            binding.fansValueView.bindBadge(pickItem.userFansBadge, true)
            binding.valueView.text = NumberFormatter.formatLargeNumber(pickItem.userFansValue, "#.##")

            followView.visibility = View.VISIBLE
            followView.bind(user)

            root.setOnClickListener(PickCollectionClickListener(headerCallbackProvider, pickItem, 1))
        }
    }

    companion object
}
