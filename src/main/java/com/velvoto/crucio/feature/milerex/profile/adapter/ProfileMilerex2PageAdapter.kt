/*
 * Binds paged pairs of a milerex and its user into card views, marking at most one card as
 * selected and reporting taps with the tapped milerex uuid. onCreateViewHolder builds every card
 * through the view holder's factory, and bindItem then fills all views from the item. Expired
 * entries get no background image, the activated state on both text views and an expired label in
 * place of the member code.
 */
package com.velvoto.crucio.feature.milerex.profile.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.ColorOverlayTransformation
import unnamed.DimenUtils
import unnamed.MilerexUserComposite

/**
 * Paged adapter of milerex cards keyed by milerex uuid, so diffing treats two items with the
 * same uuid as the same card and moves or updates it rather than recreating it.
 */
class ProfileMilerex2PageAdapter(
    val onItemClick: (String) -> Unit
) : SkyPagingAdapter<MilerexUserComposite, ProfileMilerexPageViewHolder>(DataClassDiffCallback { it.milerex.uuid }) {

    // Read only inside bindItem, and as a plain property with no setter, changing it does not
    // redraw cards that are already bound until they are rebound.
    var selectedUuid: String? = null

    companion object {
        const val DEFAULT_TYPE = 0
    }

    // viewType is ignored, so every position gets the same card layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileMilerexPageViewHolder {
        return ProfileMilerexPageViewHolder.create(parent)
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(item: MilerexUserComposite, holder: ProfileMilerexPageViewHolder, position: Int) {
        val milerex = item.milerex
        val avatarUser = item.user
        // A null or empty selection marks nothing, so a milerex whose uuid is empty can never
        // appear selected.
        val selected = !selectedUuid.isNullOrEmpty() && milerex.uuid == selectedUuid

        with(holder.binding) {
            if (milerex.isExpired) {
                // Clearing to an empty uri keeps a recycled holder from showing the previous
                // card's background.
                backgroundView.setImageURI(Uri.EMPTY)
            } else {
                val backgroundUrl = ApiUrl.Image.getImageUrl(milerex.backgroundImageUuid, DimenUtils.dpToPx(240))
                // A null url falls back to Uri.EMPTY, but still goes through the overlay
                // postprocessor.
                val backgroundUri = if (backgroundUrl != null) Uri.parse(backgroundUrl) else Uri.EMPTY
                backgroundView.setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(backgroundUri)
                        .setPostprocessor(ColorOverlayTransformation())
                        .build()
                )
            }

            avatarView.setImageURI(ApiUrl.Image.avatarUrl(DimenUtils.dpToPx(40), avatarUser.avatarUuid))
            nameView.text = "${avatarUser.displayName()}${App.getContext().getString(R.string.milerex)}"
            nameView.isActivated = milerex.isExpired
            ApiUrl.Image.loadImage(milerexBadgeView, milerex.badgeImageUuid, milerex.memberName, DimenUtils.dpToPx(90), milerex.isExpired)
            // For memberName "Gold" and memberCode "0012" this gives "Gold NO.0012"; when expired,
            // the expired string replaces "0012".
            milerexNumberView.text = "${milerex.memberName} NO." + (if (milerex.isExpired) App.getContext().getString(R.string.milerex_member_expired) else milerex.memberCode)
            milerexNumberView.isActivated = milerex.isExpired

            // Set on every bind, true or false, so a recycled holder never keeps another card's
            // selection mark.
            stateView.isVisible = selected
            // Replaced on each bind so the listener captures this item's uuid rather than one from
            // an earlier binding.
            holder.itemView.setOnClickListener {
                onItemClick.invoke(milerex.uuid)
            }
        }
    }
}
