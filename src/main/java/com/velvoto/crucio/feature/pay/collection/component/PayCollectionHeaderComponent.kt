/*
 * Fills a three-slot podium header from a ranked list of collection models. The first entry goes
 * to the larger top-1 layout, and the next two go to the shared top-2/3 layout; a slot with no
 * model shows a placeholder name and "-". The list is kept so refreshWithUsers can let each model
 * apply updated user data and then rebind the whole header. A tap on a filled slot asks
 * HeaderCallback for a handler at click time and passes it that slot's user, while empty slots get
 * no listener.
 */
package com.velvoto.crucio.feature.pay.collection.component

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderBinding
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderTop1Binding
import com.velvoto.crucio.databinding.IncludePayCollectionHeaderTop23Binding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.CollectionRankModel
import unnamed.CountFormatter
import unnamed.DimenUtil

class PayCollectionHeaderComponent(private val callback: HeaderCallback) : BaseContract.ComponentBinding<IncludePayCollectionHeaderBinding>() {
    /**
     * Avatar request sizes in pixels: 70dp for first place and 60dp for second and third.
     */
    private val topImageSize = DimenUtil.dpToPx(70)
    private val subImageSize = DimenUtil.dpToPx(60)
    /**
     * Holds the last non-empty list bound; an empty list hides the header but leaves this
     * unchanged.
     */
    private var models: List<CollectionRankModel>? = null

    fun bindModels(data: List<CollectionRankModel>) {
        if (data.isEmpty()) {
            binding.root.isGone = true
            return
        }

        models = data
        binding.root.isVisible = true

        // Rank 1 uses its own layout, ranks 2 and 3 share the smaller one
        repeat(3) { position ->
            when (position) {
                // getOrNull covers short lists: with two entries, position 2 yields null and the
                // third slot shows the placeholder, and entries past the third are ignored.
                0 -> bindTop1(binding.top1Layout, data.getOrNull(position))
                1 -> bindTop23(binding.top2Layout, position + 1, data.getOrNull(position))
                2 -> bindTop23(binding.top3Layout, position + 1, data.getOrNull(position))
            }
        }
    }

    private fun bindTop1(
        layoutBinding: IncludePayCollectionHeaderTop1Binding,
        model: CollectionRankModel?
    ) {
        if (model == null) {
            layoutBinding.nameView.text = App.getContext().getString(R.string.pick_collection_name_empty)
            layoutBinding.valueView.text = "-"

            // Dropping the listener keeps a slot that lost its model on rebind from still
            // reporting the previous user.
            layoutBinding.root.setOnClickListener(null)
        } else {
            layoutBinding.avatarView.setImageURI(ApiUrl.Image.imageUrl(model.user().avatarUuid(), topImageSize))
            layoutBinding.nameView.text = model.user().name()
            layoutBinding.valueView.text = CountFormatter.format(model.amount())

            layoutBinding.root.setOnClickListener { callback.provideAction().invoke(model.user()) }
        }
    }

    private fun bindTop23(
        layoutBinding: IncludePayCollectionHeaderTop23Binding,
        rank: Int,
        model: CollectionRankModel?
    ) {
        val hierarchy = layoutBinding.avatarView.hierarchy
        val roundingParams = hierarchy.o()
        // The rank picks the crown and rank drawables and the rank-specific integer handed to the
        // avatar hierarchy; any rank other than 2 or 3 leaves all of them as they were.
        when (rank) {
            2 -> {
                roundingParams?.let {
                    it.o(0xFFECEFF2.toInt())
                    layoutBinding.avatarView.hierarchy.D(it)
                }
                layoutBinding.crownView.setImageResource(R.drawable.ic_picker_user_crown_2)
                layoutBinding.rankView.setImageResource(R.drawable.ic_picker_user_rank_2)
            }

            3 -> {
                roundingParams?.let {
                    it.o(0xFFE1AB59.toInt())
                    layoutBinding.avatarView.hierarchy.D(it)
                }
                layoutBinding.crownView.setImageResource(R.drawable.ic_picker_user_crown_3)
                layoutBinding.rankView.setImageResource(R.drawable.ic_picker_user_rank_3)
            }
        }

        if (model == null) {
            layoutBinding.nameView.text = App.getContext().getString(R.string.pick_collection_name_empty)
            layoutBinding.valueView.text = "-"

            layoutBinding.root.setOnClickListener(null)
        } else {
            layoutBinding.avatarView.setImageURI(ApiUrl.Image.imageUrl(model.user().avatarUuid(), subImageSize))
            layoutBinding.nameView.text = model.user().name()
            layoutBinding.valueView.text = CountFormatter.format(model.amount())

            layoutBinding.root.setOnClickListener { callback.provideAction().invoke(model.user()) }
        }
    }

    // Rebinds the header when any of the current models picked up changed user data
    fun refreshWithUsers(users: MutableMap<String, Any>) {
        val currentModels = models ?: return
        var hasUserUpdate = false
        // forEach visits every model even after one reports a change, so each of them gets the new
        // users.
        currentModels.forEach { model ->
            if (model.updateUsers(users)) {
                hasUserUpdate = true
            }
        }

        // The rebind is skipped while the header is hidden.
        if (hasUserUpdate && binding.root.isVisible) {
            models = currentModels
            bindModels(currentModels)
        }
    }

    interface HeaderCallback {
        fun provideAction(): (CollectionRankModel.User) -> Unit
    }
}
