/*
 * Fills the pay collection header's top-rank slots from the detail's topRanks through
 * ViewBinderDispatcher case 21. bindTopRank styles a slot by its rank and then shows either the
 * ranked user or an empty placeholder. Tapping a filled slot passes its user to
 * callback.onUserClick, while empty slots take no clicks. Nothing is drawn while the header is
 * unbound.
 */
package com.velvoto.crucio.feature.pay.collection.binder

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderBinding
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderTop23Binding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.NumberFormatter
import unnamed.PayCollectionDetail
import unnamed.PayCollectionTopRankCallback
import unnamed.PickItem
import unnamed.ViewBinderDispatcher
import unnamed.dpToPx

class PayCollectionTopRankBinder(
    @JvmField val callback: PayCollectionTopRankCallback,
) : BaseBinder<IncludePayCollectionHeaderBinding>() {
    val rankSize = dpToPx(70)
    val avatarSize = dpToPx(60)

    fun bindTopRank(itemBinding: IncludePayCollectionHeaderTop23Binding, rank: Int, item: PickItem?) {
        val avatarView = itemBinding.avatarView
        val itemView = itemBinding.root
        val valueView = itemBinding.valueView
        val nameView = itemBinding.nameView
        val rankView = itemBinding.rankView
        val crownView = itemBinding.crownView
        // The rounding params can be null, and then the border colour step is skipped for ranks 2
        // and 3.
        val roundingParams = (avatarView.hierarchy.roundingParams)

        // Only ranks 2 and 3 change the border, crown and rank images, and any other rank keeps
        // what the layout or an earlier bind left.
        when (rank) {
            2 -> {
                roundingParams?.let {
                    // Changing the colour alone is not enough, so the params are set back on the
                    // hierarchy to make the new border show.
                    roundingParams.borderColor = 0xffeceff2.toInt()
                    avatarView.hierarchy.roundingParams = it
                }
                crownView.setImageResource(R.drawable.ic_picker_user_crown_2)
                rankView.setImageResource(R.drawable.ic_picker_user_rank_2)
            }
            3 -> {
                roundingParams?.let {
                    roundingParams.borderColor = 0xffe1ab59.toInt()
                    avatarView.hierarchy.roundingParams = it
                }
                crownView.setImageResource(R.drawable.ic_picker_user_crown_3)
                rankView.setImageResource(R.drawable.ic_picker_user_rank_3)
            }
        }

        // A missing entry shows the empty-name string, clears the avatar and shows "-" as its
        // value. It also drops the click listener, so the slot cannot report a user bound earlier.
        if (item == null) {
            nameView.text = App.getContext().getString(R.string.pick_collection_name_empty)
            avatarView.setImageURI(null as String?)
            valueView.text = "-"
            itemView.setOnClickListener(null)
        } else {
            val user = item.user
            avatarView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, user.avatarUuid))
            nameView.text = user.displayName()
            // The fans value goes through NumberFormatter with the "#.##" pattern rather than
            // being shown raw.
            valueView.text = NumberFormatter.formatLargeNumber(item.userFansValue, "#.##")
            itemView.setOnClickListener {
                callback.onUserClick(item.user)
            }
        }
    }

    /** The header's top three (ViewBinderDispatcher case 21, as PayCollectionEmitter binds it); skipped while unbound. */
    fun bindDetail(detail: PayCollectionDetail) {
        binding?.let { ViewBinderDispatcher(detail.topRanks, this, 21.toByte()).invoke(it) }
    }
}
